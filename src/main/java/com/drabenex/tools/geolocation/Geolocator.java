package com.drabenex.tools.geolocation;

import android.content.Context;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Where the device is, for the profile's location. Held by the profile header.
 */
@EBean(scope = EBean.Scope.Singleton)
public class Geolocator {

    @RootContext
    Context mContext;
}
