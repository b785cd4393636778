/*
 * Groups static helpers, each forwarding one call unchanged to an Android camera2 object, with no
 * added checks. The notify methods invoke a session, availability or capture callback directly, so
 * calling code can fire those callbacks itself. closeDevice closes a CameraDevice, and
 * createOutputConfiguration builds an OutputConfiguration.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;
import android.view.Surface;

public final class ReadonlyStateFlow {
   public static class SessionHelper {
      public static void notifyCaptureQueueEmpty(CameraCaptureSession.StateCallback callback, CameraCaptureSession session) {
         callback.onCaptureQueueEmpty(session);
      }

      /**
       * The configuration is built from a size and a consumer class instead of a Surface.
       */
      public static <T> OutputConfiguration createOutputConfiguration(Size size, Class<T> klass) {
         return new OutputConfiguration(size, klass);
      }
   }

   public static class SessionSurfaceHelper {
      public static void notifySurfacePrepared(CameraCaptureSession.StateCallback callback, CameraCaptureSession session, Surface surface) {
         callback.onSurfacePrepared(session, surface);
      }
   }

   public static class CameraDeviceHelper {
      public static void closeDevice(CameraDevice device) {
         device.close();
      }
   }

   public static class CameraManagerHelper {
      public static void notifyCameraAccessPrioritiesChanged(CameraManager.AvailabilityCallback callback) {
         callback.onCameraAccessPrioritiesChanged();
      }
   }

   public static class CaptureHelper {
      public static void notifyCaptureBufferLost(CameraCaptureSession.CaptureCallback callback, CameraCaptureSession session, CaptureRequest request, Surface surface, long frameNumber) {
         callback.onCaptureBufferLost(session, request, surface, frameNumber);
      }
   }
}
