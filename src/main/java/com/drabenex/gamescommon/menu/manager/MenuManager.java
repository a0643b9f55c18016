package com.drabenex.gamescommon.menu.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drabenex.R;
import com.drabenex.gamescommon.menu.friends.FriendsPanelDataManager_;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard menu (shop, my profile, help, settings). It is shown on the attached activity and
 * each pick goes to the registered listeners. The chat count is the number of unread
 * conversations.
 */
public class MenuManager {

    public interface Listener {
        void openShopFromMenu();

        void openMyProfile();

        void openHelp();

        void openSettings();
    }

    private final Context context;
    private final List<Listener> listeners = new ArrayList<Listener>();
    private Activity activity;

    public MenuManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /**
     * Forgets the previous user's menu state (its unread conversations).
     */
    public void reset() {
        FriendsPanelDataManager_.getInstance_(context).cleanAll();
    }

    public int getChatCount() {
        return FriendsPanelDataManager_.getInstance_(context).getUnreadConversations();
    }

    /**
     * Shows the menu on the attached activity; does nothing while none is attached.
     */
    public void show() {
        if (activity == null) {
            return;
        }
        String[] items = { activity.getString(R.string.shop), activity.getString(R.string.profile),
                activity.getString(R.string.help), activity.getString(R.string.settings) };
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (Listener listener : new ArrayList<Listener>(listeners)) {
                    switch (which) {
                        case 0:
                            listener.openShopFromMenu();
                            break;
                        case 1:
                            listener.openMyProfile();
                            break;
                        case 2:
                            listener.openHelp();
                            break;
                        default:
                            listener.openSettings();
                            break;
                    }
                }
            }
        }).show();
    }
}
