/*
 * Shows the help menu and opens a screen for each choice that the fragment reports through its
 * callbacks. Most choices record the same help-option analytics event and then start the help
 * detail screen with a page number, or the account or tutorial screen. The customer support choice
 * opens a web view at the address from the URL provider, titled with the support string, and
 * records no event.
 */
package com.drabenex.wordcrack.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabenex.gamescommon.AppSettings;
import com.drabenex.gamescommon.webview.UrlProvider;
import com.drabenex.gamescommon.webview.WebViewActivity;
import com.drabenex.wordcrack.WordCrackBaseFragmentActivity;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsEvent;
import com.drabenex.wordcrack.settings.AccountActivity;
import com.drabenex.wordcrack.tutorial.TutorialActivity;

public class HelpActivity extends WordCrackBaseFragmentActivity
        implements HelpFragment.Callbacks
{

    AnalyticsEvent analyticsTracker;
    AppSettings settings;
    protected UrlProvider urlProvider;

    public HelpActivity()
    {
    }

    public static Intent createIntent(Context context)
    {
        return new Intent(context, HelpActivity_.class);
    }

    @Override
    public void onGoHowToPlay()
    {
        // The same event constant is sent for every option; which option was chosen is not passed
        // along.
        analyticsTracker.trackEvent(AnalyticsEvent.HELP_OPTION_SELECTED);
        Intent intent = HelpDetailActivity.createIntent(this);
        // Page numbers used here are 0 for how to play, 1 for rules, 3 for other games, 4 for
        // terms of use, 5 for privacy policy and 6 from showHelpPageSix. HelpDetailActivity falls
        // back to 0 when the extra is absent.
        intent.putExtra("page", 0);
        startActivity(intent);
    }

    @Override
    public void onGoRules()
    {
        analyticsTracker.trackEvent(AnalyticsEvent.HELP_OPTION_SELECTED);
        Intent intent = HelpDetailActivity.createIntent(this);
        intent.putExtra("page", 1);
        startActivity(intent);
    }

    @Override
    protected Fragment createFragment()
    {
        return HelpFragmentFactory.create();
    }

    @Override
    public void onGoAccountInformation()
    {
        analyticsTracker.trackEvent(AnalyticsEvent.HELP_OPTION_SELECTED);
        startActivity(AccountActivity.createIntent(this));
    }

    @Override
    public void onGoOtherGames()
    {
        analyticsTracker.trackEvent(AnalyticsEvent.HELP_OPTION_SELECTED);
        Intent intent = HelpDetailActivity.createIntent(this);
        intent.putExtra("page", 3);
        startActivity(intent);
    }

    @Override
    public void onGoTermsOfUse()
    {
        analyticsTracker.trackEvent(AnalyticsEvent.HELP_OPTION_SELECTED);
        Intent intent = HelpDetailActivity.createIntent(this);
        intent.putExtra("page", 4);
        startActivity(intent);
    }

    @Override
    public void onGoPrivacyPolicy()
    {
        analyticsTracker.trackEvent(AnalyticsEvent.HELP_OPTION_SELECTED);
        Intent intent = HelpDetailActivity.createIntent(this);
        intent.putExtra("page", 5);
        startActivity(intent);
    }

    @Override
    public void onGoTutorial()
    {
        analyticsTracker.trackEvent(AnalyticsEvent.HELP_OPTION_SELECTED);
        Intent intent = TutorialActivity.createIntent(this);
        // Sent as false, so the tutorial starts with its first-time extra off.
        intent.putExtra(TutorialActivity.firstTimeExtra, false);
        startActivity(intent);
    }

    @Override
    public void onGoCustomerAtt()
    {
        // Uses the application context for both the web view builder and the URL lookup, and takes
        // the screen title from the shared support string resource.
        startActivity(WebViewActivity.newBuilder(getApplicationContext(), urlProvider.getUrl(getApplicationContext()).toString()).withTitle(getString(com.drabenex.R.string.support)).build());
    }

    /**
     * Not a callback override, so only a direct call reaches it; like the others, it tracks the
     * event before opening page 6.
     */
    public void showHelpPageSix()
    {
        analyticsTracker.trackEvent(AnalyticsEvent.HELP_OPTION_SELECTED);
        Intent intent = HelpDetailActivity.createIntent(this);
        intent.putExtra("page", 6);
        startActivity(intent);
    }

    @Override
    public boolean onPrepareOptions(Bundle bundle)
    {
        return false;
    }
}
