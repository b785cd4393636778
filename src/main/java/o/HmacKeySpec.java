/*
 * Abstract holder of three ints and two longs, created through an abstract Builder whose setters
 * return the builder for chaining.
 */
package o;

abstract class HmacKeySpec {
    /**
     * Shared instance from HmacKeySpecImpl.Builder, with each of the five setters called once
     * before build.
     */
    static final HmacKeySpec INSTANCE = new HmacKeySpecImpl.Builder()
            .setIntA().setLongB().setLongA().setIntB()
            .setIntC().build();

    abstract static class Builder {
        Builder() {
        }

        abstract HmacKeySpec build();

        abstract Builder setIntA();

        abstract Builder setIntB();

        abstract Builder setIntC();

        abstract Builder setLongA();

        abstract Builder setLongB();
    }

    abstract int intA();

    abstract int intB();

    abstract int intC();

    abstract long longA();

    abstract long longB();
}
