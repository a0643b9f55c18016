/*
 * Sells one-time in-app products through the billing service connected in setup, which must run
 * before checkBillingSupported or purchaseProduct. A purchase starts from the activity last passed
 * to bind or its aliases. That activity must hand its result to handleActivityResult, which
 * confirms the signed data with the server on a new thread. Every outcome is posted to the main
 * looper and delivered to a snapshot of the registered listeners, so listeners may change during a
 * callback.
 */
package com.drabenex.gamescommon.shop;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.drabenex.gamescommon.IBillingListener;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.helper.ProductBillingResult;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.shop.dto.ProductDTO;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.utils.AppUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Buys coin packs through the store's in-app billing. A purchase counts only once the server has
 * verified its signed data; the listeners hear the outcome on the main thread.
 */
public class ShopManager implements ShopObserver {

    /**
     * getBillingType here always answers GOOGLE.
     */
    public enum BillingType {
        GOOGLE, AMAZON
    }

    /**
     * handleActivityResult ignores other request codes, so an activity can forward every result it
     * gets.
     */
    public static final int PURCHASE_REQUEST_CODE = 10001;
    private static final int BILLING_API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    protected Context mContext;
    protected AppUtils mAppUtils;
    protected CredentialsManager mCredentialsManager;
    protected AnalyticsLogger mAnalyticsLogger;
    protected CommonDataSource mCommonDataSource;

    private IInAppBillingService billingService;
    private Activity activity;
    /**
     * Guarded by this object's lock in every method that reads or changes it.
     */
    private final List<IBillingListener> listeners = new ArrayList<IBillingListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ShopManager getInstance(Context context) {
        return ShopManager_.getInstance_(context);
    }

    protected void setup() {
        billingService = IInAppBillingService.connect(mContext);
    }

    public BillingType getBillingType() {
        return BillingType.GOOGLE;
    }

    public BillingType getStore() {
        return getBillingType();
    }

    /**
     * For example "USD " and 0.99 give "USD 0.99".
     */
    public String formatPrice(ProductDTO product, String currencyPrefix) {
        // Locale.US keeps a dot as the decimal separator whatever the device language; for
        // example, "EUR " and 4.5 give "EUR 4.50".
        return currencyPrefix + String.format(Locale.US, "%.2f", product.getPrice());
    }

    public synchronized void registerListener(IBillingListener listener) {
        // A second registration of the same listener is ignored, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterListener(IBillingListener listener) {
        listeners.remove(listener);
    }

    /**
     * The activity in front, from which purchases start and whose results come back here.
     */
    public void bind(Activity activity) {
        this.activity = activity;
    }

    public void unbind(Activity activity) {
        // Only the bound activity can clear itself, so a late unbind from an old activity does not
        // drop a newer one that is already bound.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void registerActivity(Activity activity) {
        bind(activity);
    }

    public void unRegisterActivity(Activity activity) {
        unbind(activity);
    }

    /**
     * The ShopObserver callbacks are aliases of bind and unbind.
     */
    @Override
    public void addListener(Activity activity) {
        bind(activity);
    }

    @Override
    public void removeListener(Activity activity) {
        unbind(activity);
    }

    /**
     * The listeners hear onBillingUnsupported when the store cannot sell.
     */
    public void checkBillingSupported() {
        int response = billingService.isBillingSupported(BILLING_API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
        // Any code other than RESULT_OK counts as unsupported; a supported answer notifies nobody.
        if (response != ProductBillingResult.RESULT_OK) {
            notifyUnsupported();
        }
    }

    /**
     * Opens the store's purchase screen from the bound activity; its result must be passed to
     * handleActivityResult.
     */
    public void purchaseProduct(String productId) {
        Bundle buyIntentBundle = billingService.getBuyIntent(BILLING_API_VERSION, mContext.getPackageName(), productId,
                ITEM_TYPE_INAPP, String.valueOf(mCredentialsManager.getUserId()));
        // A missing response code is read as an error here.
        int response = buyIntentBundle.getInt("RESPONSE_CODE", ProductBillingResult.RESULT_ERROR);
        PendingIntent buyIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        if (response != ProductBillingResult.RESULT_OK || buyIntent == null || activity == null) {
            // A failure behind an OK code, such as no intent or no bound activity, is reported as
            // RESULT_ERROR, so listeners never receive RESULT_OK in onPurchaseError; any other
            // code is passed on as the store gave it.
            notifyError(new ProductBillingResult(response == ProductBillingResult.RESULT_OK ? ProductBillingResult.RESULT_ERROR : response, productId));
            return;
        }
        try {
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            notifyError(new ProductBillingResult(ProductBillingResult.RESULT_ERROR, productId));
        }
    }

    /**
     * Reads the store's purchase result and has the server verify it before success is reported.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            // A cancel and missing data both report RESULT_USER_CANCELED, with no product id.
            notifyError(new ProductBillingResult(ProductBillingResult.RESULT_USER_CANCELED, null));
            return;
        }
        // Unlike in purchaseProduct, a missing code counts as OK here, so success then rests on
        // both data and signature being present.
        int response = data.getIntExtra("RESPONSE_CODE", ProductBillingResult.RESULT_OK);
        final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        final String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (response != ProductBillingResult.RESULT_OK || purchaseData == null || signature == null) {
            notifyError(new ProductBillingResult(response == ProductBillingResult.RESULT_OK ? ProductBillingResult.RESULT_ERROR : response, null));
            return;
        }
        // The server call runs off the caller's thread; the notify methods post the outcome back
        // to the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read before confirming. Malformed JSON ends in the verification-error path
                    // without contacting the server, and a missing productId gives an empty
                    // string.
                    String productId = new JSONObject(purchaseData).optString("productId");
                    mCommonDataSource.confirmTransaction(purchaseData, signature);
                    // Reached only when confirmTransaction returns without throwing.
                    notifySuccess(productId);
                } catch (final Exception e) {
                    notifyVerificationError(e);
                }
            }
        }).start();
    }

    private synchronized List<IBillingListener> copyListeners() {
        // Callbacks iterate this copy outside the lock, so a listener may register or unregister
        // during a callback without disturbing the loop.
        return new ArrayList<IBillingListener>(listeners);
    }

    private void notifyUnsupported() {
        // Posting keeps every callback on the main thread, whichever thread reported the event.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IBillingListener listener : copyListeners()) {
                    listener.onBillingUnsupported();
                }
            }
        });
    }

    private void notifyError(final ProductBillingResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IBillingListener listener : copyListeners()) {
                    listener.onPurchaseError(result);
                }
            }
        });
    }

    private void notifySuccess(final String productId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IBillingListener listener : copyListeners()) {
                    listener.onPurchaseSucceded(productId);
                }
            }
        });
    }

    private void notifyVerificationError(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IBillingListener listener : copyListeners()) {
                    listener.onApiVerificationException(e);
                }
            }
        });
    }
}
