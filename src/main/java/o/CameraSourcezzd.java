/*
 * Factory that holds four lazy providers and, on each request, builds a
 * FlowKt__ZipKtcombineinlinedcombineUnsafeFlowKt__ZipKt32 from their current values. Nothing is
 * cached here: every call to BuiltInFictitiousFunctionClassFactory resolves all four providers
 * again and constructs a new object. The providers are fixed at construction and are never
 * replaced.
 */
package o;

import java.util.concurrent.Executor;

public final class CameraSourcezzd implements IntrinsicMeasureBlocksVerticalMaxHeight1<FlowKt__ZipKtcombineinlinedcombineUnsafeFlowKt__ZipKt32> {
    private final LockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute<Executor> executorProvider;
    private final LockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute<configureFromIntCreator> creatorProvider;
    private final LockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute<onSettings> settingsProvider;
    private final LockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute<CameraSourcezzc> sourcezzcProvider;

    /**
     * The parameter order is executor, creator, CameraSourcezzc, onSettings, which is the same
     * order passed to the constructor at the return below. The fields are declared in a different
     * order, so arranging the arguments by field order would hand values to the wrong slots.
     */
    public CameraSourcezzd(LockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute<Executor> lockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute, LockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute<configureFromIntCreator> lockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute2, LockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute<CameraSourcezzc> lockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute3, LockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute<onSettings> lockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute4) {
        this.executorProvider = lockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute;
        this.creatorProvider = lockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute2;
        this.sourcezzcProvider = lockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute3;
        this.settingsProvider = lockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute4;
    }

    @Override
    public final Object BuiltInFictitiousFunctionClassFactory() {
        // The providers are read in constructor order, so any provider that fails stops the build
        // before the ones after it are read. For example, a failing creator means the
        // CameraSourcezzc and onSettings providers are never resolved.
        return new FlowKt__ZipKtcombineinlinedcombineUnsafeFlowKt__ZipKt32(this.executorProvider.BuiltInFictitiousFunctionClassFactory(), this.creatorProvider.BuiltInFictitiousFunctionClassFactory(), this.sourcezzcProvider.BuiltInFictitiousFunctionClassFactory(), this.settingsProvider.BuiltInFictitiousFunctionClassFactory());
    }
}
