/*
 * Runs the game under Robolectric for every test. start stores the given preferences, points the
 * game's static fields at them with fresh values, and builds SlotGame through create, start and
 * resume. frame stands in for the render loop and tap for the player, with taps scaled from
 * frame-buffer to view coordinates. spin and forceCentreRow set what the reels land on, and settle
 * runs frames until a spin is over. resetStatics must run before the activity is built, because
 * the game reads those fields as it starts.
 */
package com.cyrolor.hotslot;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import com.cyrolor.framework.Screen;
import com.cyrolor.framework.implementation.AndroidGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import billing.BillingService;

/**
 * The host's set-up for the game under Robolectric: media info for every data source, the game's
 * static state pointed at this test's preferences, SlotGame started as a launcher would, and
 * frames and touches driven the way the render loop and a player drive them.
 */
final class GameHost {
    final ActivityController<SlotGame> controller;
    final SlotGame game;
    final SharedPreferences prefs;

    private GameHost(SharedPreferences prefs) {
        this.prefs = prefs;
        // setup() takes the activity through create, start and resume, as a launcher would.
        controller = Robolectric.buildActivity(SlotGame.class).setup();
        game = controller.get();
    }

    /**
     * Starts SlotGame with the given preferences stored; ach9 (hour of play) is stored as
     * unlocked unless given, so the clock does not decide what a spin unlocks.
     */
    static GameHost start(Object... storedPrefs) {
        // Every MediaPlayer data source is given a duration of 1000 ms and no preparation delay,
        // so sounds load under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // ach9 goes in first, so a pair given for ach9 overrides it within the same edit.
        SharedPreferences.Editor editor = prefs.edit().putBoolean("ach9", true);
        // The arguments are key, value pairs. A Boolean value is stored as a boolean and any other
        // value must be an Integer, or the cast throws; an odd count throws at the missing value.
        for (int i = 0; i < storedPrefs.length; i += 2) {
            if (storedPrefs[i + 1] instanceof Boolean) {
                editor.putBoolean((String) storedPrefs[i], (Boolean) storedPrefs[i + 1]);
            } else {
                editor.putInt((String) storedPrefs[i], (Integer) storedPrefs[i + 1]);
            }
        }
        // commit writes at once, so the game reads these values as it starts.
        editor.commit();
        resetStatics(prefs);
        return new GameHost(prefs);
    }

    /**
     * Robolectric keeps static fields across tests in one sandbox: point them at this test's
     * preferences and give them the values a fresh process starts with.
     */
    private static void resetStatics(SharedPreferences prefs) {
        Assets.pref = prefs;
        Slot.storage = prefs;
        Slot.edit = prefs.edit();
        // Uses the stored cash, or 1000 when none is stored.
        Slot.cash = prefs.getInt("cash", 1000);
        Slot.minigame = false;
        Slot.powerup = false;
        Slot.spinSlots = false;
        Slot.disableButtons = false;
        Slot.afterSpinWin = false;
        Slot.slotRotation = 0;
        Slot.lost = 0;
        Slot.sessionWinStreak = 0;
        // The jackpot starts each test at 10000, the value a jackpot win resets it to.
        Slot.jackpot = 10000;
        MiniGame.storage = prefs;
        MiniGame.edit = prefs.edit();
        PowerUp.storage = prefs;
        PowerUp.edit = prefs.edit();
        PowerUp.powerupAchieved = false;
        PowerUp.powerUpText = "";
        GameScreen.storage = prefs;
        GameScreen.edit = prefs.edit();
        GameScreen.state = GameScreen.GameState.Running;
        CheckAchievements.achText = "";
        SlotGame.soundDisabled = false;
        SlotGame.toggleRefresh = false;
        // Purchases start unpaid; a test that needs paid purchases sets that itself.
        BillingService.setPaid(false);
    }

    Screen screen() {
        return game.getCurrentScreen();
    }

    View renderView() {
        return ((AndroidGame) game).getRenderView();
    }

    /** One turn of the render loop. */
    void frame() {
        Screen screen = screen();
        // The step is 1 every time, so a given number of frames always moves the game the same
        // amount, which the tests' frame counts rely on.
        screen.update(1);
        screen.paint(1);
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Starts the game as a launcher would and runs LoadingScreen into the board. */
    static GameHost startBoard(Object... storedPrefs) {
        GameHost host = start(storedPrefs);
        host.frame();
        return host;
    }

    /** A touch on the render view at frame-buffer coordinates. */
    void touch(int action, int x, int y) {
        View view = renderView();
        // Scales frame-buffer coordinates to the view's size so a tap hits the same button at any
        // view size; a view twice as wide as FRAME_WIDTH turns x 80 into 160.
        float viewX = x * view.getWidth() / (float) AndroidGame.FRAME_WIDTH;
        float viewY = y * view.getHeight() / (float) AndroidGame.FRAME_HEIGHT;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, viewX, viewY, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled once dispatched, as MotionEvent.obtain expects.
        event.recycle();
    }

    /** A down and an up at x, y, with a frame after each, as the loop would run them. */
    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A frame after each touch lets the screen handle the down and the up in separate updates.
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The board's Slot, which GameScreen keeps to itself. */
    static Slot slot() {
        try {
            // The field is static, hence get(null); a failed lookup fails the test.
            Field field = GameScreen.class.getDeclaredField("slot");
            field.setAccessible(true);
            return (Slot) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the centre row to left, middle, right, and the rows above and below as a spin does. */
    static void forceCentreRow(int left, int middle, int right) {
        Slot.random1 = left;
        Slot.random2 = middle;
        Slot.random3 = right;
        // Symbols run from 0 to 7 and wrap, so a centre of 0 has 7 above it and 1 below it.
        Slot.random1_0 = (left + 7) % 8;
        Slot.random2_0 = (middle + 7) % 8;
        Slot.random3_0 = (right + 7) % 8;
        Slot.random1_1 = (left + 1) % 8;
        Slot.random2_1 = (middle + 1) % 8;
        Slot.random3_1 = (right + 1) % 8;
    }

    /** Taps SPIN, fixes the centre row before the reels stop, and runs until the spin settles. */
    void spin(int left, int middle, int right) {
        tap(SPIN_X, BUTTON_Y);
        // Set after the tap starts the reels and before they stop, so the reels land on these
        // values.
        forceCentreRow(left, middle, right);
        settle();
    }

    /** Runs frames until the buttons unlock or the board leaves Running. */
    void settle() {
        // Runs at most 5000 frames, and also stops when an overlay or mini-game takes the board
        // out of Running.
        for (int i = 0; i < 5000 && Slot.disableButtons && GameScreen.state == GameScreen.GameState.Running; i++) {
            frame();
        }
    }

    /** Taps MENU and picks the options-menu item with the given title. */
    void chooseFromMenu(String title) {
        // The MENU touch; the options menu it opens is then read from the shadow and its item
        // clicked by title.
        tap(427, 20);
        Menu menu = shadowOf(game).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                shadowOf(game).clickMenuItem(menu.getItem(i).getItemId());
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Frame-buffer coordinates of the bottom button row, used with tap.
     */
    static final int BUTTON_Y = 695;
    static final int LINE1_X = 80;
    static final int LINE2_X = 160;
    static final int LINE3_X = 240;
    static final int SPIN_X = 321;
    static final int BET_MAX_X = 390;
}
