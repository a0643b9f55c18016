/*
 * Wraps a default user icon in a frame with a progress bar, toggling the bar as the icon moves
 * between its loading and shown states. The icon and bar fields start null and are filled by the
 * subclass once its layout is inflated. The show and colour-filter calls need those fields bound
 * first.
 */
package com.drabenex.gamescommon.user;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drabenex.R;
import com.drabenex.gamescommon.dashboard.DashboardTiles.IDefaultIcon;

public class LoadingDefaultUserAvatar extends FrameLayout implements IDefaultIcon
{
	protected IDefaultIcon defaultIcon;
	protected ProgressBar progressBar;

	public LoadingDefaultUserAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LoadingDefaultUserAvatar(Context context) {
		super(context);
	}

	/**
	 * Throws unless the child with id defaultAvatar exists and implements IDefaultIcon.
	 */
	protected void findDefaultIcon() {
		View view = findViewById(R.id.defaultAvatar);
		if (!(view instanceof IDefaultIcon))
			throw new RuntimeException("common_user_default_avatar.xml debe contener una vista con id 'defaultAvatar' que implemente la interfaz IDefaultIcon.");
		
		defaultIcon = (IDefaultIcon) view;
	}

	@Override
	public void showIcon() {
		progressBar.setVisibility(View.GONE);
		defaultIcon.showIcon();
	}

	@Override
	public void showIconFor(String seed) {
		progressBar.setVisibility(View.GONE);
		defaultIcon.showIconFor(seed);
	}
	
	@Override
	public void showLoadingFor(String seed)
	{
		progressBar.setVisibility(View.VISIBLE);
		defaultIcon.showLoadingFor(seed);
	}
	
	/**
	 * Acts only when the icon is an ImageView; a null filter clears any existing one instead of
	 * setting it.
	 */
	public void setColorFilter(ColorMatrixColorFilter colorFilter) {
		if (!(defaultIcon instanceof ImageView))
			return;
    	if (colorFilter == null)
    		((ImageView) defaultIcon).clearColorFilter(); 
    	else
    		((ImageView) defaultIcon).setColorFilter(colorFilter);
	}
	
	public void clearColorFilter() {
		if (!(defaultIcon instanceof ImageView))
			return;
   		((ImageView) defaultIcon).clearColorFilter();
	}
}
