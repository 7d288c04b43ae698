package app.hangman;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import hangman.playw.hangmanvacations.GameMIDlet;

// This file is an excerpt of the HangmanCanvas class. It covers round setup, word and category
// selection, letter guessing, and saving and loading game progress.
// Members used here, declared in other parts:
//   private void loadWordList()
//   public final void setState(byte b, long time)
//   public final void enterState(byte b, long time)
//   int randomInt(int min, int max)
public final class HangmanCanvas extends Canvas {
    private static final String[] categoryFiles = {"hangman2cat1", "hangman2cat2", "hangman2cat3", "hangman2cat4", "hangman2cat5", "hangman2cat6"};
    private static String[] labels;
    private static String[][] wordLists = new String[5][];
    public static BitmapFont bigFont;
    public static Image backgroundImage;
    private int frameCounter;
    private long lastFrameTime;
    private long elapsedTime;
    public long currentTime;
    public static byte screenState;
    private boolean keyHeld;
    private boolean keyRepeat;
    private boolean dirtyFlag = false;
    private boolean hasCompSave = false;
    private boolean boxesDrawn = false;
    private boolean canContinue;
    private int[][] boardLayout;
    private boolean autoSubmit;
    private int[] guessedFlags;
    private short[][] ranges;
    // Per category: slot 0 is set once every word was used, slot i + 1 marks word i as used
    private boolean[][] visitedCells = new boolean[5][];
    private boolean[] bannerVisible = new boolean[5];
    private boolean[] categoryStarted = new boolean[5];
    private String currentWord2 = "";
    private int letterCount;
    private String enteredText = "";
    private static boolean canDraw = false;
    private static boolean soundMuted = false;
    private int category = -1;
    private int previousCategory = category;
    private int currentWord = -1;
    public byte difficulty = 0;
    private char[] guessedChars;
    private int limit = 6;
    private boolean clearSavedGame = false;
    private int attempts = 0;
    private int score;
    private int boardHeight;
    private int cellSize;
    private int markerX;
    private int markerY;
    private int wins = 0;
    private byte losses = 0;
    private boolean hintShown = false;
    private int extraSteps;
    private boolean timerPaused = false;
    private long idleTimeout = 300000L;
    private long bestTime2;
    private long pauseStart = 0L;
    private boolean menuOpen;
    public boolean dirty;
    private boolean letterHit;
    private boolean dragging;
    private int currentPage = -1;
    private int frameCount = 0;
    private int linesPerPage = 0;
    public String localizedName = "";
    public short[][] glyphs;
    public boolean frameReady;
    public boolean gameComplete;
    public int bestScore;
    public int bestTime;
    public int bestLetters;
    public int bottomY = 160;
    public int boxWidth = 0;
    public int blockHeight = 0;
    public int lastScore = 0;
    public int lastTime = 0;

    private void startRound() {
        if (difficulty == 2 && clearSavedGame) {
            this.extraSteps = 2;
            while (this.limit - this.attempts + this.extraSteps > 6) {
                this.extraSteps--;
            }
            this.limit = this.limit - this.attempts + this.extraSteps;
            clearSavedGame = false;
        }
        pickCategory();
        loadWordList();
        if (this.boxesDrawn && this.categoryStarted[this.category]) {
            loadVisitedCells(this.category);
        }
        this.autoSubmit = false;
        this.attempts = 0;
        this.guessedChars = null;
        this.guessedChars = new char[this.limit];
        for (int i = 0; i < this.guessedChars.length; i++) {
            this.guessedChars[i] = 'a';
        }
        pickNextWord();
        findPreviousHeader();
        this.dirty = true;
        if (difficulty == 2) {
            saveGame();
        }
    }

