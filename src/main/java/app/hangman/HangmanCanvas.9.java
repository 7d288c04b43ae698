package app.hangman;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import hangman.playw.hangmanvacations.GameMIDlet;

public final class HangmanCanvas extends Canvas {

    private static final String[] categoryFiles = new String[] {"hangman2cat1", "hangman2cat2", "hangman2cat3", "hangman2cat4", "hangman2cat5", "hangman2cat6"};
    private static String[] categoryTitles;

    public static BitmapFont smallFont;
    public static BitmapFont bigFont;

    private Image background;

    private boolean gameOver;
    private boolean dirty2;
    private long elapsedMillis2;
    private long elapsedTime;
    public long currentTime;
    private GameMIDlet midlet;
    
    public static byte screenState = 0;
    public static byte screenState2;
    public long baseTime;

    private int bannerY;
    private int selectedIndex;

    private int menuSelection = 0;
    private int topEntryIndex = 1;

    private boolean inputEnabled;
    private boolean menuVisible;

    public boolean displayPlayerName;
    public String playerName = "";

    public static boolean[] keyDown = new boolean[20];

    public static boolean charsetLoaded = false;
    public static char[][] activeCharset;
    
    private boolean autoSubmit;

    private int letterCount;
    private static boolean canDraw = false;

    public byte difficulty = 0;
    private int limit = 6;

    private boolean clearSavedGame = false;
    private int attempts = 0;
    private int score;
    private int wins = 0;
    private byte losses = 0;
    private boolean autoRepeat = false;
    private int livesRemaining;

    private long idleTimeout = 300000L;
    private long bestTime2;
    private long pauseStart = 0L;

    private static int frameDelay;

    private boolean applyVictoryBonus;
    private boolean flashActive;
    private boolean confirmed;
    private boolean blink;
    private boolean redrawResult;
    private long animTime;
    private int boardX;
    private int girlWidth;
    private int bodyX;
    private int bodyX2;
    private int manWidth;

    private int gridOffsetX = 0;
    private static int blinkCounter = 0;
    private static boolean blinkEnabled;
    
    public boolean frameReady;
    public long elapsedMillis;
    public int bestLetters;
    public int bottomY = 160;
    public int blockHeight = 0;

    private static int menuSongId;
    private static int errorSongId;
    private static int guessedSongId;
    private static int animationFrame;
    private static int animationDelay;
    private static int keyDownSound;
    private static int gameOverSongId;
    private static int charIndex;
    private static int charCount;

    public static boolean altPromptEnabled;
    private static int currentSong = -1;
    private static long globalTimer;

    private static String[] buttonLabels;

    public static PageEntry[] pageEntries;
    public static int hintsPerGame;
    // Key of the payload cipher (placeholder values)
    public static int[] lookupTable = new int[] {0x00000000, 0x00000000, 0x00000000, 0x00000000};

    // One entry of the list sent back by the server
    public static class PageEntry {
        public int id;
        public String code;
        public String name;
        public int rank;
    }

