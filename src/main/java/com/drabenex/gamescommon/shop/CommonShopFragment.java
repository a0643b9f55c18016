/*
 * The shared ShopManager is fetched in onCreate. Between onResume and onPause the fragment is a
 * billing listener, and each resume checks billing support again. An unsupported answer opens an
 * AcceptDialogFragment targeting this fragment, whose accept comes back through onAccept to the
 * activity's closeShop. Buy clicks go straight to purchaseProduct.
 */
package com.drabenex.gamescommon.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabenex.R;
import com.drabenex.gamescommon.IBillingListener;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;

/**
 * A shop screen: it listens to ShopManager while resumed and, when the store cannot sell, says so
 * and asks its activity to close the shop.
 */
public abstract class CommonShopFragment extends Fragment implements IBillingListener,
        AcceptDialogFragment.IDialogOnAcceptListener {

    /**
     * Used both as the dialog's fragment tag and as the flag key in its arguments.
     */
    private static final String UNSUPPORTED_DIALOG_TAG = "unsuported_dialog";

    /**
     * The activity hosting the shop.
     */
    public interface Callback {
        void closeShop();
    }

    protected ShopManager mShopManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mShopManager = ShopManagerFactory.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before the check, so an unsupported answer posted by the check reaches this
        // fragment.
        mShopManager.registerListener(this);
        mShopManager.checkBillingSupported();
    }

    @Override
    public void onPause() {
        mShopManager.unRegisterListener(this);
        super.onPause();
    }

    protected void onBuyClicked(String productId) {
        mShopManager.purchaseProduct(productId);
    }

    @Override
    public void onBillingUnsupported() {
        showUnsupportedDialog();
    }

    /**
     * Shown once at a time; accepting it closes the shop.
     */
    protected void showUnsupportedDialog() {
        if (getFragmentManager() == null || getFragmentManager().findFragmentByTag(UNSUPPORTED_DIALOG_TAG) != null) {
            return;
        }
        Bundle args = new Bundle();
        // Marks the arguments so onAccept can tell this dialog's accept from any other.
        args.putBoolean(UNSUPPORTED_DIALOG_TAG, true);
        AcceptDialogFragment dialog = AcceptDialogFragment.newFragment(getString(R.string.shop),
                getString(R.string.error_account_purchase), getString(R.string.accept), args);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), UNSUPPORTED_DIALOG_TAG);
    }

    @Override
    public void onAccept(Bundle args) {
        // Closes the shop only when the flag is set and the activity implements Callback;
        // otherwise the accept is ignored.
        if (args != null && args.getBoolean(UNSUPPORTED_DIALOG_TAG) && getActivity() instanceof Callback) {
            ((Callback) getActivity()).closeShop();
        }
    }
}
