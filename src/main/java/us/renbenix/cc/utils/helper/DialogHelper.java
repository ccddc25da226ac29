/*
 * Builds and shows a configurable Android dialog through chained setters that store text, colors,
 * flags and listeners in fields, then one show() call. show() resolves the host activity and has
 * createDialogView inflate the general dialog layout. createDialogView picks one content section
 * from mType and hides the rest. show() then applies width and cancel rules. Text, visibility and
 * button wiring are fixed when the view is built, so those setters called after show() do not
 * change a dialog already on screen. Button and item callbacks receive the Dialog, and nothing
 * here dismisses it on a press, so callers close it themselves.
 */
package us.renbenix.cc.utils.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.ui.widget.CircleProgressBar;
import us.renbenix.cc.utils.PixelUtil;

public class DialogHelper {
    /**
     * The type values are distinct bits, but mType is only compared with ==, so a combined value
     * such as TYPE_LIST | TYPE_RADIO (0xC), or any unknown value, falls to the last branch and is
     * shown as a plain text dialog with the optional edit field.
     */
    public static final int TYPE_NORMAL   = 0x1;
    public static final int TYPE_PROGRESS = 0x2;
    public static final int TYPE_LIST     = 0x4;
    public static final int TYPE_RADIO    = 0x8;

    int mType;

    /**
     * Set by activity(), filled from CCApplication.getCurrentActivity() in show() when null, and
     * cleared on dismiss, so a builder reused without activity() picks up the current activity
     * again.
     */
    Activity mActivity;

    private String mTitle;
    private String mContent;
    private String mProgressTxt;
    private String mEditHint;
    private String mEditText;
    private String mCheckBox;
    private String mLeftBtn;
    private int    mLeftBtnColor;
    private String mRightBtn;
    private int    mRightBtnColor;
    private String mBottomBtn;
    private int    mBottomBtnColor;

    /**
     * Both cancel flags default to true, so a dialog closes on back press and outside touch unless
     * the caller turns that off.
     */
    private boolean mCanceledOnTouchOutside = true;
    private boolean mCancelable = true;

    /**
     * Preselected radio button for TYPE_RADIO; -1 is the unset default.
     */
    private int mRadioIndex = -1;

    /**
     * Rows for TYPE_LIST, kept as the passed array; each view is given a click listener and added
     * to the content layout when the dialog is built, so a view that already has a parent cannot
     * be added.
     */
    private View[] mListContent;

    DialogInterface.OnDismissListener mOnDismissListener;
    OnDialogClickListener    mBottomOnClickListener;
    OnDialogClickListener    mLeftOnClickListener;
    OnDialogClickListener    mRightOnClickListener;
    OnItemClickListener      mOnItemClickListener;
    OnRadioGroupSelectListener mOnRadioGroupSelectListener;

    /**
     * Private so instances come only from create(type), which fixes mType for the builder's life.
     */
    private DialogHelper(int type) {
        mType = type;
    }

    public static DialogHelper create(int type) {
        return new DialogHelper(type);
    }

