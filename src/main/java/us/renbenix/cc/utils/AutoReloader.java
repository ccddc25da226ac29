/*
 * Decides whether data is stale by comparing wall-clock time with the last mark, and calls the
 * registered callback itself when it is. Callers call mark() after each load and needReload() to
 * check.
 */
package us.renbenix.cc.utils;

/**
 * 自动刷新类
 */

public class AutoReloader {

    public static final long RELOAD_MILLIS = TimeUtil.minuteToMillis(30);

    private IReload mIReload;

    private long mDeltaMillis;
    /**
     * Zero until mark() runs, so a check before any mark sees the whole epoch time as elapsed.
     */
    private long mLastLoadMillis;

    /**
     * 自定义刷新间隔时间
     * @param deltaMillis 超过间隔时间，进行刷新
     * @param reload 重新刷新接口
     */
    public AutoReloader(long deltaMillis, IReload reload) {
        this.mDeltaMillis = deltaMillis;
        this.mIReload = reload;
    }

    /**
     * 刷新，默认间隔时间：30min
     * @param reload 重新刷新接口
     */
    public AutoReloader(IReload reload) {
        this(RELOAD_MILLIS, reload);
    }

    public void destroy() {
        mIReload = null;
    }

    /**
     * 标记最后更新时间
     */
    public void mark() {
        mLastLoadMillis = System.currentTimeMillis();
    }

    /**
     * 判断是否是否刷新
     * @return true 刷新 false 不刷新
     */
    public boolean needReload() {
        long nowMillis = System.currentTimeMillis();
        long totalMillis = nowMillis - mLastLoadMillis;
        // Strictly greater; needReload never calls mark(), so it keeps returning true and
        // reloading until the caller marks.
        if (totalMillis > mDeltaMillis) {
            mIReload.reloadByAutoReloader();
            return true;
        }
        return false;
    }

    /**
     * 刷新接口，目标类需要实现此接口
     */
    public interface IReload {
        void reloadByAutoReloader();
    }
}
