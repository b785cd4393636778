/*
 * Single-method contract that builds a created exception from a creation input.
 */
package o;

public interface ExceptionCreator {
    CreatedException create(CreationInput input);
}
