/*
 * Runnable that tells the given ZenroVo's listener, if one is set, that the redaction button slid
 * outside.
 */
package o;

public final class ListenerRunnable implements Runnable {

    public ListenerRunnable(ZenroVo zenroVo) {
        this.zenroVo = zenroVo;
    }

    private ZenroVo zenroVo;

    @Override
    public final void run() {
        ZenroVo.Listener listener = zenroVo.listener;
        if (listener != null) {
            listener.onRedactionButtonSlidingOutside();
        }
    }
}
