/*
 * Feeds campaign rows to a list. addCampaignList keeps only campaigns whose expiry lies after the
 * current time, and getView fills a recycled row through a ViewHolder. Logos load asynchronously
 * through ImageLoader, and each row's background shows whether WarplyManager finds the campaign's
 * UUID in its read string.
 */
package com.drabenex.gamescommon.warply;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.gamescommon.R;
import com.drabenex.tools.imageloader.ImageLoader;
import com.drabenex.tools.imageloader.ImageProcessingCallback;

import java.util.Calendar;
import java.util.Date;

import ly.warp.sdk.campaign.Campaign;
import ly.warp.sdk.campaign.CampaignList;

public class WarplyOffersAdapter extends ArrayAdapter<Campaign> {

	private WarplyManager mWarplyManager;
	
	public WarplyOffersAdapter(Context context, WarplyManager warplyManager) {
		// Resource 0 is passed because getView inflates its own row layout instead of using
		// ArrayAdapter's default.
		super(context, 0);
		mWarplyManager = warplyManager;
		setNotifyOnChange(true);
		// The shared image loader is initialised here so it is ready before getView asks it for
		// logos.
		ImageLoader.getInstance().init(context);
	}
	
	public void addCampaignList(final CampaignList campaignList) {
		Calendar calendar = Calendar.getInstance();
		final long now = calendar.getTimeInMillis();
		for (Campaign campaign : campaignList) { 
			// Expiry is compared in milliseconds with now; a campaign expiring exactly now, in the
			// past, or with expiry 0 is not added.
			if (campaign.getExpires() > now) {
				add(campaign);
			}
		}
		// add already notifies because of setNotifyOnChange(true); this call also refreshes the
		// list when nothing was added.
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.warply_offer, parent, false);
			
			viewHolder = new ViewHolder();
			viewHolder.offerLogo = (ImageView)convertView.findViewById(R.id.offer_logo); 
			viewHolder.offerTitle = (TextView)convertView.findViewById(R.id.offer_title);
			viewHolder.offerSubtitle = (TextView)convertView.findViewById(R.id.offer_subtitle);
			viewHolder.offerMessage = (TextView)convertView.findViewById(R.id.offer_message);
			viewHolder.offerUntilDate = (TextView)convertView.findViewById(R.id.offer_until_date);
			// The date view's text from the layout is kept as the label, read only once, when the
			// row is first inflated and before any date overwrites it.
			viewHolder.untilLabel = viewHolder.offerUntilDate.getText();
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		Campaign campaign = getItem(position);
		String logoUrl = campaign.getLogoUrl(); 
		if (logoUrl != null && logoUrl.length() > 0) {
			final ViewHolder holder = viewHolder;
			final String url = logoUrl;
			// The URL tag records which logo this row expects now; the callback drops a bitmap
			// whose URL no longer matches after the row was reused.
			holder.offerLogo.setTag(url);
			// Clears a logo left by a reused row until the new one arrives.
			holder.offerLogo.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(logoUrl, new ImageProcessingCallback() {
				
				@Override
				public void onImageProcessing(Bitmap bm) {
					if (!url.equals(holder.offerLogo.getTag())) {
						return;
					}
					holder.offerLogo.setImageBitmap(bm);
					holder.offerLogo.setVisibility(View.VISIBLE);
				}
			});
		} else {
			// Clearing the tag makes any pending callback for an earlier URL drop its bitmap.
			viewHolder.offerLogo.setTag(null);
			viewHolder.offerLogo.setVisibility(View.INVISIBLE);
		}
		
		String title = campaign.getTitle();
		if (title != null && title.length() > 0) {
			viewHolder.offerTitle.setText(title);
			viewHolder.offerTitle.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the title's space, whereas subtitle and message use GONE and
			// collapse.
			viewHolder.offerTitle.setVisibility(View.INVISIBLE);
		}
		
		String subtitle = campaign.getSubtitle();
		if (subtitle != null && subtitle.length() > 0) {
			viewHolder.offerSubtitle.setText(subtitle);
			viewHolder.offerSubtitle.setVisibility(View.VISIBLE);
		} else {
			viewHolder.offerSubtitle.setVisibility(View.GONE);
		}
		
		String message = campaign.getOfferMessage();
		if (message != null && message.length() > 0) {
			viewHolder.offerMessage.setText(message);
			viewHolder.offerMessage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.offerMessage.setVisibility(View.GONE);
		}
		
		if (campaign.getExpires() > 0) {				
			// Locale date format, with a leading space to separate it from the layout's label.
			String untilDate = " " + DateFormat.getDateFormat(getContext()).format(new Date(campaign.getExpires())); 
			// Label and date replace the text, so a reused row does not keep an earlier date.
			viewHolder.offerUntilDate.setText(viewHolder.untilLabel + untilDate);
			viewHolder.offerUntilDate.setVisibility(View.VISIBLE);
		} else {
			viewHolder.offerUntilDate.setVisibility(View.GONE);
		}
		
		// The background is set on every call because rows are reused: read campaigns get a flat
		// colour and unread ones the selector.
		if (mWarplyManager.wasCampaignRead(campaign)) {
			convertView.setBackgroundColor(getContext().getResources().getColor(R.color.gray_blue));
		} else {
			convertView.setBackgroundResource(R.drawable.white_item_selector);
		}
		return convertView;
	}
	
    /**
     * Holds a row's views and its date label so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        public ImageView offerLogo;
        public TextView offerTitle;
        public TextView offerSubtitle;
        public TextView offerMessage;
        public TextView offerUntilDate;
        public CharSequence untilLabel;
        
    }


}
