/*
 * Fills a session config builder from a use case's options. If the use case has a default session
 * config, that config's type value, device callbacks, session callbacks, capture listeners and
 * config become the base. Values read from the use case's own options are then layered on top.
 * Callbacks go into the builder's lists only when they are not already there, so repeated
 * unpacking does not duplicate them.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;

import java.util.List;

final class ScaleGestureDetector implements SessionConfig.BuiltInFictitiousFunctionClassFactory {
    /**
     * The class keeps no state, so one shared instance serves every caller.
     */
    static final ScaleGestureDetector INSTANCE = new ScaleGestureDetector();

    @Override // androidx.camera.core.impl.SessionConfig.BuiltInFictitiousFunctionClassFactory
    public final void BuiltInFictitiousFunctionClassFactory(UseCaseOptions<?> useCaseOptions, SessionConfig.ProtoBufTypeBuilder builder) {
        // Null means the use case has no default session config, and the defaults from the next
        // two lines stay in place.
        SessionConfig sessionConfig = useCaseOptions.getSessionConfig((SessionConfig) null);
        Config config = ConfigDefaults.defaultConfig();
        // The fallback type value comes from a fresh builder and is replaced by the session
        // config's value when one exists.
        int typeValue = SessionConfig.ProtoBufTypeBuilder().scheduleImpl();
        if (sessionConfig != null) {
            typeValue = sessionConfig.scheduleImpl();
            for (CameraDevice.StateCallback stateCallback : sessionConfig.effectTypeIsVoIP()) {
                if (!builder.native_onBookmarkMouseUpEvent.contains(stateCallback)) {
                    builder.native_onBookmarkMouseUpEvent.add(stateCallback);
                }
            }
            for (CameraCaptureSession.StateCallback stateCallback2 : sessionConfig.setIconSize()) {
                if (!builder.BuiltInFictitiousFunctionClassFactory.contains(stateCallback2)) {
                    builder.BuiltInFictitiousFunctionClassFactory.add(stateCallback2);
                }
            }
            List<CaptureListener> listeners = sessionConfig.OverwritingInputMerger();
            builder.effectTypeIsVoIP.findIgnoreUnknownProperties(listeners);
            config = sessionConfig.findIgnoreUnknownProperties();
        }
        // Whichever config survived, the default one or the session config's, becomes the
        // builder's base options.
        builder.effectTypeIsVoIP.native_onBookmarkMouseUpEvent = MutableOptions.from(config);
        SessionOptions sessionOptions = new SessionOptions(useCaseOptions);
        // typeValue is passed here as the default for this option lookup.
        builder.effectTypeIsVoIP.removeAppearanceStreamGenerator = sessionOptions.intOption(typeValue);
        // The device and session callbacks from the use case options are added after any copied
        // from the session config, again skipping duplicates.
        CameraDevice.StateCallback deviceCallback = sessionOptions.deviceStateCallback(DeviceStateCallbacks.emptyCallback());
        if (!builder.native_onBookmarkMouseUpEvent.contains(deviceCallback)) {
            builder.native_onBookmarkMouseUpEvent.add(deviceCallback);
        }
        CameraCaptureSession.StateCallback sessionCallback = sessionOptions.sessionStateCallback(SessionStateCallbacks.defaultCallback());
        if (!builder.BuiltInFictitiousFunctionClassFactory.contains(sessionCallback)) {
            builder.BuiltInFictitiousFunctionClassFactory.add(sessionCallback);
        }
        // Unlike the state callbacks, the capture callback is wrapped and handed to a builder
        // method, with no membership check here.
        builder.BuiltInFictitiousFunctionClassFactory(CallbackWrapper.wrap(sessionOptions.captureCallback(CaptureCallbacks.defaultCallback())));
        // A fresh options set carrying the two session option keys is given to the builder after
        // its base options were assigned above.
        MutableOptions options = MutableOptions.create();
        options.put(SessionOptions.OPTION_KEY, sessionOptions.option(DefaultOptionValues.create()));
        options.put(SessionOptions.STRING_OPTION_KEY, sessionOptions.stringOption((String) null));
        builder.effectTypeIsVoIP.native_onBookmarkMouseUpEvent(options);
        PresentNavFunction navFunction = sessionOptions.navFunction();
        builder.effectTypeIsVoIP.native_onBookmarkMouseUpEvent(navFunction);
    }
}
