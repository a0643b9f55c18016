/*
 * Carries the settings for starting a game: the language, the opposing player and a smart-ready
 * flag. Language and opponent have no serialized-name annotation, so Gson keys them by their field
 * names.
 */
package com.drabenex.wordcrack.dto;

import com.drabenex.gamescommon.language.Language;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewGameDTO
    implements Serializable
{

    private Language language;
    private MixUserDTO opponent;
    @SerializedName("smart_ready")
    private boolean smart_ready;

    public NewGameDTO()
    {
    }

    public Language getLanguage()
    {
        return language;
    }

    public void setLanguage(Language newLanguage)
    {
        language = newLanguage;
    }

    public MixUserDTO getOpponent()
    {
        return opponent;
    }

    public void setOpponent(MixUserDTO opponentUser)
    {
        opponent = opponentUser;
    }

    public void setSmartPlay(boolean smartReady)
    {
        smart_ready = smartReady;
    }
}
