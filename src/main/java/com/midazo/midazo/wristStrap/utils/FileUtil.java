/*
 * Reads a whole asset into memory and decodes it with the named charset, returning null on any
 * IOException.
 */
package com.midazo.midazo.wristStrap.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileUtil {

    /**
     * 按给定编码读取 assets 下的文件，读不到时返回 null
     */
    public static String readAssetsByName(Context context, String name, String charset) {
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Bytes are gathered first and decoded once at the end, so a multibyte character split
            // across two reads still decodes correctly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so that
            // case also yields null.
            return out.toString(charset);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
