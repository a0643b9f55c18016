/*
 * Shows the power-up help layout with a shop header that displays the owner's coins and forwards
 * its shop button to the host through onGoToShop.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.R;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.wordcrack.model.Owner;
import com.drabenex.wordcrack.view.ShopHeaderView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class PowerUpsHelpFragment extends NavigationFragment<PowerUpsHelpFragment.Callbacks> {

    public interface Callbacks {
        public void onGoToShop();
    }

    @Override
    public Callbacks getDummyCallbacks() {
        // The returned callbacks ignore onGoToShop.
        return new Callbacks() {

            @Override
            public void onGoToShop() {
            }
        };
    }
    
    /**
     * Creates the generated PowerUpsHelpFragment_ with no arguments.
     */
    public static Fragment getNewFragment() {
        return new PowerUpsHelpFragment_();
    }

    ShopHeaderView shopHeader;
    @Bean Owner owner;

    private View.OnClickListener shopButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mCallbacks.onGoToShop();
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.power_ups_help_fragment_layout, container, false);

        shopHeader = (ShopHeaderView) view.findViewById(R.id.power_ups_shop_header);

        shopHeader.setShopAction(shopButtonListener);
        // The coin count is read once, when the view is created, and is not refreshed here.
        shopHeader.setCurrentCoins(owner.getCoins());

        return view;
    }
}
