package com.drabenex.gamescommon.menu;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.navigation.NavigationPanelItem;

/**
 * Side panels of the older dashboard host (DashboardActivity): navigation on the left, friends on
 * the right. That host is not started; the running dashboard shows its menu through MenuManager,
 * so no panel content is built here.
 */
public class SlidingMenusHelper {

    public interface NavigationPanelListener {
        void onNavigationPanelHelpClick();

        void onNavigationPanelProfileClick();

        void onNavigationPanelSettingsClick();

        void onNavigationPanelShopClick();

        void onNavigationPanelSuggestQuestionClick();

        void onNavigationPanelAchievementsQuestionClick();

        void onNavigationPanelQuestionsFactoryClick();

        void onNavigationPanelInboxClick();

        void onNavigationPanelMyTeamClick();

        void onNavigationPanelFindOpponentsClick();

        void onNavigationPanelRateQuestionClick();

        void onNavigationPanelRankingsClick();
    }

    public interface FriendsPanelListener {
        void onFriendsPanelChatClick(UserDTO user);

        void onFriendsPanelUserClick(UserDTO user);

        void onFriendsPanelPlayClick(UserDTO user);

        void onFriendsPanelDeleteClick(UserDTO user);
    }

    public void enableDefaultLeftPanel(String facebookId, NavigationPanelListener listener,
            NavigationPanelItem.INavigationPanelItem itemConfig) {
    }

    public void enableDefaultRightPanel(FriendsPanelListener listener) {
    }

    public void refreshPanels() {
    }

    public void updateRightPanelContent() {
    }

    public void toggleLeftPanel() {
    }

    public void toggleRightPanel() {
    }

    /**
     * No panel is built, so none is ever open.
     */
    public boolean isRightPanelOpen() {
        return false;
    }

    public void hidePanels() {
    }
}
