package app.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import org.junit.BeforeClass;
import org.junit.Test;

import hangman.playw.hangmanvacations.GameMIDlet;

// A championship scored and saved word by word, paused, continued, erased and ended.
public class ChampionshipTest {
    @BeforeClass
    public static void startGame() throws Exception {
        Emulator.startToMenu();
        Emulator.type("1980"); // the cheat keys: '*' uncovers a word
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
        while (Emulator.word().indexOf(c) >= 0 || new String((char[]) Emulator.get("missedLetters")).indexOf(c) >= 0) {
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

    // Back pauses; the pause menu saves and leaves.
    private static void saveAndLeave() throws Exception {
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(5, 47);
        Emulator.choose(Emulator.label(56));
    }

    // Play > Championship then asks about the saved game (9).
    private static void saveAndLeaveThenPlayAgain() throws Exception {
        saveAndLeave();
        playChampionship();
        Emulator.waitFor(2, 9);
    }

    // Whether the category's record, as saved, holds this word as used.
    private static boolean savedAsUsed(int category, int word) throws Exception {
        DataInputStream record = GameMIDlet.readRecord("hangman2cat" + (category + 1));
        record.skip(word + 1);
        return record.readBoolean();
    }

    private static void assertStarted(int category, int other) throws Exception {
        boolean[] started = (boolean[]) Emulator.get("categoryStarted");
        for (int i = 0; i < started.length; i++) {
            assertEquals(i == category || i == other, started[i]);
        }
    }

    // Waits through a solved word's screens: true when the extra lives show on the BONUS! screen (45),
    // which comes before a next word of under 10 letters; false when the next word comes at once (46).
    private static boolean bonusShows() throws Exception {
        while (HangmanCanvas.screenState2 < 45) {
            Thread.sleep(25);
        }
        return HangmanCanvas.screenState2 == 45;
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

        // the saved game erased after the question (18): a new game
        saveAndLeaveThenPlayAgain();
        Emulator.choose(Emulator.label(64));
        Emulator.waitFor(2, 18);
        Emulator.press(Emulator.FIRE);
        Emulator.playUntilGuessing();
        assertEquals(0, intField("score"));
        assertEquals(6, intField("limit"));

        // five words won, three misses, and the used words of this category and of one other: saved on leaving
        miss(3);
        String word = Emulator.word();
        int category = intField("category");
        int index = intField("wordIndex");
        int other = (category + 1) % 5;
        boolean[][] used = (boolean[][]) Emulator.get("usedWords");
        for (int i = 0; i < used.length; i++) {
            used[i] = i == category ? used[i] : null;
        }
        used[other] = new boolean[Emulator.words(other).length + 1];
        used[other][2] = true;
        Emulator.set("wins", new Integer(5));
        saveAndLeave();
        // continued as after a new start, with no used words in memory: the same word, and its category's used words back
        Emulator.set("usedWords", new boolean[5][]);
        playChampionship();
        Emulator.waitFor(2, 9);
        Emulator.choose(Emulator.label(25));
        Emulator.playUntilGuessing();
        assertEquals(word, Emulator.word());
        assertEquals(3, intField("attempts"));
        assertEquals(5, intField("wins"));
        assertStarted(category, other);
        assertTrue(((boolean[][]) Emulator.get("usedWords"))[category][index + 1]);
        // saved again at once: the other category, not read back yet, keeps its flag and used words
        saveAndLeaveThenPlayAgain();
        assertStarted(category, other);
        assertTrue(savedAsUsed(category, index) && savedAsUsed(other, 1));
        Emulator.choose(Emulator.label(25));
        Emulator.playUntilGuessing();

        // three lives were left: two more make five, and confirm on the BONUS! screen adds none again
        solve();
        int score = intField("score");
        while (!bonusShows()) {
            Emulator.waitFor(4, 29);
            miss(2);
            Emulator.press('*');
            Emulator.press(Emulator.FIRE);
        }
        assertEquals(5, intField("limit"));
        Emulator.press(Emulator.FIRE);
        assertEquals(5, intField("limit"));

        // a full hangman ends it: six words won give a win bonus of 10 %, then the stats screen
        Emulator.waitFor(4, 29);
        miss(intField("limit") - 1);
        missOnce();
        Emulator.waitFor(4, 38);
        Emulator.waitFor(2, 10);
        assertEquals(score + score / 10, intField("score"));
        assertEquals(6, intField("wins"));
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
