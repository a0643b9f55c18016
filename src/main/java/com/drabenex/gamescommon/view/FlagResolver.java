package com.drabenex.gamescommon.view;

import android.content.Context;

import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.language.LanguageResourceMapper;

import java.util.Locale;

/**
 * Flag images of the game languages, and the language that fits the device locale.
 */
public class FlagResolver {

    public static int resolveFlag(Context context, LanguageResourceMapper mapper) {
        return mapper.getFlagResource();
    }

    public static int getFlagResource(Context context, Language language) {
        return resolveFlag(context, LanguageResourceMapper.getByCode(language));
    }

    /**
     * The name() of the device's language: British English is EN_UK, Brazilian Portuguese PT_BR,
     * and a language the game lacks is EN.
     */
    public static String getDefaultLocaleCode() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        Language language = Language.get(locale.getLanguage());
        if (language == Language.EN && "GB".equalsIgnoreCase(country)) {
            language = Language.EN_UK;
        } else if (language == Language.PT && "BR".equalsIgnoreCase(country)) {
            language = Language.PT_BR;
        }
        return language.name();
    }
}
