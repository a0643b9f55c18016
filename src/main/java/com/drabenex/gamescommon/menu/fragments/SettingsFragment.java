/*
 * Turns the host's option ids into a column of buttons under an optional account header. create
 * packs the ids and the header flag into the arguments, and onCreateView reads them back. Each
 * button takes its option id as its view id. Clicks go to the Listener: the header to openAccount,
 * the help id to onHelpSectionClicked, and any other id to onSettingChanged with that id.
 */
package com.drabenex.gamescommon.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drabenex.R;
import com.drabenex.tools.navigation.NavigationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings list: the account header (the user's name and e-mail, which opens the account
 * screen) and one row per option id the host passes. The host fills the header in onViewCreated.
 */
public class SettingsFragment extends NavigationFragment<SettingsFragment.Listener> {

    public interface Listener {

        void onHelpSectionClicked(View v);

        void onSettingChanged(int option);

        void onViewCreated(View view);

        void trackSomeEvent();

        void onPracticeCompleted();

        void openAccount();

        boolean isRateAllowed();
    }

    /**
     * Argument keys written by create and read by onCreateView.
     */
    static final String ARG_OPTIONS = "options";
    static final String ARG_SHOW_ACCOUNT = "show_account";

    @Override
    public Listener getDummyCallbacks() {
        return new Listener() {
            public void onHelpSectionClicked(View v) {
            }

            public void onSettingChanged(int option) {
            }

            public void onViewCreated(View view) {
            }

            public void trackSomeEvent() {
            }

            public void onPracticeCompleted() {
            }

            public void openAccount() {
            }

            public boolean isRateAllowed() {
                return false;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_list_fragment, container, false);
        View account = view.findViewById(R.id.settings_account);
        // The fragment must come from create: without arguments getArguments() is null. GONE
        // rather than INVISIBLE, so a hidden header takes no room.
        account.setVisibility(getArguments().getBoolean(ARG_SHOW_ACCOUNT) ? View.VISIBLE : View.GONE);
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.openAccount();
            }
        });
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.settings_options);
        // The list copied by create, in the order the host gave.
        List<Integer> options = getArguments().getIntegerArrayList(ARG_OPTIONS);
        // Unboxed per element and final so each click listener captures its own id.
        for (final int option : options) {
            Button row = new Button(getActivity());
            // The row's view id is the option id, so the help row's id is R.id.btn_help.
            row.setId(option);
            if (option == R.id.btn_help) {
                row.setText(R.string.help);
            } else {
                // Other options show the id's entry name as declared in resources, without package
                // or type.
                row.setText(getResources().getResourceEntryName(option));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Help passes the clicked view; every other option passes only its id.
                    if (option == R.id.btn_help) {
                        mCallbacks.onHelpSectionClicked(v);
                    } else {
                        mCallbacks.onSettingChanged(option);
                    }
                }
            });
            rows.addView(row);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host gets the whole view first, then the tracking call runs on each view creation.
        mCallbacks.onViewCreated(view);
        mCallbacks.trackSomeEvent();
    }

    static SettingsFragment create(List<Integer> options, boolean showAccount) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle stores only that type.
        args.putIntegerArrayList(ARG_OPTIONS, new ArrayList<Integer>(options));
        args.putBoolean(ARG_SHOW_ACCOUNT, showAccount);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
