// Stand-in for com.xs.utils.MD5Utils (SingSound evaluation SDK, vendor-only):
// lower-case hex MD5 of a stream (read to its end and closed) or file; null when it cannot be read.
package com.xs.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {


    public static String getMD5ByInputStream(InputStream in) {
        if (in == null) return null;
        try (InputStream is = in) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = is.read(buffer)) != -1; ) md.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String getFileMD5(File file) throws FileNotFoundException {
        return getMD5ByInputStream(new FileInputStream(file));
    }
}
