/*
 * Builds a chat analytics event whose id comes from ChatEventId and whose parameters are set
 * through typed setters. Each enum maps its constants to the lowercase string sent as the value,
 * via toString, so callers pass enum constants rather than raw strings except for language and
 * page. A caller constructs the event, calls any setters it needs, then hands it to the logging
 * layer.
 */
package com.drabenex.gamescommon.analyticsevent;

import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.logging.event.BaseAnalyticsEvent;

public class ChatEvent extends BaseAnalyticsEvent
{
    private final String LANG_ATTR = "lang";
    private final String TYPE_ATTR = "type";
    private final String FROM_ATTR = "from";
    private final String ACTION_ATTR = "action";
    private final String PAGE_ATTR = "page_number";

    public enum ChatEventType
    {
        FRIEND("friend"),
        NO_FRIEND("no_friend");

        String id;

        ChatEventType(String id)
        {
            this.id = id;
        }

        @Override
        public String toString()
        {
            return id;
        }

    }

    public enum ChatEventFrom
    {
        DASHBOARD("dashboard"),
        GAME("game"),
        CHAT_HEADER("chat_headers"),
        PROFILE_BUTTON("profile_button"),
        FRIEND_LIST("friend_list"),
        GAME_SCORE("game_score"),
        /**
         * FRIENDS_PANEL is sent as mp_swipe, a value not derived from the constant's name.
         */
        FRIENDS_PANEL("mp_swipe"),
        ROUND_SCORE("round_score");

        String id;

        ChatEventFrom(String id)
        {
            this.id = id;
        }

        @Override
        public String toString()
        {
            return id;
        }

    }


    public enum ChatEventAction
    {
           ADD_FRIEND("add_friend"),
           BLOCK_USER("block_user"),
           DELETE_CHAT("delete_chat"),
           CANCEL("cancel");

        String id;

        ChatEventAction(String id)
        {
            this.id = id;
        }

        @Override
        public String toString()
        {
            return id;
        }

    }


    public enum ChatEventId
    {
        CHAT_MESSAGE("chat_message"),
        CHAT_OPEN("chat_open"),
        CHAT_MORE_ACTIONS("chat_more_actions"),
        CHAT_LOAD_EARLIER("chat_load_earlier");

        String id;

        ChatEventId(String id)
        {
            this.id = id;
        }

        @Override
        public String toString()
        {
            return id;
        }

    }

    /**
     * The enum's string form becomes the event id, for example CHAT_OPEN gives chat_open.
     */
    public ChatEvent(ChatEventId id)
    {
        setEventId(id.toString());
    }

    @Override
    public AnalyticsLogger.Type[] getAnalyticsTypes()
    {
        // Marks the event for every analytics type listed in ANALYTICS_ALL.
        return ANALYTICS_ALL;
    }

    public void setLang(String lang)
    {
        setParameter(LANG_ATTR, lang);
    }

    /**
     * type must be non-null since toString is called on it; the same holds for setFrom and
     * setAction.
     */
    public void setType(ChatEventType type)
    {
        setParameter(TYPE_ATTR, type.toString());
    }

    public void setFrom(ChatEventFrom from)
    {
        setParameter(FROM_ATTR, from.toString());
    }

    public void setAction(ChatEventAction action)
    {
        setParameter(ACTION_ATTR, action.toString());
    }

    /**
     * The page number is passed through as the given string with no check on its form.
     */
    public void setPage(String amount)
    {
        setParameter(PAGE_ATTR, amount);
    }

}
