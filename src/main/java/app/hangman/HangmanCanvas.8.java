package app.hangman;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.hangmanvacations.GameMIDlet;

// Game canvas: drawing helpers for the board, the letter frames and the stats panel,
// plus the code that sets the screen flags for each state.
public final class HangmanCanvas extends Canvas {
    private static final String[] categoryFiles = new String[]{"hangman2cat1", "hangman2cat2", "hangman2cat3", "hangman2cat4", "hangman2cat5", "hangman2cat6"};
    private static String[] labels;
    private static String[][] wordLists = new String[5][];
    public static BitmapFont smallFont;
    public static BitmapFont bigFont;
    private static SpriteSheet assetTable;
    private boolean gameOver;
    private int scrollOffset;
    private long elapsedMillis2;
    public long currentTime;
    private GameMIDlet midlet;
    public static byte screenState2;
    public long baseTime;
    private boolean hasBottomBar;
    private boolean showOptions;
    private boolean lostGame;
    private boolean paused;
    private boolean isLoaded;
    private static SpriteSheet backgroundSprite;
    private static SpriteSheet bodySprite;
    private static SpriteSheet armSprite;
    private static SpriteSheet letterSprite;
    private static SpriteSheet cursorSprite;
    private static Image background2;
    private static int countdown;
    private static int bonusPoints;
    private int menuWidth;
    private int hintLimit;
    private int barX;
    private int barY;
    private int barWidth2;
    private int fontHeight2;
    private int[][] boardLayout;
    private static boolean canDraw = false;
    private static boolean animating = false;
    private int category = -1;
    private int previousCategory = this.category;
    private int currentWord = -1;
    public byte difficulty = 0;
    private char[] guessedChars;
    private int score;
    private int wins = 0;
    private byte losses = 0;
    private long bestTime2;
    private static int frameDelay;
    private boolean applyVictoryBonus;
    private boolean ready;
    private boolean redrawFigure;
    private boolean hintShown;
    private boolean redrawGallows;
    private boolean imagesLoaded;
    private boolean flashActive;
    private boolean resultShown;
    public boolean dirty;
    private boolean answerSent;
    private boolean letterHit;
    private boolean dragging;
    private boolean confirmed;
    private boolean blink;
    private boolean redrawResult;
    private boolean allowInput;
    private boolean allowHint;
    private boolean assetsLoaded;
    private int boardX;
    private int boardY;
    private int girlWidth;
    private int girlHeight;
    private int cursorX;
    private int cursorY;
    public int bannerHeight;
    public int bannerWidth;
    private int currentPage = -1;
    private int linesPerPage = 0;
    private int bodyX;
    private int bodyX2;
    private int bodyY;
    private int manWidth;
    private int manHeight;
    private int gridOffsetX = 0;
    private static boolean blinkEnabled;
    public String localizedName = "";
    public short[][] glyphs;
    public boolean frameReady;
    public boolean gameComplete;
    public long elapsedMillis;
    public int bestScore;
    public int bestTime;
    public int bestLetters;
    public int bottomY = 160;
    public int boxWidth = 0;
    public int blockHeight = 0;
    public int textAreaHeight = 0;

