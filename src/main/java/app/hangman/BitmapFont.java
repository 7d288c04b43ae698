package app.hangman;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font of the game (smallfont.nfont, standardfont.nfont).
 *
 * The glyph art of the game is not available, so the letters are drawn with
 * the phone's own lcdui Font, which the .nfont file names; every text stays
 * readable, the accented capitals of the five languages included.
 *
 * .nfont file, 10 bytes:
 *   face, style, size (the javax.microedition.lcdui.Font constants),
 *   line gap (signed byte, pixels between two lines),
 *   text colour, outline colour (red, green, blue each).
 *
 * Wrapped text is kept as lines {first, last, width}: the indices of the
 * first and last char of the line in the text and its width in pixels
 * (an empty line has last = first - 1). Lines break at spaces, inside a word
 * only when the word alone is wider than the width, and always at '\n'.
 */
public final class BitmapFont {

    /** Height of a glyph, in pixels. */
    public final byte height;
    /** Pixels between two lines: a line takes height + lineGap. */
    public final byte lineGap;

    private final Font font;
    private final int colour;
    private final int outline;

    private BitmapFont(Font font, int lineGap, int colour, int outline) {
        this.font = font;
        this.height = (byte) font.getHeight();
        this.lineGap = (byte) lineGap;
        this.colour = colour;
        this.outline = outline;
    }

    /** Reads a font from the bytes of an .nfont file. */
    public static BitmapFont create(byte[] data) {
        Font font = Font.getFont(data[0] & 0xff, data[1] & 0xff, data[2] & 0xff);
        return new BitmapFont(font, data[3], readColour(data, 4), readColour(data, 7));
    }

    private static int readColour(byte[] data, int at) {
        return ((data[at] & 0xff) << 16) | ((data[at + 1] & 0xff) << 8) | (data[at + 2] & 0xff);
    }

    public int charWidth(char c) {
        return font.charWidth(c);
    }

    public int charsWidth(char[] chars) {
        return font.charsWidth(chars, 0, chars.length);
    }

    /**
     * Splits a text set in a fixed pitch (every char charWidth wide, gap
     * pixels between two chars) into lines no wider than width.
     * @return one {first, last, width} a line; at least one line
     */
    public static short[][] splitLines(char[] text, int width, int charWidth, int gap) {
        return breakLines(text, width, null, charWidth, gap);
    }

    /**
     * Wraps a text into lines no wider than width, in this font.
     * @return one {first, last, width} a line; at least one line
     */
    public short[][] wrapText(char[] text, int width) {
        return breakLines(text, width, font, 0, 0);
    }

