package us.renbenix.cc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * An account field that prompts the rest of an e-mail address: once an "@" is typed, it offers
 * the common mail domains that fit what follows it. Text set with setTextFirst is not prompted.
 * It listens to its own focus, so others listen through setOnFocusChangeListenerWrapper.
 */
public class EditTextPrompt extends AutoCompleteTextView {

    /** Told of focus changes of the field. */
    public interface OnFocusChangeListenerWrapper {
        void onFocusChange(View v, boolean hasFocus);
    }

    private static final String[] MAIL_DOMAINS = {
            "qq.com", "163.com", "126.com", "sina.com", "sohu.com", "gmail.com", "hotmail.com",
            "outlook.com", "yahoo.com", "139.com", "foxmail.com"
    };

    private OnFocusChangeListenerWrapper mFocusWrapper;

    public EditTextPrompt(Context context) {
        super(context);
        init(context);
    }

    public EditTextPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextPrompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setThreshold(1);
        setAdapter(new PromptAdapter(context));
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    dismissDropDown();
                }
                if (mFocusWrapper != null) {
                    mFocusWrapper.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    public void setOnFocusChangeListenerWrapper(OnFocusChangeListenerWrapper wrapper) {
        mFocusWrapper = wrapper;
    }

    /** Fills the field (a remembered account) without prompting. */
    public void setTextFirst(CharSequence text) {
        setText(text, false);
    }

    /**
     * The addresses offered for the typed text: "name@" and the start of a domain give every mail
     * domain beginning so; text without "@" or with a second one gives none.
     */
    public static List<String> prompts(String text) {
        List<String> prompts = new ArrayList<>();
        int at = text.indexOf('@');
        if (at <= 0 || text.indexOf('@', at + 1) >= 0) {
            return prompts;
        }
        String name = text.substring(0, at);
        String typed = text.substring(at + 1);
        for (String domain : MAIL_DOMAINS) {
            if (domain.startsWith(typed) && !domain.equals(typed)) {
                prompts.add(name + "@" + domain);
            }
        }
        return prompts;
    }

    /** Offers prompts(text) for the text typed, which the field then completes to. */
    private static class PromptAdapter extends ArrayAdapter<String> {
        private final Filter mFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> found = prompts(constraint == null ? "" : constraint.toString());
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                setNotifyOnChange(false);
                clear();
                addAll((List<String>) results.values);
                notifyDataSetChanged();
            }
        };

        PromptAdapter(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }
    }
}