    private void drawTextBox(Graphics graphics, boolean pointerLeft) {
        int startIndex;
        int endIndex;
        resetClip(graphics);
        int box_x = this.bestScore;
        int box_y = this.bestTime;
        int box_width = this.boxWidth;
        int textRectHeight = this.blockHeight;
        int bubbleWrap = 10;
        int arrowSize = 8;
        int arrowWidth = pointerLeft ? box_x + 8 + box_width / 3 : box_x + box_width - 8 - 5;
        int arrowTop = textRectHeight + box_y;
        graphics.setColor(7434496);
        graphics.fillRoundRect(box_x, box_y - 5, box_width, textRectHeight + 10, bubbleWrap, bubbleWrap);
        graphics.setColor(0);
        graphics.drawRoundRect(box_x, box_y - 5, box_width, textRectHeight + 10, bubbleWrap, bubbleWrap);
        // Pointer of the speech bubble, drawn one pixel column at a time
        int offset;
        if (pointerLeft) {
            for (offset = 0; offset < 8; offset++) {
                if (offset == 0) {
                    graphics.setColor(0);
                    graphics.fillRect(arrowWidth + offset, arrowTop + 5, 1, 8 - offset);
                } else {
                    graphics.setColor(7434496);
                    graphics.fillRect(arrowWidth + offset, arrowTop + 5, 1, 8 - offset);
                    graphics.setColor(0);
                    graphics.fillRect(arrowWidth + offset, arrowTop + (8 - offset) + 5, 1, 1);
                }
            }
        } else {
            for (offset = 0; offset < arrowSize; offset++) {
                if (offset == 7) {
                    graphics.setColor(0);
                    graphics.fillRect(arrowWidth + offset, arrowTop + 5, 1, 7);
                } else {
                    graphics.setColor(7434496);
                    graphics.fillRect(arrowWidth + offset, arrowTop + 5, 1, offset);
                    graphics.setColor(0);
                    graphics.fillRect(arrowWidth + offset, arrowTop + 5 + offset, 1, 1);
                }
            }
        }

        startIndex = (this.currentPage - 1) * this.linesPerPage;
        if ((endIndex = startIndex + (this.linesPerPage - 1)) > this.glyphs.length && !this.gameComplete) {
            endIndex = this.glyphs.length;
            this.bestLetters = this.bestTime + (this.textAreaHeight - (endIndex - startIndex) * (bigFont.advance + bigFont.lineHeight) >> 1);
            this.gameComplete = true;
        }
        if (this.glyphs.length >= endIndex) {
            int visibleLines = Math.min(Math.abs(this.glyphs.length - (this.currentPage - 1) * this.linesPerPage), this.linesPerPage);
            this.bestLetters = this.bestTime + 1 + (this.blockHeight - (visibleLines * (bigFont.lineHeight + bigFont.advance) - bigFont.lineHeight) >> 1);
        }
        graphics.setClip(0, this.bestTime, 128, this.blockHeight);
        bigFont.drawGlyphText(graphics, this.localizedName.toCharArray(), this.glyphs, this.bestScore, this.bottomY, this.boxWidth, 3, startIndex, this.linesPerPage);
    }

    private void drawLetterFrame(Graphics graphics, boolean drawLeft, boolean drawRight, boolean drawTop, boolean drawBottom, int tile_col, int tile_row, boolean isPlaceholder) {
        resetClip(graphics);
        letterSprite.draw(graphics, !isPlaceholder ? 5 : 7, tile_col, tile_row, (byte)0);
        if (drawLeft) {
            graphics.setColor(16777113);
            graphics.drawLine(tile_col, tile_row, tile_col, tile_row + 11);
        }

        if (drawRight) {
            graphics.setColor(16763904);
            graphics.drawLine(tile_col + 7, tile_row, tile_col + 7, tile_row + 11);
        }

        if (drawTop) {
            graphics.setColor(16777113);
            graphics.drawLine(tile_col, tile_row, tile_col + 7, tile_row);
        }

        if (drawBottom) {
            graphics.setColor(16763904);
            graphics.drawLine(tile_col, tile_row + 11, tile_col + 7, tile_row + 11);
        }

    }

    private int drawLetterFrameTimed(Graphics graphics, boolean drawLeft, boolean drawRight, boolean drawTop, boolean drawBottom, int tile_col, int tile_row, boolean isSelected) {
        resetClip(graphics);
        if (drawLeft) {
            graphics.setColor(16777113);
            graphics.drawLine(tile_col, tile_row, tile_col, tile_row + 11);
        }

        if (drawRight) {
            graphics.setColor(16763904);
            graphics.drawLine(tile_col + 7, tile_row, tile_col + 7, tile_row + 11);
        }

        if (drawTop) {
            graphics.setColor(16777113);
            graphics.drawLine(tile_col, tile_row, tile_col + 7, tile_row);
        }

        if (drawBottom) {
            graphics.setColor(16763904);
            graphics.drawLine(tile_col, tile_row + 11, tile_col + 7, tile_row + 11);
        }

        long recordedTime = this.currentTime - this.baseTime;
        if (!isSelected) {
            this.drawLetterFrame(graphics, true, true, true, true, tile_col, tile_row, false);
            resetClip(graphics);
            int drawnFrame = letterSprite.drawFrame(graphics, 0, recordedTime, tile_col, tile_row, (byte)0, false);
            return drawnFrame;
        } else {
            resetClip(graphics);
            return letterSprite.drawFrame(graphics, 1, recordedTime, tile_col, tile_row, (byte)0, false);
        }
    }

