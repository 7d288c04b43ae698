package app.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import org.junit.BeforeClass;
import org.junit.Test;

import hangman.playw.hangmanvacations.GameMIDlet;

// Jobs 6, 7 and 8: a championship scored and saved word by word, paused, continued, erased and ended.
public class ChampionshipTest {
    @BeforeClass
    public static void startGame() throws Exception {
        Emulator.startToMenu();
    }

    private static int intField(String name) throws Exception {
        return ((Integer) Emulator.get(name)).intValue();
    }

    private static void solve() throws Exception {
        String word = Emulator.word();
        for (int i = 0; i < word.length(); i++) {
            if (((int[][]) Emulator.get("boardLayout"))[i][2] == 0) {
                Emulator.guess(word.charAt(i));
            }
        }
    }

    private static void miss(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            missOnce();
            Emulator.waitFor(4, 29);
        }
    }

    private static void missOnce() throws Exception {
        char c = 'Z';
        while (Emulator.word().indexOf(c) >= 0 || new String((char[]) Emulator.get("guessedChars")).indexOf(c) >= 0) {
            c--;
        }
        Emulator.guess(c);
    }

    private static void playChampionship() throws Exception {
        Emulator.waitFor(2, 3);
        Emulator.choose(Emulator.label(6));
        Emulator.waitFor(2, 7);
        Emulator.choose(Emulator.label(16));
    }

    // Back pauses; the pause menu saves and leaves; Play > Championship then asks about the saved game (9).
    private static void saveAndLeaveThenPlayAgain() throws Exception {
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(5, 47);
        Emulator.choose(Emulator.label(56));
        playChampionship();
        Emulator.waitFor(2, 9);
    }

    @Test
    public void championshipScoresSavesContinuesAndEnds() throws Exception {
        playChampionship();
        Emulator.playUntilGuessing();
        // a word with two misses: 100 - 20, and the bonus of a short word
        miss(2);
        int letters = intField("letterCount");
        solve();
        int expected = 80 + 80 * (letters <= 5 ? 50 : letters <= 10 ? 20 : 0) / 100;
        assertEquals(expected, intField("score"));
        Emulator.playUntilGuessing();
        // four lives were left: two extra lives make six again
        assertEquals(6, intField("limit"));
        miss(3);
        String word = Emulator.word();
        DataInputStream saved = GameMIDlet.readRecord("hangman2comp");
        assertTrue(saved.readBoolean());
        saved.readLong();
        assertEquals(1, saved.readByte());

        // continuing the saved game gives the same word
        saveAndLeaveThenPlayAgain();
        Emulator.choose(Emulator.label(25));
        Emulator.playUntilGuessing();
        assertEquals(word, Emulator.word());
        assertEquals(expected, intField("score"));
        assertEquals(3, intField("attempts"));
        solve();
        Emulator.playUntilGuessing();
        // three lives were left: two more make five
        assertEquals(5, intField("limit"));

        // the saved game erased after the question (18): a new game
        saveAndLeaveThenPlayAgain();
        Emulator.choose(Emulator.label(64));
        Emulator.waitFor(2, 18);
        Emulator.press(Emulator.FIRE);
        Emulator.playUntilGuessing();
        assertEquals(0, intField("score"));
        assertEquals(6, intField("limit"));

        // a word, then a full hangman ends it: the win bonus and the stats screen
        solve();
        Emulator.playUntilGuessing();
        int score = intField("score");
        miss(intField("limit") - 1);
        missOnce();
        Emulator.waitFor(4, 38);
        Emulator.waitFor(2, 10);
        assertEquals(score, intField("score"));
        assertEquals(1, intField("wins"));
        DataInputStream ended = GameMIDlet.readRecord("hangman2comp");
        assertFalse(ended.readBoolean());
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.BACK); // no score sent
        Emulator.waitFor(2, 3);
    }

    @Test
    public void losingTheScreenDuringPlayPausesAndContinueResumes() throws Exception {
        playChampionship();
        Thread.sleep(500);
        if (HangmanCanvas.screenState2 == 9) {
            Emulator.choose(Emulator.label(64));
            Emulator.press(Emulator.FIRE);
        }
        Emulator.playUntilGuessing();
        Emulator.canvas.hideNotify();
        assertEquals(47, HangmanCanvas.screenState2);
        Emulator.choose(Emulator.label(25));
        Emulator.waitFor(4, 29);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(5, 47);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(4, 29);
        Emulator.press(Emulator.BACK);
        Emulator.choose(Emulator.label(56));
        Emulator.waitFor(2, 3);
    }
}
