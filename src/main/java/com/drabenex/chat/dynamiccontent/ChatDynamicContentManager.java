/*
 * A singleton content manager that fills ImageViews with chat images by id. It tries a packaged
 * drawable first, then a file on storage, and finally falls back to a placeholder plus a download.
 * Views waiting on a download are remembered by image id, and each resource-ready notification
 * assigns the bitmaps whose files now exist.
 */
package com.drabenex.chat.dynamiccontent;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drabenex.R;

import java.util.HashMap;
import java.util.Iterator;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ChatDynamicContentManager extends DynamicContentManager {


    /**
     * Maps an image id to the view awaiting that image; a second request for the same id replaces
     * the earlier view.
     */
    private HashMap<Long,ImageView> mPendingImages = new HashMap<Long, ImageView>();

    public void setImage(final ImageView imageContainer, long mStickersIds)
    {
    	setImage(imageContainer, mStickersIds, android.R.drawable.ic_btn_speak_now);
    }
    /**
     * Lookup order is the packaged drawable, then the stored file, then the placeholder plus a
     * queued IMAGE descriptor, which is saved via updateStored before downloads start.
     */
    protected void setImage(final ImageView imageContainer, long imageId, int placeholder)
    {
        int localRes = getLocalResource(imageId);
        if(localRes != 0)
        {
            setImageOnUiThread(imageContainer, localRes);
        }
        else
        {
            Bitmap bmp = getBitmap(getResourceSDName(imageId));
            if(bmp != null)
            {
                setImageOnUiThread(imageContainer, bmp);
            }
            else
            {
            	setImageOnUiThread(imageContainer, placeholder);
                AssetDescriptor ad = new AssetDescriptor();

                ad.setCurrentStateProgress(0);
                ad.setId(imageId);
                ad.setFileName("chat_drawables/" + imageId + ".png");
                ad.setIsTemporal(false);
                ad.setType(ResourceType.IMAGE);
                ad.setUrl("http://i.imgur.com/BeXysQ8.jpg");
                ad.setVersion(1);
                ad.setState(AssetDescriptor.State.QUEQUED_FOR_DOWNLOAD);

                updateStored(ad);
                startDownloads(true);

                // Remembered so that notifyResourceReady can assign the bitmap once the file is on
                // storage.
                mPendingImages.put(imageId, imageContainer);
            }
        }
    }

    @Override
    protected void notifyResourceReady()
    {
        super.notifyResourceReady();

        // Iterator removal lets entries be dropped while looping; ids whose file is still missing
        // stay for the next notification.
        Iterator<Long> iterator = mPendingImages.keySet().iterator();
        while(iterator.hasNext())
        {
            Long id = iterator.next();
            Bitmap bmp = getBitmap(mDownloadManager.getBaseFolder() + "/" + "chat_drawables/" + id + ".png");

            if(bmp != null && mPendingImages.get(id) != null)
            {
                setImageOnUiThread(mPendingImages.get(id), bmp);
                iterator.remove();
                continue;
            }

            if(mPendingImages.get(id) == null)
            {
                iterator.remove();
            }
        }
    }

    private String getResourceSDName(Long id)
    {
        // Builds the same storage path that notifyResourceReady checks.
        return  mDownloadManager.getBaseFolder() + "/" + "chat_drawables/" + id + ".png";
    }

    /**
     * Every id, including 1, maps to the same drawable.
     */
    private int getLocalResource(long id)
    {
        switch((int)id)
        {
            case 1:
                return R.drawable.sticker_1_1;
            default: return R.drawable.sticker_1_1;
        }
    }
}