    /**
     * Draws a text with its anchor point at x, y (MIDP anchor: LEFT, HCENTER
     * or RIGHT with TOP or VCENTER).
     * The text is not wrapped; '\n' starts a new line.
     */
    public void drawString(Graphics g, String text, int x, int y, int anchor) {
        char[] chars = text.toCharArray();
        short[][] lines = breakLines(chars, Integer.MAX_VALUE, font, 0, 0);
        int blockWidth = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i][2] > blockWidth) {
                blockWidth = lines[i][2];
            }
        }
        int blockHeight = blockHeight(lines.length);
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= blockWidth >> 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= blockWidth;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= blockHeight >> 1;
        }
        drawLines(g, chars, lines, 0, lines.length, x, y, blockWidth, anchor);
    }

    /**
     * Draws a text wrapped to the width of a box and placed in the box by
     * the anchor (e.g. HCENTER | VCENTER centres it; TOP | LEFT puts it at
     * the top left corner). Nothing is clipped to the box.
     */
    public void drawText(Graphics g, String text, int x, int y, int width, int boxHeight, int anchor) {
        char[] chars = text.toCharArray();
        drawWrapped(g, chars, x, y, width, boxHeight, anchor, wrapText(chars, width));
    }

    /**
     * Draws the lines of a text that wrapText gave, placed in a box as
     * drawText places them.
     */
    public void drawWrapped(Graphics g, char[] text, int x, int y, int width, int boxHeight,
            int anchor, short[][] lines) {
        int blockHeight = blockHeight(lines.length);
        if ((anchor & Graphics.VCENTER) != 0) {
            y += (boxHeight - blockHeight) >> 1;
        }
        drawLines(g, text, lines, 0, lines.length, x, y, width, anchor);
    }

    /**
     * Draws one page of the lines of a text that wrapText gave: at most
     * lineCount lines from firstLine on, the first one's top at y, each placed
     * across the width by the anchor's LEFT, HCENTER or RIGHT.
     */
    public void drawGlyphText(Graphics g, char[] text, short[][] lines, int x, int y, int width,
            int anchor, int firstLine, int lineCount) {
        if (firstLine < 0) {
            lineCount += firstLine;
            firstLine = 0;
        }
        int end = firstLine + lineCount;
        if (end > lines.length) {
            end = lines.length;
        }
        drawLines(g, text, lines, firstLine, end, x, y, width, anchor);
    }

    private int blockHeight(int lineCount) {
        return lineCount <= 0 ? 0 : lineCount * (height + lineGap) - lineGap;
    }

    /** Draws lines[from..to-1] one under the other from y on, in the host font and colours. */
    private void drawLines(Graphics g, char[] text, short[][] lines, int from, int to,
            int x, int y, int width, int anchor) {
        int oldColour = g.getColor();
        Font oldFont = g.getFont();
        g.setFont(font);
        for (int i = from; i < to; i++, y += height + lineGap) {
            short[] line = lines[i];
            int length = line[1] - line[0] + 1;
            if (length <= 0) {
                continue;
            }
            int lineX = x;
            if ((anchor & Graphics.HCENTER) != 0) {
                lineX += (width - line[2]) >> 1;
            } else if ((anchor & Graphics.RIGHT) != 0) {
                lineX += width - line[2];
            }
            g.setColor(outline);
            g.drawChars(text, line[0], length, lineX - 1, y, Graphics.TOP | Graphics.LEFT);
            g.drawChars(text, line[0], length, lineX + 1, y, Graphics.TOP | Graphics.LEFT);
            g.drawChars(text, line[0], length, lineX, y - 1, Graphics.TOP | Graphics.LEFT);
            g.drawChars(text, line[0], length, lineX, y + 1, Graphics.TOP | Graphics.LEFT);
            g.setColor(colour);
            g.drawChars(text, line[0], length, lineX, y, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(oldColour);
        g.setFont(oldFont);
    }

    /** Width of text[start..end-1]: in the font, or at a fixed pitch when font is null. */
    private static int measure(char[] text, int start, int end, Font font, int charWidth, int gap) {
        int count = end - start;
        if (count <= 0) {
            return 0;
        }
        if (font != null) {
            return font.charsWidth(text, start, count);
        }
        return count * charWidth + (count - 1) * gap;
    }

    private static short[][] breakLines(char[] text, int width, Font font, int charWidth, int gap) {
        Vector lines = new Vector();
        int n = text.length;
        int start = 0;
        while (true) {
            int end = start; // the line is text[start..end-1]
            int next = -1;   // where the next line starts, once the line is broken
            int lastSpace = -1;
            while (end < n && text[end] != '\n') {
                if (end > start && measure(text, start, end + 1, font, charWidth, gap) > width) {
                    if (text[end] == ' ') {
                        next = end;
                    } else if (lastSpace > start) {
                        end = lastSpace;
                        next = lastSpace;
                    } else {
                        next = end; // a word wider than the line: break inside it
                    }
                    break;
                }
                if (text[end] == ' ') {
                    lastSpace = end;
                }
                end++;
            }
            int last = end - 1;
            if (next != -1) {
                while (last > start && text[last] == ' ') {
                    last--;
                }
            }
            lines.addElement(new short[]{(short) start, (short) last,
                    (short) measure(text, start, last + 1, font, charWidth, gap)});
            if (next != -1) {
                while (next < n && text[next] == ' ') {
                    next++;
                }
                if (next < n && text[next] == '\n') {
                    next++; // a break that falls on a '\n' takes it too
                }
                if (next >= n) {
                    break;
                }
                start = next;
            } else if (end < n) {
                start = end + 1; // past the '\n'
            } else {
                break;
            }
        }
        short[][] result = new short[lines.size()][];
        lines.copyInto(result);
        return result;
    }
}
