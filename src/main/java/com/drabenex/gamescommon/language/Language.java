package com.drabenex.gamescommon.language;

import com.google.gson.annotations.SerializedName;

/**
 * The languages a game can be played in. The code is the form the server sends and expects
 * ("PT-BR", "EN-UK"), also in JSON; name() is the form stored in preferences ("PT_BR", "EN_UK").
 */
public enum Language {
    ES("ES"), EN("EN"), FR("FR"), IT("IT"), CA("CA"), @SerializedName("PT-BR") PT_BR("PT-BR"), DE("DE"), GA("GA"), RU("RU"),
    EU("EU"), PT("PT"), NW("NW"), @SerializedName("EN-UK") EN_UK("EN-UK"), SV("SV"), NL("NL");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Same as get(value, true).
     */
    public static Language get(String value) {
        return get(value, true);
    }

    /**
     * Matches value against the server code or the enum name ("PT-BR" and "PT_BR" both give
     * PT_BR). Unknown or null values give EN.
     */
    public static Language get(String value, boolean ignoreCase) {
        if (value != null) {
            for (Language language : values()) {
                if (ignoreCase ? language.code.equalsIgnoreCase(value) || language.name().equalsIgnoreCase(value)
                        : language.code.equals(value) || language.name().equals(value)) {
                    return language;
                }
            }
        }
        return EN;
    }

    @Override
    public String toString() {
        return code;
    }
}
