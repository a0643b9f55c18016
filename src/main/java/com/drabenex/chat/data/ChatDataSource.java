/*
 * Holds the chat's in-memory message list as one shared instance, tells a single registered
 * listener when that list changes, and stores conversation history through DataBaseHelper. An
 * outgoing message goes through sendChat to the ChatProvider and is then appended locally by
 * onMessageRecieved, which also recomputes the grouping flags of the newest items. History pages
 * arrive as DTOs in saveChatHistoryAppendPage, are turned into MessageDBOs, merged by timestamp
 * with the stored conversation and committed. afterInject must run before anything uses getMe,
 * because it builds the local user from CredentialsManager.
 */
package com.drabenex.chat.data;

import com.drabenex.chat.data.db.ChatUserDBO;
import com.drabenex.chat.data.db.Contact;
import com.drabenex.chat.data.db.Conversation;
import com.drabenex.chat.data.db.DataBaseHelper;
import com.drabenex.chat.data.db.MessageDBO;
import com.drabenex.chat.data.db.ParticipantDBO;
import com.drabenex.chat.ui.ChatAdapter;
import com.drabenex.gamescommon.datasource.dto.MessageDTO;
import com.drabenex.gamescommon.datasource.dto.MessageListDTO;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean(scope = EBean.Scope.Singleton)
public class ChatDataSource {

    @Bean
    ChatAdapter mChatAdapter;
    @Bean
    CredentialsManager mCredentialsManager;
    /**
     * Only one listener is kept: registering replaces the previous one, and when it is null the
     * list changes without notice.
     */
    private ChatEvents mChatEvents;
    /**
     * The same list object is handed out by getMessages, so callers see later appends, removals
     * and clears; setMessagesList swaps the reference, so a list fetched earlier no longer follows
     * the data source.
     */
    private ArrayList<ChatMessage> mMessages = new ArrayList<ChatMessage>();
    private ChatProvider mChatProvider;
    /**
     * Filled only through setSender; getSender returns null for an id that was never put.
     */
    private HashMap<String, Sender> mSenders;
    @Bean
    DataBaseHelper mDataBaseHelper;
    /**
     * Marked isMe, so Sender.equals treats it as equal to any other sender also marked isMe.
     */
    private Sender mMe;
    /**
     * Built on first request and then reused, so later calls return the same list objects.
     */
    ArrayList<Conversation> mTestConversations;
    ArrayList<Contact> mTestContacts;


    /**
     * When the Facebook name is null the username is shown instead; the Facebook id is copied as
     * it stands, even when null.
     */
    @AfterInject
    protected void afterInject() {
        mSenders = new HashMap<String, Sender>();
        mMe = new Sender();
        mMe.setFacebookId(mCredentialsManager.getFacebookId());
        mMe.setDisplayName(mCredentialsManager.getFacebookName() == null ? mCredentialsManager.getUsername() : mCredentialsManager.getFacebookName());
        mMe.setIsMe(true);
    }

    public ChatAdapter getChatAdapter() {

        return mChatAdapter;
    }


    public void setChatProvider(ChatProvider chatProvider) {
        mChatProvider = chatProvider;
    }

    @UiThread
    public void onMessageRecieved(ChatMessage message) {
        mMessages.add(message);
        // A window of 10 is enough, because an append changes the flags only of the new last item
        // and the one before it, for example LAST_IN_GROUP becoming MIDDLE_IN_GROUP.
        ChatUtils.fixArrangementsFlags(mMessages, 10);
        if (mChatEvents != null) {
            mChatEvents.onMessageRecieved();
        }
    }

    @UiThread
    public void setMessagesList(ArrayList<ChatMessage> list) {
        // Grouping flags are not recomputed here, so the list keeps the arrangement it arrives
        // with, such as the one set by ChatUtils.addDateSeparators.
        mMessages = list;
        mChatAdapter.notifyDataSetChanged();
        if (mChatEvents != null) {
            mChatEvents.onMessageRecieved();
        }
    }

    /**
     * Fires the listener again without touching the list.
     */
    public void refreshMessages() {
        if (mChatEvents != null) {
            mChatEvents.onMessageRecieved();
        }
    }


    @UiThread
    public void clear() {
        // Empties the list in place, so any list reference a caller already holds also becomes
        // empty.
        mMessages.clear();
    }

