/*
 * Implements Graphics with one Canvas bound to the frame buffer, so every draw call changes that
 * bitmap's pixels directly. Images are decoded from assets into the requested pixel format and
 * wrapped as AndroidImage, which drawImage unwraps again.
 */
package com.cyrolor.framework.implementation;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.cyrolor.framework.Graphics;
import com.cyrolor.framework.Image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the frame buffer through a Canvas and loads images from the assets.
 */
public class AndroidGraphics implements Graphics {
    private final AssetManager assets;
    private final Canvas canvas;
    /**
     * One Paint is reused by drawRect, which sets its colour and style on every call.
     */
    private final Paint paint = new Paint();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Image newImage(String fileName, ImageFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig =
                format == ImageFormat.RGB565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null when the data can't be decoded, and that case raises the
            // same kind of exception as a read failure.
            if (bitmap == null) {
                throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
            }
            // The decoder may return a different config from the preferred one, so the bitmap is
            // copied into the requested format; the copy is immutable.
            if (bitmap.getConfig() != options.inPreferredConfig) {
                bitmap = bitmap.copy(options.inPreferredConfig, false);
            }
            return new AndroidImage(bitmap, format);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
        }
    }

    @Override
    public void clearScreen(int color) {
        canvas.drawColor(color);
    }

    @Override
    public void drawImage(Image image, int x, int y) {
        // Only images made by newImage work here; any other Image type throws ClassCastException.
        canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
    }

    @Override
    public void drawString(String text, int x, int y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        paint.setStyle(Style.FILL);
        // The right and bottom edges are exclusive: drawRect(10, 20, 30, 40, c) fills pixels 10 to
        // 39 across and 20 to 59 down.
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        canvas.drawARGB(a, r, g, b);
    }
}
