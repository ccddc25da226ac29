/*
 * Notified before and after bundled effects are installed; InstallTask reports 0 on success and 1
 * on failure.
 */
package us.renbenix.edit.sdk.core;

/**
 * 安装状态变化监听
 */
public interface InstallListener {
    void onInstallStart();
    void onInstallFinish(int result);
}
