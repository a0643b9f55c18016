// Stand-in for the Unity player (com.unity3d.player.UnityPlayer), the engine that hosts the Unity
// client: there is no engine or scene here, so a message sent to a game object is only logged.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    /** The activity hosting the player; set by UnityPlayerActivity. */
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.v("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
