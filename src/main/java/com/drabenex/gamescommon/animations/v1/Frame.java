package com.drabenex.gamescommon.animations.v1;

/**
 * One image of a part and how long it shows, in ms. The name is the image's path once the
 * animation has been placed.
 */
public class Frame {

    private String name;
    private int duration;

    public Frame(String name, int duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }
}
