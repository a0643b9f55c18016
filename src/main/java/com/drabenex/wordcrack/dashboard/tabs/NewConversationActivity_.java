/*
 * Builds and launches the new-conversation screen, and wires its services and view-change
 * notifications around the parent activity. onCreate installs this activity's notifier, fills the
 * service fields, runs the parent's onCreate, and then puts the prior notifier back. Any
 * setContentView made during creation therefore reaches the listeners registered on this activity.
 * Each setContentView variant forwards to the platform first and then notifies those listeners,
 * and the nested builder creates intents aimed at this class.
 */
package com.drabenex.wordcrack.dashboard.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.friends.ProfileNavigator;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.tools.social.cover.CoverLoaderFactory;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewConversationActivity_ extends NewConversationActivity
  implements HasViews
{
  /**
   * Holds the listeners that are told each time a content view is set; it is the current notifier
   * only for the span of onCreate.
   */
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public static IntentBuilder createIntentBuilder(Context context)
  {
    return new IntentBuilder(context);
  }

  /**
   * Fills the three service fields from their shared instances. It runs before the parent's
   * onCreate, so those fields are already set when that code runs. The bundle is not read.
   */
  private void initServices(Bundle bundle)
  {
    this.coverLoaderFactory = CoverLoaderFactory.getInstance(this);
    this.facebookUserResolver = ProfileNavigator.getInstance(this);
    this.loginDataSource = LoginDataSourceFactory.getInstance(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Older platforms do not route the back key to onBackPressed() on their own
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4))
    {
      int i = event.getRepeatCount();
      if (i == 0)
        onBackPressed();
    }
    // Super always runs, so on old platforms the back key both triggers onBackPressed and gets the
    // default handling; a held key, with a repeat count above zero, skips onBackPressed.
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
    initServices(bundle);
    super.onCreate(bundle);
    // Restoring the previous notifier stops later view changes from being routed to this
    // activity's listeners.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewInjector.notifyViewChanged(this);
  }

  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
  {
    public IntentBuilder(Context context)
    {
      super(context, NewConversationActivity_.class);
    }

    @Override
    public void startForResult(int requestCode)
    {
      // Only an activity can receive a result; from any other context the screen just starts.
      if (context instanceof Activity)
        ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
      else
        context.startActivity(intent, lastOptions);
    }
  }
}
