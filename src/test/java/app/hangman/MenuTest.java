package app.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import hangman.playw.hangmanvacations.GameMIDlet;

// Options, help and about, music, the cheat keys and the more-games link (last: it ends the MIDlet).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    /**
     * Filled in by the proxy in the last test.
     */
    private static String requestedUrl;

    @BeforeClass
    public static void startGame() throws Exception {
        Emulator.startToMenu();
    }

    private static int song(String name) throws Exception {
        return ((Integer) Emulator.get(name)).intValue();
    }

    @Test
    public void a_languageChangesEveryTextAndTheWordListsAndDropsTheSavedChampionship() throws Exception {
        // A saved flag of true is written first, so the later check can see that choosing a
        // language turns it back to false.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        new DataOutputStream(saved).writeBoolean(true);
        GameMIDlet.writeRecord("hangman2comp", saved);
        Emulator.choose(Emulator.label(7));
        Emulator.choose(Emulator.label(13));
        Emulator.waitFor(2, 4);
        Emulator.choose("FRAN\u00c7AIS");
        Emulator.waitFor(2, 5);
        assertEquals(1, GameMIDlet.languageIndex);
        assertEquals("JOUER", Emulator.label(6));
        assertEquals("PLAGE", ((String[]) Emulator.get("categoryNames"))[1]);
        // The first category's word list is set to null rather than kept in the old language.
        assertNull(((String[][]) Emulator.get("wordLists"))[0]);
        assertFalse(GameMIDlet.readRecord("hangman2comp").readBoolean());
        Emulator.choose(Emulator.label(13));
        Emulator.choose("ENGLISH");
        Emulator.waitFor(2, 5);
        assertEquals("PLAY", Emulator.label(6));
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(2, 3);
    }

    @Test
    public void b_soundPlaysTheSongOfEachScreenOnlyWhenOn() throws Exception {
        Emulator.choose(Emulator.label(7));
        Emulator.choose(Emulator.label(14));
        Emulator.choose(Emulator.label(0));
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(2, 3);
        // With sound just switched on, the main menu plays its own song.
        assertEquals(song("menuSongId"), GameEngine.getInstance().currentSongId);
        Emulator.choose(Emulator.label(6));
        Emulator.choose(Emulator.label(15));
        Emulator.choose(Emulator.label(25));
        Emulator.waitFor(4, 20);
        assertEquals(song("introSongId"), GameEngine.getInstance().currentSongId);
        Emulator.playUntilGuessing();
        Emulator.guess(Emulator.word().charAt(0));
        assertEquals(song("guessedLetterSongId"), GameEngine.getInstance().currentSongId);
        Emulator.waitFor(4, 29);
        char miss = 'Z';
        // Walks back from 'Z' to the first letter that is not in the word, so the guess is a sure
        // miss.
        while (Emulator.word().indexOf(miss) >= 0) {
            miss--;
        }
        Emulator.guess(miss);
        assertEquals(song("errorSongId"), GameEngine.getInstance().currentSongId);
        Emulator.waitFor(4, 29);
        // Guessing the same missed letter again plays the song for a repeated letter.
        Emulator.guess(miss);
        assertEquals(song("repeatedSongId"), GameEngine.getInstance().currentSongId);
        Emulator.waitFor(4, 29);
        // the last 30 s of a time trial
        Emulator.set("timeLimit", new Long(((Long) Emulator.get("elapsedTime")).longValue() + 25000L));
        // Gives the game loop time to notice the new limit and switch songs.
        Thread.sleep(400);
        assertEquals(song("hurrySongId"), GameEngine.getInstance().currentSongId);
        // sound off in the pause menu: nothing plays
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(5, 47);
        Emulator.choose(Emulator.label(14));
        Emulator.choose(Emulator.label(1));
        Emulator.waitFor(5, 47);
        // −1 means no song is playing, both in the pause menu and after leaving to the main menu.
        assertEquals(-1, GameEngine.getInstance().currentSongId);
        Emulator.choose(Emulator.label(12));
        Emulator.waitFor(2, 3);
        assertEquals(-1, GameEngine.getInstance().currentSongId);
    }

    @Test
    public void c_helpAndAboutScroll() throws Exception {
        Emulator.choose(Emulator.label(10));
        Emulator.choose(Emulator.label(57));
        Emulator.waitFor(2, 17);
        Emulator.press(Emulator.DOWN);
        // A single DOWN moves the help text down, and a single UP returns it to offset 0.
        assertTrue(((Integer) Emulator.get("scrollOffset")).intValue() > 0);
        Emulator.press(Emulator.UP);
        assertEquals(0, ((Integer) Emulator.get("scrollOffset")).intValue());
        Emulator.press(Emulator.BACK);
        Emulator.press(Emulator.BACK);
        Emulator.choose(Emulator.label(11));
        Emulator.waitFor(2, 14);
        // The version must appear after the start of the first item's text, not at position 0.
        assertTrue(((String[]) Emulator.get("menuItems"))[1].indexOf("V. 1.0.0") > 0);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(2, 3);
    }

    @Test
    public void d_cheatKeysShowTheStatisticsAndUncoverLetters() throws Exception {
        // Typing this key sequence sets the static cheated flag, which the following keys depend
        // on.
        Emulator.type("1980");
        assertTrue(HangmanCanvas.cheated);
        // With cheats on, '1' toggles the statistics overlay and '9' switches it to the figures
        // for the current session.
        Emulator.type("1");
        assertTrue(Emulator.canvas.showStats);
        assertTrue(Emulator.canvas.statsText.startsWith("STATISTICS"));
        Emulator.type("9");
        assertTrue(Emulator.canvas.statsText.startsWith("THIS SESSION"));
        Emulator.type("1");
        assertFalse(Emulator.canvas.showStats);
        Emulator.choose(Emulator.label(6));
        Emulator.choose(Emulator.label(15));
        Emulator.choose(Emulator.label(25));
        Emulator.playUntilGuessing();
        // The third column of each board row is 0 for a hidden letter, so 1 − value counts the
        // hidden letters.
        int[][] board = (int[][]) Emulator.get("boardLayout");
        int hidden = 0;
        for (int i = 0; i < board.length; i++) {
            hidden += 1 - board[i][2];
        }
        // '#' uncovers at least one letter. The board array is read again in place.
        Emulator.press('#');
        int left = 0;
        for (int i = 0; i < board.length; i++) {
            left += 1 - board[i][2];
        }
        assertTrue(left < hidden);
        // '*' uncovers the word and FIRE confirms, which leads to screen 4/40.
        Emulator.press('*');
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(4, 40);
    }

    @Test
    public void e_moreGamesAsksThenHandsTheHostTheEncipheredAddressAndEnds() throws Exception {
        // The real instance is kept, so the proxy can forward every call except platformRequest.
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("platformRequest")) {
                            requestedUrl = (String) args[0];
                            // Returning false reports that no URL was opened.
                            return Boolean.FALSE;
                        }
                        return method.invoke(host, args);
                    }
                }));
        Emulator.waitFor(4, 29);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(5, 47);
        Emulator.choose(Emulator.label(12));
        Emulator.waitFor(2, 3);
        Emulator.choose(Emulator.label(9));
        // Pressing BACK at the question leaves the MIDlet running and returns to the menu.
        Emulator.press(Emulator.BACK); // no
        Emulator.waitFor(2, 3);
        assertTrue(Emulator.midlet.running);
        Emulator.choose(Emulator.label(9));
        Emulator.press(Emulator.FIRE); // yes
        Thread.sleep(500);
        // Pressing FIRE at the question ends the MIDlet within the 500 ms wait.
        assertFalse(Emulator.midlet.running);
        assertTrue(requestedUrl.startsWith(GameMIDlet.siteUrl + "?dat="));
        // Everything after the first '=' is hex, two characters per byte.
        byte[] data = hex(requestedUrl.substring(requestedUrl.indexOf('=') + 1));
        Method cipher = HangmanCanvas.class.getDeclaredMethod("teaCipher", byte[].class, int.class, boolean.class);
        cipher.setAccessible(true);
        byte[] plain = new byte[data.length];
        for (int i = 0; i < data.length; i += 8) {
            // The data is deciphered in 8-byte blocks. Each call takes the array and a block
            // offset and returns that block's 8 bytes.
            System.arraycopy(cipher.invoke(null, data, i, true), 0, plain, i, 8);
        }
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(plain));
        // The first three characters of moreGamesData are read as a decimal number and must equal
        // the leading short.
        assertEquals(Integer.parseInt(GameMIDlet.moreGamesData.substring(0, 3)), in.readShort());
        // The rest of moreGamesData is hex, so its length halved gives the payload size. For
        // example, 10 characters give 5 bytes.
        byte[] payload = new byte[(GameMIDlet.moreGamesData.length() - 3) / 2];
        in.readFully(payload);
        assertEquals(GameMIDlet.moreGamesData.substring(3), hexOf(payload));
    }

    private static String hexOf(byte[] data) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Setting bit 0x100 and dropping the first digit keeps the leading zero: 0x0A becomes
            // "10a", then "0a", and "0A" after toUpperCase.
            out.append(Integer.toHexString((data[i] & 0xFF) | 0x100).substring(1));
        }
        return out.toString().toUpperCase();
    }

    private static byte[] hex(String text) {
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Any odd trailing character is ignored, because the length is rounded down by the
            // division by 2.
            out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
