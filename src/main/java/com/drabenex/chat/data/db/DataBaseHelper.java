/*
 * Reads and writes chat users, messages, conversations and participants in a local SQLite
 * database, using the schema it inherits from DataBase. Each public method creates its own
 * SQLiteOpener, opens the database, runs its SQL and closes it, so no connection is kept between
 * calls. The message, conversation and participant save methods treat an id of -1 as a new row and
 * give it MAX(id)+1 from findMax, counting up for each further new row. Read methods fill plain
 * data objects from a cursor, looking up each column by name.
 */
package com.drabenex.chat.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * AndroidAnnotations singleton scope gives one shared instance for the whole app. Its root context
 * is injected into mContext.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DataBaseHelper extends DataBase {

    /**
     * Injected by AndroidAnnotations. Every SQLiteOpener is built from it, so no method works
     * until injection has happened.
     */
    @RootContext
    Context mContext;

    /**
     * Always returns a non-null user whose id is the one requested, even when no row exists; in
     * that case the name fields are left as the object's defaults. If reading throws, the partly
     * filled user is returned and the cursor and database are still closed.
     */
    public ChatUserDBO getUser(long userId){
        SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = usdbh.getReadableDatabase();
        ChatUserDBO user = null;

        // userId is a long that is concatenated straight into the SQL, so the WHERE clause holds
        // only digits.
        String query = "SELECT * FROM "+T_USER+" WHERE "+T_USER_ID+"="+userId+";";
        Cursor cursor = db.rawQuery(query, null);

        try {
            user = new ChatUserDBO();
            user.setUserId(userId);

            if (cursor.moveToFirst()){
                do{
                    user.setDisplayName(      cursor.getString(cursor.getColumnIndex(T_USER_DISPLAY_NAME)));
                    user.setUsername(         cursor.getString(cursor.getColumnIndex(T_USER_USERNAME)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e){
            return user;
        } finally {
            cursor.close();
            db.close();
        }

        return user;
    }

    /**
     * Inserts only the id and display name, with a null public key; username is not written. If
     * the id already exists, the primary-key violation is caught and printed, and the existing row
     * stays as it was.
     */
    public void setUser(ChatUserDBO user){
        SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = usdbh.getWritableDatabase();

        try {
            String query = "INSERT INTO "+T_USER+" (userId, publicKey, displayName) VALUES (?,?,?);";
            db.execSQL(query, new Object[]{user.getUserId(), null, user.getDisplayName()});
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
    }



    /**
     * Returns every message of the conversation, or an empty list if there are none. The query has
     * no ORDER BY, so callers must not rely on row order.
     */
    public ArrayList<MessageDBO> getMessages(long conversationId){
        SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = usdbh.getReadableDatabase();

        ArrayList<MessageDBO> result = new ArrayList<MessageDBO>();

        String query = "SELECT * FROM "+T_MESSAGE+" WHERE "+T_MESSAGE_COL_CONVERSATION+"="+conversationId+";";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()){
            do{
                MessageDBO message = new MessageDBO();
                message.setMessageId(cursor.getLong(cursor.getColumnIndex(T_MESSAGE_COL_ID)));
                message.setSenderId(cursor.getLong(cursor.getColumnIndex(T_MESSAGE_COL_SENDER_ID)));
                message.setConversationId(conversationId);
                message.setChatOrder(cursor.getInt(cursor.getColumnIndex(T_MESSAGE_COL_ORDER)));
                message.setMessage(cursor.getString(cursor.getColumnIndex(T_MESSAGE_COL_MESSAGE)));
                message.setType(cursor.getString(cursor.getColumnIndex(T_MESSAGE_COL_TYPE)));
                message.setTime(cursor.getLong(cursor.getColumnIndex(T_MESSAGE_COL_TIME)));
                message.setApplication(cursor.getString(cursor.getColumnIndex(T_MESSAGE_COL_EVENT_APP)));
                message.setReason(cursor.getString(cursor.getColumnIndex(T_MESSAGE_COL_EVENT_REASON)));
                message.setUserToMention(cursor.getLong(cursor.getColumnIndex(T_MESSAGE_COL_EVENT_USER)));
                // Loaded messages start unmodified, so setMessages skips them until a caller marks
                // them changed.
                message.setModified(false);
                result.add(message);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return result;
    }

    /**
     * Splits the list into new messages (id -1) and changed existing ones (modified flag set),
     * then writes each group with its own connection. Messages that have an id and are not
     * modified are not touched.
     */
    public void setMessages(ArrayList<MessageDBO> mMessageDBOs){
        ArrayList<MessageDBO> toInsert = new ArrayList<MessageDBO>();
        ArrayList<MessageDBO> toUpdate = new ArrayList<MessageDBO>();

        for(MessageDBO message : mMessageDBOs){
            // A new message goes to toInsert even if it is also flagged modified, because this
            // check comes first.
            if(message.getMessageId() == -1) {
                toInsert.add(message);
            }
            else if(message.isModified()){
                toUpdate.add(message);
            }
        }

        if(toInsert.size() > 0){
            // Fetched once, before the loop, so the new messages get consecutive ids. For example,
            // with a current maximum of 41, three new messages become 42, 43 and 44.
            long nextId = getNextMessageId();

            SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);
            SQLiteDatabase db = usdbh.getWritableDatabase();
            for(MessageDBO message : toInsert){
                // The id is written back into the caller's object, so the caller sees the assigned
                // id after the save.
                message.setMessageId(nextId);
                nextId++;
                ContentValues cvMessage = new ContentValues();
                cvMessage.put(T_MESSAGE_COL_ID, message.getMessageId());
                cvMessage.put(T_MESSAGE_COL_MESSAGE, message.getMessage());
                cvMessage.put(T_MESSAGE_COL_CONVERSATION, message.getConversationId());
                cvMessage.put(T_MESSAGE_COL_ORDER, message.getChatOrder());
                cvMessage.put(T_MESSAGE_COL_SENDER_ID, message.getSenderId());
                cvMessage.put(T_MESSAGE_COL_TIME, message.getTime());
                cvMessage.put(T_MESSAGE_COL_TYPE, message.getType());
                cvMessage.put(T_MESSAGE_COL_EVENT_APP, message.getApplication());
                cvMessage.put(T_MESSAGE_COL_EVENT_REASON, message.getReason());
                cvMessage.put(T_MESSAGE_COL_EVENT_USER, message.getUserToMention());

                try {
                    db.insertOrThrow(T_MESSAGE, null, cvMessage);
                } catch (Exception e) {
                    db.update(T_MESSAGE, cvMessage, T_MESSAGE_COL_ID+"=?", new String[]{String.valueOf(message.getMessageId())});
                }
            }
            db.close();
        }

        if(toUpdate.size() > 0){
            SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);
            SQLiteDatabase db = usdbh.getWritableDatabase();
            // Conversation id and message id are not in these values, so an update never moves a
            // message or changes its key.
            for(MessageDBO message : toUpdate){
                ContentValues cvMessage = new ContentValues();
                cvMessage.put(T_MESSAGE_COL_MESSAGE, message.getMessage());
                cvMessage.put(T_MESSAGE_COL_ORDER, message.getChatOrder());
                cvMessage.put(T_MESSAGE_COL_SENDER_ID, message.getSenderId());
                cvMessage.put(T_MESSAGE_COL_TIME, message.getTime());
                cvMessage.put(T_MESSAGE_COL_TYPE, message.getType());
                cvMessage.put(T_MESSAGE_COL_EVENT_APP, message.getApplication());
                cvMessage.put(T_MESSAGE_COL_EVENT_REASON, message.getReason());
                cvMessage.put(T_MESSAGE_COL_EVENT_USER, message.getUserToMention());
                db.update(T_MESSAGE, cvMessage, T_MESSAGE_COL_ID+"=?", new String[]{String.valueOf(message.getMessageId())});
            }
            db.close();
        }
    }

    /**
     * Does nothing for an empty list. Otherwise it deletes each message's row by id, one statement
     * per message, on a single connection.
     */
    public void deleteMessages(ArrayList<MessageDBO> messageDBOs){
        if (messageDBOs.size() != 0){
            SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);
            SQLiteDatabase db = usdbh.getWritableDatabase();
            for(MessageDBO m : messageDBOs){
                db.delete(T_MESSAGE, T_MESSAGE_COL_ID+"="+String.valueOf(m.getMessageId()), null);
            }
            db.close();
        }
    }


    /**
     * Returns an object with the requested id even when no row matches, leaving the other fields
     * at their defaults. It returns null only if the database could not be opened or reading the
     * cursor threw.
     */
    public ConversationDBO getConversation(long conversationId){
        ConversationDBO conversation = null;
        SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = usdbh.getReadableDatabase();

        if (db != null){
            conversation = new ConversationDBO();
            conversation.setConversationId(conversationId);

            Cursor cursor = db.rawQuery("SELECT * FROM "+T_CONVERSATION+" WHERE "+T_CONV_ID+"="+conversationId, null);

            try {
                if (cursor.moveToFirst()){
                    do{
                        conversation.setLastDate(cursor.getLong(cursor.getColumnIndex(T_CONV_LAST_DATE)));
                        conversation.setPrivateKey(cursor.getString(cursor.getColumnIndex(T_CONV_PRIVATE_KEY)));
                        conversation.setPublicKey(cursor.getString(cursor.getColumnIndex(T_CONV_PUBLIC_KEY)));
                        conversation.setType(cursor.getInt(cursor.getColumnIndex(T_CONV_TYPE)));
                        conversation.setUnread(cursor.getInt(cursor.getColumnIndex(T_CONV_UNREAD)));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e){
                e.printStackTrace();
                conversation = null;
            } finally {
                cursor.close();
                db.close();
            }
        }

        return conversation;
    }

    /**
     * An id of -1 inserts a new row with the id MAX+1. Any other id updates that row, and nothing
     * changes if no such row exists. The new id is stored only in the row, so the caller's object
     * keeps -1. Exceptions are printed and swallowed.
     */
    public void setConversation(ConversationDBO conversation){
        SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = usdbh.getWritableDatabase();

        ContentValues cvConversation = new ContentValues();
        cvConversation.put(T_CONV_LAST_DATE, conversation.getLastDate());
        cvConversation.put(T_CONV_PRIVATE_KEY, conversation.getPrivateKey());
        cvConversation.put(T_CONV_PUBLIC_KEY, conversation.getPublicKey());
        cvConversation.put(T_CONV_TYPE, conversation.getType());
        cvConversation.put(T_CONV_UNREAD, conversation.getUnread());

        try {
            if(conversation.getConversationId() == -1) {
                // getNextConversationId opens and closes a second connection while db is still
                // open here.
                cvConversation.put(T_CONV_ID, getNextConversationId());
                db.insertOrThrow(T_CONVERSATION, null, cvConversation);
            }
            else{
                db.update(T_CONVERSATION, cvConversation, T_CONV_ID + "=?", new String[]{String.valueOf(conversation.getConversationId())});
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * Finds participants with a bound selection argument; passing null columns returns every
     * column. If an exception occurs, the rows read before it are still returned.
     */
    public ArrayList<ParticipantDBO> getParticipantsFor(long conversationId){
        ArrayList<ParticipantDBO> result = new ArrayList<ParticipantDBO>();
        SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = usdbh.getReadableDatabase();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(T_PARTICIPANT);

        try {
            Cursor cursor = queryBuilder.query(db, null, T_PARTICIPANT_CONV_ID+"=?", new String[]{String.valueOf(conversationId)}, null, null, null);
            if (cursor.moveToFirst()){
                do{
                    ParticipantDBO p = new ParticipantDBO();
                    p.setParticipantId(cursor.getLong(cursor.getColumnIndex(T_PARTICIPANT_ID)));
                    p.setUserId(cursor.getLong(cursor.getColumnIndex(T_PARTICIPANT_USER_ID)));
                    p.setConversationId(cursor.getLong(cursor.getColumnIndex(T_PARTICIPANT_CONV_ID)));
                    result.add(p);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return result;
    }

    /**
     * Inserts only participants whose id is -1, and gives them ids that count up from MAX+1.
     * Participants that already have an id are skipped, not updated. The assigned ids are not
     * written back to the objects, and insert failures are ignored.
     */
    public void setParticipants(List<ParticipantDBO> participants){
        SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = usdbh.getWritableDatabase();

        // Computed once, before the loop, so all new participants in one call get consecutive ids.
        long nextId = getNextParticipantId();

        for (ParticipantDBO participant : participants) {
            if (participant.getParticipantId() == -1) {
                ContentValues cvParticipants = new ContentValues();
                cvParticipants.put(T_PARTICIPANT_ID, nextId);
                nextId++;
                cvParticipants.put(T_PARTICIPANT_CONV_ID, participant.getConversationId());
                cvParticipants.put(T_PARTICIPANT_USER_ID, participant.getUserId());

                try {
                    db.insertOrThrow(T_PARTICIPANT, null, cvParticipants);
                } catch (SQLException e) {
                }
            }
        }
        db.close();
    }

    /**
     * Each of these three methods returns one more than the current largest id in its table. For
     * example, a largest id of 7 gives 8.
     */
    public long getNextConversationId(){
        return findMax("SELECT MAX("+T_CONV_ID+") FROM "+T_CONVERSATION);
    }

    public long getNextMessageId(){
        return findMax("SELECT MAX("+T_MESSAGE_COL_ID+") FROM "+T_MESSAGE);
    }

    public long getNextParticipantId(){
        return findMax("SELECT MAX("+T_PARTICIPANT_ID+") FROM "+T_PARTICIPANT);
    }

    /**
     * Reads the first column of the first row and adds one. If the query returns no row at all,
     * the result is 0.
     */
    private long findMax(String query){
        long nextId = 0;

        SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = usdbh.getWritableDatabase();

        Cursor c = db.rawQuery(query, null);
        if (c.moveToFirst()){
            nextId = c.getLong(0);
            nextId++;
        }
        c.close();

        db.close();
        return nextId;
    }

    /**
     * Erases every stored row by dropping and recreating all four tables with the same statements
     * onCreate uses.
     */
    public void clearDB(){
        SQLiteOpener usdbh = new SQLiteOpener(mContext, DB_NAME, null, DB_VERSION);

        usdbh.dropTables(usdbh.getWritableDatabase());
        usdbh.createTables(usdbh.getWritableDatabase());
        usdbh.close();
    }

    /**
     * Inner helper that builds the tables when the database file is first created and rebuilds
     * them on a version change. DataBaseHelper's methods call its private methods directly, which
     * Java allows because it is a nested class.
     */
    public class SQLiteOpener extends SQLiteOpenHelper{

        public SQLiteOpener(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        /**
         * Any version change drops every table before recreating it, so existing data is not
         * carried over.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
            dropTables(db);
            createTables(db);
        }

        /**
         * IF EXISTS lets this run even when a table is missing. The tables have no foreign keys,
         * so the drop order has no effect.
         */
        private void dropTables(SQLiteDatabase db){
            db.execSQL("DROP TABLE IF EXISTS "+T_MESSAGE);
            db.execSQL("DROP TABLE IF EXISTS "+T_CONVERSATION);
            db.execSQL("DROP TABLE IF EXISTS "+T_PARTICIPANT);
            db.execSQL("DROP TABLE IF EXISTS "+T_USER);
        }

        private void createTables(SQLiteDatabase db){
            db.execSQL(CREATE_TABLE_MESSAGE);
            db.execSQL(CREATE_TABLE_CONVERSATION);
            db.execSQL(CREATE_TABLE_PARTICIPANT);
            db.execSQL(CREATE_TABLE_USER);
        }
    }
}
