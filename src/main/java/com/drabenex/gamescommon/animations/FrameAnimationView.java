/*
 * Image view that plays one EterAnimation once, with its parts flattened into a single frame list
 * in part order. load turns each frame into a bitmap through ResourceManager_ and shows the first
 * one. start loads if needed, then posts nextFrame on the main looper, which steps one frame per
 * frame duration up to the last and then sets the state back to LOADED. stop and detaching from
 * the window cancel any pending step. The state moves from PRE_LOADED to EMPTY or LOADED, and from
 * LOADED to PLAYING and back.
 */
package com.drabenex.gamescommon.animations;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.drabenex.gamescommon.animations.v1.EterAnimation;
import com.drabenex.gamescommon.animations.v1.Frame;
import com.drabenex.gamescommon.animations.v1.Part;
import com.drabenex.gamescommon.resources.ResourceManager_;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays an EterAnimation's frames, part after part, once. The frame names are image paths
 * (files or assets); load reads them.
 */
public class FrameAnimationView extends ImageView implements IAnimatedView {

    private final EterAnimation animation;
    private final List<Frame> frames = new ArrayList<Frame>();
    private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimatedViewState state = AnimatedViewState.PRE_LOADED;
    private int position;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // After the last frame the view stays on that image and becomes LOADED again, so start
            // can replay it.
            if (position + 1 < bitmaps.size()) {
                skipTo(position + 1);
                // Waits as long as the frame just shown lasts. With frames of 100 and 200 ms,
                // frame 1 appears at 100 ms and the run ends at 300 ms.
                handler.postDelayed(this, frames.get(position).getDuration());
            } else {
                state = AnimatedViewState.LOADED;
            }
        }
    };

    public FrameAnimationView(Context context, EterAnimation animation) {
        super(context);
        this.animation = animation;
        for (Part part : animation.getParts()) {
            frames.addAll(part.getFrames());
        }
    }

    @Override
    public void load() {
        // Bitmaps are read only once; later calls keep the ones already loaded.
        if (state != AnimatedViewState.PRE_LOADED) {
            return;
        }
        ResourceManager_ resources = ResourceManager_.getInstance_(getContext());
        for (Frame frame : frames) {
            // Whatever getBitmap returns is added, so bitmap indexes stay aligned with frame
            // indexes.
            bitmaps.add(resources.getBitmap(frame.getName()));
        }
        // An animation with no frames becomes EMPTY, and start then does nothing.
        state = bitmaps.isEmpty() ? AnimatedViewState.EMPTY : AnimatedViewState.LOADED;
        if (!bitmaps.isEmpty()) {
            skipTo(0);
        }
    }

    @Override
    public void start() {
        load();
        // A second start while PLAYING does nothing, because the state is not LOADED.
        if (state == AnimatedViewState.LOADED) {
            state = AnimatedViewState.PLAYING;
            // Restarts from frame 0 even if an earlier run ended on the last frame.
            skipTo(0);
            handler.postDelayed(nextFrame, frames.get(0).getDuration());
        }
    }

    @Override
    public void stop() {
        // Removing the callback first means no queued step can change the state after stop.
        handler.removeCallbacks(nextFrame);
        if (state == AnimatedViewState.PLAYING) {
            state = AnimatedViewState.LOADED;
        }
    }

    @Override
    public int getVersion() {
        return animation.getVersion();
    }

    @Override
    public long getDuration() {
        return animation.getDuration();
    }

    @Override
    public AnimatedViewState getState() {
        return state;
    }

    @Override
    public void skipTo(int position) {
        // Positions outside the loaded bitmaps are ignored, leaving the current image.
        if (position >= 0 && position < bitmaps.size()) {
            this.position = position;
            setImageBitmap(bitmaps.get(position));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending frame steps when the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
