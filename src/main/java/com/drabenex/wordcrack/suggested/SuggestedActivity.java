/*
 * Backs the shared suggested-opponent screen: the base activity takes its first fragment from
 * getInitialContent, and goToProfile opens this app's profile screen for a chosen user, tagging
 * the request with a "suggested" origin string.
 */
package com.drabenex.wordcrack.suggested;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.suggestedopponent.BaseSuggestedActivity;
import com.drabenex.gamescommon.suggestedopponent.SuggestedFragment_;
import com.drabenex.wordcrack.menu.ProfileActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class SuggestedActivity extends BaseSuggestedActivity {

    @Bean
    protected CommonDataSource mCommonDataSource;

    @Override
    protected Fragment getInitialContent() {
        Fragment frag = SuggestedFragment_.getNewFragment(this);
        return frag;
    }

    @Override
    public void goToProfile(long userId) {
        // The third argument is a fixed origin label for this entry point.
        Intent profileIntent = ProfileActivity.newIntentForUserId(this, userId, "suggested");
        startActivity(profileIntent);
    }
}
