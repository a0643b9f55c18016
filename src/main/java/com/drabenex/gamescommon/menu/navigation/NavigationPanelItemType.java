package com.drabenex.gamescommon.menu.navigation;

/**
 * Kind of a navigation panel entry, with its default title and icon (0 when it has none).
 */
public enum NavigationPanelItemType {

    HEADER(0, 0);

    private final int defaultTitleRes;
    private final int defaultIconRes;

    NavigationPanelItemType(int defaultTitleRes, int defaultIconRes) {
        this.defaultTitleRes = defaultTitleRes;
        this.defaultIconRes = defaultIconRes;
    }

    public boolean isDefaultTitleValid() {
        return defaultTitleRes != 0;
    }

    public int getDefaultTitleRes() {
        return defaultTitleRes;
    }

    public boolean isDefatulIconValid() {
        return defaultIconRes != 0;
    }

    public int getDefaultIconRes() {
        return defaultIconRes;
    }
}
