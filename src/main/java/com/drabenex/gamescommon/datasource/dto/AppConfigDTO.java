package com.drabenex.gamescommon.datasource.dto;

/**
 * The game configuration the API sends with the dashboard; its version is sent back so the API
 * knows whether a newer one is due.
 */
public class AppConfigDTO {

    private int version;

    public int getVersion() {
        return version;
    }
}
