/*
 * A shared top bar that switches between a dashboard layout (logo, menu and friends buttons,
 * unread badge) and titled layouts (plain title, chat counter or a help button). The mode methods
 * only toggle visibility and text on child views looked up once at construction, so whichever was
 * called last decides what shows. setTitle is the common base: setGameScoreTitle, setTitleOnly and
 * setTitleAndChatCount call it and then adjust the chat counter. Click handlers are set separately
 * and survive mode changes, because modes never touch listeners.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.wordcrack.utils.MetricsHelper;

public class HeaderView extends RelativeLayout {

    private TextView titleView;
    private CustomFontTextView chatCountView;
    private CustomFontTextView saveButton;
    private ImageView logoView;
    private TextView unreadMessagesView;

    private LinearLayout menuLayout;
    private LinearLayout friendsLayout;

    public HeaderView(Context context) {
        super(context);
        initViews();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor runs this, so all child fields are non-null once the object exists. The
     * title starts empty until a mode method sets it.
     */
    private void initViews() {
        inflate(getContext(), R.layout.header_view_layout, this);
        menuLayout = (LinearLayout) findViewById(R.id.header_menu_linear);
        friendsLayout = (LinearLayout) findViewById(R.id.header_friends_linear);
        chatCountView = (CustomFontTextView) findViewById(R.id.header_chat_count);
        titleView = (TextView) findViewById(R.id.title_header);
        logoView = (ImageView) findViewById(R.id.logo);
        saveButton = (CustomFontTextView) findViewById(R.id.header_save_button);
        unreadMessagesView = (TextView) findViewById(R.id.unreadMessages);
        titleView.setText("");
    }

    /**
     * Unlike setTitle, this leaves the chat counter and save button in whatever visibility they
     * already had.
     */
    public void setTextOnly(String text) {
        titleView.setText(text);
        logoView.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        friendsLayout.setVisibility(View.GONE);
    }

    public void setSaveAction(View.OnClickListener listener) {
        saveButton.setOnClickListener(listener);
    }

    /**
     * This sets the listener on the same save button as setSaveAction, which setPowerupsMode
     * relabels as help, so the later call of the two wins.
     */
    public void setHelpAction(View.OnClickListener listener) {
        saveButton.setOnClickListener(listener);
    }

    public void setMenuAction(View.OnClickListener listener) {
        menuLayout.setOnClickListener(listener);
    }

    public void setFriendsAction(View.OnClickListener listener) {
        friendsLayout.setOnClickListener(listener);
    }

    public void setChatAction(View.OnClickListener listener) {
        chatCountView.setOnClickListener(listener);
    }

    /**
     * The chat counter is not hidden here; it stays as the previous mode left it. The button is
     * widened to 70 dp, converted to pixels for the current screen density.
     */
    public void setPowerupsMode() {
        titleView.setText(getResources().getString(R.string.pick_powerups));
        logoView.setVisibility(GONE);
        menuLayout.setVisibility(GONE);
        friendsLayout.setVisibility(GONE);
        saveButton.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams params = (LayoutParams) saveButton.getLayoutParams();
        params.width = MetricsHelper.dipsToPixelsInt(70);
        saveButton.setLayoutParams(params);

        saveButton.setText(getResources().getString(R.string.help));
    }

    public void setGameScoreTitle() {
        setTitle(getResources().getString(R.string.game_score));
    }

    /**
     * The chat counter is made visible here, so callers that want it hidden must hide it
     * afterwards, as setTitleOnly does.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        logoView.setVisibility(GONE);
        menuLayout.setVisibility(GONE);
        friendsLayout.setVisibility(GONE);
        chatCountView.setVisibility(VISIBLE);
    }

    /**
     * A null title makes setTitleAndChatCount fall back to the game score title.
     */
    public void setChatCount(int unreadMessagesCount) {
        setTitleAndChatCount(null, unreadMessagesCount);
    }

    public void setTitleOnly(int titleId) {
        setTitle(getContext().getResources().getString(titleId));
        // This must come after setTitle, which would otherwise show the counter again.
        chatCountView.setVisibility(View.GONE);
    }

    public void setTitleAndChatCount(String title, int unreadMessagesCount) {
        if(title == null) {
            setGameScoreTitle();
        } else {
            setTitle(title);
        }
        // For example, 3 shows "3" and 12 shows "9+". Zero or a negative count gives the inactive
        // icon with no text, yet the counter stays visible in both branches.
        if(unreadMessagesCount > 0) {
            chatCountView.setBackgroundResource(R.drawable.header_chatactive);
            chatCountView.setVisibility(View.VISIBLE);
            if(unreadMessagesCount > 9) {
                chatCountView.setText("9+");
            } else {
                chatCountView.setText(String.valueOf(unreadMessagesCount));
            }
        }else{
            chatCountView.setBackgroundResource(R.drawable.header_chat);
            chatCountView.setText("");
            chatCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dashboard's header: logo, menu and friends buttons, and the number of unread
     * conversations ("9+" above nine, hidden at zero).
     */
    public void inDashboardMode(int unreadConversations) {
        titleView.setText("");
        logoView.setVisibility(VISIBLE);
        menuLayout.setVisibility(VISIBLE);
        friendsLayout.setVisibility(VISIBLE);
        chatCountView.setVisibility(GONE);
        saveButton.setVisibility(GONE);
        if (unreadConversations > 0) {
            unreadMessagesView.setText(unreadConversations > 9 ? "9+" : String.valueOf(unreadConversations));
            unreadMessagesView.setVisibility(VISIBLE);
        } else {
            unreadMessagesView.setVisibility(GONE);
        }
    }
}
