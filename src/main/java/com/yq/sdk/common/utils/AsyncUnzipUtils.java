/*
 * Extracts a zip into a directory on an AsyncTask background thread, after deleting everything
 * already in that directory. The Boolean result is true only when the directory ends up non-empty,
 * and any IOException gives false. The class defines no onPostExecute, so callers subclass it or
 * call get() to see the result.
 */
package com.yq.sdk.common.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 异步解压zip到目标文件夹（先清空目标文件夹），结果在 onPostExecute 中返回
 */
public class AsyncUnzipUtils extends AsyncTask<Void, Void, Boolean> {
    private File zipFile;
    private File destDir;

    public AsyncUnzipUtils(File zipFile, File destDir) {
        this.zipFile = zipFile;
        this.destDir = destDir;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // Clearing first means files from an earlier extraction that the new zip lacks do not
            // remain.
            deleteChildren(destDir);
            destDir.mkdirs();
            ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
            try {
                byte[] buf = new byte[8192];
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    // Entry names are resolved against destDir as given, so entry "a/b.html"
                    // becomes destDir/a/b.html.
                    File file = new File(destDir, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Parent directories are created here because a zip may list files without
                    // separate directory entries.
                    file.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(file);
                    try {
                        int len;
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies one entry only.
                        while ((len = zis.read(buf)) != -1) {
                            os.write(buf, 0, len);
                        }
                    } finally {
                        os.close();
                    }
                }
            } finally {
                zis.close();
            }
            String[] names = destDir.list();
            // A zip with no entries leaves the directory empty and gives false. A null from list()
            // also gives false.
            return names != null && names.length > 0;
        } catch (IOException e) {
            LogUtils.e("解压失败", zipFile, e.toString());
            return false;
        }
    }

    /**
     * Recursively deletes the contents of dir but leaves dir itself. Subdirectories are emptied
     * before their own delete, because File.delete fails on non-empty directories.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteChildren(f);
                }
                f.delete();
            }
        }
    }
}