    private void markVisitedWords() {
        if (this.visitedCells[this.category] == null) {
            this.visitedCells[this.category] = new boolean[wordLists[this.category].length + 1];
        }
        for (int i = 0; i < wordLists[this.category].length; i++) {
            if (wordLists[this.category][i].startsWith("#")) {
                this.visitedCells[this.category][i + 1] = true;
            } else {
                this.ranges = BitmapFont.splitLines(wordLists[this.category][i].toCharArray(), 126, 7, 0);
                if (this.ranges.length > 2) {
                    this.visitedCells[this.category][i + 1] = true;
                }
            }
        }
    }

    private void findPreviousHeader() {
        for (int i = this.currentWord - 1; !wordLists[this.category][i].startsWith("#"); i--) {
        }
    }

    private void pickNextWord() {
        int word = randomInt(0, this.visitedCells[this.category].length - 1 - 1);
        if (this.visitedCells[this.category][word + 1]
                || this.currentWord2.equals(wordLists[this.category][word])) {
            int dir = randomInt(0, 1);
            if (word == 0) {
                dir = 1;
            } else if (word == this.visitedCells[this.category].length - 1 - 1) {
                dir = 0;
            }
            if (dir == 0) {
                word -= randomInt(1, word);
            } else {
                word += randomInt(1, (this.visitedCells[this.category].length - 1 - 1) - word);
            }
            if (this.visitedCells[this.category][word + 1]
                    || this.currentWord2.equals(wordLists[this.category][word])) {
                // Step one word at a time, bouncing at the ends, until an unused word is found
                boolean found = false;
                while (!found) {
                    if (word == 0) {
                        dir = 1;
                    } else if (word == this.visitedCells[this.category].length - 1 - 1) {
                        dir = 0;
                    }
                    if (dir == 0) {
                        word--;
                    } else {
                        word++;
                    }
                    if (!this.visitedCells[this.category][word + 1]
                            && !this.currentWord2.equals(wordLists[this.category][word])) {
                        found = true;
                    }
                }
            }
        }
        this.currentWord2 = wordLists[this.category][word];
        System.out.println(this.currentWord2);
        normalizeAccents();
        this.currentWord = word;
        this.ranges = BitmapFont.splitLines(wordLists[this.category][word].toCharArray(), 126, 7, 0);
        this.visitedCells[this.category][this.currentWord + 1] = true;
        this.visitedCells[this.category][0] = true;
        for (int i = 1; i <= this.visitedCells[this.category].length - 1; i++) {
            if (!this.visitedCells[this.category][i]) {
                this.visitedCells[this.category][0] = false;
            }
        }
        if (this.visitedCells[this.category][0]) {
            boolean visitedEveryCategory = true;
            for (int i = 0; i < this.visitedCells.length; i++) {
                if (this.bannerVisible[i] && !this.visitedCells[i][0]) {
                    visitedEveryCategory = false;
                }
            }
            if (visitedEveryCategory) {
                for (int i = 0; i < this.visitedCells.length; i++) {
                    if (this.bannerVisible[i]) {
                        for (int j = 0; j < this.visitedCells[this.category].length - 1; j++) {
                            this.visitedCells[i][j] = false;
                        }
                        markVisitedWords();
                    }
                }
            }
        }
        this.letterCount = 0;
        this.boardLayout = (int[][]) null;
        this.boardLayout = new int[this.currentWord2.length()][3];
        this.guessedFlags = null;
        this.guessedFlags = new int[this.currentWord2.length()];
        this.ranges = BitmapFont.splitLines(wordLists[this.category][word].toCharArray(), 126, 7, 0);
        for (int stringPosition = 0; stringPosition < this.ranges.length; stringPosition++) {
            for (int pos = this.ranges[stringPosition][0]; pos <= this.ranges[stringPosition]
                    [1]; pos++) {
                if (this.ranges.length == 1) {
                    if (pos == this.ranges[stringPosition][0]) {
                        this.boardLayout[pos][0] =
                                1 + ((126 - this.ranges[stringPosition][2]) >> 1);
                    } else {
                        this.boardLayout[pos][0] = this.boardLayout[pos - 1][0] + 7 + 0;
                    }
                    this.boardLayout[pos][1] = 19;
                } else if (pos == this.ranges[stringPosition][0]) {
                    this.boardLayout[pos][0] = 1 + ((126 - this.ranges[stringPosition][2]) >> 1);
                    this.boardLayout[pos][1] = 13 + (stringPosition * 15);
                } else {
                    this.boardLayout[pos][0] = this.boardLayout[pos - 1][0] + 7 + 0;
                    this.boardLayout[pos][1] = this.boardLayout[pos - 1][1];
                }
                if (this.currentWord2.charAt(pos) == ' '
                        || this.currentWord2.charAt(pos) == '\''
                        || this.currentWord2.charAt(pos) == '-') {
                    this.boardLayout[pos][2] = 1;
                } else {
                    this.letterCount++;
                    this.boardLayout[pos][2] = 0;
                }
            }
            for (int gap = this.ranges[stringPosition][1] + 1;
                    stringPosition <= this.ranges.length - 2
                            && gap < this.ranges[stringPosition + 1][0];
                    gap++) {
                this.boardLayout[gap][2] = 1;
            }
        }
    }

