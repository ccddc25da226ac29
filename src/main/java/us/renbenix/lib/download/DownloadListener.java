package us.renbenix.lib.download;

/**
 * Told how a background download goes (the download listener, as this package names it).
 */
public interface DownloadListener extends us.renbenix.common.download.DownloadListener {
}
