/*
 * Runs a three-reel slot machine whose three rows each pay only when their own credit line has a
 * bet. spin moves the bet out of cash, draws a weighted middle symbol per reel and derives the
 * symbols above and below it. update waits until slotRotation reaches 91, then determinePayout
 * scores the rows, applies power-ups, and banks and persists cash. update then counts
 * displayWinnings and displayCash up toward winnings and cash, and finally routes to the
 * mini-game, power-up or idle state. Most state is static, and lifetime counters live in shared
 * preferences.
 */
package com.cyrolor.hotslot;

import android.content.SharedPreferences;

import java.util.Random;

public class Slot {
    public static SharedPreferences storage = Assets.pref;
    public static SharedPreferences.Editor edit = storage.edit();

    /* Adjustables */
    public static int cash = storage.getInt("cash", 1000);

    public static int random1 = 0;
    public static int random1_0 = 0;
    public static int random1_1 = 0;

    public static int random2 = 0;
    public static int random2_0 = 0;
    public static int random2_1 = 0;

    public static int random3 = 0;
    public static int random3_0 = 0;
    public static int random3_1 = 0;

    public static int winnings = 0;

    public static int creditsOverallUsed = 0;
    public static int creditsUsed1 = 0;
    public static int creditsUsed2 = 0;
    public static int creditsUsed3 = 0;

    public static int overallSpins;
    public static int overallWinTimes;
    public static int sessionWinStreak = 0;
    public static int sessionWinTimes = 0;
    public static int sessionSpins = 90;
    public static int overallJackpotWon;
    public static boolean afterSpinWin = false;

    public static boolean minigame;
    public static boolean powerup;

    public static boolean spinSlots = false;
    public static boolean disableButtons = false;
    public static double jackpot = 10000;

    public static String launchScreen = "";
    public static int slotRotation = 0;

    public static int lost = 0;

    // Mini-game and power-up state
    MiniGame miniGame = new MiniGame();
    PowerUp powerUp = new PowerUp();
    public int powerupActive;

    public int credits = 0;
    public int maxCredits = 9;
    public int spins = 0;

    public boolean blnBetMax = false;

    public boolean winToggle = false;
    public boolean coinSound = false;

    public int displayWinnings = 0;

    public int displayCredits1 = 0;
    public int displayCredits2 = 0;
    public int displayCredits3 = 0;
    /**
     * Adding credits lowers only this displayed balance; the stored cash drops by the whole bet in
     * spin.
     */
    public int displayCash = cash;

    public boolean skipWin = false;

    public boolean winnerMusicToggle = false;

    public int bigWinDisplayed = 0;

    int tempSlot1Winnings = 0;
    int tempSlot2Winnings = 0;
    int tempSlot3Winnings = 0;

    public void update() {
        // Reloading the lifetime counters before any payout makes each +1 write below build on the
        // stored value.
        spinCheck();
        if (blnBetMax == true) {
            betMax();
        }
        // display winning amount add to cash.
        if (winToggle == true) {
            if (displayWinnings < winnings) {
                removeWinningAddCash();
            } else {
                winToggle = false;
            }
        }

        // determinePayout always returns true, so the payout runs once per spin and spinSlots is
        // cleared right after.
        if (slotRotation >= 91) {
            if (spinSlots == true) {
                if (determinePayout() == true) {
                    spinSlots = false;
                }
            }
        }
        if (disableButtons == true) {
            if (spinSlots == false) {
                // Routing waits until the count-up reaches the real winnings; a mini-game flag
                // sends the screen to LuckyBox or WheelOfFortune with buttons still disabled,
                // otherwise buttons are re-enabled.
                if (displayWinnings == winnings) {
                    winToggle = false;
                    if (minigame == true) {
                        miniGame.checkEligibility();
                        if (miniGame.minigameTrigger == 1) {
                            // Initialize Lucky Box
                            GameScreen.state = GameScreen.GameState.LuckyBox;
                        } else {
                            // Initialize Lucky Wheel
                            GameScreen.state = GameScreen.GameState.WheelOfFortune;
                        }
                    } else {
                        disableButtons = false;
                        afterSpinWin = true;
                    }
                    powerupActive = powerUp.checkIfActive();
                }
                // Checked after the routing above, so a pending power-up overrides any mini-game
                // state chosen in the same call.
                if (PowerUp.powerupAchieved == true) {
                    GameScreen.state = GameScreen.GameState.PowerUp;
                }
                // Skipping jumps both counters to their final values, which satisfies the routing
                // check on the next update.
                if (skipWin) {
                    displayWinnings = winnings;
                    displayCash = cash;
                    skipWin = false;
                    winToggle = false;
                }
            }
        }

        // Grows the progressive jackpot by 0.10 on every update; 600 updates add 60.
        jackpot = jackpot + 0.10;
    }

