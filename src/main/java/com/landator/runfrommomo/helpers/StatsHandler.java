/*
 * Keeps three lifetime counters (time survived, power-ups collected, enemies killed), loading them
 * from preferences at construction and deriving a level from each by integer division. Kill and
 * pickup counts only grow in memory; all three are written back together when gameEnded runs, so
 * counts made after the last game end are not persisted.
 */
package com.landator.runfrommomo.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.landator.runfrommomo.RunFromMomo;

public class StatsHandler {
    final RunFromMomo game;
    private Preferences prefs = Gdx.app.getPreferences("Game Preferences");
    private int totalTimeSurvived;
    private int totalPUCollected;
    private int totalEnemyKilled;

    public StatsHandler(RunFromMomo game) {
        this.game = game;
        totalTimeSurvived = game.mySimpleEncoder.decryptAsInteger(prefs.getString(game.mySimpleEncoder.encrypt("totalTimeSurvived"), game.mySimpleEncoder.encrypt("0")));
        totalPUCollected = game.mySimpleEncoder.decryptAsInteger(prefs.getString(game.mySimpleEncoder.encrypt("totalPUCollected"), game.mySimpleEncoder.encrypt("0")));
        totalEnemyKilled = game.mySimpleEncoder.decryptAsInteger(prefs.getString(game.mySimpleEncoder.encrypt("totalEnemyKilled"), game.mySimpleEncoder.encrypt("0")));
    }

    private void saveStats() {
        prefs.putString(game.mySimpleEncoder.encrypt("totalTimeSurvived"), game.mySimpleEncoder.encrypt(totalTimeSurvived));
        prefs.putString(game.mySimpleEncoder.encrypt("totalPUCollected"), game.mySimpleEncoder.encrypt(totalPUCollected));
        prefs.putString(game.mySimpleEncoder.encrypt("totalEnemyKilled"), game.mySimpleEncoder.encrypt(totalEnemyKilled));
        prefs.flush();
    }

    public void enemyKilled() {
        totalEnemyKilled++;
    }

    public void powerUpCollected() {
        totalPUCollected++;
    }

    /**
     * The score is added to the survived total, so 180 on top of 250 gives 430, and then all
     * counters are saved.
     */
    public void gameEnded(int score) {
        totalTimeSurvived += score;
        saveStats();
    }

    /**
     * One level per 100 units, so 430 gives 4. The collector and killer levels divide by 10 and 5
     * in the same way, so 7 pickups give level 0 and 12 kills give level 2.
     */
    public int getSurviverLvl() {
        return totalTimeSurvived / 100;
    }

    public int getCollectorLvl() {
        return totalPUCollected / 10;
    }

    public int getKillerLvl() {
        return totalEnemyKilled / 5;
    }
}
