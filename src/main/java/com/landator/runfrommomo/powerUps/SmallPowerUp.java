/*
 * Power-up that, once picked, colors every enemy orange, marks it innocent and sets its size to 2;
 * destroy returns red, not innocent and size 4. Speed, force and state are left as they were.
 */
package com.landator.runfrommomo.powerUps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.landator.runfrommomo.Player;
import com.landator.runfrommomo.RunFromMomo;
import com.landator.runfrommomo.Vehicle;

/**
 * Turns all enemies orange, shrinks them and marks them innocent until the power up ends.
 */

public class SmallPowerUp extends PowerUp {
    private Array<Vehicle> vehicles;
    private Player player;

    public SmallPowerUp(int x, int y, Array<Vehicle> vehicles, Player player, RunFromMomo game) {
        super(x, y, game);
        sprite.setColor(RunFromMomo.RD_ORANGE);
        this.vehicles = vehicles;
        this.player = player;

    }


    @Override
    public void pick(float time) {
        // The guard keeps later picks from resetting the vehicles or the recorded pick time.
        if (picked)
            return;
        sprite.setColor(Color.CLEAR);
        for (Vehicle v : vehicles) {
            v.setColor(RunFromMomo.RD_ORANGE);
            v.setInnocent(true);
            v.setSize(2);
        }
        super.pick(time);
    }

    @Override
    public void destroy() {
        // Destroy writes fixed values rather than saved ones, so any size other than 4 that a
        // vehicle had before the pick is not restored.
        for (Vehicle v : vehicles) {
            v.setColor(RunFromMomo.RD_RED);
            v.setInnocent(false);
            v.setSize(4);
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        super.render(batch);
    }
}
