package us.renbenix.cc.common.db;

import android.content.Context;

/**
 * 本地数据库初始化
 * <p>
 * The type Database manager.
 */
public class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();
    private CCDBHelper mHelper;

    private DatabaseManager() {
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns without touching an existing helper when the storage check fails or context is null.
     * A construction that throws clears the helper to null.
     */
    public void init(Context context) {
        if (!CCDBHelper.isDatabaseDirectoryExist() || context == null) {
            return;
        }

        try {
            mHelper = new CCDBHelper(context);

        } catch (CCDBException e) {
            e.printStackTrace();
            mHelper = null;
        }

    }

    /**
     * Gets helper.
     *
     * @return the helper
     */
    public CCDBHelper getHelper() {
        return mHelper;
    }

    /**
     * Reset db helper.
     */
    public void resetDBHelper() {
        mHelper = null;
    }
}
