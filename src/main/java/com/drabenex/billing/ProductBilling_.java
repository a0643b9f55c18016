/*
 * Annotation-style singleton subclass of ProductBilling that fills in its injected beans.
 * getInstance_ builds one instance on first use, and init_ sets mErrorMapper and mDataSource from
 * those beans' own singletons. Later calls return the same object whatever context they pass.
 */
package com.drabenex.billing;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.drabenex.billing.datasource.ProductDataSource_;
import com.drabenex.tools.errormapper.ErrorMapper_;

public final class ProductBilling_ extends ProductBilling
{
	private Context context_;
	private static ProductBilling_ instance_;

	private ProductBilling_(Context context)
	{
		context_ = context;
		init_();
	}

	public void rebind(Context context)
	{
	}

	public static ProductBilling_ getInstance_(Context context)
	{
		if (instance_ == null)
		{
			// Storing the application context keeps the long-lived singleton from holding a
			// reference to the caller's activity.
			instance_ = new ProductBilling_(context.getApplicationContext());
		}
		return instance_;
	}

	private void init_()
	{
		if (context_ instanceof Activity)
		{
			Activity activity_ = ((Activity) context_);
		}
		mErrorMapper = ErrorMapper_.getInstance_(context_);
		mDataSource = ProductDataSource_.getInstance_(context_);
	}

	public void afterSetContentView_()
	{
		if (context_ instanceof Activity)
		{
			((ErrorMapper_) mErrorMapper).afterSetContentView_();
			((ProductDataSource_) mDataSource).afterSetContentView_();
		}
	}

	public View findViewById(int id)
	{
		Activity activity_ = ((Activity) context_);
		return activity_.findViewById(id);
	}
}