    private void runStateMachine() {
        if (!charsetLoaded) {
            switch (GameMIDlet.charsetMode) {
                case 0:
                    activeCharset = keypadMappingPlain;
                    charsetLoaded = true;
                    break;
                case 1:
                    activeCharset = keypadMappingPlain;
                    charsetLoaded = true;
                    break;
                case 2:
                    activeCharset = keypadMappingLower;
                    charsetLoaded = true;
                    break;
                case 3:
                    activeCharset = keypadMappingPlain;
                    charsetLoaded = true;
                    break;
                case 4:
                    activeCharset = keypadMappingUpper;
                    charsetLoaded = true;
                    break;
            }
        }
        bestTime2 = difficulty == 1 ? (idleTimeout - elapsedTime) : elapsedTime;
        pauseStart = elapsedTime;
        switch (screenState2) {
            default:
                return;
            case 20:
                if (currentTime - baseTime >= 500) {
                    setState((byte) 21, currentTime);
                }
                return;
            case 21:
                bodyX = interpolate(-frameDelay, 0, currentTime - baseTime, 1500);
                if (currentTime - baseTime >= 1500) {
                    setState((byte) 22, currentTime);
                }
                return;
            case 22:
                bodyX2 = interpolate(-manWidth, 0, currentTime - baseTime, 500);
                if (currentTime - baseTime >= 500) {
                    setState((byte) 23, currentTime);
                }
                return;
            case 23:
            case 24:
                if (frameReady) {
                    bottomY = interpolate(blockHeight, bestLetters, currentTime - elapsedMillis, 2000);
                    redrawResult = true;
                    if (bottomY <= bestLetters) { frameReady = false; }
                }
                return;
            case 25:
                bodyX2 = interpolate(0, -manWidth, currentTime - baseTime, 500);
                if (currentTime - baseTime >= 500) {
                    setState((byte) 26, currentTime);
                }
                return;
            case 26:
                if (currentTime - baseTime >= 0) {
                    setState((byte) 27, currentTime);
                }
                return;
            case 27:
                long introElapsed = currentTime - baseTime;
                gridOffsetX = interpolate(-15, 0, introElapsed, 2000);
                boardX = interpolate(128, 128 - girlWidth, introElapsed, 2000);
                if (blinkEnabled) {
                    blinkCounter++;
                    if (blinkCounter % 2 == 0) blink = !blink;
                }
                if (introElapsed >= 666 && introElapsed < 1332) {
                    animTime = introElapsed - 666;
                    blinkEnabled = false;
                    blink = true;
                    flashActive = true;
                    return;
                }
                if (introElapsed >= 1332 && introElapsed <= 2000) {
                    animTime = introElapsed - 1332;
                    confirmed = true;
                    return;
                }
                if (introElapsed >= 2000) {
                    setState((byte) 28, currentTime);
                }
                return;
            case 28:
                if (currentTime - baseTime >= 1000) {
                    setState((byte) 29, currentTime);
                }
                return;
            case 29:
                if (currentTime - baseTime >= 1500 && difficulty == 1 && bestTime2 < 0) {
                    setState((byte) 37, currentTime);
                }
                return;
            case 31:
                if (currentTime - baseTime >= 250) {
                    if (autoSubmit) {
                        clearSavedGame = true;
                        setState((byte) 39, currentTime);
                    } else {
                        setState((byte) 29, currentTime);
                    }
                }
                return;
            case 32:
                if (currentTime - baseTime >= 1500) {
                    if (difficulty == 1 && (attempts >= limit || bestTime2 < 0)) {
                        endGame();
                        setState((byte) 37, currentTime);
                    } else {
                        if (difficulty == 2 && attempts >= limit) {
                            setState((byte) 38, currentTime);
                            finishGame();
                            return;
                        }
                        setState((byte) 29, currentTime);
                    }
                }
                return;
            case 33:
                if (currentTime - baseTime >= 500) {
                    if (difficulty == 1 && (attempts >= limit || bestTime2 < 0)) {
                        endGame();
                        setState((byte) 37, currentTime);
                    } else {
                        if (difficulty == 2 && attempts >= limit) {
                            setState((byte) 38, currentTime);
                            finishGame();
                            return;
                        }
                        setState((byte) 34, currentTime);
                    }
                } else {
                    bodyX2 = interpolate(-manWidth, 0, currentTime - baseTime, 500);
                    boardX = interpolate(128 - girlWidth, 128, currentTime - baseTime, 500);
                }
                return;
            case 34:
                if (currentTime - baseTime >= 1500) {
                    setState((byte) 35, currentTime);
                }
                return;
            case 35:
                if (currentTime - baseTime >= 500) {
                    setState((byte) 29, currentTime);
                } else {
                    bodyX2 = interpolate(0, -manWidth, currentTime - baseTime, 500);
                    boardX = interpolate(128, 128 - girlWidth, currentTime - baseTime, 500);
                }
                return;
            case 36:
                if (currentTime - baseTime >= 1500) {
                    setState((byte) 29, currentTime);
                }
                return;
            case 37:
            case 38:
                if (currentTime - baseTime >= 3000) {
                    GameRecords.recordResult(pauseStart, 0, 0, 0);
                    if (difficulty == 2) {
                        setState((byte) 10, currentTime);
                    } else {
                        setState((byte) 3, currentTime);
                    }
                    enterState((byte) 2, currentTime);
                }
                if (!autoRepeat) {
                    startNextRound();
                    autoRepeat = true;
                }
                return;
            case 39:
                long outroElapsed = currentTime - baseTime;
                bodyX2 = interpolate(-manWidth, 0, outroElapsed, 1000);
                boardX = interpolate(128 - girlWidth, 128, outroElapsed, 750);

                if (outroElapsed >= 1000) {
                    setState((byte) 40, currentTime);
                }
                return;
            case 40:
                if (currentTime - baseTime >= 2000) {
                    setState((byte) 41, currentTime);
                }
                return;
            case 41:
                outroElapsed = currentTime - baseTime;
                bodyX2 = interpolate(0, -manWidth, outroElapsed, 940);

                if (outroElapsed >= 1000) {
                    resetRound();
                    livesRemaining = limit - 1;
                    if (difficulty == 2 && letterCount < 10) {
                        setState((byte) 45, currentTime);
                    } else {
                        setState((byte) 46, currentTime);
                    }
                }
                return;
            case 44:
                if (currentTime - baseTime >= 2000) {
                    if (letterCount < 10) {
                        setState((byte) 45, currentTime);
                    } else {
                        setState((byte) 46, currentTime);
                    }
                }
                return;
            case 45:
                if (currentTime - baseTime >= 1000) {
                    setState((byte) 46, currentTime);
                }
                return;
            case 46:
                long pickElapsed = currentTime - baseTime;
                boardX = interpolate(128, 128 - girlWidth, pickElapsed, 500);

                if (blinkEnabled) {
                    blinkCounter++;
                    if (blinkCounter % 2 == 0) blink = !blink;
                }
                if (pickElapsed >= 666 && pickElapsed < 1332) {
                    animTime = pickElapsed - 666;
                    blinkEnabled = false;
                    blink = true;
                    flashActive = true;
                    return;
                }
                if (pickElapsed < 1332 || pickElapsed > 2000) {
                    if (pickElapsed >= 2000) {
                        setState((byte) 29, currentTime);
                    }
                    return;
                }
                animTime = pickElapsed - 1332;
                confirmed = true;
        }
    }

