/*
 * Builds the achievements panel. The layout is inflated when inflation finishes, and the parent's
 * protected fields are then bound to its child views. Each constructor registers this view with
 * its own notifier. onFinishInflate inflates once and fires that notifier, which calls
 * onViewChanged to look up the children and hide the flags.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileAchievementsView_ extends ProfileAchievementsView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards against a second inflation if onFinishInflate runs again.
   */
  private boolean viewInflated = false;

  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  public ProfileAchievementsView_(Context context) {
    super(context);
    initBindings();
  }

  public ProfileAchievementsView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    initBindings();
  }

  public ProfileAchievementsView_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initBindings();
  }

  @Override
  public void onFinishInflate() {
    if (!viewInflated) {
      viewInflated = true;
      inflate(getContext(), R.layout.profile_achievements, this);
      // This triggers onViewChanged, so the fields are set before super.onFinishInflate returns.
      viewBinder.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void initBindings() {
    // Registration goes to whichever notifier is current, so this one is swapped in for a moment
    // and the previous one is put back.
    OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousViewBinder);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    scoreHighestWordCount = (CustomFontTextView) hasViews.findViewById(R.id.scoreHighestWordCount);
    flagBestGame = (ImageView) hasViews.findViewById(R.id.flagBestGame);
    flagTopRound = (ImageView) hasViews.findViewById(R.id.flagTopRound);
    flagHighestWordCount = (ImageView) hasViews.findViewById(R.id.flagHighestWordCount);
    flagLongestWord = (ImageView) hasViews.findViewById(R.id.flagLongestWord);
    scoreTopRound = (CustomFontTextView) hasViews.findViewById(R.id.scoreTopRound);
    scoreBestGame = (CustomFontTextView) hasViews.findViewById(R.id.scoreBestGame);
    longestWord = (CustomFontTextView) hasViews.findViewById(R.id.longestWord);
    // Flags start hidden until setFlag* is called.
    hideFlags();
  }

}
