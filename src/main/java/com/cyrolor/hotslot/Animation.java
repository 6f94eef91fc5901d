/*
 * Keeps frames with cumulative end times. addFrame adds each duration to a running total, and
 * update advances a clock that wraps modulo that total. getImage returns the frame whose end time
 * the clock has not yet reached.
 */
package com.cyrolor.hotslot;

import com.cyrolor.framework.Image;

import java.util.ArrayList;

/**
 * Frames shown one after another, each for its own duration, wrapping round at the end.
 * currentFrame is the index of the frame that update last reached.
 */
public class Animation {
    private final ArrayList<AnimFrame> frames = new ArrayList<>();
    public int currentFrame = 0;
    private long animTime = 0;
    private long totalDuration = 0;

    public synchronized void addFrame(Image image, long duration) {
        totalDuration += duration;
        // For example, durations 100 and 200 give end times 100 and 300.
        frames.add(new AnimFrame(image, totalDuration));
    }

    /**
     * Moves the animation on by elapsedTime, in the same units as the frame durations.
     */
    public synchronized void update(long elapsedTime) {
        // A single frame never changes, so its clock is not advanced.
        if (frames.size() > 1) {
            animTime += elapsedTime;
            // With end times 100 and 300, a clock of 350 wraps to 50, which is in frame 0; a clock
            // of 150 moves on to frame 1.
            if (animTime >= totalDuration) {
                animTime = animTime % totalDuration;
                currentFrame = 0;
            }
            while (animTime >= getFrame(currentFrame).endTime) {
                currentFrame++;
            }
        }
    }

    public synchronized Image getImage() {
        if (frames.isEmpty()) {
            return null;
        }
        return getFrame(currentFrame).image;
    }

    public synchronized Image getSpecificImage(int i) {
        return getFrame(i).image;
    }

    public AnimFrame getFrame(int i) {
        return frames.get(i);
    }

    /**
     * A frame's image and the time at which it ends.
     */
    public static class AnimFrame {
        final Image image;
        final long endTime;

        AnimFrame(Image image, long endTime) {
            this.image = image;
            this.endTime = endTime;
        }
    }
}
