/*
 * OrmLite-mapped row of the saved_games table that stores one game's progress: the round,
 * milliseconds left, power-ups and played words as strings, and the whole Game as Gson JSON.
 * saveGame writes the JSON column and getSaveGame parses it back, so the stored Game is rebuilt
 * from text rather than kept as an object.
 */
package com.drabenex.wordcrack.game;

import com.drabenex.wordcrack.model.Game;
import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "saved_games")
public class SavedGame {
    /**
     * Generated by the database on insert; it stays 0 on an object that has not been stored.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "game_id", canBeNull = false)
    private long gameId;

    @DatabaseField(columnName = "round", canBeNull = false)
    private int round;

    @DatabaseField(columnName = "time_left", canBeNull = false)
    private long millisLeft;

    @DatabaseField(columnName = "power_ups", canBeNull = true)
    private String powerUps;

    @DatabaseField(columnName = "played_words", canBeNull = true)
    private String playedWords;

    /**
     * Non-null column, so saveGame must have run before the row is inserted; the full constructor
     * does this.
     */
    @DatabaseField(columnName = "game_in_json", canBeNull = false)
    private String gameInJsonFormat;

    /**
     * No-argument constructor that OrmLite uses to create objects when reading rows.
     */
    public SavedGame() {
    }

    public SavedGame(long gameId, int round, long millisLeft, String powerUps, String playedWords,Game game) {
        this.gameId = gameId;
        this.round = round;
        this.millisLeft = millisLeft;
        this.powerUps = powerUps;
        this.playedWords = playedWords;
        saveGame(game);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public long getMillisLeft() {
        return millisLeft;
    }

    public void setMillisLeft(long millisLeft) {
        this.millisLeft = millisLeft;
    }

    public String getPowerUps() {
        return powerUps;
    }

    public void setPowerUps(String powerUps) {
        this.powerUps = powerUps;
    }

    public String getPlayedWords() {
        return playedWords;
    }

    public void setPlayedWords(String playedWords) {
        this.playedWords = playedWords;
    }

    public String getGameInJsonFormat() {
        return gameInJsonFormat;
    }

    public void setGameInJsonFormat(String gameInJsonFormat) {
        this.gameInJsonFormat = gameInJsonFormat;
    }

    public void saveGame(Game game){
        Gson gson=new Gson();
        String json=gson.toJson(game);

        setGameInJsonFormat(json);
    }

    /**
     * Each call parses the stored JSON into a new Game; a null JSON string makes Gson return null.
     */
    public Game getSaveGame(){
        Gson gson=new Gson();
        Game game=gson.fromJson(getGameInJsonFormat(),Game.class);
        return game;
    }
}