    /**
     * Dialog标题
     */
    public DialogHelper title(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Dialog内容
     */
    public DialogHelper content(String content) {
        mContent = content;
        return this;
    }

    /**
     * 设置显示Activity
     */
    public DialogHelper activity(Activity activity) {
        mActivity = activity;
        return this;
    }

    /**
     * 带进度条的提示文本
     */
    public DialogHelper progressText(String text) {
        mProgressTxt = text;
        return this;
    }

    /**
     * 提示文本
     */
    public DialogHelper editHint(String hint) {
        mEditHint = hint;
        return this;
    }

    /**
     * 预填充的文本
     */
    public DialogHelper editText(String text) {
        mEditText = text;
        return this;
    }

    /**
     * Dialog消失时触发
     */
    public DialogHelper onDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /**
     * 复选框内容
     */
    public DialogHelper checkBox(String text) {
        mCheckBox = text;
        return this;
    }

    /**
     * 配置左边按钮样式
     */
    public DialogHelper leftButton(String text, int color) {
        // The color goes straight to TextView.setTextColor, so it must be a resolved color int,
        // not a resource id; the same holds for the right and bottom buttons.
        mLeftBtn = text;
        mLeftBtnColor = color;
        return this;
    }

    /**
     * 左按钮被点击时触发
     */
    public DialogHelper leftBtnClickListener(OnDialogClickListener listener) {
        mLeftOnClickListener = listener;
        return this;
    }

    /**
     * 右按钮被点击时触发
     */
    public DialogHelper rightBtnClickListener(OnDialogClickListener listener) {
        mRightOnClickListener = listener;
        return this;
    }

    /**
     * 配置右边按钮样式
     */
    public DialogHelper rightButton(String text, int color) {
        mRightBtn = text;
        mRightBtnColor = color;
        return this;
    }

    /**
     * 配置底部按钮样式
     */
    public DialogHelper bottomButton(String text, int color) {
        mBottomBtn = text;
        mBottomBtnColor = color;
        return this;
    }

    /**
     * 底部按钮被点击时触发
     */
    public DialogHelper bottomBtnClickListener(OnDialogClickListener listener) {
        mBottomOnClickListener = listener;
        return this;
    }

    /**
     * 是否可以回退键取消
     */
    public DialogHelper cancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    /**
     * 点击空白区域是否可以取消Dialog
     */
    public DialogHelper canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * 配置列表选项的内容
     */
    public DialogHelper listContent(View... views) {
        mListContent = views;
        return this;
    }

    /**
     * 列表项被点击时触发
     */
    public DialogHelper onItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /**
     * 配置默认选中项
     */
    public DialogHelper radioSelectedIndex(int radioIndex) {
        mRadioIndex = radioIndex;
        return this;
    }


    /**
     * 配置radiogroup 切换监听
     */
    public DialogHelper onRadioGroupSelectListener(OnRadioGroupSelectListener listener) {

        mOnRadioGroupSelectListener = listener;

        return this;
    }

    /**
     * 显示Dialog
     * @return 返回显示的Dialog
     */
    public Dialog show() {
        if (mActivity == null) {
            mActivity = CCApplication.getCurrentActivity();
        }

        // The content view is set before the window is sized so the layout exists when the window
        // attributes are applied.
        final Dialog dialog = new Dialog(mActivity, R.style.DialogControl);
        dialog.setContentView(createDialogView(dialog, mActivity));
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        Resources resources = mActivity.getResources();
        // Width is the screen width minus the standard_space_3 margin on both sides; e.g. a 1080
        // px screen with a 48 px margin gives 984 px, while height wraps the content.
        int     margin      = resources.getDimensionPixelSize(R.dimen.standard_space_3);
        int     width       = resources.getDisplayMetrics().widthPixels - 2 * margin;
        Window  window      = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.width = width;
        window.setAttributes(attr);

        // Hides the progress bar for progress dialogs, forwards to the caller's listener, then
        // drops the activity reference so the builder does not hold it after the dialog is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (TYPE_PROGRESS == mType) {
                    View progressBar = dialog.findViewById(R.id.progress_bar);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(d);
                }
                mActivity = null;
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * Inflates general_dialog and toggles its sections. At most one of the radio group, progress
     * block and content layout stays visible, chosen by mType. Title, checkbox and buttons are set
     * the same way for every type.
     */
    private View createDialogView(final Dialog dialog, Context context) {
        View dialogRoot = View.inflate(context, R.layout.general_dialog, null);

        TextView titleView = (TextView) dialogRoot.findViewById(R.id.title);
        LinearLayout contentLayout = (LinearLayout) dialogRoot.findViewById(R.id.content_layout);
        RadioGroup  rg_radiogroup = (RadioGroup) dialogRoot.findViewById(R.id.rg_content_view);
        TextView contentView = (TextView) contentLayout.findViewById(R.id.content_txt);
        AppCompatEditText editText = (AppCompatEditText) contentLayout.findViewById(R.id.content_edit);
        LinearLayout progress = (LinearLayout) dialogRoot.findViewById(R.id.content_progress);
        final CircleProgressBar progressBar = (CircleProgressBar) progress.findViewById(R.id.progress_bar);
        TextView progressTxt = (TextView) progress.findViewById(R.id.progress_text);
        final CheckBox checkBox = (CheckBox) dialogRoot.findViewById(R.id.checkbox);
        LinearLayout buttons = (LinearLayout) dialogRoot.findViewById(R.id.button_layout);
        TextView levtBtn = (TextView) buttons.findViewById(R.id.left_btn);
        TextView rightBtn = (TextView) buttons.findViewById(R.id.right_btn);
        TextView bottomBtn = (TextView) buttons.findViewById(R.id.bottom_btn);

        // The title row is hidden when the title is null or empty, so dialogs without one have no
        // blank header.
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (TYPE_PROGRESS == mType) {
            rg_radiogroup.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // Without progressText the layout's own text for the progress label stays.
            if (!TextUtils.isEmpty(mProgressTxt)) {
                progressTxt.setText(mProgressTxt);
            }

        } else if (TYPE_LIST == mType) {
            rg_radiogroup.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // Removes the content layout's built-in text and edit views before adding rows, so a
            // list dialog never shows mContent or the edit field.
            contentLayout.removeAllViews();
            if (mListContent != null) {
                final int length = mListContent.length;
                // A divider follows every row except the last; three rows give row, line, row,
                // line, row.
                for (int i = 0; i < length; i++) {
                    // Copied into a final local so each row's listener reports its own index.
                    final int position = i;
                    final View itemView = mListContent[i];
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener field is read at click time, not when the row is built.
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(dialog, position, itemView);
                            }
                        }
                    });
                    contentLayout.addView(itemView);
                    if (i < length - 1) {
                        contentLayout.addView(getBottomLine(context));
                    }
                }
            }
        } else if (TYPE_RADIO == mType) {

            progress.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            rg_radiogroup.setVisibility(View.VISIBLE);

            // Only indexes 0 and 1 select a button; -1 and any other value keep whatever the
            // layout marks as checked.
            if (mRadioIndex == 0) {
                ((RadioButton) rg_radiogroup.findViewById(R.id.rb_left)).setChecked(true);
                ((RadioButton) rg_radiogroup.findViewById(R.id.rb_right)).setChecked(false);
            } else if (1 == mRadioIndex) {
                ((RadioButton) rg_radiogroup.findViewById(R.id.rb_left)).setChecked(false);
                ((RadioButton) rg_radiogroup.findViewById(R.id.rb_right)).setChecked(true);
            }

            // Attached after the preset check state is applied, so the preset index does not fire
            // onLeftClick or onRightClick.
            rg_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (group.getCheckedRadioButtonId() == R.id.rb_left) {

                        if (mOnRadioGroupSelectListener != null) {
                            mOnRadioGroupSelectListener.onLeftClick();
                        }

                    } else if (group.getCheckedRadioButtonId() == R.id.rb_right) {

                        if (mOnRadioGroupSelectListener != null) {
                            mOnRadioGroupSelectListener.onRightClick();
                        }

                    }
                }
            });
        } else {
            rg_radiogroup.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mContent)) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(mContent);
            } else {
                contentView.setVisibility(View.GONE);
            }
            boolean hasHint = !TextUtils.isEmpty(mEditHint);
            boolean hasText = !TextUtils.isEmpty(mEditText);
            // The edit field shows when either a hint or prefilled text exists; e.g. only editHint
            // gives an empty field showing that hint.
            if (!hasHint && !hasText) {
                editText.setVisibility(View.GONE);
            } else {
                editText.setVisibility(View.VISIBLE);
                if (hasHint) {
                    editText.setHint(mEditHint);
                }
                if (hasText) {
                    editText.setText(mEditText);
                }
            }
        }
        // The checkbox appears for any dialog type when its text is non-empty.
        if (!TextUtils.isEmpty(mCheckBox)) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(mCheckBox);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        boolean hasLeftBtn = !TextUtils.isEmpty(mLeftBtn);
        boolean hasRightBtn = !TextUtils.isEmpty(mRightBtn);
        boolean hasBottomBtn = !TextUtils.isEmpty(mBottomBtn);


        // With left or right text, both side buttons show as a pair, the one without text keeping
        // its layout text. A bottom button hides both, so bottomButton overrides leftButton and
        // rightButton.
        if (!hasLeftBtn && !hasRightBtn && !hasBottomBtn) {
            buttons.setVisibility(View.GONE);
        } else {
            buttons.setVisibility(View.VISIBLE);
            if (hasLeftBtn || hasRightBtn) {
                levtBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.VISIBLE);
                bottomBtn.setVisibility(View.GONE);
                if (hasLeftBtn) {
                    levtBtn.setText(mLeftBtn);
                    levtBtn.setTextColor(mLeftBtnColor);
                    // A button without a listener gets no click handler here; the listener
                    // receives the dialog and must dismiss it if that is wanted.
                    if (mLeftOnClickListener != null) {
                      levtBtn.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              mLeftOnClickListener.onClick(dialog, v);
                          }
                      });
                    }
                }
                if (hasRightBtn) {
                    rightBtn.setText(mRightBtn);
                    rightBtn.setTextColor(mRightBtnColor);
                    if (mRightOnClickListener != null) {
                        rightBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRightOnClickListener.onClick(dialog, v);
                            }
                        });
                    }
                }
            }
            if (hasBottomBtn) {
                levtBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                bottomBtn.setVisibility(View.VISIBLE);
                bottomBtn.setText(mBottomBtn);
                bottomBtn.setTextColor(mBottomBtnColor);
                if (mBottomOnClickListener != null) {
                    bottomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBottomOnClickListener.onClick(dialog, v);
                        }
                    });
                }
            }
        }
        
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (TYPE_PROGRESS == mType) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        return dialogRoot;
    }

    /**
     * Builds one list divider: full width minus 16 dp on each side, 2 px high, filled with
     * semi-transparent black (ARGB 0x33000000).
     */
    private View getBottomLine(Context context) {
        View line = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        params.leftMargin = (int) PixelUtil.dp2px(16);
        params.rightMargin = (int) PixelUtil.dp2px(16);
        line.setLayoutParams(params);
        line.setBackgroundColor(0x33000000);
        return line;
    }

    /**
     * Receives the dialog, the row's index in the listContent array and the row view.
     */
    public interface OnItemClickListener {
        void onItemClick(Dialog dialog, int position, View view);
    }

    /**
     * Shared by the left, right and bottom buttons; view is the pressed button.
     */
    public interface OnDialogClickListener {
        void onClick(Dialog dialog, View view);
    }

    /**
     * Called on user changes of the TYPE_RADIO group, depending on which button ends up checked.
     */
    public interface OnRadioGroupSelectListener {
        void onLeftClick();

        void onRightClick();
    }
}
