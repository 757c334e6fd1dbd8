/*
 * Provides hex-encoded MD5 and SHA-256 digests and DES/CBC/PKCS5Padding encryption and decryption
 * of strings. Every public method catches all exceptions and returns "" instead, so an empty
 * result signals failure. Ciphertext travels as uppercase hex made by toHexString and parsed back
 * by convertHexString.
 */
package com.nordeza.aishufa.request.core;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Algorithm {

    /**
     * Hashes the string's default-charset bytes into 32 hex characters; a null input throws inside
     * the try and yields "".
     */
    public static String MD5Encrypt(String toEncrypt) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            byte[] bytes = digest.digest();
            result = toHexString(bytes);
        } catch (Exception ex) { }
        return result;
    }

    /**
     * Works like MD5Encrypt but yields 64 hex characters.
     */
    public static String SHA256Encrypt(String toEncrypt) {
        String result = "";
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(toEncrypt.getBytes());
            byte[] cipherData = sha256.digest();
            result = toHexString(cipherData);
        } catch (Exception ex) { }
        return result;
    }

    /**
     * DESKeySpec uses only the first 8 GBK bytes of the key; a shorter key throws and returns "".
     */
    public static String DesEncrypt(String toEncrypt, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("GBK"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
            // The IV is those same 8 key bytes, so DesDecrypt must rebuild it from the same key.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(desKeySpec.getKey());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            byte[] cipherData = cipher.doFinal(toEncrypt.getBytes("GBK"));
            return toHexString(cipherData);
        } catch (Exception ex) {
            return "";
        }
    }

    public static String DesDecrypt(String toDecrypt, String key) {
        try {
            byte[] cipherData = convertHexString(toDecrypt);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("GBK"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(desKeySpec.getKey());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            return new String(cipher.doFinal(cipherData));
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Reads each hex pair as one byte, e.g. "0AFF" gives {10, -1}; an odd trailing character is
     * dropped, and a non-hex pair throws, which DesDecrypt turns into "".
     */
    private static byte[] convertHexString(String ss) {
        byte digest[] = new byte[ss.length() / 2];
        for (int i = 0; i < digest.length; i++) {
            String byteString = ss.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte) byteValue;
        }

        return digest;
    }

    private static String toHexString(byte b[]) {
        StringBuilder hexString = new StringBuilder();
        for (byte aB : b) {
            // Masking turns byte -1 into 255 ("ff"); byte 10 gives "a", padded to "0a", so each
            // byte takes exactly two digits.
            String plainText = Integer.toHexString(0xFF & aB);
            if (plainText.length() < 2) plainText = "0" + plainText;
            hexString.append(plainText);
        }

        return hexString.toString().toUpperCase();
    }
}
