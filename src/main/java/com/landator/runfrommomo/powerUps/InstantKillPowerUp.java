/*
 * Power-up whose pick removes the last vehicle from the shared enemy list at once and leaves
 * nothing to undo, so destroy is empty.
 */
package com.landator.runfrommomo.powerUps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.landator.runfrommomo.Player;
import com.landator.runfrommomo.RunFromMomo;
import com.landator.runfrommomo.Vehicle;

/**
 * Removes the last enemy as soon as it is picked.
 */
public class InstantKillPowerUp extends PowerUp {
    private Array<Vehicle> vehicles;
    private Player player;

    public InstantKillPowerUp(int x, int y, Array<Vehicle> vehicles,
                              Player player, RunFromMomo game) {
        super(x, y, game);
        // A duration of 0 makes shouldDestroy report true as soon as any time has passed since the
        // pick.
        duration = 0;
        sprite.setColor(Color.BLACK);
        this.vehicles = vehicles;
        this.player = player;
    }

    @Override
    public void pick(float time) {
        // Without this guard a second call would pop another vehicle.
        if (picked)
            return;
        sprite.setColor(Color.CLEAR);
        vehicles.pop();
        super.pick(time);
    }

    @Override
    public void render(SpriteBatch batch) {
        super.render(batch);
    }

    @Override
    public void destroy() {

    }
}
