package app.hangman;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import hangman.playw.hangmanvacations.GameMIDlet;

/**
 * The play statistics (kept in the record store "hangman2stats" and sent with a score), and one
 * request to the ranking server, run on a thread of its own.
 *
 * Request (HTTP POST to GameMIDlet.serverUrl, body application/octet-stream):
 *   byte type, byte length + ISO-8859-1 bytes of GameMIDlet.userCode, then requestStream's bytes.
 * Response body: byte resultCode, then what responseStream gives the caller.
 */
public final class GameRecords implements Runnable {

    /** Result code of a request that got no answer (no connection, no server, bad reply). */
    private static final int NO_ANSWER = -1;

    /** The totals since the game was installed, as text for the cheat display. */
    public static final StringBuffer summary = new StringBuffer();
    /** This run of the game, as text for the cheat display. */
    public static final StringBuffer details = new StringBuffer();

    private static final String STORE_NAME = "hangman2stats";

    private static long totalTime;
    private static int totalWords;
    private static int totalGames;
    private static int totalOther;
    private static long sessionTime;
    private static int sessionWords;
    private static int sessionGames;
    private static boolean loaded;

    static {
        refreshRecords();
    }

    /** The request's body, written by the caller before the thread starts. */
    public ByteArrayOutputStream requestStream;
    /** The response after the result code; null when there was none. */
    public ByteArrayInputStream responseStream;
    /** The connection of the request, closed by the caller (closeStreams). */
    public HttpConnection connection;
    /** The server's result code (0 ok, 1..7 see handleResponse), NO_ANSWER when none came. */
    public int resultCode = NO_ANSWER;

    private final int type;

    /** One request: type 3 connect, 2 register the name in body, 0 send a score. */
    public GameRecords(int type, ByteArrayOutputStream body) {
        this.type = type;
        this.requestStream = body;
    }

    /**
     * Adds to the statistics and stores them: time played (ms), words solved, games started, and
     * a fourth count (no caller passes anything but 0 yet).
     */
    public static synchronized void save(long timePlayed, int wordsSolved, int gamesStarted, int other) {
        if (!loaded) {
            load();
        }
        if (timePlayed > 0) {
            totalTime += timePlayed;
            sessionTime += timePlayed;
        }
        totalWords += wordsSolved;
        sessionWords += wordsSolved;
        totalGames += gamesStarted;
        sessionGames += gamesStarted;
        totalOther += other;
        store();
        refresh();
    }

    /** Makes the records current before a request: loads them if not yet done, rebuilds the texts. */
    public static synchronized void refreshRecords() {
        if (!loaded) {
            load();
        }
        refresh();
    }

    /** Writes the totals: byte count (4), then int seconds played, words solved, games started, other. */
    public static synchronized void writeRecords(DataOutputStream out) throws IOException {
        out.writeByte(4);
        out.writeInt((int) (totalTime / 1000L));
        out.writeInt(totalWords);
        out.writeInt(totalGames);
        out.writeInt(totalOther);
    }

    private static void load() {
        loaded = true;
        DataInputStream in = GameMIDlet.readRecord(STORE_NAME);
        if (in != null) {
            try {
                totalTime = in.readLong();
                totalWords = in.readInt();
                totalGames = in.readInt();
                totalOther = in.readInt();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void store() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeLong(totalTime);
            out.writeInt(totalWords);
            out.writeInt(totalGames);
            out.writeInt(totalOther);
        } catch (IOException e) {
            e.printStackTrace();
        }
        GameMIDlet.writeRecord(STORE_NAME, bytes);
    }

    private static void refresh() {
        summary.setLength(0);
        summary.append("STATISTICS\nTIME ").append(formatTime(totalTime))
                .append("\nGAMES ").append(totalGames)
                .append("\nWORDS ").append(totalWords);
        details.setLength(0);
        details.append("THIS SESSION\nTIME ").append(formatTime(sessionTime))
                .append("\nGAMES ").append(sessionGames)
                .append("\nWORDS ").append(sessionWords);
    }

    /** h:mm:ss */
    private static String formatTime(long millis) {
        long seconds = millis / 1000L;
        long minutes = seconds / 60L % 60L;
        StringBuffer text = new StringBuffer();
        text.append(seconds / 3600L).append(':');
        if (minutes < 10) {
            text.append('0');
        }
        text.append(minutes).append(':');
        if (seconds % 60L < 10) {
            text.append('0');
        }
        return text.append(seconds % 60L).toString();
    }

    /** Sends the request and keeps the answer; resultCode stays NO_ANSWER when there is none. */
    public void run() {
        HttpConnection http = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream body = new DataOutputStream(bytes);
            String code = GameMIDlet.userCode == null ? "" : GameMIDlet.userCode;
            byte[] codeBytes = code.getBytes("ISO-8859-1");
            body.writeByte(type);
            body.writeByte(codeBytes.length);
            body.write(codeBytes);
            body.write(requestStream.toByteArray());
            byte[] data = bytes.toByteArray();

            http = (HttpConnection) Connector.open(GameMIDlet.serverUrl, Connector.READ_WRITE, true);
            connection = http;
            http.setRequestMethod(HttpConnection.POST);
            http.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = http.openOutputStream();
            out.write(data);
            out.close();
            int status = http.getResponseCode();
            if (status != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            byte[] reply = ResourceLoader.readAll(http.openInputStream());
            if (reply.length == 0) {
                throw new IOException("empty answer");
            }
            responseStream = new ByteArrayInputStream(reply, 1, reply.length - 1);
            resultCode = reply[0] & 0xFF;
        } catch (Throwable e) {
            System.out.println("GameRecords: request " + type + " to " + GameMIDlet.serverUrl + " failed: " + e);
            responseStream = null;
            resultCode = NO_ANSWER;
            if (http != null) {
                try {
                    http.close();
                } catch (Throwable closing) {
                    // closed already
                }
            }
            connection = null;
        }
    }
}
