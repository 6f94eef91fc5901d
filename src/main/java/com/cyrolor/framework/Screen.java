package com.cyrolor.framework;

// Game screen.
public abstract class Screen {
    /**
     * Set once at construction. Every screen reaches audio, graphics, input and files through it.
     */
    protected final Game game;

    public Screen(Game game) {
        this.game = game;
    }

    public abstract void update(float deltaTime); // Update game data.

    public abstract void paint(float deltaTime); // Draw game data on screen.

    public abstract void pause(); // Pause screen activity.

    public abstract void resume(); // Resume screen activity.

    public abstract void dispose(); // Dispose all screen items.

    public abstract void backButton();
}
