/*
 * Shows a single help page as a header title above a WebView, choosing the page from an integer
 * that the caller stores with setPage. onCreateView inflates the layout, keeps the header and
 * WebView, and sets up the WebView with default clients and JavaScript turned on. Once the views
 * exist, loadInformation maps page 0 to 5 onto one show method, and each show method sets the
 * header text and loads a URL taken from string resources. A key press makes the WebView go back
 * one step in its history.
 */
package com.drabenex.wordcrack.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabenex.R;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.wordcrack.view.HeaderView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class HelpDetailFragment extends NavigationFragment<NavigationFragment.VoidCallbacks> implements KeyEvent.Callback {

	@Bean
	ErrorMapper errors;

	HeaderView headerView;
	WebView webView;
	int page;

	public static Fragment getNewFragment() {
		return new HelpDetailFragment_();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.help_detail_fragment_layout, container, false);

		headerView = (HeaderView) v.findViewById(R.id.help_detail_header_view);
		webView = (WebView) v.findViewById(R.id.help_detail_webview);
		// The default WebViewClient keeps followed links inside this WebView instead of handing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);

		return v;
	}

	@Override
	public NavigationFragment.VoidCallbacks getDummyCallbacks() {
		return null;
	}

	/**
	 * AndroidAnnotations runs this after the views are bound, so setPage has to be called before
	 * that point. The default page is 0, How to Play. Any value outside 0 to 5 matches no case,
	 * which leaves the header empty and the WebView blank.
	 */
	@AfterViews
	void loadInformation() {
		switch (page) {
		case 0:
			showHowToPlay();
			break;
		case 1:
			showRules();
			break;
		case 2:
			showAccountInformation();
			break;
		case 3:
			showOtherGames();
			break;
		case 4:
			showTermsOfUse();
			break;
		case 5:
			showPrivacyPolicy();
			break;
		}
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void showHowToPlay() {
		headerView.setTextOnly(getResources().getString(R.string.learn_how_to_play));
		webView.loadUrl(getResources().getString(R.string.learn_url));
	}

	public void showRules() {
		headerView.setTextOnly(getResources().getString(R.string.rules));
		webView.loadUrl(getResources().getString(R.string.rules_url));
	}

	public void showAccountInformation() {
		headerView.setTextOnly(getResources().getString(R.string.account_info));
		webView.loadUrl("http://" + getResources().getString(R.string.web));
	}

	public void showOtherGames() {
		headerView.setTextOnly(getResources().getString(R.string.other_games));
		webView.loadUrl(getResources().getString(R.string.games_url));
	}

	public void showTermsOfUse() {
		headerView.setTextOnly(getResources().getString(R.string.terms_of_use));
		webView.loadUrl(getResources().getString(R.string.terms_url));
	}

	public void showPrivacyPolicy() {
		headerView.setTextOnly(getResources().getString(R.string.privacy_policy));
		webView.loadUrl(getResources().getString(R.string.privacy_url));
	}

	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * This runs for every key code and always returns false, so the event is not consumed and
	 * other handlers still get it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		webView.goBack();
		return false;
	}
}
