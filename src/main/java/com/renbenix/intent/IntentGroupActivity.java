/*
 * Declares a subclass of the group editing activity that adds no behaviour of its own.
 */
package com.renbenix.intent;

import us.renbenix.sdk.GroupActivity;

public class IntentGroupActivity extends GroupActivity {
}