    private static String formatTime(long milliseconds) {
        if (milliseconds < 0L) {
            return "--:--";
        } else {
            int totalSeconds = (int)milliseconds / 1000;
            int minutes = totalSeconds / 60 % 60;
            int seconds = totalSeconds % 60;
            String minutesText = minutes > 9 ? Integer.toString(minutes) : "0" + Integer.toString(minutes);
            String secondsText = seconds > 9 ? Integer.toString(seconds) : "0" + Integer.toString(seconds);
            return minutesText + ":" + secondsText;
        }
    }

    private void drawLetterAt(Graphics graphics, int word_index) {
        resetClip(graphics);
        smallFont.drawText(graphics, String.valueOf(wordLists[this.category][this.currentWord].charAt(word_index)), this.boardLayout[word_index][0] + 1, this.boardLayout[word_index][1] + 1, 6, 10, 3);
    }

    private void drawLabel(Graphics graphics, String label) {
        resetClip(graphics);
        armSprite.draw(graphics, 0, this.boardX, this.boardY, (byte)0);
        smallFont.drawText(graphics, label, countdown - 1 + 1, bonusPoints - 8 + 1, 6, 11, 3);
    }

    private void drawGuessSlot(Graphics graphics, int slot_index) {
        int slot_x = 4 + this.gridOffsetX;
        int slot_y = 52 + slot_index * 16;
        this.drawLetterFrame(graphics, true, true, true, true, slot_x, slot_y, true);
        if (this.guessedChars != null && slot_index < this.guessedChars.length) {
            char c = this.guessedChars[slot_index];
            // 'a' marks an empty slot
            if (c == 'a') {
                return;
            }

            resetClip(graphics);
            smallFont.drawText(graphics, String.valueOf(c), slot_x + 1, slot_y + 1, 6, 10, 3);
        }

    }

