/*
 * List row reused in three forms: a friend row with avatar and arrow that opens a profile, a
 * friend row with an invite button, and a header with an optional invite-all button. Each show
 * method sets size, background and visibility for its form, and a row keeps those settings until
 * another of these methods runs. The friend and listener fields are shared: setFriend and
 * setOnInviteFriendListener feed the invite clicks, while setFriendClickAction reads the friend at
 * the moment it is called.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.gamescommon.view.AvatarView;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widgetv2.CustomFontButton;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.utils.MetricsHelper;
import com.drabenex.wordcrack.utils.StringUtils;

public class SimpleItemView extends RelativeLayout {

    // VIEWS ---------------------------------------------------------------------------------------

    private CustomFontTextView titleView;
    private CustomFontTextView descriptionView;
    private AvatarView avatar;
    private CustomFontButton inviteButton;
    private ImageView arrowImage;
    private View separator;

    // VARIABLES -----------------------------------------------------------------------------------

    private MixUserDTO friend;
    /**
     * Receives both single and invite-all clicks; showInviteHeader may replace it.
     */
    private FriendInviteListener inviteListener;

    // CONSTRUCTORS --------------------------------------------------------------------------------

    public SimpleItemView(Context context) {
        super(context);
        initViews();
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    // OPERATIONS ----------------------------------------------------------------------------------

    private void initViews() {
        inflate(getContext(), R.layout.simple_item_layout, this);
        titleView = (CustomFontTextView) findViewById(R.id.simple_item_title);
        descriptionView = (CustomFontTextView) findViewById(R.id.simple_item_description);
        avatar = (AvatarView) findViewById(R.id.simple_item_image);
        // The avatar starts with no click action; setFriendClickAction installs one.
        avatar.setOnClickListener(null);
        separator = findViewById(R.id.simple_item_line_separator);
        inviteButton = (CustomFontButton) findViewById(R.id.simple_item_invite_button);
        arrowImage = (ImageView) findViewById(R.id.simple_item_arrow_right_image);
        // Rows use the pressed-state background by default; showInviteHeader swaps it and
        // showRegularRow restores it.
        setBackgroundResource(R.drawable.middle_row_background_states);
    }

    public void setTitle(String titleText) {
        titleView.setText(titleText);
    }

    public void setCapitalizedFirstLetterTitle(String titleText) {
        titleView.setText(StringUtils.capitalizeFirstletter(titleText));
    }

    public void setDescription(String descriptionText) {
        descriptionView.setText(descriptionText);
    }

    public void applyState(String packageName, boolean doInstalled) {

    }

    public void hideDescription() {
        descriptionView.setVisibility(View.GONE);
        // With the description gone, 8 dp of top padding moves the title down; showDescription
        // sets the padding back to zero.
        titleView.setPadding(0, MetricsHelper.dipsToPixelsInt(8), 0, 0);
    }

    public void showDescription() {
        descriptionView.setVisibility(View.VISIBLE);
        titleView.setPadding(0, 0, 0, 0);
    }

    public void setImageInTileView(Drawable resource) {

    }

    public void setBigLetter(String resource) {

    }

    public void resetImage() {

    }

    public void hideSeparator() {
        separator.setVisibility(View.GONE);
    }

    public void setAvatarSize() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MetricsHelper.dipsToPixelsInt(50), MetricsHelper.dipsToPixelsInt(55));
        int avatarMargin = MetricsHelper.dipsToPixelsInt(3);
        layoutParams.setMargins(avatarMargin, MetricsHelper.dipsToPixelsInt(5), avatarMargin, avatarMargin);
        avatar.setLayoutParams(layoutParams);
    }

    public void showInviteButton() {
        // Disabling the row leaves only the invite button reacting; setFriendClickAction enables
        // the row again.
        setEnabled(false);
        arrowImage.setVisibility(View.GONE);
        inviteButton.setVisibility(View.VISIBLE);
        inviteButton.setText(getContext().getString(R.string.invite));
        inviteButton.setEnabled(true);
        inviteButton.setBackgroundResource(R.drawable.facebook_states);
        inviteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads friend at tap time, so a later setFriend changes who is invited; the
                // listener must be set before the first tap.
                inviteListener.onInvite(friend);
            }
        });
    }

    public void setOnInviteFriendListener(FriendInviteListener listener) {
        this.inviteListener = listener;
    }

    public MixUserDTO getFriend() {
        return friend;
    }

    public void setFriend(MixUserDTO friend) {
        this.friend = friend;
        avatar.setUser(friend);
    }

    public void showInviteHeader(String title, FriendInviteListener inviteListener) {
        // Shrinks the row to 42 dp; showRegularRow sets it back to 55 dp.
        this.findViewById(R.id.simple_item_root).getLayoutParams().height = MetricsHelper.dipsToPixelsInt(42);
        titleView.setText(title);
        // setTextSize with a single argument takes scaled pixels, so 17 here and 15 in
        // showRegularRow are sp values.
        titleView.setTextSize(17);
        titleView.setPadding(MetricsHelper.dipsToPixelsInt(8), MetricsHelper.dipsToPixelsInt(8), 0, 0);
        setBackgroundResource(R.drawable.results_header_background);

        arrowImage.setVisibility(View.GONE);
        avatar.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);

        // Only a title containing the invite-to-play text gets the invite-all button; any other
        // header hides it and keeps the existing listener.
        if (title.contains(getContext().getString(R.string.invite_to_play_app))) {
            this.inviteListener = inviteListener;
            inviteButton.setVisibility(View.VISIBLE);
            inviteButton.setBackgroundResource(R.drawable.secondary_button_states);
            inviteButton.setPadding(MetricsHelper.dipsToPixelsInt(8), 0, MetricsHelper.dipsToPixelsInt(8), 0);
            inviteButton.setText(getContext().getString(R.string.invite_all));
            inviteButton.setEnabled(true);
            inviteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the listener runs, the button shows the invited text and is disabled,
                    // so a second tap does nothing until the header is set up again.
                    SimpleItemView.this.inviteListener.onInviteAll();
                    inviteButton.setText(getContext().getString(R.string.invited));
                    inviteButton.setEnabled(false);
                }
            });
        } else {
            inviteButton.setVisibility(View.GONE);
        }
    }

    public void showRegularRow() {
        findViewById(R.id.simple_item_root).getLayoutParams().height = MetricsHelper.dipsToPixelsInt(55);
        titleView.setTextSize(15);
        titleView.setPadding(0, 0, 0, 0);
        setBackgroundResource(R.drawable.middle_row_background_states);

        arrowImage.setVisibility(View.VISIBLE);
        avatar.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);
        // The invite button becomes visible here too; setFriendClickAction hides it again.
        inviteButton.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.GONE);
    }

    public void setFriendClickAction(final FriendAdapter.IProfileLauncher listener) {
        // Re-enables the row after showInviteButton disabled it, and swaps the invite button for
        // the arrow.
        setEnabled(true);
        arrowImage.setVisibility(View.VISIBLE);
        inviteButton.setVisibility(View.GONE);
        // The id is read now, so a later setFriend does not change what the click sends. With no
        // friend or no id, a tap on the avatar does nothing.
        if (friend != null && friend.getId() != null) {
            final long id = friend.getId();
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.launchProfile(id);
                    }
                }
            });
        } else {
            avatar.setOnClickListener(null);
        }
    }

    // INTERFACES ----------------------------------------------------------------------------------

    public interface FriendInviteListener {
        /**
         * Called from the header's invite-all button.
         */
        void onInviteAll();

        /**
         * Called with the row's current friend when its invite button is tapped.
         */
        void onInvite(MixUserDTO friend);
    }

}
