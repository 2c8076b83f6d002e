/*
 * Power-up that turns every enemy vehicle green, marks it innocent and puts it in the flee state
 * with a lower steering force; destroy restores red, not innocent, force 6 and the seek state.
 * Unlike the flee-and-kill variant, it leaves the player's color and the vehicles' killable flag
 * alone.
 */
package com.landator.runfrommomo.powerUps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.landator.runfrommomo.Player;
import com.landator.runfrommomo.RunFromMomo;
import com.landator.runfrommomo.Vehicle;

/**
 * Turns the enemies green and makes them flee from the player until the power up ends.
 */

public class FleePowerUp extends PowerUp {
    private Array<Vehicle> vehicles;
    private Player player;

    public FleePowerUp(int x, int y, Array<Vehicle> vehicles, Player player, RunFromMomo game) {
        super(x, y, game);
        sprite.setColor(RunFromMomo.RD_GREEN);
        this.vehicles = vehicles;
        this.player = player;
    }


    @Override
    public void pick(float time) {
        // A second pick is ignored, leaving the vehicles and the recorded pick time unchanged.
        if (picked)
            return;
        // Drawing the pickup sprite in a clear color hides it while the object stays alive until
        // its duration runs out.
        sprite.setColor(Color.CLEAR);
        for (Vehicle v : vehicles) {
            v.setInnocent(true);
            v.setColor(RunFromMomo.RD_GREEN);
            v.setMaxSpeed(4f);
            v.setMaxForce(2f);
            v.setCurrState(Vehicle.State.FLEE);
        }
        super.pick(time);
    }

    @Override
    public void destroy() {
        for (Vehicle v : vehicles) {
            v.setInnocent(false);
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
