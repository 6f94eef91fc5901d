/*
 * Declares how screens read touches. isTouchDown and the position calls give the current state of
 * a pointer. getTouchEvents drains the downs and ups queued since it was last called, so each
 * event reaches only the first caller that collects it.
 */
package com.cyrolor.framework;

import java.util.List;

/**
 * Touch input in frame-buffer coordinates.
 */
public interface Input {
    /**
     * One touch: type 0 is touch down, 1 is touch up.
     */
    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;

        /**
         * x and y are the pointer's position when the event was queued, already scaled to
         * frame-buffer pixels.
         */
        public int type;
        public int x, y;
    }

    /**
     * Check if pointer is being touched.
     *
     * @param pointer Pointer number.
     * @return true if pointer is down.
     */
    boolean isTouchDown(int pointer);

    /**
     * Get pointer's touched X-position.
     *
     * @param pointer Pointer number.
     * @return Pointer's X-position as int.
     */
    int getTouchX(int pointer);

    /**
     * Get pointer's touched Y-position.
     *
     * @param pointer Pointer number.
     * @return Pointer's Y-position as int.
     */
    int getTouchY(int pointer);

    /**
     * Get the touch events since the last call.
     *
     * @return List of TouchEvent objects.
     */
    List<TouchEvent> getTouchEvents();
}
