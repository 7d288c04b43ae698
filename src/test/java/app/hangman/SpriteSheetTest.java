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
        BitmapFontTest.useEmulatorDevice();
        g = Image.createImage(128, 160).getGraphics();
    }

    private static SpriteSheet load(String name) throws IOException {
        return new SpriteSheet(BitmapFontTest.resource(name));
    }

    private static SpriteSheet letterBoxes() throws IOException {
        return new SpriteSheet(BitmapFontTest.resource("letterboxes.aej"), new int[]{0}, false, 90);
    }

    @Test
    public void aNonLoopingAnimationEndsAfterItsDuration() throws IOException {
        // letter boxes appearing: 5 steps of the 90 ms the game gives
        SpriteSheet boxes = letterBoxes();
        assertEquals(0, boxes.playAnimation(g, 0, 0, 4, 52, 0, false));
        assertEquals(4, boxes.playAnimation(g, 0, 449, 4, 52, 0, false));
        assertEquals(-1, boxes.playAnimation(g, 0, 450, 4, 52, 0, false));
        assertEquals(-1, boxes.playAnimation(g, 0, 60000, 4, 52, 0, false));
        // the board switching off before "game over" (states 37, 38 and 42)
        SpriteSheet board = load("gamebackground.ajo");
        assertTrue(board.playAnimation(g, 1, 599, 21, 74, 0, false) != -1);
        assertEquals(-1, board.playAnimation(g, 1, 600, 21, 74, 0, false));
    }

    @Test
    public void framesChangeWithTime() throws IOException {
        // the clock of the time trial: frames 5 to 8, 250 ms each
        SpriteSheet ticks = load("ticks.ajo");
        assertEquals(5, ticks.playAnimation(g, 2, 0, 21, 47, 0, true));
        assertEquals(5, ticks.playAnimation(g, 2, 249, 21, 47, 0, true));
        assertEquals(6, ticks.playAnimation(g, 2, 250, 21, 47, 0, true));
        assertEquals(8, ticks.playAnimation(g, 2, 999, 21, 47, 0, true));
    }

    @Test
    public void aLoopingAnimationNeverEnds() throws IOException {
        SpriteSheet ticks = load("ticks.ajo");
        assertEquals(5, ticks.playAnimation(g, 2, 1000, 21, 47, 0, true));
        assertEquals(7, ticks.playAnimation(g, 2, 1000L * 1000 * 1000 + 500, 21, 47, 0, true));
        SpriteSheet man = load("mancharacter.ajo");
        assertTrue(man.playAnimation(g, 0, 3600000L, 0, 96, 0, true) != -1);
    }

    @Test
    public void aStepWithNoDurationLastsTheConstructorsFrameTime() throws IOException {
        SpriteSheet banners = new SpriteSheet(BitmapFontTest.resource("bannerslarge.aej"), new int[]{0}, false, 710);
        assertEquals(0, banners.playAnimation(g, 0, 709, 0, 0, 0, true));
        assertEquals(2, banners.playAnimation(g, 0, 710, 0, 0, 0, true));
        assertEquals(0, banners.playAnimation(g, 0, 1420, 0, 0, 0, true));
    }

    @Test
    public void theFilesHoldEveryFrameAndAnimationTheGameUses() throws IOException {
        assertFrames(new SpriteSheet(BitmapFontTest.resource("bannerslarge.aej"), new int[]{0}, false, 710),
                new int[]{0, 1, 2, 3}, new int[]{0});
        assertFrames(load("ticks.ajo"), new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8}, new int[]{0, 1, 2});
        assertFrames(load("gamebackground.ajo"), new int[0], new int[]{0, 1});
        // one frame a wrong guess: the gallows alone, then up to 6 mistakes
        assertFrames(load("stickman.ajo"), new int[]{0, 1, 2, 3, 4, 5, 6}, new int[0]);
        assertFrames(load("mancharacter.ajo"), new int[]{0}, new int[]{0});
        assertFrames(load("girlcharacter.ajo"), new int[]{0}, new int[]{0});
        assertFrames(letterBoxes(), new int[]{5, 7}, new int[]{0, 1, 2, 3});
    }

    private static void assertFrames(SpriteSheet sheet, int[] frames, int[] anims) {
        for (int i = 0; i < frames.length; i++) {
            assertTrue("frame " + frames[i], sheet.frameWidth(frames[i]) > 0 && sheet.frameHeight(frames[i]) > 0);
        }
        for (int i = 0; i < anims.length; i++) {
            assertTrue("animation " + anims[i], sheet.playAnimation(g, anims[i], 0, 0, 0, 0, false) != -1);
        }
    }

    @Test
    public void anAnchorPlacesTheFrame() throws IOException {
        // the right soft key: frame 3 of ticks.ajo, VCENTER | RIGHT at x = 120
        SpriteSheet ticks = load("ticks.ajo");
        Image image = Image.createImage(128, 40);
        ticks.drawFrame(image.getGraphics(), 3, 120, 20, 0, Graphics.VCENTER | Graphics.RIGHT);
        int[] box = BitmapFontTest.drawnBox(image);
        int left = box[0], right = box[1], top = box[2], bottom = box[3];
        int w = ticks.frameWidth(3);
        int h = ticks.frameHeight(3);
        assertTrue(left >= 120 - w && right < 120);
        assertTrue(top >= 20 - h / 2 - 1 && bottom <= 20 + h / 2);
    }
}
