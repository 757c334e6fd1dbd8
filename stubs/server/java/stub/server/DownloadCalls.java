// Stand-in server: the app's installer files (img.nordeza.example/apk/..., the downloadUrl of data/version.json) that the
// self-update downloads through DUtil. The file is made-up bytes of a fixed size, not a real APK.
// And the pen vendor's firmware files (api.vendor.example/Device/firmware/<file of data/firmware.json>): a Nordic DFU zip
// (manifest.json, init packet app.dat, image app.bin) of made-up firmware, built here, the same bytes for the same file name.
// Its init packet is a stand-in's own: the image's size and CRC32, little-endian (the stand-in pen's bootloader reads the size).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DownloadCalls {
    static final int APK_SIZE = 300 * 1024, FIRMWARE_SIZE = 6000;

    static void install(StandInServer s) {
        try {
            JsonObject latest = s.data("version.json");
            URI url = URI.create(latest.get("downloadUrl").getAsString());
            String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
            s.route(url.getHost() + "|" + url.getPath().replaceAll("^/+", ""), r -> apk(name));
            for (Map.Entry<String, JsonElement> m : s.data("firmware.json").getAsJsonObject("models").entrySet()) {
                String file = m.getValue().getAsJsonObject().get("file").getAsString();
                s.route(PenCalls.VENDOR + "|Device/firmware/" + file, r -> firmware(file));
            }
        } catch (Exception e) {
            StandInServer.log("no installer or firmware route: " + e);
        }
    }

    /** The same bytes for the same file name, so a test can check what arrived. */
    static byte[] apk(String name) {
        byte[] b = new byte[APK_SIZE];
        new Random(name.hashCode()).nextBytes(b);
        return b;
    }

    /** The firmware image inside the firmware file of this name. */
    public static byte[] firmwareImage(String file) {
        byte[] b = new byte[FIRMWARE_SIZE];
        new Random(file.hashCode()).nextBytes(b);
        return b;
    }

    static byte[] firmware(String file) throws IOException {
        byte[] image = firmwareImage(file);
        CRC32 crc = new CRC32();
        crc.update(image);
        byte[] init = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(image.length).putInt((int) crc.getValue()).array();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            String manifest = "{\"manifest\":{\"application\":{\"bin_file\":\"app.bin\",\"dat_file\":\"app.dat\"}}}";
            put(zip, "manifest.json", manifest.getBytes(StandardCharsets.UTF_8));
            put(zip, "app.dat", init);
            put(zip, "app.bin", image);
        }
        return out.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(0);   // fixed times: the same file every time
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
    }
}
