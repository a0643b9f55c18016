/*
 * Billing-aware shop dialog that listens to the shop manager only between onResume and onPause, so
 * billing callbacks reach it only while it is resumed. Each resume re-registers and asks for a
 * billing support check; subclasses start purchases through onBuyClicked. Outcomes come back
 * through the listener methods, which show toasts or an accept dialog aimed back at this fragment,
 * and its accept handler closes the shop dialog.
 */
package com.drabenex.gamescommon.shop;

import android.os.Bundle;
import android.widget.Toast;

import com.drabenex.R;
import com.drabenex.gamescommon.IBillingListener;
import com.drabenex.gamescommon.helper.ProductBillingResult;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.tools.widget.dialog.BaseDialogFragment;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class BaseShopDialogFragment extends BaseDialogFragment implements IBillingListener,
        AcceptDialogFragment.IDialogOnAcceptListener {
    private static final String UNSUPORTED_DIALOG_BUNDLE_KEY = "unsuported_dialog";

    @Bean
    protected ShopManager mShopManager;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Registering before the support check lets any result the check reports reach this
        // fragment.
        mShopManager.registerListener(this);
        mShopManager.checkBillingSupported();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Unregistering on pause stops callbacks from reaching a fragment that is no longer
        // resumed.
        mShopManager.unRegisterListener(this);
        super.onPause();
    }

    protected void onBuyClicked(String productId) {
        mShopManager.purchaseProduct(productId);
    }

    @Override
    public void onApiVerificationException(Exception e) {
        Toast.makeText(getActivity(), getString(R.string.purchase_verification_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingUnsupported() {
        showUnsupportedDialog();
    }

    @Override
    public void onPurchaseError(ProductBillingResult response) {
        // 3: billing unavailable, 6: error during the purchase
        if (response.getResponse() == 3) {
            // Unavailable billing reuses the same account dialog as onBillingUnsupported;
            // responses other than 3 and 6 give no feedback at all.
            showUnsupportedDialog();
        }else if (response.getResponse() == 6) {
            Toast.makeText(getActivity(), getString(R.string.error_purchase), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPurchaseSucceded(String productId) {
        Toast.makeText(getActivity(), getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
        // A successful purchase closes the whole shop dialog right after the toast.
        dismiss();
    }

    protected void showUnsupportedDialog() {
        AcceptDialogFragment unsupportedDialog = AcceptDialogFragment.newFragment(getString(R.string.shop),
                getString(R.string.error_account_purchase), getString(R.string.accept), getUnsupportedDialogBundle());
        unsupportedDialog.setTargetFragment(this, 0);
        // The same key string serves as the fragment tag and as the marker key in the dialog's
        // arguments.
        unsupportedDialog.show(getFragmentManager(), UNSUPORTED_DIALOG_BUNDLE_KEY);
    }

    private Bundle getUnsupportedDialogBundle() {
        Bundle args = new Bundle();
        // The entry marks which dialog the arguments belong to; its value is not read in this
        // class.
        args.putString(UNSUPORTED_DIALOG_BUNDLE_KEY, "");
        return args;
    }

    @Override
    public void onAccept(Bundle args) {
        // The arguments are ignored, so accepting any dialog targeted here closes the shop dialog.
        dismiss();
    }
}
