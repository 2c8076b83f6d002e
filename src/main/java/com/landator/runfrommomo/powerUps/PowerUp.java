/*
 * Base class for collectible power-ups: it draws a square sprite centred on a point, records the
 * time of the first pick, plays the pick sound and counts the pickup in the stats, and reports
 * when the duration has elapsed. Subclasses change the enemies in pick and undo that change in
 * destroy.
 */
package com.landator.runfrommomo.powerUps;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.landator.runfrommomo.RunFromMomo;

public class PowerUp {
    final RunFromMomo game;

    public Vector2 s;
    public int r;

    protected int duration;
    protected boolean picked;
    protected float pickTime;

    protected boolean shouldDestroy;

    protected Sprite sprite;

    /**
     * The sprite is 2r by 2r, so 4 by 4 for r = 2, with its lower-left corner at s minus r, which
     * makes s its centre.
     */
    public PowerUp(int x, int y, RunFromMomo game) {
        this.game = game;
        s = new Vector2(x, y);
        r = 2;
        duration = 3;
        picked = false;
        shouldDestroy = false;
        sprite = new Sprite(game.resourceTexture);
        sprite.setSize(r * 2, r * 2);
        sprite.setOriginCenter();
        sprite.setPosition(s.x - r, s.y - r);
    }

    public void render(SpriteBatch batch) {
        sprite.setPosition(s.x - r, s.y - r);
        sprite.draw(batch);
    }

    public int getDuration() {
        return duration;
    }

    public void pick(float time) {
        if (!picked) {
            picked = true;
            game.audioHandler.playPuPicked();
            game.statsHandler.powerUpCollected();
            pickTime = time;
        }
    }

    public boolean isPicked() {
        return picked;
    }

    /**
     * A pickTime of 0 counts as not picked. The check is strict: picked at 10 with duration 3,
     * time 13 gives false and 13.1 gives true.
     */
    public boolean shouldDestroy(float time) {
        if (pickTime == 0)
            return false;
        if (time - pickTime > duration) {
            shouldDestroy = true;
            return true;
        }
        return false;
    }

    public void setShouldDestroy(boolean shouldDestroy) {
        this.shouldDestroy = shouldDestroy;
    }

    public boolean getShouldDestroy() {
        return shouldDestroy;
    }

    public void destroy() {

    }


}
