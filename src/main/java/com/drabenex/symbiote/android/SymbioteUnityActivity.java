/*
 * Hosts the Unity player and passes Android lifecycle events to two parties. The Appboy Unity
 * wrapper is created in onCreate and is then told about start, resume, pause, stop and new
 * intents. The SymbioteUnityActivityListener array receives only creation and new intents. The
 * wrapper must exist before onStart runs, and Android ensures this by always calling onCreate
 * first.
 */
package com.drabenex.symbiote.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.appboy.unity.AppboyUnityActivityWrapper;
import com.drabenex.symbiote.android.fcm.SymbioteFCMActivityListener;
import com.unity3d.player.UnityPlayerActivity;

public class SymbioteUnityActivity extends UnityPlayerActivity {

    private static final String TAG = SymbioteFCMActivityListener.class.getSimpleName();

    /**
     * Null until createAppboyActivity runs in onCreate; every later lifecycle method dereferences
     * it.
     */
    private AppboyUnityActivityWrapper mAppboyUnityActivityWrapper;

    /**
     * Each listener receives onCreate and onNewIntent calls in array order, so adding an entry
     * here is all the registration a listener needs.
     */
    private SymbioteUnityActivityListener[] Listeners = {
            new SymbioteFCMActivityListener(),
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        // Runs after the Unity player's own setup and before the listeners receive the launch
        // intent.
        createAppboyActivity();

        for (SymbioteUnityActivityListener listener : Listeners) {
            // getIntent() here is the intent that launched the activity; intents that arrive later
            // come through onNewIntent instead.
            listener.onCreate(savedInstanceState, this, getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.v(TAG, "onNewIntent");

        super.onNewIntent(intent);

        processAppboyIntent(intent);

        for (SymbioteUnityActivityListener listener : Listeners) {
            listener.onNewIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        Log.v(TAG, "onStart");

        super.onStart();

        mAppboyUnityActivityWrapper.onStartCalled(this);
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume");

        super.onResume();

        mAppboyUnityActivityWrapper.onResumeCalled(this);
    }

    @Override
    public void onPause() {
        // On pause and stop the wrapper is notified before the superclass, the reverse of start
        // and resume, where super runs first.
        mAppboyUnityActivityWrapper.onPauseCalled(this);

        Log.v(TAG, "onPause");

        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");

        mAppboyUnityActivityWrapper.onStopCalled(this);

        super.onStop();
    }

    private void createAppboyActivity() {
        Log.v(TAG, "createAppboyActivity");

        mAppboyUnityActivityWrapper = new AppboyUnityActivityWrapper();
        mAppboyUnityActivityWrapper.onCreateCalled(this);
    }

    private void processAppboyIntent(Intent intent) {
        Log.v(TAG, "processAppboyIntent");

        mAppboyUnityActivityWrapper.onNewIntentCalled(intent, this);
    }
}
