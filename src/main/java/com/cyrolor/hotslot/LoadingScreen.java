/*
 * Loads every image, sound and music asset into the static Assets fields inside a single update
 * call, then replaces itself with a GameScreen. While this screen is current, paint only draws the
 * splash image and the lifecycle and back-button hooks do nothing.
 */
package com.cyrolor.hotslot;

import com.cyrolor.framework.Game;
import com.cyrolor.framework.Graphics;
import com.cyrolor.framework.Screen;

public class LoadingScreen extends Screen {
    public LoadingScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        // Must come first: Slot, MiniGame and PowerUp copy Assets.pref into static fields and call
        // edit() on it when those classes first load, which throws a NullPointerException if it is
        // still null at that point.
        Assets.pref = game.getFileIO().getSharedPref();
        Graphics g = game.getGraphics();
        // Every image is requested as RGB565, a 16-bit pixel format with no alpha channel.
        Assets.startScreen = g.newImage("slot-bg-2.png", Graphics.ImageFormat.RGB565);
        Assets.slotShader = g.newImage("slot-shader.png", Graphics.ImageFormat.RGB565);
        Assets.locked = g.newImage("locked.png", Graphics.ImageFormat.RGB565);
        Assets.luckyBoxBg = g.newImage("luckybox.png", Graphics.ImageFormat.RGB565);
        Assets.achievementBg = g.newImage("achievement-bg.png", Graphics.ImageFormat.RGB565);
        Assets.powerupBg = g.newImage("powerup-bg.png", Graphics.ImageFormat.RGB565);
        Assets.storebg = g.newImage("storebg.png", Graphics.ImageFormat.RGB565);
        Assets.powerupOdd = g.newImage("powerup-odd.png", Graphics.ImageFormat.RGB565);
        Assets.powerupDouble = g.newImage("powerup-2.png", Graphics.ImageFormat.RGB565);
        Assets.skipIcon = g.newImage("skip.png", Graphics.ImageFormat.RGB565);
        Assets.bigWin0 = g.newImage("win/bigwin0.png", Graphics.ImageFormat.RGB565);
        Assets.bigWin1 = g.newImage("win/bigwin1.png", Graphics.ImageFormat.RGB565);
        Assets.payoutBig = g.newImage("payout-big.png", Graphics.ImageFormat.RGB565);
        Assets.slotMove1 = g.newImage("icons/slot-icon-1.png", Graphics.ImageFormat.RGB565);
        Assets.slotMove2 = g.newImage("icons/slot-icon-2.png", Graphics.ImageFormat.RGB565);
        Assets.slotMove3 = g.newImage("icons/slot-icon-3.png", Graphics.ImageFormat.RGB565);
        Assets.slotMove4 = g.newImage("icons/slot-icon-4.png", Graphics.ImageFormat.RGB565);
        Assets.slotMove5 = g.newImage("icons/slot-icon-5.png", Graphics.ImageFormat.RGB565);
        Assets.slotMove6 = g.newImage("icons/slot-icon-6.png", Graphics.ImageFormat.RGB565);
        Assets.slotMove7 = g.newImage("icons/slot-icon-7.png", Graphics.ImageFormat.RGB565);
        Assets.slotMove8 = g.newImage("icons/slot-icon-8.png", Graphics.ImageFormat.RGB565);
        // Sixteen wheel images: eight base frames wheel0 to wheel7, then a second set with the -1
        // suffix loaded in the same order.
        Assets.wheelImg0 = g.newImage("wheel/wheel0.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg1 = g.newImage("wheel/wheel1.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg2 = g.newImage("wheel/wheel2.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg3 = g.newImage("wheel/wheel3.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg4 = g.newImage("wheel/wheel4.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg5 = g.newImage("wheel/wheel5.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg6 = g.newImage("wheel/wheel6.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg7 = g.newImage("wheel/wheel7.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg0_1 = g.newImage("wheel/wheel0-1.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg1_1 = g.newImage("wheel/wheel1-1.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg2_1 = g.newImage("wheel/wheel2-1.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg3_1 = g.newImage("wheel/wheel3-1.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg4_1 = g.newImage("wheel/wheel4-1.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg5_1 = g.newImage("wheel/wheel5-1.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg6_1 = g.newImage("wheel/wheel6-1.png", Graphics.ImageFormat.RGB565);
        Assets.wheelImg7_1 = g.newImage("wheel/wheel7-1.png", Graphics.ImageFormat.RGB565);
        Assets.wheelBg = g.newImage("wheel-bg.png", Graphics.ImageFormat.RGB565);
        Assets.continueBg = g.newImage("continue.png", Graphics.ImageFormat.RGB565);
        // Short effects are created as sounds, while the winner track is created as music so it
        // can loop through setLooping.
        Assets.click = game.getAudio().createSound("click.mp3");
        Assets.latch = game.getAudio().createSound("latch.mp3");
        Assets.coin = game.getAudio().createSound("coin.mp3");
        Assets.winner = game.getAudio().createMusic("winner.mp3");
        Assets.winner.setLooping(true);
        // Switching screens at the end of update means all loading finishes within this one call
        // before GameScreen takes over; nothing here tracks partial progress.
        game.setScreen(new GameScreen(game));
    }

    @Override
    public void paint(float deltaTime) {
        Graphics g = game.getGraphics();
        // Only the splash image is drawn, so paint uses nothing that update loads.
        g.drawImage(Assets.splash, 0, 0);
    }

    /**
     * Pause, resume, dispose and back-button handling are empty, so pressing back does nothing on
     * this screen.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void backButton() {

    }
}
