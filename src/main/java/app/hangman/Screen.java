package app.hangman;

import javax.microedition.lcdui.Graphics;

/**
 * What the canvas paints over everything while it is the canvas's currentScreen
 * (a modal dialog, see DialogBox). paint() calls draw(g) and nothing else.
 */
public abstract class Screen {

    /** Draws the screen over what the canvas last painted. */
    public abstract void draw(Graphics g);
}
