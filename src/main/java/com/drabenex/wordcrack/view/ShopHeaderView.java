/*
 * Header showing the player's coin count next to a shop button. The shop button, the coin count
 * and the coin image share one click listener, so a tap on any of them runs the same action.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widgetv2.CustomFontButton;

public class ShopHeaderView extends RelativeLayout {

    // VIEWS ---------------------------------------------------------------------------------------

    private CustomFontButton shopButton;
    private CustomFontTextView coinsLabel;
    private ImageView coinsImage;

    // CONSTRUCTORS --------------------------------------------------------------------------------

    public ShopHeaderView(Context context) {
        super(context);
        initViews();
    }

    public ShopHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShopHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    // OPERATIONS ----------------------------------------------------------------------------------

    private void initViews() {
        // Views are looked up once here; the setters below rely on the layout providing all three
        // ids.
        inflate(getContext(), R.layout.shop_header_layout, this);

        shopButton = (CustomFontButton) findViewById(R.id.dashboard_header_shop_button);
        coinsLabel = (CustomFontTextView) findViewById(R.id.dashboard_header_shop_current_coins_label);
        coinsImage = (ImageView) findViewById(R.id.dashboard_header_shop_coins);
    }

    public void setCurrentCoins(int coins) {
        // Shows the raw number with no grouping or suffix, so 1500 reads as "1500".
        coinsLabel.setText(String.valueOf(coins));
    }

    public void setShopAction(View.OnClickListener onShopClick) {
        shopButton.setOnClickListener(onShopClick);
        coinsLabel.setOnClickListener(onShopClick);
        coinsImage.setOnClickListener(onShopClick);
    }

    /**
     * Returns the live view held by the header, so changes a caller makes to it show in the
     * header.
     */
    public ImageView getCoinsImage(){
        return this.coinsImage;
    }
}