    public void setRandomNumbers() {
        Random rng1 = new Random();
        Random rng2 = new Random();
        Random rng3 = new Random();

        // Only reel two uses the middle mapping, so its symbol odds differ from reels one and
        // three.
        random1 = calculateWeightedRandom(rng1.nextInt(100), false);
        random2 = calculateWeightedRandom(rng2.nextInt(100), true);
        random3 = calculateWeightedRandom(rng3.nextInt(100), false);

        // Each reel's rows above and below hold the neighbouring symbols, wrapping at 0 and 7.
        random1_0 = findBeginLastSlot(random1, true);
        random1_1 = findBeginLastSlot(random1, false);

        random2_0 = findBeginLastSlot(random2, true);
        random2_1 = findBeginLastSlot(random2, false);

        random3_0 = findBeginLastSlot(random3, true);
        random3_1 = findBeginLastSlot(random3, false);

    }

    // map a random number to a weighted slot symbol
    public int calculateWeightedRandom(int num, boolean middle) {
        int tempNumber = 0;
        int betterOdds = powerUp.pIncOdds;
        // Later checks overwrite earlier ones, so num 32 first becomes 5 (4 in the middle), then 4
        // (2 in the middle). Without boosted odds an outer reel shows 7 for 65..74 and 90..99 (20
        // percent) and the middle shows 5 for 90..99 (10 percent). With incOdds above zero these
        // rise to 30 and 15 percent.
        if (betterOdds <= 0) {
            if (num < 20) tempNumber = 0;
            if (num >= 20 && num < 40) {
                tempNumber = 5;
                if (middle) tempNumber = 4;
            }
            if (num >= 30 && num < 35) {
                tempNumber = 4;
                if (middle) tempNumber = 2;
            }
            if (num >= 35 && num < 50) {
                tempNumber = 2;
                if (middle) tempNumber = 1;
            }
            if (num >= 50 && num < 65) {
                tempNumber = 3;
                if (middle) tempNumber = 7;
            }
            if (num >= 65 && num < 75) {
                tempNumber = 7;
                if (middle) tempNumber = 3;
            }
            if (num >= 75 && num < 90) {
                tempNumber = 6;
            }
            if (num >= 90) {
                tempNumber = 7;
                if (middle) tempNumber = 5;
            }
        } else {
            // Boosted table: symbol 0 shrinks to 0..4, while 6 widens to 65..84 and outer 7 to
            // 50..64 plus 85..99.
            if (num < 5) tempNumber = 0;
            if (num >= 5 && num < 10) {
                tempNumber = 5;
                if (middle) tempNumber = 4;
            }
            if (num >= 10 && num < 25) {
                tempNumber = 4;
                if (middle) tempNumber = 2;
            }
            if (num >= 25 && num < 35) {
                tempNumber = 2;
                if (middle) tempNumber = 1;
            }
            if (num >= 35 && num < 50) {
                tempNumber = 3;
                if (middle) tempNumber = 7;
            }
            if (num >= 50 && num < 65) {
                tempNumber = 7;
                if (middle) tempNumber = 3;
            }
            if (num >= 65 && num < 85) {
                tempNumber = 6;
            }
            if (num >= 85) {
                tempNumber = 7;
                if (middle) tempNumber = 5;
            }
        }
        return tempNumber;
    }

