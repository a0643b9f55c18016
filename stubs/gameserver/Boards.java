package gameserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * One language of the stand-in game server: its word list (words_xx.txt beside this class), its
 * tiles and their points (the lang_distribution string "A:1,B:3,..."), and the board work: build a
 * 4x4 board, find the list words traceable on it, and score a traced path the way the client does.
 *
 * <p>Cells are row-major, 1-based in paths (1..16), each an upper-case tile, optionally a
 * multi-letter one (English "QU"). Bonuses are DL, TL, DW, TW; they go on one-letter tiles only,
 * since the client reads a bonus as the text after the cell's second character. Tracing follows
 * the client: a tile matches when the rest of the word starts with its letters, the next cell is
 * one of the 8 neighbours, and no cell is used twice.
 */
final class Boards {

    /** Bonuses placed on every board. */
    private static final String[] BONUSES = {"DL", "DL", "TL", "DW", "TW"};
    /** The client's length bonus by word length (characters), 0..16. */
    private static final int[] LENGTH_BONUS = {0, 0, 0, 0, 2, 4, 8, 12, 18, 25, 30, 40, 50, 60, 70, 80, 90};
    private static final int TRIES = 30;
    private static final int MAX_SAME_TILE = 3;
    private static final String AZ = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final Map<String, Boards> LOADED = new HashMap<>();

    /** A built board: 16 tiles, 16 bonuses (null for none) and the list words found on it. */
    static final class Board {
        final String[] cells;
        final String[] bonus;
        final List<String> words;

        Board(String[] cells, String[] bonus, List<String> words) {
            this.cells = cells;
            this.bonus = bonus;
            this.words = words;
        }

        /** "C,A:DL,T,..." as the client's Round.board. */
        String boardString() {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                if (i > 0) b.append(',');
                b.append(cells[i]);
                if (bonus[i] != null) b.append(':').append(bonus[i]);
            }
            return b.toString();
        }

