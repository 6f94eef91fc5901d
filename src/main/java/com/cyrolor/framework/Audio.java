package com.cyrolor.framework;

/**
 * Factory for the game's Music and Sound objects, each built from a file path.
 */
public interface Audio {
    /**
     * Create a new Music object.
     *
     * @param file Filepath as string.
     * @return Music object.
     */
    Music createMusic(String file);

    /**
     * Create a new Sound object.
     *
     * @param file Filepath as string.
     * @return Sound object.
     */
    Sound createSound(String file);

}
