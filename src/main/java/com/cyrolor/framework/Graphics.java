/*
 * Declares the drawing calls the game's screens use each frame. Images are loaded once through
 * newImage and later passed to drawImage. The clear, rectangle, text and ARGB calls all paint into
 * the one frame buffer, which the render loop then shows scaled to the screen.
 */
package com.cyrolor.framework;

import android.graphics.Paint;

/**
 * Draws into the game's frame buffer. Coordinates are frame-buffer pixels.
 */
public interface Graphics {
    /**
     * Pixel formats an image can be loaded in. RGB565 has no alpha channel.
     */
    enum ImageFormat {
        ARGB8888, RGB565
    }

    /**
     * Load an image from the assets.
     *
     * @param fileName Asset path as string.
     * @param format   Format to load the image in.
     * @return Image object.
     */
    Image newImage(String fileName, ImageFormat format);

    /**
     * Fill the whole frame buffer with one colour.
     *
     * @param color Colour as ARGB int.
     */
    void clearScreen(int color);

    /**
     * Draw an image with its top left corner at x, y.
     */
    void drawImage(Image image, int x, int y);

    /**
     * Draw text at x, y with the given paint.
     */
    void drawString(String text, int x, int y, Paint paint);

    /**
     * Fill a rectangle.
     *
     * @param color Colour as ARGB int.
     */
    void drawRect(int x, int y, int width, int height, int color);

    /**
     * Fill the whole frame buffer with a colour given by its components, blended by its alpha.
     */
    void drawARGB(int a, int r, int g, int b);
}
