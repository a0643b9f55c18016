package com.drabenex.gamescommon;

import org.androidannotations.annotations.EBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages games can be played in, as the last dashboard answer listed them.
 */
@EBean(scope = EBean.Scope.Singleton)
public class GameLanguagesManager {

    private final List<String> availableLanguages = new ArrayList<String>();

    public synchronized void setAvailableLanguages(List<String> languages) {
        availableLanguages.clear();
        if (languages != null) {
            availableLanguages.addAll(languages);
        }
    }

    public synchronized List<String> getAvailableLanguages() {
        return new ArrayList<String>(availableLanguages);
    }
}
