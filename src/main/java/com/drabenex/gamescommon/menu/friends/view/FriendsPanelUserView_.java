/*
 * Builds the friend user row of the friends panel and binds its child views. Construction swaps in
 * this row's own notifier, registers the row as its listener and fetches the shared options
 * manager. build() then inflates friends_panel_user_view once and fires the notifier, so
 * onViewChanged() fills the chat, play, options, name, status and icon fields before configure()
 * applies the row background.
 */
package com.drabenex.gamescommon.menu.friends.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.drabenex.gamescommon.menu.friends.FriendsPanelOptionsManager_;
import com.drabenex.tools.widget.UsernameCustomFontTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendsPanelUserView_ extends com.drabenex.gamescommon.menu.friends.view.FriendsPanelUserView
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate() call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FriendsPanelUserView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a row whose fields are already bound, ready for loadData().
     */
    public static FriendsPanelUserView build(Context context) {
        FriendsPanelUserView_ instance = new FriendsPanelUserView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.drabenex.wordcrack.lite.R.layout.friends_panel_user_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap scopes listener registration to this row; the previous notifier is put back
        // once the row is registered.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mFriendsPanelOptionsManager = FriendsPanelOptionsManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup must find its id in the inflated layout, or the matching field stays null
        // and loadData() fails when it uses it.
        btnChat = hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.btnChat);
        btnPlay = hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.btnPlay);
        options = ((LinearLayout) hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.options));
        username = ((UsernameCustomFontTextView) hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.username));
        userStatus = hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.userStatus);
        userIcon = ((ViewSwitcher) hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.userIcon));
        // configure() runs after every field is set.
        configure();
    }
}
