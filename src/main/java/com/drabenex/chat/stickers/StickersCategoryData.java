/*
 * Holds five fixed drawable resource ids, added in the constructor, and hands out the list object
 * itself, so changes by callers change it.
 */
package com.drabenex.chat.stickers;

import com.drabenex.R;

import java.util.ArrayList;

public class StickersCategoryData {

	ArrayList<Integer> mCategories = new ArrayList<Integer>();

	public StickersCategoryData() {
		mCategories.add(R.drawable.ic_launcher);
		mCategories.add(R.drawable.abc_ic_search);
		mCategories.add(R.drawable.abc_ic_go);
		mCategories.add(R.drawable.abc_ic_voice_search);
		mCategories.add(R.drawable.abc_ic_clear_normal);
	}

	public ArrayList<Integer> getCategoriesDrawables() {
		return mCategories;
	}
}
