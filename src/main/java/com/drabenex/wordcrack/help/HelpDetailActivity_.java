/*
 * Gives the help-detail screen the same creation and view-change handling as the other screens,
 * but with nothing to assign before the parent's creation. onCreate makes this activity's notifier
 * current while it runs. Each setContentView variant notifies after the content is set. Below
 * platform version 5, the first back press calls onBackPressed.
 */
package com.drabenex.wordcrack.help;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpDetailActivity_
extends HelpDetailActivity
implements HasViews
{
	private final OnViewChangedNotifier contentViewHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.contentViewHelper);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	/**
	 * Empty, yet still called inside the notifier swap so creation keeps the same order as the
	 * other screens.
	 */
	private void init_(Bundle savedInstanceState) {}

	@Override
	 public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		contentViewHelper.notifyViewChanged(this);
	}

	@Override
	 public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		contentViewHelper.notifyViewChanged(this);
	}

	@Override
	 public void setContentView(View view) {
		super.setContentView(view);
		contentViewHelper.notifyViewChanged(this);
	}

	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (SdkVersionHelper.getSdkInt() < 5) {
			if ((KeyEvent.KEYCODE_BACK == keyCode)
					&& (event.getRepeatCount() == 0)) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