    private void applyScreenState() {
        this.dirty = true;
        this.allowInput = false;
        this.frameReady = false;
        canDraw = true;
        animating = true;
        boolean animate;
        switch(screenState2) {
            case 20:
                this.hasBottomBar = false;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = false;
                this.imagesLoaded = false;
                this.flashActive = false;
                this.confirmed = false;
                this.blink = false;
                blinkEnabled = false;
                return;
            case 21:
                this.hasBottomBar = false;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = false;
                this.imagesLoaded = false;
                this.flashActive = false;
                this.confirmed = false;
                this.blink = false;
                blinkEnabled = false;
                this.bodyX = -frameDelay;
                return;
            case 22:
                this.hasBottomBar = false;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = false;
                this.imagesLoaded = false;
                this.flashActive = false;
                this.confirmed = false;
                this.blink = false;
                blinkEnabled = false;
                this.bodyX2 = -this.manWidth;
                return;
            case 23:
                this.hasBottomBar = true;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = false;
                this.imagesLoaded = false;
                this.flashActive = false;
                this.confirmed = false;
                this.blink = false;
                this.redrawResult = true;
                blinkEnabled = false;
                this.bodyX2 = 0;
                return;
            case 24:
                this.hasBottomBar = true;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = false;
                this.imagesLoaded = false;
                this.flashActive = false;
                this.confirmed = false;
                this.blink = false;
                this.redrawResult = true;
                blinkEnabled = false;
                this.frameReady = true;
                this.elapsedMillis = this.currentTime;
                this.bodyX2 = 0;
                return;
            case 25:
                this.hasBottomBar = false;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = false;
                this.imagesLoaded = false;
                this.flashActive = false;
                this.confirmed = false;
                this.blink = false;
                blinkEnabled = false;
                this.bodyX2 = 0;
                return;
            case 26:
                this.hasBottomBar = false;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = false;
                this.imagesLoaded = false;
                this.flashActive = false;
                this.confirmed = false;
                this.blink = false;
                blinkEnabled = false;
                return;
            case 27:
                this.hasBottomBar = false;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = true;
                this.imagesLoaded = false;
                this.flashActive = false;
                this.confirmed = false;
                this.blink = true;
                blinkEnabled = true;
                this.gridOffsetX = -15;
                this.boardX = 128;
                return;
            case 28:
                this.hasBottomBar = false;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = true;
                this.imagesLoaded = true;
                this.answerSent = true;
                this.letterHit = false;
                this.dragging = false;
                this.confirmed = true;
                return;
            case 29:
                this.hasBottomBar = true;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = true;
                this.imagesLoaded = true;
                this.answerSent = true;
                this.letterHit = false;
                this.dragging = false;
                this.confirmed = true;
                this.boardX = 128 - this.girlWidth;
                this.gridOffsetX = 0;
                return;
            default:
                return;
            case 31:
                this.hasBottomBar = true;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.hintShown = true;
                this.allowInput = false;
                animate = false;
                break;
            case 32:
            case 33:
            case 34:
            case 35:
                this.hasBottomBar = true;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.hintShown = true;
                switch(screenState2) {
                    case 33:
                        this.bodyX2 = -this.manWidth;
                        break;
                    case 34:
                    case 35:
                        this.bodyX2 = 0;
                }

                animate = false;
                break;
            case 36:
                this.hasBottomBar = true;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.hintShown = true;
                animate = false;
                break;
            case 37:
            case 38:
            case 39:
                this.hasBottomBar = true;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = true;
                this.imagesLoaded = this.difficulty == 1;
                this.answerSent = false;
                this.dragging = false;
                this.letterHit = false;
                this.confirmed = true;
                this.boardX = 128 - this.girlWidth;
                if (screenState2 == 37 || screenState2 == 38) {
                    canDraw = false;
                }

                this.allowHint = false;
                if (screenState2 == 39) {
                    this.bodyX2 = -this.manWidth;
                }

                animate = false;
                break;
            case 40:
                this.bodyX2 = 0;
                animate = false;
                break;
            case 41:
                this.applyVictoryBonus = true;
                this.bodyX2 = 0;
                animate = false;
                break;
            case 43:
                this.redrawFigure = true;
                animate = false;
                break;
            case 46:
                this.hasBottomBar = false;
                this.lostGame = false;
                this.showOptions = false;
                this.resultShown = true;
                this.redrawFigure = true;
                this.applyVictoryBonus = true;
                this.ready = true;
                this.redrawGallows = true;
                this.hintShown = true;
                this.imagesLoaded = false;
                this.flashActive = false;
                this.confirmed = false;
                this.blink = true;
                blinkEnabled = true;
                this.boardX = 128;
                return;
        }

        animating = animate;
    }

    private void loadAssets() {
        if (!this.assetsLoaded) {
            backgroundSprite = new SpriteSheet(ResourceLoader.getInstance().loadBinary("gamebackground.ajo"));
            background2 = ResourceLoader.getInstance().loadImage("gamebackground.png");
            frameDelay = background2.getWidth() - 128;
            flushRepaint();
            cursorSprite = new SpriteSheet(ResourceLoader.getInstance().loadBinary("stickman.ajo"));
            this.cursorX = 27;
            this.cursorY = this.bannerWidth + 34;
            flushRepaint();
            bodySprite = new SpriteSheet(ResourceLoader.getInstance().loadBinary("mancharacter.ajo"));
            this.manWidth = bodySprite.getWidth(0);
            this.manHeight = bodySprite.getHeight(0);
            this.bodyX2 = -this.manWidth;
            this.bodyY = 160 - this.manHeight;
            flushRepaint();
            int[] letterSheet = new int[]{0};
            if (letterSprite == null) {
                letterSprite = new SpriteSheet(ResourceLoader.getInstance().loadBinary("letterboxes.aej"), letterSheet, false, 90);
            }

            flushRepaint();
            armSprite = new SpriteSheet(ResourceLoader.getInstance().loadBinary("girlcharacter.ajo"));
            this.girlWidth = armSprite.getWidth(0);
            this.girlHeight = armSprite.getHeight(0);
            this.boardX = 128;
            this.boardY = 160 - this.girlHeight - 0;
            countdown = this.boardX - this.girlWidth + 12;
            bonusPoints = 137;
            flushRepaint();
            this.assetsLoaded = true;
        }

    }

