/*
 * Reads a whole asset file into a string, logging and returning null on any read error.
 */
package com.tortemex.commons.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    /** The asset's text in UTF-8, or null when it can't be read. */
    public static String read(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reads in 8 KB chunks until read returns -1, so assets of any length are read
                // whole.
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                // Decoding once at the end keeps UTF-8 characters that were split across two
                // chunks intact.
                return out.toString("UTF-8");
            } finally {
                // The finally closes the stream both on return and on failure; an error from close
                // also ends in the catch.
                in.close();
            }
        } catch (IOException e) {
            Logger.error("AssetReader", path, e);
            return null;
        }
    }

    public static String readAsset(Context context, String path) {
        return read(context, path);
    }
}
