package o;

public final class StepCallable implements Worker.Task {

    private StepRunner target;

    private StepKey key;
    private int index;

    /**
     * Instantiates a StepCallable instance.
     * @param target the runner whose step handler is called.
     * @param key the key passed to the step handler.
     * @param index the index that is passed, incremented by one, to the step handler.
     */
    public StepCallable(StepRunner target,
            StepKey key,
            int index) {
        this.target = target;
        this.key = key;
        this.index = index;
    }

    @Override
    public final Object call() {
        // The handler receives index plus one, so an index of 0 is reported as 1.
        this.target.stepHandler.handleStep(this.key, this.index + 1);
        // The task carries no result, so call always returns null.
        return null;
    }

}
