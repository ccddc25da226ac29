/*
 * Passes feed-created events between parts of the app as broadcasts limited to the app's own
 * package. notifyDataChange sends a feed_created intent carrying the feed under the album key. A
 * receiver registered through registerCallback turns that extra back into a CCFeed and passes it
 * to its one observer. Each receiver must be registered before unregisterCallback is called on it.
 */
package us.renbenix.cc.feed.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import us.renbenix.cc.sdk.model.feed.CCFeed;

public class FeedDataReceiver extends BroadcastReceiver {

    public static final int EVENT_FEED_CREATED = 1;

    public static final String PARAM_KEY_FEED = "album";

    private IFeedDataObserver mObserver;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("feed_created")) {
            int changeEvent = EVENT_FEED_CREATED;
            Object extra = intent.getSerializableExtra(PARAM_KEY_FEED);
            // A missing extra, or one of another type, gives a null feed, which the observer still
            // receives.
            CCFeed feed = extra instanceof CCFeed ? (CCFeed) extra : null;
            if (mObserver != null) {
                mObserver.onFeedDataChanged(changeEvent, feed);
            }
        }
    }

    public void registerCallback(Context context, int eventMask, IFeedDataObserver observer) {
        IntentFilter intentFilter = new IntentFilter();
        // eventMask is a bit set; without the EVENT_FEED_CREATED bit the filter has no action and
        // the receiver gets no broadcasts.
        if ((eventMask & EVENT_FEED_CREATED) != 0) {
            intentFilter.addAction("feed_created");
        }
        // From Android 13, a receiver registered at runtime must declare whether it is exported;
        // not-exported keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
        this.mObserver = observer;
    }

    public void unregisterCallback(Context context) {
        context.unregisterReceiver(this);
    }

    public static void notifyDataChange(Context context, int changeEvent, CCFeed feed) {
        Intent intent = null;
        if ((changeEvent & EVENT_FEED_CREATED) != 0) {
            intent = new Intent();
            intent.setAction("feed_created");
            intent.setPackage(context.getPackageName());
            intent.putExtra(PARAM_KEY_FEED, feed);
            context.sendBroadcast(intent);
        }

    }

    public interface IFeedDataObserver {
        void onFeedDataChanged(int changeEvent, CCFeed feed);
    }
}
