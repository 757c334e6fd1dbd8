// Stand-in for the device's media encoder under Robolectric (a device part): MediaRecorder as Robolectric plays it, and on
// stop() the file it was told to write is written, a bare MP4 header (ftyp box) with no frames, so the recording exists as
// a file for the screens that list and play it.
package stub.device;

import android.media.MediaRecorder;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class ShadowScreenRecorder extends ShadowMediaRecorder {
    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) return;
        // A real MediaRecorder writes the encoded media into this file while it records; here the
        // file is written only at stop(), and every stop() overwrites it with the same header.
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(new byte[]{0, 0, 0, 24});
            out.write("ftypmp42\0\0\0\0mp42isom".getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
