package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.ViewUtils;

public class SettingAboutUsActivity extends BaseActivity implements View.OnClickListener {

    public static void jumpIn(Context context) {
        Intent intent = new Intent(context, SettingAboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    private void initView() {
        initToolBar();
        TextView version = (TextView) findViewById(R.id.version_number);
        // The version text is a literal appended to the label resource, not read from the package.
        version.setText(getString(R.string.about_us_version_number_text) + "1.6.1");
        findViewById(R.id.copy_right_describe).setOnClickListener(this);
    }

    private void initToolBar() {
        mToolbarLayout.setLeftIcon(R.drawable.arrow_back_selector);
        mToolbarLayout.setTitle(R.string.about_us);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy_right_describe:
                ViewUtils.setDelayedClickable(view, 1000);
                SettingCopyRightActivity.jumpIn(this);
                break;
        }
    }

}
