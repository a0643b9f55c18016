/*
 * Parses a list such as "A:1,Q:10" into a letter-to-score map. Lookups use the exact key and
 * return null for absent letters, and a repeated letter keeps its last score.
 */
package com.drabenex.wordcrack.utils;

import java.util.HashMap;

public class LangDistribution {

    private HashMap<String, Integer> list;

    public LangDistribution(String langDistribution) {
        String[] entries;
        String[] entry;
        list = new HashMap<String, Integer>();
        entries = langDistribution.split(",");
        for (String entry1 : entries) {
            entry = entry1.split(":");
            list.put(entry[0], Integer.valueOf(entry[1]));
        }

    }

    public Integer getScoreFor(String letter) {
        return list.get(letter);
    }
}
