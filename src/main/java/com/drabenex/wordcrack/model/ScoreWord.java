/*
 * Builds the score of one formed word. Callers add tile scores, word and letter bonus counts, a
 * length bonus and a power-up. getFinalScore and getPowerUpScore then compute the total and the
 * power-up's share. Every counter starts at zero and specialFactor starts at 1.
 */
package com.drabenex.wordcrack.model;

import com.drabenex.wordcrack.controller.PowerUp.PowerUpName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ScoreWord implements Serializable {
    private int doubleWordCount = 0;
    private int doubleLetterCount = 0;
    private int tripleWordCount = 0;
    private int tripleLetterCount = 0;
    private int score = 0;
    private int specialFactor = 1;
    private int extraScoreForLenght = 0;
    private PowerUpName powerUp;
    /**
     * Length bonus indexed by word length 0 to 16. Words shorter than 4 get 0, for example length
     * 5 gives 4 and length 16 gives 90.
     */
    private static final int[] scoreForLenght = {0, 0, 0, 0, 2, 4, 8, 12, 18, 25, 30, 40, 50, 60, 70, 80, 90};

    public void addScore(int scoreTile) {
        score += scoreTile;
    }

    public void addDoubleWord() {
        doubleWordCount++;
    }

    public void addDoubleLetter() {
        doubleLetterCount++;
    }

    public void addTripleWord() {
        tripleWordCount++;
    }

    public void addTripleLetter() {
        tripleLetterCount++;
    }

    /**
     * Multiplies the base by 2 per double-word count and 3 per triple-word count, then by
     * specialFactor, then adds the length bonus. Base 10, one double word, FIRE and length 5 gives
     * 10*2*2+4 = 44.
     */
    public int getFinalScore(){
        int finalScore = score;
        if(doubleWordCount > 0){
            finalScore = finalScore * (doubleWordCount * 2);
        }
        if(tripleWordCount > 0){
            finalScore = finalScore * (tripleWordCount * 3);
        }
        finalScore = finalScore * specialFactor;
        finalScore += this.extraScoreForLenght;

        return finalScore;
    }

    public int getDoubleWordCount(){
        return doubleWordCount;
    }

    public int getTripleWordCount(){
        return tripleWordCount;
    }

    public int getScoreBase() {
        return score;
    }

    /**
     * Sizes outside 0 to 16 are ignored and keep any earlier bonus. A valid size replaces it and
     * does not add to it.
     */
    public void addScoreforLenght(int size) {
        if (size >= 0 && size <= 16){
            extraScoreForLenght = scoreForLenght[size];
        }
    }

    public static int getScoreforlenght(String word){
        return scoreForLenght[word.length()];
    }

    /**
     * Only FIRE changes the factor, to 2. Other types are stored without resetting an earlier
     * factor.
     */
    public void setPowerUp(PowerUpName type) {
        if (type == PowerUpName.FIRE){
            specialFactor = 2;
        }
        this.powerUp = type;
    }

    public PowerUpName getPowerUp() {
        return powerUp;
    }

    /**
     * The extra points the power-up adds, without the length bonus. With base 10, one double word
     * and FIRE this is 10*2*(2-1) = 20, and 1 gives 0.
     */
    public int getPowerUpScore() {
        int finalScore = score;
        if(doubleWordCount > 0){
            finalScore = finalScore * (doubleWordCount * 2);
        }
        if(tripleWordCount > 0){
            finalScore = finalScore * (tripleWordCount * 3);
        }
        finalScore = finalScore * (specialFactor - 1);

        return finalScore;
    }


}
