/*
 * Keeps a top-ten table as two parallel arrays: a score and a name share the same index, and
 * scores run from highest to lowest. At startup both arrays and the last name are read from
 * preferences, where keys and JSON values both pass through the game's encoder. If a stored array
 * comes back null, a table of zeros and empty names is used. saveScores inserts a qualifying score
 * and writes all three entries at once.
 */
package com.landator.runfrommomo.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.landator.runfrommomo.RunFromMomo;

public class HighScoreHandler {
    private Json json;
    private Preferences prefs;

    private final int MAXHSC = 10; // Max number of highscores

    // Scores and names, stored encrypted as JSON in the preferences
    private IntArray highScores;
    private Array<String> names;
    /**
     * Not enforced here; callers read it through getMaxNameLength.
     */
    private final int MAXNAME = 15; // Max length of name
    // for showing last entered name
    private String lastSavedName;

    final RunFromMomo game;

    public HighScoreHandler(RunFromMomo runFromMomo) {
        game = runFromMomo;
        prefs = Gdx.app.getPreferences("Game Preferences");

        // Deserialize highScores with JSON reader
        json = new Json();
        // The key is encrypted as well, so this read only finds what saveScores wrote if the
        // encoder gives the same output for "highScores" each time.
        IntArray storedScores = json.fromJson(IntArray.class,game.mySimpleEncoder.decryptAsString(prefs.getString(game.mySimpleEncoder.encrypt("highScores"))));

        if(storedScores!=null) highScores = storedScores;
        else { // doesn't exist yet
            highScores = new IntArray(MAXHSC);
            for (int i = 0; i < MAXHSC; i++) {
                highScores.add(0);
            }


        }

        Array<String> storedNames = json.fromJson(Array.class, String.class,game.mySimpleEncoder.decryptAsString(prefs.getString(game.mySimpleEncoder.encrypt("names"))));

        if (storedNames != null) {
            names = storedNames;
        } else { // doesn't exist yet
            names = new Array<String>(MAXHSC);
            for (int i = 0; i < MAXHSC; i++) {
                names.add("");
            }
        }
        // The default is the encrypted "Enter name", so decrypting it gives that text back when
        // nothing has been saved yet.
        lastSavedName = game.mySimpleEncoder.decryptAsString(prefs.getString(game.mySimpleEncoder.encrypt("lastSavedName"),game.mySimpleEncoder.encrypt("Enter name")));
    }

    /**
     * Returns the live array; changing it changes the table that is saved next.
     */
    public IntArray getHighScores() {
        return highScores;
    }


    public Array<String> getNames() {
        return names;
    }

    /**
     * Finds the first slot whose score the new one strictly beats. With [50, 40, 0, ...] and score
     * 40.7: index 0 fails, index 1 passes, so 40 (the cast truncates) goes in at index 1. A tie
     * such as 40.0 lands below the existing 40.
     */
    public void saveScores(float score,String currName) {
        // Inserting score
        for (int i = 0; i < MAXHSC; i++) {
            if (score > highScores.get(i)) {
                highScores.insert(i, (int)score);
                // The insert grew the array to 11 entries; truncating drops the lowest one to keep
                // MAXHSC.
                highScores.truncate(MAXHSC);

                names.insert(i,currName);
                names.truncate(MAXHSC);
                lastSavedName = currName;

                // To be stored in JSON format
                prefs.putString(game.mySimpleEncoder.encrypt("highScores"),game.mySimpleEncoder.encrypt(json.toJson(highScores)));
                prefs.putString(game.mySimpleEncoder.encrypt("names"),game.mySimpleEncoder.encrypt(json.toJson(names)));
                prefs.putString(game.mySimpleEncoder.encrypt("lastSavedName"),game.mySimpleEncoder.encrypt(lastSavedName));
                prefs.flush();
                // Stops after the first insert, so the score never enters the table twice.
                break;
            }
        }
    }

    public int getMaxHSC() {
        return MAXHSC;
    }

    public int getMaxNameLength() {
        return MAXNAME;
    }

    public String getLastSavedName(){
        return lastSavedName;
    }

}