    @UiThread
    public void sendChat(ChatMessage message) {
        // Without a provider the message is neither sent nor added to the list.
        if (mChatProvider != null) {
            mChatProvider.sendTextChat(message);
            // The message is shown right away, without waiting for any reply from the provider;
            // its status stays as it was, SENDING for a new ChatMessage.
            onMessageRecieved(message);

        }
    }


    public void registerChatEventsListener(ChatEvents listener) {
        mChatEvents = listener;
    }

    public ArrayList<ChatMessage> getMessages() {
        return mMessages;
    }

    @UiThread
    public void removeMessage(int position) {
        // No regrouping or notification follows, and an index outside the list throws
        // IndexOutOfBoundsException.
        mMessages.remove(position);
    }

    public Sender getSender(String id) {
        return mSenders.get(id);
    }

    public void setSender(String id, Sender sender) {
        mSenders.put(id, sender);
    }

    public Sender getMe() {
        return mMe;
    }


    /**
     * A null result or null DTO list gives an empty page, but the stored history is still merged,
     * committed and returned.
     */
    public ArrayList<MessageDBO> saveChatHistoryAppendPage(MessageListDTO result, long opponentId) {
        ArrayList<MessageDBO> apiList = new ArrayList<MessageDBO>();
        if (result != null && result.getList() != null) {
            for (MessageDTO messageDto : result.getList()) {
                MessageDBO m = new MessageDBO();
                m.setMessage(messageDto.getMessage());
                // The parsed date is kept as epoch milliseconds, and mergeLists sorts and removes
                // duplicates by this value.
                m.setTime(messageDto.getParsedDate().getTime());
                m.setType(messageDto.getType().toString());
                m.setSenderId(messageDto.getUserId());
                // The conversation id is the opponent's id, so each opponent has exactly one
                // conversation.
                m.setConversationId(opponentId);
                m.setReason(messageDto.getReason() == null ? null : messageDto.getReason().toString());
                m.setApplication(messageDto.getSourceApplication() == null ? null : messageDto.getSourceApplication().toString());
                m.setUserToMention(messageDto.getUser_to_mention());
                apiList.add(m);
            }

        }
        Conversation conversation = getConversation(opponentId);
        conversation.setMessageDBOs(mergeLists(conversation.getMessageDBOs(), apiList));
        // Stores the merged list; the return value is read back from the conversation after the
        // commit.
        conversation.comit(mDataBaseHelper);
        return conversation.getMessageDBOs();
    }

    public void clearChatHistory(long opponent) {
        Conversation conversation = getConversation(opponent);
        // Clears only this opponent's messages, while the overload without arguments wipes the
        // whole database.
        conversation.clearMessages(mDataBaseHelper);
    }

    public void clearChatHistory() {
        mDataBaseHelper.clearDB();
    }


    public ArrayList<MessageDBO> getChatHistory(long opponentId) {
        return getConversation(opponentId).getMessageDBOs();
    }

    public Conversation getConversation(long opponentId) {
        // A new Conversation is built on every call; nothing is cached in this class.
        Conversation conversation = new Conversation(mDataBaseHelper, opponentId);
        // When no participants are found, two are attached: the local user, with mMe's user id,
        // and the opponent, whose user id equals the conversation id.
        if (conversation.getParticipants().isEmpty()) {
            ParticipantDBO me = new ParticipantDBO();
            me.setConversationId(opponentId);
            me.setUserId(mMe.getUserId());

            ParticipantDBO opponent = new ParticipantDBO();
            opponent.setConversationId(opponentId);
            opponent.setUserId(opponentId);

            ArrayList<ParticipantDBO> p = new ArrayList<ParticipantDBO>();

            p.add(me);
            p.add(opponent);

            conversation.setParticipants(p);
        }
        return conversation;
    }

    /**
     * Merges two pages into one list sorted by time and keeps only one message for each timestamp.
     */
    private ArrayList<MessageDBO> mergeLists(ArrayList<MessageDBO> listA, ArrayList<MessageDBO> listB) {
        ArrayList<MessageDBO> result = new ArrayList<MessageDBO>();
        long date = 0;
        // listA itself grows here, so the caller's list also receives listB's entries.
        listA.addAll(listB);
        Collections.sort(listA, new ConversationComparator());
        for (MessageDBO m : listA) {
            // Collections.sort is stable, so for equal times the listA entry comes first and is
            // kept; for example, times [100, 200] and [200, 300] give [100, 200, 300].
            if (m.getTime() != date) {
                result.add(m);
                date = m.getTime();
            }
        }
        return result;
    }


