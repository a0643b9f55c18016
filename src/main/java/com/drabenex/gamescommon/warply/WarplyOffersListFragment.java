/*
 * Shows the campaign list. On each resume it clears the adapter, shows a loading dialog and asks
 * WarplyManager for campaigns, which come from its cache when one exists; success fills the
 * adapter with unexpired campaigns and failure shows a toast. On destroy every cached campaign is
 * marked read through resetNewNotifications, and a click opens the campaign by session UUID in the
 * SDK's WarpViewActivity.
 */
package com.drabenex.gamescommon.warply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.drabenex.gamescommon.R;
import com.drabenex.tools.Utils;
import com.drabenex.tools.logging.Logger;
import com.drabenex.tools.widget.dialog.LoadingDialogFragment;
import com.googlecode.androidannotations.annotations.Bean;

import ly.warp.sdk.CallbackReceiver;
import ly.warp.sdk.WarpViewActivity;
import ly.warp.sdk.campaign.Campaign;
import ly.warp.sdk.campaign.CampaignList;

public class WarplyOffersListFragment extends ListFragment {

    private static final String LOADING_CAMPAIGNS_TAG = "loading_campaigns_fragment";

    WarplyOffersAdapter mAdapter;

    @Bean
    WarplyManager mWarplyManager;
    @Bean
    Utils mUtils;

    LoadingDialogFragment loadingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created once the activity exists, before onResume starts using it.
        mAdapter = new WarplyOffersAdapter(getActivity(), mWarplyManager);
        setListAdapter(mAdapter);
        setEmptyText(getActivity().getString(R.string.no_notifications));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Campaigns shown in this screen stop counting as new once the fragment is destroyed.
        mWarplyManager.resetNewNotifications();
    }

    @Override
    public void onResume() {
        super.onResume();

        showLoading();
        // Clearing before each request keeps rows from doubling when the fragment resumes again.
        mAdapter.clear();
        mWarplyManager.getCampaigns(new CallbackReceiver<CampaignList>() {

            @Override
            public void onSuccess(CampaignList data) {
                mAdapter.addCampaignList(data);
                hideLoading();
            }

            @Override
            public void onFailure(int responseCode) {
                hideLoading();
                mUtils.showShortToast(R.string.error_notifications);
            }
        });
    }

    private void showLoading() {
        // The dialog is created once and reused; the isAdded check keeps it from being shown
        // twice.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newFragment(getActivity().getString(R.string.loading_notifications));
        }

        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), LOADING_CAMPAIGNS_TAG);
        }
    }

    /**
     * Looks the dialog up by tag first, since the fragment manager may hold an instance other than
     * loadingDialog; the field is only the fallback. An IllegalStateException from dismissing is
     * logged and ignored.
     */
    private void hideLoading() {
        FragmentManager fragmentManager = getFragmentManager();
        // getFragmentManager can return null once the fragment is detached, so the lookup is
        // skipped then.
        DialogFragment dialogFragment = fragmentManager == null ? null : (DialogFragment) fragmentManager.findFragmentByTag(LOADING_CAMPAIGNS_TAG);

        try {
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        } catch (IllegalStateException e) {
            Logger.e("WarplyOffersListFragment", e.getMessage());
        }

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Campaign campaign = (Campaign) l.getAdapter().getItem(position);
        Intent intent = WarpViewActivity.createIntentFromSessionUUID(getActivity(), campaign.getSessionUUID());
        startActivity(intent);
    }
}
