package app.hangman;

import javax.microedition.lcdui.Graphics;

/**
 * Modal dialogs drawn over the canvas (as its currentScreen) and answered with the keys.
 * Each method runs its own loop on the calling thread (the game loop thread): it polls the
 * key state that the canvas's keyPressed/handleKey fill (keyPending, moved into keyEdgeCounts by
 * HangmanCanvas.updateKeyCounts(), as gameLoop does once a frame), repaints and sleeps, and
 * returns when the dialog is answered. Key indexes as handleKey gives them: 5 fire, 4 left soft
 * key, 12 the key 5 (confirm), 6 right soft key (back), 7..16 the keys 0..9, 17 clear, 19 '*'.
 * The second text (text2) that each method takes is always "" in the game and is not shown.
 */
public final class DialogBox extends Screen {

    private static final int KEY_LEFT_SOFT = 4;
    private static final int KEY_FIRE = 5;
    private static final int KEY_RIGHT_SOFT = 6;
    private static final int KEY_NUM0 = 7;
    private static final int KEY_NUM5 = 12;
    private static final int KEY_CLEAR = 17;
    private static final int KEY_STAR = 19;

    /** ask() answers: yes / ok, and no. */
    private static final int ANSWER_YES = 1;
    private static final int ANSWER_NO = 2;

    private static final int MODE_MESSAGE = 0;
    private static final int MODE_QUESTION = 1;
    private static final int MODE_WAIT = 2;
    private static final int MODE_INPUT = 3;

    private static final int FRAME_MILLIS = 50;
    private static final int MULTI_TAP_MILLIS = 1000;

    private static final int SCREEN_W = 128;
    private static final int SCREEN_H = 160;
    private static final int SOFT_KEY_H = 16;
    private static final int BOX_X = 4;
    private static final int BOX_W = SCREEN_W - 2 * BOX_X;
    private static final int TEXT_W = BOX_W - 12;
    private static final int PAD = 6;

    private static final int COLOR_BOX = 0xa4065b;
    private static final int COLOR_OUTER = 0xffcc00;
    private static final int COLOR_INNER = 0x00ffff;

    private final int mode;
    private final BitmapFont font;
    private final String[] lines;
    private final int lineHeight;
    private final int boxY;
    private final int boxH;
    private final int extraY;

    /** The text typed so far (input). */
    private volatile String typed = "";
    /** Whether the typed text is long enough to be confirmed (input). */
    private volatile boolean complete;

    private DialogBox(int mode, String text, BitmapFont font) {
        this.mode = mode;
        this.font = font;
        lineHeight = font.height + font.lineGap;
        short[][] ranges = font.wrapText(text.toCharArray(), TEXT_W);
        int extraH = mode == MODE_INPUT ? lineHeight + 8 : 0;
        int maxLines = (SCREEN_H - 2 * SOFT_KEY_H - 2 * PAD - extraH) / lineHeight;
        int count = Math.min(ranges.length, maxLines);
        lines = new String[count];
        for (int i = 0; i < count; i++) {
            lines[i] = text.substring(ranges[i][0], ranges[i][1] + 1);
        }
        boxH = 2 * PAD + count * lineHeight + extraH;
        boxY = Math.max(0, (SCREEN_H - SOFT_KEY_H - boxH) >> 1);
        extraY = boxY + PAD + count * lineHeight + 2;
    }

    /**
     * Shows a message (type 0: only OK, any of confirm or back answers 1) or a yes/no question
     * (type 1: confirm answers 1, back answers 2) and waits for the answer.
     */
    public static int ask(String text, String text2, int type, HangmanCanvas canvas, BitmapFont font) {
        DialogBox box = new DialogBox(type == 1 ? MODE_QUESTION : MODE_MESSAGE, text, font);
        box.open(canvas);
        int answer = 0;
        while (answer == 0) {
            box.step(canvas);
            if (pressed(KEY_FIRE) || pressed(KEY_LEFT_SOFT) || pressed(KEY_NUM5)) {
                answer = ANSWER_YES;
            } else if (pressed(KEY_RIGHT_SOFT)) {
                answer = box.mode == MODE_QUESTION ? ANSWER_NO : ANSWER_YES;
            }
        }
        box.close(canvas);
        return answer;
    }

    /** Shows the text until the thread (a request) has ended. */
    public static void showWait(String text, String text2, HangmanCanvas canvas, Thread thread, BitmapFont font) {
        DialogBox box = new DialogBox(MODE_WAIT, text, font);
        box.open(canvas);
        do {
            box.step(canvas);
        } while (thread.isAlive());
        try {
            thread.join();
        } catch (InterruptedException e) {
            // the thread has ended already
        }
        box.close(canvas);
    }

