package com.cyrolor.framework;

/**
 * A short effect. Each play call passes its own volume, unlike Music.
 */
public interface Sound {
    /**
     * Play sound.
     *
     * @param volume Sound volume.
     */
    void play(float volume);

    /**
     * Dispose sound.
     */
    void dispose();
}
