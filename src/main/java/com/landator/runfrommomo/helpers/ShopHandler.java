/*
 * Defines a fixed catalogue of six power-up products and tracks which ones were bought, paying for
 * them through the wallet handler. Names, prices and class names sit in three lists filled in the
 * same order, so one index identifies a product across all of them and in buyStates. Purchase
 * flags are stored in preferences as a JSON array under an encrypted key and reloaded when the
 * handler is built.
 */
package com.landator.runfrommomo.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.landator.runfrommomo.RunFromMomo;

public class ShopHandler {
    final RunFromMomo game;
    /**
     * Matches the six entries added in initProducts and sizes the default buy-state array.
     */
    private final int PRODUCT_COUNT = 6;
    private Preferences prefs = Gdx.app.getPreferences("Game Preferences");
    private Json json = new Json();
    private Array<String> productNames;
    private Array<String> classNames;
    private IntArray productPrices;
    private BooleanArray buyStates;

    public ShopHandler(RunFromMomo game) {
        this.game = game;
        productNames = new Array<String>();
        classNames = new Array<String>();
        productPrices = new IntArray();
        buyStates = new BooleanArray();
        initProducts();
    }

    /**
     * The add order fixes each product's index, which buy, the getters and fireEvent all rely on,
     * so inserting or reordering entries shifts every index.
     */
    private void initProducts() {
        productNames.add("Flee power up");
        productPrices.add(50);
        classNames.add("com.landator.runfrommomo.powerUps.FleePowerUp");

        productNames.add("Flee and kill power up");
        productPrices.add(100);
        classNames.add("com.landator.runfrommomo.powerUps.FleeDiePowerUp");

        productNames.add("Small power up");
        productPrices.add(200);
        classNames.add("com.landator.runfrommomo.powerUps.SmallPowerUp");

        productNames.add("Slow power up");
        productPrices.add(300);
        classNames.add("com.landator.runfrommomo.powerUps.SlowPowerUp");

        productNames.add("Freeze power up");
        productPrices.add(400);
        classNames.add("com.landator.runfrommomo.powerUps.FreezePowerUp");

        productNames.add("Instant kill power up");
        productPrices.add(500);
        classNames.add("com.landator.runfrommomo.powerUps.InstantKillPowerUp");

        // When the stored entry yields no array, every product starts unbought with six false
        // flags; otherwise the loaded array replaces the empty one created in the constructor.
        BooleanArray b = json.fromJson(BooleanArray.class, game.mySimpleEncoder.decryptAsString(prefs.getString(game.mySimpleEncoder.encrypt("buyStates"))));
        if (b == null) {
            for (int i = 0; i < PRODUCT_COUNT; i++) {
                buyStates.add(false);
            }
        } else {
            buyStates = b;
        }
    }

    /**
     * Charges the wallet first; only if it accepts are the new balance and the bought flag saved
     * and an event fired with the index. With a balance of 150, buy(1) costs 100, leaves 50 and
     * marks entry 1 bought; buy(2) at 200 would then return false and change nothing.
     */
    public boolean buy(int index) {
        boolean bought = game.playerWalletHandler.remove(productPrices.get(index));
        if (bought) {
            game.playerWalletHandler.saveBalance();
            buyStates.set(index, true);
            saveBuyStatus();
            game.myRequestHandler.fireEvent(index);
            return true;
        } else {
            return false;
        }
    }

    public void saveBuyStatus() {
        prefs.putString(game.mySimpleEncoder.encrypt("buyStates"), game.mySimpleEncoder.encrypt(json.toJson(buyStates)));
        prefs.flush();
    }

    public Array<String> getProductNames() {
        return productNames;
    }

    public Array<String> getClassNames() {
        return classNames;
    }

    public IntArray getProductPrices() {
        return productPrices;
    }

    public BooleanArray getBuyStates() {
        return buyStates;
    }

    public int getPRODUCT_COUNT() {
        return PRODUCT_COUNT;
    }
}
