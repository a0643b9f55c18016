/*
 * Shop row for one coin product: coin label and image, free-coins star, price button and
 * separator. The view fields start null and are filled by a subclass after inflation, so every
 * update method checks them and the setters only store state until then. refreshAll replays that
 * state once the views exist. Rows can be filled from a ProductDTO through setProduct or field by
 * field through the setItem setters.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.gamescommon.shop.ShopManager;
import com.drabenex.gamescommon.shop.dto.ProductDTO;
import com.drabenex.tools.platform.PlatformInfo;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widgetv2.CustomFontButton;

public class ShopItemView extends RelativeLayout {

    // VIEWS ---------------------------------------------------------------------------------------

    protected CustomFontButton buyButton;
    protected CustomFontTextView freeCoinsLabel;
    protected View separator;
    protected ImageView coinsImage;
    protected CustomFontTextView coinsLabel;
    protected RelativeLayout coinsHolder;
    protected RelativeLayout discountStar;

    // VARIABLES -----------------------------------------------------------------------------------

    private ProductDTO product;
    private String productId;
    private View.OnClickListener buyListener;
    private int freeCoins;
    protected ShopManager shopManager;
    protected PlatformInfo platformInfo;
    /**
     * Remembers a hideSeparator call made before the views exist, so refreshAll can apply it
     * later.
     */
    private boolean separatorHidden = false;

    // CONSTRUCTORS --------------------------------------------------------------------------------

    public ShopItemView(Context context) {
        super(context);
    }

    public ShopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * shopManager and platformInfo must already be set, since the product id depends on the store
     * and the platform; ShopItemView_ sets both in its constructors.
     */
    public void setProduct(ProductDTO product) {
        this.product = product;
        productId = product.getProductId(shopManager.getStore(), platformInfo.getPlatform());
        refreshAll();
    }

    /**
     * Hook for subclasses; ShopItemView_ calls it after binding its views.
     */
    protected void refreshViews() {
        refreshAll();
    }

    private void refreshAll() {
        updateCoins();
        updateFreeCoins();
        updatePrice();

        // Reapplies a listener passed to setBuyListener before the button existed.
        if(buyButton != null) {
            buyButton.setOnClickListener(buyListener);
        }

        if(separatorHidden && separator != null){
            separator.setVisibility(GONE);
        }
    }

    private void updateCoins() {
        if (coinsLabel != null && coinsImage != null && product != null) {
            // A product with coins shows "<count> <coin word>"; one with none shows its product id
            // instead.
            if (product.getCoins() > 0) {
                coinsLabel.setText(Integer.toString(product.getCoins()) + " " + getResources().getString(R.string.product_coin_item));
            } else {
                coinsLabel.setText(productId);
            }

            // Picks the image by coin tier: 1000 or more, 400 to 999, 200 to 399, 100 to 199,
            // below 100. Example: 650 coins falls in the 400 tier and gets tokens_shop650.
            int res = product.getCoins() >= 1000 ? R.drawable.tokens_shop3000 :
                                product.getCoins() >= 400 ? R.drawable.tokens_shop650 :
                                        product.getCoins() >= 200 ? R.drawable.tokens_shop250 :
                                                product.getCoins() >= 100 ? R.drawable.tokens_shop70 : R.drawable.tokens_shop20;

            coinsImage.setImageResource(res);
        }
    }

    private void updateFreeCoins() {
        if (freeCoinsLabel != null && discountStar != null) {
            freeCoinsLabel.setText(String.valueOf(freeCoins));
            // The discount star shows only for a positive free-coin count; zero or a negative
            // count hides it, but the label text is set either way.
            if (freeCoins > 0) {
                discountStar.setVisibility(VISIBLE);
            } else {
                discountStar.setVisibility(GONE);
            }
        }
    }

    private void updatePrice() {
        if (buyButton != null && product != null) {
            // The price text comes from ShopManager.formatPrice, given the product and the "USD "
            // string.
            String price = shopManager.formatPrice(product, "USD ");
            buyButton.setText(price);
        }
    }

    public String getProductId() {
        return productId;
    }

    public void setFreeCoins(int i) {
        this.freeCoins = i;
        updateFreeCoins();
    }

    public void hideSeparator() {
        separatorHidden = true;
        if(separator != null){
            separator.setVisibility(GONE);
        }
    }

    public void setBuyListener(View.OnClickListener buyListener) {
        this.buyListener = buyListener;
        if(buyButton != null) {
            buyButton.setOnClickListener(buyListener);
        }
    }

    // Row setters used by ShopFragment, which computes the label, image, price and free coins
    // itself instead of passing a product.

    public void setItemActualCoins(String coins) {
        if (coinsLabel != null) {
            coinsLabel.setText(coins);
        }
    }

    /** The row has no label for the undiscounted amount; the free coins in the star show it. */
    public void setItemSupposedCoins(String supposedCoins) {
    }

    public void setItemFreeCoins(String coins) {
        // Integer.parseInt throws NumberFormatException on text that is not a plain integer, such
        // as "" or "10 coins".
        setFreeCoins(Integer.parseInt(coins));
    }

    public void setItemImage(int resId) {
        if (coinsImage != null) {
            coinsImage.setImageResource(resId);
        }
    }

    public void setItemPrice(String price) {
        if (buyButton != null) {
            buyButton.setText(price);
        }
    }

    /**
     * The last row hides its separator.
     */
    public void setLastRow() {
        hideSeparator();
    }

}
