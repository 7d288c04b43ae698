package app.hangman;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.playw.hangmanvacations.GameMIDlet;

public final class HangmanCanvas extends Canvas {
    private static final String[] categoryFiles = {"hangman2cat1", "hangman2cat2", "hangman2cat3", "hangman2cat4", "hangman2cat5",
            "hangman2cat6"};
    private static String[] labels;
    private static String[] categoryWords;
    public static BitmapFont smallFont;
    public static BitmapFont bigFont;
    private static AnimSprite menuResources;
    private boolean started;
    private boolean stopped;
    private boolean dirty2;
    private long lastTime;
    public long currentTime;
    private GameMIDlet midlet;
    public static byte screenState = 0;
    public static byte screenState2;
    public long baseTime;
    private String[] textLines = new String[21];
    private boolean allowHint;
    private boolean waiting;
    private boolean finished;
    private boolean selected;
    private boolean hasHeader;
    public boolean needsRedraw;
    private byte menuIndex = 0;
    private int barWidth;
    public boolean showMessage = false;
    public String playerName = "";
    private static byte currentScreen2 = 0;
    private static AnimSprite backgroundSprite;
    private static AnimSprite bodySprite;
    private static AnimSprite armSprite;
    private static AnimSprite letterSprite;
    private static AnimSprite cursorSprite;
    private static Image background2;
    public static boolean cheated = false;
    private int[][] boardLayout;
    private int[] guessedFlags;
    private short[][] ranges;
    private String currentWord2 = "";
    private int letterCount;
    private String enteredText = "";
    private int category = -1;
    public byte difficulty = 0;
    private char[] guessedChars;
    private int limit = 6;
    private int attempts = 0;
    private int repeatDelay;
    private int livesRemaining;
    private int extraSteps;
    private long lastTouchTime;
    private boolean computeRoundScore = false;
    private long bestTime2;
    private static int frameDelay;
    private boolean applyVictoryBonus;
    private boolean ready;
    private boolean redrawFigure;
    private boolean hintShown;
    private boolean redrawGallows;
    private boolean imagesLoaded;
    public boolean dirty;
    private boolean answerSent;
    private boolean letterHit;
    private boolean dragging;
    private boolean confirmed;
    private boolean blink;
    private boolean redrawResult;
    private boolean allowInput;
    private boolean redrawCaption;
    private long animTime;
    private int boardX;
    private int boardY;
    private int girlWidth;
    private int cursorX;
    private int cursorY;
    private int spriteFrame;
    private int bannerY2;
    private int spriteSpeed;
    public int bannerHeight;
    public int bannerWidth;
    private int bodyX;
    private int bodyX2;
    private int bodyY;
    private int manWidth;
    private int manHeight;
    public int bestTime;
    public int bestLetters;
    public Overlay currentScreen;

