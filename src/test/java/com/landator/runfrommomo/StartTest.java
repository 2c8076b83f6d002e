/*
 * Starts the app through Host and checks its first state: the main menu is the current screen, its
 * labels appear in the expected order, the game view sits in the layout and the banner is an
 * AdView that is visible.
 */
package com.landator.runfrommomo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.landator.runfrommomo.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 1: the launcher shows the game view with the banner, and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsMainMenuAndBanner() {
        Host host = Host.start();

        assertTrue(host.game.getScreen() instanceof MainMenuScreen);
        // The lists are compared in order, so renaming, reordering or adding a menu label fails
        // this check, and every counter is expected to read zero.
        assertEquals(Arrays.asList("Credits: 0", "Survivor: 0", "Collector: 0", "Killer: 0",
                "Play", "High score", "Online score", "Shop", "Sound: On"), host.texts());
        // The game view must be the layout's first child, so inserting any view before it breaks
        // this check.
        assertEquals(host.graphics.getView(), host.layout().getChildAt(0));
        assertTrue(host.banner() instanceof AdView);
        assertEquals(View.VISIBLE, host.banner().getVisibility());
    }
}
