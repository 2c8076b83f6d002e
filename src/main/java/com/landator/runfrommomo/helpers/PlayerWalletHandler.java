/*
 * Holds the player's coin balance in memory, loading it once from preferences in the constructor;
 * add and remove change only the in-memory value, which is written back under an encrypted key
 * only when saveBalance is called.
 */
package com.landator.runfrommomo.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.landator.runfrommomo.RunFromMomo;

public class PlayerWalletHandler {
    final RunFromMomo game;
    private Preferences prefs = Gdx.app.getPreferences("Game Preferences");
    private int balance;

    public PlayerWalletHandler(RunFromMomo game) {
        this.game = game;
        balance = game.mySimpleEncoder.decryptAsInteger(prefs.getString(game.mySimpleEncoder.encrypt("playerBalance"), game.mySimpleEncoder.encrypt("0")));
    }

    public void add(int amount) {
        balance += amount;
    }

    /**
     * Succeeds only when the amount does not exceed the balance: with 120 held, remove(200)
     * returns false and leaves 120, while remove(100) returns true and leaves 20.
     */
    public boolean remove(int amount) {
        if (amount <= balance) {
            balance -= amount;
            return true;
        } else {
            return false;
        }
    }

    public void saveBalance() {
        prefs.putString(game.mySimpleEncoder.encrypt("playerBalance"), game.mySimpleEncoder.encrypt(balance));
        prefs.flush();
    }

    public int getBalance() {
        return balance;
    }
}