    private void normalizeAccents() {
        for (int i = 0; i < this.currentWord2.length(); i++) {
            if (this.currentWord2.charAt(i) == 193
                    || this.currentWord2.charAt(i) == 192
                    || this.currentWord2.charAt(i) == 196
                    || this.currentWord2.charAt(i) == 194) {
                this.currentWord2 = this.currentWord2.replace(this.currentWord2.charAt(i), 'A');
            } else if (this.currentWord2.charAt(i) == 201
                    || this.currentWord2.charAt(i) == 200
                    || this.currentWord2.charAt(i) == 203
                    || this.currentWord2.charAt(i) == 202) {
                this.currentWord2 = this.currentWord2.replace(this.currentWord2.charAt(i), 'E');
            } else if (this.currentWord2.charAt(i) == 205
                    || this.currentWord2.charAt(i) == 204
                    || this.currentWord2.charAt(i) == 207
                    || this.currentWord2.charAt(i) == 206) {
                this.currentWord2 = this.currentWord2.replace(this.currentWord2.charAt(i), 'I');
            } else if (this.currentWord2.charAt(i) == 211
                    || this.currentWord2.charAt(i) == 210
                    || this.currentWord2.charAt(i) == 214
                    || this.currentWord2.charAt(i) == 212) {
                this.currentWord2 = this.currentWord2.replace(this.currentWord2.charAt(i), 'O');
            } else if (this.currentWord2.charAt(i) == 218
                    || this.currentWord2.charAt(i) == 217
                    || this.currentWord2.charAt(i) == 220
                    || this.currentWord2.charAt(i) == 219) {
                this.currentWord2 = this.currentWord2.replace(this.currentWord2.charAt(i), 'U');
            }
        }
    }

    private void pickCategory() {
        int dir;
        int picked = randomInt(0, 4);
        if (this.category != -1) {
            this.previousCategory = this.category;
        }
        this.category = picked;
        if (!this.bannerVisible[this.category]
                || (this.visitedCells[this.category] != null
                        && this.visitedCells[this.category][0])) {
            dir = randomInt(0, 1);
            if (this.category == 0) {
                dir = 1;
            } else if (this.category == 4) {
                dir = 0;
            }
            if (dir == 0) {
                this.category -= randomInt(1, this.category);
            } else {
                this.category += randomInt(1, 4 - this.category);
            }
            if (!this.bannerVisible[this.category]
                    || (this.visitedCells[this.category] != null
                            && this.visitedCells[this.category][0])) {
                boolean found = false;
                while (!found) {
                    if (this.category == 0) {
                        dir = 1;
                    } else if (this.category == 4) {
                        dir = 0;
                    }
                    if (dir == 0) {
                        this.category--;
                    } else {
                        this.category++;
                    }
                    if (this.bannerVisible[this.category]
                            && (this.visitedCells[this.category] == null
                                    || !this.visitedCells[this.category][0])) {
                        found = true;
                    }
                }
            }
        }
    }

