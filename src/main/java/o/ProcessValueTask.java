/*
 * Carries a request, a value and a key so that processing can run later. run looks up the
 * processor for the request's source through Util and hands it the value and key.
 */
package o;

public final class ProcessValueTask
        implements Runnable {
    public final ValueProcessor.Request holder;
    public final ProcessedValue value;
    public final ValueKey key;

    public ProcessValueTask(ValueProcessor.Request request, ProcessedValue processedValue, ValueKey valueKey) {
        this.holder = request;
        this.value = processedValue;
        this.key = valueKey;
    }

    @Override
    public final void run() {
        ValueProcessor.Request request = this.holder;
        ProcessedValue processedValue = this.value;
        ValueKey valueKey = this.key;
        ValueProcessor processor = Util.getProcessor(request.source);
        Util.getProcessor(request.source).process(processedValue, valueKey);
    }
}
