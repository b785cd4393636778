/*
 * Casts each accepted item to Result, then calls a Controller static method with the stored Host.
 */
package o;

public final class ResultConsumer implements Consumer {
    private Host target;

    @Override
    public final void accept(Object obj) throws Exception {
        Host target = this.target;
        Result result = (Result)obj;

        Controller.access$4900(target);
    }
    
    
    public ResultConsumer(Host target) {
        this.target = target;
    }
}