    public boolean determinePayout() {
        Integer[] slot1 = {random1_0, random1, random1_1};
        Integer[] slot2 = {random2_0, random2, random2_1};
        Integer[] slot3 = {random3_0, random3, random3_1};

        // The row above the middle is gated by displayCredits2, the middle row by displayCredits1
        // and the row below by displayCredits3. The bet only decides whether a row pays, not how
        // much.
        tempSlot2Winnings = checkCombinations(slot1[0], slot2[0], slot3[0], displayCredits2);
        tempSlot1Winnings = checkCombinations(slot1[1], slot2[1], slot3[1], displayCredits1);
        tempSlot3Winnings = checkCombinations(slot1[2], slot2[2], slot3[2], displayCredits3);


        winnings = tempSlot1Winnings + tempSlot2Winnings + tempSlot3Winnings;
        // PowerUps

        if (powerUp.pDoublePayoutSpins > 0) {
            winnings = powerUp.doublePayoutSpins(winnings);
            powerUp.decrementDouble();
        }

        // An odds spin is used up on every payout, win or lose.
        if (powerUp.pIncOdds > 0) {
            powerUp.decrementOdds();
        }

        // A power-up rolled here can already add its 2500 credits to this same payout.
        powerUp.checkEligibility();

        if (powerUp.pWinCredits == true) {
            winnings = powerUp.winCredits(winnings);
            powerUp.pWinCredits = false;
        }

        // Credits are cleared so the next bet starts from zero on every line.
        displayCredits1 = 0;
        displayCredits2 = 0;
        displayCredits3 = 0;
        credits = 0;

        if (winnings > 0) {
            winnerMusicToggle = true;
            cash = cash + winnings;
            winToggle = true;
            winnerLogicAfter();

        } else if (minigame == false && powerup == false) {
            lost++;
            sessionWinStreak = 0;
        } else {
            // Minigame!!!!
            winnerLogicAfter();
        }

        // Only wins strictly above 500 set the big-win counter; exactly 500 does not.
        if (winnings > 500) {
            bigWinDisplayed = 100;
        }
        // Cash is persisted after every spin, so a losing spin stores the balance with the bet
        // already taken.
        edit.putInt("cash", cash);
        edit.commit();
        return true;
    }

    protected void winnerLogicAfter() {
        lost = 0;
        // Adds one to the count spinCheck last reloaded from storage.
        edit.putInt("overallWinTimes", overallWinTimes + 1);
        sessionWinTimes++;
        sessionWinStreak++;
        edit.commit();
    }

    /**
     * Reels one and three must match, and the middle symbol picks the prize. 0-0-0 pays 150, 1-3-1
     * pays 5000, 2-1-2 pays 500, 5-4-5 pays 50, 6-6-6 pays 1000 and 7-5-7 pays the jackpot. 3-7-3
     * and 4-2-4 set the mini-game and power-up flags. Any other 5-x-5 pays 10, as does a 5 on
     * either outer reel beside a middle 4.
     */
    public int checkCombinations(int currentSlot1, int currentSlot2, int currentSlot3, int currentCredit) {
        int tempWinnings = 0;
        // A row with no credit pays nothing and sets no flag.
        if (currentCredit <= 0) {
            tempWinnings = 0;
        } else if (currentSlot1 == currentSlot3) {
            switch (currentSlot1) {
                case 5:
                    tempWinnings = 10;
                    break;
            }
            if (currentSlot1 == 0 && currentSlot2 == 0) tempWinnings = 150;
            if (currentSlot1 == 1 && currentSlot2 == 3) tempWinnings = 5000;
            if (currentSlot1 == 2 && currentSlot2 == 1) tempWinnings = 500;
            if (currentSlot1 == 5 && currentSlot2 == 4) tempWinnings = 50;
            if (currentSlot1 == 6 && currentSlot2 == 6) tempWinnings = 1000;
            if (currentSlot1 == 7 && currentSlot2 == 5) {
                tempWinnings = winnerProgressive();
                edit.putInt("overallJackpotWon", overallJackpotWon + 1);
                edit.commit();
            }
            if (currentSlot1 == 3 && currentSlot2 == 7) minigame = true; // Mini-game
            if (currentSlot1 == 4 && currentSlot2 == 2) powerup = true; // Power Up
        } else {
            if (currentSlot1 == 5 && currentSlot2 == 4 || currentSlot3 == 5 && currentSlot2 == 4)
                tempWinnings = 10;
        }
        return tempWinnings;
    }

    public int winnerProgressive() {
        // Rounds to the nearest credit, so 10234.6 pays 10235, then restarts the jackpot at 10000.
        int datWinning = (int) Math.round(jackpot);
        jackpot = 10000;
        return datWinning;
    }

    public boolean removeWinningAddCash() {
        // The step shrinks with the remaining gap: 100 while it is 1000 or more, 50 under 1000,
        // and 1 under 500. Winnings of 1200 take three steps of 100, nine of 50 and then 450
        // single steps, and no step passes the target.
        if ((winnings - displayWinnings) < 500) {
            displayWinnings++;
            displayCash++;
        } else if ((winnings - displayWinnings) < 1000) {
            displayWinnings = displayWinnings + 50;
            displayCash = displayCash + 50;
        } else {
            displayCash = displayCash + 100;
            displayWinnings = displayWinnings + 100;
        }
        return true;
    }

