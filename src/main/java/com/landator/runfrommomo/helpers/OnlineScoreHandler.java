package com.landator.runfrommomo.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.TimeUtils;
import com.landator.runfrommomo.RunFromMomo;

public class OnlineScoreHandler {
    private final RunFromMomo game;
    private IntArray scores;
    private Array<String> names;
    private long uniqueIdentifier;
    private Preferences prefs = Gdx.app.getPreferences("Game Preferences");
    private final int MAXSC = 10;


    /**
     * Both lists are filled before the identifier is read, so scores and names always hold MAXSC
     * slots from construction on.
     */
    public OnlineScoreHandler(RunFromMomo game) {
        this.game = game;
        scores = new IntArray(MAXSC);
        names = new Array<String>(MAXSC);
        initData();
        uniqueIdentifier();
    }

    /**
     * Generates an unique number, atleast an unique identifier for device
     * By storing the initial value in prefs, this value is persisted even
     * the game is closed and opened. When the game is running, this identifier
     * remains unchanged.
     */
    private void uniqueIdentifier() {
        // Keys and values are stored encoded; a missing entry falls back to an encoded "0", which
        // decodes to the unset value 0.
        uniqueIdentifier = game.mySimpleEncoder.decryptAsLong(prefs.getString(game.mySimpleEncoder.encrypt("uniqueIdentifier"), game.mySimpleEncoder.encrypt("0")));

        // Zero means no identifier was stored yet; the current time in milliseconds becomes the
        // identifier and is flushed at once.
        if (uniqueIdentifier == 0) {
            uniqueIdentifier = TimeUtils.millis();
            prefs.putString(game.mySimpleEncoder.encrypt("uniqueIdentifier"), game.mySimpleEncoder.encrypt(uniqueIdentifier));
            prefs.flush();
        }
    }

    /**
     * The constructors reserve capacity only and leave size 0; these placeholders let updateData
     * use set(i) on every index below MAXSC.
     */
    private void initData() {
        for (int i = 0; i < MAXSC; i++) {
            scores.add(0);
            names.add("");
        }
    }

    /**
     * Returns the live list, so callers see later updateData changes.
     */
    public IntArray getScores() {
        return scores;
    }

    public Array<String> getNames() {
        return names;
    }

    public void callDataUpdate() {
        game.myRequestHandler.getData(this);
    }


    /**
     * Copies the received scores and names into the local lists.
     *
     * @param scores scores synchronized with names list
     * @param names  names of players that are likely to be displayed
     */
    public void updateData(IntArray scores, Array<String> names) {
        // Scores and names are parallel lists: index i of both describe the same entry.
        for (int i = 0; i < scores.size; i++) {
            this.scores.set(i, scores.get(i));
            this.names.set(i, names.get(i));
        }

    }

    /**
     * Uploads the score to the server if it equals the best local high score
     *
     * @param score the score
     * @param name  name of the player
     */
    public void uploadScore(float score, String name) {
        // Index 0 is taken as the best local high score.
        int highScoreAvailable = game.highScoreHandler.getHighScores().get(0);
        // The score is truncated before comparing, e.g. 123.9 becomes 123 and uploads only if the
        // best score is 123.
        int s = (int) score;
        if (highScoreAvailable == s)
            game.myRequestHandler.putData(name, s, uniqueIdentifier);
    }

    public int getMaxSC() {
        return MAXSC;
    }

}
