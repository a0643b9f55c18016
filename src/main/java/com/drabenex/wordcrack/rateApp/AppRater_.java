/*
 * Adds view-change notification and an old-platform back-key path to the AppRater activity. During
 * onCreate, this activity's own OnViewChangedNotifier is made the current one, so anything that
 * registers for view changes while the parent builds itself attaches here. Each setContentView
 * overload then fires that notifier once the layout is in place.
 */
package com.drabenex.wordcrack.rateApp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppRater_
    extends AppRater
    implements HasViews
{

    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is restored after the parent's onCreate, so the swap covers only
        // this activity's creation.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(activityHelper);
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    private void injectExtras(Bundle bundle) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the parent has installed the layout, so listeners can look up views in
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
                    // A repeat count of zero means only the first press calls onBackPressed, not
                    // the repeats while the key is held; the event still goes on to the parent
                    // either way.
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
