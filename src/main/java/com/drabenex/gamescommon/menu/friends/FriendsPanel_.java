/*
 * Builds the friends panel view. The constructor injects shared singletons. Inflating the layout
 * then fires onViewChanged, which binds the search panel, field, buttons and list and sends the
 * two button clicks to the parent class's handlers. Code creates the panel through build, while
 * inflation from XML reaches onFinishInflate through the framework.
 */
package com.drabenex.gamescommon.menu.friends;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabenex.gamescommon.datasource.CommonDataSource_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.wordcrack.lite.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendsPanel_ extends FriendsPanel implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is called both by build and
     * by the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FriendsPanel_(Context context) {
        super(context);
        init_();
    }

    public static FriendsPanel build(Context context) {
        FriendsPanel_ instance = new FriendsPanel_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are attached with this view as their parent, so the
            // findViewById calls in onViewChanged search them.
            inflate(getContext(), R.layout.friends_panel_layout, this);
            // Notifying only after inflation means the ids looked up in onViewChanged already
            // exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Calling super last lets the parent's onFinishInflate see the widget fields already
        // bound.
        super.onFinishInflate();
    }

    private void init_() {
        // While this view's own notifier is installed, the registration below attaches this
        // listener to it. The previous notifier is then restored for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mFriendsPanelOptionsManager = FriendsPanelOptionsManager_.getInstance_(getContext());
        mCommonDataSource = CommonDataSource_.getInstance_(getContext());
        mAnalyticsLogger = AnalyticsLogger_.getInstance_(getContext());
        mFriendsPanelDataManager = FriendsPanelDataManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchPanel = ((LinearLayout) hasViews.findViewById(R.id.searchPanel));
        searchButton = ((ImageButton) hasViews.findViewById(R.id.searchButton));
        friendsList = ((ListView) hasViews.findViewById(R.id.friendsList));
        clearFilterButton = ((ImageButton) hasViews.findViewById(R.id.clearFilterButton));
        searchField = ((EditText) hasViews.findViewById(R.id.searchField));
        // A missing id yields null, in which case no click listener is set and that click is
        // ignored.
        View view = hasViews.findViewById(R.id.searchButton);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FriendsPanel_.this.searchButtonClicked();
                }
            });
        }
        view = hasViews.findViewById(R.id.clearFilterButton);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FriendsPanel_.this.clearFilterButtonClicked();
                }
            });
        }
    }

}
