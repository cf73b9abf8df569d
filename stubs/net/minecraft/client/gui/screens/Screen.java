// Stand-in for Minecraft's Screen: a menu screen with its title; nothing is drawn.
package net.minecraft.client.gui.screens;

public class Screen {
    private final String title;

    protected Screen(String title) {
        this.title = title;
    }

    /**
     * The game's getTitle returns a Component, not a String.
     */
    public String getTitle() {
        return title;
    }
}
