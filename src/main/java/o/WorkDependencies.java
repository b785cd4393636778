/*
 * Extends Loadable with buffering, positioning, selection and transfer operations, and declares
 * again several methods it inherits. Its Callback listener is a Loadable.Listener over
 * WorkDependencies that receives the instance through onEvent.
 */
package o;

import java.io.IOException;

public interface WorkDependencies extends Loadable {
    long available();

    CopyableThreadContextElement buffer();

    void close() throws IOException;

    void emit(long value, boolean flag);

    @Override
    boolean isOpen();

    @Override
    long position();

    @Override
    boolean request(long value);

    long select(Selection[] selections, boolean[] keepFlags, Stream[] streams, boolean[] resetFlags, long value);

    @Override
    long size();

    @Override
    void timeout(long value);

    long moveTo(long value);

    long readInto(long value, ReadParameters parameters);

    void transferTo(Callback callback, long value);

    public interface Callback extends Loadable.Listener<WorkDependencies> {
        void onEvent(WorkDependencies workDependencies);
    }
}
