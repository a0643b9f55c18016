/*
 * Builds a five-page swipeable tutorial. TutorialFragment inflates its layout, creates the shared
 * icon populator and a SectionsPagerAdapter, and links a circle page indicator to the ViewPager.
 * The adapter then creates one static nested fragment per page: welcome, gameplay, a sample score
 * table, bonuses and a power-up page. isFirstTime, set through setFirstTime before the pages are
 * built, decides whether the first and last pages keep their headers, and buttons on those pages
 * finish the hosting activity. onDestroy unbinds drawables from the view tree built in
 * onCreateView.
 */
package com.drabenex.wordcrack.tutorial;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.drabenex.R;
import com.drabenex.gamescommon.dashboard.UserIconPopulator;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.utils.ViewUtils;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.pageindicator.CirclePageIndicator;
import com.drabenex.tools.widget.pageindicator.PageIndicator;
import com.drabenex.tools.widgetv2.CustomFontButton;
import com.drabenex.wordcrack.utils.AndengineUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class TutorialFragment extends NavigationFragment<NavigationFragment.VoidCallbacks> {

	/**
	 * Read by the adapter's getItem each time a page is built, so it must be set before the pager
	 * creates pages 0 and 4.
	 */
	public boolean isFirstTime = false;

	public static Fragment getNewFragment() {
		return new TutorialFragment_();
	}

	// UI
	private View view;
	SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager viewPager;
    PageIndicator pageIndicator;
	
	/**
	 * Static so the nested static GameScoreFragment can reach it; it is assigned in onCreateView,
	 * so the score page must not be built before this fragment's view is.
	 */
	private static UserIconPopulator mUserIconPopulator;
	
	@Bean 
	ErrorMapper errors;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tutorial_fragment_layout, container, false);
		
		mUserIconPopulator = new UserIconPopulator();
		
        // Pages are added through the activity's fragment manager, not this fragment's child
        // manager.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getActivity().getSupportFragmentManager());
		mSectionsPagerAdapter.isFristTime = isFirstTime;
        viewPager = (ViewPager)view.findViewById(R.id.pager);
        viewPager.setAdapter(mSectionsPagerAdapter);
        pageIndicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
        // The indicator follows the pager's current position.
        pageIndicator.setViewPager(viewPager);
        
		return view;
	}

    @Override
    public VoidCallbacks getDummyCallbacks() {
        return VOID_CALLBACKS;
    }

	/**
	 * Non-static inner class, so getItem reads the outer fragment's isFirstTime directly.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public boolean isFristTime;

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

        @Override
        public Fragment getItem(int position) {
			Fragment fragment = null;

            switch (position) {
                case 0:
					// The header is hidden unless this is the first run, e.g. isFirstTime false
					// gives setHideHeader(true).
					fragment = new WelcomFragment().setHideHeader(!isFirstTime);
                    break;
                case 1:
					fragment = new GamePlayFragment();
                    break;
                case 2:
					fragment = new GameScoreFragment();
                    break;
                case 3:
					fragment = new BonusFragment();
                    break;
                case 4:
					fragment = new DontForgetFragment().setHideHeader(!isFirstTime);
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem; raising it without a new case would hand the pager
            // a null fragment.
            return 5;
        }

    }

	/**
	 * Returns this so the call can be chained onto getNewFragment; call it before the pages are
	 * created.
	 */
	public Fragment setFirstTime(boolean first) {
		this.isFirstTime = first;
		return this;
	}

	/**
	 * First page: welcome text and a skip button, with a header that may be emptied.
	 */
	public static class WelcomFragment extends Fragment {

		boolean hideHeader = false;

        /**
         * Skipping ends the whole hosting activity, not just the tutorial page.
         */
        public OnClickListener skipListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();				
			}
		};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View view;
            view = inflater.inflate(R.layout.tutorial_welcome_layout, container, false);

			RelativeLayout header = (RelativeLayout) view.findViewById(R.id.welcome_header);

			CustomFontButton btnSkip = (CustomFontButton) view.findViewById(R.id.tutorial_skip);
			btnSkip.setOnClickListener(skipListener);

			// Only the header's children are removed; the empty header container stays in the
			// layout.
			if (hideHeader) {
				header.removeAllViews();

			}

			CustomFontTextView textWelcome = (CustomFontTextView) view.findViewById(R.id.welcome_text);
			// The two string resources are joined with one space into a single paragraph.
			textWelcome.setText(getResources().getString(R.string.tutorial_welcome_txt_1) + " " + getResources().getString(R.string.tutorial_welcome_txt_2));
			
            return view;
        }

		/**
		 * Must be called before onCreateView, since the flag is only read there; returns this for
		 * chaining in getItem.
		 */
		public Fragment setHideHeader(boolean hideHeader) {
			this.hideHeader = hideHeader;
			return this;
		}
       
    }
	
	/**
	 * Second page, which only inflates its layout.
	 */
	public static class GamePlayFragment extends Fragment {
		   
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View view;
            view = inflater.inflate(R.layout.tutorial_gameplay_layout, container, false);
            
             return view;
        }
       
       
    }
	
	/**
	 * Last page: a play-now button, a header that may be emptied, and five power-up labels that
	 * each open a help popup.
	 */
	public static class DontForgetFragment extends Fragment {

		View view;
		boolean hideHeader = false;
        
        /**
         * Like skip on the first page, play now closes the hosting activity.
         */
        OnClickListener playNowListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();				
			}
		};

		/**
		 * Each power-up listener builds a fresh QuickActionWindow anchored to the tapped label;
		 * these first three open it to the right of the label, Freeze and TimeBoost to the left.
		 */
		private OnClickListener WisdomListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				QuickActionWindow qa = new QuickActionWindow(getActivity(), v);
				qa.addText(getResources().getString(R.string.poweruphelp_wisdom));
				qa.showAtRight();
			}
		};

		private OnClickListener FireListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				QuickActionWindow qa = new QuickActionWindow(getActivity(), v);
				qa.addText(getResources().getString(R.string.poweruphelp_fire));
				qa.showAtRight();
				
			}


        };

		private OnClickListener WhisperListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QuickActionWindow qa = new QuickActionWindow(getActivity(), v);
				qa.addText(getResources().getString(R.string.poweruphelp_whisper));
				qa.showAtRight();
			}

		};

		private OnClickListener FreezeListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QuickActionWindow qa = new QuickActionWindow(getActivity(), v);
				qa.addText(getResources().getString(R.string.poweruphelp_freeze));
				qa.showAtLeft();
			}
		};

		private OnClickListener TimeBoostListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				QuickActionWindow qa = new QuickActionWindow(getActivity(), v);
				qa.addText(getResources().getString(R.string.poweruphelp_timeboost));
				qa.showAtLeft();
			}


		};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            view = inflater.inflate(R.layout.tutorial_dontforget_layout, container, false);

			RelativeLayout header = (RelativeLayout) view.findViewById(R.id.dont_forget_header);
			
			CustomFontButton btnPlayNow = (CustomFontButton) view.findViewById(R.id.tutorial_play_now);
			btnPlayNow.setOnClickListener(playNowListener);
            AndengineUtils.animateButton(btnPlayNow);
			
			CustomFontTextView textPowerUps = (CustomFontTextView) view.findViewById(R.id.powerups_text);
			textPowerUps.setText(getResources().getString(R.string.tutorial_powerups_txt) + " " + getResources().getString(R.string.tutorial_powerups_txt_2));
			
			if (hideHeader) {
				header.removeAllViews();
			}

			// The power-up labels are text views used as buttons; each gets its listener here.
			CustomFontTextView btnWisdom = (CustomFontTextView) view.findViewById(R.id.tutorial_pu_wisdom);
			btnWisdom.setOnClickListener(WisdomListener);
			
			CustomFontTextView btnFire = (CustomFontTextView) view.findViewById(R.id.tutorial_pu_fire);
			btnFire.setOnClickListener(FireListener);
			

			CustomFontTextView btnWhisper = (CustomFontTextView) view.findViewById(R.id.tutorial_pu_whisper);
			btnWhisper.setOnClickListener(WhisperListener);
			

			CustomFontTextView btnFreeze = (CustomFontTextView) view.findViewById(R.id.tutorial_pu_freeze);
			btnFreeze.setOnClickListener(FreezeListener);

			CustomFontTextView btnTimeBoost = (CustomFontTextView) view.findViewById(R.id.tutorial_pu_timeboost);
			btnTimeBoost.setOnClickListener(TimeBoostListener);

			return view;
		}

		public Fragment setHideHeader(boolean hideHeader) {
			this.hideHeader = hideHeader;
			return this;
		}

	}
	
	/**
	 * Sample score table filled with fixed numbers: three rounds, totals and the round winners'
	 * coins.
	 */
	public static class GameScoreFragment extends Fragment {
		   
        public GameScoreFragment() {
           
        }
       
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
             
            View view = inflater.inflate(R.layout.tutorial_gamescore_layout, container, false);
			
			CustomFontTextView textRules = (CustomFontTextView) view.findViewById(R.id.rules_text);
			textRules.setText(getResources().getString(R.string.tutorial_gamescore_txt_1) + " " + getResources().getString(R.string.tutorial_gamescore_txt_2));
			
			CustomFontTextView textPlayerOne = (CustomFontTextView) view.findViewById(R.id.game_score_player_one_username);
			textPlayerOne.setText(R.string.you);

			CustomFontTextView textPlayerTwo = (CustomFontTextView) view.findViewById(R.id.game_score_player_two_username);
			textPlayerTwo.setText(R.string.opponent);

			ViewSwitcher tileImageViewPlayerOne = (ViewSwitcher) view.findViewById(R.id.game_score_player_one);
			ViewSwitcher tileImageViewPlayerTwo = (ViewSwitcher) view.findViewById(R.id.game_score_player_two);
			
			CustomFontTextView roundOneDivider = (CustomFontTextView) view.findViewById(R.id.game_score_round_one_counter);
			CustomFontTextView roundTwoDivider = (CustomFontTextView) view.findViewById(R.id.game_score_round_two_counter);
			CustomFontTextView roundThreeDivider = (CustomFontTextView) view.findViewById(R.id.game_score_round_three_counter);

            // All round counters get the same background tinted gray; MULTIPLY scales each colour
            // channel, so white parts take the gray and dark parts stay dark.
            changeDrawableColor(roundOneDivider, R.color.gray, R.drawable.gamescore_table_round_n_1);
            changeDrawableColor(roundTwoDivider, R.color.gray, R.drawable.gamescore_table_round_n_1);
            changeDrawableColor(roundThreeDivider, R.color.gray, R.drawable.gamescore_table_round_n_1);

			CustomFontTextView roundOneScoreLeft = (CustomFontTextView) view.findViewById(R.id.game_score_round_one_left_score);
			CustomFontTextView roundTwoScoreLeft = (CustomFontTextView) view.findViewById(R.id.game_score_round_two_left_score);
			CustomFontTextView roundThreeScoreLeft = (CustomFontTextView) view.findViewById(R.id.game_score_round_three_left_score);
			
			
			CustomFontTextView roundOneScoreRight = (CustomFontTextView) view.findViewById(R.id.game_score_round_one_right_score);
			CustomFontTextView roundTwoScoreRight = (CustomFontTextView) view.findViewById(R.id.game_score_round_two_right_score);
			CustomFontTextView roundThreeScoreRight = (CustomFontTextView) view.findViewById(R.id.game_score_round_three_right_score);
			
			// The left column is the player and the right the opponent: round one 124 to 175,
			// round two 120 to 5, round three 40 to 90.
			roundOneScoreLeft.setText("124");
			roundTwoScoreLeft.setText("120");
			roundThreeScoreLeft.setText("40");
			
			roundOneScoreRight.setText("175");
			roundTwoScoreRight.setText("5");
			roundThreeScoreRight.setText("90");
			
			
			setScoreStyle(roundOneScoreLeft);
			setScoreStyle(roundTwoScoreLeft);
			setScoreStyle(roundThreeScoreLeft);
			
			setScoreStyle(roundOneScoreRight);
			setScoreStyle(roundTwoScoreRight);
			setScoreStyle(roundThreeScoreRight);
			
			
			// Coins mark each round's higher score: right in round one (175 > 124), left in round
			// two (120 > 5), right in round three (90 > 40).
			ImageView roundOneTokenRight = (ImageView) view.findViewById(R.id.game_score_round_one_right_token);
			ImageView roundTwoTokenLeft = (ImageView) view.findViewById(R.id.game_score_round_two_left_token);
			ImageView roundThreeTokenRight = (ImageView) view.findViewById(R.id.game_score_round_three_right_token);
			
			roundOneTokenRight.setBackgroundResource(R.drawable.icono_moneda);
			roundTwoTokenLeft.setBackgroundResource(R.drawable.icono_moneda);
			roundThreeTokenRight.setBackgroundResource(R.drawable.icono_moneda);
			
			roundOneTokenRight.setVisibility(View.VISIBLE);
			roundTwoTokenLeft.setVisibility(View.VISIBLE);
			roundThreeTokenRight.setVisibility(View.VISIBLE);
			
			
			CustomFontTextView roundTotalScoreLeft = (CustomFontTextView) view.findViewById(R.id.game_score_round_total_left_score);
			CustomFontTextView roundTotalScoreRight = (CustomFontTextView) view.findViewById(R.id.game_score_round_total_right_score);
			
			// Totals are the round sums: 124 + 120 + 40 = 284 and 175 + 5 + 90 = 270.
			roundTotalScoreLeft.setText("284");
			roundTotalScoreRight.setText("270");
			
			
			
			// The total-tokens group with the left id is shown, the side with the higher total of
			// 284 against 270.
			RelativeLayout totalTokenRight = (RelativeLayout) view.findViewById(R.id.game_score_round_total_left_tokens);
			
			totalTokenRight.setVisibility(View.VISIBLE);
			
			// Uses the static populator set by the outer fragment's onCreateView; it is null if
			// this page is built before that runs.
			mUserIconPopulator.showDefaultImage(tileImageViewPlayerOne, getString(R.string.you));
			mUserIconPopulator.showDefaultImage(tileImageViewPlayerTwo, getString(R.string.opponent));

			return view;
		}

        /**
         * Applies the shared score look; setTextSize with one argument uses scaled-pixel units, so
         * 24 means 24 sp.
         */
        private void setScoreStyle(CustomFontTextView view){
            view.setCustomFont(getActivity(), "primary.ttf");
            view.setTextColor(getResources().getColor(R.color.grayDarker));
            view.setTextSize(24);
        }

        /**
         * color and drawable are resource ids, not colour values; the drawable is loaded, tinted
         * with the colour and then set as the background.
         */
        private void changeDrawableColor(CustomFontTextView view ,int color, int drawable){
            Drawable myIcon = getResources().getDrawable( drawable );
            myIcon.setColorFilter(getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
			view.setBackgroundDrawable(myIcon);
        }
       
    }
	
	/**
	 * Fourth page, which only inflates its layout.
	 */
	public static class BonusFragment extends Fragment {
		   
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View view;
            view = inflater.inflate(R.layout.tutorial_bonus_layout, container, false);
            
             return view;
        }       
       
    }

	/**
	 * Releases drawables from the view inflated in onCreateView after the base teardown; System.gc
	 * only asks the runtime to collect.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ViewUtils.unbindDrawables(view);
		System.gc();
	}
}
