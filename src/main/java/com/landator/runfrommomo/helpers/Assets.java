/*
 * Builds the UI skin straight away in the constructor: fonts made from a TTF, then atlas regions,
 * then the JSON styles. It also keeps an AssetManager for five game textures. load() only queues
 * those textures, so the caller must finish loading before calling manager.get. dispose() releases
 * the manager with its textures, the skin and the atlas.
 */
package com.landator.runfrommomo.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.landator.runfrommomo.RunFromMomo;

public class Assets {

	// Paths
	private static final String enemyPath = "enemy.png";
	private static final String momoPath = "momo.png";
	/**
	 * player and resource name the same file, so both descriptors return the same Texture from the
	 * manager.
	 */
	private static final String playerPath = "circle.png";
	private static final String resourcePath = "circle.png";
	private static final String backgroundPath = "menu_background.png";

	// descriptors
	public static final AssetDescriptor<Texture> enemy = new AssetDescriptor<Texture>(
			enemyPath, Texture.class);
	public static final AssetDescriptor<Texture> momo = new AssetDescriptor<Texture>(
			momoPath, Texture.class);
	public static final AssetDescriptor<Texture> player = new AssetDescriptor<Texture>(
			playerPath, Texture.class);
	public static final AssetDescriptor<Texture> resource = new AssetDescriptor<Texture>(
			resourcePath, Texture.class);
	public static final AssetDescriptor<Texture> background = new AssetDescriptor<Texture>(
			backgroundPath, Texture.class);

	public final AssetManager manager = new AssetManager();

	// ui assets
	private static final String uiSkinPath = "ui/MyKenneySkin/MyKenneySkin.json";
	private static final String uiSkinAtlasPath = "ui/MyKenneySkin/MyKenneySkin.atlas";
	private static final String uiFontPath = "ui/MyKenneySkin/kenvector_future_thin.ttf";

	public Skin skin;
	private TextureAtlas atlas;

	/**
	 * Fonts and atlas regions go into the skin before the JSON loads, so styles in it that name
	 * them, such as the font "default", can be resolved.
	 */
	public Assets() {
		skin = new Skin();
		initFonts(skin);
		atlas = new TextureAtlas(uiSkinAtlasPath);
		skin.addRegions(atlas);
		skin.load(Gdx.files.internal(uiSkinPath));
	}

	/**
	 * Queues only; nothing is loaded until manager.finishLoading or manager.update runs.
	 */
	public void load() {
		manager.load(enemy);
		manager.load(momo);
		manager.load(player);
		manager.load(resource);
		manager.load(background);
	}

	/**
	 * Any Texture taken from the manager becomes invalid after this.
	 */
	public void dispose() {
		manager.dispose();
		skin.dispose();
		atlas.dispose();
	}

	/**
	 * One generator and one parameter object serve every font. Each setting stays as it is until
	 * reassigned, so the fields set for one font carry over to the next.
	 */
	private void initFonts(Skin skin) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal(uiFontPath));
		FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();

		param.size = 18;
		param.color = Color.GRAY;
		// "default" and "gray" use identical settings, yet each call makes a separate font object.
		skin.add("default", generator.generateFont(param));

		param.size = 18;
		param.color = Color.GRAY;
		skin.add("gray", generator.generateFont(param));

		param.size = 16;
		param.color = Color.GRAY;
		skin.add("shop", generator.generateFont(param));

		param.size = 18;
		param.color = RunFromMomo.UI_BLACK;
		skin.add("ui_black", generator.generateFont(param));

		param.size = 18;
		param.color = Color.WHITE;
		skin.add("white", generator.generateFont(param));

		param.size = 14;
		param.color = Color.GRAY;
		skin.add("stats", generator.generateFont(param));

		param.size = 30;
		param.color = RunFromMomo.RD_RED;
		param.shadowColor = Color.BLACK;
		param.shadowOffsetX = 2;
		param.shadowOffsetY = 2;
		skin.add("title", generator.generateFont(param));

		// shadowColor is still black from "title"; only the offsets go back to 0 for "credits".
		param.size = 20;
		param.color = RunFromMomo.UI_RED;
		param.shadowColor = Color.BLACK;
		param.shadowOffsetX = 0;
		param.shadowOffsetY = 0;
		skin.add("credits", generator.generateFont(param));
		// The generated fonts belong to the skin now, so the generator can be released.
		generator.dispose();
	}
}
