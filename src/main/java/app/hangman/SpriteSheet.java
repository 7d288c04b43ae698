package app.hangman;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from sheet images, and animations of those frames
 * (.ajo and .aej files).
 *
 * The game's art is not available: each sheet image is built from the file
 * as a placeholder, every frame a plain fill and a few lines (an outline,
 * a stick figure), on a transparent ground.
 *
 * .ajo file, big-endian:
 *   'A' 'J' 'O', version (1),
 *   sheet width, sheet height (unsigned shorts),
 *   frame count (byte), frames, animation count (byte), animations.
 * .aej file, big-endian, the same with several sheets:
 *   'A' 'E' 'J', version (1),
 *   sheet count (byte), each sheet's width and height (unsigned shorts),
 *   frame count (byte), frames each led by its sheet's index (byte),
 *   animation count (byte), animations.
 * A frame: x, y (unsigned shorts, its place in its sheet), width, height
 *   (unsigned bytes), fill colour (int 0xAARRGGBB, alpha 0 = none), line
 *   colour (int 0xAARRGGBB), line count (byte), each line x1 y1 x2 y2
 *   (unsigned bytes, from the frame's top left corner).
 * An animation: step count (byte), each step a frame index (byte) and its
 *   duration in ms (unsigned short; 0 = the frame time the constructor got,
 *   100 ms for the one-argument constructor).
 */
public final class SpriteSheet {

    /** Each Sprite.TRANS_* value followed by a horizontal mirroring. */
    private static final int[] MIRRORED = {2, 3, 0, 1, 5, 4, 7, 6};
    private static final int DEFAULT_FRAME_TIME = 100;

    private final Image[] sheets;
    private final short[][] frames; // {sheet, x, y, width, height}
    private final byte[][] animFrames;
    private final int[][] animTimes;
    private final int[] animLengths;
    private final boolean mirrored;

    /** Reads an .ajo (or .aej) file, building all its sheets. */
    public SpriteSheet(byte[] data) {
        this(data, null, false, DEFAULT_FRAME_TIME);
    }

    /**
     * Reads an .aej (or .ajo) file.
     * @param sheetIndices the sheets of the file to build (null: all); the
     *        frames of the other sheets draw nothing
     * @param mirror whether every frame is drawn mirrored left to right
     * @param frameTime duration in ms of an animation step whose duration in
     *        the file is 0
     */
    public SpriteSheet(byte[] data, int[] sheetIndices, boolean mirror, int frameTime) {
        this.mirrored = mirror;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int m0 = in.read();
            int m1 = in.read();
            int m2 = in.read();
            boolean multi;
            if (m0 == 'A' && m1 == 'J' && m2 == 'O') {
                multi = false;
            } else if (m0 == 'A' && m1 == 'E' && m2 == 'J') {
                multi = true;
            } else {
                throw new IllegalArgumentException("not an .ajo or .aej file");
            }
            if (in.readUnsignedByte() != 1) {
                throw new IllegalArgumentException("unknown sprite file version");
            }
            int sheetCount = multi ? in.readUnsignedByte() : 1;
            int[] sheetWidths = new int[sheetCount];
            int[] sheetHeights = new int[sheetCount];
            for (int i = 0; i < sheetCount; i++) {
                sheetWidths[i] = in.readUnsignedShort();
                sheetHeights[i] = in.readUnsignedShort();
            }
            int[][] pixels = new int[sheetCount][];
            for (int i = 0; i < sheetCount; i++) {
                if (sheetIndices == null) {
                    pixels[i] = new int[sheetWidths[i] * sheetHeights[i]];
                }
            }
            if (sheetIndices != null) {
                for (int i = 0; i < sheetIndices.length; i++) {
                    int s = sheetIndices[i];
                    if (s >= 0 && s < sheetCount && pixels[s] == null) {
                        pixels[s] = new int[sheetWidths[s] * sheetHeights[s]];
                    }
                }
            }

            frames = new short[in.readUnsignedByte()][];
            for (int f = 0; f < frames.length; f++) {
                int sheet = multi ? in.readUnsignedByte() : 0;
                int x = in.readUnsignedShort();
                int y = in.readUnsignedShort();
                int w = in.readUnsignedByte();
                int h = in.readUnsignedByte();
                if (sheet >= sheetCount || x + w > sheetWidths[sheet] || y + h > sheetHeights[sheet]) {
                    throw new IllegalArgumentException("frame " + f + " is outside its sheet");
                }
                frames[f] = new short[]{(short) sheet, (short) x, (short) y, (short) w, (short) h};
                int fill = in.readInt();
                int ink = in.readInt();
                int lineCount = in.readUnsignedByte();
                int[] px = pixels[sheet];
                int pw = sheetWidths[sheet];
                if (px != null && (fill >>> 24) != 0) {
                    for (int row = y; row < y + h; row++) {
                        for (int col = x; col < x + w; col++) {
                            px[row * pw + col] = fill;
                        }
                    }
                }
                for (int i = 0; i < lineCount; i++) {
                    int x1 = in.readUnsignedByte();
                    int y1 = in.readUnsignedByte();
                    int x2 = in.readUnsignedByte();
                    int y2 = in.readUnsignedByte();
                    if (px != null) {
                        drawLine(px, pw, x, y, w, h, x1, y1, x2, y2, ink);
                    }
                }
            }

            int animCount = in.readUnsignedByte();
            animFrames = new byte[animCount][];
            animTimes = new int[animCount][];
            animLengths = new int[animCount];
            for (int a = 0; a < animCount; a++) {
                int steps = in.readUnsignedByte();
                animFrames[a] = new byte[steps];
                animTimes[a] = new int[steps];
                for (int s = 0; s < steps; s++) {
                    int frame = in.readUnsignedByte();
                    if (frame >= frames.length) {
                        throw new IllegalArgumentException("animation " + a + " shows no frame " + frame);
                    }
                    int time = in.readUnsignedShort();
                    animFrames[a][s] = (byte) frame;
                    animTimes[a][s] = time == 0 ? frameTime : time;
                    animLengths[a] += animTimes[a][s];
                }
            }

            sheets = new Image[sheetCount];
            for (int i = 0; i < sheetCount; i++) {
                if (pixels[i] != null && pixels[i].length > 0) {
                    sheets[i] = Image.createRGBImage(pixels[i], sheetWidths[i], sheetHeights[i], true);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("sprite file too short");
        }
    }

    /** Sets the pixels of a line, clipped to the frame at fx, fy (fw x fh), in a sheet pw wide. */
    private static void drawLine(int[] px, int pw, int fx, int fy, int fw, int fh,
            int x1, int y1, int x2, int y2, int colour) {
        int dx = Math.abs(x2 - x1);
        int dy = -Math.abs(y2 - y1);
        int sx = x1 < x2 ? 1 : -1;
        int sy = y1 < y2 ? 1 : -1;
        int err = dx + dy;
        while (true) {
            if (x1 < fw && y1 < fh) {
                px[(fy + y1) * pw + fx + x1] = colour;
            }
            if (x1 == x2 && y1 == y2) {
                break;
            }
            int e2 = err << 1;
            if (e2 >= dy) {
                err += dy;
                x1 += sx;
            }
            if (e2 <= dx) {
                err += dx;
                y1 += sy;
            }
        }
    }

    public int frameWidth(int frame) {
        return frame >= 0 && frame < frames.length ? frames[frame][3] : 0;
    }

    public int frameHeight(int frame) {
        return frame >= 0 && frame < frames.length ? frames[frame][4] : 0;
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
        if (frame < 0 || frame >= frames.length) {
            return;
        }
        short[] f = frames[frame];
        Image sheet = sheets[f[0]];
        if (sheet == null || f[3] == 0 || f[4] == 0) {
            return;
        }
        if (mirrored) {
            transform = MIRRORED[transform & 7];
        }
        g.drawRegion(sheet, f[1], f[2], f[3], f[4], transform, x, y,
                anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    /**
     * Draws the frame of an animation that is due time ms after its start,
     * its top left corner at x, y.
     * @return the frame drawn, or -1 (and nothing drawn) once a non-looping
     *         animation has ended; a looping one starts over
     */
    public int playAnimation(Graphics g, int anim, long time, int x, int y, int transform, boolean loop) {
        int frame = frameAt(anim, time, loop);
        if (frame != -1) {
            drawFrame(g, frame, x, y, transform);
        }
        return frame;
    }

    private int frameAt(int anim, long time, boolean loop) {
        if (anim < 0 || anim >= animLengths.length || animLengths[anim] <= 0) {
            return -1;
        }
        if (time < 0) {
            time = 0;
        }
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
        return animFrames[anim][step] & 0xff;
    }
}
