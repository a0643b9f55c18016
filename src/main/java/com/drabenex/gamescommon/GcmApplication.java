package com.drabenex.gamescommon;

/**
 * An application that receives push messages: it names the sender id to register with.
 */
public interface GcmApplication {

    String getSenderId();
}
