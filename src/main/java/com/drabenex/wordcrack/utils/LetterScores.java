/*
 * Holds fixed per-language letter score tables and resolves a letter's score from them or from a
 * server-supplied LangDistribution. Every table lists only letters worth two points or more;
 * getScoreFor uppercases the key and returns 1 for anything missing. getCollection picks the table
 * by Language, and the three-argument getScoreFor consults the distribution first and falls back
 * to these tables.
 */
package com.drabenex.wordcrack.utils;

import com.drabenex.gamescommon.language.Language;
import com.drabenex.utils.Logger;

import java.util.HashMap;

public class LetterScores {

	/*			ENGLISH			*/

	private static final HashMap<String, Integer> english = new HashMap<String, Integer>() {
		{
			// Entries are added in an instance initializer of an anonymous HashMap subclass. The
			// vowels and letters such as L, N, R, S and T have no entry, so they score 1.
			put("D", 2);
			put("G", 2);
			put("B", 3);
			put("C", 3);
			put("M", 3);
			put("P", 3);
			put("H", 4);
			put("F", 4);
			put("V", 4);
			put("W", 4);
			put("Y", 4);
			put("K", 5);
			put("J", 8);
			put("X", 8);
			put("Z", 10);
			put("Q", 10);
		}
	};

	/*			SPANISH			*/

	private static final HashMap<String, Integer> spanish = new HashMap<String, Integer>() {
		{
			put("D", 2);
			put("G", 2);
			put("B", 3);
			put("C", 3);
			put("M", 3);
			put("P", 3);
			put("H", 4);
			put("F", 4);
			put("V", 4);
			put("Y", 4);
			put("Q", 5);
			put("J", 8);
			// Lookups uppercase the key, so a lower-case ñ also matches this entry.
			put("Ñ", 8);
			put("X", 8);
			put("Z", 10);
		}
	};

	/*			GERMAN			*/
	
	private static final HashMap<String, Integer> german = new HashMap<String, Integer>() {
		{
			put("H", 2);
			put("G", 2);
			put("L", 2);
			put("O", 2);
			put("B", 3);
			put("W", 3);
			put("M", 3);
			put("Z", 3);
			put("C", 4);
			put("F", 4);
			put("K", 4);
			put("P", 4);
			put("J", 6);
			put("V", 6);
			// Umlauted vowels are separate keys, so Ä scores 6 while a plain A has no entry and
			// scores 1.
			put("Ä", 6);
			put("Ü", 6);
			put("Ö", 8);
			put("X", 8);
			put("Y", 10);
			put("Q", 10);
		}
	};

	/*			PORTUGUESE			*/

	private static final HashMap<String, Integer> portuguese = new HashMap<String, Integer>() {
		{
			put("D", 2);
			put("L", 2);
			put("C", 2);
			put("P", 2);
			put("N", 3);
			put("B", 3);
			put("Ç", 3);
			put("H", 4);
			put("F", 4);
			put("G", 4);
			put("V", 4);
			put("J", 5);
			put("Q", 6);
			put("Z", 8);
			put("X", 8);
		}
	};

	
	/*			ITALIAN			*/

	private static final HashMap<String, Integer> italian = new HashMap<String, Integer>() {
		{
			 put("R", 2);
			 put("T", 2);
			 put("C", 2);
			 put("S", 2);
			 put("L", 3);
			 put("N", 3);
			 put("M", 3);
			 put("U", 3);
			 put("F", 5);
			 put("P", 5);
			 put("V", 5);
			 put("B", 5);
			 put("D", 5);
			 put("G", 8);
			 put("H", 8);
			 put("Z", 8);
			 put("Q", 10);
		}
	};
	
	/*			FRENCH			*/

	private static final HashMap<String, Integer> french = new HashMap<String, Integer>() {
		{
			 put("D", 2);
			 put("G", 2);
			 put("M", 2);
			 put("B", 3);
			 put("C", 3);
			 put("P", 3);
			 put("H", 4);
			 put("F", 4);
			 put("V", 4);
			 put("J", 8);
			 put("Q", 8);
			 put("K", 10);
			 put("Z", 10);
			 put("X", 10);
			 put("W", 10);
			 put("Y", 10);
		}
	};
	
	/*			CATALAN			*/
	
	private static final HashMap<String, Integer> catalan = new HashMap<String, Integer>() {
		{
			 put("D", 2);
			 put("C", 2);
			 put("M", 2);
			 put("G", 3);
			 put("B", 3);
			 put("P", 3);
			 put("F", 4);
			 put("V", 4);
			 put("H", 8);
			 put("Y", 4);
			 put("J", 8);
			 put("Q", 8);
			 put("Z", 8);
			 put("Ç", 10);
			 put("X", 10);
			 // Multi-character keys such as L·L and NY match only when the caller passes the whole
			 // digraph as one key.
			 put("L·L", 10);
			 put("NY", 10);
		}
	};
	
	/*			DUTCH			*/
	
