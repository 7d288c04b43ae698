package app.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import hangman.playw.hangmanvacations.GameMIDlet;

// A time trial on two chosen categories, with its clock; then the rules of a hit, a miss and a repeat.
public class TimeTrialTest {
    @BeforeClass
    public static void startGame() throws Exception {
        Emulator.startToMenu();
    }

    @Test
    public void timeTrialOnTwoCategoriesRunsWithItsClock() throws Exception {
        Emulator.choose(Emulator.label(6));
        Emulator.waitFor(2, 7);
        Emulator.choose(Emulator.label(15));
        Emulator.waitFor(2, 8);
        // every category off: continue is refused; then two back on
        for (int i = 0; i < 5; i++) {
            Emulator.choose(((String[]) Emulator.get("categoryNames"))[i]);
        }
        Emulator.choose(Emulator.label(25));
        assertEquals(8, HangmanCanvas.screenState2);
        Emulator.choose(((String[]) Emulator.get("categoryNames"))[4]);
        Emulator.choose(((String[]) Emulator.get("categoryNames"))[1]);
        Emulator.choose(Emulator.label(25));
        Emulator.playUntilGuessing();
        int category = ((Integer) Emulator.get("category")).intValue();
        assertTrue(category == 1 || category == 4);
        assertEquals(300000L, ((Long) Emulator.get("timeLimit")).longValue());
        long remaining = ((Long) Emulator.get("clockTime")).longValue();
        assertTrue(remaining <= 300000L && remaining > 240000L);

        String word = Emulator.word();
        char hit = word.charAt(0);
        Emulator.guess(hit);
        Emulator.waitFor(4, 29);
        assertEquals(302000L, ((Long) Emulator.get("timeLimit")).longValue());
        assertEquals(0, ((Integer) Emulator.get("attempts")).intValue());

        Emulator.guess(hit);
        assertEquals(36, HangmanCanvas.screenState2);
        Emulator.waitFor(4, 29);
        assertEquals(302000L, ((Long) Emulator.get("timeLimit")).longValue());

        char miss = 'A';
        while (word.indexOf(miss) >= 0) {
            miss++;
        }
        Emulator.guess(miss);
        assertEquals(1, ((Integer) Emulator.get("attempts")).intValue());
        assertEquals(292000L, ((Long) Emulator.get("timeLimit")).longValue());
        Emulator.waitFor(4, 29);

        // the rest of the word: a solved word gives 20 s and is the record of the best number of words
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (c != ' ' && c != '\'' && c != '-' && ((int[][]) Emulator.get("boardLayout"))[i][2] == 0) {
                Emulator.guess(c);
            }
        }
        assertEquals(1, ((Integer) Emulator.get("wins")).intValue());
        assertTrue(((Long) Emulator.get("timeLimit")).longValue() >= 292000L + 20000L + 2000L);
        assertEquals(1, GameMIDlet.readRecord("hangman2contra").readByte());
        // the other category has its last word left, every other word is used: that word comes, then every word is free again
        int other = category == 1 ? 4 : 1;
        String[] otherWords = Emulator.words(other);
        boolean[][] used = (boolean[][]) Emulator.get("usedWords");
        used[other] = new boolean[otherWords.length + 1];
        Arrays.fill(used[other], 1, otherWords.length, true);
        Arrays.fill(used[category], true);
        Emulator.playUntilGuessing();
        assertFalse(word.equals(Emulator.word()));
        assertEquals(otherWords[otherWords.length - 1], Emulator.word());
        assertFalse(used[category][used[category].length - 1] || used[other][otherWords.length]);

        // the clock running out ends the game
        Emulator.set("timeLimit", new Long(0L));
        Emulator.waitFor(4, 37);
        Emulator.waitFor(2, 3);
    }
}
