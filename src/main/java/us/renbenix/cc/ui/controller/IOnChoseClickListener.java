/*
 * Callbacks for a panel's confirm and exit buttons, each receiving the clicked view.
 */
package us.renbenix.cc.ui.controller;

import android.view.View;

/**
 * 确认取消菜单监听
 *
 */
public interface IOnChoseClickListener {

    public void onConfirmClick(View view);

    public void onExitClick(View view);
}
