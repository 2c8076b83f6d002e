package com.landator.runfrommomo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landator.runfrommomo.Background;
import com.landator.runfrommomo.RunFromMomo;

/**
 * Main menu: shows credits and stat levels, and switches to the game, high score, online score and
 * shop screens.
 */
public class MainMenuScreen implements Screen {

    private final RunFromMomo game;

    private Viewport viewport;  //The viewport manages the simulated view port size on any screen,so that our Ul with be consistent on any screen or resolution.
    private Stage stage;    // Holds the UI actors of the menu.

    private Background background;



    /**
     * Only the viewport, stage and background are built here. The widgets are created in show().
     */
    public MainMenuScreen(final RunFromMomo game) {
        this.game = game;
        viewport = new StretchViewport(RunFromMomo.UI_WIDTH,RunFromMomo.UI_HEIGHT);
        stage = new Stage(viewport,game.batch);

        //Start the background scrolling.
        background = new Background(game);
    }

    @Override
    public void show() {
        if (game.audioHandler.isSoundEnabled()) {
            // The menu theme starts only when sound is enabled.
            game.audioHandler.playMenu();     // Start playing the menu screen theme.
        }
        game.myRequestHandler.showBannerAd(true);

        //update leaderboard
        game.onlineScoreHandler.callDataUpdate();

        Gdx.input.setInputProcessor(stage);
        Table creditsTable = new Table();
        creditsTable.setFillParent(true);
        // Three full-screen tables overlay each other: credits top right, stats top left and
        // buttons centred.
        creditsTable.top().right();

        // Create "credits: No."
        creditsTable.add(new Label("Credits: " + game.playerWalletHandler.getBalance(), game.skin, "credits"))
                .pad(15f, 0, 0, 20f)
                .align(Align.right);

        Table statsTable = new Table();
        statsTable.setFillParent(true);
        statsTable.top().left().pad(15f, 20f, 0, 0);

        statsTable.add(new Label("Survivor: " + game.statsHandler.getSurviverLvl(), game.skin, "stats"))
                .align(Align.left);
        statsTable.row();
        statsTable.add(new Label("Collector: " + game.statsHandler.getCollectorLvl(), game.skin, "stats"))
                .align(Align.left);
        statsTable.row();
        statsTable.add(new Label("Killer: " + game.statsHandler.getKillerLvl(), game.skin, "stats"))
                .align(Align.left);


        Table buttonTable = new Table();
        buttonTable.setFillParent(true);
        buttonTable.center();

        TextButton playButton = new TextButton("Play", game.skin, "play_button");

        TextButton highScoreButton = new TextButton("High score", game.skin, "menu_button");
        TextButton onlineScoreButton = new TextButton("Online score", game.skin, "menu_button");


        TextButton shopButton = new TextButton("Shop", game.skin, "menu_button"); // Adding the shop button

        // This button toggle the audio.
        TextButton audioButton = new TextButton("Sound: " + (game.audioHandler.isSoundEnabled() ? "On" : "Off") , game.skin, "sound_button");
        // The checked state is the inverse of sound enabled. It is set before the audio listener
        // is attached, so this programmatic change does not toggle sound.
        if (game.audioHandler.isSoundEnabled()) {
            audioButton.setChecked(false);      // Sound is on, so the button is not checked.
        }
        else {
            audioButton.setChecked(true);       // Sound is off, so the button is checked.
        }

        //Make some padding so that the text inside the buttons get some more padding (><)

        playButton.getLabelCell().pad(10f);

        highScoreButton.getLabelCell().pad(10f);
        onlineScoreButton.getLabelCell().pad(10f);


        shopButton.getLabelCell().pad(10f);
        audioButton.getLabelCell().pad(10f);

        // The online score button has the largest cell size, so its width is used for all buttons.
        float openingButtonPrefWidth = onlineScoreButton.getCells().get(0).getPrefWidth();
        playButton.getCells().get(0).width(openingButtonPrefWidth);
        highScoreButton.getCells().get(0).width(openingButtonPrefWidth);
        onlineScoreButton.getCells().get(0).width(openingButtonPrefWidth);

        shopButton.getCells().get(0).width(openingButtonPrefWidth);
        audioButton.getCells().get(0).width(openingButtonPrefWidth);



        // ======, ======, ======, =====, CHANGE SCREEN listeners, ======, ======, ======, ======
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // setScreen hides this screen and shows the new one, and dispose afterwards frees
                // this stage. The GameScreen constructor swaps the menu theme for the game theme.
                game.setScreen(new GameScreen(game));
                dispose();
            }
        });
        // Swap screens and clean up memory.
        highScoreButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new HighScoreScreen(game));
                dispose();
            }
        });
        onlineScoreButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new OnlineLeaderboardScreen(game));
                dispose();
            }
        });

        shopButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new ShopScreen(game));
                dispose();
            }
        });



        audioButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The click has already toggled the button, so after the flip, checked still means
                // sound off. The new setting is saved at once.
                game.audioHandler.setSoundEnabled(!game.audioHandler.isSoundEnabled());
                // state of sound has been changed, have the setting saved for later use.
                game.audioHandler.saveSetting();

                if (game.audioHandler.isSoundEnabled()) {
                    game.audioHandler.playMenu(); // If the audio button has been turned on, play the menu theme song immediately in the background.
                    audioButton.getLabel().setText("Sound: On");
                }
                else {
                    game.audioHandler.stopMenu();   // Stop the menu theme song from playing at all.
                    audioButton.getLabel().setText("Sound: Off");
                }
            }
        });


        // Place the buttons in the table.
        buttonTable.add(playButton);
        // row().pad(...) pads the cells of the row that follows. The high score button gets 10
        // above and below, and each later button gets 10 below.
        buttonTable.row().pad(10f, 0, 10f, 0);

        buttonTable.add(highScoreButton);
        buttonTable.row().pad(0, 0, 10f, 0);
        buttonTable.add(onlineScoreButton);
        buttonTable.row().pad(0, 0, 10f, 0);


        buttonTable.add(shopButton);
        buttonTable.row().pad(0, 0, 10f, 0);
        buttonTable.add(audioButton);

        stage.addActor(creditsTable);
        stage.addActor(statsTable);
        stage.addActor(buttonTable);


    }

    @Override
    public void render(float delta) {

        // Clears to black, unlike the light grey of the other screens.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.begin();
        background.render(game.batch);
        showScreamer();
        game.batch.end();
        stage.act(delta);
        stage.draw();

        game.audioHandler.playRandomScarySound(); // Play a random scary sound.
    }

    private void showScreamer(){
        // The cooldown counts whole seconds and is shared through game with the other screens'
        // screamer.
        if((System.currentTimeMillis() - game.showScreamerTime)/1000 < game.timeBetweenShowScreamer){ // There is a cooldown between showing screamer after previous one.
            return; // If cooldown is ongoing exit rendering part.
        }
        game.batch.setColor(Color.RED); //Making a red screamer
        // The texture is centred horizontally in the 400-unit width and raised 125 units above
        // vertical centre.
        game.batch.draw(
                game.momoTexture, // Needs to pass a Texture object.
                (RunFromMomo.UI_WIDTH - game.momoTexture.getWidth()) / 2f, // Calculate X axis so that it is in the middle.
                (RunFromMomo.UI_HEIGHT - game.momoTexture.getHeight() + 250f) / 2f // Calculate Y axis so that it is in the middle and moved up a bit.
        );
        game.batch.setColor(Color.WHITE); //Back to white color so that next drawings appear in their original color.

        // Drawn for one frame only. The new timestamp restarts the cooldown.
        game.showScreamerTime = System.currentTimeMillis();
    }

    @Override
    public void resize(int width, int height) {
        // true recentres the stage camera on the 400 by 666.67 world.
        stage.getViewport().update(width,height,true);
    }

    @Override
    public void pause() {
        // The banner ad is hidden while the app is paused and shown again on resume.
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
        stage.dispose(); //Free up memory when finished.
    }
}
