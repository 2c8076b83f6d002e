package com.landator.runfrommomo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Steering agent that seeks or flees a target, keeps its distance from the others in the shared
 * list, and wraps around the world edges.
 */
public class Vehicle {

    public enum State{
        SEEK, FLEE ;
    }

    private State currState;

    final RunFromMomo game;
    public Vector2 s; // position
    public Vector2 v; // velocity
    public Vector2 a; // acceleration
    private float maxForce; // Maximum steering force
    private float maxSpeed; // Maximum speed
    public int r; // radius

    private boolean innocent, killable;
    private Array<Vehicle> vehicles;
    private Sprite sprite;


    /**
     * The list is kept by reference and includes this vehicle itself; separate() skips it through
     * the d > 0 check.
     */
    public Vehicle(int startX, int startY, int radius, RunFromMomo game, Array<Vehicle> vehicles) {

        this.game = game;
        this.vehicles = vehicles;
        s = new Vector2(startX, startY);
        v = new Vector2();
        a = new Vector2();
        maxForce = 4;
        maxSpeed = 6;
        this.r = radius;
        currState = State.SEEK;
        innocent = false;
        killable = false;

        sprite = new Sprite(game.enemyTexture);
        // For example, r = 2 gives a 6 x 8 sprite in game units.
        sprite.setSize(radius * 3, radius * 4); // Note: set size according to enemy sprite
        sprite.setColor(RunFromMomo.RD_RED);
        sprite.setOriginCenter();
        sprite.setPosition(s.x - radius, s.y - radius);
    }

    /**
     * The target vector is overwritten by seek/flee, so callers must pass one they don't need
     * afterwards.
     */
    public void update(float delta, Vector2 target) {

        //Updating position based on velocity
        v.add(a.scl(delta));
        // Velocity is added without delta, so it is in units per frame.
        s.add(v);
        a.setZero();

        //Updating acceleration based on the current state
        switch (currState) {
            case SEEK:
                seek(target);
                separate();
                wrapBorders();
                break;
            case FLEE:
                flee(target);
                separate();
                clampSpeedOnScreenEdge();
                wrapBorders();
                break;
            default:
                seek(target);
                separate();
                wrapBorders();
                break;
        }
    }

    public void render(SpriteBatch spriteBatch) {

        // v.angle() is in degrees counter-clockwise from +x, so moving straight up (90°) gives
        // rotation 0.
        sprite.setRotation(v.angle() - 90);
        sprite.setPosition(s.x - r, s.y - r);
        sprite.draw(spriteBatch);
    }

    public void applyForce(Vector2 force) {
        a.add(force);
    }

    // A method that calculates a steering force towards a target
    // STEER = DESIRED MINUS VELOCITY
    public void seek(Vector2 target) {

        target.sub(s);
        // The desired is pointing towards the target at maximum speed
        target.nor();
        target.scl(maxSpeed);
        // Steering = Desired minus Velocity
        target.sub(v);
        //Limit Steering Force
        target.limit(maxForce);
        applyForce(target);

    }

    /**
     * Same steering as seek, then negated, so the force points away from the target and is still
     * at most maxForce.
     */
    public void flee(Vector2 target) {

        target.sub(s);
        target.nor();
        target.scl(maxSpeed);
        target.sub(v);
        target.limit(maxForce);
        target.scl(-1f);
        applyForce(target);
    }

    // Separation
    // Method checks for nearby vehicles and steers away
    public void separate() {

        // For example, r = 2 gives 200 units, twice G_WIDTH, so nearly every other vehicle is
        // counted.
        float desiredSeparation = r * 100;

        Vector2 steer = new Vector2(0.0f, 0.0f);
        int count = 0;
        // For every boid in the system, check if it's too close
        Vector2 thisPosition = new Vector2(s);
        for (Vehicle other : vehicles) {
            // Calculate distance from current boid to boid we're looking at
            float d = thisPosition.dst(other.s);
            // If this is a fellow boid and it's too close, move away from it
            if ((d > 0) && (d < desiredSeparation)) {
                // Calculate vector pointing away from neighbor
                Vector2 diff = new Vector2(thisPosition);
                diff.sub(other.s);
                diff.nor();
                // Nearer neighbours push harder: d = 5 weights 0.2, d = 50 weights 0.02.
                diff.scl(1.0f / d); // Weight by distance
                steer.add(diff);
                count++; // Keep track of how many
            }
        }
        if (count > 0) {
            steer.nor();
            steer.scl(maxSpeed);
            steer.sub(v);
            // Capped at a tenth of maxForce (0.4 by default), so seeking or fleeing dominates.
            steer.limit(maxForce / 10.0f);
            applyForce(steer);
        }

    }

    public void wrapBorders() {

        // A vehicle fully past one edge reappears just beyond the opposite edge. With r = 2, x <
        // -2 becomes x = 102.
        if (s.x < -r) s.x = RunFromMomo.G_WIDTH + r;
        if (s.y < -r) s.y = RunFromMomo.G_HEIGHT + r;
        if (s.x > RunFromMomo.G_WIDTH + r) s.x = -r;
        if (s.y > RunFromMomo.G_HEIGHT + r) s.y = -r;
    }

    /**
     * Caps only components above 1; negative speeds are left unchanged.
     */
    public void slowDownOnScreenEdge() {

        if (s.x < -r) if (v.x > 1) v.x = 1;
        if (s.y < -r) if (v.y > 1) v.y = 1;

        if (s.x > RunFromMomo.G_WIDTH + r) if (v.x > 1) v.x = 1;
        if (s.y > RunFromMomo.G_HEIGHT + r) if (v.y > 1) v.y = 1;
    }

    /**
     * Clamps each velocity component to [-1, 1] only while the vehicle is more than r outside the
     * world. In FLEE this runs before wrapBorders moves it back.
     */
    public void clampSpeedOnScreenEdge() {

        if (s.x < -r) {
            if (v.x > 1) v.x = 1;
            else if (v.x < -1) v.x = -1;
        }
        if (s.y < -r) {
            if (v.y > 1) v.y = 1;
            else if (v.y < -1) v.y = -1;
        }

        if (s.x > RunFromMomo.G_WIDTH + r) {
            if (v.x > 1) v.x = 1;
            else if (v.x < -1) v.x = -1;
        }
        if (s.y > RunFromMomo.G_HEIGHT + r) {
            if (v.y > 1) v.y = 1;
            else if (v.y < -1) v.y = -1;
        }
    }

    public State getCurrState() {
        return currState;
    }

    public void setCurrState(State currState) {
        this.currState = currState;
    }

    public float getMaxForce() {
        return maxForce;
    }

    public void setMaxForce(float maxForce) {
        this.maxForce = maxForce;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public boolean isInnocent() {
        return innocent;
    }

    public void setInnocent(boolean innocent) {
        this.innocent = innocent;
    }

    public void setColor(Color color) {
        sprite.setColor(color);
    }

    public boolean isKillable() {
        return killable;
    }

    public void setKillable(boolean killable) {
        this.killable = killable;
    }

    /**
     * Keeps the 3:4 sprite proportions. r also drives separation distance and wrap margins.
     */
    public void setSize(int r) {
        this.r = r;
        sprite.setSize(r * 3, r * 4);
    }

}
