// Stand-in server: the app's installer files (img.nordeza.example/apk/..., the downloadUrl of data/version.json) that the
// self-update downloads through DUtil. The file is made-up bytes of a fixed size, not a real APK.
package stub.server;

import com.google.gson.JsonObject;
import java.net.URI;
import java.util.Random;

class DownloadCalls {
    static final int APK_SIZE = 300 * 1024;

    static void install(StandInServer s) {
        try {
            JsonObject latest = s.data("version.json");
            URI url = URI.create(latest.get("downloadUrl").getAsString());
            String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
            s.route(url.getHost() + "|" + url.getPath().replaceAll("^/+", ""), r -> apk(name));
        } catch (Exception e) {
            StandInServer.log("no installer route: " + e);
        }
    }

    /** The same bytes for the same file name, so a test can check what arrived. */
    static byte[] apk(String name) {
        byte[] b = new byte[APK_SIZE];
        new Random(name.hashCode()).nextBytes(b);
        return b;
    }
}
