// Stand-in for the device's screen capture under Robolectric (a device part): MediaProjectionManager hands out a projection
// once the capture request was granted (RESULT_OK), and the projection's virtual display is none, since no frames are drawn.
package stub.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Surface;
import java.lang.reflect.Proxy;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class ShadowScreenCapture {
    @Implements(MediaProjectionManager.class)
    public static class Manager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            if (resultCode != Activity.RESULT_OK || resultData == null) return null;
            return ReflectionHelpers.callConstructor(MediaProjection.class,
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                    ClassParameter.from(IMediaProjection.class, (IMediaProjection) Proxy.newProxyInstance(
                            IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                            (proxy, method, args) -> none(method.getReturnType()))));
        }

        /** What the system's projection answers to every call here: nothing (false, 0, null). */
        private static Object none(Class<?> type) {
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            return null;
        }
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        /**
         * Android's MediaProjection returns a VirtualDisplay that draws into the given surface;
         * this stub always gives null.
         */
        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface,
                VirtualDisplay.Callback callback, Handler handler) {
            return null;
        }

        /**
         * Does nothing in this stub, unlike Android, where stop ends the projection and its
         * registered callbacks are told.
         */
        @Implementation
        protected void stop() {
        }
    }
}
