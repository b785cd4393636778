/*
 * Runnable that, when run, wraps its stored combined object in a new getSystemResources and passes
 * that wrapper to the object's ProtoBufTypeBuilder member.
 */
package o;

public final class CameraSourcezze implements Runnable {
    private FlowKt__ZipKtcombineinlinedcombineUnsafeFlowKt__ZipKt32 combined;

    @Override
    public final void run() {
        // combined and its ProtoBufTypeBuilder member are both dereferenced here, so both must be
        // set before run is called.
        this.combined.ProtoBufTypeBuilder.native_onBookmarkMouseUpEvent(new getSystemResources(this.combined));
    }

    public CameraSourcezze(FlowKt__ZipKtcombineinlinedcombineUnsafeFlowKt__ZipKt32 flowKt__ZipKtcombineinlinedcombineUnsafeFlowKt__ZipKt32) {
        this.combined = flowKt__ZipKtcombineinlinedcombineUnsafeFlowKt__ZipKt32;
    }
}
