package us.renbenix.lib.download;

/**
 * The outcome of a download: code 0 and the saved file's path on success; otherwise the HTTP
 * status that the server answered with, or -1 when the download broke off, and no path.
 */
public class DownloadResult {

    public static final int SUCCESS = 0;
    public static final int FAILED = -1;

    public int code;
    public String filePath;

    public DownloadResult(int code, String filePath) {
        this.code = code;
        this.filePath = filePath;
    }
}
