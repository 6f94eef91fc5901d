/*
 * Ties the framework together for an activity. onCreate builds one frame buffer, which
 * AndroidGraphics draws into and AndroidFastRenderView shows, then the services, then the first
 * screen from getInitScreen. Life-cycle calls go to both the render view and the current screen.
 * setScreen swaps screens, and the render loop reads the current one through getCurrentScreen.
 */
package com.cyrolor.framework.implementation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.cyrolor.framework.Audio;
import com.cyrolor.framework.FileIO;
import com.cyrolor.framework.Game;
import com.cyrolor.framework.Graphics;
import com.cyrolor.framework.Input;
import com.cyrolor.framework.Screen;

/**
 * Activity base of a game: holds the frame buffer and the platform services, and hands the
 * activity's life cycle and the back key to the current screen. The game supplies the rest of Game.
 */
public abstract class AndroidGame extends Activity implements Game {
    /**
     * Frame-buffer size in pixels; touches and drawing use these coordinates whatever the display
     * size.
     */
    public static final int FRAME_WIDTH = 480;
    public static final int FRAME_HEIGHT = 800;

    private AndroidFastRenderView renderView;
    private Graphics graphics;
    private Audio audio;
    private Input input;
    private FileIO fileIO;
    private Screen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap frameBuffer = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.RGB_565);
        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        // The touch handler attaches to the render view and scales its touches to the frame size.
        input = new AndroidInput(new AndroidTouchHandler(renderView, FRAME_WIDTH, FRAME_HEIGHT));
        // getInitScreen runs after the services exist, so the subclass and the first screen can
        // use getGraphics and the rest.
        screen = getInitScreen();
        setContentView(renderView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.resume();
        // The screen resumes before the loop starts, so the first frame runs on a resumed screen.
        renderView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the view joins the render thread first, so screen.pause never overlaps an update
        // or paint.
        renderView.pause();
        screen.pause();
        if (isFinishing()) {
            screen.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key no longer finishes the activity by default; the
        // screen decides what happens.
        screen.backButton();
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    /**
     * Pauses and disposes the old screen, then resumes the new one and gives it a first update.
     */
    @Override
    public void setScreen(Screen screen) {
        if (screen == null) {
            throw new IllegalArgumentException("Screen must not be null");
        }
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        // The new screen gets update(0) before it becomes current, so the loop's next
        // getCurrentScreen sees it already resumed and updated once.
        screen.update(0);
        this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }

    public AndroidFastRenderView getRenderView() {
        return renderView;
    }
}
