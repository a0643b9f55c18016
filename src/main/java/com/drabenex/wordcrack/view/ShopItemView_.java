/*
 * Concrete shop row that wires ShopItemView to its layout through the androidannotations view
 * notifier. Constructors call init, which obtains the shop manager and platform info and registers
 * this view as a listener. onFinishInflate then inflates shop_item_layout and notifies, which
 * calls onViewChanged to bind the view fields and refresh them. Code that creates rows directly
 * should use build, which runs onFinishInflate itself.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.drabenex.R;
import com.drabenex.gamescommon.shop.ShopManagerFactory;
import com.drabenex.tools.platform.PlatformInfoFactory;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widgetv2.CustomFontButton;

public final class ShopItemView_ extends ShopItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so a repeated call does not inflate and bind the layout a second
     * time.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();


    public ShopItemView_(final Context context) {
        super(context);
        init();
    }

    public ShopItemView_(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopItemView_(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.shop_item_layout, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Installs this view's own notifier while registering, so the registration lands on it,
        // then restores the previous one so other views are unaffected.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        shopManager = ShopManagerFactory.getInstance(getContext());
        platformInfo = PlatformInfoFactory.getInstance(this.getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShopItemView build(final Context context) {
        final ShopItemView_ instance = new ShopItemView_(context);
        // A view made in code gets no onFinishInflate call from the framework, so build makes that
        // call to inflate and bind the views.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        buyButton = ((CustomFontButton) hasViews.findViewById(R.id.buyButton));
        freeCoinsLabel = ((CustomFontTextView) hasViews.findViewById(R.id.freeCoins));
        coinsImage = ((ImageView) hasViews.findViewById(R.id.coinsImage));
        coinsLabel = ((CustomFontTextView) hasViews.findViewById(R.id.coins));
        discountStar = ((RelativeLayout) hasViews.findViewById(R.id.discountStar));
        coinsHolder = ((RelativeLayout) hasViews.findViewById(R.id.coinsHolder));
        separator = (hasViews.findViewById(R.id.separator));

        // Applies any product, listener, free coins or hidden separator set before the views were
        // bound.
        refreshViews();
    }
}
