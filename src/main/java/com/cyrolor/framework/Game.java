/*
 * Lists what the hosting game supplies to each Screen: audio, graphics, input and file services,
 * switching the active screen, and callbacks for store, achievement, leaderboard and menu actions.
 */
package com.cyrolor.framework;

// Game interface.
public interface Game {
    Audio getAudio();

    Graphics getGraphics();

    Input getInput();

    FileIO getFileIO();

    void setScreen(Screen screen);

    void onBuyPayoutSelected();

    void onBuyOddsSelected();

    void onBuyCreditsSelected();

    void onBuyAdFreeSelected();

    void launchAchievements();

    void launchLeaderboard();

    void launchSubmitScore();

    Screen getCurrentScreen();

    Screen getInitScreen();

    void showMenu();
}
