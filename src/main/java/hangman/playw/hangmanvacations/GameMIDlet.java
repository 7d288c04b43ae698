/*
 * Reads the JAD attributes and the saved settings record once, at the first start, then hands
 * control to the canvas, whose game loop runs on its own thread. The settings live in a single
 * record holding a language byte followed by the player code in modified UTF-8, and saveSettings
 * rewrites that record whenever either value changes. readRecord and writeRecord always use record
 * ID 1 of a named store. The configuration fields are public and static, so code can read them
 * without the MIDlet instance.
 */
package hangman.playw.hangmanvacations;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import app.hangman.HangmanCanvas;

// The MIDlet: creates the canvas, runs its game loop on a thread of its own and ends when the canvas stops it.
public final class GameMIDlet extends MIDlet implements Runnable {
    private static final String SETTINGS_RECORD = "hangman2set";
    public static final String[] languageCodes = new String[]{"EN", "FR", "DE", "IT", "ES"};
    /**
     * Stays -1 until a saved record or the player sets it; writeByte(-1) stores 0xFF and readByte
     * turns it back into -1.
     */
    public static int languageIndex = -1;
    public static String version = "";
    public static boolean onlineEnabled;
    public static boolean moreOptionEnabled;
    public static String serverUrl = "";
    public static String siteUrl = "";
    public static String moreGamesData = "";
    public static String userCode = "";
    public static String pendingCode = "";
    public boolean running;
    public boolean urlPending;
    private HangmanCanvas canvas;

    protected void startApp() {
        // startApp runs again after every pause, and this return keeps a second canvas and
        // game-loop thread from starting.
        if (canvas != null) {
            return;
        }
        version = property("MIDlet-Version", "");
        onlineEnabled = "true".equals(property("Online-Ranking", "false"));
        serverUrl = property("Ranking-URL", "");
        moreOptionEnabled = "true".equals(property("More-Games", "false"));
        siteUrl = property("More-Games-URL", "");
        moreGamesData = property("More-Games-Data", "");
        DataInputStream in = readRecord(SETTINGS_RECORD);
        if (in != null) {
            try {
                // Reads in the same order saveSettings writes. If reading fails partway,
                // languageIndex may already be set while userCode keeps its old value.
                languageIndex = in.readByte();
                userCode = in.readUTF();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        running = true;
        canvas = new HangmanCanvas(this);
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(this).start();
    }

    public void run() {
        canvas.gameLoop();
        // When gameLoop returns with running still true, only this thread ends and the MIDlet is
        // not destroyed.
        if (!running) {
            notifyDestroyed();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    private String property(String name, String fallback) {
        String value = getAppProperty(name);
        // A missing attribute gives the fallback, and a present one is trimmed, so " true "
        // compares equal to "true".
        return value == null ? fallback : value.trim();
    }

    // Remembers the chosen language for the next start.
    public static void applyLanguage() {
        saveSettings();
    }

    // Remembers the ranking's player name.
    public static void persistCode() {
        saveSettings();
    }

    private static void saveSettings() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(languageIndex);
            out.writeUTF(userCode);
            writeRecord(SETTINGS_RECORD, bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // The first record of a record store, or null when there is none.
    public static DataInputStream readRecord(String name) {
        try {
            // With false, a store that does not exist throws, and the catch below turns that into
            // null.
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                if (store.getNumRecords() == 0) {
                    return null;
                }
                // Record IDs start at 1, so ID 1 is the first record added. Its bytes are copied
                // into the stream before the finally block closes the store.
                return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeRecord(String name, ByteArrayOutputStream data) {
        byte[] bytes = data.toByteArray();
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                // An empty store gets the record added as ID 1, and otherwise ID 1 is overwritten,
                // so the store never holds more than one record.
                if (store.getNumRecords() == 0) {
                    store.addRecord(bytes, 0, bytes.length);
                } else {
                    store.setRecord(1, bytes, 0, bytes.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A string written as one length byte and its ISO-8859-1 bytes.
    public static String readString(InputStream in) throws IOException {
        int length = in.read();
        // read gives -1 at the end of the stream, so both the end of the data and a zero length
        // return "". Lengths range from 1 to 255.
        if (length <= 0) {
            return "";
        }
        byte[] bytes = new byte[length];
        // readFully throws EOFException when fewer than length bytes remain.
        new DataInputStream(in).readFully(bytes);
        return new String(bytes, "ISO-8859-1");
    }
}
