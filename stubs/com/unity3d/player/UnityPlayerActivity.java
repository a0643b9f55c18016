// Stand-in for the Unity player's host activity (com.unity3d.player.UnityPlayerActivity): an empty
// screen that makes itself the player's current activity; no engine runs.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
