/*
 * Base class for setting fragments that ties each fragment to a host activity that handles back
 * presses, and swaps other setting fragments into a container. onCreate casts the host to
 * BackHandlerInterface, and onStart registers the fragment as the selected one so the host can
 * send back presses to the fragment now on screen. replaceFragment adds a fragment the first time
 * and only shows it afterwards.
 */
package us.renbenix.cc.setting.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import us.renbenix.cc.widget.CCBaseFragment;
import us.renbenix.cc.widget.CCProgressDialog;

public abstract class CCSettingBaseFragment extends CCBaseFragment {
    protected BackHandlerInterface mBackHandlerInterface;
    private CCProgressDialog mLoginProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failing here, during onCreate, means onStart can call mBackHandlerInterface without a
        // null check.
        if (!(getActivity() instanceof BackHandlerInterface)) {
            throw new ClassCastException(
                    "Hosting Activity must implement BackHandledInterface");
        } else {
            mBackHandlerInterface = (BackHandlerInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Mark this fragment as the selected Fragment.
        mBackHandlerInterface.setSelectedFragment(this);
    }

    public void replaceFragment(int viewId, CCSettingBaseFragment fragment){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The first add puts an entry on the back stack so that back pops it; showing a fragment
        // that is already added adds no new entry. commitAllowingStateLoss lets the commit run
        // after state is saved, but then the change can be lost on restore.
        if(!fragment.isAdded()){
            ft.add(viewId, fragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }else {
            ft.show(fragment);
            ft.commitAllowingStateLoss();
        }
    }
}
