/*
 * Fetches one URL over HttpURLConnection and streams the body into mFilePath, reporting progress
 * through the overridable onProgress hook. A single execute call connects, checks the status,
 * creates the parent folder, copies in 8 KB chunks, then compares the written length with
 * Content-Length. Each outcome becomes a DownloadResult, and a connection that was opened is
 * disconnected in the finally block.
 */
package us.renbenix.lib.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file, on the calling thread (execute). The file is replaced; a download
 * that fails leaves no file behind.
 */
public class DownloadTask {

    /**
     * Applied to both connecting and each read, so a server that stalls for 15 seconds ends the
     * download with an IOException, which is caught below.
     */
    private static final int TIMEOUT_MILLIS = 15000;
    private static final int BUFFER_SIZE = 8192;

    private final String mUrl;
    private final String mFilePath;

    public DownloadTask(Context context, String url, String filePath) {
        mUrl = url;
        mFilePath = filePath;
    }

    public DownloadResult execute() {
        File file = new File(mFilePath);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setInstanceFollowRedirects(true);
            // Any status but 200 is returned as the result code with no path; a 404 gives code
            // 404.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new DownloadResult(status, null);
            }
            // This is -1 when the length is unknown; that value skips the length check after the
            // copy and reaches onProgress as total.
            long total = connection.getContentLength();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                long done = 0;
                int read;
                onProgress(0, total);
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    onProgress(done, total);
                }
            } finally {
                out.close();
                in.close();
            }
            // A short body, such as 5000 of 8000 announced bytes, deletes the file and reports
            // FAILED.
            if (total >= 0 && file.length() != total) {
                file.delete();
                return new DownloadResult(DownloadResult.FAILED, null);
            }
            return new DownloadResult(DownloadResult.SUCCESS, file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return new DownloadResult(DownloadResult.FAILED, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Called as the bytes arrive; total is -1 when the server did not tell the length.
     */
    protected void onProgress(long downloaded, long total) {
    }
}
