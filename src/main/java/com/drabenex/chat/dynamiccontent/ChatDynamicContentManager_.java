/*
 * A singleton subclass of ChatDynamicContentManager that wires up its collaborators and changes
 * the threading of selected methods. getInstance_ builds the one instance on the application
 * context and injects the context, error mapper, animations, download and resource managers into
 * inherited fields, then calls init. Image and animation display methods are posted to the main
 * looper. Animation loading, updateStored and deleteAsset run on BackgroundExecutor, and any
 * Throwable is handed to the default uncaught exception handler.
 */
package com.drabenex.chat.dynamiccontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabenex.gamescommon.animations.AnimationsManager_;
import com.drabenex.gamescommon.animations.IAnimatedView;
import com.drabenex.gamescommon.resources.ResourceManager_;
import com.drabenex.tools.errormapper.ErrorMapper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatDynamicContentManager_
    extends ChatDynamicContentManager
{

    private Context context_;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread makes
     * the call.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private static ChatDynamicContentManager_ instance_;

    private ChatDynamicContentManager_(Context context) {
        context_ = context;
    }

    /**
     * The first caller's context is reduced to its application context before being stored. The
     * view-change notifier is cleared during construction and restored afterwards.
     */
    public static ChatDynamicContentManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ChatDynamicContentManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Collaborators are assigned first and init is called last, so they are in place when init
        // runs.
        mContext = context_;
        mErrorMapper = ErrorMapper_.getInstance_(context_);
        mAnimationsManager = AnimationsManager_.getInstance_(context_);
        mDownloadManager = DownloadManager_.getInstance_(context_);
        mResourceManager = ResourceManager_.getInstance_(context_);
        init();
    }

    @Override
    public void setImageOnUiThread(final ImageView image, final Bitmap bitmap) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatDynamicContentManager_.super.setImageOnUiThread(image, bitmap);
            }
        });
    }

    @Override
    public void showAnimation(final IAnimatedView result, final ViewGroup parentView, final IOnAnimationShown animationCalback) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatDynamicContentManager_.super.showAnimation(result, parentView, animationCalback);
            }
        });
    }

    @Override
    public void setImageOnUiThread(final ImageView image, final int res) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatDynamicContentManager_.super.setImageOnUiThread(image, res);
            }
        });
    }

    @Override
    public void loadAnimation(final LocalAnimation animation, final ViewGroup parentView, final IOnAnimationShown animationCalback) {
        // Runs the superclass load off the caller's thread; the call returns before loading has
        // happened.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChatDynamicContentManager_.super.loadAnimation(animation, parentView, animationCalback);
                } catch (Throwable e) {
                    // Reports the failure as an uncaught exception of the executor's current
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadAnimation(final long id, final ViewGroup parentView, final IOnAnimationShown animationCalback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChatDynamicContentManager_.super.loadAnimation(id, parentView, animationCalback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void updateStored() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChatDynamicContentManager_.super.updateStored();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleteAsset(final AssetDescriptor asset) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChatDynamicContentManager_.super.deleteAsset(asset);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
