// Stand-in for the Easemob IM 2.x SDK (no registry serves this API).
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
