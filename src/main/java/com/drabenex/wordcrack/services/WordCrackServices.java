package com.drabenex.wordcrack.services;

import android.content.Context;

import com.drabenex.wordcrack.datasource.AngryMixDataSource_;
import com.drabenex.wordcrack.service.GameService;

/**
 * Hands out the app's game store, the single AngryMixDataSource.
 */
public final class WordCrackServices {

    private WordCrackServices() {
    }

    public static GameService getInstance(Context context) {
        return AngryMixDataSource_.getInstance_(context);
    }
}
