/*
 * Singleton wrapper around the robotmedia BillingController in which purchase data is confirmed by
 * a remote data source before it is reported. initialize() must run first: it stores the activity,
 * installs the configuration and registers one shared observer, and the check and purchase methods
 * throw without it. When the service reports a purchase state change, the signed data goes to
 * ProductDataSource on a background task. The parsed transactions are then matched to the returned
 * confirmations by order id, observers hear of non-duplicate ones, and notification ids are
 * confirmed back to the service. destroy() unregisters the observer and drops all observers.
 */
package com.drabenex.billing;

import android.support.v4.app.FragmentActivity;

import com.drabenex.billing.datasource.ProductDataSource;
import com.drabenex.billing.datasource.dto.ConfirmationDTO;
import com.drabenex.billing.datasource.dto.ConfirmationListDTO;
import com.drabenex.billing.datasource.dto.ProductDTO;
import com.drabenex.billing.datasource.dto.ProductListDTO;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.staticconfiguration.StaticConfiguration;
import com.drabenex.tools.task.AuthDialogErrorManagedAsyncTask;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.json.JSONException;
import org.json.JSONObject;

@EBean(scope = Scope.Singleton)
public class ProductBilling
{
	/**
	 * Assigned by ProductBilling_ at construction; supplies the product list and confirms signed
	 * purchase data inside the background task.
	 */
	@Bean
	ProductDataSource mDataSource;

	/**
	 * Passed to the error-managed async task that confirms purchases.
	 */
	@Bean
	ErrorMapper mErrorMapper;

	/**
	 * Set by initialize(); while it is null, checkInitialized() throws a RuntimeException.
	 */
	private FragmentActivity activity;

	/**
	 * Static and created lazily on the first initialize(), so it keeps the activity given then,
	 * and later initialize() calls register the same instance again. Its callbacks reach back into
	 * this object through ProductBilling.this.
	 */
	private static AbstractBillingObserver androidBillingObserver;

	/**
	 * initialize() clears this set before adding one observer, so at most one observer is
	 * registered at a time.
	 */
	private static Set<IProductBillingObserver> productBillingObservers = new HashSet<IProductBillingObserver>();

	/**
	 * Configuration installed on BillingController by initialize(); both values are fixed for
	 * every instance.
	 */
	private static BillingController.IConfiguration billingConfiguration = new BillingController.IConfiguration()
	{
		@Override
		public byte[] getObfuscationSalt()
		{
			// Placeholder salt; replace with the application's own value
			return new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
		}

		@Override
		public String getPublicKey()
		{
			return "The verification is done in the server";
		}
	};

	/**
	 * Google Play's reserved test product ids, appended to the product list only in debug builds
	 * so that test purchases can be made.
	 */
	private static String[] debugProductIds = new String[] { "android.test.purchased", "android.test.canceled", "android.test.refunded",
			"android.test.item_unavailable" };

	/**
	 * The answer arrives later in the observer's onBillingChecked, which also requests transaction
	 * restoration when billing is supported.
	 */
	public void checkBillingSupported()
	{
		checkInitialized();
		BillingController.checkBillingSupported(activity);
	}

	/**
	 * The result comes back through onSubscriptionChecked and is forwarded to observers as
	 * onSuscriptionChecked.
	 */
	public void checkSubscriptionSupported()
	{
		checkInitialized();
		BillingController.checkSubscriptionSupported(activity);
	}

	public ProductListDTO getProductList()
	{
		// The debug entries are added straight into the list from the data source, so getList()
		// must return a modifiable list; each entry gets a discount of 15.
		ProductListDTO list = mDataSource.getProductList();
		if (StaticConfiguration.isDebug())
		{
			for (String id : debugProductIds)
			{
				ProductDTO item = new ProductDTO();
				item.setProductId(id);
				item.setDiscount(15f);
				list.getList().add(item);
			}
		}
		return list;
	}

	public void purchaseProduct(String productId)
	{
		checkInitialized();
		// A non-OK response comes back through onRequestPurchaseResponse, and purchase data comes
		// back through onPurchaseStateChanged.
		BillingController.requestPurchase(activity, productId);
	}

	public void initialize(FragmentActivity activity, IProductBillingObserver observer)
	{
		this.activity = activity;
		BillingController.setConfiguration(billingConfiguration);
		// Clearing before adding keeps only the latest caller's observer, so a second screen that
		// calls initialize() replaces the first.
		productBillingObservers.clear();
		productBillingObservers.add(observer);
		// getAndroidBillingObserver() builds the shared observer only on the first call.
		BillingController.registerObserver(getAndroidBillingObserver());
	}

	public void destroy()
	{
		// The static observer is not reset here, so a later initialize() registers the same
		// instance again.
		BillingController.unregisterObserver(androidBillingObserver);
		productBillingObservers.clear();
	}

	/**
	 * Guards every call that hands the stored activity to BillingController.
	 */
	private void checkInitialized()
	{
		if (activity == null)
			throw new RuntimeException("ProductBilling not initialized.");
	}

	private void restoreTransactions()
	{
		// Restoration is requested only while the observer reports transactions as not yet
		// restored.
		if (!androidBillingObserver.isTransactionsRestored())
		{
			BillingController.restoreTransactions(activity);
		}
	}

