/*
 * Holds a process-wide singleton list of data-change listeners that callers add and remove.
 */
package us.renbenix.cc.user.module;

import java.util.ArrayList;
import java.util.List;

public class UserDataManager {
    private List<IDataChangeCallback> mCallbacks = new ArrayList<>();
    private static final UserDataManager MANAGER = new UserDataManager();

    public static UserDataManager instance() {
        return MANAGER;
    }

    private UserDataManager() {
    }

    /**
     * Removing before adding keeps each listener in the list at most once and moves a
     * re-registered one to the end.
     */
    public void registerCallback(IDataChangeCallback callback) {
        mCallbacks.remove(callback);
        mCallbacks.add(callback);
    }

    public void unregisterCallback(IDataChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    public interface IDataChangeCallback {
        void onDataChanged();
    }
}
