/*
 * Readies SettingsActivity by filling its eleven service fields before the parent's onCreate and
 * by firing this activity's view-change notifier whenever content is set. onCreate swaps in that
 * notifier, injects, lets the parent build, and then puts back the notifier that was current
 * before. This keeps the swap limited to this activity's creation, and every field is already set
 * by the time the parent's setup reads it.
 */
package com.drabenex.wordcrack.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.AppSettingsFactory;
import com.drabenex.gamescommon.PreferenceStoreFactory;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.login.datasource.RegistrationStore;
import com.drabenex.gamescommon.notification.NotificationCenterFactory;
import com.drabenex.gamescommon.shop.ShopManagerFactory;
import com.drabenex.tools.helper.ToolsHelperFactory;
import com.drabenex.tools.lifecycle.LifecycleHelperFactory;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsProvider;
import com.drabenex.wordcrack.services.WordCrackServices;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsActivity_
    extends SettingsActivity
    implements HasViews
{

    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(activityHelper);
        injectFields(bundle);
        // The parent's onCreate may rely on any of the fields injected above, so the injection
        // must come first; moved after this call, they would still be null here.
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    private void injectFields(Bundle bundle) {
        notificationCenter = NotificationCenterFactory.getInstance(this);
        toolsHelper = ToolsHelperFactory.getInstance(this);
        loginDataSource = LoginDataSourceFactory.getInstance(this);
        wordStore = WordCrackServices.getInstance(this);
        shopObserver = ShopManagerFactory.getInstance(this);
        lifecycleListener = LifecycleHelperFactory.getInstance(this);
        // Filled from the same factory and Context as loginDataSource above.
        userDataSource = LoginDataSourceFactory.getInstance(this);
        // Obtained from RegistrationStore's own getInstance rather than through a factory class.
        registrationStore = RegistrationStore.getInstance(this);
        preferences = PreferenceStoreFactory.getInstance(this);
        analyticsTracker = AnalyticsProvider.getInstance(this);
        appSettings = AppSettingsFactory.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only once the parent has installed the layout, so listeners can look up views in
        // it.
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Older platforms do not route the back key to onBackPressed
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Only the first, non-repeated back press calls onBackPressed; the event still
                    // goes on to the parent afterwards.
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
