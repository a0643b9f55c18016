/*
 * Fills a dashboard section with suggested opponents. A Facebook row always comes first: it
 * invites friends when the account is linked and asks to connect otherwise. One row per suggested
 * user follows, and tapping a user row starts a new game through the supplied callbacks. init
 * styles the header, and loadSuggestedOpponents builds the rows. loadAllData, the game-list entry
 * point, is refused outright, so callers must use loadSuggestedOpponents. Row backgrounds are
 * chosen by position so the last user row gets the closing style.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.wordcrack.dashboard.DashboardCallbacks;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Opponent;
import com.drabenex.wordcrack.utils.MetricsHelper;
import com.drabenex.wordcrack.utils.StringUtils;

import java.util.List;

public class DashboardSuggestionsSectionView extends DashboardSectionView {

    private CustomFontTextView titleTextView;

    public DashboardSuggestionsSectionView(Context context) {
        super(context);
    }

    public DashboardSuggestionsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardSuggestionsSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Gives the header a blue rounded background and sets the section title to the plural word for
     * opponents. The title gets 14 dp of padding on each side and 5 dp on top, converted with
     * MetricsHelper.dipsToPixelsInt.
     */
    protected void init() {
        super.init();
        titleTextView = (CustomFontTextView) findViewById(R.id.section_move_title);
        titleTextView.setBackgroundResource(R.drawable.rounded_header_blue);
        int top_dp = 5;
        int top = MetricsHelper.dipsToPixelsInt(top_dp);
        int padding = MetricsHelper.dipsToPixelsInt(14);
        super.getSectionTitle().setPadding(padding, top, padding, 0);
        super.getSectionTitle().setText(getResources().getString(R.string.opponent_plural));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    public void loadAllData(List<Game> list, DashboardCallbacks callbacks) {
        // This view is only used for suggested opponents
        throw new RuntimeException("THIS DASHBOARD SECTION VIEW IS USED FOR OPPONENTS, NOT FOR GAMES. USE loadSuggestedOpponents() method");
    }

    /**
     * The Facebook row is added before any user row and uses the section's callbacks as its click
     * listener. A null or empty list leaves that row as the section's only item.
     */
    public void loadSuggestedOpponents(List<MixUserDTO> suggestedList, DashboardCallbacks callbacks, boolean isLinked, boolean hasFacebookSession) {
        FacebookSimpleItemView facebookItemView = new FacebookSimpleItemView(getContext());
        if (isLinked) {
            facebookItemView.setTitle(getContext().getString(R.string.suggest_fbinvite_title));
            facebookItemView.setDescription(getContext().getString(R.string.suggest_fbinvite_description));
        } else {
            facebookItemView.setTitle(getContext().getString(R.string.suggest_fbconnect_title));
            facebookItemView.setDescription(getContext().getString(R.string.suggest_fbconnect_description));
        }

        facebookItemView.setOnClickListener(callbacks);
        addItem(facebookItemView);

        // With a null or empty list no user rows are added, but the vertical padding at the end is
        // still applied.
        if (suggestedList != null && suggestedList.size() != 0) {
            for (int i = 0; i < suggestedList.size(); i++) {
                final MixUserDTO opponent = suggestedList.get(i);
                SimpleItemView row = new SimpleItemView(getContext());
                // The index and list size decide the background. With three suggestions, indices 0
                // and 1 get the middle style and index 2 gets the last-row style.
                resolveRowPositionWithFacebookItem(callbacks, row, suggestedList.size(), i);
                String username = opponent.getVisibleUsername();
                row.setMiniTileImageViewInDashboard();
                row.resetView();
                row.setFriend(opponent);

                // Users who share their Facebook name show it as the title with the username
                // below. Other users show only the capitalized username, plus its first letter as
                // a big letter.
                if (opponent.getFb_show_name()) {
                    row.setTitle(opponent.getFacebook_name());
                    row.setDescription(username);
                    row.showDescription();
                } else {
                    row.setCapitalizedFirstLetterTitle(username);
                    row.setBigLetter(StringUtils.getFirstLetter(username));
                    row.showOnlyTitle();
                }

                row.enableClickableInDashboard(callbacks);
                // The Facebook avatar is loaded only when the user allows the picture to be shown.
                if (opponent.getFb_show_picture()) {
                    row.loadFacebookAvatar(opponent.getFacebook_id(), true);
                }

                // opponent is final so this listener can capture it, which means each row starts a
                // game with its own user.
                row.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        createNewGame(opponent, callbacks);
                    }
                });
                addItem(row);
            }
        }
        // padding comes from DashboardSectionView and is applied to both top and bottom here.
        setPadding(0, padding, 0, padding);
    }

    /**
     * Copies only the Facebook name, email, user id and Facebook id from the suggestion into a new
     * Opponent, then hands it to onCreateNewGame.
     */
    private void createNewGame(MixUserDTO opponentDTO, DashboardCallbacks callbacks) {
        Opponent opponent = new Opponent();
        opponent.setFacebookName(opponentDTO.getFacebook_name());
        opponent.setEmail(opponentDTO.getEmail());
        opponent.setUserId(opponentDTO.getId());
        opponent.setFacebookId(opponentDTO.getFacebook_id());
        callbacks.onCreateNewGame(opponent);
    }

    /**
     * Only index suggestedSize - 1 is marked as the sole row and given last-row states; every
     * other row gets middle-row states. The Facebook row is never passed here, so it does not
     * count toward the position.
     */
    protected void resolveRowPositionWithFacebookItem(DashboardCallbacks callbacks, SimpleItemView row, int suggestedSize, int i) {
        if (i == suggestedSize - 1) {
            row.onlyOneRow();
            row.setBackgroundResource(R.drawable.last_row_background_states);
        } else {
            row.setBackgroundResource(R.drawable.middle_row_background_states);

        }
    }
}
