/*
 * Builds the chat row of the friends panel and binds its child views. The constructor registers
 * this object on its own change notifier and fetches the shared options manager. build()
 * constructs the row and calls onFinishInflate(), which inflates the friends_panel_chat_view
 * layout into this group once and then fires the notifier. That notification reaches
 * onViewChanged(), which looks up each child by id into the inherited fields and only then calls
 * configure().
 */
package com.drabenex.gamescommon.menu.friends.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drabenex.gamescommon.menu.friends.FriendsPanelOptionsManager_;
import com.drabenex.tools.widget.UsernameCustomFontTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendsPanelChatView_ extends FriendsPanelChatView
    implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate() so that a second call does not inflate the layout again
     * and duplicate the children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FriendsPanelChatView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this rather than the constructor alone: the constructor does not inflate, so the view
     * fields stay null until onFinishInflate() runs.
     */
    public static FriendsPanelChatView build(Context context) {
        FriendsPanelChatView_ instance = new FriendsPanelChatView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.drabenex.wordcrack.lite.R.layout.friends_panel_chat_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this row's notifier so the listener registration below lands on it, and
        // restores the previous notifier afterwards so later registrations do not go to this row.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mFriendsPanelOptionsManager = FriendsPanelOptionsManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per inflation; each lookup is cast to the type its field declares.
        userStatus = hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.userStatus);
        btnProfile = hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.btnProfile);
        lastChat = ((TextView) hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.lastChat));
        btnDelete = hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.btnDelete);
        userIcon = ((ViewSwitcher) hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.userIcon));
        unreadMessages = ((TextView) hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.unreadMessages));
        options = ((LinearLayout) hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.options));
        username = ((UsernameCustomFontTextView) hasViews.findViewById(com.drabenex.wordcrack.lite.R.id.username));
        // Called last because configure() may touch any of the fields bound above.
        configure();
    }
}
