package us.renbenix.cc.utils;

/**
 * 调试类工具
 */

public class DebugUtil {

    /**
     * 查看当前是否为debug模式
     * @return true 则为debug
     */
    public static boolean isDebug() {
        // Fixed to false, so every isDebug() check takes the non-debug branch.
        return false;
    }
}