    public ArrayList<Conversation> getConversations() {
        // The first call builds and caches the list; later calls return the same one.
        return mTestConversations != null ? mTestConversations : initTestConversations();

    }

    private ArrayList<Conversation> initTestConversations() {
        mTestConversations = new ArrayList<Conversation>();
        // Creates conversations with ids 0 to 5, each holding the local user and an opponent whose
        // user id equals the conversation id.
        for(int i = 0;i<6;i++){
            Conversation c = new Conversation(mDataBaseHelper,i);

            ParticipantDBO me = new ParticipantDBO();
            me.setConversationId(i);
            me.setUserId(mMe.getUserId());

            ParticipantDBO opponent = new ParticipantDBO();
            opponent.setConversationId(i);
            opponent.setUserId(i);

            ArrayList<ParticipantDBO> p = new ArrayList<ParticipantDBO>();

            p.add(me);
            p.add(opponent);

            c.setParticipants(p);

            mTestConversations.add(c);
        }
        return mTestConversations;
    }


    public ArrayList<Contact> getContacts() {
        return mTestContacts != null ? mTestContacts : initTestContacts();
    }

    private ArrayList<Contact> initTestContacts() {
        mTestContacts = new ArrayList<Contact>();
        ArrayList<String> nombres = new ArrayList<String>();
        nombres.add("Alberto");
        nombres.add("Armando");
        nombres.add("Beatriz");
        nombres.add("Beto");
        nombres.add("Corina");
        nombres.add("Carlos");
        nombres.add("Daniel");
        nombres.add("Ezequiel");
        nombres.add("Fernando");
        nombres.add("Guillermo");
        nombres.add("Roberto");
        nombres.add("Pitu");
        nombres.add("Pollo");
        nombres.add("Manuel");
        nombres.add("Melina");
        nombres.add("Liliana");
        nombres.add("Laura");
        nombres.add("Leonel");
        nombres.add("Lucia");
        nombres.add("Christian");
        nombres.add("Rosa");
        nombres.add("Ana");
        nombres.add("Vieja");
        nombres.add("Diego");
        nombres.add("Ernesto");
        nombres.add("Ariel");
        nombres.add("Tomas");
        nombres.add("Tatiana");
        nombres.add("Nadia");
        nombres.add("Nicolas");
        nombres.add("Norma");
        nombres.add("Hector");
        nombres.add("Pablo");
        nombres.add("Pepe");
        nombres.add("Jaime");
        nombres.add("Adrian");
        nombres.add("Lujan");
        nombres.add("Javier");
        nombres.add("Ramiro");
        nombres.add("Lalo");
        nombres.add("Vicky");
        nombres.add("Virginia");
        nombres.add("Sofia");
        nombres.add("Silvio");
        nombres.add("Ignacio");
        nombres.add("Nahuel");
        nombres.add("Fede");
        nombres.add("Profe guitarra");
        nombres.add("Lucas");
        nombres.add("Julieta");
        // Sorting happens before ids are given out, so user ids follow alphabetical order, not the
        // order of the add calls.
        Collections.sort(nombres);
        // The bound matches the 50 names added above; a larger bound would make nombres.get throw.
        for (int i = 0; i < 50; i++) {
            Contact con = new Contact();
            ChatUserDBO c = new ChatUserDBO();
            c.setDisplayName(nombres.get(i));
            c.setUserId(i);
            c.setUsername("username" + i);
            con.setmUserDbo(c);
            mTestContacts.add(con);
        }
        return mTestContacts;
    }

    class ConversationComparator implements Comparator<MessageDBO> {

        @Override
        public int compare(MessageDBO s1, MessageDBO s2) {
            // Compares the values explicitly instead of subtracting them, because a long
            // difference cast to int can overflow and flip the sign.
            return s1.getTime() == s2.getTime() ? 0 : (s1.getTime() > s2.getTime() ? 1 : -1);
        }
    }

    /**
     * A single signal with no arguments, fired for appends, list replacement and refreshMessages
     * alike.
     */
    public interface ChatEvents {
        public void onMessageRecieved();
    }


    /**
     * The outgoing path; sendChat does nothing unless an implementation has been set.
     */
    public interface ChatProvider {
        public void sendTextChat(ChatMessage message);
    }
}
