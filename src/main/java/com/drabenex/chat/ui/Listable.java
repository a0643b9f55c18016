package com.drabenex.chat.ui;

/**
 * Marker for the entries a chat list shows (messages, contacts).
 */
public interface Listable {
}
