/*
 * Base fragment for the reveal transition steps. It builds a default blue config once its view
 * exists and records that loadDeadUI ran, so hasLoadDeadUI can report it. It also logs lifecycle
 * steps while TFDebug.DEBUG is set. playReveal does nothing here, and loadLiveUI and
 * requestLoadLiveUI are left for concrete subclasses.
 */
package us.renbenix.cc.lib.framework;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.renbenix.cc.widget.CCBaseFragment;

/**
 * Reveal fragment support
 */
public abstract class CCRevealFragment extends CCBaseFragment implements IMaterialTransition{
    private CCRevealTransitionConfig mConfig;
    private boolean mHasLoadDeadUI = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(TFDebug.DEBUG){
            Log.d(TFDebug.TAG,"on create " + this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here rather than in onCreate, so the config is rebuilt each time the fragment's
        // view is created again.
        mConfig = initConfig();
        if(TFDebug.DEBUG){
            Log.d(TFDebug.TAG," onViewCreated " + this);
        }
    }

    @Override
    public CCRevealTransitionConfig initConfig() {
        return CCRevealTransitionConfig.build().revealColor(Color.BLUE);
    }

    @Override
    public void playReveal() {

    }

    @Override
    public void loadDeadUI() {
        // Set here and never reset in this class, so it stays true across onDestroyView.
        mHasLoadDeadUI = true;
        if(TFDebug.DEBUG){
            Log.d(TFDebug.TAG," load dead ui " + this);
        }

    }

    public boolean hasLoadDeadUI(){
        return mHasLoadDeadUI;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