	private AbstractBillingObserver getAndroidBillingObserver()
	{
		if (androidBillingObserver == null)
		{
			androidBillingObserver = new AbstractBillingObserver(activity)
			{

				@Override
				public void onBillingChecked(boolean supported)
				{
					// A supported result first requests restoration, and then every observer
					// receives the flag, whether billing is supported or not.
					if (supported)
					{
						ProductBilling.this.restoreTransactions();
					}
					for (IProductBillingObserver observer : productBillingObservers)
					{
						observer.onBillingChecked(supported);
					}
				}

				@Override
				public void onSubscriptionChecked(boolean supported)
				{
					for (IProductBillingObserver observer : productBillingObservers)
					{
						observer.onSuscriptionChecked(supported);
					}
				}

				@Override
				public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response)
				{
					// Only failures are forwarded; RESULT_OK triggers no callback from this
					// method.
					if (response != BillingRequest.ResponseCode.RESULT_OK)
					{
						for (IProductBillingObserver observer : productBillingObservers)
						{
							observer.onPurchaseError(itemId, response);
						}
					}
				}

				@Override
				public void onPurchaseStateChanged(final String signedData, final String signature)
				{
					// Confirmation runs on a background task bound to the stored activity, with
					// mErrorMapper handling failures; the signed data and signature are captured
					// for use after the task completes.
					new AuthDialogErrorManagedAsyncTask<FragmentActivity, Void, Void, ConfirmationListDTO>(ProductBilling.this.activity, mErrorMapper, null, false)
					{

						@Override
						protected ConfirmationListDTO doInBackground(Void... params) throws Exception
						{
							return mDataSource.confirmTransaction(signedData, signature);
						}

						// Parses the signed JSON again on every call and indexes the purchases by
						// order id so confirmations can be matched. A malformed payload yields an
						// empty map, with the stack trace printed only in debug, and a repeated
						// order id keeps the last transaction.
						private HashMap<String, Transaction> parseData()
						{
							HashMap<String, Transaction> transactions = new HashMap<String, Transaction>();

							try
							{
								JSONObject jObject = new JSONObject(signedData);
								List<Transaction> list = BillingController.parsePurchases(jObject);
								for (Transaction transaction : list)
								{
									transactions.put(transaction.orderId, transaction);
								}
							}
							catch (JSONException e)
							{
								if (StaticConfiguration.isDebug())
									e.printStackTrace();
							}

							return transactions;
						}

						@Override
						protected void onException(FragmentActivity currentHost, Exception exception)
						{
							// When confirmation fails, observers get onPurchaseException only if
							// the signed data holds at least one PURCHASED transaction with a
							// notification id; for example, a payload with a single refunded
							// transaction produces no callback. In every case the task's
							// show-error flag is cleared before the base handling runs, and no
							// notifications are confirmed.
							Collection<Transaction> transactions = parseData().values();
							if (!transactions.isEmpty())
							{
								boolean onePurchase = false;
								for (Transaction transaction : transactions)
								{
									if (transaction.notificationId != null && Transaction.PurchaseState.valueOf(transaction.purchaseState) == Transaction.PurchaseState.PURCHASED)
									{
										onePurchase = true;
										break;
									}
								}

								if (onePurchase)
								{
									for (IProductBillingObserver observer : productBillingObservers)
									{
										observer.onPurchaseException(exception);
									}
								}

							}
							setShowError(false);
							if (StaticConfiguration.isDebug())
								exception.printStackTrace();
							super.onException(currentHost, exception);
						}

						@Override
						protected void onPostExecute(FragmentActivity currentHost, ConfirmationListDTO result)
						{
							super.onPostExecute(currentHost, result);
							// Each confirmation is matched to a parsed transaction by order id. A
							// matched transaction with a notification id has that id queued for
							// confirmation and, unless the server marks it as a duplicate, is
							// reported to observers.
							Map<String, Transaction> transactions = parseData();
							if (!transactions.isEmpty())
							{
								ArrayList<String> notifications = new ArrayList<String>();
								if (result != null)
								{
									for (ConfirmationDTO confirmation : result.getList())
									{
										Transaction transaction = transactions.get(confirmation.getOrderId());
										if (transaction != null)
										{
											if (transaction.notificationId != null)
											{
												notifications.add(transaction.notificationId);
												if (!confirmation.isDuplicate())
												{
													for (IProductBillingObserver observer : productBillingObservers)
													{
														observer.onPurchaseNotification(transaction.productId, Transaction.PurchaseState.valueOf(transaction.purchaseState));
													}
												}

											}
										}
										// Storing happens once per confirmation, after any
										// notification handling for it.
										BillingController.storeTransaction(activity, transaction);
									}
								}
								else
								{
									// With no result from the server, only notifications for
									// non-PURCHASED transactions, such as a refunded one, are
									// confirmed; purchased ones stay unconfirmed and observers are
									// not told.
									for (Transaction transaction : transactions.values())
									{
										if (transaction != null && transaction.notificationId != null)
										{
											if (Transaction.PurchaseState.valueOf(transaction.purchaseState) != Transaction.PurchaseState.PURCHASED)
											{
												notifications.add(transaction.notificationId);
											}
										}
									}
								}

								if (!notifications.isEmpty())
								{
									// All collected ids go to the service in a single
									// confirmNotifications call, and nothing is sent when the list
									// is empty.
									String[] notifyIds = notifications.toArray(new String[notifications.size()]);
									BillingController.confirmNotifications(activity, notifyIds);
								}
							}
						}
					}.execute();
				}
			};
		}
		return androidBillingObserver;
	}

}
