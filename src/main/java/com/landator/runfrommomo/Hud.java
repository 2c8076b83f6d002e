/*
 * Shows the running score at the top of the screen during play and, at game over, builds a modal
 * panel on the same stage. showGameOver requests an interstitial, switches to the game-over sound,
 * takes over input and the back key, and shows Retry, Main menu and the best score. When the score
 * beats the last stored high score, a blinking, tappable name label lets the player edit the name.
 * Each exit path, whether a button or the back key, saves the score locally under the current
 * name, uploads it, sets the next screen and disposes of the game screen.
 */
package com.landator.runfrommomo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landator.runfrommomo.helpers.BackgroundColor;
import com.landator.runfrommomo.screens.GameScreen;
import com.landator.runfrommomo.screens.MainMenuScreen;

public class Hud {
    public Stage stage;
    private Viewport viewport;
    private final RunFromMomo game;
    private int score;
    private Label scoreLabel;
    private String userName;

    public Hud(final RunFromMomo game) {
        this.game = game;
        score = 0;
        // FitViewport keeps the UI_WIDTH by UI_HEIGHT aspect ratio on any screen, letterboxing
        // where the ratio differs.
        viewport = new FitViewport(RunFromMomo.UI_WIDTH, RunFromMomo.UI_HEIGHT);
        stage = new Stage(viewport, game.batch);
        Table table = new Table();
        table.setFillParent(true);
        table.top();
        scoreLabel = new Label("Score: 0", game.skin, "title");
        table.row().pad(20);
        table.add(scoreLabel);
        stage.addActor(table);
    }

    public void showGameOver(final GameScreen screen, final float score) {
        game.myRequestHandler.showINTRAd(true);
        game.audioHandler.stopGame();
        game.audioHandler.playGameOver();
        // The stage takes input so the buttons respond, and the back key is caught so it reaches
        // the stage listener instead of closing the app.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        userName = game.highScoreHandler.getLastSavedName();
        Table table = new Table();
        table.setFillParent(true);
        table.center();

        BackgroundColor c = new BackgroundColor("white_color_texture.png");
        c.setColor(0,0,0,50);
        table.setBackground(c);

        Button gameoverButton = new Button(game.skin, "game_over");
        TextButton menuButton = new TextButton("Main menu", game.skin, "menu_button");
        TextButton playButton = new TextButton("Retry", game.skin, "play_button");
        menuButton.getLabelCell().pad(10,10,10,10);
        playButton.getLabelCell().pad(10,10,10,10);
        // Retry's label cell gets Main menu's preferred width, so the two buttons line up at the
        // same width.
        float w = menuButton.getCells().get(0).getPrefWidth();
        playButton.getCells().get(0).width(w);
        final Label name = new Label(userName, game.skin);

        // Shows the larger of the first stored high score and the last score from updateScore:
        // with 120 stored and a run of 150, it shows "Best score: 150".
        int bestScoreInt = game.highScoreHandler.getHighScores().get(0);
        bestScoreInt = (this.score > bestScoreInt) ? this.score : bestScoreInt;

        gameoverButton.add(new Label("Game Over", game.skin, "title")).pad(10,10,10,10);
        gameoverButton.row();
        gameoverButton.add(playButton).pad(0,10,10,10);
        gameoverButton.row();
        gameoverButton.add(menuButton).pad(0,10,10,10);
        gameoverButton.row();
        gameoverButton.add(new Label("Best score: " + bestScoreInt, game.skin)).pad(0,10,10,10);

        // If new high score
        if (score > game.highScoreHandler.getHighScores().peek()) {
            // add name label
            name.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1.0f), Actions.fadeIn(1.0f))));
            // Reached only when the score beats the last entry of getHighScores (peek); the name
            // label fades out and back in over 1 s each, forever, and tapping it opens the name
            // editor.
            gameoverButton.row();
            gameoverButton.add(name).pad(0,10,10,10);
        }

        menuButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.audioHandler.stopGameOver();
                Gdx.input.setCatchBackKey(false);
                // userName is read when the button fires, so a name edited through the label is
                // the one saved and uploaded; setScreen comes before dispose so the old screen is
                // only released once replaced.
                game.highScoreHandler.saveScores(score, userName);
                game.onlineScoreHandler.uploadScore(score,userName);
                game.setScreen(new MainMenuScreen(game));
                screen.dispose();
            }
        });

        playButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.audioHandler.stopGameOver();
                Gdx.input.setCatchBackKey(false);
                game.highScoreHandler.saveScores(score, userName);
                game.onlineScoreHandler.uploadScore(score,userName);
                game.setScreen(new GameScreen(game));
                screen.dispose();
            }
        });

        stage.addListener(new ClickListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                game.audioHandler.stopGameOver();
                // Only BACK leaves, which goes to the main menu and saves and uploads just like
                // the Main menu button.
                if(keycode == Input.Keys.BACK) {
                    Gdx.input.setCatchBackKey(false);
                    game.highScoreHandler.saveScores(score, userName);
                    game.onlineScoreHandler.uploadScore(score,userName);
                    game.setScreen(new MainMenuScreen(game));
                    screen.dispose();
                }
                return super.keyDown(event, keycode);
            }
        });

        name.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the system text dialog titled "New highscore!", prefilled with the current
                // name.
                Gdx.input.getTextInput(new Input.TextInputListener() {
                    @Override
                    public void input(String text) {
                        // Names longer than getMaxNameLength are cut to that many characters; cancelling
                        // keeps the previous name.
                        if (text.length() > game.highScoreHandler.getMaxNameLength()) {
                            // With a limit of 8, "Runner12345" is stored and shown as "Runner12".
                            text = text.substring(0, game.highScoreHandler.getMaxNameLength());
                        }
                        userName = text;
                        name.setText(text);
                    }

                    @Override
                    public void canceled() {

                    }
                }, "New highscore!",userName, "");
            }
        });

        table.add(gameoverButton);
        stage.addActor(table);
    }

    /**
     * Truncates toward zero, so 12.9 shows "Score: 12" and stores 12 for showGameOver's best-score
     * check.
     */
    public void updateScore(float score) {
        scoreLabel.setText("Score: " + (int)score);
        this.score = (int) score;
    }


    public void dispose() {
        stage.dispose();
    }
}
