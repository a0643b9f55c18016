/*
 * Header bar for one dashboard section, showing a title on a coloured background and, for finished
 * games, a trash button. showSection switches the bar by section type, and a tap on the trash
 * button asks the callbacks to clear finished games.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.wordcrack.dashboard.DashboardCallbacks;

public class DashboardSectionHeader extends RelativeLayout {

    private DashboardCallbacks callbacks;
    protected ImageView trashButton;
    protected TextView titleText;
    /**
     * Coloured bar behind the title; its colour follows the section type.
     */
    protected View background;

    public DashboardSectionHeader(final Context context) {
        super(context);
    }

    public DashboardSectionHeader(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(final DashboardCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Type 0 is your move, 1 pending approval, 2 their move, 3 finished games and 4 suggested
     * opponents. Only type 3 shows the trash button, and any other number hides the whole header.
     */
    public void showSection(int sectionType) {
        setVisibility(View.VISIBLE);
        switch (sectionType) {
        case 0:
            titleText.setText(getResources().getString(R.string.your_move));
            background.setBackgroundColor(getResources().getColor(R.color.orange));
            trashButton.setVisibility(View.GONE);
            break;
        case 1:
            titleText.setText(getResources().getString(R.string.pending_approval));
            background.setBackgroundColor(getResources().getColor(R.color.greenLight));
            trashButton.setVisibility(View.GONE);
            break;
        case 2:
            titleText.setText(getResources().getString(R.string.their_move));
            background.setBackgroundColor(getResources().getColor(R.color.aquamarine));
            trashButton.setVisibility(View.GONE);
            break;
        case 3:
            titleText.setText(getResources().getString(R.string.finished_games));
            background.setBackgroundColor(getResources().getColor(R.color.red));
            trashButton.setVisibility(View.VISIBLE);
            break;
        case 4:
            titleText.setText(getResources().getString(R.string.suggested_opponent_plural));
            background.setBackgroundColor(getResources().getColor(R.color.blue_facebook));
            trashButton.setVisibility(View.GONE);
            break;
        default:
            setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Does nothing until setCallbacks has been called.
     */
    protected void onTrashClicked() {
        if (callbacks != null) {
            callbacks.clearFinishedGames();
        }
    }

}
