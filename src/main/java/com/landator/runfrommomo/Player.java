/*
 * Models the player as a circle of radius r centered at s, drawn as a tinted square sprite of side
 * 2r. Both overlaps methods treat the other object as a circle with its own s and r, and report
 * contact including edges that just touch.
 */
package com.landator.runfrommomo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.landator.runfrommomo.powerUps.PowerUp;

public class Player {
    final RunFromMomo game;

    public Vector2 s;
    private Sprite sprite;
    public int r;


    public Player(final RunFromMomo game) {
        this.game = game;
        // Starts at the center of the G_WIDTH by G_HEIGHT play area.
        s = new Vector2(RunFromMomo.G_WIDTH / 2, RunFromMomo.G_HEIGHT / 2);

        r = 6;
        sprite = new Sprite(game.playerTexture);
        sprite.setSize(r * 2, r * 2);
        sprite.setColor(RunFromMomo.RD_GREEN);
        sprite.setOriginCenter();
        // The offset by r makes s the sprite's center rather than its bottom-left corner.
        sprite.setPosition(s.x-r, s.y-r);
    }

    public void render(SpriteBatch batch) {
        // Repositions on every draw, because s is public and may change between frames.
        sprite.setPosition(s.x-r, s.y-r);
        sprite.draw(batch);
    }



    public boolean overlaps(Vehicle vehicle) {
        //Real Circle Collision
        float x1 = s.x;
        float y1 = s.y;
        float x2 = vehicle.s.x;
        float y2 = vehicle.s.y;
        // Compares squared distances to skip a sqrt. Touching counts: with r = 6 and vehicle.r =
        // 10, positions exactly 16 apart give 256 against 256 and return true.
        float realDistSq = (x1 - x2)*(x1 - x2) + (y1 - y2)*(y1 - y2);
        float edgeDistSq = (r + vehicle.r)*(r + vehicle.r);
        return realDistSq <= edgeDistSq;
    }



    public boolean overlaps(PowerUp up) {
        //Real Circle Collision
        float x1 = s.x;
        float y1 = s.y;
        float x2 = up.s.x;
        float y2 = up.s.y;
        float realDistSq = (x1 - x2)*(x1 - x2) + (y1 - y2)*(y1 - y2);
        // Same squared-distance test as for vehicles, using the power-up's radius.
        float edgeDistSq = (r + up.r)*(r + up.r);
        return realDistSq <= edgeDistSq;
    }

    public void setColor(Color color) {
        sprite.setColor(color);
    }
}
