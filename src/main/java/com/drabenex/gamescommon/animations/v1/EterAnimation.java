/*
 * Holds an animation's name, its version and its ordered, mutable list of parts, which callers
 * fill after construction.
 */
package com.drabenex.gamescommon.animations.v1;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame animation as animation.xml describes it: parts played in order.
 */
public class EterAnimation {

    private final String name;
    private final int version;
    private final List<Part> parts = new ArrayList<Part>();

    public EterAnimation(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public List<Part> getParts() {
        return parts;
    }

    /**
     * Sums the parts' frame durations as a long, so parts of 300 and 500 ms give 800, and no parts
     * give 0.
     */
    public long getDuration() {
        long duration = 0;
        for (Part part : parts) {
            duration += part.getDuration();
        }
        return duration;
    }
}
