package com.drabenex.gamescommon.animations.v1;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of frames played one after the other.
 */
public class Part {

    private final List<Frame> frames = new ArrayList<Frame>();

    public List<Frame> getFrames() {
        return frames;
    }

    public long getDuration() {
        long duration = 0;
        for (Frame frame : frames) {
            duration += frame.getDuration();
        }
        return duration;
    }
}
