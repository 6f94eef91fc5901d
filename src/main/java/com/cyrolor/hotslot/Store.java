/*
 * The purchase screen. update checks each touch-down against four stacked buttons and passes a hit
 * to the matching Game buy call. paint draws the background, the blue buttons and their centred
 * labels. The back key replaces this screen with a new GameScreen.
 */
package com.cyrolor.hotslot;

import android.graphics.Color;
import android.graphics.Paint;

import com.cyrolor.framework.Game;
import com.cyrolor.framework.Graphics;
import com.cyrolor.framework.Input;
import com.cyrolor.framework.Screen;

import java.util.List;

/**
 * The store: four buttons, one a purchase each. The back key returns to a new GameScreen.
 */
public class Store extends Screen {
    private static final String[] LABELS = {"DOUBLE PAYOUT", "BETTER ODDS", "2500 CREDITS", "AD-FREE"};
    private static final int BUTTON_X = 90;
    private static final int BUTTON_Y = 200;
    private static final int BUTTON_WIDTH = 300;
    private static final int BUTTON_HEIGHT = 80;
    /**
     * Button i spans y from 200 + 120·i to 80 pixels lower, giving 200 to 280, 320 to 400, 440 to
     * 520 and 560 to 640, all from x 90 to 389.
     */
    private static final int BUTTON_STEP = 120;

    private final Paint paint = new Paint();

    public Store(Game game) {
        super(game);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTypeface(SlotGame.face);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        for (Input.TouchEvent event : touchEvents) {
            for (int i = 0; i < LABELS.length; i++) {
                int y = BUTTON_Y + i * BUTTON_STEP;
                // Only touch-downs count, and the right and bottom edges are exclusive; the
                // buttons don't overlap, so one touch buys at most one thing.
                if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= BUTTON_X
                        && event.x < BUTTON_X + BUTTON_WIDTH && event.y >= y && event.y < y + BUTTON_HEIGHT) {
                    buy(i);
                }
            }
        }
    }

    private void buy(int button) {
        if (button == 0) {
            game.onBuyPayoutSelected();
        } else if (button == 1) {
            game.onBuyOddsSelected();
        } else if (button == 2) {
            game.onBuyCreditsSelected();
        } else {
            // Every index past 2 goes to the ad-free purchase.
            game.onBuyAdFreeSelected();
        }
    }

    @Override
    public void paint(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawImage(Assets.storebg, 0, 0);
        for (int i = 0; i < LABELS.length; i++) {
            int y = BUTTON_Y + i * BUTTON_STEP;
            g.drawRect(BUTTON_X, y, BUTTON_WIDTH, BUTTON_HEIGHT, 0xff1565c0);
            // Each label is centred on x 240, with its baseline 50 pixels below the button's top.
            g.drawString(LABELS[i], BUTTON_X + BUTTON_WIDTH / 2, y + 50, paint);
        }
    }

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
        // setScreen pauses and disposes this Store before the new GameScreen takes over.
        game.setScreen(new GameScreen(game));
    }
}
