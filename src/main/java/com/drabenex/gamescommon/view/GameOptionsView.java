/*
 * Panel of eight game action buttons, one per GameOption, each routed to its own
 * GameOptionListener callback. init inflates the panel and fills the option-to-button map.
 * showOptions then sets the listener, hides every button, and shows and activates only the given
 * options; disableOption greys one out. Clicks arrive at onClick and are dispatched by view id.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabenex.R;

import java.util.HashMap;
import java.util.Map;

public class GameOptionsView extends LinearLayout implements View.OnClickListener {

    public enum GameOption {
        PROFILE,
        CHAT,
        POKE,
        REJECT,
        RESIGN,
        DELETE,
        REMATCH,
        PUBLISH
    }

    private GameOptionListener optionListener;
    /**
     * init fills this map, so it stays empty in the layout editor.
     */
    private Map<GameOption, GameOptionButton> buttons = new HashMap<GameOptionsView.GameOption, GameOptionButton>();

    public interface GameOptionListener {
        public void onProfileClicked();
        public void onChatClicked();
        public void onPokeClicked();
        public void onRejectClicked();
        public void onResignClicked();
        public void onDeleteClicked();
        public void onRematchClicked();
        public void onPublishClicked();
    }

    public GameOptionsView(Context context) {
        super(context);
        init(context);
    }

    public GameOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        // Skipped in the layout editor, where the panel shows empty.
        if (!isInEditMode()) {
            inflate(context, R.layout.game_options_layout, this);

            buttons.put(GameOption.PROFILE, (GameOptionButton) findViewById(R.id.game_option_profile));
            buttons.put(GameOption.CHAT, (GameOptionButton) findViewById(R.id.game_option_chat));
            buttons.put(GameOption.POKE, (GameOptionButton) findViewById(R.id.game_option_poke));
            buttons.put(GameOption.REJECT, (GameOptionButton) findViewById(R.id.game_option_reject));
            buttons.put(GameOption.RESIGN, (GameOptionButton) findViewById(R.id.game_option_resign));
            buttons.put(GameOption.DELETE, (GameOptionButton) findViewById(R.id.game_option_delete));
            buttons.put(GameOption.REMATCH, (GameOptionButton) findViewById(R.id.game_option_rematch));
            buttons.put(GameOption.PUBLISH, (GameOptionButton) findViewById(R.id.game_option_publish));

            // Each button reports to this view's onClick, which maps the button's id to a
            // callback.
            for (GameOption gameOption : buttons.keySet()) {
                buttons.get(gameOption).setOnClickListener(this);
            }

            // Disable all clicks below this layer
            setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until showOptions has supplied a listener.
        if (optionListener != null) {
            int vId = v.getId();
            if (vId == R.id.game_option_profile) {
                optionListener.onProfileClicked();
            } else if (vId == R.id.game_option_chat) {
                optionListener.onChatClicked();
            } else if (vId == R.id.game_option_poke) {
                optionListener.onPokeClicked();
            } else if (vId == R.id.game_option_reject) {
                optionListener.onRejectClicked();
            } else if (vId == R.id.game_option_resign) {
                optionListener.onResignClicked();
            } else if (vId == R.id.game_option_delete) {
                optionListener.onDeleteClicked();
            } else if (vId == R.id.game_option_rematch) {
                optionListener.onRematchClicked();
            } else if (vId == R.id.game_option_publish) {
                optionListener.onPublishClicked();
            }
        }
    }

    /**
     * Each call resets the panel: options not listed are hidden even if shown before, and
     * setActive undoes an earlier disableOption. Example: showOptions(l, CHAT, RESIGN) leaves just
     * those two visible and clickable.
     */
    public void showOptions(GameOptionListener listener, GameOption... options) {
        optionListener = listener;

        // Hide every button
        for (GameOption gameOption : buttons.keySet()) {
            buttons.get(gameOption).setVisibility(GONE);
        }
        // Activate the specified buttons
        for (GameOption gameOption : options) {
            // An option missing from the map, as in edit mode, makes get return null, and this
            // call fails.
            buttons.get(gameOption).setVisibility(VISIBLE);
            buttons.get(gameOption).setActive();
        }
    }

    public boolean hasOption(GameOption option) {
        // True for every option once init has run, whether or not the button is visible.
        return buttons.containsKey(option);
    }

    public void disableOption(GameOption option) {
        // The button stays visible but is greyed out and unclickable until the next showOptions.
        buttons.get(option).setInactive();
    }
}
