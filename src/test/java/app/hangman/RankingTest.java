/*
 * Starts a ranking server from stubs/RankingServer.java as a separate Java process on a local
 * port, and points GameMIDlet.serverUrl at it. A single test then plays the whole ranking flow in
 * order: registering a first name, a clashing second name, the Ranking menu entry, and the error
 * shown once the server has stopped. Each score is sent by setting the score directly and jumping
 * to the stats screen. Names are typed by multi-tap with the keypad map. The server field always
 * holds the last process started. startServer runs again at the end of the test, so stopServer has
 * a running process to destroy.
 */
package app.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hangman.playw.hangmanvacations.GameMIDlet;

// The online ranking against the stand-in server in stubs/, started here on this machine.
public class RankingTest {
    private static final int PORT = 18765;
    private static Process server;

    @BeforeClass
    public static void startServerAndGame() throws Exception {
        startServer();
        Emulator.startToMenu();
        // Set after startup, so every later connection goes to the local process.
        GameMIDlet.serverUrl = "http://127.0.0.1:" + PORT + "/ranking";
    }

    private static void startServer() throws Exception {
        // Uses the java launcher of the running JVM to run the server source file directly, with
        // its output and errors written to a log under target.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/RankingServer.java", String.valueOf(PORT)).redirectErrorStream(true)
                .redirectOutput(new File("target/ranking-stub.log")).start();
        // The server counts as ready once a socket can connect. Waits up to 100 × 200 ms, about 20
        // s.
        for (int i = 0; i < 100; i++) {
            try {
                new Socket("127.0.0.1", PORT).close();
                return;
            } catch (Exception e) {
                Thread.sleep(200);
            }
        }
        throw new AssertionError("the ranking stand-in did not start");
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private static void typeName(String name) throws Exception {
        for (int i = 0; i < name.length(); i++) {
            int digit = digitOf(name.charAt(i));
            // The tap count is the letter's position on its key plus one. A letter second on its
            // key takes two presses.
            int taps = new String(HangmanCanvas.keypadMapping[digit]).indexOf(name.charAt(i)) + 1;
            for (int tap = 0; tap < taps; tap++) {
                Emulator.press('0' + digit);
            }
            // The 1 s pause commits the letter, so the next press starts a new one even on the
            // same key.
            Thread.sleep(1000);
        }
        Emulator.press(Emulator.FIRE);
    }

    private static int digitOf(char c) {
        // Returns the first digit whose row holds the character, or fails the test for a character
        // no key has.
        for (int digit = 0; digit < HangmanCanvas.keypadMapping.length; digit++) {
            if (new String(HangmanCanvas.keypadMapping[digit]).indexOf(c) >= 0) {
                return digit;
            }
        }
        throw new AssertionError(c);
    }

    // A championship's end: from the stats screen (10) the player agrees to send the score.
    private static void sendScore(int score) throws Exception {
        Emulator.canvas.difficulty = 2;
        Emulator.set("score", new Integer(score));
        // Jumps straight to the stats screen, 10, with the difficulty and score set directly,
        // instead of playing a championship.
        Emulator.canvas.setState((byte) 10, Emulator.canvas.currentTime);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE); // send the score
    }

    @Test
    public void scoresAreRegisteredSentAndRanked() throws Exception {
        sendScore(300);
        Emulator.press(Emulator.FIRE); // connect
        typeName("ANNA");
        Emulator.waitFor(2, 11);
        assertEquals("ANNA", GameMIDlet.userCode);
        // With only one score sent, the first player is first in the ranking.
        assertEquals(1, HangmanCanvas.playerPlace);
        assertEquals("ANNA", HangmanCanvas.rankingEntries[0].name);
        assertEquals(300, HangmanCanvas.rankingEntries[0].rank);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(2, 3);

        // a second player: the name taken, the suggestion refused, asked again; ranked below
        GameMIDlet.userCode = "";
        sendScore(120);
        Emulator.press(Emulator.FIRE);
        typeName("ANNA");
        Thread.sleep(1500);
        // A taken name gets a suggestion that begins with it but is different. BACK refuses it and
        // the name is asked for again.
        assertTrue(GameMIDlet.pendingCode.startsWith("ANNA") && !"ANNA".equals(GameMIDlet.pendingCode));
        Emulator.press(Emulator.BACK);
        typeName("BOB");
        Emulator.waitFor(2, 3);
        assertEquals("BOB", GameMIDlet.userCode);
        // BOB is already registered by this point, so this send goes straight to the ranking list
        // without asking for a name.
        sendScore(120);
        Emulator.waitFor(2, 11);
        assertEquals(2, HangmanCanvas.playerPlace);
        assertEquals("BOB", HangmanCanvas.rankingEntries[1].name);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(2, 3);

        // Ranking in the main menu sends and shows the list too
        Emulator.choose(Emulator.label(8));
        Emulator.waitFor(2, 13);
        Emulator.choose(Emulator.label(47));
        Emulator.waitFor(2, 11);
        // The list holds exactly the two players sent so far.
        assertEquals(2, HangmanCanvas.rankingEntries.length);
        Emulator.press(Emulator.BACK); // back to the ranking menu
        Emulator.waitFor(2, 13);

        // with the server stopped: the error, then back to the ranking menu
        server.destroy();
        // Waiting for the process to exit makes sure the next connection fails.
        server.waitFor();
        Emulator.choose(Emulator.label(47));
        Thread.sleep(1000);
        // A non-null current screen shows that the error is displayed.
        assertTrue(Emulator.canvas.currentScreen != null);
        Emulator.press(Emulator.BACK); // do not try again
        Emulator.waitFor(2, 13);
        // Restarted so that stopServer has a live process to destroy.
        startServer();
    }
}
