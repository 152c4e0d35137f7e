/*
 * Loads an asset file into a string, copying it in 1024-byte chunks into memory and decoding the
 * bytes with the platform default charset.
 */
package com.utils.utilsibrary.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
   * 功能： json文件读取
   */
public class JsonFileReader {

    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AssetManager am = context.getAssets();
        try (InputStream in = am.open(fileName);
             BufferedInputStream bis = new BufferedInputStream(in)) {

            byte[] data =new byte[1024];
            int res;
            while ((res = bis.read(data)) != -1) {
                out.write( data, 0, res);
            }
        } catch (IOException e) {
            // Failure is not passed to the caller: the text read so far is returned, or an empty
            // string if the open failed.
            e.printStackTrace();
        }
        return out.toString();
    }
}
