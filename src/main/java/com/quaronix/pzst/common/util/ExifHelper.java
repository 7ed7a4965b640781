package com.quaronix.pzst.common.util;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the EXIF orientation of a JPEG as a clockwise rotation in degrees.
 */
public class ExifHelper {

    /**
     * 0, 90, 180 or 270; 0 when the bytes carry no orientation or cannot be read.
     */
    public static int getOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            return exif.getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}
