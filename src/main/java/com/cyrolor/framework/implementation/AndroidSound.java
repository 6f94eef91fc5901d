/*
 * Plays and unloads one sample, by its id, in the SoundPool that AndroidAudio shares between all
 * sounds.
 */
package com.cyrolor.framework.implementation;

import android.media.SoundPool;

import com.cyrolor.framework.Sound;

/**
 * A short effect loaded into a SoundPool.
 */
public class AndroidSound implements Sound {
    private final SoundPool soundPool;
    private final int soundId;

    public AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play(float volume) {
        // Uses the same volume for both channels, priority 0, no repeats and the normal rate.
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    @Override
    public void dispose() {
        soundPool.unload(soundId);
    }
}
