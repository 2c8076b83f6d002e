/*
 * Checks single rules by calling the handlers, vehicles and power-ups of one launched game
 * directly: high-score insertion and storage, the upload threshold, overlap at exact touching
 * distance, steering forces, power-up timing, wallet refusals, level thresholds and the encoder's
 * round trips. Each test gets a fresh game from Host.start().
 */
package com.landator.runfrommomo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.landator.runfrommomo.helpers.HighScoreHandler;
import com.landator.runfrommomo.powerUps.PowerUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** The rules that the rounds, the menus and the saved progress rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private RunFromMomo game;

    @Before
    public void start() {
        game = Host.start().game;
    }

    @Test
    public void highScoresInsertBelowTiesKeepTenAndSkipWhatBeatsNothing() {
        HighScoreHandler scores = game.highScoreHandler;
        scores.saveScores(50, "A");
        scores.saveScores(70, "B");
        scores.saveScores(50, "C");
        // A tie goes below the equal score already held, so C's 50 follows A's, and empty slots
        // show 0 with an empty name.
        assertEquals(Arrays.asList(70, 50, 50, 0), Arrays.asList(scores.getHighScores().get(0),
                scores.getHighScores().get(1), scores.getHighScores().get(2), scores.getHighScores().get(3)));
        assertEquals(Arrays.asList("B", "A", "C", ""), Arrays.asList(scores.getNames().toArray(String.class)).subList(0, 4));

        for (int i = 0; i < 8; i++) scores.saveScores(60, "D");
        assertEquals(10, scores.getHighScores().size);
        assertEquals(10, scores.getNames().size);
        // Eight 60s go between 70 and the 50s; with ten kept, A's 50 stays last and C's falls off.
        assertEquals(50, scores.getHighScores().peek());

        String saved = Gdx.app.getPreferences("Game Preferences").get().toString();
        // A 50 ties the lowest kept score and would go below it, so it enters nothing: names, last
        // saved name and stored preferences stay as they were.
        scores.saveScores(50, "E");
        assertEquals("D", scores.getLastSavedName());
        assertFalse(scores.getNames().contains("E", false));
        assertEquals(saved, Gdx.app.getPreferences("Game Preferences").get().toString());
        // A new handler reads the list back from preferences.
        assertEquals("70,60,60,60,60,60,60,60,60,50", new HighScoreHandler(game).getHighScores().toString(","));
    }

    @Test
    public void onlyTheBestLocalScoreIsUploaded() {
        game.highScoreHandler.saveScores(70, "best");
        game.onlineScoreHandler.uploadScore(69, "upload-lower");
        game.onlineScoreHandler.uploadScore(70.9f, "upload-best");
        // With 70 the best local score, 69 is not uploaded while 70.9 is, and it is stored as 70.
        assertTrue(Host.stored().contains("upload-best=70"));
        assertFalse(Host.stored().contains("upload-lower=69"));
    }

    @Test
    public void touchingCountsAsOverlap() {
        Player player = new Player(game);
        Vehicle enemy = new Vehicle(0, 0, 4, game, new Array<Vehicle>());
        // Offset (6, 8) is exactly 10 away; that still overlaps, and 0.01 further does not; the
        // power-up touches at 8.
        enemy.s.set(player.s).add(6, 8);
        assertTrue(player.overlaps(enemy));
        enemy.s.y += 0.01f;
        assertFalse(player.overlaps(enemy));

        PowerUp up = new PowerUp(0, 0, game);
        up.s.set(player.s).add(0, 8);
        assertTrue(player.overlaps(up));
        up.s.y += 0.01f;
        assertFalse(player.overlaps(up));
    }

    @Test
    public void vehiclesSeekFleeSeparateWrapAndSlowAtTheEdge() {
        Array<Vehicle> vehicles = new Array<>();
        Vehicle v = new Vehicle(20, 20, 4, game, vehicles);
        vehicles.add(v);
        v.seek(new Vector2(30, 20));
        // Seeking a point 10 to the right gives acceleration (4, 0), the 4 given to the
        // constructor; fleeing gives the opposite.
        assertEquals(new Vector2(4, 0), v.a);
        v.a.setZero();
        v.flee(new Vector2(30, 20));
        assertEquals(new Vector2(-4, 0), v.a);

        v.a.setZero();
        vehicles.add(new Vehicle(20, 30, 4, game, vehicles));
        v.separate();
        // A neighbour 10 above pushes v down by 0.4.
        assertTrue(v.a.epsilonEquals(0, -0.4f, 1e-6f));

        v.s.set(-5, RunFromMomo.G_HEIGHT + 5);
        v.v.set(3, -3);
        v.clampSpeedOnScreenEdge();
        // Outside both edges, velocity (3, −3) drops to (1, −1), and wrapping moves (−5, G_HEIGHT
        // + 5) to (G_WIDTH + 4, −4).
        assertEquals(new Vector2(1, -1), v.v);
        v.wrapBorders();
        assertEquals(new Vector2(RunFromMomo.G_WIDTH + 4, -4), v.s);

        v.s.set(50, 50);
        v.v.set(3, -3);
        v.setCurrState(Vehicle.State.FLEE);
        v.update(0, new Vector2(60, 50));
        // With zero delta, a FLEE update moves one velocity step from (50, 50) to (53, 47) and
        // leaves the velocity at (3, −3).
        assertEquals(new Vector2(53, 47), v.s);
        assertEquals(new Vector2(3, -3), v.v);
    }

    @Test
    public void powerUpEndsOnlyOnceItsDurationHasPassedSinceThePick() {
        PowerUp up = new PowerUp(10, 10, game);
        assertFalse(up.shouldDestroy(100));
        up.pick(10);
        // The second pick is ignored: timing counts from the pick at 10, so 13 does not end it and
        // 13.01 does, setting the flag only then.
        up.pick(20);
        assertFalse(up.shouldDestroy(13));
        assertFalse(up.getShouldDestroy());
        assertTrue(up.shouldDestroy(13.01f));
        assertTrue(up.getShouldDestroy());
    }

    @Test
    public void walletAndShopRefuseMoreThanTheBalanceAndChangeNothing() {
        game.playerWalletHandler.add(49);
        assertFalse(game.shopHandler.buy(0));
        assertFalse(game.playerWalletHandler.remove(50));
        assertEquals(49, game.playerWalletHandler.getBalance());
        // Failed buy and remove change nothing: no item bought, no analytics, and neither the
        // balance nor the buy states is written.
        assertEquals(-1, game.shopHandler.getBuyStates().toString().indexOf("true"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
        assertTrue(Gdx.app.getPreferences("Game Preferences").get().keySet().stream().noneMatch(
                key -> game.mySimpleEncoder.decryptAsString(key).matches("playerBalance|buyStates")));
        // Removing exactly the balance succeeds and leaves 0.
        assertTrue(game.playerWalletHandler.remove(49));
        assertEquals(0, game.playerWalletHandler.getBalance());
    }

    @Test
    public void levelsRiseEveryHundredSecondsTenPowerUpsAndFiveKills() {
        game.statsHandler.gameEnded(99);
        for (int i = 0; i < 9; i++) game.statsHandler.powerUpCollected();
        for (int i = 0; i < 4; i++) game.statsHandler.enemyKilled();
        assertEquals(Arrays.asList(0, 0, 0), levels());
        // Totals accumulate: 99 s, 9 pick-ups and 4 kills stay at level 0, and one more of each
        // reaches 100, 10 and 5, level 1.
        game.statsHandler.gameEnded(1);
        game.statsHandler.powerUpCollected();
        game.statsHandler.enemyKilled();
        assertEquals(Arrays.asList(1, 1, 1), levels());
    }

    @Test
    public void encoderRoundTripsAndRefusesABadInteger() {
        // The game's encoder is the launcher itself.
        AndroidLauncher encoder = (AndroidLauncher) game.mySimpleEncoder;
        assertEquals("Zoë ran 15 km", encoder.decryptAsString(encoder.encrypt("Zoë ran 15 km")));
        assertEquals(-42, encoder.decryptAsInteger(encoder.encrypt(-42)));
        assertEquals(Long.valueOf(Long.MAX_VALUE), encoder.decryptAsLong(encoder.encrypt(Long.MAX_VALUE)));
        // "12a" and a long beyond the int range both fail integer decoding with
        // NumberFormatException.
        assertThrows(NumberFormatException.class, () -> encoder.decryptAsInteger(encoder.encrypt("12a")));
        assertThrows(NumberFormatException.class, () -> encoder.decryptAsInteger(encoder.encrypt(Long.MAX_VALUE)));
    }

    private List<Integer> levels() {
        return Arrays.asList(game.statsHandler.getSurviverLvl(), game.statsHandler.getCollectorLvl(),
                game.statsHandler.getKillerLvl());
    }
}
