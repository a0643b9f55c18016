/*
 * Keeps a map of asset descriptors keyed by asset id, stores it as one JSON string in shared
 * preferences, and downloads the assets one at a time through DownloadManager. The download status
 * comes back as local broadcasts. init reloads the map and re-queues interrupted work.
 * startDownloads picks the next asset to fetch, and onReceive moves an asset to its next state
 * when its status arrives and then calls startDownloads again. updateStored writes the map back.
 * Animations are loaded from a downloaded folder or from the app assets, their names are cached by
 * id, and the views are added to a parent on the UI thread. onReceive, startDownloads and
 * updateStored lock on mResources itself.
 */
package com.drabenex.chat.dynamiccontent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabenex.gamescommon.animations.AnimationsManager;
import com.drabenex.gamescommon.animations.IAnimatedView;
import com.drabenex.gamescommon.animations.v1.EterAnimation;
import com.drabenex.gamescommon.animations.v1.Frame;
import com.drabenex.gamescommon.animations.v1.Part;
import com.drabenex.gamescommon.resources.ResourceManager;
import com.drabenex.tools.Typefaces;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * Keeps track of downloadable resources, downloads them through the DownloadManager and persists their
 * descriptors in the shared preferences. Also loads animations, either downloaded or bundled in the assets.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DynamicContentManager extends BroadcastReceiver
{

    public enum ResourceType
    {

        /**
         * onReceive sends a finished ZIP asset to QUEQUED_FOR_UNZIP; any other type goes straight
         * to READY.
         */
        IMAGE, XML, ZIP, JSON, FONT, SOUND, VIDEO


    }

    /**
     * A bundled animation: getName selects the folder under assets "animation/<name>/". getId is
     * the key in animationNames, the same map that downloaded asset ids use, so equal ids share
     * one cached animation name.
     */
    public interface LocalAnimation
    {
        long getId();

        String getName();
    }

    /**
     * Used both to write mResources and to read it back in getStored, so the stored JSON layout
     * follows AssetDescriptor's fields.
     */
    Gson gson = new Gson();

    public static final String ANIMATED_VIEW_TAG = "animated_view_tag";

    public static final String TAG = "DynamicContentManager";

    @RootContext
    Context mContext;

    public enum ResourceState
    {
        PENDING, DOWNLOADING, COMPLETE, COMPLETE_NEW_VERSION_AVAILABLE, DOWNLOAD_FAILED
    }

    private int mTotalAssetsToLoad;

    private int mTotalAssetsLoaded;

    /**
     * A single listener, attached to at most one asset at a time by assignProggerssListener.
     */
    private AssetDescriptor.IOnProgressChangeListener mProgessListener;

    @Bean
    protected DownloadManager mDownloadManager;

    /**
     * Asset id to descriptor. It is loaded in init, so it is non-null afterwards, and it serves as
     * the lock object for the download and persistence paths.
     */
    private HashMap<Long, AssetDescriptor> mResources;

    @Bean
    protected ResourceManager mResourceManager;

    /**
     * Used both as the preferences file name and as the key of the single string inside it.
     */
    private static final String PREF_FILE_NAME = "dynamic_contet_preferences";

    @AfterInject
    protected void init()
    {
        // Unregistering first keeps a repeated init from registering this receiver twice;
        // LocalBroadcastManager ignores a receiver it does not hold.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
        // Broadcasts with this action carry the extras status, file_id, error and progress that
        // onReceive reads.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(this, new IntentFilter("drabenex_download_manager_intent_filter"));

        // initialize the var stored by SP
        mResources = getStored();
        // assets left in progress when the app started can not be running any more, so they are queued again
        stopDeadProcess();
        // loadAnimation synchronizes on this map, so it must exist before any addAnimation call.
        animationNames = new HashMap<Long, String>();
    }

    // re-queues all assets that were in progress at the time the application started
    private void stopDeadProcess()
    {
        Set<Long> keys = mResources.keySet();
        for (Long k : keys)
        {
            AssetDescriptor asset = mResources.get(k);
            switch (asset.getState())
            {
                // The three in-flight states fall through to the same re-queue. READY, FAILED and
                // every other state keep their value. The change stays in memory until the next
                // updateStored call persists it.
                case DOWNLOADING:
                case PROCESSING_UNZIPPED_FILES:
                case UNZIPING:
                    asset.setState(AssetDescriptor.State.QUEQUED_FOR_DOWNLOAD);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean refreshNeeded = false;
        // Missing extras keys give a null status and 0 for id, error and progress, which are
        // Bundle defaults. A null status matches neither known string, so it takes the failure
        // branch.
        String status = intent.getExtras().getString("status");
        long id = intent.getExtras().getLong("file_id");
        int error = intent.getExtras().getInt("error");
        int progress = intent.getExtras().getInt("progress");

        System.out.println(" " + status);
        synchronized (mResources)
        {
            // The keys are iterated as an array snapshot under the lock. Only the first asset
            // whose download id matches is handled before the break. If no asset matches, nothing
            // changes and no refresh is signalled.
            for (Long assetId : mResources.keySet().toArray(new Long[mResources.keySet().size()]))
            {
                AssetDescriptor asset = mResources.get(assetId);
                if (asset.getDownloadFileId() == id)
                {
                    if ("status_download_finished".equals(status))

                    {
                        Logger.d(TAG, "STATUS_DOWNLOAD_FINISHED id " + id);

                        // A ZIP goes through QUEQUED_FOR_UNZIP and processZip; any other type is
                        // ready as soon as its file is written.
                        if (asset.getType() == ResourceType.ZIP)
                        {
                            asset.setState(AssetDescriptor.State.QUEQUED_FOR_UNZIP);

                            processZip(asset);
                        }
                        else
                        {
                            asset.setState(AssetDescriptor.State.READY);
                        }
                        // Each finished download starts the next queued one and moves the progress
                        // listener to it, which is how the queue advances without any caller.
                        startDownloads(false);
                        assignProggerssListener();
                        refreshNeeded = true;
                        break;
                    }
                    else if ("status_download_in_progress".equals(status))
                    {
                        // Progress only updates the asset in memory: it is not persisted and does
                        // not trigger a refresh.
                        asset.setCurrentStateProgress(progress);
                        break;
                    }
                    else
                    { // download failed: mark it and continue with the next pending download
                        Logger.d(TAG, "STATUS_DOWNLOAD_FAILED id " + id + " error " + error);
                        asset.setDownloadError(error);
                        asset.setState(AssetDescriptor.State.FAILED);
                        // mTotalAssetsLoaded grows only when getPreviousState also reports FAILED
                        // after the state is set.
                        if (asset.getState() == AssetDescriptor.State.FAILED &&asset.getPreviousState()==AssetDescriptor.State.FAILED)
                        {
                            mTotalAssetsLoaded++;
                        }
                        startDownloads(false);
                        assignProggerssListener();
                        refreshNeeded = true;
                        break;
                    }
                }
            }

        }
        // Runs after the lock is released. The base notifyResourceReady does nothing.
        if (refreshNeeded)
            notifyResourceReady();
    }

    // zip processing is not implemented
    private void processZip(AssetDescriptor asset)
    {

    }

    /**
     * The listener is attached at once, so a caller that sets it while a download runs gets that
     * download's progress.
     */
    public void setProgressListener(AssetDescriptor.IOnProgressChangeListener listener)
    {
        mProgessListener = listener;
        assignProggerssListener();
    }

    /**
     * Prefers the asset in DOWNLOADING; if there is none, it picks any asset that is neither READY
     * nor FAILED, such as a queued one. HashMap order decides which asset counts as first, and
     * only one asset gets the listener.
     */
    private void assignProggerssListener()
    {
        if (mProgessListener!=null)
        {
            for (Long k : mResources.keySet())
            {
                if (mResources.get(k).getState()==AssetDescriptor.State.DOWNLOADING)
                {
                    mResources.get(k).setProgressListener(mProgessListener);
                    return;
                }
            }
            for (Long k : mResources.keySet())
            {
                if (mResources.get(k).getState()!=AssetDescriptor.State.READY&&mResources.get(k).getState()!=AssetDescriptor.State.FAILED)
                {
                    mResources.get(k).setProgressListener(mProgessListener);
                    return;
                }
            }
        }
       
    }

    public Bitmap getBitmap(int resId, int height)
    {
        return mResourceManager.getBitmap(resId, height);
    }

    public Bitmap getBitmap(int resId)
    {
        return mResourceManager.getBitmap(resId);
    }

    public Bitmap getBitmap(String res)
    {
        return mResourceManager.getBitmap(res);
    }

    private ResourceType guessType(String file)
    {
        ResourceType type;

        if (file.endsWith(".png") || file.endsWith(".jpg") || file.endsWith(".PNG") || file.endsWith(".JPG"))
        {
            type = ResourceType.IMAGE;
        }
        else if (file.endsWith(".json") || file.endsWith(".JSON"))
        {
            type = ResourceType.JSON;
        }
        else if (file.endsWith(".ttf") || file.endsWith(".otf") || file.endsWith(".TTF") || file.endsWith(".OTF"))
        {
            type = ResourceType.FONT;
        }
        else if (file.endsWith(".xml") || file.endsWith(".XML"))
        {
            type = ResourceType.XML;
        }
        else
        {
            type = ResourceType.ZIP;
            Logger.d(TAG, "guessType " + file);
        }
        return type;
    }

    /**
     * Starts at most one download per call and persists the map before it returns. Priority runs
     * from queued assets, to assets that failed while downloading, to assets that failed while
     * unzipping or while processing unzipped files. With isFailed true, it first re-queues assets
     * whose getPreviousState is also FAILED, so they win in the first loop.
     */
    protected void startDownloads(boolean isFailed)
    {

        synchronized (mResources)
        {
            boolean refreshNeeded;

            Long[] keys = mResources.keySet().toArray(new Long[mResources.keySet().size()]);
            if (isFailed)
            {
                refreshNeeded = false;
                for (Long k : keys)
                {
                    AssetDescriptor asset = mResources.get(k);
                    if (asset.getState() == AssetDescriptor.State.FAILED&&asset.getPreviousState()==AssetDescriptor.State.FAILED)
                    { // re queue elements that failed twice
                        asset.setState(AssetDescriptor.State.QUEQUED_FOR_DOWNLOAD);
                        refreshNeeded = true;
                    }
                }
                if (refreshNeeded)
                    notifyResourceReady();
            }

            for (Long k : keys)
            { // start the first queued download

                AssetDescriptor asset = mResources.get(k);
                if (asset.getState() == AssetDescriptor.State.QUEQUED_FOR_DOWNLOAD)
                {

                    // The returned id is what onReceive matches against file_id to find this
                    // asset.
                    long id = mDownloadManager.download(asset.getUrl(),asset.getFileName());
                    asset.setDownloadFileId(id);
                    asset.setState(AssetDescriptor.State.DOWNLOADING);
                    updateStored();
                    return;
                }
            }
            for (Long k : keys)
            { // retry the first download that failed

                AssetDescriptor asset = mResources.get(k);
                if (asset.getState() == AssetDescriptor.State.FAILED&&asset.getPreviousState() == AssetDescriptor.State.DOWNLOADING)
                {
                   long id = mDownloadManager.download(asset.getUrl(), asset.getFileName());
                    asset.setDownloadFileId(id);
                    asset.setState(AssetDescriptor.State.DOWNLOADING);
                    updateStored();
                    return;
                }
            }
            for (Long k : keys)
            { // retry a failed unzip, or download again when processing the unzipped files failed

                AssetDescriptor asset = mResources.get(k);
                if (asset.getState() == AssetDescriptor.State.FAILED&&asset.getPreviousState() == AssetDescriptor.State.UNZIPING)
                {
                    processZip(asset);
                    updateStored();
                    return;
                }
                else if(asset.getState() == AssetDescriptor.State.FAILED&&asset.getPreviousState() == AssetDescriptor.State.PROCESSING_UNZIPPED_FILES)
                {
                    long id = mDownloadManager.download(asset.getUrl(), asset.getFileName());
                    asset.setDownloadFileId(id);
                    asset.setState(AssetDescriptor.State.DOWNLOADING);
                    updateStored();
                    return;
                }
            }
        }
        // Reached only when nothing was started; the map is persisted anyway, for example after
        // the re-queue pass.
        updateStored();
    }


    private HashMap<Long, AssetDescriptor> getStored()
    {
        HashMap<Long, AssetDescriptor> res;
        // An empty default marks a first run or a cleared preference, which gives an empty map
        // rather than a parse.
        String stringedMap = mContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).getString(PREF_FILE_NAME, "");
        if (stringedMap.length() == 0)
        {
            res = new HashMap<Long, AssetDescriptor>();
        }
        else
        {
            // The TypeToken carries the generic key and value types, so Gson rebuilds Long keys
            // and AssetDescriptor values instead of plain maps.
            Type typeOfHashMap = new TypeToken<HashMap<Long, AssetDescriptor>>()
            {
            }.getType();
            res = gson.fromJson(stringedMap, typeOfHashMap);

        }
        return res;
    }

    // returns 1 if the asset was added or replaced by a newer version, 0 otherwise
    protected int updateStored(AssetDescriptor incomingResource)
    {
        boolean refreshNeeded = false;
        long key= incomingResource.getId();
        if (mResources.get(key) == null)
        {
            mResources.put(key, incomingResource);
            refreshNeeded = true;
        }
        else if (incomingResource.getVersion() > mResources.get(incomingResource.getId()).getVersion())
        {
            deleteAsset(mResources.get(key));
            incomingResource.setState(AssetDescriptor.State.QUEQUED_FOR_DOWNLOAD);
            mResources.put(key, incomingResource);
            refreshNeeded = true;
        }
        return refreshNeeded?1:0;
    }

    /**
     * Persists once after all entries are merged. Example: one new asset, one newer version and
     * one unchanged asset return 2.
     */
    protected int updateStored(ArrayList<AssetDescriptor> incomingResources)
    {
        int assetsAddedCount=0;
        for (AssetDescriptor incomingResource : incomingResources)
        {
           assetsAddedCount+= updateStored(incomingResource);
        }
        updateStored();
        return assetsAddedCount;
    }

    /**
     * Removes temporal assets whose remaining seconds are at or below zero. The files are deleted
     * in the background from the descriptor passed in, so removing the map entry right away does
     * not affect the deletion. The stored copy is rewritten only on the next updateStored call.
     */
    protected void checkTemporalAssets()
    {
        // used to check if certain temporal assets should be removed
        boolean refreshNeeded = false;
        Long[] keys = mResources.keySet().toArray(new Long[mResources.keySet().size()]);
        for (Long k : keys)
        {
            if (mResources.get(k).isIsTemporal()&&mResources.get(k).getTemporalThemeRemainingSeconds()<=0)
            {
                deleteAsset(mResources.get(k));
                mResources.remove(k);
                refreshNeeded = true;
            }
        }
       if (refreshNeeded)
       {
           notifyResourceReady();
       }
    }

    /**
     * Runs on a background thread. A font is evicted from the Typefaces cache by its path, base
     * folder plus file name. Then the folder named after the asset id under the base folder is
     * removed.
     */
    @Background
    protected void deleteAsset(AssetDescriptor asset)
    {
        if (asset.getType()==ResourceType.FONT)
        {
            String filestring = mDownloadManager.getBaseFolder() + "/" + asset.getFileName();
            Typefaces.removeFromCache(filestring);
        }
        File folder = new File(mDownloadManager.getBaseFolder() + "/" + asset.getId());
        deleteDirectory(folder);
    }

    /**
     * Removes files and subfolders depth first and returns whether the folder itself was deleted.
     * A folder that does not exist returns false. When listFiles gives null, the method returns
     * true without deleting anything.
     */
    private boolean deleteDirectory(File folder)
    {
        if (folder.exists())
        {
            File[] files = folder.listFiles();
            if (files==null)
            {
                return true;
            }
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isDirectory())
                {
                    deleteDirectory(files[i]);
                }
                else
                {
                    files[i].delete();
                }
            }
        }
        return (folder.delete());
    }

    /**
     * The map is turned into JSON under its lock, so a concurrent onReceive cannot change it
     * mid-write. The commit runs outside the lock and blocks only this background thread.
     */
    @Background
    protected void updateStored()
    {

        String stringedStored;
        synchronized (mResources)
        {
            stringedStored= gson.toJson(mResources);
        }
        SharedPreferences sp = mContext.getSharedPreferences(PREF_FILE_NAME,Context.MODE_PRIVATE);
        sp.edit().putString(PREF_FILE_NAME, stringedStored).commit();
    }


    /**
     * Returns false for an unknown id and for a map that is not yet loaded, as well as for any
     * state other than READY.
     */
    public boolean isAssetReady(Long id)
    {
        if (mResources!=null&&mResources.get(id)!=null)
        {
            return mResources.get(id).getState() == AssetDescriptor.State.READY;
        }
        return false;
    }

    @Override
    protected void finalize() throws Throwable
    {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
        super.finalize();
    }

    private Typeface getFont(long assetId)
    {
        AssetDescriptor res = mResources.get(assetId);
        String filestring = mDownloadManager.getBaseFolder() + "/" + res.getFileName();
        return Typefaces.get(filestring);
    }

    @Bean
    AnimationsManager mAnimationsManager;
    /**
     * Asset or local animation id mapped to the key AnimationsManager holds the parsed animation
     * under. A present entry means the XML was already parsed.
     */
    private HashMap<Long, String> animationNames;

    @Bean
    ErrorMapper mErrorMapper;

    /**
     * Parses animation.xml from the base folder under "<id>/animation_<id>/" and keeps the first
     * name the parser returns. Frame names are rewritten to full PNG paths; for example, id 7 with
     * frame "f1" gives base/7/animation_7/f1.png. An empty name set throws, and the caller's catch
     * handles it.
     */
    private String loadAnimation(Long id) throws Exception
    {
        FileInputStream in = new FileInputStream(mDownloadManager.getBaseFolder() + "/" + id + "/animation_" + id + "/animation.xml");
        Set<String> loadedName = mAnimationsManager.loadData(in);
        String key = loadedName.iterator().next();
        EterAnimation anim = mAnimationsManager.getAnimations().get(key);
        for (Part part : anim.getParts())
        {
            for (Frame frame : part.getFrames())
            {
                frame.setName(mDownloadManager.getBaseFolder() + "/" + id + "/animation_" + id + "/" + frame.getName() + ".png");
            }
        }

        return key;
    }

    /**
     * Same as the downloaded loader, but it reads from the app assets. The frame paths stay
     * relative to the assets and include the density folder from
     * ResourceManager.getResourcePrefix, as in animation/<name>/<prefix>/<frame>.png.
     */
    private String loadAnimation(LocalAnimation animation) throws Exception
    {
        InputStream in = mContext.getAssets().open("animation/" + animation.getName() + "/animation.xml");
        Set<String> loadedName = mAnimationsManager.loadData(in);
        String key = loadedName.iterator().next();
        EterAnimation anim = mAnimationsManager.getAnimations().get(key);
        for (Part part : anim.getParts())
        {
            for (Frame frame : part.getFrames())
            {
                frame.setName("animation/" + animation.getName() + "/" + ResourceManager.getResourcePrefix(mContext) + "/" + frame.getName() + ".png");
            }
        }

        return key;
    }

    public void addAnimation(LocalAnimation animation, ViewGroup parentView, IOnAnimationShown animationCalback)
    {
        loadAnimation(animation, parentView, animationCalback);
    }

    /**
     * Without a callback, playWhenShown starts the animation once it is attached, and errors are
     * dropped.
     */
    public void addAnimation(LocalAnimation animation, ViewGroup parentView)
    {
        loadAnimation(animation, parentView, playWhenShown);
    }

    /**
     * An unknown id reports a plain Exception at once, on the caller's thread, and loads nothing.
     */
    public void addAnimation(long id, ViewGroup parentView, IOnAnimationShown animationCalback)
    {
        if (mResources.get(id) == null)
        {
            animationCalback.onException(new Exception());
        }
        else
        {
            loadAnimation(id, parentView, animationCalback);
        }
    }

    /**
     * An unknown id is ignored without any notice.
     */
    public void addAnimation(long id, ViewGroup parentView)
    {
        if (mResources.get(id) != null)
        {
            loadAnimation(id, parentView, playWhenShown);
        }
    }

    /**
     * Runs on a background thread. The lock on animationNames keeps two requests for the same id
     * from both parsing it. After a failure no name is cached, so the next call tries the parse
     * again. onException runs on this background thread, and showAnimation is still reached.
     */
    @Background
    protected void loadAnimation(long id, ViewGroup parentView, IOnAnimationShown animationCalback)
    {
        IAnimatedView result;
        synchronized (animationNames)
        {
            if (animationNames.get(id) == null)
            {
                try
                {
                    animationNames.put(id, loadAnimation(id));
                }
                catch (Exception e)
                {
                    animationCalback.onException(e);
                }
            }
            result = mAnimationsManager.getAnimation(animationNames.get(id));
        }
        showAnimation(result, parentView, animationCalback);
    }

    /**
     * Same flow as the downloaded-id loader, keyed by the local animation's getId.
     */
    @Background
    protected void loadAnimation(LocalAnimation animationAsset, ViewGroup parentView, IOnAnimationShown animationCalback)
    {
        IAnimatedView result;
        synchronized (animationNames)
        {
            if (animationNames.get(animationAsset.getId()) == null)
            {
                try
                {
                    animationNames.put(animationAsset.getId(), loadAnimation(animationAsset));
                }
                catch (Exception e)
                {
                    animationCalback.onException(e);
                }
            }
            result = mAnimationsManager.getAnimation(animationNames.get(animationAsset.getId()));
        }
        showAnimation(result, parentView, animationCalback);
    }

    /**
     * Runs on the UI thread. A null result is skipped silently. The result must be a View subclass
     * for the casts to hold. The tag lets callers find the added views by ANIMATED_VIEW_TAG, and
     * the callback fires only after addView.
     */
    @UiThread
    protected void showAnimation(IAnimatedView result, ViewGroup parentView, IOnAnimationShown animationCalback)
    {
        if (result != null)
        {
            ((View) result).setTag(ANIMATED_VIEW_TAG);
            parentView.addView((View) result);
            animationCalback.onAnimationShow(result);
        }
    }

    /**
     * One shared static instance: it starts each animation as soon as it is shown and drops load
     * errors.
     */
    private static final IOnAnimationShown playWhenShown = new IOnAnimationShown()
    {
        @Override
        public void onAnimationShow(IAnimatedView result)
        {
            result.start();
        }

        @Override
        public void onException(Exception e)
        {

        }
    };

    /**
     * onException may arrive on the caller's thread (unknown id) or on a background thread (parse
     * failure); onAnimationShow always arrives on the UI thread.
     */
    public interface IOnAnimationShown
    {
        void onException(Exception e);

        void onAnimationShow(IAnimatedView animation);
    }

    /**
     * Called after asset states change. onReceive calls it outside the mResources lock,
     * startDownloads inside it.
     */
    protected void notifyResourceReady()
    {
    }

    public void clearLoungesCache()
    {
        mResourceManager.clearCache();
    }

    private int getAssetsPending()
    {
        int amount = 0;
        for (Long k: mResources.keySet())
        {
            if (mResources.get(k).getState() != AssetDescriptor.State.READY && mResources.get(k).getState() != AssetDescriptor.State.FAILED)
            {
                amount++;
            }
        }
        return amount;
    }

    /**
     * Skips a null view or one with no context, so a late call after the view is gone does
     * nothing.
     */
    @UiThread
    protected void setImageOnUiThread(ImageView image, int res)
    {
        if (image != null && image.getContext() != null)
        {
            image.setImageResource(res);
        }
    }

    @UiThread
    protected void setImageOnUiThread(ImageView image, Bitmap bitmap)
    {
        if (image != null && image.getContext() != null)
        {
            image.setImageBitmap(bitmap);
        }
    }


}
