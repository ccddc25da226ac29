/*
 * Downloads a file over HTTP into a local folder, naming it after the last segment of the final,
 * UTF-8-decoded connection URL. Each public method first ensures the folder exists and
 * percent-encodes the request's last path segment with encodeGB. It then requires a 200 response
 * and skips the transfer when a file of that name and the reported length already exists. The
 * callback overload sets the file name, then reports percentages at most once per update interval,
 * then finish, through IDownloadProcess. The private overloads stream the body to disk, and the
 * public callers disconnect the connection afterwards.
 */
package renbenix.us.push.utils;

import android.os.SystemClock;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

@Deprecated
public final class FileUtils {

    private static final String TAG = FileUtils.class.getName();
    private static final int BUFFER_SIZE = 8 * 1024;

    private FileUtils(){

    }

    /**
     * Returns the file name. When the server sends no content length, an existing file cannot be
     * compared, so it is downloaded again.
     */
    public static String downloadFile(String url , String downloadFolder) throws IOException {

        if(!folderCheck(downloadFolder)) {
            throw new IOException("Create folder("+ downloadFolder +") failed!");
        }

        url = encodeGB(url);

        GLogger.v(TAG, "Res Url:" + url);

        URL downloadUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();

        String fileName = null;
        try {

            // setFollowRedirects is a static default shared by HttpURLConnection instances, not a
            // setting of this connection alone.
            HttpURLConnection.setFollowRedirects(true);
            int statusCode = conn.getResponseCode();
            if(statusCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("Http connect error,status code =" + statusCode);
            }
            GLogger.v(TAG, "File Url:" + url);

            // Uses the URL after redirects, so .../d/b%20c.apk yields the name "b c.apk"; a query
            // string in that URL stays in the name.
            String fnUrl = URLDecoder.decode(conn.getURL().toString(),"UTF-8");
            fileName = fnUrl.substring(fnUrl.lastIndexOf("/") + 1);

            long fileSize = conn.getContentLength();

            File downFile = new File(downloadFolder +File.separator + fileName);
            if (downFile.exists() && fileSize != -1 && downFile.length() == fileSize) {
                return fileName;
            } else {
                downloadFile(downloadFolder, conn, fileName);
            }
        } finally {
            conn.disconnect();
        }

        return fileName;
    }

    /**
     * Unlike the first overload, this one treats an unknown length as an error, because progress
     * is computed as a share of it.
     */
    public static void downloadFile(String url , String downloadFolder ,IDownloadProcess process) throws IOException {

        if(!folderCheck(downloadFolder)) {
            throw new IOException("Create folder("+ downloadFolder +") failed!");
        }

        url = encodeGB(url);

        URL downloadUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();

        try {
            HttpURLConnection.setFollowRedirects(true);
            int statusCode = conn.getResponseCode();
            if(statusCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("Http connect error,status code =" + statusCode);
            }

            String  fnUrl = URLDecoder.decode(conn.getURL().toString(),"UTF-8");
            GLogger.v(TAG, "File Url:" + fnUrl);

            String fileName = fnUrl.substring(fnUrl.lastIndexOf("/") + 1);

            long fileSize = conn.getContentLength();
            if (fileSize < 0) {
                throw new IOException("Unkonw File Size!");
            }

            File downFile = new File(downloadFolder +File.separator + fileName);
            // Both branches set the file name before finish or any rate call.
            if (downFile.exists() && downFile.length() == fileSize) {
                process.setFileName(fileName);
                process.finish();
            } else {
                process.setFileName(fileName);
                downloadFile(downloadFolder, conn, fileName, fileSize ,process);
            }
        } finally {
            conn.disconnect();
        }
    }

    public static String encodeGB(String string) {

        int query = string.indexOf('?');
        if (query < 0) {
            query = string.length();
        }
        int start = string.lastIndexOf("/", query - 1) + 1;
        String split =string.substring(start , query);
        String prefix ="";
        try {
            prefix = URLEncoder.encode(split,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        string =string.substring(0, start) + prefix + string.substring(query);
        return string;

    }

    /**
     * True if the path is already a directory or mkdirs creates it with its parents; a null or
     * blank name returns false without touching the disk.
     */
    public static boolean folderCheck(String folderName) {
        if (PushUtils.isNull(folderName)) {
            return false;
        }

        File folder = new File(folderName);
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * Overwrites any existing file with the full body; the caller owns conn and disconnects it.
     */
    private static void downloadFile(String downloadFolder, HttpURLConnection conn , String fileName) throws IOException {
        BufferedInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new BufferedInputStream(conn.getInputStream());
            out = new FileOutputStream(downloadFolder +  File.separator + fileName);

            int count;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // The nested finally still closes the input stream when closing the output throws.
            try {
                close(out);
            } finally {
                close(in);
            }
        }
    }

    private static void downloadFile(String downloadFolder, HttpURLConnection conn , String fileName , long fileSize,IDownloadProcess process) throws IOException {

        BufferedInputStream in = null;
        FileOutputStream out = null;
        // Progress is throttled by uptime since the last report.
        long preTime = SystemClock.uptimeMillis();
        int updateTime = process.getUpdateInterval();
        try {
            in = new BufferedInputStream(conn.getInputStream());
            out = new FileOutputStream(downloadFolder +  File.separator + fileName);
            int count;
            long downSum = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                downSum += count;
                long curTime = SystemClock.uptimeMillis();
                if (curTime - preTime > updateTime) {
                    // The division happens in long: 300000 of 1200000 bytes gives 25. A final 100
                    // is not guaranteed, so finish marks completion.
                    int rate = (int) (downSum * 100 / fileSize);
                    process.rate(rate);
                    preTime = curTime;
                }
            }
        } finally {
            try {
                close(out);
            } finally {
                close(in);
            }
        }
        // Reached only if copying and both closes succeed; any exception skips finish.
        process.finish();
    }

    private static void close(InputStream in) throws IOException {
        if (in != null) {
            in.close();
        }
    }

    private static void close(OutputStream out) throws IOException {
        if (out != null) {
            out.close();
        }
    }
}
