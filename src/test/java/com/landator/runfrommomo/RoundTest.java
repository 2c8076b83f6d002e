/*
 * Plays whole rounds from the main menu's Play button through Host and inspects the game screen's
 * private player, vehicles, powerUps, gameState and currScore fields with Host.field.
 * MathUtils.random is seeded before each launch, so the game's random draws repeat from run to
 * run. moveTo turns world units into screen pixels; dodge steers the finger away from hunting
 * enemies one frame at a time, and playUntilCaught parks it at the centre until the round leaves
 * RUNNING. saved decodes an integer that the game stored in its preferences.
 */
package com.landator.runfrommomo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.landator.runfrommomo.helpers.PlayerWalletHandler;
import com.landator.runfrommomo.powerUps.PowerUp;
import com.landator.runfrommomo.screens.GameScreen;
import com.landator.runfrommomo.screens.MainMenuScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Jobs 2, 3, 7 and 11: rounds of play from the main menu's Play button. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
    private Host host;

    @Before
    public void start() {
        // Seeding comes before start() so that draws made while the game is created are seeded
        // too.
        MathUtils.random.setSeed(7);
        host = Host.start();
    }

    @Test
    public void playerIsChasedUntilGameOverAndEarnsScore() {
        host.tap("Play");
        assertTrue(host.game.getScreen() instanceof GameScreen);
        moveTo(MotionEvent.ACTION_DOWN, 25, 125).frame(0.1f);
        // A touch down at world (25, 125) followed by one 0.1 s frame puts the player on that
        // point.
        assertTrue(player().s.epsilonEquals(25, 125, 0.01f));

        Vehicle enemy = vehicles().first();
        float start = enemy.s.dst(player().s);
        host.frames(3, 0.1f);
        // The first vehicle ends closer after three frames, which shows it chases the player.
        assertTrue(enemy.s.dst(player().s) < start);
        int score = playUntilCaught();

        assertTrue(score > 0);
        assertTrue(host.texts().containsAll(Arrays.asList("Score: " + score, "Game Over", "Retry",
                "Main menu", "Best score: " + score, "Enter name")));
        // The score is added as credits and to the time-survived total, and a new wallet handler
        // reading storage sees the same balance.
        assertEquals(score, host.game.playerWalletHandler.getBalance());
        assertEquals(score, new PlayerWalletHandler(host.game).getBalance());
        assertEquals(score, saved("totalTimeSurvived"));
    }

    @Test
    public void mainMenuSavesTheScoreUnderTheTypedNameAndUploadsIt() {
        host.tap("Play");
        int score = playUntilCaught();
        host.tap("Enter name");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Runner typed too long");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.frames(2, 0);
        assertTrue(host.texts().contains("Runner typed to"));

        host.tap("Main menu");
        assertTrue(host.game.getScreen() instanceof MainMenuScreen);
        assertTrue(host.texts().contains("Credits: " + score));
        assertEquals(score, host.game.highScoreHandler.getHighScores().get(0));
        assertEquals("Runner typed to", host.game.highScoreHandler.getNames().get(0));
        // The score store holds the entry as name=score.
        assertTrue(Host.stored().contains("Runner typed to=" + score));
    }

    @Test
    public void retryAndBackSaveTooAndOnlyARecordAsksForTheName() {
        host.tap("Play");
        int first = playUntilCaught();
        host.tap("Retry");
        // Retry saves the first round before starting the next, so its score is already the top
        // entry.
        assertEquals(first, host.game.highScoreHandler.getHighScores().get(0));
        assertTrue(host.game.getScreen() instanceof GameScreen);

        int second = playUntilCaught();
        host.back();
        assertTrue(host.game.getScreen() instanceof MainMenuScreen);
        // Back from game over saves as well: the lower of the two scores sits at rank 2.
        assertEquals(Math.min(first, second), host.game.highScoreHandler.getHighScores().get(1));

        // Ten scores of 1000 fill the table, so the next round's score enters nothing and no Enter
        // name button appears.
        for (int i = 0; i < 10; i++) host.game.highScoreHandler.saveScores(1000, "Best");
        host.tap("Play");
        playUntilCaught();
        assertFalse(host.texts().contains("Enter name"));
    }

    @Test
    public void boughtPowerUpsSpawnActOnTheEnemiesAndWearOff() {
        // A signature is state, innocent, killable, max speed and r; picked holds each enemy's
        // values while that kind acts, restored the values after it wears off, and kind 5 has
        // neither because it removes an enemy.
        String[] picked = {"FLEE true false 4.0 4", "FLEE true true 4.0 4", "SEEK true false 6.0 2",
                "SEEK false false 2.0 4", "SEEK false false 0.0 4"};
        String[] restored = {"SEEK false false 4.0 4", "SEEK false false 4.0 4", "SEEK false false 6.0 4",
                "SEEK false false 4.0 4", "SEEK false false 4.0 4"};
        for (int kind = 0; kind < 6; kind++) {
            // Only item kind is marked bought, so the power-up that spawns must be of that kind.
            for (int i = 0; i < 6; i++) host.game.shopHandler.getBuyStates().set(i, i == kind);
            host.tap(kind == 0 ? "Play" : "Retry");
            moveTo(MotionEvent.ACTION_DOWN, 50, 80);
            PowerUp up = null;
            while (up == null) {
                dodge();
                // The loop keeps only a power-up more than 20 units from the nearest hunting
                // vehicle.
                for (PowerUp p : powerUps()) if (nearestEnemy(p.s) > 20) up = p;
            }
            assertEquals(host.game.shopHandler.getClassNames().get(kind), up.getClass().getName());
            // The enemies are copied before the pick, since kind 5 removes one from the live list.
            Array<Vehicle> enemies = new Array<>(vehicles());
            moveTo(MotionEvent.ACTION_MOVE, up.s.x, up.s.y).frame(0.1f);
            assertTrue(up.isPicked());

            if (kind == 5) {
                assertEquals(enemies.size - 1, vehicles().size);
            } else {
                for (Vehicle v : enemies) assertEquals(picked[kind], signature(v));
            }
            if (kind == 1) {
                Vehicle prey = enemies.first();
                // Kind 1 makes enemies killable: touching the spot one velocity step ahead of the
                // first enemy kills it and removes the power-up.
                moveTo(MotionEvent.ACTION_MOVE, prey.s.x + prey.v.x, prey.s.y + prey.v.y).frame(0.01f);
                assertFalse(vehicles().contains(prey, true));
                assertFalse(powerUps().contains(up, true));
            }
            // 32 frames of 0.1 s let the effect end; only enemies present at the pick are
            // compared, because new ones spawn meanwhile.
            for (int i = 0; i < 32; i++) dodge();
            if (kind < 5) {
                for (Vehicle v : vehicles()) if (enemies.contains(v, true)) assertEquals(restored[kind], signature(v));
            }
            playUntilCaught();
        }
        // Six kinds were picked once each, and only kind 1 counted a kill.
        assertEquals(6, saved("totalPUCollected"));
        assertEquals(1, saved("totalEnemyKilled"));
    }

    @Test
    public void twoEnemiesOnThePlayerInOneFrameEndTheRoundOnce() {
        host.tap("Play");
        moveTo(MotionEvent.ACTION_DOWN, 50, 80);
        while (vehicles().size < 2) dodge();
        // Both vehicles are set onto the player, so each collides in the same frame.
        for (Vehicle v : vehicles()) v.s.set(player().s);
        host.frame(0.01f);
        int score = (int) score();

        assertEquals(GameScreen.GameState.GAME_OVER, state());
        assertEquals(2, host.stage().getActors().size);
        // Wallet and time survived hold the score once, not once per collision.
        assertEquals(score, host.game.playerWalletHandler.getBalance());
        assertEquals(score, saved("totalTimeSurvived"));
    }

    @Test
    public void pauseFreezesTheRoundAndGameOverStays() {
        // Two 0.5 s frames give a score of 1, the three paused frames add nothing, and two frames
        // after resuming bring it to 2.
        host.tap("Play").frames(2, 0.5f).pause().frames(3, 0.5f);
        assertEquals(GameScreen.GameState.PAUSED, state());
        assertEquals(1f, score(), 0.01f);
        host.resume().frames(2, 0.5f);
        assertEquals(2f, score(), 0.01f);
        playUntilCaught();
        host.pause().resume().frames(2, 0.5f);
        // A pause and resume after game over do not bring the round back.
        assertEquals(GameScreen.GameState.GAME_OVER, state());
    }

    /** Stands still at the centre until an enemy gets there; returns the score. */
    private int playUntilCaught() {
        moveTo(MotionEvent.ACTION_DOWN, 50, 80);
        for (int i = 0; state() == GameScreen.GameState.RUNNING; i++) {
            // Rounds longer than 500 frames of 0.2 s fail the test.
            assertTrue(i < 500);
            host.frame(0.2f);
        }
        moveTo(MotionEvent.ACTION_UP, 50, 80);
        // currScore is a float; the score is its integer part.
        return (int) score();
    }

    /** One frame with the finger on the free grid point farthest from the chasing enemies. */
    private void dodge() {
        Vector2 best = new Vector2();
        for (int x = 10; x <= 90; x += 10) {
            for (int y = 10; y <= 150; y += 10) {
                // Grid x runs 10 to 90 and y 10 to 150 in steps of 10; best starts at (0, 0), and
                // the strict comparison keeps the earlier point on ties.
                if (nearestEnemy(new Vector2(x, y)) > nearestEnemy(best)) best.set(x, y);
            }
        }
        moveTo(MotionEvent.ACTION_MOVE, best.x, best.y).frame(0.1f);
        // Every dodge frame must leave the round running, so a catch while dodging fails the test.
        assertEquals(GameScreen.GameState.RUNNING, state());
    }

    private float nearestEnemy(Vector2 point) {
        float nearest = Float.MAX_VALUE;
        // Innocent vehicles are skipped; with none hunting the result is Float.MAX_VALUE, and
        // dodge then stays at (0, 0).
        for (Vehicle v : vehicles()) if (!v.isInnocent()) nearest = Math.min(nearest, v.s.dst(point));
        return nearest;
    }

    private static String signature(Vehicle v) {
        return v.getCurrState() + " " + v.isInnocent() + " " + v.isKillable() + " " + v.getMaxSpeed() + " " + v.r;
    }

    /** Touches the screen at a point given in world units. */
    private Host moveTo(int action, float x, float y) {
        // x scales by WIDTH / G_WIDTH, and y flips because screen y grows downward: world y 0 maps
        // to pixel HEIGHT and G_HEIGHT to pixel 0.
        return host.touch(action, x * Host.WIDTH / RunFromMomo.G_WIDTH, (1 - y / RunFromMomo.G_HEIGHT) * Host.HEIGHT);
    }

    private int saved(String key) {
        // The key is encrypted to find the entry, and its value is decrypted as an integer.
        return host.game.mySimpleEncoder.decryptAsInteger(Gdx.app.getPreferences("Game Preferences")
                .getString(host.game.mySimpleEncoder.encrypt(key)));
    }

    private Player player() {
        return (Player) Host.field(host.game.getScreen(), "player");
    }

    @SuppressWarnings("unchecked")
    private Array<Vehicle> vehicles() {
        return (Array<Vehicle>) Host.field(host.game.getScreen(), "vehicles");
    }

    @SuppressWarnings("unchecked")
    private Array<PowerUp> powerUps() {
        return (Array<PowerUp>) Host.field(host.game.getScreen(), "powerUps");
    }

    private GameScreen.GameState state() {
        return (GameScreen.GameState) Host.field(host.game.getScreen(), "gameState");
    }

    private float score() {
        return (Float) Host.field(host.game.getScreen(), "currScore");
    }
}
