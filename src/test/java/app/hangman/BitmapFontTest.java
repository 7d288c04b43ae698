/*
 * Checks BitmapFont against the real font file: splitting a word into board lines, wrapping texts
 * at line breaks and widths, and drawing centred text. The font is loaded once in loadFont, after
 * useEmulatorDevice has put a MicroEmulator device in place, because lcdui Font and Image need
 * one. Each line comes back as a short triple of first index, last index (inclusive) and pixel
 * width. For example, "NEW YORK" gives {0, 7, 56}: eight characters of 7 pixels each.
 * useEmulatorDevice and resource are package-visible so that other test classes can reuse them.
 */
package app.hangman;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** How the board and the text screens break words and texts into lines. */
public class BitmapFontTest {

    /**
     * lcdui Font and Image need MicroEmulator's device: sets up its default
     * device, with no window, unless a device is already there.
     */
    static void useEmulatorDevice() throws IOException {
        // A second call keeps the device that is already installed, so every test class may call
        // this in its setup.
        if (DeviceFactory.getDevice() != null) {
            return;
        }
        final FontManager fonts = new J2SEFontManager();
        final InputMethod input = new J2SEInputMethod();
        EmulatorContext context = new EmulatorContext() {
            // The display is built with the context itself as its argument, which is why it is a
            // field of the anonymous class.
            private final DeviceDisplay display = new J2SEDeviceDisplay(this);

            public DisplayComponent getDisplayComponent() {
                return null;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return display;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            // Names are resolved by Class.getResourceAsStream, so a name without a leading "/" is
            // looked up next to this class's package.
            public InputStream getResourceAsStream(String name) {
                return BitmapFontTest.class.getResourceAsStream(name);
            }

            // Asking the platform to open a URL always fails here.
            public boolean platformRequest(String url) {
                return false;
            }
        };
        // Builds the J2SE device from DeviceImpl's default location through this class's loader
        // and makes it the current device for every later lcdui call.
        DeviceFactory.setDevice(DeviceImpl.create(context, BitmapFontTest.class.getClassLoader(),
                DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
    }

    /**
     * Reads one class-path resource, found from the class-path root, into a byte array one byte at
     * a time.
     */
    static byte[] resource(String name) throws IOException {
        InputStream in = BitmapFontTest.class.getResourceAsStream("/" + name);
        // Checked before reading, so a missing file fails with its name instead of a null
        // dereference.
        assertTrue(name + " is on the class path", in != null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            out.write(c);
        }
        in.close();
        return out.toByteArray();
    }

    private static BitmapFont font;

    @BeforeClass
    public static void loadFont() throws IOException {
        useEmulatorDevice();
        font = BitmapFont.create(resource("standardfont.nfont"));
    }

    /** The board's call: 18 boxes of 7 pixels a line. */
    private static short[][] board(String word) {
        // 126 is 18 boxes of 7 pixels, and each character takes 7 pixels.
        return BitmapFont.splitLines(word.toCharArray(), 126, 7, 0);
    }

    private static String[] texts(String text, short[][] lines) {
        String[] result = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            // The second element is the inclusive last index, hence the +1. For example {18, 21,
            // 28} gives substring(18, 22).
            result[i] = text.substring(lines[i][0], lines[i][1] + 1);
        }
        return result;
    }

    @Test
    public void aWordThatFitsStaysOnOneLineWithItsSpaces() {
        // All 8 characters fit, so the inner space stays on the line and the width is 8 × 7 = 56.
        assertArrayEquals(new short[][]{{0, 7, 56}}, board("NEW YORK"));
    }

    @Test
    public void theBoardBreaksAtTheLastSpaceThatFits() {
        // 22 chars: "SAN FRANCISCO BAY" (17) fits in 18 boxes, the space at 17 lies between the lines
        assertArrayEquals(new short[][]{{0, 16, 119}, {18, 21, 28}}, board("SAN FRANCISCO BAY AREA"));
    }

    @Test
    public void aWordLongerThanTheLineIsCut() {
        // With no space to break at, the first line takes exactly 18 characters (0–17, 126 pixels)
        // and the last 4 go on to a second line of 28.
        assertArrayEquals(new short[][]{{0, 17, 126}, {18, 21, 28}}, board("ABCDEFGHIJKLMNOPQRSTUV"));
    }

    @Test
    public void aLineBreakInATextAlwaysBreaks() {
        // the about text: the version, an empty line, the credits
        String text = "VERSION 1.0\n\nPLAYW";
        short[][] lines = font.wrapText(text.toCharArray(), 128);
        // The two line breaks in a row produce a line that holds nothing.
        assertArrayEquals(new String[]{"VERSION 1.0", "", "PLAYW"}, texts(text, lines));
    }

    @Test
    public void anEmptyTextIsOneEmptyLine() {
        // the story screens divide by the number of lines
        short[][] lines = font.wrapText(new char[0], 100);
        assertEquals(1, lines.length);
        // The width of that single line is 0.
        assertEquals(0, lines[0][2]);
    }

    @Test
    public void textCentredInABoxIsDrawnInItsMiddle() {
        Image image = Image.createImage(128, 40);
        font.drawText(image.getGraphics(), "MENU", 0, 0, 128, 40, 3);
        int[] box = drawnBox(image);
        int left = box[0], right = box[1], top = box[2], bottom = box[3];
        assertTrue("something is drawn", right >= 0);
        // Columns run from 0 to 127, so a centred drawing has left + right close to 127. A
        // difference of up to 3 pixels is allowed.
        assertTrue(Math.abs((left + right) - 127) <= 3);
        // At least 6 blank rows must remain above and below the text in the 40-row image.
        assertTrue(top > 5 && bottom < 35);
    }

    /** {left, right, top, bottom} of what is drawn on a white 128 x 40 image. */
    private static int[] drawnBox(Image image) {
        int[] pixels = new int[128 * 40];
        image.getRGB(pixels, 0, 128, 0, 0, 128, 40);
        // The box starts inverted, so right stays −1 when no pixel is drawn, which is what the
        // first assertion in the centring test checks.
        int[] box = {128, -1, 40, -1};
        for (int i = 0; i < pixels.length; i++) {
            // The alpha byte is masked off, so any pixel that is not pure white counts as drawn.
            if ((pixels[i] & 0xffffff) != 0xffffff) {
                // getRGB filled the array with a scan length of 128, so i % 128 is the column and
                // i / 128 is the row.
                box[0] = Math.min(box[0], i % 128);
                box[1] = Math.max(box[1], i % 128);
                box[2] = Math.min(box[2], i / 128);
                box[3] = Math.max(box[3], i / 128);
            }
        }
        return box;
    }
}
