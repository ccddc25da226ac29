// Stand-in for the pull-to-refresh library fork (no registry serves this fork).
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLoadingImageViewVisible(boolean visible);

    void setLoadingProgressVisible(boolean visible);
}
