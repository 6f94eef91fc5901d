package com.cyrolor.framework;

import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File access for the game. Assets can only be read; readFile and writeFile pair up for data the
 * game writes and later reads back. The caller closes each returned stream.
 */
public interface FileIO {
    /**
     * Returns a input stream for an asset.
     *
     * @param file Filepath as string.
     * @return InputStream object.
     * @throws IOException Reading failed.
     */
    InputStream readAsset(String file) throws IOException;

    /**
     * Returns a input stream for a file.
     *
     * @param file Filepath as string.
     * @return InputStream object.
     * @throws IOException Reading failed.
     */
    InputStream readFile(String file) throws IOException;

    /**
     * Returns an output stream for a file.
     *
     * @param file Filepath as string.
     * @return OutputStream object.
     * @throws IOException Writing failed.
     */
    OutputStream writeFile(String file) throws IOException;

    /**
     * Get shared preferences.
     *
     * @return SharedPreferences object.
     */
    SharedPreferences getSharedPref();
}
