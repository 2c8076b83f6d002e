/*
 * Sets up and owns the game's shared state: the asset store, the helper handlers, the sprite batch
 * and the textures. create() loads every asset synchronously, builds the handlers, takes textures
 * from the asset manager and then opens the main menu. Screens and handlers reach this shared
 * state through the public fields. render() hands each frame to the libGDX Game base class.
 * dispose() releases the batch, the assets and the audio.
 */
package com.landator.runfrommomo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.landator.runfrommomo.custom.IActivityRequestHandler;
import com.landator.runfrommomo.custom.SimpleEncoder;
import com.landator.runfrommomo.helpers.Assets;
import com.landator.runfrommomo.helpers.AudioHandler;
import com.landator.runfrommomo.helpers.HighScoreHandler;
import com.landator.runfrommomo.helpers.OnlineScoreHandler;
import com.landator.runfrommomo.helpers.PlayerWalletHandler;
import com.landator.runfrommomo.helpers.ShopHandler;
import com.landator.runfrommomo.helpers.StatsHandler;
import com.landator.runfrommomo.screens.MainMenuScreen;

public class RunFromMomo extends Game {

	public static final Color RD_RED = new Color(0.93333334f, 0.2509804f, 0.21960784f, 1);
	public static final Color RD_ORANGE = new Color(0.9529412f, 0.46666667f, 0.21176471f, 1);
	public static final Color RD_YELLOW = new Color(0.99215686f, 0.95686275f, 0.59607846f, 1);
	public static final Color RD_GREEN = new Color(0.12941177f, 0.5803922f, 0.12941177f, 1);
	public static final Color RD_BLUE = new Color(0.011764706f, 0.57254905f, 0.8117647f, 1);
	public static final Color RD_LIGHT_BLUE = new Color(0.011764706f, 0.57254905f, 0.8117647f,
			0.5f);

	/**
	 * Game world size in world units; Vehicle.wrapBorders uses these values as its wrap limits,
	 * offset by the vehicle radius.
	 */
	public static final float G_WIDTH = 100, G_HEIGHT = 166.66667f; // 0.6
	/**
	 * Each axis is four times the game size: 400 = 4 × 100 and 666.6667 ≈ 4 × 166.66667.
	 */
	public static final float UI_WIDTH = 400, UI_HEIGHT = 666.6667f; // 0.6
																		// ratio
																		// as
																		// the
																		// game
																		// screen

	public static final Color UI_RED = new Color(0.9098039f, 0.41568628f, 0.09019608f, 1);
	public static final Color UI_YELLOW = new Color(1, 0.8f, 0f, 1);
	/**
	 * Used as the text color of the "ui_black" font built in Assets.initFonts.
	 */
	public static final Color UI_BLACK = new Color(0.65882355f, 0.5254902f, 0, 1);

	/**
	 * These fields are filled in create(), so they are null until libGDX calls it.
	 */
	public SpriteBatch batch;
	public Texture enemyTexture, momoTexture, playerTexture, resourceTexture,
			backgroundTexture;

	public Skin skin;
	public Assets assets;

	public HighScoreHandler highScoreHandler;
	public OnlineScoreHandler onlineScoreHandler;
	public PlayerWalletHandler playerWalletHandler;
	public ShopHandler shopHandler;
	public AudioHandler audioHandler;
	public StatsHandler statsHandler;

	/**
	 * Set when the game object is built; AudioHandler uses it as its first
	 * lastRandomSoundPlayedTime, so no random scary sound plays during the first 30 seconds.
	 */
	public long appStartTime = System.currentTimeMillis();
	public long showScreamerTime = System.currentTimeMillis();
	// show screamer every n sec
	public int timeBetweenShowScreamer = 30;

	/**
	 * The constructor caller must set the encoder before create(), because the HighScoreHandler
	 * constructor uses it right away.
	 */
	public IActivityRequestHandler myRequestHandler;
	public SimpleEncoder mySimpleEncoder;

	public RunFromMomo(IActivityRequestHandler myRequestHandler,
			SimpleEncoder mySimpleEncoder) {
		this.myRequestHandler = myRequestHandler;
		this.mySimpleEncoder = mySimpleEncoder;
	}

	@Override
	public void create() {

		// The Assets constructor builds the UI skin at once; load() only queues the textures.
		assets = new Assets();
		assets.load();
		assets.manager.finishLoading(); // dont proceed to MainMenuScreen
										// until all the assets are loaded

		highScoreHandler = new HighScoreHandler(this);
		// Each handler gets this game; HighScoreHandler reads mySimpleEncoder and AudioHandler
		// reads appStartTime while they are being built.
		onlineScoreHandler = new OnlineScoreHandler(this);
		playerWalletHandler = new PlayerWalletHandler(this);
		shopHandler = new ShopHandler(this);
		statsHandler = new StatsHandler(this);
		audioHandler = new AudioHandler(this);

		batch = new SpriteBatch();
		// Aliases the skin owned by Assets, which also disposes it.
		skin = assets.skin;

		// Textures
		enemyTexture = assets.manager.get(Assets.enemy);
		// These lookups depend on finishLoading having completed, because AssetManager.get throws
		// for assets that are not loaded yet.
		momoTexture = assets.manager.get(Assets.momo);
		playerTexture = assets.manager.get(Assets.player);
		resourceTexture = assets.manager.get(Assets.resource);
		backgroundTexture = assets.manager.get(Assets.background);

		// Go to Main Menu screen
		this.setScreen(new MainMenuScreen(this));
	}

	@Override
	public void render() {
		// Game.render draws the screen set in create() or any screen set after it.
		super.render();
	}

	@Override
	public void dispose() {
		// The textures and the skin are not disposed one by one here; assets.dispose releases them
		// through the manager.
		batch.dispose();
		assets.dispose();
		audioHandler.dispose();
	}
}
