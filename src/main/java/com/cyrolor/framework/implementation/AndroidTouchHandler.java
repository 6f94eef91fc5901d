/*
 * Registers itself as the view's touch listener. onTouch runs on the UI thread and stores each
 * pointer's scaled position and down state in arrays indexed by pointer id. It also queues down
 * and up events, which the render loop later drains through getTouchEvents. All public methods
 * lock the handler, so neither thread sees half-written state.
 */
package com.cyrolor.framework.implementation;

import android.view.MotionEvent;
import android.view.View;

import com.cyrolor.framework.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to a view's touches, scales them from the view's size to the frame buffer's, and keeps
 * each down and up as a TouchEvent until getTouchEvents collects it.
 */
public class AndroidTouchHandler implements TouchHandler {
    /**
     * Pointer ids of 10 or more are ignored.
     */
    private static final int MAX_POINTERS = 10;

    private final boolean[] isTouched = new boolean[MAX_POINTERS];
    private final int[] touchX = new int[MAX_POINTERS];
    private final int[] touchY = new int[MAX_POINTERS];
    private final List<TouchEvent> touchEvents = new ArrayList<>();
    private final int frameWidth;
    private final int frameHeight;

    public AndroidTouchHandler(View view, int frameWidth, int frameHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        view.setOnTouchListener(this);
    }

    @Override
    public synchronized boolean onTouch(View view, MotionEvent event) {
        // For example, a 1080 by 1920 view gives a scale of 480/1080, about 0.444, so a touch at x
        // 540 becomes 240. Before layout the view's size is 0, and the scale stays 1.
        float scaleX = view.getWidth() > 0 ? (float) frameWidth / view.getWidth() : 1;
        float scaleY = view.getHeight() > 0 ? (float) frameHeight / view.getHeight() : 1;
        // Positions are stored for pointers in index order, stopping at the first pointer whose id
        // is out of range.
        for (int i = 0; i < event.getPointerCount() && event.getPointerId(i) < MAX_POINTERS; i++) {
            touchX[event.getPointerId(i)] = (int) (event.getX(i) * scaleX);
            touchY[event.getPointerId(i)] = (int) (event.getY(i) * scaleY);
        }
        // The action index names the pointer that went down or up; moves only update positions.
        int pointer = event.getPointerId(event.getActionIndex());
        if (pointer >= MAX_POINTERS) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                isTouched[pointer] = true;
                addEvent(TouchEvent.TOUCH_DOWN, pointer);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            // A cancelled gesture is reported as an up, so no pointer stays marked down.
            case MotionEvent.ACTION_CANCEL:
                isTouched[pointer] = false;
                addEvent(TouchEvent.TOUCH_UP, pointer);
                break;
            default:
                break;
        }
        // Returning true consumes the touch, so the later events of the gesture reach this
        // listener.
        return true;
    }

    private void addEvent(int type, int pointer) {
        TouchEvent touchEvent = new TouchEvent();
        touchEvent.type = type;
        touchEvent.x = touchX[pointer];
        touchEvent.y = touchY[pointer];
        touchEvents.add(touchEvent);
    }

    @Override
    public synchronized boolean isTouchDown(int pointer) {
        return pointer >= 0 && pointer < MAX_POINTERS && isTouched[pointer];
    }

    @Override
    public synchronized int getTouchX(int pointer) {
        return pointer >= 0 && pointer < MAX_POINTERS ? touchX[pointer] : 0;
    }

    @Override
    public synchronized int getTouchY(int pointer) {
        return pointer >= 0 && pointer < MAX_POINTERS ? touchY[pointer] : 0;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        // The queue is copied and then cleared, so each event is returned only once.
        List<TouchEvent> events = new ArrayList<>(touchEvents);
        touchEvents.clear();
        return events;
    }
}
