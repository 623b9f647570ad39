package com.meltelix.tchy.consignee.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class IoUtils {

    /**
     * Checks if the external storage is mounted and ready to use.
     *
     * @return true if the external storage is ready to use.
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts as ready; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Reads until end of stream and returns all bytes; an empty stream gives an empty array.
     */
    public static byte[] readStream(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads in chunks of up to 4096 bytes and writes only the count actually read.
        byte[] buffer = new byte[4096];
        int count;
        while ((count = is.read(buffer)) != -1) {
            bos.write(buffer, 0, count);
        }
        bos.close();
        // The input stream is closed only on success; if a read throws, it is left open for the
        // caller.
        is.close();

        return bos.toByteArray();
    }

}
