/*
 * Drives the real launcher through Host with frames, taps and back presses, then checks what the
 * menus show and what lands in the score store, the shared preferences, the SoundPool shadow and
 * the log tags. A second Host.start() inside a test launches the game again, and the asserts after
 * it check what carried over. The private helpers read the ad log, the menu music field and the
 * count of played sounds, the last two through Host.field.
 */
package com.landator.runfrommomo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.landator.runfrommomo.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 4, 5, 6, 8, 9, 10 and 12: the menu screens, sound, ads and saved progress. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void highScoresListSavedRoundsByRank() {
        Host host = Host.start();
        host.game.highScoreHandler.saveScores(30, "Ann");
        host.game.highScoreHandler.saveScores(50, "Bob");
        host.tap("High score");
        // Each rank adds three labels (rank, name, score), and unused ranks show an empty name and
        // 0, so the heading plus ten ranks makes the 31 labels checked next.
        assertEquals(Arrays.asList("HIGH SCORES", "1. ", "Bob", "50", "2. ", "Ann", "30", "3. ", "", "0"),
                host.texts().subList(0, 10));
        assertEquals(31, host.texts().size());
        host.back();
        assertTrue(host.game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void onlineScoresShowTheStoresTopTenFetchedByTheMenu() {
        Host host = new Host();
        // Eleven entries go into the store before show(), so the menu fetches a full set and the
        // lowest, Top0, must fall out of the top ten.
        for (int i = 0; i < 11; i++) host.launcher.putData("Top" + i, 90000 + i, 500 + i);
        host.show().tap("Online score");
        List<String> expected = new ArrayList<>(Arrays.asList("TOP 10 SCORES"));
        for (int rank = 1; rank <= 10; rank++) {
            // Rank r shows Top(11 − r): rank 1 is Top10 with 90010 and rank 10 is Top1 with 90001,
            // highest first.
            expected.addAll(Arrays.asList(rank + ". ", "Top" + (11 - rank), "" + (90011 - rank)));
        }
        assertEquals(expected, host.texts());
        host.back();
        assertTrue(host.game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void shopSellsForCreditsOnlyAndRemembersIt() {
        Host host = Host.start();
        host.game.playerWalletHandler.add(120);
        host.tap("Shop");
        assertTrue(host.texts().contains("Credits: 120"));
        int played = plays();
        // 120 credits become 20, so this item costs 100; a successful buy disables its button,
        // logs one analytics event and plays no sound.
        host.tap("Flee and kill power up");
        assertTrue(host.texts().contains("Credits: 20"));
        assertTrue(((TextButton) host.find("Flee and kill power up")).isDisabled());
        assertEquals("shop_item_buy {item_id=1}", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        assertEquals(played, plays());

        // With 20 credits left this buy does not go through: a sound plays, the balance stays, the
        // button stays enabled and no second event is logged.
        host.tap("Flee power up");
        assertEquals(played + 1, plays());
        assertTrue(host.texts().contains("Credits: 20"));
        assertFalse(((TextButton) host.find("Flee power up")).isDisabled());
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());

        // A fresh launch shows the same balance and the same disabled item.
        Host again = Host.start().tap("Shop");
        assertTrue(again.texts().contains("Credits: 20"));
        assertTrue(((TextButton) again.find("Flee and kill power up")).isDisabled());
    }

    @Test
    public void soundButtonFlipsTheMenuMusicAndHolds() {
        Host host = Host.start();
        assertTrue(menuMusic(host).isPlaying());
        host.tap("Sound: On");
        assertTrue(host.texts().contains("Sound: Off"));
        // With sound off the music field is null, not merely paused.
        assertNull(menuMusic(host));

        // The Off setting survives a relaunch, and a refused buy then plays nothing.
        Host again = Host.start();
        assertTrue(again.texts().contains("Sound: Off"));
        assertNull(menuMusic(again));
        again.tap("Shop").tap("Flee power up");
        assertEquals(0, plays());
        again.back().tap("Sound: Off");
        assertTrue(again.texts().contains("Sound: On"));
        assertTrue(menuMusic(again).isPlaying());
    }

    @Test
    public void adsFollowTheScreensTheRequestsAndTheConsent() {
        Host host = Host.start();
        View banner = host.banner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Log entries 1 and 2 are the two loads; with the default consent status both requests
        // carry npa=1.
        assertEquals(Arrays.asList("banner loaded AdRequest{AdMobAdapter={npa=1}}",
                "interstitial loaded AdRequest{AdMobAdapter={npa=1}}"), ads().subList(1, 3));

        host.tap("Play");
        assertEquals(View.GONE, banner.getVisibility());
        // Show requests during a round do not show the interstitial, even after a second of queued
        // main-thread work.
        for (int i = 0; i < 5; i++) host.launcher.showINTRAd(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ads().contains("interstitial shown"));
        // Capping at 500 frames of 0.2 s makes a round that never ends fail instead of hanging.
        for (int i = 0; !host.texts().contains("Game Over"); i++) {
            assertTrue(i < 500);
            host.frame(0.2f);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ads().contains("interstitial shown"));

        host.tap("Main menu");
        assertEquals(View.VISIBLE, banner.getVisibility());
        host.pause();
        assertEquals(View.GONE, banner.getVisibility());
        host.resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // More show requests on the menu and a new round leave the count of shows at one, and the
        // last entry is a fresh interstitial load.
        for (int i = 0; i < 6; i++) host.launcher.showINTRAd(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.tap("Play");
        assertEquals(1, ads().stream().filter("interstitial shown"::equals).count());
        assertEquals("interstitial loaded AdRequest{AdMobAdapter={npa=1}}", ads().get(ads().size() - 1));

        // With PERSONALIZED consent and a cleared log, the next launch's requests carry no extras.
        ConsentInformation.getInstance(host.launcher).setConsentStatus(ConsentStatus.PERSONALIZED);
        ShadowLog.clear();
        Host.start();
        assertEquals(Arrays.asList("banner loaded AdRequest{}", "interstitial loaded AdRequest{}"), ads().subList(1, 3));
    }

    @Test
    public void savedProgressIsEncodedAndReadBackOnTheNextLaunch() {
        Host host = Host.start();
        RunFromMomo game = host.game;
        game.playerWalletHandler.add(700);
        game.shopHandler.buy(2);
        for (int i = 0; i < 10; i++) game.statsHandler.powerUpCollected();
        for (int i = 0; i < 5; i++) game.statsHandler.enemyKilled();
        game.statsHandler.gameEnded(250);
        game.highScoreHandler.saveScores(42, "Zed");
        host.tap("Sound: On");
        Object id = Host.field(game.onlineScoreHandler, "uniqueIdentifier");

        Set<String> keys = new HashSet<>(Arrays.asList("soundEnabled"));
        for (String key : Arrays.asList("playerBalance", "buyStates", "totalTimeSurvived", "totalPUCollected",
                "totalEnemyKilled", "highScores", "names", "lastSavedName", "uniqueIdentifier")) {
            // Every key except soundEnabled is stored Base64-encoded, so the expected set encodes
            // the plain names the same way; the sets must match exactly.
            keys.add(Base64.encodeToString(key.getBytes(), Base64.DEFAULT));
        }
        assertEquals(keys, host.launcher.getSharedPreferences("Game Preferences", Context.MODE_PRIVATE).getAll().keySet());

        Host again = Host.start();
        // 700 − 500 shows item 2 cost 200; Survivor 2 comes from 250 s at one level per 100 s,
        // Collector 1 from ten pick-ups, Killer 1 from five kills.
        assertEquals(Arrays.asList("Credits: 500", "Survivor: 2", "Collector: 1", "Killer: 1"), again.texts().subList(0, 4));
        assertTrue(again.texts().contains("Sound: Off"));
        assertEquals(42, again.game.highScoreHandler.getHighScores().get(0));
        assertEquals("Zed", again.game.highScoreHandler.getNames().get(0));
        assertEquals("Zed", again.game.highScoreHandler.getLastSavedName());
        assertTrue(again.game.shopHandler.getBuyStates().get(2));
        // The relaunched handler reads back the same identifier instead of making a new one.
        assertEquals(id, Host.field(again.game.onlineScoreHandler, "uniqueIdentifier"));
    }

    @Test
    public void scaresComeOnceEveryThirtySeconds() {
        Host host = new Host();
        long past = System.currentTimeMillis() - 31000;
        // Both times are set 31 s back before show(), so the first frame is already past the
        // thirty-second mark.
        host.game.appStartTime = past;
        host.game.showScreamerTime = past;
        host.show();
        int firstFrame = host.game.batch.totalRenderCalls;
        long shown = host.game.showScreamerTime;
        assertTrue(shown > past);
        assertEquals(1, plays());

        host.frame(0);
        // totalRenderCalls only grows, so the difference is the second frame's calls: one fewer
        // than the first frame, with no new scare time and no new sound.
        assertEquals(firstFrame - 1, host.game.batch.totalRenderCalls - firstFrame);
        assertEquals(shown, host.game.showScreamerTime);
        assertEquals(1, plays());
    }

    private static List<String> ads() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) messages.add(item.msg);
        return messages;
    }

    private static Music menuMusic(Host host) {
        return (Music) Host.field(host.game.audioHandler, "menuMusic");
    }

    /** How many sounds the game's SoundPool has played. */
    private static int plays() {
        // Takes the SoundPool out of Gdx.audio and counts its Robolectric shadow's private
        // playedSounds list.
        return ((List<?>) Host.field(shadowOf((SoundPool) Host.field(Gdx.audio, "soundPool")), "playedSounds")).size();
    }
}
