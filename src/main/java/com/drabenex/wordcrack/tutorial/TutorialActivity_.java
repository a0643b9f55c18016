/*
 * Builds the tutorial activity with its collaborators taken from factories, then runs the base
 * setup under this activity's own view-change notifier. Each setContentView overload passes the
 * layout to the base first and then notifies, so anything waiting on views sees them in place. On
 * SDK levels below 5 the back key is turned into onBackPressed by hand.
 */
package com.drabenex.wordcrack.tutorial;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.notification.NotificationCenterFactory;
import com.drabenex.gamescommon.shop.ShopManagerFactory;
import com.drabenex.tools.helper.ToolsHelperFactory;
import com.drabenex.wordcrack.services.WordCrackServices;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Tutorial screen that sets the base activity's collaborators before the base onCreate; onStart
 * and onResume need shopObserver and notificationCenter.
 */
public final class TutorialActivity_
    extends TutorialActivity
    implements HasViews
{

    /**
     * Notifier made current only while onCreate runs; each setContentView call reports view
     * changes to it.
     */
    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(activityHelper);
        injectFields(bundle);
        super.onCreate(bundle);
        // Puts back the notifier that was current before, so the swap stays limited to this
        // onCreate.
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    private void injectFields(Bundle bundle) {
        // Each collaborator comes from its own factory, given this activity as context.
        toolsHelper = ToolsHelperFactory.getInstance(this);
        wordStore = WordCrackServices.getInstance(this);
        shopObserver = ShopManagerFactory.getInstance(this);
        loginDataSource = LoginDataSourceFactory.getInstance(this);
        notificationCenter = NotificationCenterFactory.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
                    // A repeat count of 0 means holding Back calls onBackPressed once rather than
                    // on every auto-repeat.
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        // The base handler still runs for every key, Back included.
        return super.onKeyDown(keyCode, event);
    }

}
