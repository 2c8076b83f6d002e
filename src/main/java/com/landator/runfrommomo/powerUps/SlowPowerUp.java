/*
 * Power-up that, once picked, colors every enemy light blue and lowers its maximum speed to 2 and
 * force to 3; destroy restores red, speed 4 and force 6. It changes no innocent or state flags.
 */
package com.landator.runfrommomo.powerUps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.landator.runfrommomo.Player;
import com.landator.runfrommomo.RunFromMomo;
import com.landator.runfrommomo.Vehicle;

/**
 * Turns all enemies light blue and slows them down until the power up ends.
 */

public class SlowPowerUp extends PowerUp {
    private Array<Vehicle> vehicles;
    private Player player;

    public SlowPowerUp(int x, int y, Array<Vehicle> vehicles, Player player, RunFromMomo game) {
        super(x, y, game);
        sprite.setColor(RunFromMomo.RD_LIGHT_BLUE);
        this.vehicles = vehicles;
        this.player = player;
    }


    @Override
    public void pick(float time) {
        // Repeat picks return early, so the vehicles are set only once and the pick time keeps its
        // first value.
        if (picked)
            return;
        sprite.setColor(Color.CLEAR);
        for (Vehicle v : vehicles) {
            v.setColor(RunFromMomo.RD_LIGHT_BLUE);
            v.setMaxSpeed(2f);
            v.setMaxForce(3f);
        }
        super.pick(time);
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