    private void loadWordList() {
        if (wordLists[this.category] == null) {
            if (this.previousCategory != -1) {
                wordLists[this.previousCategory] = null;
            }

            wordLists[this.category] = this.loadLines("langCat" + (this.category + 1) + GameMIDlet.languageSuffixes[GameMIDlet.languageIndex] + ".dat");
            this.prepareWords();
        }

    }

    private void drawBackgroundTiles(Graphics graphics) {
        resetClip(graphics);
        int tileWidth = assetTable.getWidth(1);

        for(int x = 0; x < 128; x += tileWidth) {
            assetTable.draw(graphics, 1, x, 0, (byte)0);
        }

    }

    private void drawScrollingBackground(Graphics graphics) {
        resetClip(graphics);
        long animationTime = this.currentTime - this.baseTime;
        int tileWidth = assetTable.getWidth(1);

        for(int x = 0; x < 128; x += tileWidth) {
            assetTable.drawTimed(graphics, 0, animationTime, x, 0, (byte)0);
            assetTable.draw(graphics, 1, x, 0, (byte)0);
        }

    }

    public final void drawGroundTiles(Graphics graphics) {
        resetClip(graphics);
        int tileWidth = assetTable.getWidth(3);

        for(int x = 0; x < 128; x += tileWidth) {
            assetTable.draw(graphics, 3, x, 160 - this.bannerHeight, (byte)0);
        }

    }

    private void drawGrid(Graphics graphics, int baseX) {
        int grid_x = baseX + 20 + 1;
        int grid_y = this.bannerWidth + 29 + 1;
        graphics.setClip(0, this.bannerWidth, 128, 160 - this.bannerWidth - this.bannerHeight);
        graphics.setColor(3355443);
        graphics.drawRect(grid_x, grid_y, 54, 45);

        for(int idx = 1; idx <= 2; ++idx) {
            graphics.drawLine(grid_x, grid_y + 15 * idx, grid_x + 54, grid_y + 15 * idx);
            graphics.drawLine(grid_x + 18 * idx, grid_y, grid_x + 18 * idx, grid_y + 45);
        }

    }

