package com.cyrolor.framework.implementation;

import android.view.View;

import com.cyrolor.framework.Input;

import java.util.List;

/**
 * Attached to a view as a View.OnTouchListener. The pointer argument is the touch pointer index,
 * and the X and Y getters use the same index as isTouchDown.
 */
public interface TouchHandler extends View.OnTouchListener {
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
     * Get list of touch events that have happened.
     *
     * @return List of TouchEvent objects.
     */
    List<Input.TouchEvent> getTouchEvents();
}