	private static final HashMap<String, Integer> dutch = new HashMap<String, Integer>() {
		{
			 put("D", 2);
			 put("S", 2);
			 put("T", 2);
			 put("G", 3);
			 put("K", 3);
			 put("L", 3);
			 put("M", 3);
			 put("B", 3);
			 put("P", 3);
			 put("U", 4);
			 put("H", 4);
			 put("J", 4);
			 put("V", 4);
			 put("Z", 4);
			 put("F", 4);
			 put("C", 6);
			 put("W", 6);
			 put("X", 8);
			 put("Y", 8);
			 put("Q", 10);
		}
	};
	
	/*			BRAZILIAN PORTUGUESE			*/
	
	private static final HashMap<String, Integer> portugueseBr = new HashMap<String, Integer>() {
		{
			 // Holds the same entries as the Portuguese table, but getCollection selects it
			 // separately for PT_BR.
			 put("D", 2);
			 put("L", 2);
			 put("C", 2);
			 put("P", 2);
			 put("N", 3);
			 put("B", 3);
			 put("Ç", 3);
			 put("H", 4);
			 put("F", 4);
			 put("G", 4);
			 put("V", 4);
			 put("J", 5);
			 put("Q", 6);
			 put("Z", 8);
			 put("X", 8);
		}
	};
	
	/*			SWEDISH			*/
	
	private static final HashMap<String, Integer> swedish = new HashMap<String, Integer>() {
		{
			 put("O", 2);
			 put("G", 2);
			 put("K", 2);
			 put("M", 2);
			 put("H", 2);
			 put("Ä", 3);
			 put("F", 3);
			 put("V", 3);
			 put("U", 4);
			 put("B", 4);
			 put("Ö", 4);
			 put("P", 4);
			 put("Å", 4);
			 put("J", 7);
			 put("Y", 7);
			 put("C", 8);
			 put("X", 8);
			 put("Z", 10);
		}
	};
	
	/*			BASQUE			*/
	
	private static final HashMap<String, Integer> basque = new HashMap<String, Integer>() {
		{
			 put("B", 4);
			 put("D", 3);
			 put("F", 10);
			 put("G", 5);
			 put("H", 5);
			 put("J", 8);
			 put("K", 2);
			 put("L", 5);
			 put("M", 8);
			 put("P", 8);
			 put("R", 2);
			 // RR, TS, TX and TZ are keys of their own, while a single T has no entry and scores
			 // 1.
			 put("RR", 8);
			 put("S", 5);
			 put("TS", 8);
			 put("TX", 8);
			 put("TZ", 8);
			 put("X", 10);
			 put("Z", 4);
		}
	};
	
	private static final HashMap<String, Integer> defaultValues = new HashMap<String, Integer>() {
		{
			// Used for a null Language and for any Language constant without its own case in
			// getCollection.
			put("D", 2);
			put("S", 2);
			put("T", 2);
			put("G", 3);
			put("L", 3);
			put("K", 3);
			put("M", 3);
			put("B", 3);
			put("P", 3);
			put("U", 4);
			put("H", 4);
			put("J", 4);
			put("V", 4);
			put("Z", 4);
			put("F", 4);
			put("C", 5);
			put("W", 5);
			put("X", 8);
			put("Y", 8);
			put("Q", 10);
		}
	};

    public static int getScoreFor(String key, Language language){
        HashMap<String, Integer> collection = getCollection(language);
        // Uppercases the key so that lower-case input matches. For Spanish, "q" becomes Q and
        // scores 5, while "a" has no entry and scores 1.
        return collection.get(key.toUpperCase()) == null ? 1 : collection.get(key.toUpperCase());
    }
	
	public static Integer getScoreFor(String letter, Language mLanguage, LangDistribution langDistribution) {
        // The distribution is queried with the letter exactly as given, not uppercased, so its
        // case must match the distribution's keys. On a miss an error naming the letter is logged
        // and the fixed table is used.
        if (langDistribution.getScoreFor(letter) != null) {
            return langDistribution.getScoreFor(letter);
        } else {
            Logger.e("GAME", "LetterScores - no se encontró el valor de la letra " + letter);
            return LetterScores.getScoreFor(letter, mLanguage);
        }
	}

	private static HashMap<String, Integer> getCollection(Language lang) {
        // Null is checked first because switching on a null enum throws. EN and EN_UK share the
        // English table, and constants the switch does not match fall through to defaultValues.
        if (lang == null)
            return defaultValues;
		switch (lang) {
			case IT:
				return italian;
			case EN:
                return english;
            case EN_UK:
                return english;
            case ES:
				return spanish;
			case FR:
				return french;
			case CA:
				return catalan;
			case PT:
				return portuguese;
			case PT_BR:
				return portugueseBr;
			case NL:
				return dutch;
			case EU:
				return basque;
			case SV:
				return swedish;
            case DE:
				return german;
        }
		return defaultValues;
	}
}
