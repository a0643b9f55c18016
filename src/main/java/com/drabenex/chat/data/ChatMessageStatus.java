/*
 * The lifecycle states a chat message can report, from sending through read.
 */
package com.drabenex.chat.data;

public enum ChatMessageStatus {SENDING, SENDING_ERROR, SENT_UNREAD, SENT_READED, RECEIVED
}
