/*
 * Holds the game's shared resources in static fields so any class can reach them without passing
 * references: screen, reel and bonus panel images, music and sound handles, and the shared
 * preferences object.
 */
package com.cyrolor.hotslot;

import android.content.SharedPreferences;

import com.cyrolor.framework.Image;
import com.cyrolor.framework.Music;
import com.cyrolor.framework.Sound;

public class Assets {

    // INTERFACE BACKGROUNDS
    public static Image splash, startScreen, paused;

    // AUDIO FILES
    public static Music theme, winner;
    public static Sound click, latch, coin;

    public static Image slotMove1, slotMove2, slotMove3, slotMove4,
            slotMove5, slotMove6, slotMove7, slotMove8, slotShader;
    public static Image wheelImg0, wheelImg1, wheelImg2, wheelImg3,
            wheelImg4, wheelImg5, wheelImg6, wheelImg7;

    public static Image locked;

    public static Image luckyBoxBg, wheelImg0_1, wheelImg1_1, wheelImg2_1,
            wheelImg3_1, wheelImg4_1, wheelImg5_1, wheelImg6_1, wheelImg7_1;

    public static Image powerupBg, powerupOdd, powerupDouble;
    public static Image skipIcon;
    public static Image payout, payoutBig;

    public static Image continueBg;
    public static Image achievementBg;

    public static Image storebg;

    public static Image wheelBg;

    public static Image bigWin0, bigWin1;

    /**
     * Achievements and CheckAchievements read this during field initialization, so it must hold a
     * value before either is constructed.
     */
    public static SharedPreferences pref;

    /**
     * Creates only the background theme from bg.mp3, set to loop at full volume, and starts it at
     * once. The image and sound fields are not set by this method.
     */
    public static void load(SlotGame slotgame) {
        theme = slotgame.getAudio().createMusic("bg.mp3");
        theme.setLooping(true);
        theme.setVolume(1f);
        theme.play();
    }

}
