/*
 * The kinds of chat rows, including the DATE marker used as a day separator.
 */
package com.drabenex.chat.data;

public enum ChatMessageType {TEXT, IMAGE, VIDEO, LOCATION, AUDIO, LINK, FILE, EVENT, DATE
}
