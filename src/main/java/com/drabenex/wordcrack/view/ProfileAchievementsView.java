/*
 * A profile panel showing four records: best game, top round, highest word count and longest word.
 * Each record has a text value and a language flag. The view fields are assigned by a subclass
 * such as ProfileAchievementsView_ once its layout is inflated, so the setters need that to have
 * happened first. Flags start hidden and appear only when a setter gives a language.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.tools.widget.CustomFontTextView;

public class ProfileAchievementsView extends RelativeLayout {

    protected ImageView flagBestGame;
    protected ImageView flagTopRound;
    protected ImageView flagHighestWordCount;
    protected ImageView flagLongestWord;
    protected CustomFontTextView scoreBestGame;
    protected CustomFontTextView scoreTopRound;
    protected CustomFontTextView longestWord;
    protected CustomFontTextView scoreHighestWordCount;


    /**
     * These constructors inflate nothing, so on their own every field stays null.
     */
    public ProfileAchievementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileAchievementsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProfileAchievementsView(Context context) {
        super(context);
    }

    /**
     * INVISIBLE rather than GONE, so the layout keeps its spacing while a flag is hidden.
     */
    protected void hideFlags() {
        flagBestGame.setVisibility(View.INVISIBLE);
        flagTopRound.setVisibility(View.INVISIBLE);
        flagHighestWordCount.setVisibility(View.INVISIBLE);
        flagLongestWord.setVisibility(View.INVISIBLE);
    }

    public void setScoreBestGame(String score) {
        scoreBestGame.setText(score);
    }

    public void setScoreTopRound(String score) {
        scoreTopRound.setText(score);
    }

    public void setScoreHighestWordCount(String score) {
        scoreHighestWordCount.setText(score);
    }

    public void setLongestWord(String word) {
        longestWord.setText(word);
    }

    /**
     * The content description is the language's name, so a screen reader can announce the flag.
     */
    public void setFlagBestGame(LanguageResourceMapper resource) {
        flagBestGame.setImageResource(resource.getFlagResource());
        flagBestGame.setContentDescription(getContext().getString(resource.getNameResource()));
        flagBestGame.setVisibility(View.VISIBLE);
    }

    public void setFlagTopRound(LanguageResourceMapper resource) {
        flagTopRound.setImageResource(resource.getFlagResource());
        flagTopRound.setContentDescription(getContext().getString(resource.getNameResource()));
        flagTopRound.setVisibility(View.VISIBLE);
    }

    public void setFlagHighestWordCount(LanguageResourceMapper resource) {
        flagHighestWordCount.setImageResource(resource.getFlagResource());
        flagHighestWordCount.setContentDescription(getContext().getString(resource.getNameResource()));
        flagHighestWordCount.setVisibility(View.VISIBLE);
    }

    public void setFlagLongestWord(LanguageResourceMapper resource) {
        flagLongestWord.setImageResource(resource.getFlagResource());
        flagLongestWord.setContentDescription(getContext().getString(resource.getNameResource()));
        flagLongestWord.setVisibility(View.VISIBLE);
    }
}
