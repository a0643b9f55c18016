/*
 * Shows the new-game screen, where the player picks a flag language and then a random or a friend
 * opponent, and lets subclasses supply the playable languages. On view setup the starting language
 * comes from the stored last choice, or else from the device locale, and is always narrowed to a
 * playable language or EN. Either opponent button saves the current language to private shared
 * preferences before passing it to the host's callbacks, so the next visit starts from it.
 */
package com.drabenex.gamescommon.newgame;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.gamescommon.view.FlagsLayout;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.utils.Logger;

import java.util.Arrays;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.StringUtils;

@EFragment
public abstract class BaseNewGameFragment<T extends BaseNewGameFragment.Callbacks> extends NavigationFragment<T> {

    /**
     * Host hooks fired by the two opponent buttons, each given the language selected at the time
     * of the click.
     */
    public interface Callbacks {
        void onChooseRandom(Language mLastSelectedLanguage);
        void onChooseFriend(Language mLastSelectedLanguage);
    }
    @ViewById(resName = "flagsLayout")
    public FlagsLayout flagsLayout;

    private static final String LAST_PLAYED_LANGUAGE_INFO = "last_played_language";
    private static final String SELECTED_FLAG_ITEM_TAG = "selected_flag_item_tag";

    protected Language mLastSelectedLanguage;

    private static int ALPHA_TRANSPARENT = 130;

    /**
     * Returns an implementation whose methods do nothing, cast unchecked to T.
     */
    @Override
    public T getDummyCallbacks() {
        return (T) new Callbacks() {
            @Override
            public void onChooseRandom(Language mLastSelectedLanguage) {
            }

            @Override
            public void onChooseFriend(Language mLastSelectedLanguage) {
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_game_fragment_layout, container, false);
    }

    @AfterViews
    protected void afterViews(){
        // Resolves the starting selection before the flag layout is given the playable languages.
        mLastSelectedLanguage = getDefaultFlagLanguage();
        flagsLayout.setAvailableLanguages(Arrays.asList(getAvailableLanguages()));
    }

    @Click
    protected void randomOpponentButtonClicked() {
        // Saves the choice before notifying the host, so a later visit defaults to the language
        // just used.
        setDefaultFlagLanguage(mLastSelectedLanguage);
        mCallbacks.onChooseRandom(mLastSelectedLanguage);
    }

    @Click
    protected void friendOpponentButtonClicked() {
        setDefaultFlagLanguage(mLastSelectedLanguage);
        mCallbacks.onChooseFriend(mLastSelectedLanguage);
    }

    protected Language getLastSelectedLanguage() {
        return mLastSelectedLanguage;
    }

    /**
     * Renders one flag cell per language; only the cell equal to the current selection shows the
     * tick, an opaque flag and white text.
     */
    private class GridAdapter extends BaseAdapter {
        private Language[] mLanguages;
        public GridAdapter(Language[] languages) {
            mLanguages = languages;
        }

        @Override
        public int getCount() {
            return mLanguages.length;
        }

        @Override
        public Object getItem(int position) {
            return mLanguages[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {

            View v = convertView;

            if(v == null)
            {
                LayoutInflater vi = LayoutInflater.from(getActivity());
                // Inflated with no parent, so the cell's root layout parameters come from the grid
                // rather than the layout file.
                v = vi.inflate(R.layout.new_game_flag_item_layout, null);
            }

            Language language = (Language) getItem(index);
            LanguageResourceMapper languageResourceMapper = LanguageResourceMapper.getByCode(language);
            ImageView flagImage = (ImageView) v.findViewById(R.id.new_game_flag_image);
            flagImage.setImageResource(getLanguageFlag(languageResourceMapper));
            TextView description = (TextView) v.findViewById(R.id.new_game_text);
            description.setText(languageResourceMapper.getNameResource());

            // Tick image
            if(language == mLastSelectedLanguage) {
                v.findViewById(R.id.new_game_flag_tick_image).setVisibility(View.VISIBLE);
                flagImage.setAlpha(255);
                description.setTextColor(Color.WHITE);
            }else{
                v.findViewById(R.id.new_game_flag_tick_image).setVisibility(View.INVISIBLE);
                // Unselected flags are drawn at 130 of 255 alpha, about half opaque, with
                // semi-transparent white text.
                flagImage.setAlpha(ALPHA_TRANSPARENT);
                description.setTextColor(Color.parseColor("#99FFFFFF"));
            }
            return v;
        }

    }

    protected abstract Language[] getAvailableLanguages();

    private Language getDefaultFlagLanguage(){
        SharedPreferences settings = getActivity().getSharedPreferences(LAST_PLAYED_LANGUAGE_INFO, Context.MODE_PRIVATE);
        String selectedFlagItem = settings.getString(SELECTED_FLAG_ITEM_TAG, null);
        // No stored choice yet, so the default is built from the device locale, e.g. language "en"
        // capitalizes to "En".
        if (selectedFlagItem == null) {
            selectedFlagItem = StringUtils.capitalize(Locale.getDefault().getLanguage());

            // Two regional cases map to specific entries: en with country GB becomes "EN_UK" and
            // pt with BR becomes "PT_BR"; other countries keep the bare language, e.g. "En".
            if(selectedFlagItem.equals("En") && Locale.getDefault().getCountry().equals("GB")){
                selectedFlagItem = "EN_UK";
            }else if(selectedFlagItem.equals("Pt") && Locale.getDefault().getCountry().equals("BR")){
                selectedFlagItem = "PT_BR";
            }

            Logger.i("NewGameFragment", "DEFAULT LANGUAGE FOR THIS DEVICE: " + selectedFlagItem);
        }
        // Both stored and locale-derived names pass through the playable check, so a stored name
        // that a subclass no longer offers also ends up as EN.
        return Language.get(playableLanguageOrEnglish(selectedFlagItem), true);
    }

    /**
     * Compares against each available language's enum name ignoring case, so "En" matches EN; with
     * no match, or an empty language array, the result is "EN".
     */
    private String playableLanguageOrEnglish(String selectedFlagItem) {
        boolean isPlayableLanguage = false;
        Language[] languages = getAvailableLanguages();
        for (Language language : languages) {
            		if (language.name().equalsIgnoreCase(selectedFlagItem))
            			isPlayableLanguage = true;
            	}
        String language = (!isPlayableLanguage)? "EN":selectedFlagItem;
        return language;
    }

    /**
     * Stores the enum name, which getDefaultFlagLanguage reads back; commit writes synchronously
     * before returning.
     */
    protected void setDefaultFlagLanguage(Language defaultFlagLanguage) {
        SharedPreferences settings = getActivity().getSharedPreferences(LAST_PLAYED_LANGUAGE_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SELECTED_FLAG_ITEM_TAG, defaultFlagLanguage.name());
        editor.commit();
    }

    public int getLanguageFlag(LanguageResourceMapper languageResourceMapper) {
        return languageResourceMapper.getFlagResource();
    }
}
