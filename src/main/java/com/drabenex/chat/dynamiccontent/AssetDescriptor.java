/*
 * Holds the metadata and lifecycle of one downloadable asset: its ids, type, URL, local file name,
 * version and temporal flag, plus a state and a per-state progress value. setState and
 * setCurrentStateProgress push changes to an optional listener. The listener receives an overall
 * percentage, computed by getOverAllProgress from the state and type, or an error code when the
 * state becomes FAILED. Registering a listener immediately replays the current progress or error,
 * and reaching READY detaches it.
 */
package com.drabenex.chat.dynamiccontent;

import java.io.Serializable;

public class AssetDescriptor implements Serializable
{

    private static final long serialVersionUID = -2345832907816614776L;


    private long mId;

    private long mDownloadFileId;

    private int mVersion;

    private DynamicContentManager.ResourceType type;

    private String mUrl;

    private boolean mIsTemporal;

    /**
     * New descriptors start queued for download, and the previous state starts equal to that.
     */
    private State mState = State.QUEQUED_FOR_DOWNLOAD;

    private State mPreviousState = mState;

    String fileName;

    private long mTemporalRemainingSeconds;

    /**
     * Kept as a float so the arithmetic in getOverAllProgress is done in floating point; the
     * setter and getter convert to and from int.
     */
    private float mCurrentStateProgress = 0.0f;

    private IOnProgressChangeListener mProgressListener;

    /**
     * Error code handed to the listener's onError; it stays 0 until set.
     */
    private int mDownloadError = 0;

    /**
     * Recipient ids, stored and returned as the same array reference.
     */
    private long[] mRecipents;



    public DynamicContentManager.ResourceType getType()
    {
        return type;
    }

    public void setType(DynamicContentManager.ResourceType type)
    {
        this.type = type;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public AssetDescriptor.State getState()
    {
        return mState;
    }

    public void setState(AssetDescriptor.State mState)
    {
        if(this.mState != mState)
        {
            // Skips the update when the previous and new states are both FAILED, so FAILED →
            // DOWNLOADING → FAILED leaves the previous state as FAILED rather than DOWNLOADING.
            if(!(mPreviousState == State.FAILED && mState == State.FAILED)) mPreviousState = this.mState;
            this.mState = mState;

            // FAILED sends the stored error code; any other new state sends the recomputed overall
            // percentage.
            if(mState == State.FAILED && mProgressListener != null)
            {
                mProgressListener.onError(getDownloadError());
            }
            else if(mProgressListener != null)
            {
                mProgressListener.onNewProgress(getOverAllProgress());
                if(mState == State.READY)
                {
                    // After READY has been reported the listener is released, so later state or
                    // progress changes reach no one.
                    mProgressListener = null;
                }
            }
        }
    }

    public AssetDescriptor.State getPreviousState()
    {
        return mPreviousState;
    }

    public void setDownloadFileId(long downloadFileID)
    {
        this.mDownloadFileId = downloadFileID;
    }

    public long getDownloadFileId()
    {
        return mDownloadFileId;
    }

    public long getId()
    {
        return mId;
    }

    public void setId(long mId)
    {
        this.mId = mId;
    }

    public int getVersion()
    {
        return mVersion;
    }

    public void setVersion(int mVersion)
    {
        this.mVersion = mVersion;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public void setUrl(String mUrl)
    {
        this.mUrl = mUrl;
    }

    public int getDownloadError()
    {
        return mDownloadError;
    }

    public void setDownloadError(int mDownloadError)
    {
        this.mDownloadError = mDownloadError;
    }

    public boolean isIsTemporal()
    {
        return mIsTemporal;
    }

    public void setIsTemporal(boolean mIsTemporal)
    {
        this.mIsTemporal = mIsTemporal;
    }

    public long getTemporalThemeRemainingSeconds()
    {
        return mTemporalRemainingSeconds;
    }

    public void setTemporalThemeRemainingSeconds(long temporalThemeRemainingSeconds)
    {
        this.mTemporalRemainingSeconds = temporalThemeRemainingSeconds;
    }

    public int getCurrentStateProgress()
    {
        return (int)mCurrentStateProgress;
    }

    /**
     * The listener is told only when the value differs, and it receives the overall percentage,
     * not this raw per-state value.
     */
    public void setCurrentStateProgress(int progress)
    {
        if(progress != mCurrentStateProgress)
        {
            this.mCurrentStateProgress = progress;

            if(mProgressListener != null)
            {
                mProgressListener.onNewProgress(getOverAllProgress());
            }
        }
    }

    /**
     * Maps the state and per-state progress (0–100) into one 0–100 figure, truncated to int. ZIP
     * assets split the range: download 0–50, waiting to unzip 50 (plus at most 1), unzip 51–90,
     * post-processing 90–100. For example, UNZIPING at 50 gives 51 + 19.5 = 70.5, returned as 70.
     * Other types use the download progress directly.
     */
    public int getOverAllProgress()
    {
        float progress = 0;

        if(this.getType() == DynamicContentManager.ResourceType.ZIP)
        {

            switch(mState)
            {
                case DOWNLOADING:
                    progress = ((float)50 * mCurrentStateProgress) / 100;
                    break;
                case QUEQUED_FOR_UNZIP:
                    // The division is on a float, so a progress of 50 adds 0.5, which the final
                    // cast drops.
                    progress = 50 + mCurrentStateProgress / 100;
                    break;
                case UNZIPING:
                    progress = 51 + ((float)39 * mCurrentStateProgress) / 100;
                    break;
                case PROCESSING_UNZIPPED_FILES:
                    progress = 90 + ((float)10 * mCurrentStateProgress) / 100;
                    break;
                case READY:
                    progress = 100;
                    break;
                // QUEQUED_FOR_DOWNLOAD and FAILED report 0.
                default:
                    progress = 0;
            }
        }
        else
        {
            switch(mState)
            {
                case DOWNLOADING:
                    progress = ((float)100 * mCurrentStateProgress) / 100;
                    break;
                case READY:
                    progress = 100;
                    break;
                // Any state other than DOWNLOADING and READY reports 0 for non-ZIP assets.
                default:
                    progress = 0;
            }
        }

        return (int)progress;
    }

    /**
     * Registering replays the current state at once, so a late listener still sees an earlier
     * failure or the current percentage.
     */
    public void setProgressListener(IOnProgressChangeListener mProgressListener)
    {
        this.mProgressListener = mProgressListener;

        if(this.getState() == AssetDescriptor.State.FAILED)
        {
            mProgressListener.onError(getDownloadError());
        }
        else
        {
            mProgressListener.onNewProgress(getOverAllProgress());
        }
    }

    /**
     * Lifecycle stages in pipeline order; READY and FAILED are the two states that setState
     * handles specially.
     */
    public enum State
    {
        QUEQUED_FOR_DOWNLOAD,
        DOWNLOADING,
        QUEQUED_FOR_UNZIP,
        UNZIPING,
        PROCESSING_UNZIPPED_FILES,
        READY,
        FAILED
    }

    /**
     * Callback for progress updates, given as an overall 0–100 value, and for errors, given as the
     * descriptor's download error code.
     */
    public interface IOnProgressChangeListener
    {
        public void onNewProgress(int progress);

        public void onError(int errorCode);

    }

    public long[] getmRecipents()
    {
        return mRecipents;
    }

    public void setmRecipents(long[] mRecipents)
    {
        this.mRecipents = mRecipents;
    }
}
