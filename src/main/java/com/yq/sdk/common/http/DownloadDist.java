/*
 * Downloads a file over HTTP on a new background thread, saving it under a fixed zip name inside a
 * given directory. Progress is reported to a DownloadCallBack as begin, progress, and then finish
 * or error. Each callback is posted through a Handler bound to the main looper, so callers receive
 * them on the UI thread in the order they were posted. getDistDir supplies a per-folder directory
 * under the app's private files area for use as the target.
 */
package com.yq.sdk.common.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载h5资源包，在子线程下载，回调在主线程
 */
public class DownloadDist {
    /**
     * The Handler is bound to the main looper rather than to the creating thread, so callbacks run
     * on the UI thread even when this object is built elsewhere.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public DownloadDist(Activity activity) {
    }

    /**
     * 应用files目录下 yqCacheDir/folder 文件夹
     */
    public static File getDistDir(Context context, String folder) {
        // For example, folder "game" gives filesDir/<DIST_DOWNLOAD_FOLDER>/game. mkdirs also
        // creates any missing parent directories.
        File dir = new File(context.getFilesDir(), YQConstant.DIST_DOWNLOAD_FOLDER + File.separator + folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 下载url到 dir/ZIP_NAME
     */
    public void download(final String url, final String dir, final DownloadCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(30000);
                    // Any status other than 200 is thrown and reaches error() with the status code
                    // in the message.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("下载失败，返回码：" + conn.getResponseCode());
                    }
                    // getContentLength returns -1 when the server sends no length, so begin can
                    // receive -1.
                    final int total = conn.getContentLength();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.begin(total);
                        }
                    });
                    File dirFile = new File(dir);
                    dirFile.mkdirs();
                    // FileOutputStream truncates an existing file of the same name, so each
                    // download replaces the previous zip.
                    final File zipFile = new File(dirFile, YQConstant.ZIP_NAME);
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(zipFile);
                    byte[] buf = new byte[8192];
                    int len;
                    int sofar = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sofar += len;
                        // The running total is copied into a final local so the posted Runnable
                        // can read it. One callback is posted per read, with cumulative values:
                        // reads of 8192 and 100 bytes post 8192, then 8292.
                        final int progress = sofar;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.progress(progress);
                            }
                        });
                    }
                    fos.close();
                    is.close();
                    LogUtils.i("下载完成：" + zipFile.getAbsolutePath());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // finish receives the absolute path and the File for the same zip.
                            callBack.finish(zipFile.getAbsolutePath(), zipFile);
                        }
                    });
                } catch (final Exception e) {
                    LogUtils.e("download", url, e.toString());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into "null", so error
                            // always receives a non-null string.
                            callBack.error(String.valueOf(e.getMessage()));
                        }
                    });
                } finally {
                    if (conn != null) {
                        // Disconnecting in finally releases the connection after both success and
                        // failure.
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Callback order: begin once with the total size, progress with cumulative bytes, then finish
     * or error. error can arrive without begin when opening the connection or the status check
     * fails.
     */
    public interface DownloadCallBack {
        void begin(int totalBytes);

        void progress(int bytesSoFar);

        void finish(String filePath, File zipFile);

        void error(String message);
    }
}
