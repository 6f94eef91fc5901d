/*
 * Turns asset paths into playable audio. createMusic hands each opened asset descriptor to a new
 * AndroidMusic. createSound loads the asset into one SoundPool that every AndroidSound shares. A
 * read failure is rethrown unchecked with the file name.
 */
package com.cyrolor.framework.implementation;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cyrolor.framework.Audio;
import com.cyrolor.framework.Music;
import com.cyrolor.framework.Sound;

import java.io.IOException;

/**
 * Makes Music over a MediaPlayer and Sound over a shared SoundPool, each from an asset.
 */
public class AndroidAudio implements Audio {
    private final AssetManager assets;
    private final SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        // Routes the hardware volume keys to the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
        // One pool serves all effects, and at most 20 of them can play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    @Override
    public Music createMusic(String file) {
        // The descriptor is closed when the block ends; AndroidMusic prepares its player inside
        // its constructor, before that happens.
        try (AssetFileDescriptor descriptor = assets.openFd(file)) {
            return new AndroidMusic(descriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + file + "'", e);
        }
    }

    @Override
    public Sound createSound(String file) {
        try (AssetFileDescriptor descriptor = assets.openFd(file)) {
            return new AndroidSound(soundPool, soundPool.load(descriptor, 1));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + file + "'", e);
        }
    }
}
