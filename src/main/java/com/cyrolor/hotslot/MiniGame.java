/*
 * Picks and pays out the bonus round that follows a spin flagged by Slot.minigame.
 * checkEligibility reloads the stored trigger counts and calls determineMiniGame, which chooses
 * the lucky box (trigger 1) or the lucky wheel (trigger 2, three spins) and bumps the matching
 * persisted count. Wheel results pile up in wheelWinnings, and Slot collects either game's prize
 * through wheelTotalPayout or luckyBoxPayout.
 */
package com.cyrolor.hotslot;

import android.content.SharedPreferences;

import java.util.Random;

public class MiniGame {
    /**
     * Read once when the class loads, so Assets.pref must already be set; all instances share this
     * preferences handle and editor.
     */
    public static SharedPreferences storage = Assets.pref;
    public static SharedPreferences.Editor edit = storage.edit();
    public static int overallLuckyBoxWon;
    public static int overallLuckyWheelWon;
    public static int luckyBoxWinnings = 0;
    public boolean luckyRedeemed = false;
    public int wheelWinnings = 0;
    public int wheelSpins = 0;
    public int pauseWheel = 0;
    public boolean signalToStop = false;
    public int minigameTrigger = 0;
    public int wheelX;

    public void checkEligibility() {
        // Reloaded before determineMiniGame adds one, so the stored counts rise by exactly one per
        // trigger.
        overallLuckyBoxWon = storage.getInt("overallLuckyBoxWon", 0);
        overallLuckyWheelWon = storage.getInt("overallLuckyWheelWon", 0);
        if (Slot.minigame == true) {
            determineMiniGame();
        } else {
            luckyBoxWinnings = 0;
        }
    }

    public void determineMiniGame() {
        Random rng = new Random();
        // nextInt(100) yields 0..99, so 50..99 and 0..49 split the two games evenly.
        int random = rng.nextInt(100);
        if (random >= 50) {
            // trigger lucky box
            minigameTrigger = 1;
            edit.putInt("overallLuckyBoxWon", overallLuckyBoxWon + 1);
            edit.commit();
        } else {
            // trigger lucky wheel
            minigameTrigger = 2;
            edit.putInt("overallLuckyWheelWon", overallLuckyWheelWon + 1);
            edit.commit();
            wheelWinnings = 0;
            wheelSpins = 3;
        }
    }

    public void setWheelRandom() {
        Random rng = new Random();
        wheelX = rng.nextInt(16);
    }


    /**
     * Adds one wheel position's prize to the running total; positions pair up, so 0 and 1 both pay
     * 250, and 4 or 5 pay a random 0..990 in steps of ten. Three spins on 10, 14 and 2 total 500 +
     * 300 + 50 = 850; a value outside 0..15 adds nothing.
     */
    public void determineWheelPayout(int val) {
        int tempWinnings = 0;
        switch (val) {
            case 0:
            case 1:
                tempWinnings = 250;
                break;
            case 2:
            case 3:
                tempWinnings = 50;
                break;
            case 4:
            case 5:
                Random rng = new Random();
                tempWinnings = rng.nextInt(100) * 10;
                break;
            case 6:
            case 7:
                tempWinnings = 50;
                break;
            case 8:
            case 9:
                tempWinnings = 250;
                break;
            case 10:
            case 11:
                tempWinnings = 500;
                break;
            case 12:
            case 13:
                tempWinnings = 100;
                break;
            case 14:
            case 15:
                tempWinnings = 300;
                break;
        }

        wheelWinnings = wheelWinnings + tempWinnings;
    }

    public int wheelTotalPayout() {
        return wheelWinnings;
    }

    public int luckyBoxPayout() {
        Random rng = new Random();
        int random = rng.nextInt(51);
        random = random * 10;
        if (random > 1000) {
            edit.putInt("luckyBoxWinnings", random);
            edit.commit();
        }
        // A zero draw pays 100 instead, so the result is always a positive multiple of ten up to
        // 500.
        if (random <= 0) random = 100;
        return random;
    }
}