    private boolean checkSolved() {
        if (this.guessedChars[this.limit - 1] != 'a') {
            enterState((byte) 4, this.currentTime);
            setState((byte) 38, this.currentTime);
            return false;
        }
        this.autoSubmit = true;
        for (int i = 0; i < this.boardLayout.length; i++) {
            if (this.boardLayout[i][2] == 0) {
                this.autoSubmit = false;
            }
        }
        if (this.autoSubmit) {
            enterState((byte) 4, this.currentTime);
            setState((byte) 31, this.currentTime);
            return false;
        }
        return true;
    }

    private void guessLetter() {
        if (this.enteredText.length() == 0) {
            this.dirty = true;
            if (this.guessedChars[this.limit - 1] != 'a') {
                this.attempts = this.limit;
                enterState((byte) 4, this.currentTime);
                setState((byte) 32, this.currentTime);
            } else {
                this.autoSubmit = true;
                for (int i = 0; i < this.boardLayout.length; i++) {
                    if (this.boardLayout[i][2] == 0) {
                        this.autoSubmit = false;
                    }
                }
                if (this.autoSubmit) {
                    GameRecords.recordResult(0L, 1, 0, 0);
                    enterState((byte) 4, this.currentTime);
                    setState((byte) 31, this.currentTime);
                } else {
                    enterState((byte) 4, this.currentTime);
                    setState((byte) 29, this.currentTime);
                }
            }
        } else {
            canDraw = false;
            boolean alreadyGuessedLetter = false;
            boolean incorrectGuess = true;
            for (int i = 0; i < this.guessedFlags.length; i++) {
                this.guessedFlags[i] = 0;
            }
            for (int i = 0; i < this.attempts; i++) {
                if (this.guessedChars[i] == this.enteredText.charAt(0)) {
                    alreadyGuessedLetter = true;
                    incorrectGuess = false;
                }
            }
            for (int i = 0; i < this.boardLayout.length; i++) {
                if (this.currentWord2.charAt(i) == this.enteredText.charAt(0)
                        && this.boardLayout[i][2] == 1) {
                    alreadyGuessedLetter = true;
                    incorrectGuess = false;
                } else if (this.currentWord2.charAt(i) == this.enteredText.charAt(0)) {
                    incorrectGuess = false;
                    this.letterHit = true;
                    this.boardLayout[i][2] = 1;
                    this.guessedFlags[i] = 1;
                }
            }
            if (incorrectGuess) {
                this.dragging = true;
                this.guessedChars[this.attempts] = this.enteredText.charAt(0);
                this.attempts++;
                this.idleTimeout -= 10000L;
                if (this.attempts == this.limit - 1) {
                    setState((byte) 33, this.currentTime);
                } else {
                    setState((byte) 32, this.currentTime);
                }
            } else if (alreadyGuessedLetter) {
                setState((byte) 36, this.currentTime);
            } else {
                this.autoSubmit = true;
                for (int i = 0; i < this.boardLayout.length; i++) {
                    if (this.boardLayout[i][2] == 0) {
                        this.autoSubmit = false;
                    }
                }
                this.idleTimeout += 2000L;
                if (this.autoSubmit) {
                    if (this.attempts == 0) {
                        this.losses = (byte) (this.losses + 1);
                    }
                    GameRecords.recordResult(0L, 1, 0, 0);
                    this.idleTimeout += 20000L;
                    this.wins++;
                    applyRoundScore();
                    checkSavedWins();
                }
                setState((byte) 31, this.currentTime);
            }
            enterState((byte) 4, this.currentTime);
        }
        this.enteredText = "";
    }

    private void checkSavedWins() {
        switch (difficulty) {
            case 0:
            default:
                break;
            case 1:
                DataInputStream dataInputStream = GameMIDlet.readRecord("hangman2contra");
                try {
                    byte savedWins = dataInputStream.readByte();
                    if (this.wins > savedWins) {
                        saveGame();
                    }
                } catch (Exception e) {
                    saveGame();
                }
                break;
        }
    }

