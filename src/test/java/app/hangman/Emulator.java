/*
 * Runs the real GameMIDlet inside MicroEmulator's Headless runner, with in-memory record stores
 * and the jad's properties, and then drives it the way a player would. start stores the MIDlet and
 * its canvas in static fields. Every other helper uses those fields, so start or startToMenu must
 * run first in each test class. Keys go straight to the canvas's keyPressed and keyReleased with
 * fixed pauses. Progress is tracked by polling HangmanCanvas's static screenState/screenState2
 * pair. Private canvas fields are read and written through reflection with get and set.
 */
package app.hangman;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import hangman.playw.hangmanvacations.GameMIDlet;

// Test helper: starts the real GameMIDlet in MicroEmulator's headless mode and presses its keys.
final class Emulator {
    /**
     * Printable keys are passed as their character codes instead, so press('5') sends 53.
     */
    static final int FIRE = -5, BACK = -7, UP = -1, DOWN = -2;
    static GameMIDlet midlet;
    static HangmanCanvas canvas;

    static void start() throws Exception {
        Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory", "--propertiesjad", "hangmanvacations.jad",
                GameMIDlet.class.getName()});
        // Polls for up to 200 × 50 ms, about 10 s, until the MIDlet's current displayable can be
        // taken as the game canvas.
        for (int i = 0; i < 200 && canvas == null; i++) {
            Thread.sleep(50);
            if (MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet) {
                midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
                canvas = (HangmanCanvas) Display.getDisplay(midlet).getCurrent();
            }
        }
    }

    // Starts the game and answers the first run's questions: English, sound off, past the splash.
    static void startToMenu() throws Exception {
        start();
        waitFor(2, 0);
        press(FIRE);
        waitFor(2, 1);
        press(BACK);
        waitFor(2, 2);
        press(FIRE);
        waitFor(2, 3);
    }

    /**
     * Holding for 130 ms and then waiting 330 ms gives the game loop time to see both the press
     * and the release before the next key.
     */
    static void press(int keyCode) throws InterruptedException {
        canvas.keyPressed(keyCode);
        Thread.sleep(130);
        canvas.keyReleased(keyCode);
        Thread.sleep(330);
    }

    static void type(String keys) throws InterruptedException {
        for (int i = 0; i < keys.length(); i++) {
            press(keys.charAt(i));
        }
    }

    /**
     * Waits up to 400 × 25 ms, about 10 s. It either returns true or throws with the state it is
     * actually at, so callers never see false.
     */
    static boolean waitFor(int state, int state2) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (HangmanCanvas.screenState == state && HangmanCanvas.screenState2 == state2) {
                return true;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("screen " + state + "/" + state2 + " not reached; at "
                + HangmanCanvas.screenState + "/" + HangmanCanvas.screenState2);
    }

    // Moves the highlight to the menu item with this text and confirms it.
    static void choose(String item) throws Exception {
        String[] items = (String[]) get("menuItems");
        // The search starts at index 1, so item 0 is never chosen.
        int target = 1;
        while (target < items.length && !item.equals(items[target])) {
            target++;
        }
        if (target == items.length) {
            throw new AssertionError(item + " not in the menu");
        }
        // Steps toward the target, down or up, for at most 20 presses, stopping when the
        // highlighted text matches.
        for (int i = 0; i < 20 && !item.equals(get("selectedItem")); i++) {
            press(((Integer) get("selectedIndex")).intValue() < target ? DOWN : UP);
        }
        press(FIRE);
    }

    // Types a letter by multi-tap with the language's keypad map and submits it.
    static void guess(char letter) throws Exception {
        Thread.sleep(1000); // a new letter, not the next one of the last key
        // Each row of activeCharset lists the letters of one digit key in tap order. A letter at
        // position 2 of row 5 takes three presses of '5'.
        for (int digit = 0; digit < HangmanCanvas.activeCharset.length; digit++) {
            char[] keys = HangmanCanvas.activeCharset[digit];
            for (int tap = 0; tap < keys.length; tap++) {
                if (keys[tap] == letter) {
                    for (int i = 0; i <= tap; i++) {
                        press('0' + digit);
                    }
                    press(FIRE);
                    return;
                }
            }
        }
        throw new AssertionError("no key for " + letter);
    }

    // Confirms the story screens until the player may guess (screen 29).
    static void playUntilGuessing() throws Exception {
        // Presses FIRE at most 60 times, then waitFor also requires screenState to be 4.
        for (int i = 0; i < 60 && HangmanCanvas.screenState2 != 29; i++) {
            press(FIRE);
        }
        waitFor(4, 29);
    }

    static String word() throws Exception {
        return (String) get("wordText");
    }

    // The category's word list in English, as the game reads it.
    static String[] words(int category) throws Exception {
        // loadLines is a private static method, so it is invoked with a null receiver.
        Method loadLines = HangmanCanvas.class.getDeclaredMethod("loadLines", new Class[]{String.class});
        loadLines.setAccessible(true);
        return (String[]) loadLines.invoke(null, new Object[]{"langCat" + (category + 1) + "EN.dat"});
    }

    static String label(int index) throws Exception {
        return ((String[]) get("labels"))[index];
    }

    static Object get(String name) throws Exception {
        // getDeclaredField finds only fields declared in HangmanCanvas itself, not inherited ones.
        Field field = HangmanCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(canvas);
    }

    static void set(String name, Object value) throws Exception {
        Field field = HangmanCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(canvas, value);
    }
}
