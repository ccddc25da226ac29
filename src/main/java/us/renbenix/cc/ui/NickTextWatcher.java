/*
 * Keeps the nickname screen's counter of remaining characters current. After each edit it shows 15
 * minus the text length, and it switches the counter's color once the text is longer than 15.
 */
package us.renbenix.cc.ui;

import android.text.Editable;

import us.renbenix.cc.ui.adapter.TextWatcherAdapter;

class NickTextWatcher extends TextWatcherAdapter {

    final UserInfoNickActivity activity;

    NickTextWatcher(final UserInfoNickActivity activity) {
        this.activity = activity;
    }

    @Override public void afterTextChanged(Editable s) {
        if (s != null) {
            String sendTxt = s.toString();
            // 15 is the nickname length limit
            int txtLen = 15 - sendTxt.length();
            if (sendTxt.length() > 15) {
                activity.mTextNum.setTextColor(0xffe55a5a);
            } else {
                activity.mTextNum.setTextColor(0xff4690d8);
            }
            String contentTxt = "" + txtLen;
            activity.mTextNum.setText(contentTxt);
        }
    }
}
