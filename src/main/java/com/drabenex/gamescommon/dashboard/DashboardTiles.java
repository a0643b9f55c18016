package com.drabenex.gamescommon.dashboard;

/**
 * The placeholder tiles shown where a user's picture goes on the dashboard.
 */
public class DashboardTiles {

    /**
     * A placeholder icon: the plain icon, one picked from a seed (the user's name), or the one shown
     * while the picture loads.
     */
    public interface IDefaultIcon {

        void showIcon();

        void showIconFor(String seed);

        void showLoadingFor(String seed);
    }

    /**
     * The older placeholder tile. A letter tile shows a letter and its value; an avatar tile shows
     * the default avatar or the name's initial. Each tile overrides the calls it shows; the others
     * leave it as it is.
     */
    public interface DefaultIcon {

        default void setLetter(String letter) {
        }

        default void setNumber(String number) {
        }

        default void clear() {
        }

        default void showDefaultAvatar() {
        }

        default void showAvatarFromName(String name) {
        }

        default void showDefaultAvatarWithName(String name) {
        }
    }
}
