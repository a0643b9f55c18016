package com.drabenex.symbiote.android.fcm.dtos;

/**
 * One message for the Unity side: the method to call on the receiver object and its text argument.
 */
public class UnityMessage {

    private final String method;
    private final String message;

    public UnityMessage(String method, String message) {
        this.method = method;
        this.message = message;
    }

    public String getMethod() {
        return method;
    }

    public String getMessage() {
        return message;
    }
}
