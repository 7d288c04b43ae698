/*
 * Loads sprite sheets from test resources and checks what `playAnimation` returns for a given
 * time: the frame it shows, or -1 once a non-looping animation has ended. Every call draws into
 * one shared `Graphics` from a 128x160 off-screen image, set up once for the class.
 */
package app.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** When the game's animations end, and which frames they show on the way. */
public class SpriteSheetTest {

    private static Graphics g;

    @BeforeClass
    public static void setUp() throws IOException {
        // Switched to the emulator device first, before the image and any sprite sheet are made.
        BitmapFontTest.useEmulatorDevice();
        g = Image.createImage(128, 160).getGraphics();
    }

    private static SpriteSheet load(String name) throws IOException {
        return new SpriteSheet(BitmapFontTest.resource(name));
    }

    private static SpriteSheet letterBoxes() throws IOException {
        // The 90 here is the step length the ending test counts with: five steps end at 450.
        return new SpriteSheet(BitmapFontTest.resource("letterboxes.aej"), new int[]{0}, false, 90);
    }

    @Test
    public void aNonLoopingAnimationEndsAfterItsDuration() throws IOException {
        // letter boxes appearing: 5 steps of the 90 ms the game gives
        SpriteSheet boxes = letterBoxes();
        assertEquals(0, boxes.playAnimation(g, 0, 0, 4, 52, 0, false));
        // 449 lies in the fifth 90 ms step (449 / 90 = 4 when rounded down), so frame 4 is shown.
        assertEquals(4, boxes.playAnimation(g, 0, 449, 4, 52, 0, false));
        // At 450 = 5 × 90 all five steps have passed; any later time, such as 60000, also gives
        // -1.
        assertEquals(-1, boxes.playAnimation(g, 0, 450, 4, 52, 0, false));
        assertEquals(-1, boxes.playAnimation(g, 0, 60000, 4, 52, 0, false));
        // the board switching off before "game over" (states 37, 38 and 42)
        SpriteSheet board = load("gamebackground.ajo");
        // The board's last moment still shows a frame at 599 and ends exactly at 600.
        assertTrue(board.playAnimation(g, 1, 599, 21, 74, 0, false) != -1);
        assertEquals(-1, board.playAnimation(g, 1, 600, 21, 74, 0, false));
    }

    @Test
    public void aLoopingAnimationNeverEnds() throws IOException {
        SpriteSheet ticks = load("ticks.ajo");
        assertEquals(5, ticks.playAnimation(g, 2, 1000, 21, 47, 0, true));
        // Even after a billion seconds a looping animation still returns a frame.
        assertEquals(7, ticks.playAnimation(g, 2, 1000L * 1000 * 1000 + 500, 21, 47, 0, true));
        SpriteSheet man = load("mancharacter.ajo");
        assertTrue(man.playAnimation(g, 0, 3600000L, 0, 96, 0, true) != -1);
    }
}
