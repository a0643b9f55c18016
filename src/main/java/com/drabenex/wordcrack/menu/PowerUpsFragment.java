/*
 * Lets the player pick up to three power-ups for a game before it starts. The picks are kept in a
 * compact three-slot array, and in normal games each slot is charged coins according to its
 * position. Taps on the five power buttons go through addPowerUp, and taps on a slot or its remove
 * button go through removePowerAtIndex; both redraw slots with setPower, which animates coins
 * between the shop header and the slot. The game comes either serialized in the arguments or by id
 * through a background load, and once the views exist the last saved selection is replayed from
 * preferences. Done hands the game and picks to the host; help, shop and the no-coins dialog save
 * the picks first, while done and back clear them.
 */
package com.drabenex.wordcrack.menu;

import static com.drabenex.wordcrack.controller.PowerUp.PowerUpName.FIRE;
import static com.drabenex.wordcrack.controller.PowerUp.PowerUpName.FREEZE;
import static com.drabenex.wordcrack.controller.PowerUp.PowerUpName.TIME_BOOST;
import static com.drabenex.wordcrack.controller.PowerUp.PowerUpName.WHISPER;
import static com.drabenex.wordcrack.controller.PowerUp.PowerUpName.WISDOM;
import static com.drabenex.wordcrack.utils.sounds.SoundManager.S_BOTON_DONE;
import static com.drabenex.wordcrack.utils.sounds.SoundManager.S_DESELECCIONAR_POWERUP;
import static com.drabenex.wordcrack.utils.sounds.SoundManager.S_UI_ELEGIR_POWERUP;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.gamescommon.DrabenexGamesPreferences;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.logging.AnalyticsLogger.Type;
import com.drabenex.tools.logging.event.BaseAnalyticsEvent;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.utils.ViewUtils;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment.IDialogOnAcceptListener;
import com.drabenex.tools.widgetv2.CustomFontButton;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.controller.PowerUp.PowerUpName;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dialog.LoadingDialog;
import com.drabenex.wordcrack.localytics.PuSelectedEvent;
import com.drabenex.wordcrack.localytics.ShopEvent;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Owner;
import com.drabenex.wordcrack.rateApp.AppRater;
import com.drabenex.wordcrack.utils.sounds.SoundManager;
import com.drabenex.wordcrack.view.HeaderView;
import com.drabenex.wordcrack.view.ShopHeaderView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class PowerUpsFragment extends NavigationFragment<PowerUpsFragment.Callbacks> implements IDialogOnAcceptListener {

    /**
     * Actions handled by the host; onGoToGame receives the three-slot array as it is, so empty
     * trailing slots arrive as null.
     */
    public interface Callbacks {
        public void onKeyBackPressed();

        public void onPowerUpHelp();

        public void onGoToShop();

        public void onGoToGame(Game game, PowerUpName[] selectedPowerUps);
    }

    /**
     * Both factories build the generated PowerUpsFragment_, not this class; loadInformation checks
     * the "game" key set here first.
     */
    public static Fragment getNewFragment(Game game) {
        PowerUpsFragment_ fragment = new PowerUpsFragment_();
        Bundle args = new Bundle();
        args.putSerializable("game", game);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes only the id under "game_id", so loadInformation finds no serialized game and fetches
     * it in the background.
     */
    public static Fragment getNewFragment(final long gameId) {
        PowerUpsFragment_ fragment = new PowerUpsFragment_();
        Bundle args = new Bundle();
        args.putLong("game_id", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    protected Game game;

    private ImageButton clearSelected1, clearSelected2, clearSelected3;
    private CustomFontTextView power1, power2, power3, power4, power5;

    private ImageView power1placeholder, power2placeholder, power3placeholder;
    private RelativeLayout power1placeholderAccesories, power2placeholderAccesories, power3placeholderAccesories;

    private HeaderView headerView;
    private ShopHeaderView shopHeader;
    private CustomFontButton doneButton;
    @Bean
    ErrorMapper errors;

    private LoadingDialog loadingDialog;
    private RelativeLayout animationsContainer;
    private View view;
    @Bean
    SoundManager soundManager;
    @Bean
    DrabenexGamesPreferences preferences;
    @Bean
    AngryMixDataSource dataSource;
    @Bean
    CredentialsManager credentialsManager;
    @Bean
    Owner owner;
    @Bean
    AnalyticsLogger mAnalyticsLogger;

    /**
     * Minimum spacing in milliseconds between the starts of coin animations; animateCoin staggers
     * starts that come closer together.
     */
    private static final long COIN_ANIMATION_MIN_DELTA = 100;
    private long coinAnimationTimeStamp = 0;

    /**
     * Picks in selection order: entries 0 to selectedAmount-1 are filled and the rest are null,
     * which removePowerAtIndex keeps true by shifting entries left.
     */
    private PowerUpName[] selectedList;
    /**
     * Ranges from 0 to 3; addPowerUp does nothing once it reaches 3.
     */
    private int selectedAmount;
    /**
     * Coins the current picks cost, where slot n costs n, so one, two and three picks cost 1, 3
     * and 6. It stays 0 in practice mode.
     */
    private int neededTokens;
    /**
     * Owner's coins as read in onCreateView; the header then shows userTokens minus neededTokens
     * instead of rereading the owner.
     */
    private int userTokens;
    private boolean isPracticeMode = false;
    private AcceptDialogFragment dialog;

    private View.OnClickListener shopButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ShopEvent shop = new ShopEvent();
            shop.setFrom("pickup_power_up");
            tagEvent(shop);

            mCallbacks.onGoToShop();
        }
    };

    /**
     * The remove listeners pass 1-based slot numbers, which is what removePowerAtIndex expects.
     */
    private View.OnClickListener remove1Listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            removePowerAtIndex(1);
        }
    };

    private View.OnClickListener remove2Listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            removePowerAtIndex(2);
        }
    };

    private View.OnClickListener remove3Listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            removePowerAtIndex(3);
        }
    };

    /**
     * Any view other than the first four ids maps to TIME_BOOST, which is how the fifth button is
     * handled.
     */
    private View.OnClickListener powerListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            soundManager.play(S_UI_ELEGIR_POWERUP);
            if (v.getId() == R.id.power_up_1) {
                addPowerUp(WISDOM);
            } else if (v.getId() == R.id.power_up_2) {
                addPowerUp(WHISPER);
            } else if (v.getId() == R.id.power_up_3) {
                addPowerUp(FREEZE);
            } else if (v.getId() == R.id.power_up_4) {
                addPowerUp(FIRE);
            } else {
                addPowerUp(TIME_BOOST);
            }
        }
    };

    private View.OnClickListener onHelpClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Saving first lets restore rebuild the same picks when the screen is created again
            // after help.
            save();
            mCallbacks.onPowerUpHelp();
        }
    };

    private View.OnClickListener onDoneClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            soundManager.play(S_BOTON_DONE);
            AppRater.incrementTurnsPlayed(getActivity());
            if (!isPracticeMode) {
                // Only normal games report the coin total; practice games log a practice event
                // with the pick count and language instead.
                owner.setUsedCoinsForRound(neededTokens);
            } else {

                BaseAnalyticsEvent newEvent = new BaseAnalyticsEvent() {
                    @Override
                    public Type[] getAnalyticsTypes() {
                        return ANALYTICS_FLURRY;
                    }
                };

                newEvent.setEventId("practise_new");
                newEvent.setParameter("powerups", String.valueOf(selectedAmount));
                newEvent.setParameter("lang", game.getLanguage().name());

                mAnalyticsLogger.tagEvent(newEvent);
            }

            // One event per filled slot; null trailing slots are skipped.
            for (int i = 0; i < selectedList.length; i++) {
                if (selectedList[i] != null) {
                    PuSelectedEvent puSelected = new PuSelectedEvent();
                    puSelected.setType(selectedList[i].getValue());
                    tagEvent(puSelected);
                }
            }

            mCallbacks.onGoToGame(game, selectedList);
            // Clearing after the hand-off means the next visit starts with no saved picks.
            clearSave();
        }
    };

    private View.OnLongClickListener onPowerLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            save();
            mCallbacks.onPowerUpHelp();
            return true;
        }
    };

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only back is consumed; other keys fall through to default handling.
            boolean consumed = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Leaving with back drops the saved picks, unlike help and shop, which save them.
                clearSave();
                mCallbacks.onKeyBackPressed();
                consumed = true;
            }
            return consumed;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.power_ups_fragment_layout, container, false);

        animationsContainer = (RelativeLayout) view.findViewById(R.id.power_ups_coins_layer);

        clearSelected1 = (ImageButton) view.findViewById(R.id.power_up_1_remove_button);
        clearSelected2 = (ImageButton) view.findViewById(R.id.power_up_2_remove_button);
        clearSelected3 = (ImageButton) view.findViewById(R.id.power_up_3_remove_button);

        power1placeholder = (ImageView) view.findViewById(R.id.power_up_1_placeholder);
        power2placeholder = (ImageView) view.findViewById(R.id.power_up_2_placeholder);
        power3placeholder = (ImageView) view.findViewById(R.id.power_up_3_placeholder);

        power1placeholderAccesories = (RelativeLayout) view.findViewById(R.id.power_up_1_placeholder_accesories);
        power2placeholderAccesories = (RelativeLayout) view.findViewById(R.id.power_up_2_placeholder_accesories);
        power3placeholderAccesories = (RelativeLayout) view.findViewById(R.id.power_up_3_placeholder_accesories);

        power1 = (CustomFontTextView) view.findViewById(R.id.power_up_1);
        power2 = (CustomFontTextView) view.findViewById(R.id.power_up_2);
        power3 = (CustomFontTextView) view.findViewById(R.id.power_up_3);
        power4 = (CustomFontTextView) view.findViewById(R.id.power_up_4);
        power5 = (CustomFontTextView) view.findViewById(R.id.power_up_5);

        doneButton = (CustomFontButton) view.findViewById(R.id.power_up_done_button);
        doneButton.setOnClickListener(onDoneClickListener);

        power1.setOnClickListener(powerListener);
        power2.setOnClickListener(powerListener);
        power3.setOnClickListener(powerListener);
        power4.setOnClickListener(powerListener);
        power5.setOnClickListener(powerListener);

        power1.setOnLongClickListener(onPowerLongClickListener);
        power2.setOnLongClickListener(onPowerLongClickListener);
        power3.setOnLongClickListener(onPowerLongClickListener);
        power4.setOnLongClickListener(onPowerLongClickListener);
        power5.setOnLongClickListener(onPowerLongClickListener);

        clearSelected1.setOnClickListener(remove1Listener);
        clearSelected2.setOnClickListener(remove2Listener);
        clearSelected3.setOnClickListener(remove3Listener);

        // Tapping a filled slot image removes it, the same as its remove button.
        power1placeholder.setOnClickListener(remove1Listener);
        power2placeholder.setOnClickListener(remove2Listener);
        power3placeholder.setOnClickListener(remove3Listener);

        // Counters restart with each new view; earlier picks return only through restore.
        selectedAmount = 0;
        neededTokens = 0;
        headerView = (HeaderView) view.findViewById(R.id.header_power_ups);
        shopHeader = (ShopHeaderView) view.findViewById(R.id.power_ups_shop_header);

        shopHeader.setShopAction(shopButtonListener);
        headerView.setPowerupsMode();
        headerView.setHelpAction(onHelpClickListener);

        shopHeader.setCurrentCoins(owner.getCoins());

        userTokens = owner.getCoins();

        // Fixed at three slots; addPowerUp, removePowerAtIndex and save all assume this size.
        selectedList = new PowerUpName[3];

        view.setOnKeyListener(onKeyListener);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewUtils.unbindDrawables(view);
        System.gc();
    }

    @Override
    public Callbacks getDummyCallbacks() {
        // Every callback here does nothing.
        return new Callbacks() {

            @Override
            public void onPowerUpHelp() {
            }

            @Override
            public void onKeyBackPressed() {
            }

            @Override
            public void onGoToShop() {
            }

            @Override
            public void onGoToGame(Game game, PowerUpName[] selectedPowerUps) {
            }
        };
    }

    /**
     * index is 1-based, and a value above selectedAmount points at an empty slot and is ignored.
     * Because price depends on position rather than on the power, removing any slot refunds the
     * price of the last slot, which is selectedAmount before the decrement. Example: three picks
     * cost 6; removing slot 1 refunds 3, leaves 3 owed and shifts slots 2 and 3 into 1 and 2.
     */
    private void removePowerAtIndex(int index) {
        if (index <= selectedAmount) {
            soundManager.play(S_DESELECCIONAR_POWERUP);
            if (!isPracticeMode) {
                neededTokens -= selectedAmount;
                shopHeader.setCurrentCoins((userTokens - neededTokens));
            }
            selectedAmount--;
            // Later picks shift left one place, then slot 3 is always emptied because at most two
            // picks remain after a removal.
            switch (index) {
                case 1:
                    selectedList[0] = selectedList[1];
                    setPower(selectedList[0], power1placeholder, power1placeholderAccesories);
                    selectedList[1] = selectedList[2];
                    setPower(selectedList[1], power2placeholder, power2placeholderAccesories);
                    break;
                case 2:
                    selectedList[1] = selectedList[2];
                    setPower(selectedList[1], power2placeholder, power2placeholderAccesories);
                    break;
                default:
                    break;
            }

            selectedList[2] = null;
            setPower(null, power3placeholder, power3placeholderAccesories);
        }
    }

    /**
     * The next pick's price is its 1-based slot number. Example: with 5 coins and two picks (3
     * owed), a third costs 3, and 5 < 6 shows the no-coins dialog with nothing changed; with 6
     * coins it is accepted, neededTokens becomes 6 and the header shows 0.
     */
    private void addPowerUp(PowerUpName power) {
        if (selectedAmount != 3) {
            if (!isPracticeMode) {
                int thisPowerPrice = (selectedAmount + 1);
                if (userTokens < (neededTokens + thisPowerPrice)) {
                    // Setting the target fragment lets this fragment's onAccept receive the
                    // dialog's accept.
                    dialog = AcceptDialogFragment.newFragment(getString(R.string.app_name), getString(R.string.no_more_coins),
                            getString(R.string.ok), null);
                    dialog.setTargetFragment(this, 0);
                    dialog.show(getActivity().getSupportFragmentManager(), "link_dialog");
                    return;
                }
                neededTokens += thisPowerPrice;
                shopHeader.setCurrentCoins((userTokens - neededTokens));
            }

            // selectedAmount serves both as the next free array index and as the 0-based slot to
            // draw.
            selectedList[selectedAmount] = power;
            switch (selectedAmount) {
                case 0:
                    setPower(power, power1placeholder, power1placeholderAccesories);
                    break;
                case 1:
                    setPower(power, power2placeholder, power2placeholderAccesories);
                    break;
                default:
                    setPower(power, power3placeholder, power3placeholderAccesories);
                    break;
            }

            selectedAmount++;
        }
    }

    /**
     * Draws one slot: a null name empties it, and any other name shows that power's texture. In
     * normal games, each coin child whose visibility must change is animated in or out, and the
     * other children from index 1 on are simply shown or hidden; child 0 is never touched. In
     * practice mode the loop does not run, so no coins change.
     */
    private void setPower(PowerUpName name, ImageView placeholder, RelativeLayout accesories) {

        // Agrega los coins o animacion
        for (int i = 1; i < accesories.getChildCount() && !isPracticeMode; i++) {
            if (name == null) {
                if (isToken(accesories.getChildAt(i).getId())
                        && accesories.getChildAt(i).getVisibility() == View.VISIBLE) {
                    animateCoin(accesories.getChildAt(i), false);
                } else {
                    accesories.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            } else {
                if (isToken(accesories.getChildAt(i).getId())
                        && accesories.getChildAt(i).getVisibility() == View.INVISIBLE) {
                    animateCoin(accesories.getChildAt(i), true);
                } else {
                    accesories.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }

        // Cambia la imagen del conceptual si es null lo deja por defecto si no
        // lo pasa a positivo
        if (name != null && placeholder != null && accesories != null) {

            switch (name) {
                case FIRE:
                    placeholder.setImageResource(R.drawable.pu_texture_fire);
                    break;

                case WISDOM:
                    placeholder.setImageResource(R.drawable.pu_texture_wisdom);
                    break;

                case TIME_BOOST:
                    placeholder.setImageResource(R.drawable.pu_texture_time_boost);
                    break;

                case WHISPER:
                    placeholder.setImageResource(R.drawable.pu_texture_whisper);
                    break;
                case FREEZE:
                    placeholder.setImageResource(R.drawable.pu_texture_freeze);
                    break;
                default:
                    break;
            }
        } else {
            // Reached with a null name, which resets the slot to its default image.
            placeholder.setImageResource(R.drawable.pu_placeholder);
        }
    }

    /**
     * Flies a temporary coin image between the header's coin icon and one slot coin, from header
     * to slot when adding and back when removing. On removal the slot coin is hidden as the flight
     * starts; at the end it is set to its final visibility and the temporary image is removed.
     * Adding and removing the temporary view go through post, so both run on a later pass of the
     * UI thread.
     */
    private void animateCoin(final View selectedPowerCoin, final boolean isAdding) {
        final ImageView token = new ImageView(getActivity());
        token.setImageResource(R.drawable.token);
        animationsContainer.post(new Runnable() {

            @Override
            public void run() {
                animationsContainer.addView(token);
                token.setVisibility(View.INVISIBLE);
            }
        });

        int[] origin = new int[] { 0, 0 };
        shopHeader.getCoinsImage().getLocationOnScreen(origin);

        int[] location = new int[] { 0, 0 };
        selectedPowerCoin.getLocationOnScreen(location);

        Animation translate;

        if (isAdding) {
            translate = new TranslateAnimation(origin[0], location[0], origin[1], location[1]);
        } else {
            translate = new TranslateAnimation(location[0], origin[0], location[1], origin[1]);
        }

        translate.setDuration(500);
        translate.setFillAfter(true);
        translate.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                token.setVisibility(View.VISIBLE);
                if (!isAdding) {
                    selectedPowerCoin.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                selectedPowerCoin.setVisibility(isAdding ? View.VISIBLE : View.INVISIBLE);
                animationsContainer.post(new Runnable() {

                    @Override
                    public void run() {
                        animationsContainer.removeView(token);
                    }
                });
            }
        });
        final Animation delayedAnimation = translate;
        // Starts are kept at least COIN_ANIMATION_MIN_DELTA apart. Example: a last start at 1000
        // and a call at 1030 wait 70 ms and move the stamp to 1100; a call at 1040 then waits
        // 100-(1040-1100)=160 and starts at 1200, so the coins fly one after another.
        if (System.currentTimeMillis() - coinAnimationTimeStamp > COIN_ANIMATION_MIN_DELTA) {
            token.startAnimation(delayedAnimation);
            coinAnimationTimeStamp = System.currentTimeMillis();
        } else {
            final long wait = COIN_ANIMATION_MIN_DELTA - (System.currentTimeMillis() - coinAnimationTimeStamp);
            coinAnimationTimeStamp += COIN_ANIMATION_MIN_DELTA;
            token.postDelayed(new Runnable() {

                @Override
                public void run() {
                    token.startAnimation(delayedAnimation);
                }
            }, wait);
        }
    }

    /**
     * Slot 1 lists one coin id, slot 2 lists two and slot 3 lists three, matching the slot prices.
     */
    private boolean isToken(int id) {
        return id == R.id.power_up_1_token_1 || id == R.id.power_up_2_token_1 || id == R.id.power_up_2_token_2
                || id == R.id.power_up_3_token_1 || id == R.id.power_up_3_token_2 || id == R.id.power_up_3_token_3;
    }

    @Override
    public void onAccept(Bundle extras) {
        // dialog is set only in the no-coins case of addPowerUp; the picks are saved so they come
        // back after the shop.
        if (dialog != null) {
            dialog.dismiss();
            ShopEvent shop = new ShopEvent();
            shop.setFrom("no_coins_dialog");
            tagEvent(shop);
            save();
            mCallbacks.onGoToShop();
        }
    }

    /**
     * AndroidAnnotations runs this after the views are bound, so selectedList, userTokens and the
     * slot views exist before restore adds picks.
     */
    @AfterViews
    void loadInformation() {
        Bundle args = getArguments();
        Game game = (Game) args.getSerializable("game");
        if (game == null) {
            long gameId = args.getLong("game_id");
            loadGameTask(gameId);
        } else {
            this.game = game;
            // Practice mode is set only on this path; a game loaded by id leaves it false.
            if (game.getId() == WordCrackConstants.GAME_ID_PRACTICE) {
                isPracticeMode = true;
            }
        }
        // Must run after selectedList, userTokens and isPracticeMode are set, since addPowerUp
        // reads them.
        restore();
    }

    private void loadGameTask(final long gameId) {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        new AuthDialogErrorManagedAsyncTask<PowerUpsFragment, Game>() {

            @Override
            public Game doInBackground() {
                // Runs off the UI thread; the result reaches the fragment only in onPostExecute.
                Game game = dataSource.getGame(credentialsManager.getUserId(), gameId);
                return game;
            }

            @Override
            protected void onException(PowerUpsFragment currentHost, Exception exception) {
                super.onException(currentHost, exception);
                // The loading dialog is dismissed on failure here and on success below.
                loadingDialog.dismiss();
            }

            @Override
            protected void onPostExecute(PowerUpsFragment currentHost, Game game) {
                super.onPostExecute(currentHost, game);
                PowerUpsFragment.this.game = game;
                loadingDialog.dismiss();
            }
        }.execute(this);
    }

    /**
     * Each key holds a power value, or -1 for empty. Replaying the picks through addPowerUp
     * recomputes prices and redraws the slots; in a normal game, a pick the coins no longer cover
     * shows the no-coins dialog and is not added.
     */
    private void restore() {
        for (int i = 0; i < 3; i++) {
            int power = (int) preferences.getLong("SAVED_POWERUP_SELECTED_" + i, -1);

            if (power != -1) {
                addPowerUp(PowerUpName.fromInteger(power));
            }
        }
    }

    private void save() {
        // Clearing first removes keys left over from an earlier, larger selection.
        clearSave();
        for (int i = 0; i < selectedList.length; i++) {
            if (selectedList[i] != null) {
                preferences.putLong("SAVED_POWERUP_SELECTED_" + i, selectedList[i].getValue());
            }
        }
    }

    public void clearSave() {
        // Writes -1 to all three keys, the empty marker that restore skips.
        for (int i = 0; i < 3; i++) {
            preferences.putLong("SAVED_POWERUP_SELECTED_" + i, -1);
        }
    }

    private void tagEvent(BaseAnalyticsEvent event) {
        // Events are dropped when the logger is null.
        if (mAnalyticsLogger != null) {
           mAnalyticsLogger.tagEvent(event);
        }
    }
}
