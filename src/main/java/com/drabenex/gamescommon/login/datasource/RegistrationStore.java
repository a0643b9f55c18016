package com.drabenex.gamescommon.login.datasource;

import android.content.Context;

/**
 * The device's push registration, kept with the signed-in user. The login data source is the
 * store; the factory methods hand it out.
 */
public interface RegistrationStore {

    void setRegistrationId(String registrationId);

    void registerDevice(String registrationId);

    void registerForNotifications();

    static LoginDataSource getInstance(Context context) {
        return LoginDataSource_.getInstance_(context);
    }

    static LoginManager create(Context context) {
        return LoginDataSource_.getInstance_(context);
    }
}
