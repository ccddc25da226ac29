// Stand-in for the pull-to-refresh library fork (no registry serves this fork).
package com.handmark.pulltorefresh.library.extras;

public interface IScrollCallback {

    /** The pull offset: below 0 when pulled from the start, above 0 from the end, 0 at rest. */
    void onScroll(int t);
}
