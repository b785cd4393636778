/*
 * Declares two ways of producing a Modifier: combining one with a procedure, or wrapping one.
 */
package app;

public interface ModifierOperations {
    Modifier combine(Modifier outer, unpackMeasureProcedure procedure);

    Modifier wrap(Modifier _wrapped);
}
