package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>A class represented md5 algorithm utils for file or string</p>
 */
public final class Md5Utils {

    /**
     * Lowercase digits, so every hash is 32 lowercase hex characters.
     */
    private static char HEX_DIGITS[] = new char[]{'0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * get md5-value string of a file
     *
     * @param file file need to compute
     * @return md5-value string of a file
     */
    public static String md5File(File file) {
        try {
            // Directories and missing files return null.
            if (!file.isFile()) {
                return null;
            }
            FileInputStream is = new FileInputStream(file);
            String md5 = md5Stream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return md5;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * get md5-value string Stream as bytes
     *
     * @param is files contents need to compute
     * @return md5-value string of a files contents
     */
    private static String md5Stream(InputStream is) {

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 1 KB chunks and feeds the digest only the bytes actually read.
            byte[] buf = new byte[1024];
            int read;
            while ((read = is.read(buf)) != -1) {
                digest.update(buf, 0, read);
            }
            byte[] md5 = digest.digest();
            return toHex(md5);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * get md5-value string of a string
     *
     * @param str need to compute
     * @return md5-value string of a string
     */
    public static String md5String(String str) {
        // Null input returns null.
        if (str == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes, so non-ASCII text depends on that encoding.
            digest.update(str.getBytes("UTF-8"));
            byte[] md5 = digest.digest();
            return toHex(md5);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String toHex(byte[] bytes) {
        // The output is twice the input length: 16 digest bytes give 32 characters. k advances
        // twice per byte, high nibble first, e.g. byte 0xA5 gives "a5".
        char s[] = new char[bytes.length << 1];
        for (int i = 0, k = 0; i < bytes.length; i++, k++) {
            // The mask keeps only the nibble after the byte is widened with its sign.
            s[k++] = HEX_DIGITS[(bytes[i] >>> 4) & 0xF];
            s[k] = HEX_DIGITS[bytes[i] & 0xF];
        }
        return new String(s);
    }
}
