/*
 * Converts between comma-separated word blobs and BoardWord arrays. apiToBoardWords splits the
 * message and hands each entry to blobToBoardWord, which parses word:path:score and rebuilds the
 * BoardWord against the given board. The two writers emit comma-joined entries;
 * boardWordsToBlobForSaveData writes the leading word field that the parser reads, while
 * boardWordsToBlob leaves it out. apiBoardToStringArray separately splits a board string into its
 * cell texts.
 */
package com.drabenex.wordcrack.utils;

import com.drabenex.wordcrack.controller.BoardController;
import com.drabenex.wordcrack.controller.BoardWord;
import com.drabenex.wordcrack.controller.Path;
import com.drabenex.wordcrack.controller.PowerUp;

public class ApiDataSourceUtils {


    public static BoardWord[] apiToBoardWords(String message, BoardController board){
        BoardWord[] result;

        // A null message and an empty one (split yields a single empty string) both give an empty
        // array, not null.
        if(null == message){
            result = new BoardWord[0];
        }
        else{
            String[] words = message.split(",");
            if(words.length == 1 && words[0].length() == 0){
                result = new BoardWord[0];
            }
            else{
                result = new BoardWord[words.length];
                for(int i = 0; i < words.length; i++){
                    result[i] = blobToBoardWord(words[i], board);
                }
            }
        }

        return result;
    }

    private static BoardWord blobToBoardWord(String message, BoardController board){
        // Entries have the form word:path:score with an optional fourth field, and with fewer than
        // two colons substring throws. For "AB:xy:12" the separators sit at 2 and 5 and the third
        // is -1, so the score is 12.
        int firstSeparator = message.indexOf(":");
        int secondSeparator = message.indexOf(":", firstSeparator + 1);
        int thirdSeparator = message.indexOf(":", secondSeparator + 1);

        String word = message.substring(0, firstSeparator);
        String pathBpob = message.substring(firstSeparator + 1, secondSeparator);

        int score;
        if(thirdSeparator == -1){
            score = Integer.parseInt(message.substring(secondSeparator + 1));
        }
        else{
            score = Integer.parseInt(message.substring(secondSeparator + 1, thirdSeparator));
        }

        // Each path character's code is taken as one cell position, the inverse of the (char)
        // casts in the writers.
        Path path = new Path();

        for(int i = 0; i < pathBpob.length(); i++){
            path.add((int)pathBpob.charAt(i));
        }

        BoardWord result = new BoardWord(word, path, board);

        // The fourth field is never read. A FIRE power-up is inferred whenever the sent score
        // differs from the score the board computes for this word and path.
        if(score != result.getScoreWord().getFinalScore())
            result.getScoreWord().setPowerUp(PowerUp.PowerUpName.FIRE);

        return result;
    }

    public static String boardWordsToBlob(BoardWord[] words){
        StringBuffer buffer = new StringBuffer();

        for(BoardWord boardWord : words) {
            Path path = boardWord.getPath();

            for(int position: path) {
                buffer.append((char)position);
            }
            buffer.append(":");
            buffer.append(boardWord.getScoreWord().getFinalScore());

            if (boardWord.getScoreWord().getPowerUp() != null)
                if (boardWord.getScoreWord().getPowerUp() == PowerUp.PowerUpName.FIRE)
                    buffer.append(":F");
            buffer.append(",");
        }

        // Drops the trailing comma left by the last entry; an empty input array yields an empty
        // string.
        if(buffer.toString().length() > 0 ){
            buffer.deleteCharAt( buffer.toString().length()-1 );
        }

        return buffer.toString();
    }

    public static String boardWordsToBlobForSaveData(BoardWord[] words){
        StringBuffer buffer = new StringBuffer();

        for(BoardWord boardWord : words) {
            Path path = boardWord.getPath();
            buffer.append(boardWord.getWord());
            buffer.append(":");
            for(int position: path) {
                buffer.append((char)position);
            }
            buffer.append(":");
            buffer.append(boardWord.getScoreWord().getFinalScore());

            if (boardWord.getScoreWord().getPowerUp() != null)
                if (boardWord.getScoreWord().getPowerUp() == PowerUp.PowerUpName.FIRE)
                    buffer.append(":F");
            buffer.append(",");
        }

        if(buffer.toString().length() > 0 ){
            buffer.deleteCharAt( buffer.toString().length()-1 );
        }

        return buffer.toString();
    }


    public static String[] apiBoardToStringArray(String board){
        // The appended comma terminates the last cell, so the split pattern (a comma optionally
        // preceded by a colon and letters) also strips that cell's suffix. For "a,b:x,c" the text
        // becomes "A,B:X,C," and the result is A, B, C, because split discards the trailing empty
        // string.
        board = board.concat(",");
        String[] aux = board.toUpperCase().split("(:([A-Z]*))?,");
        return aux;
    }


}
