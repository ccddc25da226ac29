/*
 * Runs installation of the bundled effects off the UI thread as an AsyncTask and reports start and
 * finish to an optional listener.
 */
package us.renbenix.edit.sdk.core;

import android.os.AsyncTask;

import us.renbenix.edit.sdk.core.install.EffectManager;

final class InstallTask extends AsyncTask<Void, Integer, Boolean> {

    final InstallListener listener;

    InstallTask(InstallListener listener1) {
        listener = listener1;
    }

    /**
     * Runs on a background thread; the Boolean from installBundledEffects decides the finish code.
     */
    protected Boolean doInBackground(Void... params) {
        EffectManager manager = EffectManager.getInstance();
        return manager.installBundledEffects();
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs on the UI thread after doInBackground and maps true to 0, false to 1.
        if (result) {
            if (listener != null) {
                listener.onInstallFinish(0);
            }
        } else {
            if (listener != null) {
                listener.onInstallFinish(1);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work starts, so onInstallStart comes before
        // onInstallFinish.
        if (listener != null) {
            listener.onInstallStart();
        }
    }

}