    public final void paint(Graphics graphics) {
        if (!this.dirty2) {
            return;
        }
        if (this.currentScreen != null) {
            this.currentScreen.draw(graphics);
            return;
        }
        switch (screenState) {
            case 0:
                if (this.dirty) {
                    drawTitleScreen(graphics);
                    return;
                }
                return;
            case 1:
                if (this.dirty) {
                    resetClip(graphics);
                    // loading progress bar
                    graphics.setColor(65535);
                    graphics.drawRect(32, 145, 64, 6);
                    if (currentScreen2 > 0) {
                        graphics.setColor(16763904);
                        this.barWidth = (this.menuIndex * 60) / currentScreen2 + 1;
                        graphics.fillRect(34, 147, this.barWidth, 3);
                        this.menuIndex = (byte) (this.menuIndex + 1);
                        if (this.menuIndex > currentScreen2) {
                            this.menuIndex = currentScreen2;
                        }
                    } else {
                        this.menuIndex = 0;
                    }
                    if (this.menuIndex == currentScreen2 && this.menuIndex != 0) {
                        this.menuIndex = 0;
                        return;
                    }
                    return;
                }
                return;
            case 2:
            case 5:
                if (this.showMessage && cheated) {
                    resetClip(graphics);
                    graphics.setColor(-16777216);
                    graphics.fillRect(0, 10, 128, 160);
                    bigFont.drawText(graphics, this.playerName, 0, 10, 128, 150, 20);
                }
                switch (screenState2) {
                    case 2:
                        if (this.dirty) {
                            drawFade(graphics);
                            drawGroundTiles(graphics);
                            resetClip(graphics);
                            bigFont.drawText(graphics, labels[65], 0, 160 - this.bannerHeight, 128, this.bannerHeight, 3);
                            this.dirty = false;
                            return;
                        }
                        return;
                    default:
                        if (this.needsRedraw) {
                            paintScreen(graphics);
                            this.needsRedraw = false;
                        }
                        if (!this.hasHeader) {
                            drawMenu(graphics);
                            return;
                        }
                        return;
                }
            case 3:
                resetClip(graphics);
                if (this.menuIndex <= 0) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 128, 160);
                }
                // loading progress bar
                graphics.setColor(65535);
                graphics.drawRect(32, 145, 64, 6);
                if (currentScreen2 > 0) {
                    graphics.setColor(16763904);
                    this.barWidth = (this.menuIndex * 60) / currentScreen2 + 1;
                    graphics.fillRect(34, 147, this.barWidth, 3);
                    this.menuIndex = (byte) (this.menuIndex + 1);
                    if (this.menuIndex > currentScreen2) {
                        this.menuIndex = currentScreen2;
                    }
                } else {
                    this.menuIndex = 0;
                }
                if (this.menuIndex == currentScreen2 && this.menuIndex != 0) {
                    this.menuIndex = 0;
                    return;
                }
                return;
            case 4:
                switch (screenState2) {
                    case 20:
                        if (this.dirty) {
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                                graphics.drawImage(background2, -frameDelay, this.bannerWidth + 3, 0 | 16 | 4);
                                drawGrid(graphics, -frameDelay);
                                this.redrawFigure = false;
                            }
                            if (this.dirty || this.applyVictoryBonus) {
                                drawPlayButton(graphics);
                                this.applyVictoryBonus = false;
                            }
                            if (this.dirty || this.ready) {
                                drawMenuButtons(graphics);
                                this.ready = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                                this.hintShown = false;
                            }
                            this.dirty = false;
                            return;
                        }
                        return;
                    case 21:
                        if (this.dirty) {
                            graphics.drawImage(background2, this.bodyX, this.bannerWidth + 3, 0 | 16 | 4);
                            drawGrid(graphics, this.bodyX);
                            if (this.dirty || this.applyVictoryBonus) {
                                drawPlayButton(graphics);
                                this.applyVictoryBonus = false;
                            }
                            if (this.dirty || this.ready) {
                                drawMenuButtons(graphics);
                                this.ready = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                                return;
                            }
                        }
                        return;
                    case 22:
                        if (this.dirty) {
                            if (this.dirty || this.applyVictoryBonus) {
                                drawPlayButton(graphics);
                                this.applyVictoryBonus = false;
                            }
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                                graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                                drawGrid(graphics, 0);
                            }
                            if (this.dirty || this.ready) {
                                drawMenuButtons(graphics);
                                this.ready = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                                this.hintShown = false;
                            }
                            resetClip(graphics);
                            bodySprite.drawFrame(graphics, 0, this.bodyX2, this.bodyY, (byte) 0);
                            if (this.allowHint) {
                                drawHint(graphics);
                                return;
                            }
                        }
                        return;
                    case 23:
                        if (this.dirty) {
                            if (this.dirty || this.applyVictoryBonus) {
                                drawPlayButton(graphics);
                                this.applyVictoryBonus = false;
                            }
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                                graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                                drawGrid(graphics, 0);
                                this.redrawFigure = false;
                            }
                            if (this.dirty || this.ready) {
                                drawMenuButtons(graphics);
                                this.ready = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                                this.redrawGallows = false;
                            }
                            resetClip(graphics);
                            bodySprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.bodyX2, this.bodyY, (byte) 0, true);
                            if (this.allowHint) {
                                drawHint(graphics);
                            }
                            if (!this.allowInput) {
                                int x = (this.manWidth >> 1) >> 1;
                                int y = (160 - this.manHeight) - 2;
                                layoutText(labels[18], x, y + 2, 128 - (x << 1), y + 2);
                                this.allowInput = true;
                            }
                            if (this.dirty || this.redrawResult) {
                                drawTextBox(graphics, true);
                                if (this.bestLetters == this.bestTime + (bigFont.lineSpacing >> 1)) {
                                    this.redrawResult = false;
                                    return;
                                }
                            }
                        }
                        return;
                    case 24:
                        if (this.dirty) {
                            if (this.dirty || this.applyVictoryBonus) {
                                drawPlayButton(graphics);
                                this.applyVictoryBonus = false;
                            }
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                                graphics.drawImage(background2, this.bodyX, this.bannerWidth + 3, 0 | 16 | 4);
                                drawGrid(graphics, 0);
                                this.redrawFigure = false;
                            }
                            if (this.dirty || this.ready) {
                                drawMenuButtons(graphics);
                                this.ready = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                                this.redrawGallows = false;
                            }
                            resetClip(graphics);
                            bodySprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.bodyX2, this.bodyY, (byte) 0, true);
                            if (this.allowHint) {
                                drawHint(graphics);
                            }
                            if (!this.allowInput) {
                                int x;
                                int y;
                                if (difficulty == 2) {
                                    x = (this.manWidth >> 1) >> 1;
                                    y = (160 - this.manHeight) - 2;
                                    layoutText(labels[20], x, y + 2, 128 - (x << 1), y + 2);
                                } else if (difficulty == 1) {
                                    x = (this.manWidth >> 1) >> 1;
                                    y = (160 - this.manHeight) - 2;
                                    layoutText(labels[19], x, y + 2, 128 - (x << 1), y + 2);
                                }
                                this.allowInput = true;
                            }
                            if (this.dirty || this.redrawResult) {
                                drawTextBox(graphics, true);
                                this.redrawResult = false;
                                return;
                            }
                        }
                        return;
                    case 25:
                        if (this.dirty) {
                            if (this.dirty || this.applyVictoryBonus) {
                                drawPlayButton(graphics);
                                this.applyVictoryBonus = false;
                            }
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                                graphics.drawImage(background2, this.bodyX, this.bannerWidth + 3, 0 | 16 | 4);
                                drawGrid(graphics, 0);
                            }
                            if (this.dirty || this.ready) {
                                drawMenuButtons(graphics);
                            }
                            if (this.redrawGallows) {
                                drawBoardLines(graphics);
                            }
                            resetClip(graphics);
                            bodySprite.drawFrame(graphics, 0, this.bodyX2, this.bodyY, (byte) 0);
                            if (this.allowHint) {
                                drawHint(graphics);
                                return;
                            }
                        }
                        return;
                    case 26:
                        if (this.dirty) {
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                                graphics.drawImage(background2, this.bodyX, this.bannerWidth + 3, 0 | 16 | 4);
                                drawGrid(graphics, 0);
                            }
                            if (this.dirty || this.ready) {
                                drawMenuButtons(graphics);
                                this.ready = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                            }
                            this.dirty = false;
                            return;
                        }
                        return;
                    case 27:
                        if (this.dirty) {
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                                graphics.drawImage(background2, this.bodyX, this.bannerWidth + 3, 0 | 16 | 4);
                                drawGrid(graphics, 0);
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                            }
                            if (this.dirty || this.hintShown) {
                                for (int i = 0; i < this.limit; i++) {
                                    drawGuessSlot(graphics, i);
                                }
                            }
                            if (this.dirty || this.imagesLoaded) {
                                int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                                byte timerHeight = smallFont.height;
                                graphics.setColor(16367375);
                                graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                                graphics.setColor(10292245);
                                graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                                String timeText = formatTime(this.bestTime2);
                                smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                                graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                                graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                                menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                                this.imagesLoaded = false;
                            }
                            if (this.dirty || this.ready) {
                                drawMenuButtons(graphics);
                            }
                            resetClip(graphics);
                            armSprite.drawFrame(graphics, 0, this.boardX, this.boardY, (byte) 0);
                            if (this.dirty || this.applyVictoryBonus) {
                                drawBoard(graphics);
                                if (this.dirty && this.blink) {
                                    resetClip(graphics);
                                    bigFont.drawText(graphics, categoryWords[this.category], 0, 2, 128, bigFont.height, 3);
                                }
                                if (this.dirty && this.confirmed) {
                                    for (int i = 0; i < this.ranges.length; i++) {
                                        for (int pos = this.ranges[i][0]; pos <= this.ranges[i][1]; pos++) {
                                            if (this.currentWord2.charAt(pos) != ' ') {
                                                resetClip(graphics);
                                                if (drawLetterFrameTimed(graphics, false, false, false, false, this.boardLayout[pos][0], this.boardLayout[pos][1], false) == -1) {
                                                    drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                                }
                                                if (letterSprite.playAnimation(graphics, 0, this.animTime, this.boardLayout[pos][0], this.boardLayout[pos][1], (byte) 0, false) == -1) {
                                                    letterSprite.drawFrame(graphics, 5, this.boardLayout[pos][0], this.boardLayout[pos][1], (byte) 0);
                                                }
                                            }
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                        return;
                    case 28:
                        if (this.dirty) {
                            graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                            graphics.drawImage(background2, this.bodyX, this.bannerWidth + 3, 0 | 16 | 4);
                            resetClip(graphics);
                            backgroundSprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, 21, this.bannerWidth + 0 + 30, (byte) 0, false);
                            drawGrid(graphics, 0);
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                            }
                            if (this.dirty || this.ready) {
                                drawMenuButtons(graphics);
                                this.ready = false;
                            }
                            if (this.dirty || this.answerSent) {
                                drawLabel(graphics, this.enteredText);
                                drawCreditsButton(graphics);
                                this.answerSent = false;
                            }
                            if (this.dirty || this.hintShown) {
                                for (int i = 0; i < this.limit; i++) {
                                    drawGuessSlot(graphics, i);
                                }
                            }
                            if (this.dirty || this.imagesLoaded) {
                                int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                                byte timerHeight = smallFont.height;
                                graphics.setColor(16367375);
                                graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                                graphics.setColor(10292245);
                                graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                                String timeText = formatTime(this.bestTime2);
                                smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                                graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                                graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                                menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                                return;
                            }
                        }
                        return;
                    case 29:
                        this.dirty = true;
                        if (this.dirty || this.confirmed) {
                            drawPlayButton(graphics);
                            for (int i = 0; i < this.ranges.length; i++) {
                                for (int pos = this.ranges[i][0]; pos <= this.ranges[i][1]; pos++) {
                                    if (!(this.currentWord2.charAt(pos) == ' ' || this.currentWord2.charAt(pos) == '\'' || this.currentWord2.charAt(pos) == '-')) {
                                        resetClip(graphics);
                                        drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                    }
                                    if (this.boardLayout[pos][2] == 1) {
                                        drawLetterAt(graphics, pos);
                                    }
                                }
                            }
                            resetClip(graphics);
                            bigFont.drawText(graphics, categoryWords[this.category], 0, 2, 128, bigFont.height, 3);
                            this.confirmed = false;
                        }
                        if (this.redrawFigure) {
                            graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                            drawGrid(graphics, 0);
                            drawBoardLines(graphics);
                            this.redrawFigure = false;
                        } else {
                            graphics.setClip(16, this.bannerWidth + 3, 128, 160);
                            resetClip(graphics);
                            cursorSprite.drawFrame(graphics, 0, this.cursorX, this.cursorY, (byte) 0);
                            cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                            drawGrid(graphics, 0);
                            drawBoardLines(graphics);
                        }
                        if (this.redrawGallows) {
                            drawBoardLines(graphics);
                            this.redrawGallows = false;
                        }
                        if (this.ready) {
                            drawMenuButtons(graphics);
                            this.ready = false;
                        }
                        if (this.answerSent) {
                            drawLabel(graphics, this.enteredText);
                            drawCreditsButton(graphics);
                        }
                        if (this.hintShown) {
                            for (int i = 0; i < this.limit; i++) {
                                drawGuessSlot(graphics, i);
                            }
                            this.hintShown = false;
                        }
                        if (this.letterHit) {
                            for (int i = 0; i < this.guessedFlags.length; i++) {
                                if (this.guessedFlags[i] == 1) {
                                    drawLetterAt(graphics, i);
                                }
                            }
                            this.letterHit = false;
                        }
                        if (this.dragging) {
                            drawGuessSlot(graphics, this.attempts - 1);
                            this.dragging = false;
                        }
                        if (this.imagesLoaded) {
                            int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = smallFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.bestTime2);
                            smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                            graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                        }
                        this.dirty = false;
                        return;
                    case 31:
                        if (this.dirty) {
                            drawPlayButton(graphics);
                            resetClip(graphics);
                            bigFont.drawText(graphics, categoryWords[this.category], 0, 2, 128, bigFont.height, 3);
                            for (int pass = 0; pass < this.boardLayout.length; pass++) {
                                for (int r = 0; r < this.ranges.length; r++) {
                                    for (int pos = this.ranges[r][0]; pos <= this.ranges[r][1]; pos++) {
                                        if (!(this.currentWord2.charAt(pos) == ' ' || this.currentWord2.charAt(pos) == '\'' || this.currentWord2.charAt(pos) == '-')) {
                                            resetClip(graphics);
                                            drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                        }
                                        if (this.boardLayout[pos][2] == 1) {
                                            drawLetterAt(graphics, pos);
                                        }
                                    }
                                }
                            }
                            if (this.redrawFigure) {
                                graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                                cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                                drawGrid(graphics, 0);
                                drawBoardLines(graphics);
                                this.redrawFigure = false;
                            } else {
                                graphics.setClip(16, this.bannerWidth + 3, 128, 160);
                                resetClip(graphics);
                                cursorSprite.drawFrame(graphics, 0, this.cursorX, this.cursorY, (byte) 0);
                                cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                                drawGrid(graphics, 0);
                                drawBoardLines(graphics);
                            }
                            drawBoardLines(graphics);
                            drawMenuButtons(graphics);
                            drawLabel(graphics, this.enteredText);
                            drawCreditsButton(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawGuessSlot(graphics, i);
                            }
                            for (int i = 0; i < this.guessedFlags.length; i++) {
                                if (this.guessedFlags[i] == 1) {
                                    drawLetterAt(graphics, i);
                                }
                            }
                            int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = smallFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.bestTime2);
                            smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                            graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                            return;
                        }
                        for (int i = 0; i < this.guessedFlags.length; i++) {
                            if (this.guessedFlags[i] == 1) {
                                resetClip(graphics);
                                graphics.setColor(0);
                                graphics.fillRect(this.boardLayout[i][0] + 1, this.boardLayout[i][1] + 1, 6, 10);
                                if (drawLetterFrameTimed(graphics, false, false, false, false, this.boardLayout[i][0], this.boardLayout[i][1], false) == -1) {
                                    drawLetterAt(graphics, i);
                                }
                            }
                        }
                        return;
                    case 32:
                        if (this.dirty) {
                            graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            drawBoardLines(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawGuessSlot(graphics, i);
                            }
                            int slotY = 52 + (this.attempts - 1) * 16;
                            cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                            drawGrid(graphics, 0);
                            if (drawLetterFrameTimed(graphics, false, false, false, false, 4, slotY, true) == -1
                                    && this.guessedChars[this.attempts - 1] != 'a') {
                                resetClip(graphics);
                                smallFont.drawText(graphics, String.valueOf(this.guessedChars[this.attempts - 1]), 5, slotY + 1, 6, 10, 3);
                            }
                            drawGrid(graphics, 0);
                            drawMenuButtons(graphics);
                            drawLabel(graphics, this.enteredText);
                            int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = smallFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.bestTime2);
                            smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                            graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                            resetClip(graphics);
                            armSprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.boardX, this.boardY, (byte) 0, true);
                            if (!this.allowInput) {
                                int x = ((this.manWidth >> 1) >> 1) + 10;
                                int y = ((160 - this.manHeight) - 2) + 40;
                                layoutText(labels[33 + (6 - this.limit) + this.attempts - 1], x, y, (128 - x) - this.girlWidth, y + 2);
                                this.allowInput = true;
                            }
                            drawTextBox(graphics, false);
                            return;
                        }
                        return;
                    case 33:
                    case 35: {
                        if (this.dirty || this.applyVictoryBonus) {
                            drawPlayButton(graphics);
                            resetClip(graphics);
                            bigFont.drawText(graphics, categoryWords[this.category], 0, 2, 128, bigFont.height, 3);
                            for (int pass = 0; pass < this.boardLayout.length; pass++) {
                                for (int r = 0; r < this.ranges.length; r++) {
                                    for (int pos = this.ranges[r][0]; pos <= this.ranges[r][1]; pos++) {
                                        if (!(this.currentWord2.charAt(pos) == ' ' || this.currentWord2.charAt(pos) == '\'' || this.currentWord2.charAt(pos) == '-')) {
                                            resetClip(graphics);
                                            drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                        }
                                        if (this.boardLayout[pos][2] == 1) {
                                            drawLetterAt(graphics, pos);
                                        }
                                    }
                                }
                            }
                            this.applyVictoryBonus = false;
                        }
                        graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                        graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                        drawBoardLines(graphics);
                        for (int i = 0; i < this.limit; i++) {
                            drawGuessSlot(graphics, i);
                        }
                        cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                        drawGrid(graphics, 0);
                        drawMenuButtons(graphics);
                        drawLabel(graphics, this.enteredText);
                        int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                        byte timerHeight = smallFont.height;
                        graphics.setColor(16367375);
                        graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                        graphics.setColor(10292245);
                        graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                        String timeText = formatTime(this.bestTime2);
                        smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                        graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                        graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                        menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                        resetClip(graphics);
                        bodySprite.drawFrame(graphics, 0, this.bodyX2, this.bodyY, (byte) 0);
                        if (this.allowHint) {
                            drawHint(graphics);
                        }
                        armSprite.drawFrame(graphics, 0, this.boardX, this.boardY, (byte) 0);
                        this.dirty = false;
                        return;
                    }
                    case 34:
                        if (this.dirty) {
                            graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            drawBoardLines(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawGuessSlot(graphics, i);
                            }
                            int slotY = 52 + (this.attempts - 1) * 16;
                            cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                            drawGrid(graphics, 0);
                            if (drawLetterFrameTimed(graphics, false, false, false, false, 4, slotY, true) == -1
                                    && this.guessedChars[this.attempts - 1] != 'a') {
                                resetClip(graphics);
                                smallFont.drawText(graphics, String.valueOf(this.guessedChars[this.attempts - 1]), 5, slotY + 1, 6, 11, 3);
                            }
                            drawGrid(graphics, 0);
                            drawMenuButtons(graphics);
                            drawLabel(graphics, this.enteredText);
                            int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = smallFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.bestTime2);
                            smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                            graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                            resetClip(graphics);
                            bodySprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.bodyX2, this.bodyY, (byte) 0, true);
                            if (this.allowHint) {
                                drawHint(graphics);
                            }
                            if (!this.allowInput) {
                                int x = (this.manWidth >> 1) >> 1;
                                int y = (160 - this.manHeight) - 2;
                                layoutText(labels[33 + (6 - this.limit) + this.attempts - 1], x, y + 2, 128 - (x << 1), y + 2);
                                this.allowInput = true;
                            }
                            drawTextBox(graphics, true);
                            return;
                        }
                        return;
                    case 36:
                        if (this.dirty) {
                            int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = smallFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.bestTime2);
                            smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                            graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                            if (this.dirty || this.answerSent) {
                                drawMenuButtons(graphics);
                                drawLabel(graphics, this.enteredText);
                                this.answerSent = false;
                            }
                            if (!this.allowInput) {
                                int pick = randomInt(0, 1);
                                int x = ((this.manWidth >> 1) >> 1) + 10;
                                int y = ((160 - this.manHeight) - 2) + 40;
                                layoutText(labels[31 + pick], x, y + 2, (128 - x) - this.girlWidth, 160);
                                this.allowInput = true;
                            }
                            drawTextBox(graphics, false);
                            return;
                        }
                        return;
                    case 37:
                    case 38:
                        if (this.dirty) {
                            String caption = labels[22];
                            if (this.dirty || this.confirmed) {
                                drawPlayButton(graphics);
                                for (int i = 0; i < this.ranges.length; i++) {
                                    for (int pos = this.ranges[i][0]; pos <= this.ranges[i][1]; pos++) {
                                        if (!(this.currentWord2.charAt(pos) == ' ' || this.currentWord2.charAt(pos) == '\'' || this.currentWord2.charAt(pos) == '-')) {
                                            resetClip(graphics);
                                            drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                        }
                                        drawLetterAt(graphics, pos);
                                        this.confirmed = false;
                                    }
                                    resetClip(graphics);
                                    bigFont.drawText(graphics, categoryWords[this.category], 0, 2, 128, bigFont.height, 3);
                                }
                                this.dirty = false;
                            }
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                                graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                                resetClip(graphics);
                                int frame = backgroundSprite.playAnimation(graphics, 1, this.currentTime - this.baseTime, 21, this.bannerWidth + 0 + 30, (byte) 0, false);
                                drawGrid(graphics, 0);
                                drawBoardLines(graphics);
                                if (frame == -1) {
                                    this.redrawFigure = false;
                                    this.redrawCaption = true;
                                }
                            }
                            if (this.dirty || this.redrawCaption) {
                                drawGrid(graphics, 0);
                                resetClip(graphics);
                                bigFont.drawText(graphics, caption, 22, this.bannerWidth + 29 + 3, 53, 44, 3);
                                this.redrawCaption = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                            }
                            if (this.dirty || this.ready) {
                                drawMenuButtons(graphics);
                                this.ready = false;
                            }
                            if (this.dirty || this.hintShown) {
                                for (int i = 0; i < this.limit; i++) {
                                    drawGuessSlot(graphics, i);
                                }
                            }
                            if (this.dirty || this.imagesLoaded) {
                                int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                                byte timerHeight = smallFont.height;
                                graphics.setColor(16367375);
                                graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                                graphics.setColor(10292245);
                                graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                                String timeText = formatTime(this.bestTime2);
                                smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                                graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                                graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                                menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                            }
                            return;
                        }
                        return;
                    case 39:
                        if (this.dirty) {
                            graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            drawBoardLines(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawGuessSlot(graphics, i);
                            }
                            cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                            drawGrid(graphics, 0);
                            drawMenuButtons(graphics);
                            drawLabel(graphics, this.enteredText);
                            int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = smallFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.bestTime2);
                            smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                            graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                            resetClip(graphics);
                            bodySprite.drawFrame(graphics, 0, this.bodyX2, this.bodyY, (byte) 0);
                            if (this.allowHint) {
                                drawHint(graphics);
                            }
                            armSprite.drawFrame(graphics, 0, this.boardX, this.boardY, (byte) 0);
                            return;
                        }
                        return;
                    case 40:
                        if (this.dirty) {
                            graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            drawBoardLines(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawGuessSlot(graphics, i);
                            }
                            cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                            drawGrid(graphics, 0);
                            drawMenuButtons(graphics);
                            drawLabel(graphics, this.enteredText);
                            int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = smallFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.bestTime2);
                            smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                            graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                            resetClip(graphics);
                            bodySprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.bodyX2, this.bodyY, (byte) 0, true);
                            if (this.allowHint) {
                                drawHint(graphics);
                            }
                            if (!this.allowInput) {
                                int x = (this.manWidth >> 1) >> 1;
                                int y = (160 - this.manHeight) - 2;
                                String columnText;
                                if (difficulty == 2 && this.attempts == 0) {
                                    columnText = labels[62];
                                } else {
                                    columnText = labels[45];
                                }
                                layoutText(columnText, x, y + 2, 128 - (x << 1), y + 2);
                                this.allowInput = true;
                            }
                            drawTextBox(graphics, true);
                            armSprite.drawFrame(graphics, 0, this.boardX, this.boardY, (byte) 0);
                            drawCreditsButton(graphics);
                            return;
                        }
                        return;
                    case 41: {
                        if (this.dirty || this.applyVictoryBonus) {
                            drawPlayButton(graphics);
                            resetClip(graphics);
                            bigFont.drawText(graphics, categoryWords[this.category], 0, 2, 128, bigFont.height, 3);
                            for (int pass = 0; pass < this.boardLayout.length; pass++) {
                                for (int r = 0; r < this.ranges.length; r++) {
                                    for (int pos = this.ranges[r][0]; pos <= this.ranges[r][1]; pos++) {
                                        if (!(this.currentWord2.charAt(pos) == ' ' || this.currentWord2.charAt(pos) == '\'' || this.currentWord2.charAt(pos) == '-')) {
                                            resetClip(graphics);
                                            drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                        }
                                        if (this.boardLayout[pos][2] == 1) {
                                            drawLetterAt(graphics, pos);
                                        }
                                    }
                                }
                            }
                            this.applyVictoryBonus = false;
                        }
                        graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                        graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                        drawBoardLines(graphics);
                        for (int i = 0; i < this.limit; i++) {
                            drawGuessSlot(graphics, i);
                        }
                        cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                        drawGrid(graphics, 0);
                        drawMenuButtons(graphics);
                        drawLabel(graphics, this.enteredText);
                        int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                        byte timerHeight = smallFont.height;
                        graphics.setColor(16367375);
                        graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                        graphics.setColor(10292245);
                        graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                        String timeText = formatTime(this.bestTime2);
                        smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                        graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                        graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                        menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                        bodySprite.drawFrame(graphics, 0, this.bodyX2, this.bodyY, (byte) 0);
                        if (this.allowHint) {
                            drawHint(graphics);
                        }
                        armSprite.drawFrame(graphics, 0, this.boardX, this.boardY, (byte) 0);
                        this.dirty = false;
                        return;
                    }
                    case 42:
                        if (this.dirty) {
                            graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            drawBoardLines(graphics);
                            for (int i = 0; i <= this.livesRemaining; i++) {
                                drawGuessSlot(graphics, i);
                            }
                            if (this.repeatDelay == this.attempts) {
                                this.repeatDelay++;
                            }
                            resetClip(graphics);
                            int currentTick = backgroundSprite.playAnimation(graphics, 1, this.currentTime - this.baseTime, 0, this.bannerWidth + 0, (byte) 0, false);
                            drawGrid(graphics, 0);
                            if (currentTick == -1) {
                                if (!this.computeRoundScore) {
                                    this.lastTouchTime = this.currentTime;
                                    this.computeRoundScore = true;
                                }
                                for (int i = 0; i < this.attempts && currentTick == -1; i++) {
                                    if (this.repeatDelay == i) {
                                        if (this.repeatDelay < this.attempts) {
                                            resetClip(graphics);
                                            currentTick = letterSprite.playAnimation(graphics, 2, this.currentTime - this.lastTouchTime, 4, 52 + (this.limit - 1) * 16 - i * 16,
                                                    (byte) 0, false);
                                        }
                                        if (currentTick != -1) {
                                            drawGrid(graphics, 0);
                                            resetClip(graphics);
                                            bigFont.drawText(graphics,
                                                    new StringBuffer().append(labels[46]).append(" X ")
                                                    .append(String.valueOf(this.attempts - i)).toString(), 22, this.bannerWidth + 29 + 3, 53,
                                                    44, 3);
                                        } else {
                                            this.repeatDelay++;
                                            this.livesRemaining--;
                                            if (this.livesRemaining < this.limit - this.attempts - 1) {
                                                this.livesRemaining = this.limit - this.attempts - 1;
                                            }
                                            this.lastTouchTime = this.currentTime;
                                        }
                                    }
                                }
                                if (currentTick == -1 && this.repeatDelay == this.attempts + 1) {
                                    this.extraSteps = 2;
                                    while (this.livesRemaining + this.extraSteps >= 6) {
                                        this.extraSteps = this.extraSteps - 1;
                                    }
                                    setState((byte) 43, this.currentTime);
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    case 43:
                        if (this.dirty) {
                            resetClip(graphics);
                            int currentTick = backgroundSprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, 0, this.bannerWidth + 0, (byte) 0, false);
                            drawBoardLines(graphics);
                            for (int i = 0; i <= this.livesRemaining; i++) {
                                drawGuessSlot(graphics, i);
                            }
                            drawGrid(graphics, 0);
                            if (currentTick == -1) {
                                if (this.redrawFigure) {
                                    graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                                    drawBoardLines(graphics);
                                    drawGrid(graphics, 0);
                                }
                                if (!this.computeRoundScore) {
                                    this.lastTouchTime = this.currentTime;
                                    this.computeRoundScore = true;
                                }
                                for (int i = 0; i <= this.livesRemaining + this.repeatDelay; i++) {
                                    drawGuessSlot(graphics, i);
                                }
                                int step = 0;
                                while (step < this.extraSteps && currentTick == -1) {
                                    if (this.repeatDelay == step) {
                                        resetClip(graphics);
                                        currentTick = letterSprite.playAnimation(graphics, 3, this.currentTime - this.lastTouchTime, 4, 52 + ((this.livesRemaining + 1) + step) * 16, (byte) 0, false);
                                        cursorSprite.drawFrame(graphics, 0 + this.extraSteps, this.cursorX, this.cursorY, (byte) 0);
                                        drawGrid(graphics, 0);
                                        if (currentTick == -1 && this.repeatDelay < this.extraSteps) {
                                            this.repeatDelay++;
                                            this.lastTouchTime = this.currentTime;
                                        }
                                    }
                                    step++;
                                }
                                if (currentTick == -1 && this.repeatDelay == this.extraSteps) {
                                    setState(this.letterCount < 10 ? (byte) 45 : (byte) 46, this.currentTime);
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    case 44:
                        if (this.dirty) {
                            graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            drawBoardLines(graphics);
                            for (int i = 0; i <= this.livesRemaining + this.extraSteps; i++) {
                                drawGuessSlot(graphics, i);
                            }
                            drawGrid(graphics, 0);
                            resetClip(graphics);
                            bigFont.drawText(graphics, labels[59], 22, this.bannerWidth + 29 + 3, 53, 44, 3);
                            drawMenuButtons(graphics);
                            drawLabel(graphics, this.enteredText);
                            int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = smallFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.bestTime2);
                            smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                            graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                            resetClip(graphics);
                            armSprite.drawFrame(graphics, 0, this.boardX, this.boardY, (byte) 0);
                            return;
                        }
                        return;
                    case 45:
                        if (this.dirty) {
                            resetClip(graphics);
                            drawPlayButton(graphics);
                            String columnText = "";
                            if (this.letterCount < 5) {
                                columnText = labels[61];
                            } else if (this.letterCount < 10) {
                                columnText = labels[60];
                            }
                            resetClip(graphics);
                            bigFont.drawText(graphics, columnText, 0, 0, 128, this.bannerWidth, 3);
                            graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            drawBoardLines(graphics);
                            for (int i = 0; i <= this.livesRemaining + this.extraSteps; i++) {
                                drawGuessSlot(graphics, i);
                            }
                            cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                            drawGrid(graphics, 0);
                            drawMenuButtons(graphics);
                            drawLabel(graphics, this.enteredText);
                            int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = smallFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.bestTime2);
                            smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                            graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                            return;
                        }
                        return;
                    case 46:
                        if (this.dirty) {
                            graphics.setClip(0, this.bannerWidth, 128, ((160 - this.bannerWidth) - this.bannerHeight) - 0);
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            drawBoardLines(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawGuessSlot(graphics, i);
                            }
                            cursorSprite.drawFrame(graphics, 0 + this.attempts + (6 - this.limit), this.cursorX, this.cursorY, (byte) 0);
                            drawGrid(graphics, 0);
                            drawMenuButtons(graphics);
                            drawLabel(graphics, this.enteredText);
                            int timerWidth = smallFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = smallFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.spriteFrame + 1, this.spriteSpeed - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.spriteFrame + 2, this.spriteSpeed + 0, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.bestTime2);
                            smallFont.drawText(graphics, timeText, this.spriteFrame + 4, this.spriteSpeed, smallFont.charsWidth(timeText.toCharArray()), timerHeight, 3);
                            graphics.setClip(21, this.bannerY2, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(background2, 0, this.bannerWidth + 3, 0 | 16 | 4);
                            menuResources.drawAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, true);
                            resetClip(graphics);
                            armSprite.drawFrame(graphics, 0, this.boardX, this.boardY, (byte) 0);
                            if (this.dirty || this.applyVictoryBonus) {
                                drawBoard(graphics);
                                if (this.blink) {
                                    resetClip(graphics);
                                    bigFont.drawText(graphics, categoryWords[this.category], 0, 2, 128, bigFont.height, 3);
                                }
                                if (this.dirty && this.confirmed) {
                                    for (int i = 0; i < this.ranges.length; i++) {
                                        for (int pos = this.ranges[i][0]; pos <= this.ranges[i][1]; pos++) {
                                            if (this.currentWord2.charAt(pos) != ' ') {
                                                resetClip(graphics);
                                                if (drawLetterFrameTimed(graphics, false, false, false, false, this.boardLayout[pos][0], this.boardLayout[pos][1], false) == -1) {
                                                    drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                                }
                                                if (letterSprite.playAnimation(graphics, 0, this.animTime, this.boardLayout[pos][0], this.boardLayout[pos][1], (byte) 0, false) == -1) {
                                                    letterSprite.drawFrame(graphics, 5, this.boardLayout[pos][0], this.boardLayout[pos][1], (byte) 0);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
