package com.cyrolor.framework;

/**
 * Width, height and format describe the loaded image. Dispose releases it once it is no longer
 * drawn.
 */
public interface Image {
    /**
     * Returns the image's width.
     *
     * @return Image width as int.
     */
    int getWidth();

    /**
     * Returns the image's height.
     *
     * @return Image height as int.
     */
    int getHeight();

    /**
     * Returns the image's format.
     *
     * @return ImageFormat.
     */
    Graphics.ImageFormat getFormat();

    /**
     * Dispose image.
     */
    void dispose();

}
