/*
 * Contract for an animated view that loads, plays, stops, seeks to a position and reports its
 * duration, version and state.
 */
package com.drabenex.gamescommon.animations;

public interface IAnimatedView {

    public enum AnimatedViewState {
        EMPTY,
        PRE_LOADED,
        LOADED,
        PLAYING
    }

    public void load();
    public void start();
    public void stop();
    public int getVersion();
    public long getDuration();
    public AnimatedViewState getState();
    public void skipTo(int position);

}
