package com.drabenex.gamescommon.datasource.dto;

import java.io.Serializable;

/**
 * One achievement of the user, as the API sends it.
 */
public class AchievementDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Status {
        OBTAINED, NOT_OBTAINED
    }

    private long id;
    private String title;
    private String description;
    private Status status;
    private int percent;
    private int rewards;
    /**
     * The drawable shown for an obtained achievement; 0 when the game has none.
     */
    private transient int activeImageResourceId;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Status getStatus() {
        return status;
    }

    public int getPercent() {
        return percent;
    }

    public int getRewards() {
        return rewards;
    }

    public int getActiveImageResourceId() {
        return activeImageResourceId;
    }
}
