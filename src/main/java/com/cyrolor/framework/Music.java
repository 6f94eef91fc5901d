package com.cyrolor.framework;

/**
 * Playback control for a track. Assets.load shows the expected order: set looping and volume
 * first, then call play. It passes 1f for volume.
 */
public interface Music {
    /**
     * Start playing.
     */
    void play();

    /**
     * Stop playing.
     */
    void stop();

    /**
     * Pause playing.
     */
    void pause();

    /**
     * Seek to beginning.
     */
    void seekBegin();

    /**
     * Set music loop.
     *
     * @param looping true if loop is to be played.
     */
    void setLooping(boolean looping);

    /**
     * Set music volume.
     *
     * @param volume Volume.
     */
    void setVolume(float volume);

    /**
     * Check if music is being played.
     *
     * @return true if music is playing.
     */
    boolean isPlaying();

    /**
     * Check if music is stopped.
     *
     * @return true if music is stopped.
     */
    boolean isStopped();

    /**
     * Check if music is set to loop.
     *
     * @return true if music loops.
     */
    boolean isLooping();

    /**
     * Dispose music.
     */
    void dispose();
}
