/*
 * Holds the SQLite database name and schema version, and the table names, column names and CREATE
 * TABLE statements for four tables: messages, conversations, participants and users.
 * DataBaseHelper extends this class, so it uses these constants without a prefix. Messages and
 * participants point to a conversation through a "conversationId" column, and participants point
 * to a user through a "userId" column. No foreign keys are declared, so SQLite does not enforce
 * these links.
 */
package com.drabenex.chat.data.db;

public class DataBase {
    public static final String DB_NAME = "DBPlaychat";
    /**
     * Raising this value makes SQLiteOpener.onUpgrade run on the next open, and that method drops
     * and recreates every table, so all stored data is lost.
     */
    public static final int DB_VERSION = 1;

    public static final String T_MESSAGE = "Message";
    public static final String T_MESSAGE_COL_ID = "messageId";
    public static final String T_MESSAGE_COL_SENDER_ID = "senderId";
    /**
     * Has the same column name as T_CONV_ID, which is how a message row is matched to its
     * conversation.
     */
    public static final String T_MESSAGE_COL_CONVERSATION = "conversationId";
    public static final String T_MESSAGE_COL_MESSAGE = "message";
    public static final String T_MESSAGE_COL_TYPE = "messageType";
    public static final String T_MESSAGE_COL_TIME = "time";
    /**
     * Holds the position of a message within its chat. It is kept apart from the time column and
     * the primary key.
     */
    public static final String T_MESSAGE_COL_ORDER = "messageOrder";
    public static final String T_MESSAGE_COL_EVENT_REASON = "reason";
    public static final String T_MESSAGE_COL_EVENT_USER = "userToMention";
    public static final String T_MESSAGE_COL_EVENT_APP = "application";

    public static final String T_CONVERSATION = "Conversation";
    public static final String T_CONV_LAST_DATE = "lastDate";
    public static final String T_CONV_PUBLIC_KEY = "publicKey";
    public static final String T_CONV_PRIVATE_KEY = "privateKey";
    public static final String T_CONV_UNREAD = "unread";
    public static final String T_CONV_TYPE = "type";
    public static final String T_CONV_ID = "conversationId";

    public static final String T_PARTICIPANT = "Participant";
    public static final String T_PARTICIPANT_ID = "participantId";
    public static final String T_PARTICIPANT_USER_ID = "userId";
    public static final String T_PARTICIPANT_CONV_ID = "conversationId";


    public static final String T_USER = "User";
    public static final String T_USER_ID = "userId";
    public static final String T_USER_PUBLIC_KEY = "publicKey";
    public static final String T_USER_DISPLAY_NAME = "displayName";
    public static final String T_USER_USERNAME = "username";


    /**
     * messageId is an INTEGER PRIMARY KEY, so inserting an id that already exists fails.
     * setMessages relies on that failure to fall back to an update.
     */
    public static final String CREATE_TABLE_MESSAGE = "CREATE TABLE "+T_MESSAGE+" ("+
                                                      T_MESSAGE_COL_ID+" INTEGER PRIMARY KEY,"+
                                                      T_MESSAGE_COL_SENDER_ID+" INTEGER,"+
                                                      T_MESSAGE_COL_CONVERSATION+" INTEGER, "+
                                                      T_MESSAGE_COL_MESSAGE+" TEXT, "+
                                                      T_MESSAGE_COL_TYPE+" INTEGER, "+
                                                      T_MESSAGE_COL_TIME+" INTEGER, "+
                                                      T_MESSAGE_COL_ORDER+" INTEGER, "+
                                                      T_MESSAGE_COL_EVENT_REASON+" TEXT, "+
                                                      T_MESSAGE_COL_EVENT_USER+" INTEGER, "+
                                                      T_MESSAGE_COL_EVENT_APP+" TEXT);";


    public static final String CREATE_TABLE_CONVERSATION   = "CREATE TABLE "+T_CONVERSATION+" ("+
                                                             T_CONV_ID+" INTEGER PRIMARY KEY, "+
                                                             T_CONV_LAST_DATE+" INTEGER, "+
                                                             T_CONV_UNREAD+" INTEGER, "+
                                                             T_CONV_TYPE+" INTEGER, "+
                                                             T_CONV_PUBLIC_KEY+" TEXT, "+
                                                             T_CONV_PRIVATE_KEY+" TEXT);";

    /**
     * The participant table has no primary key or unique constraint. Its ids come only from
     * DataBaseHelper, which numbers them MAX+1 upward.
     */
    public static final String CREATE_TABLE_PARTICIPANT   = "CREATE TABLE "+T_PARTICIPANT+" ("+
                                                             T_PARTICIPANT_ID+" INTEGER, "+
                                                             T_PARTICIPANT_CONV_ID+" INTEGER, "+
                                                             T_PARTICIPANT_USER_ID+" INTEGER);";

    /**
     * userId is the primary key, so each user has at most one row. A second insert with the same
     * id fails.
     */
    public static final String CREATE_TABLE_USER = "CREATE TABLE "+T_USER+" ("+
                                                   T_USER_ID+" INTEGER PRIMARY KEY, "+
                                                   T_USER_PUBLIC_KEY+" TEXT, "+
                                                   T_USER_DISPLAY_NAME+" TEXT, "+
                                                   T_USER_USERNAME+" TEXT);";

}
