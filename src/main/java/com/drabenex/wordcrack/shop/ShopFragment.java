/*
 * Coin shop screen. onCreateView inflates the layout, sets the header to the owner's coin count
 * and hides the item list; when the app is not the pro version, it also reveals a button that
 * opens the pro listing in the market. When the base class delivers products, onProductsLoaded
 * builds one row per product, prices each row's bonus against the cheapest pack and only then
 * shows the list. Each row's BuyClickListener logs a purchase event and hands the product id to
 * onBuyClicked, and the purchase callbacks report results through accept dialogs tagged by
 * outcome.
 */
package com.drabenex.wordcrack.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drabenex.R;
import com.drabenex.gamescommon.helper.ProductBillingResult;
import com.drabenex.gamescommon.shop.BaseShopFragment;
import com.drabenex.gamescommon.shop.dto.ProductDTO;
import com.drabenex.gamescommon.shop.dto.ProductListDTO;
import com.drabenex.tools.IApplicationMarket;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.utils.AppUtils;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.tools.widgetv2.CustomFontButton;
import com.drabenex.wordcrack.localytics.BuyCoinsEvent;
import com.drabenex.wordcrack.model.Owner;
import com.drabenex.wordcrack.utils.sounds.SoundManager;
import com.drabenex.wordcrack.view.ShopHeaderView;
import com.drabenex.wordcrack.view.ShopItemView;
import com.drabenex.wordcrack.view.ShopItemView_;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class ShopFragment extends BaseShopFragment {

	private CustomFontButton purchasePremiumButton;
    private ShopHeaderView shopHeader;
    private LinearLayout shopItems;

	@Bean
    AppUtils mAppUtils;
	
	@Bean
	ErrorMapper mErrorMapper;
	
	@Bean
	Owner owner;
	
	@Bean
    AnalyticsLogger mAnalyticsLogger;
	
	@Bean
    SoundManager soundManager;
	
	public static Fragment getNewFragment(){
		return new ShopFragment_();
	}
    
    @Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.shop_fragment_layout, container, false);

        shopHeader = (ShopHeaderView)view.findViewById(R.id.shop_shop_header);
        Button goToShopButton = (Button)view.findViewById(R.id.dashboard_header_shop_button);
        goToShopButton.setVisibility(View.INVISIBLE);

        shopHeader.setCurrentCoins(owner.getCoins());

        shopItems = (LinearLayout)view.findViewById(R.id.shop_items_layout);
        // The list stays hidden until onProductsLoaded adds at least one row.
        shopItems.setVisibility(View.GONE);

        // The application object must implement AppUtils.IApplicationVersion, or this cast throws
        // ClassCastException.
        if(!((AppUtils.IApplicationVersion)getActivity().getApplicationContext()).isProVersion()){
            setUpPurchasePremiumUpgrade(view);
        }

		return view;
	}
	
	
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setUpPurchasePremiumUpgrade(final View view) {
        view.findViewById(R.id.shop_pro_purchase).setVisibility(View.VISIBLE);
        purchasePremiumButton = (CustomFontButton) view.findViewById(R.id.shop_item_purchase_button);
        purchasePremiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Any failure, such as no activity being able to handle the market URI, is
                // swallowed, so the click then does nothing. An application that is not an
                // IApplicationMarket also gets no action.
                try{
                    final Context appContext = getActivity().getApplicationContext();
                    if(appContext instanceof IApplicationMarket){
                        final Uri uri = Uri.parse(((IApplicationMarket) appContext).getPROMarketURL());
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } catch (final Exception e){
                    //Do nothing
                }
            }
        });
    }

    /**
     * Inner rather than static because onClick reads the fragment's owner and soundManager. The
     * fixed ids below only choose the count reported in the analytics event; the purchase itself
     * uses whatever productId the row was given.
     */
    public class BuyClickListener implements View.OnClickListener {

        private String productId;

        private static final String product20Id = "com.drabenex.wordcrack.20x";
        private static final String product70Id = "com.drabenex.wordcrack.70x";
        private static final String product250Id = "com.drabenex.wordcrack.250x";
        private static final String product650Id = "com.drabenex.wordcrack.650x";
        private static final String product3000Id = "com.drabenex.wordcrack.3000x";

        public BuyClickListener(final String productId){
            this.productId = productId;
        }

        @Override
        public void onClick(final View v) {
            BuyCoinsEvent buy = new BuyCoinsEvent();
            // "Had" records the balance before the purchase starts.
            buy.setHad(String.valueOf(owner.getCoins()));

            // An id matching none of these leaves the bought count unset in the event, and the
            // purchase still proceeds.
            if(productId.equals(product20Id)){
                buy.setBought("20");
            } else if(productId.equals(product70Id)){
                buy.setBought("70");
            } else if(productId.equals(product250Id)){
                buy.setBought("250");
            } else if(productId.equals(product650Id)){
                buy.setBought("650");
            } else if(productId.equals(product3000Id)){
                buy.setBought("3000");
            }

            tagEvent(buy);
            onBuyClicked(productId);
        	soundManager.play(SoundManager.S_ROUND_SCORE);
        }

    }

    /**
     * Keeps the two leading digits and turns the rest into zeroes, so a computed count rounds down
     * to a tidy figure: 1234 becomes "12" plus "00", giving 1200, while 60 and 99 stay as they
     * are.
     */
    private int applySupposedCoinsCorrection(int itemSupposedCoins){
        String supposedCoinsString = ""+itemSupposedCoins;

        // Values below 10 (one digit, zero, negative) go through unchanged.
        if(itemSupposedCoins> 9){
            int digitsToReplaceWithZeroes = supposedCoinsString.length()-2;
            int digitsToConserve = supposedCoinsString.length()-digitsToReplaceWithZeroes;
            supposedCoinsString = (String) supposedCoinsString.subSequence(0,digitsToConserve);
            for(int i = 0;i<digitsToReplaceWithZeroes;i++){
                supposedCoinsString = supposedCoinsString.concat("0");
            }
        }	

        return Integer.valueOf(supposedCoinsString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPurchaseError(final ProductBillingResult result) {
        // Response code 3 opens the unsupported-billing dialog and code 6 a generic purchase error
        // dialog; any other code shows nothing.
        if (result.getResponse() == 3) {
            showUnsupportedDialog();
        } else if (result.getResponse() == 6){
            showAcceptDialog(getString(R.string.purchase_error),"billing_service_unavailable_dialog");
        }
    }

    @Override
    public void onApiVerificationException(final Exception exception) {
        showAcceptDialog(getString(R.string.purchase_verification_error),"billing_purchase_exception_dialog");
    }

    @Override
    public void onPurchaseSucceded(final String productId) {
    	showAcceptDialog(getString(R.string.purchase_success),"billing_purchase_ok_dialog");
    }

    /**
     * The title and button text are fixed and only the message varies; the tag names the outcome
     * in the fragment manager.
     */
    public void showAcceptDialog(final String text, final String tag) {
        final AcceptDialogFragment dialog = AcceptDialogFragment.newFragment(getString(R.string.shop), text, getString(R.string.accept), null);
        dialog.setTargetFragment(this, 0);
        dialog.show(getActivity().getSupportFragmentManager(), tag);
    }
    
    private void tagEvent(BuyCoinsEvent event){
        // Analytics are optional: when no logger is injected, the event is dropped.
        if(mAnalyticsLogger!=null){
            mAnalyticsLogger.tagEvent(event);
        }
    }

    @Override
    protected void onProductsLoaded(final ProductListDTO products) {
        // The cheapest pack sets the coins-per-price rate used for the bonus shown on every row.
        final ProductDTO baseProduct = getLowestPricePack(products.getList());
        final int basePackCoins = baseProduct.getCoins();
        final float basePackPrice = baseProduct.getPrice();

        ShopItemView lastItem = null;

        for(final ProductDTO item:products.getList()){
            lastItem = ShopItemView_.build(getActivity());
            // Products without a positive coin count show their product id instead of coin figures
            // and get no image.
            if(item.getCoins()>0){
                lastItem.setItemActualCoins(Integer.toString(item.getCoins()));
                // Supposed coins are what this price would buy at the cheapest pack's rate. With a
                // 20-coin pack at 0.99 and this item at 2.99, 2.99*20/0.99 is about 60.4, which is
                // cast to 60 and trimmed to 60, so a 70-coin item shows 10 free. Any pack with the
                // base pack's coin count skips this.
                if(item.getCoins()!=basePackCoins){
                    final int itemSupposedCoins = applySupposedCoinsCorrection((int) ((item.getPrice()*basePackCoins)/basePackPrice));
                    lastItem.setItemSupposedCoins(""+itemSupposedCoins);
                    lastItem.setItemFreeCoins(""+((item.getCoins()-itemSupposedCoins)));
                }
                // Images are chosen by coin tier: up to 20, 70, 250 and 650 coins use the matching
                // art, and anything larger uses the 3000 art.
                if(item.getCoins()<21){
                    lastItem.setItemImage(R.drawable.tokens_shop20);
                } else if (item.getCoins()<71){
                    lastItem.setItemImage(R.drawable.tokens_shop70);
                } else if (item.getCoins()<251){
                    lastItem.setItemImage(R.drawable.tokens_shop250);
                } else if (item.getCoins()<651){
                    lastItem.setItemImage(R.drawable.tokens_shop650);
                } else {
                    lastItem.setItemImage(R.drawable.tokens_shop3000);
                }
            } else {
                lastItem.setItemActualCoins(item.getProductId(mShopManager.getBillingType(), mAppUtils.isAppProVersion()));
            }
            lastItem.setItemPrice("$"+String.format("%.2f",item.getPrice()));
            // The buy listener gets the same billing-type and pro-dependent id that coinless items
            // display.
            lastItem.setBuyListener(new BuyClickListener(item.getProductId(mShopManager.getBillingType(), mAppUtils.isAppProVersion())));
            shopItems.addView(lastItem);
        }

        // Only the final row is marked as the last one, and the list becomes visible only when at
        // least one row was added.
        if(null!=lastItem){
            lastItem.setLastRow();
            shopItems.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Scans the list for the smallest price, and the strict comparison keeps the earliest pack
     * when prices tie. An empty list makes get(0) throw, so onProductsLoaded needs at least one
     * product.
     */
    private ProductDTO getLowestPricePack(final List<ProductDTO> list) {
        ProductDTO min = list.get(0);
        float lowestPrice = min.getPrice();

        for(final ProductDTO p:list){
            if(p.getPrice()<lowestPrice){
                lowestPrice = p.getPrice();
                min = p;
            }
        }

        return min;
    }

    /**
     * Error dialog for unsupported billing: accepting it forwards to the callbacks given to
     * newFragment. The constructor makes the dialog its own target fragment, and the class
     * implements the accept listener itself.
     */
    public static class UnsupportedBillingDialog extends AcceptDialogFragment implements AcceptDialogFragment.IDialogOnAcceptListener {

        public UnsupportedBillingDialog(){
            setTargetFragment(this, 0);
        }

        /**
         * Because the field is static, every instance shares it: each newFragment call replaces
         * it, and onAccept uses whichever callbacks were passed last.
         */
        private static BaseShopFragment.Callbacks navigationCallbacks;

        public static UnsupportedBillingDialog newFragment(final Context context , final BaseShopFragment.Callbacks callbacks) {
            navigationCallbacks = callbacks;
            final UnsupportedBillingDialog frag = new UnsupportedBillingDialog();
            frag.setArguments(getBundle(context.getString(R.string.shop), context.getString(R.string.error_account_purchase), context.getString(R.string.accept), null));
            return frag;
        }

        @Override
        public void onAccept(final Bundle arg0) {
            navigationCallbacks.onBillingUnsupported();
        }
    }

}
