/*
 * Relays album create, update and delete events inside the app through broadcasts. The event codes
 * are separate bits, so callers can OR them into a mask. registerCallback turns the mask into an
 * IntentFilter and stores one observer. notifyDataChange sends one package-limited broadcast for
 * each set bit. onReceive maps the action back to its event code and hands the album to the
 * observer. unregisterCallback should follow a matching registerCallback on the same Context,
 * because Android throws when it unregisters a receiver that was never registered.
 */
package us.renbenix.cc.album.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import us.renbenix.cc.sdk.model.album.CCAlbum;

public class AlbumDataReceiver extends BroadcastReceiver {

	/**
	 * The codes are distinct bits. For example, EVENT_ALBUM_CREATE | EVENT_ALBUM_DELETE = 0x101
	 * selects two actions.
	 */
	public static final int EVENT_ALBUM_CREATE = 0x1;
	public static final int EVENT_ALBUM_UPDATE = 0x10;
	public static final int EVENT_ALBUM_DELETE = 0x100;

	private static final String ACTION_ALBUM_CREATED = "album_created";
	private static final String ACTION_ALBUM_UPDATED = "album_updated";
	private static final String ACTION_ALBUM_DELETED = "album_deleted";

	public static final String PARAM_KEY_ALBUM = "album";

	private IAlbumDataObserver mObserver;

	@Override
	public void onReceive(Context context, Intent intent) {
		String actionStr = intent.getAction();
		int action = 0;

		if (actionStr.equals(ACTION_ALBUM_CREATED)) {
			action = EVENT_ALBUM_CREATE;
		} else if (actionStr.equals(ACTION_ALBUM_UPDATED)) {
			action = EVENT_ALBUM_UPDATE;
		} else if (actionStr.equals(ACTION_ALBUM_DELETED)) {
			action = EVENT_ALBUM_DELETE;
		} else {
			// Broadcasts with any other action are ignored.
			return;
		}

		// The album is null when the sender attached no extra.
		CCAlbum album = (CCAlbum) intent.getSerializableExtra(PARAM_KEY_ALBUM);

		if (mObserver != null) {
			mObserver.onAlbumChanged(action, album);
		}
	}

	public void registerCallback(Context context, int actions,
			IAlbumDataObserver observer) {
		IntentFilter intentFilter = new IntentFilter();

		if ((actions & EVENT_ALBUM_CREATE) != 0) {
			intentFilter.addAction(ACTION_ALBUM_CREATED);
		}

		if ((actions & EVENT_ALBUM_UPDATE) != 0) {
			intentFilter.addAction(ACTION_ALBUM_UPDATED);
		}

		if ((actions & EVENT_ALBUM_DELETE) != 0) {
			intentFilter.addAction(ACTION_ALBUM_DELETED);
		}

		// On API 33 and later the receiver is registered as not exported, so it gets only
		// broadcasts from inside the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, intentFilter);
		}
		// Each receiver holds one observer. Registering again replaces the observer and adds
		// another registration.
		mObserver = observer;
	}

	public void unregisterCallback(Context context) {
		context.unregisterReceiver(this);
	}

	/**
	 * Sends one broadcast for each bit set in actions. For example, 0x11 sends "album_created" and
	 * then "album_updated", both carrying the same album.
	 */
	public static void notifyDataChange(Context context, int actions,
			CCAlbum album) {
		if ((actions & EVENT_ALBUM_CREATE) != 0) {
			Intent intent = new Intent();
			intent.setAction(ACTION_ALBUM_CREATED);
			// setPackage limits delivery to this app's own receivers.
			intent.setPackage(context.getPackageName());
			intent.putExtra(PARAM_KEY_ALBUM, album);
			context.sendBroadcast(intent);
		}

		if ((actions & EVENT_ALBUM_UPDATE) != 0) {
			Intent intent = new Intent();
			intent.setAction(ACTION_ALBUM_UPDATED);
			intent.setPackage(context.getPackageName());
			intent.putExtra(PARAM_KEY_ALBUM, album);
			context.sendBroadcast(intent);
		}

		if ((actions & EVENT_ALBUM_DELETE) != 0) {
			Intent intent = new Intent();
			intent.setAction(ACTION_ALBUM_DELETED);
			intent.setPackage(context.getPackageName());
			intent.putExtra(PARAM_KEY_ALBUM, album);
			context.sendBroadcast(intent);
		}
	}

	public interface IAlbumDataObserver {
		void onAlbumChanged(int action, CCAlbum album);
	}

}
