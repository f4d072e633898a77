/*
 * File helpers: a size lookup that gives 0 for a null path, a missing path or a directory, and a
 * recursive delete that removes a directory's contents depth-first before the directory itself.
 */
package com.norvavel.commonframework.utils;

import java.io.File;

// <pre>
// 工具描述: 文件大小与删除
// </pre>
public class FileUtils {

    /**
     * 文件大小（字节），文件不存在时为0
     */
    public static long getFileSizes(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * 删除文件或目录（含子文件）
     */
    public static void delete(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or an unreadable path, which ends the recursion.
        // Failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
