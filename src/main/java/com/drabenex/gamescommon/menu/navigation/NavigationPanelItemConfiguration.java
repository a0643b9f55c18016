package com.drabenex.gamescommon.menu.navigation;

/**
 * How one navigation panel entry is set up: its type, its own title and icon (0 falls back to the
 * type's defaults), its arrow and, for another game's entry, that game's package prefix.
 */
public class NavigationPanelItemConfiguration {

    private NavigationPanelItemType type;
    private int titleRes;
    private int iconRes;
    private boolean showArrow;
    private String gamePackagePrefix;

    public NavigationPanelItemType getType() {
        return type;
    }

    public boolean isTitleValid() {
        return titleRes != 0;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isIconValid() {
        return iconRes != 0;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean showArrow() {
        return showArrow;
    }

    public String getGamePackagePrefix() {
        return gamePackagePrefix;
    }
}
