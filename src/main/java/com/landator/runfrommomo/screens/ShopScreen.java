/*
 * Shows a vertically scrolling shop with one button per product, listing its name and price.
 * Clicking a button asks the shop handler to buy that product: on success the button is disabled,
 * and on failure an error sound plays. Products already bought start disabled. Each frame redraws
 * the background, sometimes flashes a red-tinted texture, refreshes the credits label and returns
 * to the main menu when the back key is pressed.
 */
package com.landator.runfrommomo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landator.runfrommomo.Background;
import com.landator.runfrommomo.RunFromMomo;

public class ShopScreen implements Screen {
  private final RunFromMomo game;
  private Viewport viewport;
  private Stage stage;
  private Background background;
  private Label balanceLabel;

  public ShopScreen(final RunFromMomo game) {
    this.game = game;
    viewport = new StretchViewport(RunFromMomo.UI_WIDTH, RunFromMomo.UI_HEIGHT);
    stage = new Stage(viewport, game.batch);
    background = new Background(game);
  }

  @Override
  public void show() {
    Gdx.input.setInputProcessor(stage);
    Gdx.input.setCatchBackKey(true);
    final Table mainTable = new Table();
    final Table productTable = new Table();
    final ScrollPane scroller = new ScrollPane(productTable);
    // Only vertical scrolling stays enabled, because the first argument disables the horizontal
    // axis.
    scroller.setScrollingDisabled(true, false);
    mainTable.setFillParent(true);
    mainTable.top();
    productTable.top();

    Label headerLabel = new Label("Welcome to the Shop!", game.skin, "title");
    balanceLabel = new Label("Credits: " + game.playerWalletHandler.getBalance(), game.skin, "credits");

    mainTable.row().pad(20);
    mainTable.add(headerLabel);
    mainTable.row().padBottom(10);
    mainTable.add(balanceLabel);
    mainTable.row();
    mainTable.add(scroller);

    // Index i links three lists by position (names, prices, buy states), so each must hold at
    // least PRODUCT_COUNT entries.
    for (int i = 0; i < game.shopHandler.getPRODUCT_COUNT(); i++) {
      productTable.row().pad(1);
      final TextButton button = new TextButton(game.shopHandler.getProductNames().get(i), game.skin, "shop");
      button.add(new Label("" + game.shopHandler.getProductPrices().get(i), game.skin, "default"));
      button.getLabelCell().pad(0, 20, 0, 0);
      // Cell 0 holds the button's own name label and cell 1 the price label added above, so this
      // pads 20 units to the right of the price.
      button.getCells().get(1).pad(0, 0, 0, 20);
      button.getLabel().setAlignment(Align.left);
      // The index is stored as a string name and parsed back in the click handler.
      button.setName("" + i);
      button.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          // The click may land on a child label; the product index is stored as the button's name
          String productIndex = event.getTarget().getParent().getName() == null ? event.getTarget().getName() : event.getTarget().getParent().getName();
          if (game.shopHandler.buy(Integer.parseInt(productIndex))) {
            button.setTouchable(Touchable.disabled);
            button.setDisabled(true);
          } else {
            game.audioHandler.playError();
          }
        }
      });

      // Products bought earlier start disabled, so each can only be clicked until it is bought.
      if (game.shopHandler.getBuyStates().get(i)) {
        button.setTouchable(Touchable.disabled);
        button.setDisabled(true);
      }

      productTable.add(button).width(RunFromMomo.UI_WIDTH);
    }

    stage.addActor(mainTable);
  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0.93333334f, 0.93333334f, 0.93333334f, 1f);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    game.batch.begin();
    background.render(game.batch);
    showScreamer();
    game.batch.end();

    if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
      Gdx.input.setCatchBackKey(false);
      game.setScreen(new MainMenuScreen(game));
      dispose();
    }

    // The label is rebuilt every frame, so a purchase's new balance shows without rebuilding the
    // table.
    balanceLabel.setText("Credits: " + game.playerWalletHandler.getBalance());

    stage.act(delta);
    stage.draw();
    game.audioHandler.playRandomScarySound();
  }

  private void showScreamer() {
    // Elapsed milliseconds are truncated to whole seconds; with an interval of 5, 4999 ms gives 4
    // and returns, while 5000 ms gives 5 and draws.
    if ((System.currentTimeMillis() - game.showScreamerTime) / 1000 < game.timeBetweenShowScreamer) return;

    game.batch.setColor(Color.RED);
    // The texture is centred horizontally, and the added 250 moves it 125 units up from the
    // vertical centre.
    game.batch.draw(game.momoTexture, (RunFromMomo.UI_WIDTH - game.momoTexture.getWidth()) / 2f, (RunFromMomo.UI_HEIGHT - game.momoTexture.getHeight() + 250) / 2f);
    game.batch.setColor(Color.WHITE);

    // The timer lives on the game object, so the wait restarts after each flash and carries across
    // screens.
    game.showScreamerTime = System.currentTimeMillis();
  }

  @Override
  public void resize(int width, int height) {
    // Passing true recentres the camera on the fixed UI size after each resize.
    stage.getViewport().update(width, height, true);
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
  public void dispose() {

  }

  @Override
  public void hide() {

  }
}
