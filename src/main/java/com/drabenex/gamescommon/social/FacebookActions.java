/*
 * Makes sure the user's account is linked to Facebook before an action runs, and asks for Facebook
 * publish permission at most once every seven days. checkLinkAndExecuteAction stores the activity
 * and callback in static fields. It then either reports success at once, runs
 * LinkFacebookAsyncTask through performSocialLink, or shows an FBAskDialog whose accept button
 * leads to performSocialLink. Each overridden task outcome and each dialog cancel path reports to
 * the stored callback and then calls clean(), which nulls both static fields. Because that state
 * is static, every instance and every FBAskDialog read the same pending flow, and a new call
 * overwrites an earlier one.
 */
package com.drabenex.gamescommon.social;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.drabenex.R;
import com.drabenex.gamescommon.DrabenexGamesPreferences;
import com.drabenex.gamescommon.analyticsevent.FacebookPublishActionEvent;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.task.LinkFacebookAsyncTask;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class FacebookActions {

    /**
     * Static, so the nested FBAskDialog reads it directly in its cancel handlers, and it is shared
     * across every FacebookActions instance.
     */
    private static FacebookActionCallback mCallback;

    @Bean
    protected CredentialsManager mCredentialsManager;
    @Bean
    protected DrabenexGamesPreferences mSharedPreferences;
    @Bean
    protected ErrorMapper mErrorMapper;
    @Bean
    protected FacebookManager mFacebookManager;
    @Bean
    protected LoginDataSource mLoginDataSource;
    @Bean
    protected AnalyticsLogger mAnalyticsLogger;

    /**
     * Null means no flow is pending, and then performSocialLink and both display methods do
     * nothing.
     */
    protected static FragmentActivity mActivity;

    /**
     * Maps the task's outcomes onto the callback. Success or already-linked becomes onLinkSuccess,
     * link error or authentication failure becomes onLinkError, and cancel becomes
     * onLinkCancelled. Each handler runs the base behaviour first and then clears the shared
     * state.
     */
    private void performSocialLink() {
        if (mActivity != null) {
            new LinkFacebookAsyncTask<FragmentActivity, FragmentActivity>(mActivity.getString(R.string.loading), mFacebookManager, mLoginDataSource, mCredentialsManager) {
                @Override
                protected void onLinkSuccess(FragmentActivity activity) {
                    super.onLinkSuccess(activity);
                    if (mCallback != null) {
                        mCallback.onLinkSuccess();
                    }
                    // clean() must come after the callback call because it nulls mCallback; the
                    // other way round, the caller would never be notified.
                    clean();
                }

                @Override
                protected void onLinkError(FragmentActivity activity, FacebookManager facebookManager) {
                    super.onLinkError(activity, facebookManager);
                    if (mCallback != null) {
                        mCallback.onLinkError();
                    }
                    clean();
                }

                @Override
                protected void onAlreadyLinked() {
                    super.onAlreadyLinked();
                    if (mCallback != null) {
                        mCallback.onLinkSuccess();
                    }
                    clean();
                }

                @Override
                protected void onAuthenticationFailed(String error) {
                    super.onAuthenticationFailed(error);
                    if (mCallback != null) {
                        mCallback.onLinkError();
                    }
                    clean();
                }

                @Override
                protected void onLinkCancelled() {
                    super.onLinkCancelled();
                    if (mCallback != null) {
                        mCallback.onLinkCancelled();
                    }
                    clean();
                }
            }.execute(mActivity);
        }
    }

    /**
     * Shown when a Facebook id is stored but no session is active. Passing this lets the dialog's
     * accept button call back into performSocialLink.
     */
    protected void displayFBLoginDialog() {
        if (mActivity != null) {
            FBAskDialog.newFragment(
                    mActivity.getString(R.string.facebook_not_logged_in)
                    , mActivity.getString(R.string.login)
                    , mActivity.getString(R.string.no_thanks)
                    , this
            ).show(mActivity.getSupportFragmentManager(), "display_fb_login");
        }
    }

    /**
     * Shown when no Facebook id is stored at all. The message template is filled with the app
     * name.
     */
    protected void displayFBLinkDialog() {
        if (mActivity != null) {
            FBAskDialog.newFragment(
                    String.format(mActivity.getString(R.string.facebook_not_linked), mActivity.getString(R.string.app_name))
                    , mActivity.getString(R.string.link)
                    , mActivity.getString(R.string.cancel)
                    , this
            ).show(mActivity.getSupportFragmentManager(), "display_fb_link");
        }
    }

    /**
     * Decides the path. If already signed in, it reports success straight away. If not signed in
     * but a Facebook id is stored, it links at once when a session is active and otherwise asks
     * the user to log in. With no Facebook id, it asks the user to link. On the signed-in path the
     * callback is called with no null check, so callers must pass a non-null one.
     */
    public void checkLinkAndExecuteAction(FragmentActivity activity, final FacebookActionCallback callback) {
        mActivity = activity;
        mCallback = callback;
        if (!mFacebookManager.isSignedIn()) {
            if (mCredentialsManager.getFacebookId() != null) {
                if (mFacebookManager.isSessionActive())
                    performSocialLink();
                else
                    displayFBLoginDialog();
            } else {
                displayFBLinkDialog();
            }
        } else {
            mCallback.onLinkSuccess();
        }
    }

    /**
     * Every branch ends in facebookListener.onFinish(), either directly or from one of the login
     * listener's three callbacks, so callers can continue from there whatever happened.
     */
    public void addPublishActionPermission(final FragmentActivity activity, final String from, final IFacebookPublishListener facebookListener) {

        final long time = System.currentTimeMillis();

        //once a week 7days * 24 hours * 60 min * 60 sec * 1000 milliseconds
        final long days = 7 * 24 * 60 * 60 * 1000;
        // Defaults to 0 when no ask was ever stored, so the first call always passes the weekly
        // check.
        final long lastSession = mSharedPreferences.getLong(DrabenexGamesPreferences.Preference.LAST_ASKED_OG_PERMISSION, 0L);

        // The window is 604,800,000 ms. If the last ask was 3 days ago, the gap is 259,200,000,
        // which is below the window, so it skips straight to onFinish. If the last ask was 8 days
        // ago, the gap is 691,200,000, so it goes on.
        if (time - lastSession >= days) {

            // Saved before the permission check, so an already-granted permission, an error or a
            // cancel all restart the seven-day wait.
            mSharedPreferences.putLong(DrabenexGamesPreferences.Preference.LAST_ASKED_OG_PERMISSION, time);

            if (!mFacebookManager.hasPublishPermission()) {
                mFacebookManager.login(activity, true, new FacebookManager.IFacebookListener() {
                    @Override
                    public void onComplete() {
                        // The event's first argument is false only on completion; onError and
                        // onCancel pass true.
                        FacebookPublishActionEvent event = new FacebookPublishActionEvent(false, from);
                        mAnalyticsLogger.tagEvent(event);
                        facebookListener.onFinish();
                    }

                    @Override
                    public void onError(String error) {
                        FacebookPublishActionEvent event = new FacebookPublishActionEvent(true, from);
                        mAnalyticsLogger.tagEvent(event);
                        facebookListener.onFinish();
                    }

                    @Override
                    public void onCancel() {
                        FacebookPublishActionEvent event = new FacebookPublishActionEvent(true, from);
                        mAnalyticsLogger.tagEvent(event);
                        facebookListener.onFinish();
                    }
                });
            } else {
                facebookListener.onFinish();
            }
        } else {
            facebookListener.onFinish();
        }
    }

    /**
     * After this, dialogs and link outcomes no longer reach any caller until
     * checkLinkAndExecuteAction sets the fields again.
     */
    public void clean() {
        mActivity = null;
        mCallback = null;
    }

    /**
     * onLinkSuccess also covers the signed-in and already-linked cases, not just a fresh link.
     */
    public interface FacebookActionCallback {
        public abstract void onLinkSuccess();

        public abstract void onLinkError();

        public abstract void onLinkCancelled();
    }

    public interface IFacebookPublishListener {
        public abstract void onFinish();
    }

    /******************************** Dialogs ***************************/

    public static class FBAskDialog extends AcceptCancelDialogFragment implements AcceptCancelDialogFragment.IDialogOnAcceptCancelListener {

        /**
         * Static and set by newFragment, so the most recently created dialog decides which
         * instance receives the accept or cancel. It is nulled after either.
         */
        protected static FacebookActions mFacebookActions;

        public static FBAskDialog newFragment(String message, String acceptString, String cancelString, FacebookActions fActions) {
            mFacebookActions = fActions;

            FBAskDialog frag = new FBAskDialog();

            Bundle bundle = getBundle(message, acceptString, cancelString);

            frag.setArguments(bundle);
            return frag;
        }

        public FBAskDialog() {
            setTargetFragment(this, 0);
        }

        @Override
        public void onAccept(Bundle optInfoBundle) {
            // Accepting starts the link task, which then handles the callback and cleanup itself;
            // only the dialog's own reference is dropped here.
            mFacebookActions.performSocialLink();
            mFacebookActions = null;
        }

        @Override
        public void onCancel(Bundle optInfoBundle) {
            // Cancelling from the button reports onLinkCancelled and clears the shared activity
            // and callback so that no later outcome reaches them.
            if (mCallback != null)
                mCallback.onLinkCancelled();
            mFacebookActions.clean();
            mFacebookActions = null;
        }

        /**
         * Covers dismissal via back or a touch outside the dialog. It does the same reporting and
         * cleanup as the cancel button, then lets the base class finish its own cancel handling.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mCallback != null)
                mCallback.onLinkCancelled();
            mFacebookActions.clean();
            mFacebookActions = null;
            super.onCancel(dialog);
        }

    }

}
