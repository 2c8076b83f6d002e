package com.landator.runfrommomo.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Drawable that stretches an internal image over the area it is asked to fill, tinted with a
 * colour given as 0-255 components, e.g. a see-through veil behind a panel.
 */
public class BackgroundColor extends BaseDrawable {
    private final Texture texture;
    private final Color color = new Color(Color.WHITE);

    public BackgroundColor(String internalPath) {
        texture = new Texture(Gdx.files.internal(internalPath));
    }

    public void setColor(int r, int g, int b, int a) {
        color.set(r / 255f, g / 255f, b / 255f, a / 255f);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        // The batch alpha carries the table's own fade; the previous colour is restored after.
        float previous = batch.getPackedColor();
        batch.setColor(color.r, color.g, color.b, color.a * batch.getColor().a);
        batch.draw(texture, x, y, width, height);
        batch.setPackedColor(previous);
    }
}
