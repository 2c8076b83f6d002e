package com.landator.runfrommomo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landator.runfrommomo.Background;
import com.landator.runfrommomo.Hud;
import com.landator.runfrommomo.Player;
import com.landator.runfrommomo.RunFromMomo;
import com.landator.runfrommomo.Vehicle;
import com.landator.runfrommomo.powerUps.FleeDiePowerUp;
import com.landator.runfrommomo.powerUps.PowerUp;

import java.lang.reflect.Constructor;

/**
 * Single round of play: spawns enemies every 5 seconds and power-ups every 5 to 10 seconds, moves
 * the player to the last touch point, and ends the round when a non-innocent vehicle touches the
 * player.
 */
public class GameScreen implements Screen {

    private final RunFromMomo game;

    private Hud hud;

    /**
     * Only RUNNING advances the world. PAUSED and GAME_OVER still render the last frame.
     */
    private GameState gameState = GameState.RUNNING; // Default state is RUNNING.

    // --------------------
    private OrthographicCamera camera;
    private Viewport viewport;
    /**
     * Holds the last touch in world units. It is not cleared on release, so the player stays where
     * the finger left, and it starts at (0, 0) until the first touch.
     */
    private Vector3 touchPosV3;  // Store x/y coordinates from user's touch position.
    // --------------------
    private Array<Vehicle> vehicles; // Contain all vehicles (innocent and enemy cars) in the game world.
    private Array<PowerUp> powerUps; // Contain all power-ups in the game world.
    /**
     * Lets the 5-second enemy spawn fire once per whole second, not on every frame within that
     * second.
     */
    private IntArray secSpawned; // Store values of every second that a vehicle (enemy car) has been spawned.
    /**
     * checkerTime counts seconds since the last power-up spawn. randomNum is the threshold to
     * pass: 5 at first, then a random whole number from 5 to 10.
     */
    private float checkerTime, randomNum; // Checker time is between 0-randomNum (5-10 seconds).
    //---------------------
    private Player player;
    private Background background;
    /**
     * Elapsed running time in seconds doubles as the score. Its truncated value is paid into the
     * wallet on game over.
     */
    private float currScore;

    // Store power-ups that have been bought in the store.
    // The ones bought are available to trigger them after they've been picked up.
    private Array<String> boughtItemsClassNames;


    /**
     * Swaps the menu theme for the game theme, so this screen is meant to be created when leaving
     * the menu.
     */
    public GameScreen(final RunFromMomo game) {
        this.game = game;

        game.audioHandler.stopMenu();     // Stop playing the menu theme song.
        game.audioHandler.playGame();     // Play the game theme song.

        hud = new Hud(this.game);


        // Initialize camera to have a consistent experience no matter the screen or device.
        camera = new OrthographicCamera();
        // The world is 100 by 166.67 units, a 3:5 portrait ratio stretched to fill any screen. The
        // spawn ranges 0..100 and 0..166 match it.
        viewport = new StretchViewport(RunFromMomo.G_WIDTH, RunFromMomo.G_HEIGHT, camera);
        // Same size as the viewport, so the camera starts centred on the world.
        camera.setToOrtho(false, RunFromMomo.G_WIDTH, RunFromMomo.G_HEIGHT);

        touchPosV3 = new Vector3();
        vehicles = new Array<Vehicle>();
        powerUps = new Array<PowerUp>();
        secSpawned = new IntArray();
        checkerTime = 0;
        randomNum = 5;
        // Create the player.
        player = new Player(this.game);
        //Start the background scrolling.
        background = new Background(game, true);

        boughtItemsClassNames = new Array<String>();
        // Must run after the list is created, because the spawn chance per power-up depends on how
        // many names it collects.
        initBought();
        currScore = 0;
    }

    /** Go through the PowerUps list provided in the game shop. If the player has
     *  bought a specific type of powerup, its class name is stored in the boughtItemsClassNames array.
     */
    private void initBought(){
        // Buy states and class names are read by the same index, so the shop lists must stay
        // aligned and hold at least getPRODUCT_COUNT() entries.
        for(int i = 0; i < game.shopHandler.getPRODUCT_COUNT(); i++){
            if(game.shopHandler.getBuyStates().get(i)){
                boughtItemsClassNames.add(game.shopHandler.getClassNames().get(i));
            }
        }
    }

