package us.renbenix.common.download;

import us.renbenix.lib.download.DownloadResult;

/**
 * Told how a background download goes, on the main thread.
 */
public interface DownloadListener {

    void onDownloadStarted();

    /**
     * @param values the bytes downloaded so far and the total (-1 when unknown)
     */
    void onProgressUpdate(Float... values);

    void onDownloadFinished(DownloadResult downloadResult);
}
