/*
 * Power-up that, once picked, colors the player red and switches every enemy vehicle into a green,
 * fleeing, innocent and killable state, then reverses all of it in destroy. It works on the shared
 * vehicle list, so a vehicle added to that list after the pick is not changed by pick but is still
 * reset by destroy.
 */
package com.landator.runfrommomo.powerUps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.landator.runfrommomo.Player;
import com.landator.runfrommomo.RunFromMomo;
import com.landator.runfrommomo.Vehicle;

/**
 * Turns the player red and the enemies green; the enemies flee and can be killed
 * until the power up ends.
 */

public class FleeDiePowerUp extends PowerUp {
    private Array<Vehicle> vehicles;
    private Player player;

    public FleeDiePowerUp(int x, int y, Array<Vehicle> vehicles, Player player, RunFromMomo game) {
        super(x, y, game);
        sprite.setColor(RunFromMomo.RD_RED);
        this.vehicles = vehicles;
        this.player = player;
    }


    @Override
    public void pick(float time) {
        // Returns at once on repeat picks, so the vehicles and the recorded pick time are left
        // untouched.
        if (picked)
            return;
        sprite.setColor(Color.CLEAR);
        player.setColor(RunFromMomo.RD_RED);
        for (Vehicle v : vehicles) {
            v.setInnocent(true);
            v.setKillable(true);
            v.setColor(RunFromMomo.RD_GREEN);
            // Speed stays at 4 while the steering force drops to 2, the value destroy raises back
            // to 6.
            v.setMaxSpeed(4f);
            v.setMaxForce(2f);
            v.setCurrState(Vehicle.State.FLEE);
        }
        super.pick(time);
    }

    @Override
    public void destroy() {
        player.setColor(RunFromMomo.RD_GREEN);
        for (Vehicle v : vehicles) {
            v.setInnocent(false);
            v.setKillable(false);
            v.setColor(RunFromMomo.RD_RED);
            v.setMaxSpeed(4f);
            v.setMaxForce(6f);
            v.setCurrState(Vehicle.State.SEEK);
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        super.render(batch);
    }
}
