/*
 * Single-method contract that builds a CreatedObject from given CreationParams.
 */
package o;

public interface ObjectFactory {
   CreatedObject create(CreationParams params);
}