    private void drawBoardLines(Graphics graphics) {
        int line_x2;
        int line_y;
        int col;
        int row;
        int line_x;
        int shadeLimit;
        Graphics target;
        switch(screenState2) {
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                graphics.setClip(0, this.bannerWidth, 128, 160 - this.bannerWidth - this.bannerHeight);
                graphics.setColor(0);
                graphics.drawLine(0, this.bannerWidth, 128, this.bannerWidth);
                graphics.drawLine(0, this.bannerWidth + 2, 128, this.bannerWidth + 2);
                graphics.drawLine(0, 160 - this.bannerHeight - 1, 128, 160 - this.bannerHeight - 1);
                graphics.drawLine(0, 160 - this.bannerHeight - 3, 128, 160 - this.bannerHeight - 3);
                graphics.setColor(16776960);
                graphics.drawLine(0, this.bannerWidth + 1, 128, this.bannerWidth + 1);
                target = graphics;
                line_x = 0;
                line_y = 160 - this.bannerHeight - 2;
                line_x2 = 128;
                break;
            case 27:
                if (this.hintShown) {
                    // checkerboard shading of the left strip
                    graphics.setColor(0);
                    col = 0;
                    if ((shadeLimit = 160 - this.bannerHeight) % 2 != 0) {
                        ++shadeLimit;
                    }

                    for(int x = 0; x < 13 + this.gridOffsetX; ++x) {
                        col = col == 0 ? 1 : 0;

                        for(row = this.bannerWidth + 3; row < shadeLimit; ++row) {
                            if (col != 0) {
                                graphics.drawLine(x + this.gridOffsetX, row, x + this.gridOffsetX, row);
                            }

                            col = col == 0 ? 1 : 0;
                        }
                    }
                }

                graphics.setClip(0, this.bannerWidth, 128, 160 - this.bannerWidth - this.bannerHeight);
                graphics.setColor(0);
                graphics.drawLine(0, this.bannerWidth, 128, this.bannerWidth);
                graphics.drawLine(0, this.bannerWidth + 2, 128, this.bannerWidth + 2);
                graphics.drawLine(0, 160 - this.bannerHeight - 1, 128, 160 - this.bannerHeight - 1);
                graphics.drawLine(0, 160 - this.bannerHeight - 3, 128, 160 - this.bannerHeight - 3);
                graphics.drawLine(13 + this.gridOffsetX, this.bannerWidth + 2, 13 + this.gridOffsetX, 160 - this.bannerHeight - 2);
                graphics.drawLine(15 + this.gridOffsetX, this.bannerWidth + 2, 15 + this.gridOffsetX, 160 - this.bannerHeight - 2);
                graphics.setColor(16776960);
                graphics.drawLine(0, this.bannerWidth + 1, 128, this.bannerWidth + 1);
                graphics.drawLine(0, 160 - this.bannerHeight - 2, 128, 160 - this.bannerHeight - 2);
                target = graphics;
                line_x = 14 + this.gridOffsetX;
                line_y = this.bannerWidth + 2;
                line_x2 = 14 + this.gridOffsetX;
                break;
            default:
                if (this.hintShown) {
                    // checkerboard shading of the left strip
                    graphics.setColor(0);
                    col = 0;
                    if ((shadeLimit = 160 - this.bannerHeight - this.bannerWidth - 6) % 2 != 0) {
                        ++shadeLimit;
                    }

                    for(int x = 0; x < 13; ++x) {
                        col = col == 0 ? 1 : 0;

                        for(row = this.bannerWidth + 3; row < this.bannerWidth + 3 + shadeLimit; ++row) {
                            if (col != 0 && shadeLimit < 160 - this.bannerHeight) {
                                graphics.drawLine(x + this.gridOffsetX, row, x + this.gridOffsetX, row);
                            }

                            col = col == 0 ? 1 : 0;
                        }
                    }
                }

                graphics.setClip(0, this.bannerWidth, 128, 160 - this.bannerWidth - this.bannerHeight);
                graphics.setColor(0);
                graphics.drawLine(0, this.bannerWidth, 128, this.bannerWidth);
                graphics.drawLine(0, this.bannerWidth + 2, 128, this.bannerWidth + 2);
                graphics.drawLine(0, 160 - this.bannerHeight - 1, 128, 160 - this.bannerHeight - 1);
                graphics.drawLine(0, 160 - this.bannerHeight - 3, 128, 160 - this.bannerHeight - 3);
                graphics.drawLine(13, this.bannerWidth + 2, 13, 160 - this.bannerHeight - 2);
                graphics.drawLine(15, this.bannerWidth + 2, 15, 160 - this.bannerHeight - 2);
                graphics.setColor(16776960);
                graphics.drawLine(0, this.bannerWidth + 1, 128, this.bannerWidth + 1);
                graphics.drawLine(0, 160 - this.bannerHeight - 2, 128, 160 - this.bannerHeight - 2);
                target = graphics;
                line_x = 14;
                line_y = this.bannerWidth + 2;
                line_x2 = 14;
        }

        target.drawLine(line_x, line_y, line_x2, 160 - this.bannerHeight - 2);
    }

    private void drawStatsPanel(Graphics graphics) {
        resetClip(graphics);
        bigFont.drawText(graphics, labels[26], this.barY, this.barX, this.barWidth2, this.fontHeight2, 3);
        int text_y = 69;
        smallFont.drawText(graphics, labels[27], this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.lineHeight + smallFont.advance, 6);
        smallFont.drawText(graphics, String.valueOf(this.wins), this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.lineHeight + smallFont.advance, 10);
        text_y += 14;
        smallFont.drawText(graphics, labels[28], this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.lineHeight + smallFont.advance, 6);
        smallFont.drawText(graphics, formatTime(this.bestTime2), this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.lineHeight + smallFont.advance, 10);
        text_y += 14;
        smallFont.drawText(graphics, labels[29], this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.lineHeight + smallFont.advance, 6);
        smallFont.drawText(graphics, String.valueOf(this.losses), this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.lineHeight + smallFont.advance, 10);
        text_y += 19;
        graphics.setColor(16766561);
        graphics.drawLine(this.hintLimit + 4, text_y, this.hintLimit + this.menuWidth - 1 - 4, text_y);
        text_y += 5;
        smallFont.drawText(graphics, labels[30], this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.lineHeight + smallFont.advance, 6);
        smallFont.drawText(graphics, String.valueOf(this.score), this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.lineHeight + smallFont.advance, 10);
    }
}
