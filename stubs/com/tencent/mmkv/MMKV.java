// Stand-in for com.tencent.mmkv.MMKV (its native library does not load on this JVM): a key-value
// store kept as a properties file in the app's files folder, read and written on each call.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static File rootDir;
    private final File file;

    private MMKV(File file) {
        this.file = file;
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("MMKV.initialize(context) has not run");
        }
        return new MMKV(new File(rootDir, "mmkv.default"));
    }

    public long decodeLong(String key, long defaultValue) {
        String value = load().getProperty(key);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public boolean encode(String key, long value) {
        synchronized (MMKV.class) {
            Properties values = load();
            values.setProperty(key, Long.toString(value));
            try (OutputStream out = new FileOutputStream(file)) {
                values.store(out, null);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private Properties load() {
        Properties values = new Properties();
        synchronized (MMKV.class) {
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    values.load(in);
                } catch (IOException e) {
                    // an unreadable file reads as empty
                }
            }
        }
        return values;
    }
}
