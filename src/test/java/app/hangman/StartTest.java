/*
 * Starts the emulated game once to its main menu, then checks what the first start chose and
 * saved, and that the menu moves and its exit item stops the MIDlet.
 */
package app.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.DataInputStream;
import org.junit.BeforeClass;
import org.junit.Test;

import hangman.playw.hangmanvacations.GameMIDlet;

// The first start through the language, sound and splash screens to the main menu, then the menu.
public class StartTest {
    @BeforeClass
    public static void startGame() throws Exception {
        Emulator.startToMenu();
    }

    @Test
    public void firstStartAsksLanguageAndSoundAndRemembersTheLanguage() throws Exception {
        assertEquals(0, GameMIDlet.languageIndex);
        assertFalse(HangmanCanvas.soundOn);
        // The saved settings record starts with the language index, which is 0 here, like
        // `languageIndex`.
        DataInputStream saved = GameMIDlet.readRecord("hangman2set");
        assertEquals(0, saved.readByte());
    }

    @Test
    public void menuMovesWithUpAndDownAndExitEndsTheMidlet() throws Exception {
        // DOWN moves the selection from label 6 to label 7, and UP moves it back.
        Emulator.press(Emulator.DOWN);
        assertEquals(Emulator.label(7), Emulator.get("selectedItem"));
        Emulator.press(Emulator.UP);
        assertEquals(Emulator.label(6), Emulator.get("selectedItem"));
        Emulator.choose(Emulator.label(12));
        // Exit may not have taken effect when `choose` returns, so this waits up to 40 × 50 ms (2
        // s) and stops as soon as `running` clears.
        for (int i = 0; i < 40 && Emulator.midlet.running; i++) {
            Thread.sleep(50);
        }
        assertFalse(Emulator.midlet.running);
        assertFalse((Boolean) Emulator.get("running"));
    }
}
