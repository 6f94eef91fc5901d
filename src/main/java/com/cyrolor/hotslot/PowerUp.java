/*
 * Tracks power-up effects for Slot. The remaining double-payout and better-odds spins are kept in
 * shared preferences under dblPayoutSpins and incOdds. randomPowerup grants one of four equally
 * likely effects when Slot.powerup is set, and each decrement method uses up one spin and persists
 * the new count.
 */
package com.cyrolor.hotslot;

import android.content.SharedPreferences;

import java.util.Random;

public class PowerUp {
    public static SharedPreferences storage = Assets.pref;
    public static SharedPreferences.Editor edit = storage.edit();
    static String powerUpText = "";
    static boolean powerupAchieved = false;
    // Double Win Spins
    int pDoublePayoutSpins = storage.getInt("dblPayoutSpins", 0);
    int pIncOdds = storage.getInt("incOdds", 0);
    boolean pWinCredits;

    public void checkEligibility() {
        if (Slot.powerup == true) {
            randomPowerup();
        }
    }


    public int checkIfActive() {
        int activeSpins = 0;
        if (pDoublePayoutSpins > 0 || pIncOdds > 0) {
            activeSpins = pDoublePayoutSpins + pIncOdds;
        }
        return activeSpins;
    }

    public void randomPowerup() {
        Random rng = new Random();
        int powerUpNum = rng.nextInt(4);
        if (powerUpNum == 0) {
            edit.putInt("dblPayoutSpins", pDoublePayoutSpins + 5);
            edit.commit();
            pDoublePayoutSpins = storage.getInt("dblPayoutSpins", 5);
            powerUpText = "Double Payouts (5 spins)";
        }
        if (powerUpNum == 1) {
            edit.putInt("incOdds", pIncOdds + 10);
            edit.commit();
            pIncOdds = storage.getInt("incOdds", 10);
            powerUpText = "Odds increased (10 spins)";
        }
        if (powerUpNum == 2) {
            // Doubles Slot's live progressive jackpot, which keeps growing from the new value.
            Slot.jackpot *= 2;
            powerUpText = "Doubled the Jackpot!";
        }
        if (powerUpNum == 3) {
            pWinCredits = true;
            powerUpText = "Won an extra 2500 Credits!";
        }
        // Clearing the flag stops the next checkEligibility from granting another power-up, and
        // powerupAchieved tells Slot.update to switch to the power-up screen.
        Slot.powerup = false;
        powerupAchieved = true;
    }

    public int doublePayoutSpins(int tempWinnings) {
        return tempWinnings * 2;
    }

    public int winCredits(int tempWinnings) {
        return tempWinnings + 2500;
    }

    public void decrementOdds() {
        pIncOdds--;
        edit.putInt("incOdds", pIncOdds);
        edit.commit();
    }

    public void decrementDouble() {
        pDoublePayoutSpins--;
        edit.putInt("dblPayoutSpins", pDoublePayoutSpins);
        edit.commit();
    }

}
