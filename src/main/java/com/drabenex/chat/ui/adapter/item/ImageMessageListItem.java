/*
 * Displays one image message in a chat list. Both constructors call initViews, which inflates the
 * row layout and keeps references to its views. bind then sets the avatar, the left or right
 * alignment and the image for a ChatMessage. The image is loaded by ChatDynamicContentManager_
 * using a number parsed from the message text, so text that is not a valid long makes bind throw
 * NumberFormatException. setDownloadState can be called on its own at any point to update the
 * transfer indicator.
 */
package com.drabenex.chat.ui.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.drabenex.R;
import com.drabenex.chat.data.ChatMessage;
import com.drabenex.chat.dynamiccontent.ChatDynamicContentManager_;
import com.drabenex.gamescommon.AvatarUser;
import com.drabenex.gamescommon.view.AvatarView;

public class ImageMessageListItem extends LinearLayout {

	public enum DownloadState {
		DONE,
		WORKING,
		FAILED
	}

	private AvatarView avatar;
	private LinearLayout messageContainer;
	private LinearLayout hourContainer;
	ImageView imageView;
    private ViewFlipper transferFeedback;

	public ImageMessageListItem(Context context) {
		super(context);
		initViews(context);
	}

	public ImageMessageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// Passing true attaches the inflated views as children of this item, which lets the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.list_item_image, this, true);
		avatar = (AvatarView) findViewById(R.id.user_avatar);
		messageContainer = (LinearLayout) findViewById(R.id.message_container);
		hourContainer = (LinearLayout) findViewById(R.id.hour_container);
		imageView = (ImageView) findViewById(R.id.image);
		transferFeedback = (ViewFlipper) findViewById(R.id.transfer_feedback);
	}

	public void bind(final ChatMessage message) {
		if(!message.getSender().isIsMe()){
			// Each getter reads the message's sender when it is called, not when bind runs. The
			// avatar gets a Facebook id, a user id and a name, which falls back to "A" when the
			// display name is null, and never gets a photo URL.
			avatar.setUser(new AvatarUser(){

				@Override
				public String getFacebookId() {
					return message.getSender().getFacebookId();
				}

				@Override
				public boolean isFbShowPicture() {
					return true;
				}

				@Override
				public String getName() {
					return (message.getSender().getDisplayName()==null) ? "A" : message.getSender().getDisplayName();
				}

				@Override
				public Long getId() {
					return message.getSender().getUserId();
				}

				@Override
				public String getPhotoUrl() {
					return null;
				}
				
			});
			// Among other people's messages, only the last or single item in a group shows the
			// avatar. Earlier items use GONE, which also drops the avatar's space. Own messages
			// use INVISIBLE below, which keeps that space.
			if(message.getItemArrangement() == ChatMessage.ItemArrangement.LAST_IN_GROUP || message.getItemArrangement()== ChatMessage.ItemArrangement.SINGLE){
				avatar.setVisibility(VISIBLE);
			}else{
				avatar.setVisibility(GONE);
			}
		}else{
			avatar.setVisibility(INVISIBLE);
		}
		// own messages are aligned to the right, others to the left
		int gravity = message.getSender().isIsMe() ? Gravity.RIGHT : Gravity.LEFT;
		messageContainer.setGravity(gravity);
		hourContainer.setGravity(gravity);
		// A sticker message carries the sticker's id as its text; the image comes through the content manager.
		ChatDynamicContentManager_.getInstance_(getContext()).setImage(imageView, Long.parseLong(message.getTextMessage()));
	}
    
    /**
     * The flipper is made visible first so that WORKING and FAILED show it even if an earlier DONE
     * hid it. DONE then hides it again. A null state throws NullPointerException from the switch.
     */
    public void setDownloadState(DownloadState id) {
    	transferFeedback.setVisibility(VISIBLE);
    	switch (id) {
        case DONE:
            transferFeedback.setVisibility(INVISIBLE);
            break;

        case FAILED:
            transferFeedback.setDisplayedChild(1);
            break;

        case WORKING:
        default:
        	// WORKING and any other value show child 0, while FAILED shows child 1.
        	transferFeedback.setDisplayedChild(0);
        }
    }
    
}
