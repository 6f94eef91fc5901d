/*
 * Wraps a decoded bitmap together with the format that was requested for it; AndroidGraphics draws
 * the package-private bitmap directly.
 */
package com.cyrolor.framework.implementation;

import android.graphics.Bitmap;

import com.cyrolor.framework.Graphics.ImageFormat;
import com.cyrolor.framework.Image;

/**
 * An image held as a Bitmap in the format it was loaded in.
 */
public class AndroidImage implements Image {
    final Bitmap bitmap;
    private final ImageFormat format;

    public AndroidImage(Bitmap bitmap, ImageFormat format) {
        this.bitmap = bitmap;
        this.format = format;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public ImageFormat getFormat() {
        return format;
    }

    @Override
    public void dispose() {
        // Recycling frees the bitmap's pixels, so the image must not be drawn again.
        bitmap.recycle();
    }
}
