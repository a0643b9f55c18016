/*
 * Contract for objects that SymbioteUnityActivity notifies when it is created and whenever it
 * receives a new intent.
 */
package com.drabenex.symbiote.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface SymbioteUnityActivityListener {
    void onCreate (Bundle savedInstanceState, Context context, Intent intent);
    void onNewIntent(Intent intent);
}
