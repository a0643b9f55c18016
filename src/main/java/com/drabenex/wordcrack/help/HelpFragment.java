/*
 * Shows a help menu with eight rows, each made of a clickable container, a title and a
 * description. onCreateView looks up the 24 views. loadInformation then fills in the texts from
 * string resources and gives each row its own listener. Each listener passes the click to one
 * Callbacks method on mCallbacks, which is inherited from NavigationFragment, so the host decides
 * where to navigate. getDummyCallbacks supplies an implementation in which every method does
 * nothing.
 */
package com.drabenex.wordcrack.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.widget.CustomFontTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class HelpFragment extends NavigationFragment<HelpFragment.Callbacks> {

	@Bean
	ErrorMapper errors;

	private TextView helpTitle1;
	private TextView helpTitle2;
	private TextView helpTitle3;
	private TextView helpTitle4;
	private TextView helpTitle5;
	private TextView helpTitle6;
	private TextView helpTitle7;
	private TextView helpTitle8;

	private TextView helpDescription1;
	private TextView helpDescription2;
	private TextView helpDescription3;
	private TextView helpDescription4;
	private TextView helpDescription5;
	private TextView helpDescription6;
	private TextView helpDescription7;
	private TextView helpDescription8;

	private RelativeLayout helpItemView1;
	private RelativeLayout helpItemView2;
	private RelativeLayout helpItemView3;
	private RelativeLayout helpItemView4;
	private RelativeLayout helpItemView5;
	private RelativeLayout helpItemView6;
	private RelativeLayout helpItemView7;
	private RelativeLayout helpItemView8;

	/**
	 * The host implements this interface. It has one method for each menu row, and each method is
	 * called when that row is tapped.
	 */
	public interface Callbacks {
		public void onGoHowToPlay();
	
		public void onGoRules();
	
		public void onGoAccountInformation();
	
		public void onGoOtherGames();
	
		public void onGoTermsOfUse();
	
		public void onGoPrivacyPolicy();
	
		public void onGoTutorial();
	
		public void onGoCustomerAtt();
	}
	
	public static Fragment getNewFragment() {
		return new HelpFragment_();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.help_fragment_layout, container, false);

		helpItemView1 = (RelativeLayout) v.findViewById(R.id.help_item_view_1);
		helpItemView2 = (RelativeLayout) v.findViewById(R.id.help_item_view_2);
		helpItemView3 = (RelativeLayout) v.findViewById(R.id.help_item_view_3);
		helpItemView4 = (RelativeLayout) v.findViewById(R.id.help_item_view_4);
		helpItemView5 = (RelativeLayout) v.findViewById(R.id.help_item_view_5);
		helpItemView6 = (RelativeLayout) v.findViewById(R.id.help_item_view_6);
		helpItemView7 = (RelativeLayout) v.findViewById(R.id.help_item_view_7);
		helpItemView8 = (RelativeLayout) v.findViewById(R.id.help_item_view_8);

		// The fields are declared as TextView, but these casts need the layout to contain
		// CustomFontTextView views. If the layout uses a different view type, the cast throws
		// ClassCastException when the view is created.
		helpTitle1 = (CustomFontTextView) v.findViewById(R.id.help_item_title_1);
		helpTitle2 = (CustomFontTextView) v.findViewById(R.id.help_item_title_2);
		helpTitle3 = (CustomFontTextView) v.findViewById(R.id.help_item_title_3);
		helpTitle4 = (CustomFontTextView) v.findViewById(R.id.help_item_title_4);
		helpTitle5 = (CustomFontTextView) v.findViewById(R.id.help_item_title_5);
		helpTitle6 = (CustomFontTextView) v.findViewById(R.id.help_item_title_6);
		helpTitle7 = (CustomFontTextView) v.findViewById(R.id.help_item_title_7);
		helpTitle8 = (CustomFontTextView) v.findViewById(R.id.help_item_title_8);

		helpDescription1 = (CustomFontTextView) v.findViewById(R.id.help_item_description_1);
		helpDescription2 = (CustomFontTextView) v.findViewById(R.id.help_item_description_2);
		helpDescription3 = (CustomFontTextView) v.findViewById(R.id.help_item_description_3);
		helpDescription4 = (CustomFontTextView) v.findViewById(R.id.help_item_description_4);
		helpDescription5 = (CustomFontTextView) v.findViewById(R.id.help_item_description_5);
		helpDescription6 = (CustomFontTextView) v.findViewById(R.id.help_item_description_6);
		helpDescription7 = (CustomFontTextView) v.findViewById(R.id.help_item_description_7);
		helpDescription8 = (CustomFontTextView) v.findViewById(R.id.help_item_description_8);

		return v;
	}

	@AfterViews
	void loadInformation() {
		// The row order is: 1 tutorial, 2 rules, 3 how to play, 4 customer support, 5 account, 6
		// other games, 7 terms, 8 privacy. This order does not match HelpDetailFragment's page
		// numbers. Each subtitle_help_N description, however, lines up with detail page N: for
		// example subtitle_help_0 sits with How to Play, which is page 0, and subtitle_help_1 sits
		// with rules, which is page 1. The tutorial and customer support rows have no detail page.
		helpTitle1.setText(getResources().getString(R.string.tutorial));
		helpDescription1.setText(getResources().getString(R.string.tutorial_description));
		helpItemView1.setOnClickListener(tutorialListener);
		
		helpTitle2.setText(getResources().getString(R.string.rule_book));
		helpDescription2.setText(getResources().getString(R.string.subtitle_help_1));
		helpItemView2.setOnClickListener(ruleBookListener);

		helpTitle3.setText(getResources().getString(R.string.learn_how_to_play));
		helpDescription3.setText(getResources().getString(R.string.subtitle_help_0));
		helpItemView3.setOnClickListener(howToPlayListener);

		// This row has no subtitle_help_N text. It uses send_feedback as its description and calls
		// onGoCustomerAtt.
		helpTitle4.setText(getResources().getString(R.string.customer_support));
		helpDescription4.setText(getResources().getString(R.string.send_feedback));
		helpItemView4.setOnClickListener(customerAttListener);

		helpTitle5.setText(getResources().getString(R.string.account_info));
		helpDescription5.setText(getResources().getString(R.string.subtitle_help_2));
		helpItemView5.setOnClickListener(accountInfoListener);

		helpTitle6.setText(getResources().getString(R.string.other_games));
		helpDescription6.setText(getResources().getString(R.string.subtitle_help_3));
		helpItemView6.setOnClickListener(otherGamesListener);

		helpTitle7.setText(getResources().getString(R.string.terms_of_use));
		helpDescription7.setText(getResources().getString(R.string.subtitle_help_4));
		helpItemView7.setOnClickListener(termsOfUseListener);

		helpTitle8.setText(getResources().getString(R.string.privacy_policy));
		helpDescription8.setText(getResources().getString(R.string.subtitle_help_5));
		helpItemView8.setOnClickListener(privacyPoliceListener);
	}

	@Override
	public Callbacks getDummyCallbacks() {
		// Every method here is empty, so a click passed to this object has no effect.
		return new Callbacks() {

			@Override
			public void onGoHowToPlay() {
			}

			@Override
			public void onGoRules() {
			}

			@Override
			public void onGoAccountInformation() {
			}

			@Override
			public void onGoOtherGames() {
			}

			@Override
			public void onGoTermsOfUse() {
			}

			@Override
			public void onGoPrivacyPolicy() {
			}

			@Override
			public void onGoTutorial() {
			}

			@Override
			public void onGoCustomerAtt() {
			}

		};
	}

	/**
	 * The listener fields are assigned when the instance is constructed, even though they are
	 * written below the methods. That means they already exist when loadInformation attaches them.
	 * Each listener reads mCallbacks at the moment of the click, not when it is attached.
	 */
	private View.OnClickListener howToPlayListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mCallbacks.onGoHowToPlay();
		}
	};

	private View.OnClickListener ruleBookListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mCallbacks.onGoRules();
		}
	};

	private View.OnClickListener accountInfoListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mCallbacks.onGoAccountInformation();
		}
	};

	private View.OnClickListener otherGamesListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mCallbacks.onGoOtherGames();
		}
	};

	private View.OnClickListener termsOfUseListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mCallbacks.onGoTermsOfUse();
		}
	};

	private View.OnClickListener privacyPoliceListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mCallbacks.onGoPrivacyPolicy();
		}
	};
	
	private View.OnClickListener tutorialListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mCallbacks.onGoTutorial();
		}
	};
	
	private View.OnClickListener customerAttListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mCallbacks.onGoCustomerAtt();
		}
	};
	
	
}
