/*
 * Static helpers that prepare a message list for display. fixArrangementsFlags marks each
 * message's place in a run of adjacent messages that share a type and sender. addDateSeparators
 * copies the list, inserts DATE markers where the calendar day changes and then recomputes the
 * flags for the whole list.
 */
package com.drabenex.chat.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatUtils {


    /**
     *
     * planchar la lista aciendo foco en los ultimos messajes
     */
    public static ArrayList<ChatMessage> fixArrangementsFlags(ArrayList<ChatMessage> messagesList, int elementsToInspect) {
        // Mutates and returns the same list; a null or empty list comes back untouched. Only the
        // tail is regrouped: with 15 messages and 10 to inspect, the loop sets indices 13 down to
        // 6. A single message becomes SINGLE.
        if (messagesList != null && messagesList.size() != 0) {
            // A negative, zero or one value makes the loop below run no times, and the two ends
            // are still set.
            int min = Math.min(messagesList.size(), elementsToInspect);
            if (messagesList.size() > 1) {
                // The first and last items are left out because each has only one neighbour; with
                // two items the loop has no iterations at all.
                for (int i = messagesList.size() - 2; i >= messagesList.size() - min + 1; i--) {
                    ChatMessage up = messagesList.get(i - 1);
                    ChatMessage message = messagesList.get(i);
                    ChatMessage down = messagesList.get(i + 1);

                    // Same as both neighbours gives MIDDLE, a break above only gives FIRST, a
                    // break on both sides gives SINGLE, and the remaining case, a break below
                    // only, gives LAST.
                    if (message.sameAs(up) && message.sameAs(down)) {
                        message.setItemArrangement(ChatMessage.ItemArrangement.MIDDLE_IN_GROUP);
                    } else if (!message.sameAs(up) && message.sameAs(down)) {
                        message.setItemArrangement(ChatMessage.ItemArrangement.FIRST_IN_GROUP);
                    } else if (!message.sameAs(up) && !message.sameAs(down)) {
                        message.setItemArrangement(ChatMessage.ItemArrangement.SINGLE);
                    }else{
                        message.setItemArrangement(ChatMessage.ItemArrangement.LAST_IN_GROUP);
                    }
                }

                // The first and last positions are compared with sameAs, like interior ones, which
                // also checks the sender.
                if (messagesList.get(0).sameAs(messagesList.get(1))) {

                    // Having nothing above it, the first item can only start a group or stand
                    // alone.
                    messagesList.get(0).setItemArrangement(ChatMessage.ItemArrangement.FIRST_IN_GROUP);
                } else {
                    messagesList.get(0).setItemArrangement(ChatMessage.ItemArrangement.SINGLE);
                }
                if (messagesList.get(messagesList.size() - 1).sameAs(messagesList.get(messagesList.size() - 2))) {

                    // Having nothing below it, the last item can only end a group or stand alone.
                    messagesList.get(messagesList.size() - 1).setItemArrangement(ChatMessage.ItemArrangement.LAST_IN_GROUP);
                } else {
                    messagesList.get(messagesList.size() - 1).setItemArrangement(ChatMessage.ItemArrangement.SINGLE);
                }
            } else {

                messagesList.get(0).setItemArrangement(ChatMessage.ItemArrangement.SINGLE);
            }
        }
        return messagesList;

    }

    /**
     * @param originalList of chat messages
     * @return list with date separators incluides
     */
    public static ArrayList<ChatMessage> addDateSeparators(ArrayList<ChatMessage> originalList) {
        // The input list is left unchanged, but its messages are shared with the result, so their
        // flags are set in place.
        ArrayList<ChatMessage> listWithDateSection = new ArrayList<ChatMessage>();
        // Formatting and then parsing with this pattern drops the time of day, in the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (ChatMessage chatMessage : originalList) {
            int index = originalList.indexOf(chatMessage);
            // The first message always gets a DATE marker in front of it.
            if (index == 0) {

                ChatMessage chatMessageDate = new ChatMessage(ChatMessageType.DATE);
                chatMessageDate.setDate(chatMessage.getDate());
                listWithDateSection.add(chatMessageDate);
                listWithDateSection.add(chatMessage);

            } else if (index > 0) {
                Date dateMessagePre = null;
                Date dateMessage = null;
                try {
                    // For example, 23:50 and 00:10 on the next day fall on different days, so a
                    // marker is added between them.
                    dateMessagePre = sdf.parse(sdf.format(originalList.get(index - 1).getDate()));
                    dateMessage = sdf.parse(sdf.format(originalList.get(index).getDate()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A marker is added only when the day moves forward; when a message is dated
                // earlier than the one before it, no marker is inserted.
                if (dateMessage.after(dateMessagePre)) {
                    ChatMessage chatMessageDate = new ChatMessage(ChatMessageType.DATE);
                    chatMessageDate.setDate(chatMessage.getDate());
                    listWithDateSection.add(chatMessageDate);
                }
                listWithDateSection.add(chatMessage);

            }
        }
        // The whole list is regrouped because markers differ in type from messages, so they come
        // out SINGLE and split runs; for example, TEXT from A, a DATE marker, then TEXT from A
        // gives three SINGLE items.
        return ChatUtils.fixArrangementsFlags(listWithDateSection,listWithDateSection.size());
    }

}
