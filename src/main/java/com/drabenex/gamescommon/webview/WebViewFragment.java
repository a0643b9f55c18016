/*
 * create stores the URL and title in the fragment arguments; onCreateView builds a WebView,
 * restores its saved state if there is any, and otherwise loads the URL from the arguments.
 * Main-frame load errors go to the host activity when it implements WebViewFragmentListener; that
 * reference is taken in onAttach and dropped in onDetach.
 */
package com.drabenex.gamescommon.webview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page; links open in the same view. A failure to load the page itself is reported
 * to the host activity.
 */
public class WebViewFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    public interface WebViewFragmentListener {
        void onReceivedError(WebResourceError error);
    }

    private WebView webView;
    /**
     * Null when the host does not implement the interface or after detach; errors are then
     * dropped.
     */
    private WebViewFragmentListener listener;

    public static WebViewFragment create(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof WebViewFragmentListener) {
            listener = (WebViewFragmentListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing it stops later errors from reaching an activity the fragment has left.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        // Setting a WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && listener != null) {
                    listener.onReceivedError(error);
                }
            }
        });
        // Saved state wins over the arguments, so a recreated fragment keeps its current page and
        // history instead of reloading the first URL.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else if (getArguments() != null && getArguments().getString(ARG_URL) != null) {
            webView.loadUrl(getArguments().getString(ARG_URL));
        }
        return webView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // webView is still null if onCreateView has not run, so there is nothing to save then.
        if (webView != null) {
            webView.saveState(outState);
        }
    }
}
