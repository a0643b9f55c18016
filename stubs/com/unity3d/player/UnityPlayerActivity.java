// Stand-in for the Unity player's host activity (com.unity3d.player.UnityPlayerActivity): an empty
// screen that makes itself the player's current activity; no engine or scene runs. The client's
// Unity scripts call the push bridge's notifyApplicationIsReady once the player is up; with no
// scripts here, the stand-in makes that call itself, by name as they do.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerActivity extends Activity {

    private static final String PUSH_BRIDGE = "com.drabenex.symbiote.android.fcm.service.UnityBridge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        try {
            Class.forName(PUSH_BRIDGE).getMethod("notifyApplicationIsReady").invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.v("UnityPlayerActivity", "no push bridge", e);
        }
    }
}