    private final void loadSongs() {
        guessedSongId = GameEngine.getInstance().loadSong("gameguessed.mid");
        errorSongId = GameEngine.getInstance().loadSong("gameerrorletter.mid");
        flushRepaint();
        animationFrame = GameEngine.getInstance().loadSong("gameguessedletter.mid");
        animationDelay = GameEngine.getInstance().loadSong("gameintro.mid");
        flushRepaint();
        keyDownSound = GameEngine.getInstance().loadSong("gamemonitorload.mid");
        gameOverSongId = GameEngine.getInstance().loadSong("gameover.mid");
        flushRepaint();
        charIndex = GameEngine.getInstance().loadSong("hurry.mid");
        menuSongId = GameEngine.getInstance().loadSong("menu.mid");
        flushRepaint();
        charCount = GameEngine.getInstance().loadSong("repeated.mid");
        flushRepaint();
        gameOver = true;
    }

    private static void playSong(int songId) {
        currentSong = songId;
        GameEngine.getInstance().stop();
        GameEngine.getInstance().looping = true;
        GameEngine.getInstance().play(songId, false);
    }

    private void updateMusic() {
        if (!altPromptEnabled) {
            GameEngine.getInstance().stop();
            currentSong = -1;
            globalTimer = 0L;
            return;
        }
        if (!altPromptEnabled) return;
        if ((globalTimer > 36000L && screenState == 2) || (screenState == 4 && difficulty == 1 && globalTimer > 7000L)) {
            currentSong = -1;
        }
        if (screenState == 2 && currentSong != menuSongId) {
            playSong(menuSongId);
            globalTimer = 0L;
        } else if (screenState != 2 && currentSong == menuSongId) {
            currentSong = menuSongId;
            GameEngine.getInstance().stop();
        } else if (screenState == 4 && screenState2 == 29 && difficulty == 1 && currentSong != charIndex && bestTime2 <= 30000L) {
            playSong(charIndex);
            globalTimer = 0L;
        }
        globalTimer += 60L;
    }

    private void writeState(byte state, DataOutputStream stream) throws IOException {
        stream.writeByte(state);
        GameRecords.resetRecords();
        GameRecords.writeRecords(stream);
        stream.writeByte(5);
        stream.writeByte(GameMIDlet.playerName.length());
        stream.write(GameMIDlet.playerName.getBytes());
        stream.writeByte(1);
        stream.writeInt(score);
        stream.writeByte(wins);
        stream.writeByte(losses);
    }

