/*
 * Stores strings as files in a folder under the app's cache dir, one file per key, holding the
 * expiry time in ms on the first line and the value after it. get makes the folder, put writes
 * both parts, and getAsString reads them back, deleting the file and answering null once the time
 * has passed.
 */
package com.talvalor.office.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Strings kept in the app's cache folder for a number of seconds. */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    /** Keeps the value under the key for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        // The long literal keeps the product from overflowing int: 3600 s gives now plus 3,600,000
        // ms.
        long until = System.currentTimeMillis() + saveTime * 1000L;
        try {
            // The key is used directly as the file name, and a new put overwrites the old file.
            OutputStream out = new FileOutputStream(new File(dir, key));
            out.write((until + "\n" + value).getBytes(StandardCharsets.UTF_8));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value kept under the key, or null when there is none or its time is over. */
    public String getAsString(String key) {
        File file = new File(dir, key);
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            // Only the first newline splits, so the value may itself hold newlines.
            int cut = text.indexOf('\n');
            if (Long.parseLong(text.substring(0, cut)) < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return text.substring(cut + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
