/*
 * A single-choice list dialog. onCreate passes the list and the preselected index to a
 * SelectDialogAdapter. A tap marks the row, closes the dialog and reports the tapped string to the
 * listener.
 */
package com.renbenix.edit.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;

import java.util.List;

public class SelectDialog extends DialogBase {

    public interface OnListItemClick {
        void onClick(String data);
    }

    private List<String> mListTexts;

    private OnListItemClick mListener;
    /**
     * -1 means no row is preselected.
     */
    private int mSelected = -1;

    public SelectDialog(Context context) {
        super(context);
    }

    public void setSelection(int selection) {
        mSelected = selection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs at the first show, so this overrides a setCanceledOnTouchOutside(false)
        // made before then, such as DialogManager's.
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.composite_sdk_dialog_select);

        ListView listView = (ListView) findViewById(R.id.list_view);
        final SelectDialogAdapter adapter = new SelectDialogAdapter();
        adapter.setContext(getContext());
        // setList must run before the dialog is shown, because the adapter reads this list for its
        // row count.
        adapter.setList(mListTexts);
        adapter.setSelection(mSelected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked before dismissing, and the listener is called last with the
                // string at the tapped position.
                adapter.setSelection(position);
                adapter.notifyDataSetChanged();
                dismiss();
                if (mListener != null) {
                    mListener.onClick(mListTexts.get(position));
                }

            }
        });

        TextView message = (TextView) findViewById(R.id.dialog_intro);
        message.setText(mTitle);

    }

    public void setList(List<String> list) {
        mListTexts = list;
    }


    public void setListItemClick(OnListItemClick listener) {
        mListener = listener;
    }
}
