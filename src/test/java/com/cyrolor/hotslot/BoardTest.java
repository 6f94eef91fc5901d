/*
 * Plays the game through GameHost the way a player would: taps on the board's buttons, forced reel
 * rows and counted frames. Each test then checks Slot's static balance and reel state, the board's
 * display counters, GameScreen's state and what was written to the test preferences. Every test
 * starts a fresh host, so the static state that GameHost.start resets holds at its start. Spins
 * are made certain by forceCentreRow, called after the SPIN tap and before the reels stop. Tests
 * that spin over and over store achievements as unlocked, so no Achievements overlay cuts into
 * settle.
 */
package com.cyrolor.hotslot;

import static com.cyrolor.hotslot.GameHost.*;
import static org.junit.Assert.*;

import android.os.Process;

import com.cyrolor.framework.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    /** Stored as unlocked where a test spins again and again, so no overlay comes between. */
    private static final Object[] UNLOCKED = {"ach1", true, "ach2", true, "ach3", true, "ach4", true,
            "ach5", true, "ach8", true, "ach10", true, "ach11", true, "ach13", true};

    @Test
    public void startRunsLoadingScreenIntoTheBoard() throws Exception {
        GameHost host = GameHost.start();
        // Before any frame runs, only the loading screen exists; its first paint starts the theme,
        // and one frame hands over to the board.
        assertTrue(host.screen() instanceof LoadingScreen);
        assertNotNull(Assets.splash);
        host.screen().paint(0);
        assertTrue(Assets.theme.isPlaying());
        assertTrue(Assets.theme.isLooping());

        host.frame();
        assertTrue(host.screen() instanceof GameScreen);
        // The board reads and writes the same preferences object that GameHost stored and pointed
        // Assets at.
        assertSame(host.prefs, Assets.pref);
        // paused and payout are declared, and nothing loads or draws them.
        for (Field field : Assets.class.getFields()) {
            // Every public Image field is checked by reflection, so a new Image added to Assets
            // must also be loaded or this check fails.
            if (Image.class.equals(field.getType()) && !field.getName().matches("paused|payout")) {
                assertNotNull(field.getName(), field.get(null));
            }
        }
        assertNotNull(Assets.click);
        assertNotNull(Assets.coin);
        assertTrue(Assets.winner.isLooping());
        // 1000 is the starting cash when no "cash" preference is stored.
        assertEquals(1000, slot().displayCash);
    }

    @Test
    public void betOnALineAddsACreditUpToThree() {
        GameHost host = GameHost.startBoard();
        Slot slot = slot();
        host.tap(LINE2_X, BUTTON_Y);
        assertEquals(1, slot.displayCredits2);
        assertEquals(999, slot.displayCash);
        for (int i = 0; i < 3; i++) {
            host.tap(LINE2_X, BUTTON_Y);
        }
        assertEquals(3, slot.displayCredits2);
        assertEquals(997, slot.displayCash);
        // Betting moves only the display counters; Slot.cash stays at 1000 until SPIN charges it.
        assertEquals("the real balance is charged by the spin", 1000, Slot.cash);
        host.tap(LINE1_X, BUTTON_Y);
        host.tap(LINE3_X, BUTTON_Y);
        assertEquals(1, slot.displayCredits1);
        assertEquals(1, slot.displayCredits3);
    }

    @Test
    public void spinStopsTheReelsPaysTheLineAndSavesCash() {
        GameHost host = GameHost.startBoard();
        Slot slot = slot();
        // With no credit placed the SPIN tap is ignored, so the buttons never lock.
        host.tap(SPIN_X, BUTTON_Y);
        assertFalse("no spin without a credit", Slot.disableButtons);

        host.tap(LINE1_X, BUTTON_Y);
        host.tap(SPIN_X, BUTTON_Y);
        assertTrue(Slot.spinSlots);
        assertEquals(999, Slot.cash);
        // The rows must be forced after SPIN and before the reels stop, or the random draw decides
        // the line.
        forceCentreRow(6, 6, 6);
        // 100 frames are enough for the reels to stop, and the rotation counter rests at 91.
        host.frames(100);
        assertEquals(91, Slot.slotRotation);
        assertFalse(Slot.spinSlots);
        assertEquals(1000, Slot.winnings);
        assertTrue("the win counts up", slot.displayWinnings > 0 && slot.displayWinnings < 1000);
        assertEquals(1999, Slot.cash);
        assertEquals(1999, host.prefs.getInt("cash", 0));
        // settle lets the counting finish; the line's credits go back to 0 and the spin is counted
        // in overallSpins.
        host.settle();
        assertEquals(1000, slot.displayWinnings);
        assertEquals(1999, slot.displayCash);
        assertEquals(0, slot.displayCredits1);
        assertEquals(1, host.prefs.getInt("overallSpins", 0));
    }

    @Test
    public void betMaxFillsEveryLineThenSpins() {
        GameHost host = GameHost.startBoard();
        host.tap(BET_MAX_X, BUTTON_Y);
        // Twelve frames are enough for bet max to place its credits and start the spin.
        host.frames(12);
        assertTrue(Slot.spinSlots);
        assertEquals(3, Slot.creditsUsed1);
        assertEquals(3, Slot.creditsUsed2);
        assertEquals(3, Slot.creditsUsed3);
        // Three credits on each of three lines cost 9: 1000 - 9 = 991.
        assertEquals(991, Slot.cash);
    }

    @Test
    public void skipJumpsToTheEndOfAWinOverOneHundredAndFifty() {
        GameHost host = GameHost.startBoard();
        Slot slot = slot();
        host.tap(LINE1_X, BUTTON_Y);
        host.tap(SPIN_X, BUTTON_Y);
        forceCentreRow(2, 1, 2);
        host.frames(95);
        assertTrue(slot.displayWinnings <= 150);
        // A tap here before the display passes 150 leaves the count running.
        host.tap(76, 648);
        assertNotEquals("skip waits for a win over 150", 500, slot.displayWinnings);
        // Frames run one at a time until the count passes 150, the point where the same tap starts
        // to work.
        while (slot.displayWinnings <= 150) {
            host.frame();
        }
        host.tap(76, 648);
        // The skip jumps straight to the full 500 and a balance of 999 + 500 = 1499, and it clears
        // winToggle.
        assertEquals(500, slot.displayWinnings);
        assertEquals(1499, slot.displayCash);
        assertFalse(slot.winToggle);
    }

    @Test
    public void payoutsButtonAndBoardShowAndHideTheTable() {
        GameHost host = GameHost.startBoard();
        GameScreen screen = (GameScreen) host.screen();
        // This tap shows the table; a board tap at 240, 182 then turns it off and on again.
        host.tap(62, 20);
        assertTrue(screen.showBigPayout);
        host.tap(240, 182);
        assertFalse(screen.showBigPayout);
        host.tap(240, 182);
        assertTrue(screen.showBigPayout);
        host.tap(LINE1_X, BUTTON_Y);
        host.tap(SPIN_X, BUTTON_Y);
        // Starting a spin closes the table even though it was showing.
        assertFalse("a spin hides the table", screen.showBigPayout);
    }

    @Test
    public void threeSevenThreeOpensALuckyBoxOrAWheelOfFortuneThatPays() {
        GameHost host = GameHost.startBoard(UNLOCKED);
        // Four wheels are stored as already won, so each wheel seen raises the stored count to 5,
        // 6 and so on.
        host.prefs.edit().putInt("overallLuckyWheelWon", 4).commit();
        int wheels = 4;
        boolean sawBox = false;
        boolean sawWheel = false;
        // A 3-7-3 opens either the lucky box or the wheel, and which one comes up varies between
        // spins. So up to 40 spins are tried until both have been seen.
        for (int attempt = 0; attempt < 40 && !(sawBox && sawWheel); attempt++) {
            host.tap(LINE1_X, BUTTON_Y);
            host.spin(3, 7, 3);
            // Read after the spin has settled into the mini-game, so the difference taken below is
            // only the mini-game prize.
            int before = Slot.cash;
            if (GameScreen.state == GameScreen.GameState.LuckyBox) {
                sawBox = true;
                // One box tap pays a prize between 10 and 500 and returns the board to Running.
                host.tap(125, 497);
                int prize = Slot.cash - before;
                assertTrue("prize " + prize, prize >= 10 && prize <= 500);
            } else {
                assertEquals(GameScreen.GameState.WheelOfFortune, GameScreen.state);
                sawWheel = true;
                assertEquals("stored wheel count", ++wheels, host.prefs.getInt("overallLuckyWheelWon", 0));
                MiniGame wheel = slot().miniGame;
                // The wheel offers three spins and each tap starts one. Frames then run, at most
                // 2000, until wheelSpins drops by one.
                for (int spins = 3; spins > 0; spins--) {
                    assertEquals(spins, wheel.wheelSpins);
                    host.tap(243, 468);
                    for (int i = 0; i < 2000 && wheel.wheelSpins == spins; i++) {
                        host.frame();
                    }
                }
                // After the last spin the wheel stays open until one more tap adds wheelWinnings
                // to the balance.
                assertEquals(GameScreen.GameState.WheelOfFortune, GameScreen.state);
                host.tap(243, 468);
                assertEquals(before + wheel.wheelWinnings, Slot.cash);
            }
            assertEquals(GameScreen.GameState.Running, GameScreen.state);
            // Whichever mini-game ran, the new balance is saved before the board is back.
            assertEquals(Slot.cash, host.prefs.getInt("cash", 0));
            host.settle();
            assertFalse(Slot.disableButtons);
        }
        assertTrue(sawBox && sawWheel);
    }

    @Test
    public void fourTwoFourGivesAPowerUpThatCountsDownOnLaterSpins() {
        GameHost host = GameHost.startBoard(UNLOCKED);
        Slot slot = slot();
        // A 4-2-4 grants a power-up; it is spun again, up to 30 times, until checkIfActive reports
        // one as active.
        for (int attempt = 0; attempt < 30 && slot.powerUp.checkIfActive() == 0; attempt++) {
            host.tap(LINE1_X, BUTTON_Y);
            host.spin(4, 2, 4);
            assertEquals(GameScreen.GameState.PowerUp, GameScreen.state);
            assertFalse(PowerUp.powerUpText.isEmpty());
            // The tap closes the power-up message and clears its text.
            host.tap(240, 400);
            assertEquals(GameScreen.GameState.Running, GameScreen.state);
            assertEquals("", PowerUp.powerUpText);
            host.settle();
        }
        // The counters are read before the test spin so that the drop by one can be checked.
        int odds = slot.powerUp.pIncOdds;
        int doubles = slot.powerUp.pDoublePayoutSpins;
        host.tap(LINE1_X, BUTTON_Y);
        host.spin(6, 6, 6);
        if (doubles > 0) {
            // With double payout active, 6-6-6 pays 2 × 1000 = 2000 and one stored double-payout
            // spin is used up; otherwise one stored better-odds spin is used up.
            assertEquals("double payout", 2000, Slot.winnings);
            assertEquals(doubles - 1, host.prefs.getInt("dblPayoutSpins", -1));
        } else {
            assertEquals(odds - 1, host.prefs.getInt("incOdds", -1));
        }
    }

    @Test
    public void normalOddsShowEveryBetterOddsSymbolAndRollsGrantAllFourPowerUps() {
        GameHost.startBoard();
        Slot slot = slot();
        PowerUp powerUp = slot.powerUp;
        Set<String> normal = new HashSet<>();
        Set<String> better = new HashSet<>();
        // Every draw from 0 to 99, for side and middle reels, is mapped with pIncOdds at 0 and at
        // 10, and the two sets of "middle:symbol" results must match.
        for (int num = 0; num < 100; num++) {
            for (boolean middle : new boolean[] {false, true}) {
                powerUp.pIncOdds = 0;
                normal.add(middle + ":" + slot.calculateWeightedRandom(num, middle));
                powerUp.pIncOdds = 10;
                better.add(middle + ":" + slot.calculateWeightedRandom(num, middle));
            }
        }
        assertEquals(better, normal);

        Set<String> kinds = new HashSet<>();
        // 200 random power-ups are enough to see each of the four kinds of message.
        for (int i = 0; i < 200; i++) {
            powerUp.randomPowerup();
            kinds.add(PowerUp.powerUpText);
        }
        assertTrue(kinds.toString(), kinds.contains("Won an extra 2500 Credits!"));
        assertEquals(4, kinds.size());
    }

    @Test
    public void aSpinThatMeetsARuleShowsAndStoresItsAchievement() {
        // With 24 spins stored, one more spin is enough to earn achievement 1.
        GameHost host = GameHost.startBoard("overallSpins", 24);
        host.tap(LINE1_X, BUTTON_Y);
        host.spin(0, 1, 2);
        // settle stops once the buttons unlock; this frame lets the board move into Achievements.
        host.frame();
        assertEquals(GameScreen.GameState.Achievements, GameScreen.state);
        assertEquals(host.game.getString(R.string.achievement1), CheckAchievements.achText);
        assertTrue(host.prefs.getBoolean("ach1", false));
        // Tapping the overlay returns the board to Running and clears the achievement text.
        host.tap(240, 400);
        assertEquals(GameScreen.GameState.Running, GameScreen.state);
        assertEquals("", CheckAchievements.achText);
    }

    @Test
    public void fiveFourFiveUnlocksOnTheBottomRowOnly() {
        GameHost host = GameHost.startBoard();
        host.tap(LINE1_X, BUTTON_Y);
        host.tap(SPIN_X, BUTTON_Y);
        // First spin: the centre row 0-1-2 puts a 2 in the bottom middle, and with 5s set on the
        // bottom sides the bottom row reads 5-2-5. The 4 sits in the top row, so ach12 must stay
        // locked.
        forceCentreRow(0, 1, 2);
        Slot.random2_0 = 4;
        Slot.random1_1 = 5;
        Slot.random3_1 = 5;
        host.settle();
        host.frame();
        assertFalse("a 4 in the top row does not make a bottom-row 5-4-5",
                host.prefs.getBoolean("ach12", false));

        host.tap(LINE1_X, BUTTON_Y);
        host.tap(SPIN_X, BUTTON_Y);
        // Second spin: a centre middle of 3 makes the bottom middle (3 + 1) % 8 = 4, and with both
        // bottom sides set to 5 the bottom row reads 5-4-5.
        forceCentreRow(0, 3, 2);
        Slot.random1_1 = 5;
        Slot.random3_1 = 5;
        host.settle();
        host.frame();
        assertTrue(host.prefs.getBoolean("ach12", false));
        assertEquals(host.game.getString(R.string.achievement12), CheckAchievements.achText);
    }

    @Test
    public void pauseAndResumeGoThroughTheScreenAndBackEndsTheGame() {
        GameHost host = GameHost.startBoard();
        // Pause and resume go through the activity's lifecycle, so the board must pick them up
        // from there.
        host.controller.pause();
        assertEquals(GameScreen.GameState.Paused, GameScreen.state);
        host.frame();
        host.controller.resume();
        assertEquals(GameScreen.GameState.Running, GameScreen.state);
        assertTrue(Assets.theme.isPlaying());

        // Back on the board ends the process, which Robolectric records as killed, and stops the
        // theme.
        host.game.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(Assets.theme.isPlaying());
    }

    @Test
    public void cashAtZeroOpensALuckyBoxWhosePrizeLetsPlayGoOn() {
        // A stored cash of 1 lets one credit be bet and lost on 0-1-2, leaving 0.
        GameHost host = GameHost.startBoard("cash", 1);
        host.tap(LINE1_X, BUTTON_Y);
        host.spin(0, 1, 2);
        assertEquals(0, Slot.cash);
        // One more frame opens the lucky box for the empty balance.
        host.frame();
        assertEquals(GameScreen.GameState.LuckyBox, GameScreen.state);
        host.tap(240, 497);
        assertEquals(GameScreen.GameState.Running, GameScreen.state);
        // Any box prize is at least 10, which is enough to bet again.
        assertTrue(Slot.cash >= 10);
        host.settle();
        assertEquals(Slot.cash, host.prefs.getInt("cash", 0));
        host.tap(LINE1_X, BUTTON_Y);
        assertEquals(1, slot().displayCredits1);
    }

    @Test
    public void linesPayPerTheTable() {
        GameHost.startBoard();
        Slot slot = slot();
        // With 0 as the last argument, even 6-6-6 pays nothing.
        assertEquals(0, slot.checkCombinations(6, 6, 6, 0));
        assertEquals(150, slot.checkCombinations(0, 0, 0, 1));
        assertEquals(5000, slot.checkCombinations(1, 3, 1, 1));
        assertEquals(50, slot.checkCombinations(5, 4, 5, 3));
        // 5-0-5 and 2-4-5 each pay 10 with 1 as the last argument, while 5-3-2 pays nothing.
        assertEquals(10, slot.checkCombinations(5, 0, 5, 1));
        assertEquals(10, slot.checkCombinations(2, 4, 5, 1));
        assertEquals(0, slot.checkCombinations(5, 3, 2, 1));
        // 7-5-7 pays the jackpot: 10234.5 is paid as 10235, and the jackpot goes back to 10000.
        Slot.jackpot = 10234.5;
        assertEquals(10235, slot.checkCombinations(7, 5, 7, 1));
        assertEquals(10000, Slot.jackpot, 0);
    }
}
