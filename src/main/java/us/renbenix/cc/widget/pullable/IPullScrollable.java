package us.renbenix.cc.widget.pullable;

/**
 * 判断目标view是否到达边界，递给父view,由父view处理scroll
 */
public interface IPullScrollable
{
    //是否向下滑动到顶部
    boolean isFinishScrollDown();

    //是否向上滑动到底部
    boolean isFinishScrollUp();

    //判断scrollable view是否到页面顶部
    boolean isReachTop();
}
