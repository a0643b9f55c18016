/*
 * Sets ReportActivity's credentials manager before the base onCreate and tells listeners whenever
 * a content view is set. During onCreate, this activity's own notifier stands in for the current
 * one, so listeners the base registers while building its content attach here. Each setContentView
 * then notifies them once the new view hierarchy is in place.
 */
package com.drabenex.wordcrack.report;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.login.datasource.CredentialsManager_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete ReportActivity: sets its bean before the base onCreate, which builds the content fragment.
 */
public final class ReportActivity_
    extends ReportActivity
    implements HasViews
{

    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(activityHelper);
        mCredentialsManager = CredentialsManager_.getInstance_(this);
        super.onCreate(bundle);
        // Puts back the notifier that was current before, so later code does not register on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousScope);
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
        // Below platform level 5, the back key becomes one onBackPressed call and key repeats are
        // ignored; the event still goes on to the base.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
