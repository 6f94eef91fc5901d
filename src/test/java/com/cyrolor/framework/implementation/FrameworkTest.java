/*
 * Robolectric tests that start the real SlotGame activity and exercise its framework services.
 * Touches dispatched to the render view must come out scaled and be queued once. Drawing must
 * change frame-buffer pixels. Music must move through play, pause, stop and play again. Private
 * files must round-trip, and assets must read back as stored. setUp gives each test a fresh
 * activity.
 */
package com.cyrolor.framework.implementation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyrolor.framework.FileIO;
import com.cyrolor.framework.Graphics;
import com.cyrolor.framework.Image;
import com.cyrolor.framework.Input;
import com.cyrolor.framework.Music;
import com.cyrolor.hotslot.SlotGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    private AndroidGame game;

    @Before
    public void setUp() {
        // Robolectric's media player only prepares sources it has info for, so every source is
        // given a 1000 ms duration and no preparation delay, and createMusic succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup drives the activity through create, start and resume, so onCreate has built the
        // services and the first screen.
        game = Robolectric.buildActivity(SlotGame.class).setup().get();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event with no meta state; dispatching it through the view
        // reaches the handler registered as the view's touch listener.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void touchesOnTheRenderViewComeOutInFrameBufferCoordinates() {
        View view = game.getRenderView();
        // A quarter of the width and half the height should map to 120 and 400 in the 480 by 800
        // frame.
        float x = view.getWidth() / 4f;
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        assertTrue(game.getInput().isTouchDown(0));
        touch(view, MotionEvent.ACTION_UP, x, y);
        assertFalse(game.getInput().isTouchDown(0));

        List<Input.TouchEvent> events = game.getInput().getTouchEvents();
        assertEquals(2, events.size());
        assertEquals(0, events.get(0).type);
        assertEquals(1, events.get(1).type);
        for (Input.TouchEvent event : events) {
            // A tolerance of 1 covers the truncation to int in the scaling.
            assertEquals(AndroidGame.FRAME_WIDTH / 4, event.x, 1);
            assertEquals(AndroidGame.FRAME_HEIGHT / 2, event.y, 1);
        }
        assertTrue("events are handed out once", game.getInput().getTouchEvents().isEmpty());
    }

    @Test
    public void newImageHasTheAssetsSizeAndTheFormatAskedFor() {
        Image image = game.getGraphics().newImage("icons/slot-icon-1.png", Graphics.ImageFormat.RGB565);
        assertEquals(100, image.getWidth());
        assertEquals(60, image.getHeight());
        assertEquals(Graphics.ImageFormat.RGB565, image.getFormat());
    }

    @Test
    public void drawingChangesTheFrameBuffersPixels() {
        Bitmap frameBuffer = Bitmap.createBitmap(AndroidGame.FRAME_WIDTH, AndroidGame.FRAME_HEIGHT,
                Bitmap.Config.RGB_565);
        Graphics graphics = new AndroidGraphics(game.getAssets(), frameBuffer);
        graphics.clearScreen(Color.BLACK);
        graphics.drawRect(10, 20, 30, 40, Color.RED);
        assertEquals(Color.RED, frameBuffer.getPixel(10, 20));
        // (39, 59) is the last pixel inside the 30 by 40 rectangle, and (40, 60) is the first one
        // outside it.
        assertEquals(Color.RED, frameBuffer.getPixel(39, 59));
        assertEquals(Color.BLACK, frameBuffer.getPixel(40, 60));

        int[] before = new int[200 * 60];
        // Reads a 200 by 60 block starting at (100, 100) with stride 200; the block holds the text
        // drawn with its baseline at y 150.
        frameBuffer.getPixels(before, 0, 200, 100, 100, 200, 60);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        graphics.drawString("WIN", 110, 150, paint);
        int[] after = new int[200 * 60];
        frameBuffer.getPixels(after, 0, 200, 100, 100, 200, 60);
        // The arrays are compared as strings because assertNotEquals on int arrays would only
        // compare references.
        assertNotEquals(java.util.Arrays.toString(before), java.util.Arrays.toString(after));

        graphics.drawImage(graphics.newImage("skip.png", Graphics.ImageFormat.RGB565), 400, 700);
        assertNotEquals(Color.BLACK, frameBuffer.getPixel(420, 710));
    }

    @Test
    public void musicPlaysLoopsPausesAndStops() {
        Music music = game.getAudio().createMusic("winner.mp3");
        assertFalse(music.isPlaying());
        music.setLooping(true);
        assertTrue(music.isLooping());
        music.play();
        assertTrue(music.isPlaying());
        music.pause();
        assertFalse(music.isPlaying());
        // Pause keeps the player prepared, so the track does not count as stopped.
        assertFalse(music.isStopped());
        music.play();
        music.stop();
        assertTrue(music.isStopped());
        assertFalse(music.isPlaying());
        // play after stop has to prepare the player again before starting.
        music.play();
        assertTrue("plays again after a stop", music.isPlaying());
        music.dispose();
    }

    @Test
    public void filesWrittenAreReadBackAndAssetsRead() throws Exception {
        FileIO fileIO = game.getFileIO();
        byte[] bytes = {1, 2, 3, 42, -1};
        try (OutputStream out = fileIO.writeFile("save.dat")) {
            out.write(bytes);
        }
        try (InputStream in = fileIO.readFile("save.dat")) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        try (InputStream in = fileIO.readAsset("splash.png")) {
            byte[] header = new byte[4];
            assertEquals(4, in.read(header));
            // These are the first four bytes of any PNG file, so the asset stream must give the
            // raw, undecoded bytes.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, header);
        }
    }
}
