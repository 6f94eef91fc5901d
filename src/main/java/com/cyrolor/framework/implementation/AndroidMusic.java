/*
 * Wraps one MediaPlayer per track and tracks whether it is prepared. The constructor prepares it
 * from an asset descriptor, stop unprepares it, and play prepares it again when needed before
 * starting. Pause keeps it prepared, so a later play resumes where it left off.
 */
package com.cyrolor.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.cyrolor.framework.Music;

import java.io.IOException;

/**
 * A track played by a MediaPlayer. It is prepared when made; stop leaves it unprepared until the
 * next play.
 */
public class AndroidMusic implements Music {
    private final MediaPlayer mediaPlayer;
    /**
     * True between a successful prepare and the next stop; isStopped reports the opposite.
     */
    private boolean isPrepared = false;

    public AndroidMusic(AssetFileDescriptor descriptor) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            mediaPlayer.prepare();
            isPrepared = true;
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music", e);
        }
    }

    @Override
    public synchronized void play() {
        // A call while the track is already playing returns without restarting it.
        if (mediaPlayer.isPlaying()) {
            return;
        }
        try {
            // After stop, the player must be prepared again before start; this prepare runs
            // synchronously.
            if (!isPrepared) {
                mediaPlayer.prepare();
                isPrepared = true;
            }
            mediaPlayer.start();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't play music", e);
        }
    }

    @Override
    public synchronized void stop() {
        if (isPrepared) {
            // An unprepared player is not stopped again, so calling stop twice does nothing the
            // second time.
            mediaPlayer.stop();
            isPrepared = false;
        }
    }

    @Override
    public synchronized void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public synchronized void seekBegin() {
        // Seeking is only done on a prepared player; after stop it is skipped.
        if (isPrepared) {
            mediaPlayer.seekTo(0);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public synchronized boolean isStopped() {
        return !isPrepared;
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public synchronized void dispose() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // After release, this object can't be used again.
        mediaPlayer.release();
    }
}
