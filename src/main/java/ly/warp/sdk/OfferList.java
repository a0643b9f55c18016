package ly.warp.sdk;

import ly.warp.sdk.campaign.Campaign;
import ly.warp.sdk.campaign.CampaignList;

/**
 * An OfferList holds the titles, subtitles, expiration dates, session UUIDs,
 * image urls and loyalty actions of a list of campaigns.
 */
@Deprecated
public class OfferList {

	/**
	 * Parallel arrays: index i in each one describes campaign i of the source list, and all share
	 * one length.
	 */
	private final String[] titles;
	private final String[] subtitles;
	private final String[] expirationDates;
	private final String[] sessionUUIDs;
	private final String[] imageNames;
	private final String[] loyaltyActions;

	@Deprecated
	public OfferList(CampaignList list){
		// An empty list gives zero-length arrays and a size of 0.
		final int lim = list.size();
		this.titles 				= new String[lim];
		this.subtitles 				= new String[lim];
		this.expirationDates 		= new String[lim];
		this.sessionUUIDs			= new String[lim];
		this.imageNames 			= new String[lim];
		this.loyaltyActions			= new String[lim];
		
		for(int i=0; i<lim; i++){
			Campaign c = list.get(i);
			titles[i] = c.getTitle();
			subtitles[i] = c.getSubtitle();
			// Stored as the string form of the campaign's value, not reformatted as a date.
			expirationDates[i] = String.valueOf(c.getExpires());
			sessionUUIDs[i] = c.getSessionUUID();
			imageNames[i] = c.getImageUrl();
			loyaltyActions[i] = String.valueOf(c.getAction());
		}
	}
	
	/**
	 * The getters return the internal arrays, so edits by a caller are visible here.
	 */
	@Deprecated
	String[] getLoyaltyActions(){
		return loyaltyActions;
	}
	
	/**
	 * @return A list of titles from all the Offers in this list
	 */
	@Deprecated
	public String[] getTitles(){
		return titles;
	}
	
	/**
	 * @return A list of subtitles from all the Offers in this list
	 */
	@Deprecated
	public String[] getSubtitles(){
		return subtitles;
	}
	
	/**
	 * @return A list of expiration dates from all the Offers in this list
	 */
	@Deprecated
	public String[] getExpirationDates(){
		return expirationDates;
	}
	
	/**
	 * @return A list of session UUIDs from all the Offers in this list
	 */
	@Deprecated
	@SuppressWarnings("javadoc")
	public String[] getSessionUUIDs(){
		return sessionUUIDs;
	}
	
	/**
	 * @return A list of image names from all the Offers in this list
	 */
	@Deprecated
	public String[] getImageUrls(){
		// Image URLs and logo URLs are the same array.
		return imageNames;
	}
	
	/**
	 * @return A list of logo names from all the Offers in this list
	 */
	@Deprecated
	public String[] getLogoUrls(){
		return imageNames;
	}
	
	/**
	 * @return The size of this list
	 */
	@Deprecated
	public int size(){
		// Any of the arrays would give the same length, since all are sized lim.
		return sessionUUIDs.length;
	}
	
}
