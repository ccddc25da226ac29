/*
 * Supplies a fragment whose view is a plain View built in code and painted with the platform's
 * light orange color, with no layout inflated and no data loaded.
 */
package us.renbenix.cc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MessageFragment extends Fragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  new View(getActivity());
        view.setBackgroundResource(android.R.color.holo_orange_light);
        return view;
    }
}
