/*
 * Checks the options menu opened from the board: its three items, the store's four product buttons
 * reaching BillingService both unpaid and paid, and the sound switch. The store is opened with
 * chooseFromMenu and left with back, which is when paid purchases show on the board.
 */
package com.cyrolor.hotslot;

import static com.cyrolor.hotslot.GameHost.slot;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class MenuStoreTest {
    /**
     * The centre x and the row y of the store's four buttons, in the order of the products they
     * buy.
     */
    private static final int STORE_X = 240;
    private static final int[] STORE_Y = {240, 360, 480, 600};

    @Test
    public void menuButtonOpensTheOptionsMenu() {
        GameHost host = GameHost.startBoard();
        host.tap(427, 20);
        Menu menu = shadowOf(host.game).getOptionsMenu();
        // The menu is read only after the MENU tap has opened it.
        assertEquals(3, menu.size());
        assertEquals("Store", menu.getItem(0).getTitle().toString());
        assertEquals("Submit score", menu.getItem(1).getTitle().toString());
        assertEquals("Sound", menu.getItem(2).getTitle().toString());
    }

    @Test
    public void storeBuysReachBillingAndUnpaidChangeNothing() {
        GameHost host = GameHost.startBoard();
        host.chooseFromMenu("Store");
        assertTrue(host.screen() instanceof Store);
        host.frame();
        String[] products = {"double_payout", "better_odds", "credits", "ad_free"};
        for (int i = 0; i < products.length; i++) {
            host.tap(STORE_X, STORE_Y[i]);
            assertEquals(products[i], BillingService.getLastProduct());
            assertEquals("Purchase not paid: nothing was added", ShadowToast.getTextOfLatestToast());
        }
        // A touch above the buttons must not add a fifth toast.
        host.tap(STORE_X, 170);
        assertEquals("a touch off the buttons buys nothing", 4, ShadowToast.shownToastCount());
        assertEquals(1000, host.prefs.getInt("cash", 1000));
        assertEquals(0, host.prefs.getInt("dblPayoutSpins", 0));
        assertEquals(0, host.prefs.getInt("incOdds", 0));
        assertFalse(host.prefs.getBoolean("adFree", false));
        assertFalse(SlotGame.toggleRefresh);

        host.game.onBackPressed();
        assertTrue(host.screen() instanceof GameScreen);
        assertEquals(GameScreen.GameState.Running, GameScreen.state);
        assertEquals(1000, slot().displayCash);
    }

    @Test
    public void paidPurchasesShowOnTheBoardAfterBack() {
        GameHost host = GameHost.startBoard();
        // Set before the store opens, so every purchase counts as paid.
        BillingService.setPaid(true);
        host.chooseFromMenu("Store");
        for (int y : STORE_Y) {
            host.tap(STORE_X, y);
        }
        assertTrue(SlotGame.toggleRefresh);
        host.game.onBackPressed();
        // The credits purchase adds 2500, so 1000 + 2500 = 3500, shown once back reaches the
        // board.
        assertEquals(3500, slot().displayCash);
        assertEquals(3500, Slot.cash);
        assertEquals(5, slot().powerUp.pDoublePayoutSpins);
        assertEquals(10, slot().powerUp.pIncOdds);
        assertTrue(host.prefs.getBoolean("adFree", false));
        // Back uses up toggleRefresh once the board has reloaded the purchases.
        assertFalse(SlotGame.toggleRefresh);
    }

    @Test
    public void soundSwitchPausesTheThemeAcrossAResumeAndPlaysItAgain() {
        GameHost host = GameHost.startBoard();
        assertTrue(Assets.theme.isPlaying());
        host.chooseFromMenu("Sound");
        assertTrue(SlotGame.soundDisabled);
        assertFalse(Assets.theme.isPlaying());
        // The theme stays paused across a lifecycle pause and resume while sound is off.
        host.controller.pause().resume();
        assertFalse(Assets.theme.isPlaying());
        host.chooseFromMenu("Sound");
        assertFalse(SlotGame.soundDisabled);
        assertTrue(Assets.theme.isPlaying());
    }
}
