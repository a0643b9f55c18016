package com.drabenex.wordcrack.dto;

/**
 * The profile quote posted to /users/{userId}/status, sent as {"message": ...}.
 */
public class UserQuoteDTO
{
    private String message;

    public UserQuoteDTO()
    {
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