    /** Spawn a new enemy so it doesn't hit the player after its creation. */
    private void spawnEnemy(){
        // Example: radius 5 gives a 30-unit keep-out distance on each axis.
        int allowDist = player.r * 6; // Space to be left for the player depending on radius.
        int rand1 = MathUtils.random(0, 100);
        int rand2 = MathUtils.random(0, 166);
        int xDist = Math.abs(rand1 - (int)player.s.x);
        int yDist = Math.abs(rand2 - (int)player.s.y);

        /* If the distance between the new enemy and the player is less than the allowable space
         * to be left for the player, alter the new enemy's position.
         */
        if (xDist < allowDist && yDist < allowDist) {
            int alteredRandTop = rand1;
            // A spawn at exactly the player's coordinate takes the else branch and is pushed in
            // the positive direction.
            if (rand1 - (int)player.s.x < 0) {
                alteredRandTop -= allowDist-xDist;
            }
            else {
                alteredRandTop += allowDist-xDist;
            }

            int alteredRandBot = rand2;
            if (rand2 - (int)player.s.y < 0) {
                alteredRandBot -= allowDist-yDist;
            }
            else {
                alteredRandBot += allowDist-yDist;
            }
            rand1 = alteredRandTop;
            rand2 = alteredRandBot;
        }
        vehicles.add(new Vehicle(rand1, rand2, 4, game,vehicles)); // Add an enemy car.
    }

    /** Spawn a new PowerUp so it doesn't hit the player after spawning. */
    private void spawnPowerUp(){
        // Power-ups keep half the enemy margin and are pushed out the same way.
        int allowDist = player.r * 3;
        int rand1 = MathUtils.random(0, 100);
        int rand2 = MathUtils.random(0, 166);
        int xDist = Math.abs(rand1 - (int)player.s.x);
        int yDist = Math.abs(rand2 - (int)player.s.y);
        if (xDist < allowDist && yDist < allowDist) {
            int alteredRandTop = rand1;
            if (rand1 - (int)player.s.x < 0) {
                alteredRandTop -= allowDist-xDist;
            }
            else {
                alteredRandTop += allowDist-xDist;
            }
            int alteredRandBot = rand2;
            if (rand2 - (int)player.s.y < 0) {
                alteredRandBot -= allowDist-yDist;
            }
            else {
                alteredRandBot += allowDist-yDist;
            }
            rand1 = alteredRandTop;
            rand2 = alteredRandBot;

        }
        float rand3 = MathUtils.random(0, 1f);
        //the chance for all PU's to spawn depends on the amount of items bought in the store
        float chance = 1f / boughtItemsClassNames.size;
        float altChance = chance;

        // Cumulative thresholds pick one item. With 4 items the thresholds are 0.25, 0.5, 0.75 and
        // 1, so rand3 0.6 selects index 2.
        for (int i = 0; i < boughtItemsClassNames.size; i++) {
            if (rand3 < altChance) {

                // The lookup uses the runtime classes of vehicles, player and game. Each power-up
                // therefore needs a public constructor with exactly those parameter types, and the
                // stored names must be fully qualified.
                try {
                    // Every power-up class is created through a constructor taking (x, y, vehicles, player, game).
                    Constructor constructor =  Class.forName(boughtItemsClassNames.get(i)).
                            getConstructor(int.class,int.class,vehicles.getClass(),player.getClass(), game.getClass());
                    powerUps.add((PowerUp) constructor.newInstance(rand1, rand2,vehicles,player,game));
                }
                catch (Exception e){
                    // A failure only logs. No power-up spawns this time, and the break still ends
                    // the loop.
                    System.out.println("error" + e);
                }
                break;
            }
            altChance += chance; //If we don't generate one Item,we must increment the chance to spawn
        }

    }

    /**
     *
     * @param delta Time of frame render
     * This method returns the boolean value that you should spawn PowerUp or not
     * This method depends on time between last spawned PowerUp and random-generated second
     */
    private boolean isPUSpawnNeeded(float delta){
        //if it is higher than random-generated number of seconds spawn PowerUp
        if(checkerTime > randomNum){
            // The timer restarts from zero, and the triggering frame adds no delta.
            randomNum = MathUtils.random(5,10);
            checkerTime = 0;
            return true;
        }
        //add second to checker
        checkerTime += delta;
        return false;
    }

    /** Handle user touch inputs to control the position of the player sprite. */
    private void handleInput(float delta) {
        if (Gdx.input.isTouched()) {
            touchPosV3.set(Gdx.input.getX(), Gdx.input.getY(), 0f);
            // Converts screen pixels, whose y grows downward, into world units through the
            // stretched viewport.
            viewport.unproject(touchPosV3);
        }
    }

