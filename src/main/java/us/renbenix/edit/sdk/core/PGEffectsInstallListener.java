package us.renbenix.edit.sdk.core;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEftPkg;

public interface PGEffectsInstallListener {

    /**
     * 安装完毕的事件通知
     *
     * @param type         调用type
     * @param eft_pkg_list
     */
    void onInstallFinish(int type, List<PGEftPkg> eft_pkg_list);
}
