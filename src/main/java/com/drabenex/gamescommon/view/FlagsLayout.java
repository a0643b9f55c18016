/*
 * Lays out a grid of language flags plus a trailing "more" cell for overflow languages, keeps one
 * flag highlighted and reports picks to a LanguageSelectListener. The injecting subclass runs
 * initLayout after inflation, which reads the grid size. setAvailableLanguages then builds the
 * rows and picks the start language, either from the stored locale or from the default. Taps on
 * flags arrive through onClick, and picks in the more cell arrive through onLanguageSelected,
 * which swaps the chosen language into the last flag slot. flagViews and availableLanguages stay
 * index-aligned, so slot i of one is the flag for slot i of the other.
 */
package com.drabenex.gamescommon.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drabenex.R;
import com.drabenex.gamescommon.PreferenceStore;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.language.LanguageResourceMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlagsLayout extends LinearLayout implements View.OnClickListener, FlagsMoreItemView.MoreLanguageListener {

    public interface LanguageSelectListener {
        void onLanguageSelected(Language language);
    }

    protected PreferenceStore preferences;
    /**
     * These defaults hold until initLayout replaces them from integer resources.
     */
    private int flagLines = 1;
    private int maxFlagsPerLine = 4;

    private List<FlagItemView> flagViews;
    private List<Language> availableLanguages;
    private List<Language> moreLanguages;

    private FlagsMoreItemView moreItem = null;

    private LanguageSelectListener languageSelectListener;

    /**
     * Null means there is no default; it is only a fallback when the start language is chosen.
     */
    private Language defaultLanguage = null;
    private boolean persistState = true;

    public FlagsLayout(Context context) {
        super(context);
    }

    public FlagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FlagsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FlagsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void initLayout(){
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.TOP);
        flagLines = getContext().getResources().getInteger(R.integer.flag_lines);
        maxFlagsPerLine = getContext().getResources().getInteger(R.integer.max_flags_by_line);
    }

    /**
     * Before setAvailableLanguages has run, setSelectedLanguage returns at once, so a call made
     * then only stores the default for later.
     */
    public void setLanguageDefault(Language language){
        defaultLanguage = language;
        setSelectedLanguage(language);
    }

    public void setAvailableLanguages(List<Language> languages) {
        // When the languages overflow the grid, one slot is given up to the more cell. Example: 2
        // lines of 4 give 8 slots; with 9 languages, 7 get flags, the more cell takes the 8th slot
        // and holds the other 2; with exactly 8, all get flags and there is no more cell.
        int maxLanguages = maxFlagsPerLine * flagLines;
        if (languages.size() > maxLanguages) {
            maxLanguages--;
        }
        availableLanguages = new ArrayList<Language>();
        moreLanguages = null;
        flagViews = new ArrayList<FlagItemView>();
        if (languages.size() > maxLanguages) {
            // subList returns views backed by the passed list, not copies.
            availableLanguages = languages.subList(0, maxLanguages);
            moreLanguages = languages.subList(maxLanguages, languages.size());
        }else{
            availableLanguages = new ArrayList<Language>(languages);
        }

        // Dropping the old rows first means calling this again replaces the whole grid.
        removeAllViews();
        LinearLayout currentLine = getNewLineLayout();
        int currentLinePos = 1;
        for (int i = 0; i < availableLanguages.size(); i++) {
            // currentLinePos is the next slot, counted from 1. Once it passes maxFlagsPerLine, the
            // full row is attached and a new one is started, so with 4 per line flags 1–4 fill row
            // one and flag 5 opens row two.
            if (currentLinePos > maxFlagsPerLine) {
                addView(currentLine);
                currentLine = getNewLineLayout();
                currentLinePos = 1;
            }
            currentLinePos++;
            addFlagView(currentLine, availableLanguages.get(i));
        }

        // The more cell goes at the end of the last row, in the slot kept free above.
        if (moreLanguages != null) {
            addMoreItem(currentLine, moreLanguages);
        }
        // The last row is attached here because the loop only attaches a row when it starts the
        // next one.
        addView(currentLine);

        // With persistence on, the stored locale is matched against the full list, so it can also
        // pick a language held in the more cell.
        if (persistState){
            selectPersistedLanguage(languages);
        } else {
            if (!flagViews.isEmpty()) {
                setSelectedLanguage(defaultLanguage != null ? defaultLanguage : availableLanguages.get(0));
            }
        }
    }

    private LinearLayout getNewLineLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        // Every child gets width 0 and weight 1, so with the weight sum equal to the row capacity
        // a short last row keeps cells as wide as in full rows, centred.
        layout.setWeightSum(maxFlagsPerLine);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        return layout;
    }

    private void addFlagView(LinearLayout currentLine, Language language) {
        FlagItemView flag = FlagItemView_.create(getContext());
        flag.setLanguage(language);
        flag.setOnClickListener(this);
        flagViews.add(flag);
        currentLine.addView(flag, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private void addMoreItem(LinearLayout currentLine, List<Language> moreLanguages) {
        moreItem = FlagsMoreItemView_.create(getContext());
        moreItem.setSelectListener(this);
        moreItem.setLanguages(moreLanguages);
        currentLine.addView(moreItem, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void onClick(View view) {
        selectFlagView(view);
        // Because the lists are aligned, the flag's index gives the language it shows, including
        // one swapped in from the more cell.
        int viewPosition = flagViews.indexOf(view);
        if (viewPosition > -1) {
            Language language = availableLanguages.get(viewPosition);
            notifySelected(language);
            if (persistState){
                persistLanguage(language);
            }
        }
    }

    protected void persistLanguage(Language lang){
        // A language without a resource mapper is not stored, so the previous stored value stays.
        LanguageResourceMapper resourceMapper = LanguageResourceMapper.getByCode(lang);
        if (resourceMapper != null) {
            preferences.putString(PreferenceStore.PreferenceKey.GAME_LOCALE, resourceMapper.getCode().name());
        }
    }

    protected void selectPersistedLanguage(List<Language> languages){
        Language persistedLang = null;
        // With nothing stored, this falls back to the default language's name, or else to
        // FlagResolver's default locale code; persistLanguage stores the mapper code's name.
        String value = preferences.getString(PreferenceStore.PreferenceKey.GAME_LOCALE, defaultLanguage != null ? defaultLanguage.name() : FlagResolver.getDefaultLocaleCode());
        Iterator<Language> it = languages.iterator();
        // Every language is checked, so if several mappers share the stored code the last one
        // wins; with no match persistedLang stays null and the first flag is selected.
        while (it.hasNext()){
            Language lang = it.next();
            LanguageResourceMapper resourceMapper = LanguageResourceMapper.getByCode(lang);
            if (resourceMapper != null){
                if (resourceMapper.getCode().name().compareTo(value) == 0){
                    persistedLang = lang;
                }
            }
        }
        setSelectedLanguage(persistedLang);
    }

    private void setSelectedLanguage(Language language) {
        // There is nothing to select until setAvailableLanguages has built the lists.
        if (availableLanguages == null || flagViews == null) {
            return;
        }
        if (language != null) {
            if (availableLanguages.contains(language)) {
                selectFlagView(flagViews.get(availableLanguages.indexOf(language)));
                notifySelected(language);
            } else if (moreLanguages != null && moreLanguages.contains(language)) {
                onLanguageSelected(language);
            }else if(!flagViews.isEmpty()){
                notifySelected(availableLanguages.get(0));
                selectFlagView(flagViews.get(0));
            }
        }else if(!flagViews.isEmpty()){
            notifySelected(availableLanguages.get(0));
            selectFlagView(flagViews.get(0));
        }
    }

    private void selectFlagView(View view) {
        // Clearing every highlight first leaves at most one flag highlighted; the more cell is not
        // a FlagItemView, so it is never highlighted here.
        for (View flagView : flagViews) {
            ((FlagItemView) flagView).deselect();
        }
        if (view instanceof FlagItemView) {
            ((FlagItemView) view).select();
        }
    }

    public void setTextColor(int color) {
        for (FlagItemView viewItem : flagViews) {
            viewItem.setTextColor(color);
        }
        if (moreItem != null) {
            moreItem.setTextColor(color);
        }
    }

    @Override
    public void onLanguageSelected(Language language) {
        // The more cell calls this when a row is picked, and setSelectedLanguage calls it too.
        if (persistState) {
            persistLanguage(language);
        }
        notifySelected(language);
        // Change the last flag-item view for the selected flag
        if (!flagViews.isEmpty()) {
            // The last flag view now shows the picked language and is highlighted.
            flagViews.get(flagViews.size() - 1).setLanguage(language);
            selectFlagView(flagViews.get(flagViews.size() - 1));
            // Update the languages lists
            int languageIndex = moreLanguages.indexOf(language);
            if (languageIndex > -1) {
                moreLanguages.set(languageIndex,  availableLanguages.get(availableLanguages.size() - 1));
                availableLanguages.set(availableLanguages.size() - 1, language);
                moreItem.setLanguages(moreLanguages);
            }
        }
    }

    /**
     * A tap on row position of the more cell's popup (FlagsAdapter) picks that language through
     * the more cell, which closes the popup.
     */
    public void replaceSelectedFlag(int position) {
        // Does nothing when there is no more cell or its popup is not open.
        if (moreItem != null && moreItem.popup != null) {
            moreItem.popup.onItemClick(position);
        }
    }

    /**
     * Callers notify even when the same language is picked again; the listener is optional.
     */
    private void notifySelected(Language language) {
        if (languageSelectListener != null) {
            languageSelectListener.onLanguageSelected(language);
        }
    }

    public void setPersistState(boolean persistState) {
        this.persistState = persistState;
    }

    public void setLanguageSelectListener(LanguageSelectListener languageSelectListener) {
        this.languageSelectListener = languageSelectListener;
    }

}
