package o

// Holder whose default value is created on demand by the given factory.
val lazyValue: Lazy2<TimeValue> = FactoryLazy(DefaultValuePolicy as ValuePolicy<TimeValue>) {
    // The clock is read when the factory runs, not at declaration.
    TimeValue.of(TimeValue.Clock.now())
}
