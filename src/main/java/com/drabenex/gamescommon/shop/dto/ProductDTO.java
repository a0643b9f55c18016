package com.drabenex.gamescommon.shop.dto;

import com.drabenex.gamescommon.shop.ShopManager;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A coin pack as the server lists it, with its product id in each store.
 */
public class ProductDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("product_id")
    private String productId;
    @SerializedName("pro_product_id")
    private String proProductId;
    @SerializedName("amazon_product_id")
    private String amazonProductId;
    private int coins;
    private float price;
    private float discount;

    /**
     * The id in the given store; the pro app has its own Google ids where the server gives them.
     * A store without its own id uses the Google one.
     */
    public String getProductId(ShopManager.BillingType store, boolean proVersion) {
        if (store == ShopManager.BillingType.AMAZON && amazonProductId != null) {
            return amazonProductId;
        }
        if (store == ShopManager.BillingType.GOOGLE && proVersion && proProductId != null) {
            return proProductId;
        }
        return productId;
    }

    /**
     * The id in the given store for the given platform; only Android builds exist.
     */
    public String getProductId(ShopManager.BillingType store, String platform) {
        return getProductId(store, false);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getCoins() {
        return coins;
    }

    public float getPrice() {
        return price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }
}
