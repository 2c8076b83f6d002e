/*
 * Power-up that, once picked, colors every enemy blue and sets its maximum speed and force to
 * zero; destroy restores red, speed 4 and force 6, but does not touch any state flag.
 */
package com.landator.runfrommomo.powerUps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.landator.runfrommomo.Player;
import com.landator.runfrommomo.RunFromMomo;
import com.landator.runfrommomo.Vehicle;

/**
 * Turns all enemies in ice blue color and freezes them
 */

public class FreezePowerUp extends PowerUp {
    private Array<Vehicle> vehicles;
    private Player player;

    public FreezePowerUp(int x, int y, Array<Vehicle> vehicles, Player player, RunFromMomo game) {
        super(x, y, game);
        sprite.setColor(RunFromMomo.RD_BLUE);
        this.vehicles = vehicles;
        this.player = player;

    }

    @Override
    public void pick(float time) {
        // Here the superclass pick runs first and there is no early return, so each call applies
        // the vehicle changes again; the pick time is still set only by the first call.
        super.pick(time);
        sprite.setColor(Color.CLEAR);
        for (Vehicle v : vehicles) {
            v.setColor(RunFromMomo.RD_BLUE);
            v.setMaxSpeed(0f);
            v.setMaxForce(0f);
            v.v.scl(0.5f);
        }
    }

    @Override
    public void destroy() {
        for (Vehicle v : vehicles) {
            v.setColor(RunFromMomo.RD_RED);
            v.setMaxSpeed(4f);
            v.setMaxForce(6f);
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        super.render(batch);
    }
}
