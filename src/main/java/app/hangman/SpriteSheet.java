package app.hangman;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from a sheet image, and animations of those frames
 * (.ajo and .aej files).
 *
 * The game's art is not available: the sheet is built from the file as a
 * placeholder, every frame one plain colour (or none) on a transparent ground.
 *
 * .ajo and .aej file, big-endian:
 *   sheet width, sheet height (unsigned shorts),
 *   frame count (byte), frames, animation count (byte), animations.
 * A frame: x, y (unsigned shorts, its place in the sheet), width, height
 *   (unsigned bytes), fill colour (int 0xAARRGGBB, alpha 0 = none).
 * An animation: step count (byte), each step a frame index (byte) and its
 *   duration in ms (unsigned short; 0 = the frame time the constructor got,
 *   100 ms for the one-argument constructor).
 */
public final class SpriteSheet {

    private final Image sheet;
    private final short[][] frames; // {x, y, width, height}
    private final byte[][] animFrames;
    private final int[][] animTimes;
    private final int[] animLengths;
    private int at;

    /** Reads an .ajo (or .aej) file. */
    public SpriteSheet(byte[] data) {
        this(data, null, false, 100);
    }

    /**
     * Reads an .aej (or .ajo) file.
     * @param sheetIndices the sheets to build, and mirror, whether to draw them
     *        mirrored: every file holds one sheet, and the game passes {0} and false
     * @param frameTime duration in ms of an animation step whose duration in
     *        the file is 0
     */
    public SpriteSheet(byte[] data, int[] sheetIndices, boolean mirror, int frameTime) {
        int width = read(data, 2);
        int height = read(data, 2);
        int[] pixels = new int[width * height];
        frames = new short[read(data, 1)][];
        for (int f = 0; f < frames.length; f++) {
            int x = read(data, 2);
            int y = read(data, 2);
            int w = read(data, 1);
            int h = read(data, 1);
            int fill = read(data, 4);
            frames[f] = new short[]{(short) x, (short) y, (short) w, (short) h};
            for (int row = y; row < y + h && (fill >>> 24) != 0; row++) {
                for (int col = x; col < x + w; col++) {
                    pixels[row * width + col] = fill;
                }
            }
        }
        sheet = Image.createRGBImage(pixels, width, height, true);

        int animCount = read(data, 1);
        animFrames = new byte[animCount][];
        animTimes = new int[animCount][];
        animLengths = new int[animCount];
        for (int a = 0; a < animCount; a++) {
            int steps = read(data, 1);
            animFrames[a] = new byte[steps];
            animTimes[a] = new int[steps];
            for (int s = 0; s < steps; s++) {
                animFrames[a][s] = (byte) read(data, 1);
                int time = read(data, 2);
                animTimes[a][s] = time == 0 ? frameTime : time;
                animLengths[a] += animTimes[a][s];
            }
        }
    }

    /** The next big-endian number of the given bytes in the file. */
    private int read(byte[] data, int bytes) {
        int value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | (data[at++] & 0xff);
        }
        return value;
    }

    public int frameWidth(int frame) {
        return frames[frame][2];
    }

    public int frameHeight(int frame) {
        return frames[frame][3];
    }

    /** Draws a frame with its top left corner at x, y (transform: a Sprite.TRANS_* value). */
    public void drawFrame(Graphics g, int frame, int x, int y, int transform) {
        drawFrame(g, frame, x, y, transform, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws a frame with its anchor point at x, y (transform: a Sprite.TRANS_*
     * value; anchor: LEFT, HCENTER or RIGHT with TOP, VCENTER or BOTTOM, as
     * Graphics.drawRegion takes it).
     */
    public void drawFrame(Graphics g, int frame, int x, int y, int transform, int anchor) {
        short[] f = frames[frame];
        g.drawRegion(sheet, f[0], f[1], f[2], f[3], transform, x, y, anchor);
    }

    /**
     * Draws the frame of an animation that is due time ms after its start,
     * its top left corner at x, y.
     * @return the frame drawn, or -1 (and nothing drawn) once a non-looping
     *         animation has ended; a looping one starts over
     */
    public int playAnimation(Graphics g, int anim, long time, int x, int y, int transform, boolean loop) {
        if (time >= animLengths[anim]) {
            if (!loop) {
                return -1;
            }
            time %= animLengths[anim];
        }
        int[] times = animTimes[anim];
        int step = 0;
        while (time >= times[step]) {
            time -= times[step];
            step++;
        }
        int frame = animFrames[anim][step] & 0xff;
        drawFrame(g, frame, x, y, transform);
        return frame;
    }
}