        /** "cat,cats,..." as the client's Round.board_words. */
        String wordsString() {
            return String.join(",", words);
        }
    }

    final String code;
    private final List<String> tiles = new ArrayList<>();
    private final Map<String, Integer> values = new LinkedHashMap<>();
    private final String distribution;
    private final List<String> words = new ArrayList<>();
    private final Set<String> wordSet = new LinkedHashSet<>();
    private final double[] weights;
    /** Words of 5 to 9 tiles, split into tiles: one is laid on each new board. */
    private final List<List<String>> seeds = new ArrayList<>();

    /**
     * The language for a client language code (EN, EN_UK, ES, ..., any case), or null when no word
     * list ships for it.
     */
    static synchronized Boards forLanguage(String language) {
        if (language == null) return null;
        String code = language.trim().toUpperCase(Locale.ROOT);
        if (code.equals("EN_UK") || code.equals("EN_US")) code = "EN";
        if (code.equals("PT_BR")) code = "PT";
        if (!LOADED.containsKey(code)) {
            LOADED.put(code, spec(code) == null ? null : new Boards(code));
        }
        return LOADED.get(code);
    }

    /** Extra letters, multi-letter tiles and the client's own point table per language. */
    private static String[][] spec(String code) {
        switch (code) {
            case "EN": return new String[][]{{""}, {"QU"}, {"D2 G2 B3 C3 M3 P3 H4 F4 V4 W4 Y4 K5 J8 X8 Z10 Q10 QU10"}};
            case "ES": return new String[][]{{"Ñ"}, {}, {"D2 G2 B3 C3 M3 P3 H4 F4 V4 Y4 Q5 J8 Ñ8 X8 Z10"}};
            case "FR": return new String[][]{{""}, {}, {"D2 G2 M2 B3 C3 P3 H4 F4 V4 J8 Q8 K10 Z10 X10 W10 Y10"}};
            case "DE": return new String[][]{{"ÄÖÜ"}, {}, {"H2 G2 L2 O2 B3 W3 M3 Z3 C4 F4 K4 P4 J6 V6 Ä6 Ü6 Ö8 X8 Y10 Q10"}};
            case "IT": return new String[][]{{""}, {}, {"R2 T2 C2 S2 L3 N3 M3 U3 F5 P5 V5 B5 D5 G8 H8 Z8 Q10"}};
            case "PT": return new String[][]{{"Ç"}, {}, {"D2 L2 C2 P2 N3 B3 Ç3 H4 F4 G4 V4 J5 Q6 Z8 X8"}};
            case "NL": return new String[][]{{""}, {}, {"D2 S2 T2 G3 K3 L3 M3 B3 P3 U4 H4 J4 V4 Z4 F4 C6 W6 X8 Y8 Q10"}};
            default: return null;
        }
    }

    private Boards(String code) {
        this.code = code;
        String[][] spec = spec(code);
        List<String> multi = Arrays.asList(spec[1]);
        for (char c : (AZ + spec[0][0]).toCharArray()) tiles.add(String.valueOf(c));
        tiles.addAll(multi);
        Map<String, Integer> table = new HashMap<>();
        for (String entry : spec[2][0].split(" ")) {
            int split = entry.length() - 1;
            while (Character.isDigit(entry.charAt(split - 1))) split--;
            table.put(entry.substring(0, split), Integer.valueOf(entry.substring(split)));
        }
        StringBuilder dist = new StringBuilder();
        for (String t : tiles) {
            int v = table.getOrDefault(t, 1);
            values.put(t, v);
            if (dist.length() > 0) dist.append(',');
            dist.append(t).append(':').append(v);
        }
        distribution = dist.toString();

        Set<String> keep = new TreeSet<>();
        for (String line : readList("words_" + code.toLowerCase(Locale.ROOT) + ".txt")) {
            for (String raw : line.split("\\s+")) {
                String w = normalise(raw, spec[0][0].toLowerCase(Locale.ROOT));
                if (w.length() >= 2 && units(w) != null) keep.add(w);
            }
        }
        words.addAll(keep);
        wordSet.addAll(keep);

        // Tile weights: how often each tile occurs in the list (plus one), so boards look like the
        // language. A bare Q is never drawn where QU exists.
        weights = new double[tiles.size()];
        for (int i = 0; i < tiles.size(); i++) weights[i] = 1;
        for (String w : words) {
            List<String> u = units(w);
            for (String t : u) weights[tiles.indexOf(t)]++;
            if (u.size() >= 5 && u.size() <= 9) seeds.add(u);
        }
        if (multi.contains("QU")) weights[tiles.indexOf("Q")] = 0;
    }

    /** Lower case; accents dropped except on the language's own letters; ß as ss. */
    private static String normalise(String word, String ownLetters) {
        StringBuilder b = new StringBuilder();
        for (char c : word.toLowerCase(Locale.ROOT).toCharArray()) {
            if (ownLetters.indexOf(c) >= 0) {
                b.append(c);
            } else if (c == 'ß') {
                b.append("ss");
            } else if (c == 'œ') {
                b.append("oe");
            } else if (c == 'æ') {
                b.append("ae");
            } else {
                b.append(Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).replaceAll("\\p{M}", ""));
            }
        }
        return b.toString();
    }

    /** The word split into tiles (multi-letter tiles first), or null if a letter has no tile. */
    private List<String> units(String lowerWord) {
        String w = lowerWord.toUpperCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < w.length()) {
            String found = null;
            for (String t : tiles) {
                if (t.length() > 1 && w.startsWith(t, i)) found = t;
            }
            if (found == null) {
                String one = w.substring(i, i + 1);
                if (!tiles.contains(one) || (one.equals("Q") && tiles.contains("QU"))) return null;
                found = one;
            }
            out.add(found);
            i += found.length();
        }
        return out;
    }

    private static List<String> readList(String name) {
        try {
            InputStream in = Boards.class.getResourceAsStream(name);
            if (in == null) {
                Path file = null;
                for (String dir : new String[]{System.getProperty("gameserver.words.dir"), "stubs/gameserver", "."}) {
                    if (dir != null && Files.isRegularFile(Paths.get(dir, name))) {
                        file = Paths.get(dir, name);
                        break;
                    }
                }
                if (file == null) throw new IllegalStateException("word list not found: " + name);
                in = Files.newInputStream(file);
            }
            List<String> lines = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    line = line.trim();
                    if (!line.isEmpty() && !line.startsWith("#")) lines.add(line);
                }
            }
            return lines;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    String distribution() {
        return distribution;
    }

    List<String> words() {
        return Collections.unmodifiableList(words);
    }

    // ------------------------------------------------------------------ building

    /** The best of a few random boards (most words), each seeded with one longer list word. */
    Board build(Random rnd) {
        String[] best = null;
        List<String> bestWords = null;
        for (int attempt = 0; attempt < TRIES; attempt++) {
            String[] cells = new String[16];
            seed(cells, rnd);
            fill(cells, rnd);
            List<String> found = solve(cells);
            if (bestWords == null || found.size() > bestWords.size()) {
                best = cells;
                bestWords = found;
            }
        }
        String[] bonus = new String[16];
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 16; i++) if (best[i].length() == 1) order.add(i);
        Collections.shuffle(order, rnd);
        for (int i = 0; i < BONUSES.length && i < order.size(); i++) bonus[order.get(i)] = BONUSES[i];
        return new Board(best, bonus, bestWords);
    }

    private void seed(String[] cells, Random rnd) {
        if (seeds.isEmpty()) return;
        List<String> word = seeds.get(rnd.nextInt(seeds.size()));
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i < 16; i++) starts.add(i);
        Collections.shuffle(starts, rnd);
        for (int start : starts) {
            if (place(cells, word, 0, start, rnd)) return;
        }
    }

    private static boolean place(String[] cells, List<String> word, int k, int cell, Random rnd) {
        if (cells[cell] != null) return false;
        cells[cell] = word.get(k);
        if (k + 1 == word.size()) return true;
        List<Integer> next = new ArrayList<>();
        for (int n = 0; n < 16; n++) if (adjacent(cell, n)) next.add(n);
        Collections.shuffle(next, rnd);
        for (int n : next) {
            if (place(cells, word, k + 1, n, rnd)) return true;
        }
        cells[cell] = null;
        return false;
    }

    private void fill(String[] cells, Random rnd) {
        Map<String, Integer> count = new HashMap<>();
        for (String c : cells) if (c != null) count.merge(c, 1, Integer::sum);
        double total = 0;
        for (double w : weights) total += w;
        for (int i = 0; i < 16; i++) {
            while (cells[i] == null) {
                double r = rnd.nextDouble() * total;
                int t = 0;
                while (t < weights.length - 1 && (r -= weights[t]) >= 0) t++;
                String tile = tiles.get(t);
                if (weights[t] > 0 && count.getOrDefault(tile, 0) < MAX_SAME_TILE) {
                    cells[i] = tile;
                    count.merge(tile, 1, Integer::sum);
                }
            }
        }
    }

    // ------------------------------------------------------------------ solving and scoring

    /** The list words traceable on the cells, sorted. */
    List<String> solve(String[] cells) {
        List<String> found = new ArrayList<>();
        for (String w : words) {
            if (pathFor(cells, w) != null) found.add(w);
        }
        return found;
    }

    /** A path (1-based cells) tracing the word on the cells, or null. */
    static int[] pathFor(String[] cells, String word) {
        String upper = word.toUpperCase(Locale.ROOT);
        List<Integer> path = new ArrayList<>();
        if (!trace(cells, upper, 0, path)) return null;
        int[] out = new int[path.size()];
        for (int i = 0; i < out.length; i++) out[i] = path.get(i) + 1;
        return out;
    }

    private static boolean trace(String[] cells, String word, int offset, List<Integer> path) {
        if (offset == word.length()) return !path.isEmpty();
        for (int i = 0; i < 16; i++) {
            if (path.contains(i) || !word.startsWith(cells[i], offset)) continue;
            if (!path.isEmpty() && !adjacent(path.get(path.size() - 1), i)) continue;
            path.add(i);
            if (trace(cells, word, offset + cells[i].length(), path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }

    /** 0-based cells, 8 neighbours. */
    static boolean adjacent(int a, int b) {
        return a != b && Math.abs(a / 4 - b / 4) <= 1 && Math.abs(a % 4 - b % 4) <= 1;
    }

    /** The word a path spells (lower case). */
    static String wordOf(String[] cells, int[] path) {
        StringBuilder b = new StringBuilder();
        for (int p : path) b.append(cells[p - 1].toLowerCase(Locale.ROOT));
        return b.toString();
    }

    boolean isWord(String lowerWord) {
        return wordSet.contains(lowerWord);
    }

    /**
     * Points of a traced word, as the client's BoardWord/ScoreWord count them: letter points (x2 on
     * DL, x3 on TL) summed; then x(2*DW count) if any, x(3*TW count) if any, x2 with fire; plus the
     * length bonus for the word's character count (none above 16).
     */
    int score(Board board, int[] path, boolean fire) {
        int sum = 0;
        int dw = 0;
        int tw = 0;
        for (int p : path) {
            int v = values.getOrDefault(board.cells[p - 1], 1);
            String b = board.bonus[p - 1];
            if ("DL".equals(b)) {
                sum += v * 2;
            } else if ("TL".equals(b)) {
                sum += v * 3;
            } else {
                sum += v;
                if ("DW".equals(b)) dw++;
                if ("TW".equals(b)) tw++;
            }
        }
        int total = sum;
        if (dw > 0) total *= dw * 2;
        if (tw > 0) total *= tw * 3;
        if (fire) total *= 2;
        int length = wordOf(board.cells, path).length();
        if (length <= 16) total += LENGTH_BONUS[length];
        return total;
    }
}