    private void loadGame() {
        this.enteredText = "";
        switch (difficulty) {
            case 0:
            default:
                break;
            case 1:
                try {
                    this.boxesDrawn = false;
                    DataInputStream in = GameMIDlet.readRecord("hangman2contra");
                    if (in != null) {
                        this.dirtyFlag = true;
                        in.readByte();
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 2:
                try {
                    DataInputStream in = GameMIDlet.readRecord("hangman2comp");
                    if (in != null) {
                        this.hasCompSave = true;
                        this.boxesDrawn = in.readBoolean();
                        if (this.boxesDrawn) {
                            this.bestTime2 = in.readLong();
                            this.elapsedTime = this.bestTime2;
                            this.pauseStart = this.bestTime2;
                            this.wins = in.readByte();
                            this.losses = in.readByte();
                            this.score = in.readInt();
                            this.limit = in.readByte();
                            this.attempts = in.readByte();
                            this.category = in.readByte();
                            this.currentWord = in.readInt();
                            this.letterCount = in.readByte();
                            if (wordLists[this.category] == null) {
                                loadWordList();
                            }
                            this.currentWord2 = wordLists[this.category][this.currentWord];
                            normalizeAccents();
                            findPreviousHeader();
                            this.ranges =
                                    BitmapFont.splitLines(
                                            wordLists[this.category][this.currentWord].toCharArray(),
                                            126,
                                            7,
                                            0);
                            this.boardLayout = (int[][]) null;
                            this.boardLayout = new int[this.currentWord2.length()][3];
                            this.guessedFlags = null;
                            this.guessedFlags = new int[this.currentWord2.length()];
                            this.guessedChars = null;
                            this.guessedChars = new char[this.limit];
                            for (int i = 0; i < this.guessedChars.length; i++) {
                                this.guessedChars[i] = 'a';
                            }
                            for (int i = 0; i < this.currentWord2.length(); i++) {
                                for (int j = 0; j < 3; j++) {
                                    this.boardLayout[i][j] = in.readInt();
                                }
                            }
                            for (int i = 0; i < 5; i++) {
                                this.bannerVisible[i] = in.readBoolean();
                            }
                            for (int i = 0; i < this.attempts; i++) {
                                this.guessedChars[i] = in.readChar();
                            }
                            for (int i = 0; i < 5; i++) {
                                this.categoryStarted[i] = in.readBoolean();
                            }
                            if (this.categoryStarted[this.category]) {
                                loadVisitedCells(this.category);
                            }
                        }
                    } else {
                        this.boxesDrawn = false;
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
    }

    private void loadVisitedCells(int category) {
        try {
            DataInputStream in = GameMIDlet.readRecord(categoryFiles[category]);
            if (in != null) {
                if (this.visitedCells[category] == null) {
                    this.visitedCells[category] = new boolean[wordLists[category].length + 1];
                }
                for (int i = 0; i < this.visitedCells[category].length; i++) {
                    this.visitedCells[category][i] = in.readBoolean();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearCompSave() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteArrayOutputStream);
        try {
            out.writeBoolean(false);
            GameMIDlet.writeRecord("hangman2comp", byteArrayOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveGame() {
        switch (difficulty) {
            case 0:
            default:
                break;
            case 1:
                try {
                    ByteArrayOutputStream byteArrayOutputStream =
                            new ByteArrayOutputStream();
                    (new DataOutputStream(byteArrayOutputStream))
                            .writeByte(this.wins);
                    GameMIDlet.writeRecord("hangman2contra", byteArrayOutputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(byteArrayOutputStream);
                    this.canContinue =
                            screenState != 38
                                    && this.attempts < this.limit
                                    && !this.autoSubmit;
                    out.writeBoolean(this.canContinue);
                    out.writeLong(this.bestTime2);
                    out.writeByte(this.wins);
                    out.writeByte(this.losses);
                    out.writeInt(this.score);
                    out.writeByte(this.limit);
                    out.writeByte(this.attempts);
                    out.writeByte(this.category);
                    out.writeInt(this.currentWord);
                    out.writeByte(this.letterCount);
                    for (int i = 0; i < this.currentWord2.length(); i++) {
                        for (int j = 0; j < 3; j++) {
                            out.writeInt(this.boardLayout[i][j]);
                        }
                    }
                    for (int i = 0; i < this.bannerVisible.length; i++) {
                        out.writeBoolean(this.bannerVisible[i]);
                    }
                    for (int i = 0; i < this.guessedChars.length; i++) {
                        out.writeChar(this.guessedChars[i]);
                    }
                    for (int i = 0; i < 5; i++) {
                        out.writeBoolean(this.visitedCells[i] != null);
                    }
                    GameMIDlet.writeRecord("hangman2comp", byteArrayOutputStream);
                    for (int i = 0; i < this.visitedCells.length; i++) {
                        byteArrayOutputStream.flush();
                        out.flush();
                        if (this.visitedCells[i] != null) {
                            for (int j = 0; j < this.visitedCells[i].length; j++) {
                                out.writeBoolean(this.visitedCells[i][j]);
                            }
                        }
                        GameMIDlet.writeRecord(categoryFiles[i], byteArrayOutputStream);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
    }

    private void applyRoundScore() {
        this.boardHeight = 100;
        if (this.attempts == 0) {
            this.cellSize = 150;
        } else {
            this.cellSize = this.attempts * (-10);
        }
        this.boardHeight += this.cellSize;
        if (this.letterCount <= 5) {
            this.markerY = 50;
        } else if (this.letterCount <= 10) {
            this.markerY = 20;
        } else {
            this.markerY = 0;
        }
        this.boardHeight += (this.boardHeight * this.markerY) / 100;
        this.score += this.boardHeight;
    }

    private void applyWinBonus() {
        this.markerX = (this.wins / 5) * 10;
        this.score += (this.score * this.markerX) / 100;
        saveGame();
    }

    private void layoutText(String text, int centerX, int y, int stringWidth, int firstRowX) {
        this.bestScore = centerX;
        this.bestTime = y;
        this.localizedName = text;
        this.lastScore = stringWidth;
        this.lastTime =
                (screenState == 23 || screenState == 24 || screenState == 40) ? firstRowX : 160;
        this.glyphs = bigFont.wrapLines(text.toCharArray(), this.lastScore - 6);
        this.blockHeight = (bigFont.lineHeight + bigFont.lineGap) * this.glyphs.length;
        this.boxWidth = this.lastScore;
        this.linesPerPage = this.lastTime / (bigFont.lineHeight + bigFont.lineGap);
        if (this.linesPerPage > this.glyphs.length) {
            this.linesPerPage = this.glyphs.length;
        }
        this.frameCount = this.glyphs.length / this.linesPerPage;
        if (this.frameCount != 0
                && this.frameCount * this.linesPerPage < this.glyphs.length) {
            this.frameCount++;
        }
        if (this.frameCount == 0) {
            this.frameCount++;
        }
        this.blockHeight = (bigFont.lineHeight + bigFont.lineGap) * this.linesPerPage;
        if (this.bestTime - this.blockHeight < 0) {
            this.bestTime = 5;
        } else {
            this.bestTime -= this.blockHeight;
        }
        this.currentPage = 1;
        this.bestLetters = (this.bestTime + 1) + (bigFont.lineGap >> 1);
        this.bottomY = this.bestLetters;
        this.gameComplete = false;
        if ((this.currentPage - 1) * (this.linesPerPage - 1) + this.linesPerPage
                > this.glyphs.length) {
            this.bottomY = this.bestLetters;
        }
        if (this.frameReady) {
            this.bottomY = 160;
        }
    }

}
