// Stand-in for Appboy's Unity activity wrapper (com.appboy.unity.AppboyUnityActivityWrapper), the
// marketing SDK's lifecycle hooks: records and sends nothing.
package com.appboy.unity;

import android.app.Activity;
import android.content.Intent;

public class AppboyUnityActivityWrapper {

    public void onCreateCalled(Activity activity) {
    }

    public void onNewIntentCalled(Intent intent, Activity activity) {
    }

    public void onStartCalled(Activity activity) {
    }

    public void onResumeCalled(Activity activity) {
    }

    public void onPauseCalled(Activity activity) {
    }

    public void onStopCalled(Activity activity) {
    }
}
