/*
 * Inflates a fixed contact layout and adds no behaviour. Passing null as the parent means the
 * root's layout parameters from XML are not resolved against the container.
 */
package us.renbenix.cc.user.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCBaseFragment;

public class CCUserContactFragment extends CCBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_user_contact_fragment, null);
    }
}
