/*
 * Keeps the signature screen's counter of remaining characters current. After each edit it shows
 * 40 minus the text length, and it switches the counter's color once the text is longer than 40.
 */
package us.renbenix.cc.ui;

import android.text.Editable;

import us.renbenix.cc.ui.adapter.TextWatcherAdapter;

class SignTextWatcher extends TextWatcherAdapter {

    final UserInfoSignEditActivity activity;

    SignTextWatcher(final UserInfoSignEditActivity activity) {
        this.activity = activity;
    }

    @Override public void afterTextChanged(Editable s) {
        if (s != null) {
            String sendTxt = s.toString();
            // 40 is the signature length limit
            int txtLen = 40 - sendTxt.length();
            if (sendTxt.length() > 40) {
                activity.mTextNum.setTextColor(0xffe55a5a);
            } else {
                activity.mTextNum.setTextColor(0xff4690d8);
            }
            String contentTxt = "" + txtLen;
            activity.mTextNum.setText(contentTxt);
        }
    }
}
