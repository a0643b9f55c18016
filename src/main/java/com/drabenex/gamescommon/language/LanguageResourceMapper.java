/*
 * Pairs each Language constant with a flag drawable and a display-name string resource for the UI.
 * A Language is looked up through getByCode, a linear scan of the constants. A string is looked up
 * through getByString, which first resolves it with Language.get.
 */
package com.drabenex.gamescommon.language;

import com.drabenex.R;

/**
 * The flag drawable and display name of each game language.
 */
public enum LanguageResourceMapper {
    /**
     * Covers all 15 Language constants, one row each; a Language added without a row here would
     * make getByCode return null for it.
     */
    ES(Language.ES, R.drawable.flag_es, R.string.language_es),
    EN(Language.EN, R.drawable.flag_en, R.string.language_en),
    FR(Language.FR, R.drawable.flag_fr, R.string.language_fr),
    IT(Language.IT, R.drawable.flag_it, R.string.language_it),
    CA(Language.CA, R.drawable.flag_ca, R.string.language_ca),
    PT_BR(Language.PT_BR, R.drawable.flag_pt_br, R.string.language_pt_br),
    DE(Language.DE, R.drawable.flag_de, R.string.language_de),
    GA(Language.GA, R.drawable.flag_ga, R.string.language_ga),
    RU(Language.RU, R.drawable.flag_ru, R.string.language_ru),
    EU(Language.EU, R.drawable.flag_eu, R.string.language_eu),
    PT(Language.PT, R.drawable.flag_pt, R.string.language_pt),
    NW(Language.NW, R.drawable.flag_nw, R.string.language_nw),
    EN_UK(Language.EN_UK, R.drawable.flag_en_uk, R.string.language_en_uk),
    SV(Language.SV, R.drawable.flag_sv, R.string.language_sv),
    NL(Language.NL, R.drawable.flag_nl, R.string.language_nl);

    /**
     * Holds a Language constant, not its string code; getByCode compares it with ==, which is
     * exact for enum constants.
     */
    private final Language code;
    private final int flagResource;
    private final int nameResource;

    LanguageResourceMapper(Language code, int flagResource, int nameResource) {
        this.code = code;
        this.flagResource = flagResource;
        this.nameResource = nameResource;
    }

    public Language getCode() {
        return code;
    }

    public int getFlagResource() {
        return flagResource;
    }

    public int getNameResource() {
        return nameResource;
    }

    /**
     * The mapper of the language, or null for none (null in, null out).
     */
    public static LanguageResourceMapper getByCode(Language language) {
        for (LanguageResourceMapper mapper : values()) {
            if (mapper.code == language) {
                return mapper;
            }
        }
        return null;
    }

    /**
     * By server code or name, as Language.get reads them; unknown values give EN.
     */
    public static LanguageResourceMapper getByString(String value) {
        // Language.get never returns null, and every Language has a row, so this always returns a
        // mapper: "pt_br" resolves case-insensitively to PT_BR and the flag_pt_br row, while "xx"
        // falls back to the EN row.
        return getByCode(Language.get(value));
    }
}
