/*
 * A language picker: seven fixed flag slots plus a "more" button whose popup lists the remaining
 * languages. Picking from the popup swaps that language into the seventh slot and moves the slot's
 * old language into the list. The selection lives in a static field, shared by every instance, and
 * is read by getLanguage and saveLastLanguage. Detaching a view parks its selection so that
 * another instance can take over. Call setAvailableLanguages before any popup use, since it sets
 * the slot languages, the list and the popup. The last pick is stored in shared preferences.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.logging.Logger;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.wordcrack.utils.Device;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsEvent;
import com.drabenex.wordcrack.menu.NewGameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultipleFlagsView extends RelativeLayout implements FlagsListView.OnFlagSelectedListener {
    // *************************************************************************************************
    // * Attributes
    // *************************************************************************************************

	private Context contextOverride;
    /**
     * Static, so a pick in one instance is what getLanguage and saveLastLanguage see in all
     * others.
     */
    private static FlagItemView selectedFlag;
    private QuickActionFlagsWindow moreFlagsPopup;
    private FlagItemView[] flagItems;
    private FlagOtherItemView moreFlag;
    private List<LanguageResourceMapper> languageMappers;
    /**
     * Makes onSelectionChanged skip the first change, so the initial selection is not reported.
     */
    private boolean firstRun = true;
    /**
     * False while the popup is open, so repeated clicks on the more button don't show it again.
     */
    private boolean popupReady = true;
    /**
     * This view's selection, held while it is detached from its window.
     */
    private FlagItemView detachedSelection;
    /**
     * The language of a selection let go on detach, still shared with every instance.
     */
    private static LanguageResourceMapper detachedLanguage;

    // *************************************************************************************************
    // * Constructors
    // *************************************************************************************************

    public MultipleFlagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MultipleFlagsView(Context context) {
        super(context);
        initViews();
    }

    public void setContext(Context context) {
    	contextOverride = context;
    }
    
    private void initViews() {
        // Slot 2 is the default item, and slot 6 is the one swapped by popup picks.
        flagItems = new FlagItemView[7];

        inflate(getThisContext(), R.layout.multiple_flags_layout, this);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        flagItems[0] = (FlagItemView) findViewById(R.id.new_game_flag_es);
        flagItems[1] = (FlagItemView) findViewById(R.id.new_game_flag_fr);
        flagItems[2] = (FlagItemView) findViewById(R.id.new_game_flag_en);
        flagItems[3] = (FlagItemView) findViewById(R.id.new_game_flag_it);
        flagItems[4] = (FlagItemView) findViewById(R.id.new_game_flag_ca);
        flagItems[5] = (FlagItemView) findViewById(R.id.new_game_flag_ga);
        flagItems[6] = (FlagItemView) findViewById(R.id.new_game_flag_de);

        moreFlag = (FlagOtherItemView) findViewById(R.id.new_game_flag_more);
    }

    public void onSelectionChanged() {
        if (firstRun) {
            firstRun = false;
            return;
        }
        // Only a NewGameActivity host gets the language-change event; other hosts just see the
        // selection change.
        if (getThisContext() instanceof NewGameActivity) {
            ((NewGameActivity)getThisContext()).tracker.trackEvent(AnalyticsEvent.LANGUAGE_CHANGED);
        }

    }
    
    /**
     * Returns the context set by setContext when there is one, so inflation and the popup use it
     * instead of the view's own.
     */
    public Context getThisContext() {
    	return contextOverride == null ? super.getContext() : contextOverride;
    }
    
    /**
     * Tries the seven slots first, then the more list. If the saved language is in neither,
     * nothing is selected.
     */
    public void getInitialFlagSelection() {
        LanguageResourceMapper defaultLanguage = LanguageResourceMapper.getByString(loadLastLanguage(getThisContext()));
        if (!selectMatchingFlag(defaultLanguage)) {
            selectInMoreList(defaultLanguage);
        }
    }

    public Language getLanguage() {
        // With no selection, the game language is that of a selection let go on detach, else EN.
        if(selectedFlag != null)
            return selectedFlag.getLanguage().getCode();
        else if(detachedLanguage != null)
            return detachedLanguage.getCode();
        else
            return Language.EN;
    }

    public FlagItemView getDefaultItem() {
        return flagItems[2];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parked selection comes back only if no other instance set one meanwhile.
        if (selectedFlag == null && detachedSelection != null) {
            selectedFlag = detachedSelection;
        }
        detachedSelection = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static selection only when one of this view's own slots holds it, so another
        // instance's pick is left alone.
        for (FlagItemView item : flagItems) {
            if (item != null && item == selectedFlag) {
                detachedSelection = selectedFlag;
                detachedLanguage = selectedFlag.getLanguage();
                selectedFlag = null;
            }
        }
    }

    @Override
    public void onFlagSelected(LanguageResourceMapper language, int position ) {
        // Needs setAvailableLanguages to have run, since that creates the popup.
        // A pick closes the popup; the list is redrawn with the swapped language.
        moreFlagsPopup.dismiss();
        setMoreFlag(language, position);
        moreFlagsPopup.updateFlags();
    }

    private void setupMoreFlagsButton() {
        moreFlagsPopup = new QuickActionFlagsWindow(getThisContext(), moreFlag);
        moreFlagsPopup.initData(languageMappers, this);
        moreFlag.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dismiss listener is set on each show. It dims the button and re-arms it for
                // the next click.
                if(popupReady){
                    moreFlag.highlightAll();
                    moreFlagsPopup.show();
                    popupReady = false;
                    moreFlagsPopup.setOnDismiss(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            moreFlag.dimAll();
                            popupReady = true;
                        }
                    });
                }
            }
        });


    }

    private OnClickListener flagClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A direct slot pick dims the more button's icons.
            moreFlag.dimAll();
            setSelectedView((FlagItemView) v);
        }
    };

    private void setSelectedView( FlagItemView flag ) {
        if ( selectedFlag != null ) {
            selectedFlag.hideTick();
        }
        // A null flag falls back to the default slot without a tick or a tracking event.
        if ( flag == null ) {
            selectedFlag = getDefaultItem();
        } else {
            selectedFlag = flag;
            selectedFlag.showTick();
            onSelectionChanged();
        }
    }

    private boolean selectMatchingFlag(LanguageResourceMapper defaultLanguage) {
        boolean selected = false;
        
        // The search compares by identity and stops at the first match. Only slots up to that
        // match have their tick hidden.
        for (int i = 0; i < flagItems.length && !selected; i++) {
            flagItems[i].hideTick();
            
            if (flagItems[i].getLanguage() == defaultLanguage) {
                setSelectedView(flagItems[i]);
                selected = true;
            }
        }
        
        return selected;
    }
    
    private void selectInMoreList(LanguageResourceMapper defaultLanguage) {
        boolean selected = false;
        if (languageMappers != null) {
            for (int i = 0; i < languageMappers.size() && !selected; i++) {
                if(languageMappers.get(i) == defaultLanguage) {
                    setMoreFlag(defaultLanguage, i);
                    selected = true;
                }
            }
        }
    }
    
    /**
     * For example, if slot 6 holds A and B is picked at list position 5, the list gets A at 5,
     * slot 6 becomes B and is selected. The more button's icons change only for positions 0–3, the
     * four it shows.
     */
    private void setMoreFlag(LanguageResourceMapper language, int position) {
        moreFlag.dimAll();

        //Check if we are adding one of the first 4 items. 
        if (position < 4) {
            moreFlag.setFlagAt(flagItems[6].getLanguage(), position);
        }

        languageMappers.set(position, flagItems[6].getLanguage());

        flagItems[6].setFlag( language );

        setSelectedView(flagItems[6]);
    }

    public static String loadLastLanguage(Context context) {
        // ---- GET LAST LANGUAGE
        SharedPreferences preferences = context.getSharedPreferences("last_played_language", Context.MODE_PRIVATE);
        // The stored value is the language's toString, as written by saveLastLanguage, and is read
        // back through getByString.
        String lastLanguage = preferences.getString("selected_flag_item_tag", null);

        // FIRST TIME PLAYING?
        if (lastLanguage == null) {
            // DETECT BY DEFAULT LANGUAGE
            lastLanguage = Device.getLanguage();

            // Two device codes are rewritten to the names the lookup expects; any other code is
            // returned unchanged.
            if (lastLanguage.equals("GB")) {
                lastLanguage = "EN_UK";
            }

            if (lastLanguage.equals("BR")) {
                lastLanguage = "PT_BR";
            }

            Logger.log("WORD_CRACK", "DEFAULT LANGUAGE FOR THIS DEVICE: " + lastLanguage);
        }
        return lastLanguage;
    }
    
    public static void saveLastLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("last_played_language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // With no selection, nothing is written and the previous saved language stays.
        if (selectedFlag != null) {
            editor.putString("selected_flag_item_tag", selectedFlag.getLanguage().toString());
            editor.commit();
        }
    }

    /**
     * The list needs at least seven entries: the first seven fill the slots and the rest go to the
     * popup list.
     */
    public void setAvailableLanguages(List<String> languages) {
        //Set the available languages
        int i;
        int moreFlagCount = 0;

        for (i = 0; i < flagItems.length; i++) {
            flagItems[i].setFlag(LanguageResourceMapper.getByCode(Language.get(languages.get(i))));
            flagItems[i].setOnClickListener(flagClickListener);
        }

        languageMappers = new ArrayList<LanguageResourceMapper>();
        for (; i < languages.size(); i++) {
            languageMappers.add(LanguageResourceMapper.getByCode(Language.get(languages.get(i))));
            moreFlagCount++;
            // The more button gets its icons only when the fourth extra language is added, with a
            // copy of the list at that moment. With fewer than four extras it gets none.
            if (moreFlagCount == 4) {
                moreFlag.setFlags(new ArrayList<LanguageResourceMapper>(languageMappers));
            }
        }

        setupMoreFlagsButton();
    }
}
