/*
 * Holds one sprite of the game's background texture, stretched to the UI size, which is drawn with
 * the batch passed to render and can be tinted through setColor.
 */
package com.landator.runfrommomo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

public class Background {
    private Sprite sprite;
    final RunFromMomo game;

    public Background(final RunFromMomo game) {
        this.game = game;
        sprite = new Sprite(game.backgroundTexture);
        sprite.setSize(RunFromMomo.UI_WIDTH, RunFromMomo.UI_HEIGHT);
        sprite.setPosition(0,0);
    }

    public Background(final RunFromMomo game, boolean randomOffset) {
        this.game = game;
        sprite = new Sprite(game.backgroundTexture);
        sprite.setSize(RunFromMomo.UI_WIDTH, RunFromMomo.UI_HEIGHT);
        if (randomOffset) {
            // The random offset moves the full-size sprite left by up to 300 units and down by up
            // to 500 units from the origin.
            sprite.setPosition(MathUtils.random(-300f, 0f),
                    MathUtils.random(-500f, 0f));
        }else {
            sprite.setPosition(0, 0);
        }
    }

    public void update(float delta) {

    }

    public void render(SpriteBatch batch) {
        sprite.draw(batch);
    }

    public void setColor(Color c) {
        sprite.setColor(c);
    }
}
