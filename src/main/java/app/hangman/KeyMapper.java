/*
 * Holds the negative device codes for eight keys and one stateless static switch that turns each
 * code into a small index.
 */
package app.hangman;

// Turns the device's key codes into the numbers that HangmanCanvas.handleKey switches on.
public final class KeyMapper {
    public static final int FIRE = -5;
    public static final int RIGHT_SOFT = -7;
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT = -4;
    public static final int LEFT = -3;
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int CLEAR = -8;

    /**
     * Each of the eight codes maps to one of 0..6 or 9, so 7 and 8 never come back; for example,
     * CLEAR (-8) gives 9.
     */
    public static int mapKey(int keyCode) {
        switch (keyCode) {
            case FIRE:
                return 0;
            case RIGHT_SOFT:
                return 1;
            case LEFT_SOFT:
                return 2;
            case RIGHT:
                return 3;
            case LEFT:
                return 4;
            case UP:
                return 5;
            case DOWN:
                return 6;
            case CLEAR:
                return 9;
        }
        // Any other code, including the digit keys' codes, falls through to -1.
        return -1;
    }
}