    /**
     * Starting a bet clears the previous win; only the displayed cash drops here.
     */
    public void addCredit1() {
        resetWinnings();
        displayCredits1++;
        subCash(1);
        coinSound = true;
    }

    public void addCredit2() {
        resetWinnings();
        displayCredits2++;
        subCash(1);
        coinSound = true;
    }

    public void addCredit3() {
        resetWinnings();
        displayCredits3++;
        subCash(1);
        coinSound = true;
    }

    public void subCash(int amount) {
        displayCash = displayCash - amount;
    }

    public void addCash(int amount) {
        displayCash = displayCash + amount;
    }

    public void betMax() {
        if (displayCredits1 < 3) {
            addCredit1();
        } else {
            if (displayCredits2 < 3) {
                addCredit2();
            } else {
                if (displayCredits3 < 3) {
                    addCredit3();
                } else {
                    blnBetMax = false;
                }
            }
        }
        if (displayCredits1 == 3 && displayCredits2 == 3 && displayCredits3 == 3) {
            spin();
            blnBetMax = false;
        }

    }

    public void spin() {
        credits = displayCredits1 + displayCredits2 + displayCredits3;

        creditsOverallUsed = credits;
        creditsUsed1 = displayCredits1;
        creditsUsed2 = displayCredits2;
        creditsUsed3 = displayCredits3;

        // The real balance drops by the whole bet, for example 3 + 3 + 3 = 9 credits.
        cash = cash - credits;
        setRandomNumbers();
        resetWinnings();
        spinSlots = true;
        disableButtons = true;
        // Restarting slotRotation at 0 makes update wait for it to reach 91 before paying out.
        slotRotation = 0;
        edit.putInt("overallSpins", overallSpins + 1);
        edit.commit();
        spins++;
        sessionSpins = spins;

    }

    public void spinCheck() {
        overallSpins = storage.getInt("overallSpins", 0);
        overallWinTimes = storage.getInt("overallWinTimes", 0);
        overallJackpotWon = storage.getInt("overallJackpotWon", 0);
    }

    public void resetWinnings() {
        displayWinnings = 0;
        winnings = 0;
        tempSlot1Winnings = 0;
        tempSlot2Winnings = 0;
        tempSlot3Winnings = 0;
    }

    // Get the Slot on top and the bottom of middle slot.
    private int findBeginLastSlot(int currentSlot, boolean findFirst) {
        // The eight-position reel wraps around, so the neighbour above 0 is 7 and the one below 7
        // is 0.
        int slotNumber = 0;

        // previous slot
        if (findFirst) {
            slotNumber = currentSlot - 1;
            if (slotNumber < 0) slotNumber = 7;
        } else { // next slot
            slotNumber = currentSlot + 1;
            if (slotNumber > 7) slotNumber = 0;
        }

        return slotNumber;
    }

    /**
     * Pays the chosen mini-game into cash. winToggle and disableButtons keep the count-up running,
     * and with minigame cleared, update then re-enables the buttons.
     */
    public void payoutMiniGame() {
        resetWinnings();
        if (miniGame.minigameTrigger == 1) {
            winnings = miniGame.luckyBoxPayout();
        } else if (miniGame.minigameTrigger == 2) {
            winnings = miniGame.wheelTotalPayout();
        }
        // add cash to payout.
        if (winnings > 0) {
            cash = cash + winnings;
            edit.putInt("cash", cash);
            edit.commit();
        }
        if (winnings > 500) {
            bigWinDisplayed = 100;
        }
        minigame = false;
        disableButtons = true;
        winToggle = true;
        winnerMusicToggle = true;
        // Resetting the trigger stops a later call from paying the same game again.
        miniGame.minigameTrigger = 0;
    }

    public void refreshUI() {
        // Reloads the balance and power-up spin counts from storage, discarding any display-only
        // bet deductions.
        cash = storage.getInt("cash", 1000);
        displayCash = cash;
        powerUp.pDoublePayoutSpins = storage.getInt("dblPayoutSpins", 0);
        powerUp.pIncOdds = storage.getInt("incOdds", 0);
    }

}
