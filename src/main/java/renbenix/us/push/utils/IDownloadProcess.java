/*
 * Callback that receives a download's file name, percentage progress and completion.
 */
package renbenix.us.push.utils;

/**
 * Description:下载进度监听接口
 */

public interface IDownloadProcess {
    public void rate(int rate);

    public void finish();

    public void setFileName(String fileName);

    public int getUpdateInterval();
}
