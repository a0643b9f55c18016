package com.drabenex.gamescommon.shop;

import android.os.AsyncTask;
import android.os.Bundle;

import com.drabenex.gamescommon.datasource.CommonDataSource_;
import com.drabenex.gamescommon.shop.dto.ProductListDTO;

/**
 * A shop screen that lists the server's coin packs; the subclass shows them.
 */
public abstract class BaseShopFragment extends CommonShopFragment {

    public interface Callbacks {
        void onBillingUnsupported();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadProducts();
    }

    /**
     * The packs arrive on the main thread; nothing is shown if the request fails or the screen
     * is gone by then.
     */
    protected void loadProducts() {
        final CommonDataSource_ dataSource = CommonDataSource_.getInstance_(getActivity());
        new AsyncTask<Void, Void, ProductListDTO>() {
            @Override
            protected ProductListDTO doInBackground(Void... params) {
                try {
                    return dataSource.getProductList();
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ProductListDTO products) {
                if (products != null && products.getList() != null && !products.getList().isEmpty() && isAdded()) {
                    onProductsLoaded(products);
                }
            }
        }.execute();
    }

    protected abstract void onProductsLoaded(ProductListDTO products);
}
