/*
 * Unlocks slot-game achievements after a spin by comparing a snapshot of Slot's counters and
 * stored preference counters against fixed thresholds. update copies the current values and stored
 * ach flags, then runs the check methods in a fixed order until one of them unlocks something.
 * Each unlock is committed to the shared preferences, and its text is left in achText. Because
 * update stops at the first unlock and leaves Slot.afterSpinWin set, calling it again runs the
 * next pass. Only a pass that unlocks nothing clears the flag and resets Slot.creditsOverallUsed.
 */
package com.cyrolor.hotslot;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class CheckAchievements {

    private static Context context;
    /**
     * Text of the achievement unlocked by the latest check, or the returned empty literal when
     * that check unlocked nothing. It is static, so all instances share it.
     */
    public static String achText;
    /**
     * Local copies of the stored unlock flags, refreshed from preferences at the start of each
     * pass so a flag committed on the previous pass is seen.
     */
    public boolean ach1, ach2, ach3, ach4, ach5, ach6, ach7,
            ach8, ach9, ach10, ach11, ach12, ach13, ach14, ach15,
            ach16, ach17, ach18, ach19, ach20;
    /**
     * Set by checkAchievementToggle after every check, so it tells whether the last check run in
     * update unlocked an achievement.
     */
    public boolean achievementUnlocked = false;
    /**
     * Static snapshot taken by checkPreferences. The check methods read only these values, not
     * Slot directly.
     */
    public static Integer cash, overallSpins, overallWinTimes, sessionSpins,
            sessionWinStreak, sessionWinTimes, lostTimes, overallJackpotWon, winnings,
            creditsOverallUsed, overallLuckyBoxWon, luckyBoxWinnings,
            slot1, slot1_0, slot1_1, slot2, slot2_0, slot2_1, slot3, slot3_0, slot3_1,
            creditsUsed1, creditsUsed2, creditsUsed3, overallLuckyWheelWon;

    public static boolean afterSpinWin = false;

    // Shared preferences
    public SharedPreferences pref = Assets.pref;
    public SharedPreferences.Editor edit;

    /**
     * Takes the editor from the pref field initialized from Assets.pref, so that object must be
     * assigned before any instance is created or this throws NullPointerException.
     */
    public CheckAchievements() {
        edit = pref.edit();
    }

    /**
     * Does nothing unless Slot.afterSpinWin is set, and each call unlocks at most one achievement.
     * For example, take cash under 10000, 30 overall spins, 12 losses and nothing unlocked. The
     * first call unlocks ach1 and stops. The second call, if no earlier check qualifies, reaches
     * checkLostTimes and unlocks ach4. The next call that finds nothing clears the flag.
     */
    public void update() {
        if (Slot.afterSpinWin) {
            checkPreferences();
                achText = checkCash();
                if (!checkAchievementToggle()) {
                    achText = checkOverallSpins();
                    if (!checkAchievementToggle()) {
                        achText = checkSessionSpins();
                        if (!checkAchievementToggle()) {
                            achText = checkSessionWinStreak();
                            if (!checkAchievementToggle()) {
                                achText = checkOverallWinTimes();
                                if (!checkAchievementToggle()) {
                                    achText = checkLostTimes();
                                    if (!checkAchievementToggle()) {
                                        achText = checkReels();
                                        if (!checkAchievementToggle()) {
                                            achText = checkJackpotWon();
                                            if (!checkAchievementToggle()) {
                                                achText = checkLuckyBox();
                                                if (!checkAchievementToggle()) {
                                                    achText = checkTime();
                                                    if (!checkAchievementToggle()) {
                                                        // Reached only when a full pass unlocked nothing.
                                                        // Clearing the flag stops further passes until it is
                                                        // set again.
                                                        Slot.creditsOverallUsed = 0;
                                                        Slot.afterSpinWin = false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    // ACHIEVEMENT 5, 16, 19
    public String checkCash() {
        // The else-if chain unlocks only the lowest locked tier that is met. With cash at 150000
        // and nothing unlocked, the first pass unlocks ach5, and a later pass, now seeing ach5
        // set, unlocks ach16.
        String returnText = "";
        if (cash >= 10000 && !ach5) {
            setAchievement("ach5");
            returnText = SlotGame.getStringText(R.string.achievement5);
        } else if (cash >= 100000 && !ach16) {
            setAchievement("ach16");
            returnText = SlotGame.getStringText(R.string.achievement16);
        } else if (cash >= 1000000 && !ach19) {
            setAchievement("ach19");
            returnText = SlotGame.getStringText(R.string.achievement19);
        }
        return returnText;
    }

    // ACHIEVEMENT 1, 14, 20
    public String checkOverallSpins() {
        String returnText = "";
        if (overallSpins >= 25 && !ach1) {
            setAchievement("ach1");
            returnText = SlotGame.getStringText(R.string.achievement1);
        } else if (overallSpins >= 1000 && !ach14) {
            setAchievement("ach14");
            returnText = SlotGame.getStringText(R.string.achievement14);
        } else if (overallSpins >= 10000 && !ach20) {
            setAchievement("ach20");
            returnText = SlotGame.getStringText(R.string.achievement20);
        }
        return returnText;
    }

    // ACHIEVEMENT 6, 15
    public String checkSessionSpins() {
        String returnText = "";
        // A session of 600 spins meets both tiers, so ach6 unlocks on one pass and ach15 on the
        // following one.
        if (sessionSpins >= 150 && !ach6) {
            setAchievement("ach6");
            returnText = SlotGame.getStringText(R.string.achievement6);
        } else if (sessionSpins >= 500 && !ach15) {
            setAchievement("ach15");
            returnText = SlotGame.getStringText(R.string.achievement15);
        }
        return returnText;
    }

    // ACHIEVEMENT 2, 10
    public String checkSessionWinStreak() {
        String returnText = "";
        // A streak of 5 meets both tiers, so ach2 unlocks first and ach10 on the next pass.
        if (sessionWinStreak >= 3 && !ach2) {
            setAchievement("ach2");
            returnText = SlotGame.getStringText(R.string.achievement2);
        } else if (sessionWinStreak >= 5 && !ach10) {
            setAchievement("ach10");
            returnText = SlotGame.getStringText(R.string.achievement10);
        }
        return returnText;
    }

    // ACHIEVEMENT 11
    public String checkOverallWinTimes() {
        String returnText = "";
        if (overallWinTimes >= 10 && !ach11) {
            setAchievement("ach11");
            returnText = SlotGame.getStringText(R.string.achievement11);
        }
        return returnText;
    }

    // ACHIEVEMENT 4
    public String checkLostTimes() {
        String returnText = "";
        if (lostTimes >= 10 && !ach4) {
            setAchievement("ach4");
            returnText = SlotGame.getStringText(R.string.achievement4);
        }
        return returnText;
    }

    // ACHIEVEMENT 12, 7, 17
    public String checkReels() {
        String returnText = "";
        // Each tier accepts a match on any of the three reel sets, and every test reads
        // creditsUsed1 only. A set matches when its first and third values both equal one target
        // and its middle value equals a second target, for example 5,4,5 for ach12 and 7,5,7 for
        // ach7 and ach17.
        if (((slot1 == slot3 && slot1 == 5 && slot2 == 4 && creditsUsed1 > 0) ||
                (slot1_0 == slot3_0 && slot1_0 == 5 && slot2_0 == 4 && creditsUsed1 > 0) ||
                (slot1_1 == slot3_1 && slot1_1 == 5 && slot2_1 == 4 && creditsUsed1 > 0)) && !ach12) {
            setAchievement("ach12");
            returnText = SlotGame.getStringText(R.string.achievement12);
        } else if (((slot1 == slot3 && slot1 == 7 && slot2 == 5 && creditsUsed1 > 0)
                || (slot1_0 == slot3_0 && slot1_0 == 7 && slot2_0 == 5 && creditsUsed1 > 0)
                || (slot1_1 == slot3_1 && slot1_1 == 7 && slot2_1 == 5 && creditsUsed1 > 0)) && !ach7) {
            setAchievement("ach7");
            returnText = SlotGame.getStringText(R.string.achievement7);
        } else if (((slot1 == slot3 && slot1 == 7 && slot2 == 5 && creditsUsed1 == 1) ||
                (slot1_0 == slot3_0 && slot1_0 == 7 && slot2_0 == 5 && creditsUsed1 == 1) ||
                (slot1_1 == slot3_1 && slot1_1 == 7 && slot2_1 == 5 && creditsUsed1 == 1)) && !ach17) {
            setAchievement("ach17");
            returnText = SlotGame.getStringText(R.string.achievement17);
        }
        return returnText;
    }

    // ACHIEVEMENT 18
    public String checkJackpotWon() {
        String returnText = "";
        // This tests equality, not a threshold, so the stored count must be exactly 5 when a pass
        // runs.
        if (overallJackpotWon == 5 && !ach18) {
            setAchievement("ach18");
            returnText = SlotGame.getStringText(R.string.achievement18);
        }
        return returnText;
    }

    // ACHIEVEMENT 9
    public String checkTime() {
        String returnText = "";
        // Uses the device's current local time. HOUR_OF_DAY runs from 0 to 23, so a pass at 04:59
        // qualifies and one at 05:00 does not.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 5 && !ach9) {
            setAchievement("ach9");
            returnText = SlotGame.getStringText(R.string.achievement9);
        }
        return returnText;
    }

    // ACHIEVEMENT 3, 8, 13
    public String checkLuckyBox() {
        // Same chaining as the other checks: one unlock per call, the rest on later passes.
        String returnText = "";
        // The three counters are independent, so the branch order alone decides which of several
        // qualifying achievements unlocks first.
        if (overallLuckyBoxWon >= 1 && !ach3) {
            setAchievement("ach3");
            returnText = SlotGame.getStringText(R.string.achievement3);
        } else if (luckyBoxWinnings >= 1000 && !ach8) {
            setAchievement("ach8");
            returnText = SlotGame.getStringText(R.string.achievement8);
        } else if (overallLuckyWheelWon >= 1 && !ach13) {
            setAchievement("ach13");
            returnText = SlotGame.getStringText(R.string.achievement13);
        }
        return returnText;
    }

    // Store the achievement as unlocked
    private void setAchievement(String achNum) {
        // commit writes synchronously, so the next pass's checkPreferences already reads this flag
        // as set and moves on to the next tier.
        edit.putBoolean(achNum, true);
        edit.commit();
    }

    // Check all stats etc
    private void checkPreferences() {
        // Achievements
        ach1 = pref.getBoolean("ach1", false);
        ach2 = pref.getBoolean("ach2", false);
        ach3 = pref.getBoolean("ach3", false);
        ach4 = pref.getBoolean("ach4", false);
        ach5 = pref.getBoolean("ach5", false);
        ach6 = pref.getBoolean("ach6", false);
        ach7 = pref.getBoolean("ach7", false);
        ach8 = pref.getBoolean("ach8", false);
        ach9 = pref.getBoolean("ach9", false);
        ach10 = pref.getBoolean("ach10", false);
        ach11 = pref.getBoolean("ach11", false);
        ach12 = pref.getBoolean("ach12", false);
        ach13 = pref.getBoolean("ach13", false);
        ach14 = pref.getBoolean("ach14", false);
        ach15 = pref.getBoolean("ach15", false);
        ach16 = pref.getBoolean("ach16", false);
        ach17 = pref.getBoolean("ach17", false);
        ach18 = pref.getBoolean("ach18", false);
        ach19 = pref.getBoolean("ach19", false);
        ach20 = pref.getBoolean("ach20", false);

        // Integers
        cash = Slot.cash;
        overallSpins = Slot.overallSpins;
        sessionWinTimes = Slot.sessionWinTimes;
        sessionWinStreak = Slot.sessionWinStreak;
        overallWinTimes = Slot.overallWinTimes;
        sessionSpins = Slot.sessionSpins;
        lostTimes = Slot.lost;
        // The jackpot and lucky box counters come from preferences and default to 0 when never
        // stored. The other values are copied from Slot's statics as they stand after the spin.
        overallJackpotWon = pref.getInt("overallJackpotWon", 0);
        creditsOverallUsed = Slot.creditsOverallUsed;
        winnings = Slot.winnings;
        luckyBoxWinnings = pref.getInt("luckyBoxWinnings", 0);
        overallLuckyBoxWon = pref.getInt("overallLuckyBoxWon", 0);
        overallLuckyWheelWon = pref.getInt("overallLuckyWheelWon", 0);
        // The nine reel values are copied for checkReels, which compares them together with
        // creditsUsed1.
        slot1 = Slot.random1;
        slot2 = Slot.random2;
        slot3 = Slot.random3;
        slot1_0 = Slot.random1_0;
        slot1_1 = Slot.random1_1;
        slot2_0 = Slot.random2_0;
        slot2_1 = Slot.random2_1;
        slot3_0 = Slot.random3_0;
        slot3_1 = Slot.random3_1;
        creditsUsed1 = Slot.creditsUsed1;
        creditsUsed2 = Slot.creditsUsed2;
        creditsUsed3 = Slot.creditsUsed3;
    }

    // If achievement was unlocked => true
    private boolean checkAchievementToggle() {
        boolean unlocked = false;
        // The == test compares references. It matches here because each check's no-unlock result
        // is the same interned literal, so any other string returned, even an empty one from a
        // resource, counts as an unlock.
        if (achText == "") {
            achievementUnlocked = false;
        } else {
            achievementUnlocked = true;
            unlocked = true;
        }
        return unlocked;
    }
}