    private boolean readSave(ByteArrayInputStream stream) throws IOException {
        DataInputStream dataIn = new DataInputStream(stream);
        byte count = dataIn.readByte();
        if (count == 0) pageEntries = new PageEntry[0];
        if (count != 0) {
            hintsPerGame = dataIn.readInt();
            pageEntries = new PageEntry[count];
            for (int idx = 0; idx < pageEntries.length; idx++) {
                pageEntries[idx] = new PageEntry();
                pageEntries[idx].id = dataIn.readInt();
                pageEntries[idx].name = GameMIDlet.readString(stream);
                byte[] codeBytes = new byte[3];
                dataIn.read(codeBytes);
                pageEntries[idx].code = new String(codeBytes);
                pageEntries[idx].rank = dataIn.readInt();
                dataIn.readInt();
                dataIn.readInt();
            }
        }
        return true;
    }

    private int queryStatus(String text) {
        return DialogBox.ask(text, "", 1, this, bigFont);
    }

    private void sendRequest(String text, Thread thread) throws Exception {
        DialogBox.showWait(text, "", this, thread, bigFont);
    }

    private void showMessage(String text) {
        DialogBox.ask(text, "", 0, this, bigFont);
    }

    private String fetchText(String text, int minLength, int maxLength) {
        activeCharset = keypadMapping;
        charsetLoaded = false;
        return DialogBox.input(text, "", this, minLength, maxLength, bigFont);
    }

