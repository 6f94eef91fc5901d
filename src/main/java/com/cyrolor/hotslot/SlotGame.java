/*
 * The game's activity. Before AndroidGame.onCreate runs, it loads the fonts and keeps the
 * application context. getInitScreen then loads the splash and the other assets and starts on
 * LoadingScreen. Screens reach activities, the options menu and purchases through the Game calls
 * implemented here. Each paid purchase adds to a preference value and sets toggleRefresh, so the
 * next GameScreen reads the values again.
 */
package com.cyrolor.hotslot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.cyrolor.framework.Graphics;
import com.cyrolor.framework.Screen;
import com.cyrolor.framework.implementation.AndroidGame;

import billing.BillingService;

/**
 * The launcher activity. It starts on LoadingScreen, opens the other activities for the Game
 * calls, and holds the options menu and the purchases.
 */
public class SlotGame extends AndroidGame {
    public static final String LEADERBOARD_URL = "http://scores.example/slot1/";

    private static final int MENU_STORE = 1;
    private static final int MENU_SUBMIT_SCORE = 2;
    private static final int MENU_SOUND = 3;

    public static Typeface face, fruitFace, clubLand;
    /**
     * Set after a purchase, so the next GameScreen reloads cash and power-ups from preferences.
     */
    public static boolean toggleRefresh = false;
    public static boolean soundDisabled = false;

    /**
     * Application context kept for getStringText, which static code calls without an activity at
     * hand.
     */
    private static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = getApplicationContext();
        face = Typeface.createFromAsset(getAssets(), "fonts/face.ttf");
        fruitFace = Typeface.createFromAsset(getAssets(), "fonts/fruitFace.ttf");
        clubLand = Typeface.createFromAsset(getAssets(), "fonts/clubLand.ttf");
        // super.onCreate calls getInitScreen, so the fonts and context must be set first for the
        // screens it makes.
        super.onCreate(savedInstanceState);
    }

    @Override
    public Screen getInitScreen() {
        // getGraphics is ready here because AndroidGame.onCreate built it before calling
        // getInitScreen.
        Assets.splash = getGraphics().newImage("splash.png", Graphics.ImageFormat.RGB565);
        Assets.load(this);
        return new LoadingScreen(this);
    }

    public static String getStringText(int id) {
        return context.getString(id);
    }

    @Override
    public void showMenu() {
        // Posts to the UI thread, so the menu is opened there whatever thread calls this.
        runOnUiThread(this::openOptionsMenu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_STORE, Menu.NONE, "Store");
        menu.add(Menu.NONE, MENU_SUBMIT_SCORE, Menu.NONE, "Submit score");
        menu.add(Menu.NONE, MENU_SOUND, Menu.NONE, "Sound");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_STORE:
                // The store can only be opened from the game screen; on any other screen the item
                // does nothing.
                if (getCurrentScreen() instanceof GameScreen) {
                    ((GameScreen) getCurrentScreen()).goToStore();
                }
                return true;
            case MENU_SUBMIT_SCORE:
                launchSubmitScore();
                return true;
            case MENU_SOUND:
                soundDisabled = !soundDisabled;
                // The flag flips on every choice: the theme pauses when the flag turns on and
                // plays again when it turns off.
                if (soundDisabled) {
                    Assets.theme.pause();
                } else {
                    Assets.theme.play();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void launchAchievements() {
        startActivity(new Intent(this, Achievements.class));
    }

    @Override
    public void launchLeaderboard() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LEADERBOARD_URL)));
    }

    @Override
    public void launchSubmitScore() {
        // The current cash goes to the score activity as the "cash" extra.
        startActivity(new Intent(this, SubmitLeaderboard.class).putExtra("cash", Slot.cash));
    }

    @Override
    public void onBuyPayoutSelected() {
        if (purchased("double_payout")) {
            // Double payout adds 5 spins to the stored count, starting from 0 when none is stored.
            addToPref("dblPayoutSpins", 0, 5);
        }
    }

    @Override
    public void onBuyOddsSelected() {
        if (purchased("better_odds")) {
            addToPref("incOdds", 0, 10);
        }
    }

    @Override
    public void onBuyCreditsSelected() {
        if (purchased("credits")) {
            // With no stored cash the starting value is 1000, so the first credits purchase stores
            // 3500.
            addToPref("cash", 1000, 2500);
        }
    }

    @Override
    public void onBuyAdFreeSelected() {
        if (purchased("ad_free")) {
            // commit writes synchronously, before the refresh flag is set.
            Assets.pref.edit().putBoolean("adFree", true).commit();
            toggleRefresh = true;
        }
    }

    /**
     * Asks the billing service for the product; when it is not paid, the player is told so.
     */
    private boolean purchased(String product) {
        if (BillingService.purchase(product)) {
            return true;
        }
        // Purchases come from Store.update on the render thread, so the toast is posted to the UI
        // thread.
        runOnUiThread(() -> Toast.makeText(this, "Purchase not paid: nothing was added",
                Toast.LENGTH_LONG).show());
        return false;
    }

    private void addToPref(String key, int defaultValue, int amount) {
        Assets.pref.edit().putInt(key, Assets.pref.getInt(key, defaultValue) + amount).commit();
        toggleRefresh = true;
    }
}
