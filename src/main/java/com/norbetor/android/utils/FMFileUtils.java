/*
 * Static file helpers for map data: deriving a map id from a file name, writing bytes, deleting
 * directory trees and unpacking zip archives. Each method opens and closes its own streams with
 * try-with-resources.
 */
package com.norbetor.android.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件工具
 */
public class FMFileUtils {

    /**
     * 地图文件名去掉扩展名即地图id: ".../1234/1234.fmap" 得到 "1234"
     */
    public static String getFMapId(String mapPath) {
        String name = new File(mapPath).getName();
        // lastIndexOf strips only the last extension: "a.b.fmap" gives "a.b", and a name with no
        // dot is returned whole.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static void writeFile(File file, byte[] bytes, boolean append) throws IOException {
        // With append false an existing file is truncated; IOExceptions are passed to the caller.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
        }
    }

    /**
     * 删除文件；目录连同其中全部内容一起删除
     */
    public static boolean deleteFile(File file) {
        // listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Only the result of this final delete is returned. If a child could not be deleted, the
        // directory's own delete fails too.
        return file.delete();
    }

    /**
     * 解压zip包到目录
     */
    public static void decompressionZipFile(File zip, String outDir) throws IOException {
        File root = new File(outDir);
        try (ZipFile zipFile = new ZipFile(zip)) {
            // Entries are handled in archive order, and files already on disk are overwritten.
            for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
                File out = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates parent folders even when the archive has no directory entries for them.
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
