/*
 * Hosts the topic recommendation fragment in a container layout. One startMe helper puts a topic
 * object into a bundle stored under KEY_INTENT_OBJECT. The other puts only an id string under
 * KEY_TAG_ID. addFragment passes that nested bundle as the fragment's arguments, so the fragment
 * gets arguments only from the topic-object launcher.
 */
package us.renbenix.cc.feed.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import us.renbenix.cc.R;
import us.renbenix.cc.feed.controller.fragment.CCFeedUserTopicRecommandFragment;
import us.renbenix.cc.sdk.model.feed.CCFeedUserTopicRecommand;
import us.renbenix.cc.widget.CCBaseFragmentActivity;

public class CCFeedTopicRecommendActivity extends CCBaseFragmentActivity {

    /**
     * Intent extra key for the nested bundle that becomes the fragment's arguments.
     */
    private static final String KEY_INTENT_OBJECT = "key_intent_bundle";
    public static final String KEY_TOPIC_OBJECT = "key_topic";
    public static final String KEY_TAG_ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feed_user_topic_recommend_fragment_container);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // only on a fresh start keeps a second copy out of the container.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void addFragment() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if(intent != null) {
            // Only the nested bundle is read and the KEY_TAG_ID extra is not, so a launch through
            // startMe(Activity, String) gives the fragment null arguments.
            bundle = intent.getBundleExtra(KEY_INTENT_OBJECT);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        CCFeedUserTopicRecommandFragment fragment = new CCFeedUserTopicRecommandFragment();
        fragment.setArguments(bundle);
        ft.add(R.id.id_feed_user_topic_recommend_fragment_container, fragment);
        ft.commit();
    }

    public static void startMe(Activity activity, String id) {
        Intent intent = new Intent(activity,CCFeedTopicRecommendActivity.class);
        intent.putExtra(KEY_TAG_ID, id);
        activity.startActivity(intent);

    }
    /**
     * The topic travels as a Serializable inside a bundle, which addFragment later passes to the
     * fragment as a whole.
     */
    public static void startMe(Activity activity, CCFeedUserTopicRecommand tag) {
        Intent intent = new Intent(activity,CCFeedTopicRecommendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TOPIC_OBJECT, tag);
        intent.putExtra(KEY_INTENT_OBJECT,bundle);
        activity.startActivity(intent);
    }
}
