/*
 * Shows a cancelable dialog with three Facebook buttons, each of which dismisses the dialog after
 * starting its action. Invite goes through FacebookActions.checkLinkAndExecuteAction and only
 * sends the invite once linking succeeds. Like opens a link supplied by the Application object.
 * Link runs LinkFacebookAsyncTask directly, passing the "FROM" argument set in newFragment. When
 * an account already has a Facebook id, the link button and its separator are hidden and the like
 * button takes the top background.
 */
package com.drabenex.gamescommon.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drabenex.R;
import com.drabenex.gamescommon.analyticsevent.InviteEvent;
import com.drabenex.gamescommon.analyticsevent.LikeEvent;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.task.LinkFacebookAsyncTask;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.staticconfiguration.StaticConfiguration;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.dialog.BaseDialogFragment;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class FacebookActionsDialog extends BaseDialogFragment {

	private View mView;

    @Bean
    protected CredentialsManager mCredentialsManager;
    @Bean
    protected ErrorMapper mErrorMapper;
    @Bean
    protected FacebookActions mFacebookActions;
    @Bean
    protected FacebookManager mFacebookManager;
    @Bean
	protected LoginDataSource mLoginDataSource;
    @Bean
    protected AnalyticsLogger mAnalyticsLogger;

	public static FacebookActionsDialog newFragment(String from) {
        FacebookActionsDialog frag = new FacebookActionsDialog_();
        Bundle args = new Bundle();
        args.putString("FROM", from);
        frag.setArguments(args);
        return frag;
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	
    	mView = inflater.inflate(R.layout.facebook_actions, container);
        
        this.setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        RelativeLayout btnFBInvite = (RelativeLayout) mView.findViewById(R.id.btnFacebookInvite);
        btnFBInvite.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					// Kept in a final local because getActivity() returns null once the fragment
					// is dismissed, while the invite callbacks run later.
					final Activity activity = getActivity();
					mFacebookActions.checkLinkAndExecuteAction(getActivity(), new FacebookActions.FacebookActionCallback() {
						@Override
						public void onLinkSuccess() {
							// Runs only after linking succeeds; errors and cancels from the link
							// flow are ignored by the empty handlers below.
							mFacebookManager.invite(activity, String.format(activity.getString(R.string.try_out), activity.getString(R.string.app_name)), new FacebookManager.IFacebookListener() {
								
								@Override
								public void onComplete() {
									// Only a completed invite is logged; a cancelled invite shows
									// nothing and logs nothing.
									analyticsInviteEvent();
								}
								
								@Override
								public void onCancel() {
								}
								
								@Override
								public void onError(String message) {
									if(activity != null){
										Toast.makeText(activity, R.string.facebook_invite_failure, Toast.LENGTH_SHORT).show();
                                        // Debug builds show a second toast with Facebook's raw
                                        // error text.
                                        if (StaticConfiguration.isDebug())
                                            Toast.makeText(activity, "Facebook Error: "+message, Toast.LENGTH_SHORT).show();
									}
								}
							});
						}
						
						@Override
						public void onLinkError() {}
						
						@Override
						public void onLinkCancelled() {}
					});
					// Dismissing right away is fine because FacebookActions keeps the activity and
					// callback in its own static fields for the rest of the flow.
					dismiss();
				}
			}
		});
        
        RelativeLayout btnFBLike = (RelativeLayout) mView.findViewById(R.id.btnFacebookLike);
        CustomFontTextView txtFbLike = (CustomFontTextView) mView.findViewById(R.id.txtFbLike);
        txtFbLike.setText(String.format(getActivity().getString(R.string.facebook_like), getActivity().getString(R.string.app_name)));
        btnFBLike.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
            // The like event is tagged before the activity check, so it is counted even when no
            // activity is attached.
            analyticsLikeEvent();
            if (getActivity() != null) {
                // The Application must implement FacebookManager.IApplicationFBManager, or this
                // cast throws ClassCastException.
                String likeLink = ((FacebookManager.IApplicationFBManager) getActivity().getApplication()).getLikeLink();
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(likeLink)));
            }
            dismiss();
		}
		});
        
        RelativeLayout btnFBLink = (RelativeLayout) mView.findViewById(R.id.btnFacebookLink);
        btnFBLink.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {

                // Uses the longer task constructor, which also takes the analytics logger and the
                // "FROM" origin; the anonymous subclass adds no overrides.
                new LinkFacebookAsyncTask<FragmentActivity, FacebookActionsDialog>(getString(R.string.loading), mFacebookManager, mLoginDataSource, mCredentialsManager, mAnalyticsLogger, getArguments().getString("FROM")) {

                }.execute(getActivity());
                dismiss();
			}
		});
        // A stored Facebook id means the account is already linked, so the link row is hidden and
        // the like row becomes the top item.
        if (mCredentialsManager.getFacebookId() != null){
        	btnFBLink.setVisibility(View.GONE);
        	mView.findViewById(R.id.sepFacebookLink).setVisibility(View.GONE);
        	btnFBLike.setBackgroundResource(R.drawable.social_item_background_top);
        } else {
        	btnFBLike.setBackgroundResource(R.drawable.social_item_background);
        }
        
        return mView;
    }
	
	/**
	 * The null check lets the click handlers run even if the logger was never set.
	 */
	private void analyticsLikeEvent(){
		if(mAnalyticsLogger != null){
			LikeEvent evet = new LikeEvent();
			mAnalyticsLogger.tagEvent(evet);
		}
	}
	
	private  void analyticsInviteEvent(){
		if(mAnalyticsLogger != null){
			InviteEvent evet = new InviteEvent();
			mAnalyticsLogger.tagEvent(evet);
		}
	}
    
}
