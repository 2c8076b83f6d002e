/*
 * Plays sound effects loaded eagerly and music loaded only when first played. Every play method
 * first checks soundEnabled, which is read from preferences at startup and written back only by
 * saveSetting. A music track is created when it is played and disposed and set to null when
 * stopped, so the next play makes a new one. Random scary sounds are limited by a timestamp that
 * starts at game.appStartTime.
 */
package com.landator.runfrommomo.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.landator.runfrommomo.RunFromMomo;

public class AudioHandler {

    private Sound pu_picked, pu_spawned, e_spawned, e_destroyed, error;
    private Array<Sound> game_overs;
    private int currGameOverSound;
    private Music menuMusic;
    private Array<String> menuMusicPaths;
    private String thisPlayMenuMusic;
    private Music gameMusic;
    private boolean soundEnabled;
    private Preferences prefs;
    // array of sounds played randomly
    private Array<Sound> randomScarySounds;
    private long lastRandomSoundPlayedTime;

    final RunFromMomo game;

    public AudioHandler(RunFromMomo runFromMomo) {

        game = runFromMomo;
        // Same preferences name as HighScoreHandler, so both read and write one store.
        prefs = Gdx.app.getPreferences("Game Preferences");
        init();

        pu_picked = Gdx.audio.newSound(Gdx.files
                .internal("sound/pu_picked.wav"));
        pu_spawned = Gdx.audio.newSound(Gdx.files
                .internal("sound/pu_spawned.wav"));
        e_spawned = Gdx.audio.newSound(Gdx.files
                .internal("sound/e_spawned.wav"));
        e_destroyed = Gdx.audio.newSound(Gdx.files
        .internal("sound/e_destroyed.mp3"));
        error = Gdx.audio.newSound(Gdx.files
        .internal("sound/error.wav"));

        lastRandomSoundPlayedTime = game.appStartTime;
        soundEnabled = prefs.getBoolean("soundEnabled", true);

    }

    private void init() {

        menuMusicPaths = new Array<String>(3);
        menuMusicPaths.add("sound/menu0.mp3", "sound/menu1.mp3",
                "sound/menu2.mp3");
        // MathUtils.random is inclusive at both ends, so 0..2 covers all three paths; the track is
        // chosen once per handler, so the menu plays the same track for this run.
        thisPlayMenuMusic = menuMusicPaths.get(MathUtils.random(0, 2));
        game_overs = new Array<Sound>();
        randomScarySounds = new Array<Sound>();

        // Runs once, for i = 0 only, so game_overs holds one sound and playGameOver always picks
        // index 0.
        for (int i = 0; i <= 0; i++) {
            game_overs.add(Gdx.audio.newSound(Gdx.files.internal("sound/game_over" + i
                    + ".mp3")));
        }

        // Loads twelve sounds, random0 through random11.
        for (int i = 0; i <= 11; i++) {
            randomScarySounds.add(Gdx.audio.newSound(Gdx.files.internal("sound/random/random" + i + ".mp3")));
        }

    }

    /**
     * setSoundEnabled changes only the field in memory; this writes it out and flushes.
     */
    public void saveSetting() {
        prefs.putBoolean("soundEnabled", soundEnabled);
        prefs.flush();
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Changes only later play calls; music that is already playing keeps going.
     */
    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void playMenu() {
        if (!soundEnabled)
            return;
        if (menuMusic == null) {
            menuMusic = Gdx.audio.newMusic(Gdx.files.internal(thisPlayMenuMusic));
        }
        if (!menuMusic.isPlaying()) {
            menuMusic.setLooping(true);
            menuMusic.play();
        }
    }

    /**
     * Stops, disposes and clears only a playing track; a track that exists but is not playing is
     * left as it is.
     */
    public void stopMenu() {
        if (menuMusic == null)
            return;
        if (menuMusic.isPlaying()) {
            menuMusic.stop();
            menuMusic.dispose();
            menuMusic = null;
        }
    }

    public void playGame() {
        if (!soundEnabled)
            return;
        if (gameMusic == null) {
            gameMusic = Gdx.audio.newMusic(Gdx.files.internal("sound/game.mp3"));
        }
        if (!gameMusic.isPlaying()) {
            gameMusic.setLooping(true);
            gameMusic.play();
        }
    }

    public void stopGame() {
        if (gameMusic == null)
            return;
        if (gameMusic.isPlaying()) {
            gameMusic.stop();
            gameMusic.dispose();
            gameMusic = null;
        }
    }

    public void playGameOver() {
        if (!soundEnabled)
            return;
        // The upper bound is size - 1 because MathUtils.random includes both ends.
        currGameOverSound = MathUtils.random(0, game_overs.size - 1);
        game_overs.get(currGameOverSound).play(0.5f);
    }

    /**
     * Has no soundEnabled check; it stops the index chosen last, which stays 0 if nothing has
     * played yet.
     */
    public void stopGameOver() {
        game_overs.get(currGameOverSound).stop();
    }

    public void playPuPicked() {
        if (!soundEnabled)
            return;
        pu_picked.play();
    }

    public void playPuSpawned() {
        if (!soundEnabled)
            return;
        pu_spawned.play();
    }

    public void playEnemySpawned() {
        if (!soundEnabled)
            return;
        e_spawned.play();
    }

    public void playEnemyDestroyed() {
        if (!soundEnabled)
            return;
        e_destroyed.play(0.3f);
    }

    public void playError() {
        if (!soundEnabled)
            return;
        error.play();
    }

    /**
     * The elapsed time divides in whole seconds: 29,999 ms gives 29, which is under 30, so the
     * method returns; 30,000 ms gives 30, so a sound plays.
     */
    public void playRandomScarySound() {
        if (!soundEnabled)
            return;
        // at most one random sound every 30 seconds
        if (((System.currentTimeMillis() - lastRandomSoundPlayedTime) / 1000L) < 30L)
            return;
        lastRandomSoundPlayedTime = System.currentTimeMillis();
        randomScarySounds.get(MathUtils.random(0, randomScarySounds.size - 1)).play(0.5f);
    }

    /**
     * Music can be null here because stopMenu and stopGame clear it after disposing.
     */
    public void dispose() {
        if (menuMusic != null)
            menuMusic.dispose();
        if (gameMusic != null)
            gameMusic.dispose();
        for (Sound sound : game_overs) {
            sound.dispose();
        }
        for (Sound sound : randomScarySounds) {
            sound.dispose();
        }

        pu_picked.dispose();
        pu_spawned.dispose();
        e_spawned.dispose();
        e_destroyed.dispose();
        error.dispose();
    }

}