    /**
     * Lets the player type a text with the keypad, multi-tap over HangmanCanvas.activeCharset
     * (the same key again within a second gives the key's next character). Fire or the left soft
     * key confirm once there are minLength characters; back (right soft key), clear or '*' delete
     * the last character, back with nothing typed cancels. Returns the text, or "" when cancelled.
     */
    public static String input(String text, String text2, HangmanCanvas canvas, int minLength, int maxLength,
            BitmapFont font) {
        DialogBox box = new DialogBox(MODE_INPUT, text, font);
        StringBuffer buffer = new StringBuffer();
        int lastKey = -1;
        long lastTime = 0L;
        int letter = 0;
        String result = null;
        box.complete = minLength <= 0;
        box.open(canvas);
        while (result == null) {
            box.step(canvas);
            long now = System.currentTimeMillis();
            for (int key = KEY_NUM0; key <= KEY_NUM0 + 9; key++) {
                for (int n = HangmanCanvas.keyEdgeCounts[key]; n > 0; n--) {
                    char[][] charset = HangmanCanvas.activeCharset;
                    char[] chars = charset != null && key - KEY_NUM0 < charset.length ? charset[key - KEY_NUM0] : null;
                    if (chars == null || chars.length == 0) {
                        continue;
                    }
                    if (key == lastKey && now - lastTime < MULTI_TAP_MILLIS && buffer.length() > 0) {
                        letter = (letter + 1) % chars.length;
                        buffer.setCharAt(buffer.length() - 1, chars[letter]);
                    } else if (buffer.length() < maxLength) {
                        letter = 0;
                        buffer.append(chars[0]);
                    } else {
                        continue;
                    }
                    lastKey = key;
                    lastTime = now;
                }
            }
            if (pressed(KEY_RIGHT_SOFT) || pressed(KEY_STAR) || pressed(KEY_CLEAR)) {
                lastKey = -1;
                if (buffer.length() > 0) {
                    buffer.setLength(buffer.length() - 1);
                } else if (pressed(KEY_RIGHT_SOFT)) {
                    result = "";
                }
            } else if ((pressed(KEY_FIRE) || pressed(KEY_LEFT_SOFT)) && buffer.length() >= minLength) {
                result = buffer.toString();
            }
            box.typed = buffer.toString();
            box.complete = buffer.length() >= minLength;
        }
        box.close(canvas);
        return result;
    }

    private static boolean pressed(int key) {
        return HangmanCanvas.keyEdgeCounts[key] > 0;
    }

    /** Drops the presses not yet handled (the one that opened or answered the dialog). */
    private static void clearKeys() {
        for (int i = 0; i < HangmanCanvas.keyPending.length; i++) {
            HangmanCanvas.keyPending[i] = 0;
        }
        HangmanCanvas.updateKeyCounts();
    }

    private void open(HangmanCanvas canvas) {
        clearKeys();
        canvas.currentScreen = this;
    }

    /** One frame of the dialog: paint, wait, then take the keys pressed meanwhile. */
    private void step(HangmanCanvas canvas) {
        canvas.repaint();
        canvas.serviceRepaints();
        try {
            Thread.sleep(FRAME_MILLIS);
        } catch (InterruptedException e) {
            // go on
        }
        HangmanCanvas.updateKeyCounts();
    }

    private void close(HangmanCanvas canvas) {
        canvas.currentScreen = null;
        clearKeys();
        HangmanCanvas.inputBuffer.setLength(0);
        canvas.dirty = true;
        canvas.needsRedraw = true;
    }

    public void draw(Graphics g) {
        g.setClip(0, 0, SCREEN_W, SCREEN_H);
        g.setColor(COLOR_BOX);
        g.fillRect(BOX_X, boxY, BOX_W, boxH);
        g.setColor(COLOR_OUTER);
        g.drawRect(BOX_X, boxY, BOX_W - 1, boxH - 1);
        g.setColor(COLOR_INNER);
        g.drawRect(BOX_X + 2, boxY + 2, BOX_W - 5, boxH - 5);

        int y = boxY + PAD;
        for (int i = 0; i < lines.length; i++) {
            font.drawString(g, lines[i], SCREEN_W >> 1, y, Graphics.TOP | Graphics.HCENTER);
            y += lineHeight;
        }

        if (mode == MODE_INPUT) {
            int fieldX = BOX_X + 8;
            int fieldW = BOX_W - 16;
            g.setColor(0);
            g.fillRect(fieldX, extraY, fieldW, lineHeight + 4);
            g.setColor(COLOR_INNER);
            g.drawRect(fieldX, extraY, fieldW - 1, lineHeight + 3);
            font.drawString(g, typed, SCREEN_W >> 1, extraY + 3, Graphics.TOP | Graphics.HCENTER);
        }

        // the soft keys, on a bar over the game's: plain squares, green yes / ok (grey while the
        // typed text is too short), red no / cancel, white delete the last character
        int keyY = SCREEN_H - SOFT_KEY_H;
        g.setColor(0);
        g.fillRect(0, keyY, SCREEN_W, SOFT_KEY_H);
        if (mode != MODE_WAIT) {
            g.setColor(mode != MODE_INPUT || complete ? 0x33dd33 : 0x808080);
            g.fillRect(8, keyY + 2, 12, 12);
        }
        if (mode == MODE_QUESTION || mode == MODE_INPUT) {
            g.setColor(mode == MODE_INPUT && typed.length() > 0 ? 0xffffff : 0xff4444);
            g.fillRect(SCREEN_W - 20, keyY + 2, 12, 12);
        }
    }
}
