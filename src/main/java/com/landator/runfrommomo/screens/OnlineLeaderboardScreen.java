package com.landator.runfrommomo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landator.runfrommomo.Background;
import com.landator.runfrommomo.RunFromMomo;

/**
 * Shows online top scores by rank. The BACK key returns to the main menu.
 */
public class OnlineLeaderboardScreen implements Screen {

    private final RunFromMomo game;

    private Viewport viewport;  //The viewport manages the simulated view port size on any screen,so that our Ul with be consistent on any screen or resolution.
    private Stage stage;    // Holds the UI actors of the leaderboard.

    private Background background;



    public OnlineLeaderboardScreen(final RunFromMomo game){
        this.game = game;
        // Same 400 by 666.67 UI world as the other menu screens.
        viewport = new StretchViewport(RunFromMomo.UI_WIDTH,RunFromMomo.UI_HEIGHT);
        stage = new Stage(viewport,game.batch);

        //Start the background scrolling.
        background = new Background(game);
    }

    @Override
    public void show() {
        //Start listening to events from UI elements.
        Gdx.input.setInputProcessor(stage);
        //Back button will back to the menu, it ensures the use catches it if pressed.
        Gdx.input.setCatchBackKey(true);

        //Create a table that fills the screen so that we can position the title & buttons.
        Table table = new Table();
        table.setFillParent(true);
        //Position the table at the top (top right & top left is the default position).
        table.top();

        Label title = new Label("TOP 10 SCORES", game.skin, "title");
        table.row().pad(20f); //Place a row with padding over 20px.
        // The title spans 4 columns, while each score row uses 3 cells.
        table.add(title).colspan(4);    //Add the title at the top and span to cover 4 columns.

        // The row count comes from getMaxSC(), not from the title. getNames() and getScores() must
        // hold at least that many entries. The main menu calls callDataUpdate() each time it is
        // shown.
        for (int i = 0; i < game.onlineScoreHandler.getMaxSC(); i++) {
            table.row().pad(5f);
            table.add(new Label((i+1) + ". ", game.skin));   // Add labels for numbers positions.
            table.add(new Label("" + game.onlineScoreHandler.getNames().get(i), game.skin)); // Add labels for player names.
            table.add(new Label("" + game.onlineScoreHandler.getScores().get(i), game.skin)); // Add labels for scores.
        }

        stage.addActor(table);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.93333333f,0.93333333f,0.93333333f,1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.begin();
        background.render(game.batch);
        showScreamer();
        game.batch.end();

        //Poll keyboard events to detect if the back button was pressed and return back to main menu screen.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            // Releases the back key before switching screens. dispose runs after setScreen.
            Gdx.input.setCatchBackKey(false);
            game.setScreen(new MainMenuScreen(game));
            dispose();
        }

        stage.act(delta);
        stage.draw();

        game.audioHandler.playRandomScarySound(); // Play a random scary sound.
    }

    private void showScreamer(){
        // The cooldown counts whole seconds. showScreamerTime and the interval live on game, so
        // the cooldown carries across screens.
        if((System.currentTimeMillis() - game.showScreamerTime)/1000 < game.timeBetweenShowScreamer){ // There is a cooldown between showing screamer after previous one.
            return; // If cooldown is ongoing exit rendering part.
        }
        game.batch.setColor(Color.RED); //Making a red screamer
        // x centres the texture in the 400-unit width. y adds 250 before halving, raising it 125
        // units above centre, so height 200 gives y 358.3.
        game.batch.draw(
                game.momoTexture, // Needs to pass a Texture object.
                (RunFromMomo.UI_WIDTH - game.momoTexture.getWidth()) / 2f, // Calculate X axis so that it is in the middle.
                (RunFromMomo.UI_HEIGHT - game.momoTexture.getHeight() + 250f) / 2f // Calculate Y axis so that it is in the middle and moved up a bit.
        );
        game.batch.setColor(Color.WHITE); //Back to white color so that next drawings appear in their original color.

        // The screamer shows for one frame. This timestamp restarts the cooldown.
        game.showScreamerTime = System.currentTimeMillis();
    }

    @Override
    public void resize(int width, int height) {
        // true recentres the camera on the stage's world.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
        game.myRequestHandler.showBannerAd(false);
    }

    @Override
    public void resume() {
        game.myRequestHandler.showBannerAd(true);
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
