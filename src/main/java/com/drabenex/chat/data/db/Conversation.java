package com.drabenex.chat.data.db;

import java.util.ArrayList;

/**
 * A stored conversation, keyed by the opponent's user id: its row, its participants and its
 * messages, loaded together from the database and written back with comit.
 */
public class Conversation implements DataBaseObject {

    private ConversationDBO mConversationDBO;
    private ArrayList<ParticipantDBO> mParticipants;
    private ArrayList<MessageDBO> mMessageDBOs;

    public Conversation(DataBaseHelper helper, long conversationId) {
        mConversationDBO = helper.getConversation(conversationId);
        if (mConversationDBO == null) {
            mConversationDBO = new ConversationDBO();
            mConversationDBO.setConversationId(conversationId);
        }
        mParticipants = helper.getParticipantsFor(conversationId);
        mMessageDBOs = helper.getMessages(conversationId);
    }

    public long getConversationId() {
        return mConversationDBO.getConversationId();
    }

    public ArrayList<ParticipantDBO> getParticipants() {
        return mParticipants;
    }

    public void setParticipants(ArrayList<ParticipantDBO> participants) {
        mParticipants = participants;
    }

    public ArrayList<MessageDBO> getMessageDBOs() {
        return mMessageDBOs;
    }

    public void setMessageDBOs(ArrayList<MessageDBO> messageDBOs) {
        mMessageDBOs = messageDBOs;
    }

    /**
     * Writes the conversation back: the row (updated only if it exists), the participants not yet
     * stored, and the new or changed messages in list order.
     */
    public void comit(DataBaseHelper helper) {
        long id = getConversationId();
        for (int i = 0; i < mMessageDBOs.size(); i++) {
            MessageDBO m = mMessageDBOs.get(i);
            m.setConversationId(id);
            if (m.getChatOrder() != i) {
                m.setChatOrder(i);
                m.setModified(true);
            }
            mConversationDBO.setLastDate(Math.max(mConversationDBO.getLastDate(), m.getTime()));
        }
        helper.setConversation(mConversationDBO);
        helper.setParticipants(mParticipants);
        mParticipants = helper.getParticipantsFor(id);
        helper.setMessages(mMessageDBOs);
        for (MessageDBO m : mMessageDBOs) {
            m.setModified(false);
        }
    }

    public void clearMessages(DataBaseHelper helper) {
        helper.deleteMessages(mMessageDBOs);
        mMessageDBOs.clear();
    }
}
