/*
 * Runs a subclass's background task only after a Facebook login succeeds, and turns the server's
 * 607 error into a FacebookException. execute calls FacebookManager.login, and the parent's
 * execute, which runs doInBackground and so doTaskInBackground, starts only from the login's
 * onComplete callback. On a FacebookException, onException clears the manager, turns off the
 * parent's error display and then shows a yes/no dialog. Choosing yes calls execute again, so
 * login and task repeat. The dialog reaches the task through a static field that newFragment sets
 * and onDismiss clears.
 */
package com.drabenex.gamescommon.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.drabenex.R;
import com.drabenex.tools.api.exception.BaseAPIException;
import com.drabenex.tools.social.facebook.FacebookException;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;

/**
 * Class that manages automatic Facebook logins whenever the facebook token has expired.
 * When an action requires facebook authentication on behalf of the user, the doTaskInBackground Method
 * must be implemented.
 *
 */
public abstract class FacebookAsyncTask<Host, Result> extends AuthDialogErrorManagedAsyncTask<Host, Result>
{
    protected  FacebookManager mFacebookManager;
    /**
     * Passed unchanged as the second argument of FacebookManager.login on every execute, so it
     * must be set before execute is called.
     */
    protected  boolean postAction = false;

    public FacebookAsyncTask(FacebookManager facebookManager) {
        mFacebookManager = facebookManager;
    }

    public FacebookAsyncTask(String loadingString, FacebookManager facebookManager) {
        super(loadingString);
        mFacebookManager = facebookManager;
    }

    protected abstract Result doTaskInBackground() throws Exception;

    @Override
    public final Object doInBackground() throws Exception{
        Object result = null;
        try {
        	// Exceptions that are not BaseAPIException propagate unchanged; a BaseAPIException
        	// with any code other than 607 is rethrown as is.
        	result = doTaskInBackground();
        }
        catch (BaseAPIException ex) {
            // 607: Facebook authentication failed on the server side
            if (ex.getCode() == 607)
                throw new FacebookException();
        	throw ex;
        }
        
        return result;
    }
    
    @Override
    protected void onException(Host currentHost, Exception e) {
        boolean isFbException = (e instanceof FacebookException);
        if (isFbException)
        {
        	mFacebookManager.clean();
        	// This must run before super.onException so the parent does not show its own error;
        	// the retry dialog takes its place.
        	setShowError(false);
        }
        
        super.onException(currentHost, e);
        
        // The dialog is shown only after the parent has finished its own exception handling.
        if (isFbException)
        	onFacebookException();
    }
    
    protected void onFacebookException()
    {
    	FBAcceptCancelDialogFragment dialog = FBAcceptCancelDialogFragment.newFragment(getActivity() , this);
        dialog.show(getActivity().getSupportFragmentManager() , "fb_dialog");
    }

    public static class FBAcceptCancelDialogFragment extends AcceptCancelDialogFragment implements AcceptDialogFragment.IDialogOnAcceptListener
    {
        /**
         * Being static, it holds only one pending task: a second newFragment call replaces the
         * first task before either dialog is answered.
         */
        private static FacebookAsyncTask<?, ?> sFacebookAsynTask;

        public FBAcceptCancelDialogFragment()
        {
            setTargetFragment( this, 0 );
        }

        public static FBAcceptCancelDialogFragment newFragment(Context context, FacebookAsyncTask<?, ?> facebookAsynTask)
        {
            sFacebookAsynTask = facebookAsynTask;

            FBAcceptCancelDialogFragment frag = new FBAcceptCancelDialogFragment();
            frag.setArguments(FBAcceptCancelDialogFragment.getBundle(context.getString(R.string.facebook_session_expired), context.getString(R.string.yes), context.getString(R.string.no)));
               
            return frag;
        }

        @Override
        public void onAccept(Bundle optInfoBundle)
        {
            // The field is null once a dialog has been dismissed, so accepting then only closes
            // the dialog.
            if (sFacebookAsynTask != null)
                sFacebookAsynTask.execute();
            else
                dismiss();
        }

        @Override
        public void onDismiss(DialogInterface dialog)
        {
            super.onDismiss( dialog );
            // Clearing here stops the finished dialog from keeping the task reachable.
            sFacebookAsynTask = null;
        }

    }

    /**
     * The retry path from the dialog, which reuses the host the task last ran with.
     */
    private boolean execute()
    {
        return execute(getCurrentHost());
    }

    @Override
    public boolean execute(final Host host)
    {
        FragmentActivity activity = getHostActivity(host);
        // The method returns true at once; the task itself starts later, from onComplete, and
        // never starts if login fails or is cancelled.
        mFacebookManager.login(activity, postAction, new FacebookManager.IFacebookListener() {
            @Override
            public void onError(String explanation) {
                onAuthenticationFailed(explanation);
            }

            @Override
            public void onComplete() {
                // Calling super skips this override, so the login is not repeated before the task
                // runs.
                FacebookAsyncTask.super.execute(host);
            }

            @Override
            public void onCancel() {
                onLoginCancelled();
            }
        });
        return true;
    }

    protected void onAuthenticationFailed(String explanation){
        try {
            Toast.makeText(getActivity(), R.string.error_fb_authentication_failed, Toast.LENGTH_SHORT).show();
            // The second toast appears only when login gave a non-empty explanation.
            if(explanation != null && explanation.length()>0)
            	Toast.makeText(getActivity(), explanation, Toast.LENGTH_SHORT).show();
        }
        catch (NullPointerException e) {  }

   }

    /**
     * Does nothing by default; subclasses override it to react when the user cancels the login.
     */
    protected void onLoginCancelled() {}
}
