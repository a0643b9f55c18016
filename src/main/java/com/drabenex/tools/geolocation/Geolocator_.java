/*
 * Generated singleton for Geolocator: the first getInstance_ call creates it, with mContext set to
 * the application context so the shared object never holds on to an activity.
 */
package com.drabenex.tools.geolocation;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Geolocator_
    extends Geolocator
{

    private static Geolocator_ instance_;

    private Context context_;

    private Geolocator_(Context context) {
        context_ = context;
    }

    public static Geolocator_ getInstance_(Context context) {
        if ((instance_ == null)) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Later calls ignore their context argument.
            instance_ = new Geolocator_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
    }

}
