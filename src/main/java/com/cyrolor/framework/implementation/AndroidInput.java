/*
 * Passes every Input call straight through to a TouchHandler, which does the scaling, queuing and
 * locking. AndroidGame builds it over an AndroidTouchHandler on the render view.
 */
package com.cyrolor.framework.implementation;

import com.cyrolor.framework.Input;

import java.util.List;

/**
 * Input over a TouchHandler.
 */
public class AndroidInput implements Input {
    private final TouchHandler touchHandler;

    public AndroidInput(TouchHandler touchHandler) {
        this.touchHandler = touchHandler;
    }

    @Override
    public boolean isTouchDown(int pointer) {
        return touchHandler.isTouchDown(pointer);
    }

    @Override
    public int getTouchX(int pointer) {
        return touchHandler.getTouchX(pointer);
    }

    @Override
    public int getTouchY(int pointer) {
        return touchHandler.getTouchY(pointer);
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }
}
