/*
 * Changes the error handling of dialog-managed async tasks so that an AuthenticationException
 * shows one non-cancelable accept dialog instead of the usual error message. Other exceptions take
 * the superclass path. When that dialog is accepted, the current activity is handed to the
 * Application, but only if the Application implements IApplicationAuthAsyncTaskListener.
 */
package com.drabenex.tools.taskv2;

import android.app.Application;
import android.os.Bundle;

import com.drabenex.R;
import com.drabenex.tools.api.exception.AuthenticationException;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;

public abstract class AuthDialogErrorManagedAsyncTask<Host, Result> extends DialogErrorManagedAsyncTask<Host, Result>
{
	private static final String AUTH_DIALOG = "auth_dialog";
	
	public AuthDialogErrorManagedAsyncTask()
	{
		super();
	}
	
	public AuthDialogErrorManagedAsyncTask(String loadingString){
		super(loadingString);
	}
	
	@Override
	protected void showErrorMessage(Exception e, String errorDescription)
	{
		if (e instanceof AuthenticationException)
		{
			// Without an activity, the accept label is null, and showAuthDialog then shows nothing
			// anyway.
			showAuthDialog(errorDescription, getActivity() != null ? getActivity().getString(R.string.ok) : null);
		} else {
			super.showErrorMessage(e, errorDescription);
		}
	}

	/*
	 * Popups
	 */
	
	protected void showAuthDialog(String message, String accept) {
		// Nothing is shown when there is no activity or it is finishing.
		if (getActivity() != null && !getActivity().isFinishing())
		{
			// Looking up by tag stops repeated auth failures from stacking dialogs; a dialog found
			// this way keeps its original message.
			AuthAcceptDialogFragment dialog = (AuthAcceptDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(AUTH_DIALOG);
			if (dialog==null) { 
				dialog = AuthAcceptDialogFragment.newFragment(message, accept);
				// Not cancelable, so the user can only leave through accept.
				dialog.setCancelable(false);
			}
			if (!dialog.isAdded())
			{
				dialog.show(getActivity().getSupportFragmentManager(), AUTH_DIALOG);
			}
		}
	}

	
	public static class AuthAcceptDialogFragment extends AcceptDialogFragment implements AcceptDialogFragment.IDialogOnAcceptListener {
		   
		public AuthAcceptDialogFragment()
		{
			// The fragment is its own target; it implements the accept listener itself.
			this.setTargetFragment(this, 0);
		}
		
	    public static AuthAcceptDialogFragment newFragment(String message, String acceptString) {
	    	AuthAcceptDialogFragment frag = new AuthAcceptDialogFragment(); 
	        frag.setArguments(getBundle(message, acceptString));
	        return frag;
	    }
	    
	    @SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void onAccept(Bundle optInfoBundle) {
	    	// If there is no activity, or the Application lacks the listener interface, accepting
	    	// does nothing further.
	    	if (getActivity() != null ) {
	    		Application application = getActivity().getApplication();
	    		if (application instanceof IApplicationAuthAsyncTaskListener) {
	    			((IApplicationAuthAsyncTaskListener) application).onAuthenticationException(getActivity());
	    		}
	    	}
			
		}

	}

}
