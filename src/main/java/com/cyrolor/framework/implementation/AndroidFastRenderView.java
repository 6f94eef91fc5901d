/*
 * Runs the game loop on its own thread, which lives only while the activity is resumed and the
 * surface exists. resume and surfaceCreated each set their flag and try to start the thread; pause
 * and surfaceDestroyed clear theirs and join it. Each pass asks the game for its current screen,
 * updates and paints it into the shared frame buffer, then stretches that buffer over the surface.
 */
package com.cyrolor.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyrolor.framework.Screen;

/**
 * Runs the game loop while the activity is resumed and its surface exists: each frame updates and
 * paints the current screen, then draws the frame buffer scaled to the view.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
    private final AndroidGame game;
    private final Bitmap frameBuffer;
    private final SurfaceHolder holder;
    private Thread renderThread;
    /**
     * Both flags are written on the UI thread and read by the loop, hence volatile; clearing
     * either one ends the loop at its next check.
     */
    private volatile boolean running = false;
    private volatile boolean hasSurface = false;

    public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        holder = getHolder();
        holder.addCallback(this);
    }

    public void resume() {
        running = true;
        startLoop();
    }

    public void pause() {
        running = false;
        stopLoop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        startLoop();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
        stopLoop();
    }

    private synchronized void startLoop() {
        // Whichever of resume and surfaceCreated comes second starts the thread, and the null
        // check stops a second thread from being started.
        if (running && hasSurface && renderThread == null) {
            renderThread = new Thread(this);
            renderThread.start();
        }
    }

    private void stopLoop() {
        Thread thread;
        // The thread is taken and cleared under the lock but joined outside it, so startLoop is
        // not held waiting while the last frame finishes.
        synchronized (this) {
            thread = renderThread;
            renderThread = null;
        }
        if (thread == null) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        Rect destination = new Rect();
        long startTime = System.nanoTime();
        while (running && hasSurface) {
            // Elapsed time in hundredths of a second, capped so a stall does not jump too far.
            float deltaTime = Math.min((System.nanoTime() - startTime) / 10000000.000f, 3.15f);
            startTime = System.nanoTime();
            Screen screen = game.getCurrentScreen();
            screen.update(deltaTime);
            screen.paint(deltaTime);

            Canvas canvas = holder.lockCanvas();
            // Without a canvas, the frame has already been updated and painted but is not shown.
            if (canvas == null) {
                continue;
            }
            canvas.getClipBounds(destination);
            // A null source rectangle takes the whole frame buffer and scales it to the clip
            // bounds, which is the view's size.
            canvas.drawBitmap(frameBuffer, null, destination, null);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
