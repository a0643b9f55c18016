/*
 * Singleton subclass that fills the injected fields and makes the annotated methods run where
 * their annotations ask. Each @Background override hands the superclass body to
 * BackgroundExecutor, and each @UiThread override posts it to a Handler on the main looper.
 * getInstance_ builds the one instance on first use, fills its fields and then calls init. The
 * receiver registration and the reload of the stored map therefore happen once per instance.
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

public final class DynamicContentManager_ extends DynamicContentManager
{

    private Context context_;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private static DynamicContentManager_ instance_;

    private DynamicContentManager_(Context context)
    {
        context_ = context;
    }

    public static DynamicContentManager_ getInstance_(Context context)
    {
        if (instance_ == null) {
            // The current view-change notifier is cleared while the instance is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used, so the singleton does not keep the caller's
            // Activity or other short-lived context.
            instance_ = new DynamicContentManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * The fields must be assigned before init, because init uses mContext for broadcasts and
     * preferences.
     */
    private void init_()
    {
        mContext = context_;
        mErrorMapper = ErrorMapper_.getInstance_(context_);
        mAnimationsManager = AnimationsManager_.getInstance_(context_);
        mResourceManager = ResourceManager_.getInstance_(context_);
        mDownloadManager = DownloadManager_.getInstance_(context_);
        init();
    }

    @Override
    public void setImageOnUiThread(final ImageView image, final int res)
    {
        // Returns at once; the superclass body runs later on the main thread, even when called
        // from it.
        handler_.post(new Runnable() {


            @Override
            public void run()
            {
                DynamicContentManager_.super.setImageOnUiThread(image, res);
            }
        });
    }

    @Override
    public void showAnimation(final IAnimatedView result, final ViewGroup parentView, final IOnAnimationShown animationCalback)
    {
        handler_.post(new Runnable() {


            @Override
            public void run()
            {
                DynamicContentManager_.super.showAnimation(result, parentView, animationCalback);
            }
        });
    }

    @Override
    public void setImageOnUiThread(final ImageView image, final Bitmap bitmap)
    {
        handler_.post(new Runnable() {


            @Override
            public void run()
            {
                DynamicContentManager_.super.setImageOnUiThread(image, bitmap);
            }
        });
    }

    @Override
    public void loadAnimation(final long id, final ViewGroup parentView, final IOnAnimationShown animationCalback)
    {
        // Empty id and serial and zero delay mean the task starts as soon as the executor can run
        // it, not queued behind other tasks by key. Any Throwable goes to the default
        // uncaught-exception handler instead of being swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute()
            {
                try {
                    DynamicContentManager_.super.loadAnimation(id, parentView, animationCalback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateStored()
    {
        // Each call queues its own write. The map is read when the task runs, so back-to-back
        // calls can store the same state twice.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute()
            {
                try {
                    DynamicContentManager_.super.updateStored();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteAsset(final AssetDescriptor asset)
    {
        // The descriptor is captured here, so deletion still works after the caller removes it
        // from the map, as checkTemporalAssets does.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute()
            {
                try {
                    DynamicContentManager_.super.deleteAsset(asset);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadAnimation(final LocalAnimation animation, final ViewGroup parentView, final IOnAnimationShown animationCalback)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute()
            {
                try {
                    DynamicContentManager_.super.loadAnimation(animation, parentView, animationCalback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