    private static void closeStreams(GameRecords records) {
        if (records != null && records.responseStream != null) {
            try { records.responseStream.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        if (records != null && records.connection != null) {
            try { ((Connection) records.connection).close(); } catch (IOException e) { e.printStackTrace(); }
        }
        System.gc();
    }

    private boolean connectToServer() {
        if (!GameMIDlet.userCode.equals("")) return true;
        if (queryStatus(buttonLabels[2]) == 2) return false;
        GameRecords records = null;
        try {
            boolean done = false;
            while (!done) {
                records = new GameRecords(3, new ByteArrayOutputStream());
                Thread thread = new Thread(records);
                thread.start();
                sendRequest(buttonLabels[8], thread);
                if (records.resultCode == 0) {
                    closeStreams(records);
                    return promptUsername();
                }
                done = handleResponse(records);
                closeStreams(records);
                if (!GameMIDlet.userCode.equals("")) return true;
            }
        } catch (Exception ex) {
            showMessage("-7: " + buttonLabels[7]);
            closeStreams(records);
            return false;
        }
        closeStreams(records);
        return false;
    }

    private boolean promptUsername() {
        GameMIDlet.pendingCode = fetchText(buttonLabels[5], 3, 8);
        if (!GameMIDlet.pendingCode.equals("")) return confirmUsername();
        return false;
    }

    private boolean confirmUsername() {
        GameRecords records = null;
        try {
            boolean done = false;
            while (!done) {
                records = new GameRecords(2, new ByteArrayOutputStream());
                Thread thread = new Thread(records);
                records.requestStream.write(GameMIDlet.pendingCode.getBytes());
                thread.start();
                sendRequest(buttonLabels[6], thread);
                if (records.resultCode == 0) {
                    GameMIDlet.userCode = GameMIDlet.pendingCode;
                    GameMIDlet.persistCode();
                    closeStreams(records);
                    return true;
                }
                done = handleResponse(records);
                closeStreams(records);
            }
        } catch (Exception ex) {
            showMessage("-7: " + buttonLabels[7]);
            closeStreams(records);
            return false;
        }
        closeStreams(records);
        return false;
    }

    private boolean syncSave(byte state) {
        GameRecords records = null;
        try {
            boolean done = false;
            while (!done) {
                records = new GameRecords(0, new ByteArrayOutputStream());
                Thread thread = new Thread(records);
                DataOutputStream stream = new DataOutputStream(records.requestStream);
                writeState(state, stream);
                thread.start();
                sendRequest(buttonLabels[6], thread);
                stream.close();
                if (records.resultCode == 0) {
                    boolean result = readSave(records.responseStream);
                    closeStreams(records);
                    return result;
                }
                done = handleResponse(records);
                closeStreams(records);
            }
        } catch (Exception ex) {
            showMessage("-7: " + buttonLabels[7]);
            closeStreams(records);
            return false;
        }
        closeStreams(records);
        return false;
    }

    // Returns true when the request loop should stop
    private boolean handleResponse(GameRecords records) throws Exception {
        int choice;
        switch (records.resultCode) {
            case 1:
                showMessage(buttonLabels[9]);
                return true;
            case 2:
                showMessage(buttonLabels[10]);
                promptUsername();
                return true;
            case 3:
                GameMIDlet.pendingCode = GameMIDlet.readString(records.responseStream).toUpperCase();
                choice = queryStatus(buttonLabels[11] + " " + GameMIDlet.pendingCode);
                if (choice == 2) {
                    promptUsername();
                    return true;
                }
                break;
            case 4:
                GameMIDlet.userCode = GameMIDlet.readString(records.responseStream).toUpperCase();
                GameMIDlet.persistCode();
                showMessage(buttonLabels[13] + " " + GameMIDlet.userCode);
                return true;
            case 5:
                showMessage(buttonLabels[12]);
                GameMIDlet.pendingCode = "";
                return true;
            case 6:
                choice = queryStatus((byte) records.responseStream.read() + ": " + buttonLabels[7] + ". " + buttonLabels[14]);
                if (choice == 2) return true;
                break;
            case 7:
                GameMIDlet.userCode = "";
                GameMIDlet.persistCode();
                choice = queryStatus(buttonLabels[1]);
                if (choice == 1) promptUsername();
                return true;
            default:
                choice = queryStatus(buttonLabels[7] + ". " + buttonLabels[14]);
                if (choice == 2) return true;
                break;
        }
        return false;
    }

    private void openPlatformUrl() throws Exception {
        try {
            int moduleId = Integer.parseInt(GameMIDlet.saveData.substring(0, 3));
            byte[] payload = hexToBytes(GameMIDlet.saveData.substring(3));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(out);
            dataOut.writeShort(moduleId);
            dataOut.write(payload);
            dataOut.write(100);
            dataOut.write(1);
            dataOut.writeInt(1001);
            String encoded = bytesToHex(encryptPadded(out.toByteArray()), false);
            midlet.platformRequest(GameMIDlet.siteUrl + "?dat=" + encoded);
            dirty2 = false;
            midlet.urlPending = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int start = i * 2;
            out[i] = (byte) Integer.parseInt(hex.substring(start, start + 2), 16);
        }
        return out;
    }

    // Zero-pads the data to whole 8-byte blocks and enciphers each block
    private static byte[] encryptPadded(byte[] data) {
        int blocks = data.length / 8;
        if (data.length % 8 > 0) blocks++;
        byte[] padded = new byte[blocks * 8];
        byte[] out = new byte[padded.length];
        System.arraycopy(data, 0, padded, 0, data.length);
        for (int i = 0; i < blocks; i++) {
            System.arraycopy(teaCipher(padded, i * 8, false), 0, out, i * 8, 8);
        }
        return out;
    }

    // XTEA-style block cipher over one little-endian 8-byte block, 32 rounds
    private static byte[] teaCipher(byte[] data, int off, boolean decrypt) {
        int a = (data[off++] & 0xFF) | ((data[off++] & 0xFF) << 8) | ((data[off++] & 0xFF) << 16) | (data[off++] << 24);
        int b = (data[off++] & 0xFF) | ((data[off++] & 0xFF) << 8) | ((data[off++] & 0xFF) << 16) | (data[off] << 24);
        int n = 32;
        if (!decrypt) {
            int sum = 0;
            while (n-- > 0) {
                a += (b << 4 ^ b >> 5) + b ^ sum + lookupTable[sum & 3];
                sum -= 1640531527;
                b += (a << 4 ^ a >> 5) + a ^ sum + lookupTable[sum >> 11 & 3];
            }
        } else {
            int sum = -957401312;
            while (n-- > 0) {
                b -= (a << 4 ^ a >> 5) + a ^ sum + lookupTable[sum >> 11 & 3];
                sum += 1640531527;
                a -= (b << 4 ^ b >> 5) + b ^ sum + lookupTable[sum & 3];
            }
        }
        byte[] out = new byte[8];
        out[0] = (byte) a;
        out[1] = (byte) (a >>> 8);
        out[2] = (byte) (a >>> 16);
        out[3] = (byte) (a >>> 24);
        out[4] = (byte) b;
        out[5] = (byte) (b >>> 8);
        out[6] = (byte) (b >>> 16);
        out[7] = (byte) (b >>> 24);
        return out;
    }

    private static String bytesToHex(byte[] data, boolean ext) {
        StringBuffer hex = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xFF;
            if (b < 16) hex.append('0');
            hex.append(Integer.toHexString(b));
            if (ext) hex.append(' ');
        }
        return hex.toString().toUpperCase();
    }
}