    /** Animate the different components of the game aside from the rendering of the SpriteBatch. */
    private void update(float delta) {
        currScore += delta;
        hud.updateScore(currScore);
        background.update(currScore);

        // Do this every 5 seconds.
        if ((int)currScore%5 == 0 && !secSpawned.contains((int)currScore)) {
            secSpawned.add((int) currScore);
            spawnEnemy();  // Create a new enemy
            game.audioHandler.playEnemySpawned();   // Play spawn sound effect.
        }
        // Check if new PowerUp need to spawn
        if(isPUSpawnNeeded(delta)){
            spawnPowerUp();
            game.audioHandler.playPuSpawned();
        }

        handleInput(delta);     // Have the user mobile commands to animate the sprite on touch.
        // The player jumps straight to the touch point each frame, with no movement speed.
        player.s.x = touchPosV3.x;
        player.s.y = touchPosV3.y;

        //Updating enemy Vehicles
        for (int i = vehicles.size-1; i >= 0; i--) {
            // Let all onscreen cars react to the player movements.
            vehicles.get(i).update(delta, new Vector2(touchPosV3.x, touchPosV3.y));
            // Check if enemy caused GAME OVER.
            if (!vehicles.get(i).isInnocent() && player.overlaps(vehicles.get(i))) {   // Lose the game
                // GAME_OVER stops update from the next render on. The hud overlay is drawn over
                // the frozen scene.
                gameState = GameState.GAME_OVER;
                //updating player's wallet
                game.playerWalletHandler.add((int) currScore);
                game.playerWalletHandler.saveBalance();
                //end game in the stats handler and commit kills stat
                game.statsHandler.gameEnded((int)currScore);
                hud.showGameOver(this, currScore);
                break;  // The round ends once, even when more enemies touch the player this frame.
            }
            // Check if enemy car was destroyed.
            if (vehicles.get(i).isKillable()) {
                if ( player.overlaps(vehicles.get(i)) ) {
                    game.audioHandler.playEnemyDestroyed();
                    // The loop runs from the end, so removing index i does not skip the next
                    // vehicle visited.
                    vehicles.removeIndex(i);
                    game.statsHandler.enemyKilled(); //normally the only way to kill enemy is to have "flee and die" pu on, so we can update killed enemies and dont care about the version of pu
                    // Each kill consumes the first picked FleeDiePowerUp. The class test is exact,
                    // so subclasses are not matched.
                    for(int j =0; j < powerUps.size; j++)
                        if(powerUps.get(j).isPicked() && powerUps.get(j).getClass() == FleeDiePowerUp.class) {
                            powerUps.get(j).destroy();
                            powerUps.removeIndex(j);
                            break;
                        }
                }
            }
        }

        //Updating PowerUps
        for(int i = powerUps.size-1; i>=0; i--){
            //if player overlaps with PowerUp, it should be picked
            if(player.overlaps(powerUps.get(i)))
                powerUps.get(i).pick(currScore);

            //we should check if PowerUp should be despawned or not
            if(powerUps.get(i).shouldDestroy(currScore)){
                //if 3 or more same PUs exist, we shouldn't call destroy on it
                int repeats =0;
                for(PowerUp pup: powerUps)
                    if(pup.getClass() == powerUps.get(i).getClass())
                        repeats++;

                // repeats includes this power-up itself. destroy() is skipped while 3 or more of
                // the same class exist, but the entry is still removed.
                if(repeats < 3)
                    powerUps.get(i).destroy();
                powerUps.removeIndex(i);
            }
        }
    }

    @Override
    public void render(float delta) {
        // Animate the sprites if the game is running.
        if (gameState == GameState.RUNNING) {
            update(delta);
        }

        // If the state is paused or game_over, then the sprites don't change position.
        // Don't perform the update logic, but do still render using the SpriteBatch.
        Gdx.gl.glClearColor(0.93333333f,0.93333333f,0.93333333f,1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        game.batch.setProjectionMatrix(viewport.getCamera().combined);
        // Draw order sets layering: background, then player, then vehicles, with power-ups on top.
        game.batch.begin();

        background.render(game.batch);
        player.render(game.batch);
        // Render all enemy vehicles.
        for (Vehicle v: vehicles) {
            v.render(game.batch);
        }
        //render all powerUps
        for (PowerUp pu: powerUps){
            pu.render(game.batch);
        }

        // The batch must end before the hud stage draws, since the stage runs its own begin and
        // end.
        game.batch.end();
        // tell the hud to draw itself
        hud.stage.draw();
        // Acting after drawing means hud changes appear on the next frame.
        hud.stage.act(delta);

        game.audioHandler.playRandomScarySound();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
    }

    @Override
    public void pause() {
        // GAME_OVER is final. Pausing and resuming never leave it.
        if (gameState != GameState.GAME_OVER) {
            gameState = GameState.PAUSED;
        }
    }

    @Override
    public void resume() {
        if (gameState != GameState.GAME_OVER) {
            gameState = GameState.RUNNING;
        }
    }

    @Override
    public void dispose () {
        hud.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void show() {
        // Hides the banner ad during play and preloads an interstitial ad.
        game.myRequestHandler.showBannerAd(false);
        game.myRequestHandler.loadINTRAd();
    }


    public enum GameState {
        RUNNING, GAME_OVER, PAUSED
    }
}
