/*
 * Feeds a list of Flag entries to an Android list, showing each flag's image and name and passing
 * taps to the owning FlagsLayout by position. setFlagsList swaps the backing list and asks the
 * list to redraw.
 */
package com.drabenex.gamescommon.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;

import java.util.List;

public class FlagsAdapter extends BaseAdapter {

	private List<Flag> flagsLanguages;
	FlagsLayout flagsLayout;

	public FlagsAdapter(List<Flag> flags, FlagsLayout flagsLayout) {
		this.flagsLanguages = flags;
		this.flagsLayout = flagsLayout;
	}

	@Override
	public int getCount() {
		return flagsLanguages.size();
	}

	@Override
	public Object getItem(int position) {
		return flagsLanguages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list reference, not its contents; notifyDataSetChanged makes the list call
	 * getCount and getView again against the new entries.
	 */
	public void setFlagsList(List<Flag> languages) {
		flagsLanguages = languages;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parentGroup) {
		Flag curLanguage = (Flag) getItem(position);
		final ViewGroup parent = parentGroup;
		final int pos = position;
		ViewGroup view;
		if (convertView == null) {
			// inflate a new view
			view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.flags_list_item, parent, false);

		} else {
			view = (ViewGroup) convertView;

		}

		// The listener is set on every bind, not only on inflation, because a recycled view would
		// otherwise still report the position it was first bound to.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flagsLayout.replaceSelectedFlag(pos);

			}

		});

		TextView textFlag = ((TextView) view.findViewById(R.id.flag_name));
		textFlag.setText(curLanguage.textResourceString);

		ImageView imageFlag = ((ImageView) view.findViewById(R.id.flag_image));
		imageFlag.setImageDrawable(view.getResources().getDrawable(curLanguage.flagResourceId));
		
		return view;
	}

}
