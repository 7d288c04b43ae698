package app.hangman;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import z.playw.hangmanvacations.GameMIDlet;

public final class HangmanCanvas extends Canvas {
    private static final String[] categoryResources = {"hangman2cat1", "hangman2cat2", "hangman2cat3", "hangman2cat4", "hangman2cat5",
            "hangman2cat6"};
    private static final String[] languageTitles = {"LANGUAGE", "LANGUE", "SPRACHE", "LINGUA", "IDIOMA"};
    private static final String[] languageNames = {"ENGLISH", "FRAN\u00c7AIS", "DEUTSCH", "ITALIANO", "ESPA\u00d1OL"};
    private static String[] menuText;
    private static String[] optionLabels;
    private static String[][] localizedTexts = new String[5][];
    public static BitmapFont smallFont;
    public static BitmapFont bigFont;
    private static SpriteSheet arrows;
    private boolean imagesLoaded;
    private boolean keyHeld;
    private int scrollOffset;
    private boolean paintPending;
    private long lastTick;
    public static byte previousScreenState = 0;
    public static byte screenState;
    public long timestamp;
    private byte builtScreen = -1;
    private String[] menuItems = new String[21];
    private int lineCount;
    private int itemCount;
    private String selectedItem;
    private int selectedIndex = 0;
    // 1-based index of the topmost item shown on screen
    private int firstVisibleIndex = 1;
    private boolean fading;
    private boolean hasExtraPanel;
    private boolean hasBottomBar;
    private boolean showOptions;
    private boolean lostGame;
    private boolean paused;
    private boolean showBackground;
    private boolean dirty3;
    private boolean hasHeader;
    public boolean needsRedraw;
    public static int drawMode = 8;
    public static boolean layoutReady = false;
    public static boolean charsetLoaded = false;
    public static char[][] activeCharset;
    private static byte loadProgress = 0;
    public int listX;
    public int listY;
    public int contentHeight;
    public int itemWidth;
    public int listHeight;
    public int listWidth;
    private int visibleLines;
    private short[][] wrappedLines;
    private int lineY = 0;
    private BitmapFont activeFont;
    private int fullListHeight;
    private boolean scrollable;
    private int boxCount;
    private int visibleBoxes;
    private int firstBox;
    private int lastBox;
    private int boxStartY;
    public static int rowTextOffset = 5;
    public static boolean cheated = false;
    private int panelWidth;
    private int rowHeight;
    private int panelTop;
    private int columnWidth;
    private int textWidth;
    private int textLineHeight;
    private boolean busy = false;
    private boolean[] optionStates = new boolean[5];
    private static boolean screenChanged = false;
    public byte difficulty = 0;
    private int limit = 6;
    private boolean inputLocked;
    private boolean inputPending;
    private boolean resultShown;
    public boolean dirty;
    private boolean assetsLoaded;
    public int headerHeight;
    public int arrowX;
    public int upArrowY;
    public int downArrowY;
    public int footerHeight;
    public int cheatY;
    public static boolean firstChoiceSelected;
    private static String[] extraTexts;
    public static RecordEntry[] pageEntries;
    public static int highlightedRecord;

    private void paintScreen(Graphics processKey) {
        if (dirty) {
            setupScreen();
            if (showBackground) {
                drawFade(processKey);
            }
            if (dirty3) {
                resetClip(processKey);
                if (screenState == 10) {
                    drawStatsPanel(processKey);
                } else if (screenState != 14 && screenState != 16 && screenState != 17) {
                    if (screenState == 11) {
                        paintPageList(processKey);
                    } else if (screenState != 11) {
                        if (scrollable) {
                            arrows.drawFrame(processKey, 4, arrowX, upArrowY, (byte) 0);
                            arrows.drawFrame(processKey, 0, arrowX, downArrowY, (byte) 0);
                        }
                        paintItems(processKey);
                    }
                } else {
                    resetClip(processKey);
                    if (scrollable) {
                        arrows.drawFrame(processKey, 4, arrowX, upArrowY, (byte) 0);
                        arrows.drawFrame(processKey, 0, arrowX, downArrowY, (byte) 0);
                    }
                    processKey.setClip(0, listY, 128, listHeight);
                    if (scrollable) {
                        smallFont.drawTextInBox(processKey, menuItems[1], listX, listY - scrollOffset, listWidth,
                                wrappedLines.length * (activeFont.charHeight + activeFont.lineGap), 3);
                    } else {
                        smallFont.drawTextInBox(processKey, menuItems[1], listX, listY, listWidth, listHeight, 3);
                    }
                }
            }
            if (paused) {
                drawSoftKeys(processKey);
            }
            if (hasHeader) {
                drawTextBox(processKey, 0, 0, 128, headerHeight, menuItems[0]);
            }
            if (hasExtraPanel) {
                drawDividers(processKey);
            }
            if (cheated) {
                bigFont.drawString(processKey, "CHEATED", 3, cheatY, 20);
            }
        }
    }

    private void paintPageList(Graphics processKey) {
        lineY = listY;
        resetClip(processKey);
        if (scrollable) {
            arrows.drawFrame(processKey, 4, arrowX, upArrowY, (byte) 0);
            arrows.drawFrame(processKey, 0, arrowX, downArrowY, (byte) 0);
        }
        processKey.setClip(listX, listY, listWidth, listHeight);
        int drawY = boxStartY;
        for (int boxI = firstBox; boxI <= lastBox; boxI++) {
            if (boxI == highlightedRecord) {
                processKey.setColor(16763904);
                processKey.fillRect(listX, drawY, listWidth, 25);
                processKey.setColor(15040383);
            } else {
                processKey.setColor(15040383);
                processKey.fillRect(listX, drawY, listWidth, 25);
                processKey.setColor(16763904);
            }

            processKey.drawRect(listX + 1, drawY + 1, listWidth - 3, 22);
            // past the sixth box only "..." and the highlighted row below it are shown
            if (highlightedRecord > 6 && boxI == 6) {
                processKey.setColor(26265);
                bigFont.drawTextInBox(processKey, "...", listX, drawY, listWidth, 25, 3);
                processKey.setColor(26112);
                processKey.setColor(16763904);
                processKey.fillRect(listX, drawY + 25 + 2, listWidth, 25);
                processKey.setColor(15040383);
                processKey.drawRect(listX + 1, drawY + 25 + 2 + 1, listWidth - 3, 22);
                rowTextOffset = 0;
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].topLeft), listX + 6, drawY + 25 + 3 + 2 + rowTextOffset, 20);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].topRight), listX + listWidth - 6, drawY + 25 + 3 + 2 + rowTextOffset, 24);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].bottomLeft), listX + 6, drawY + 25 + 13 + 2 + rowTextOffset, 20);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].bottomRight), listX + listWidth - 6, drawY + 25 + 13 + 2 + rowTextOffset, 24);
            } else if (boxI < 7) {
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].topLeft), listX + 6, drawY + 3, 20);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].topRight), listX + listWidth - 6, drawY + 3, 24);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].bottomLeft), listX + 6, drawY + 13, 20);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].bottomRight), listX + listWidth - 6, drawY + 13, 24);
            }
            drawY += 27;
        }
    }

    public final void drawTextBox(Graphics processKey, int x, int y, int width, int height, String text) {
        processKey.setClip(x, y, width, height);
        drawBackgroundTiles(processKey);
        activeFont.drawTextInBox(processKey, text, x, y, width, height, 3);
    }

    private void paintItems(Graphics processKey) {
        resetClip(processKey);
        lineY = listY;
        for (int i = firstVisibleIndex; i < itemCount + firstVisibleIndex; i++) {
            if (screenState == 8) {
                if (i != lineCount - 1) {
                    if (menuItems[i].equals(selectedItem)) {
                        processKey.setColor(47593);
                        processKey.fillRect(0, lineY, itemWidth, activeFont.charHeight + activeFont.lineGap);
                    }
                    resetClip(processKey);
                    activeFont.drawTextInBox(processKey, menuItems[i], (128 - listWidth) >> 1, lineY, itemWidth, activeFont.charHeight + activeFont.lineGap, 6);
                    int circleWidth = activeFont.charHeight + activeFont.lineGap >> 1;
                    int circleX = 128 - circleWidth - 10;
                    int circleY = lineY + ((activeFont.charHeight + activeFont.lineGap - circleWidth) >> 1);
                    if (optionStates[i - 1]) {
                        // green filled circle
                        resetClip(processKey);
                        processKey.setColor(0);
                        processKey.fillArc(circleX, circleY, circleWidth, circleWidth, 0, 360);
                        processKey.setColor(65280);
                    } else {
                        // red filled circle
                        resetClip(processKey);
                        processKey.setColor(0);
                        processKey.fillArc(circleX, circleY, circleWidth, circleWidth, 0, 360);
                        processKey.setColor(16711680);
                    }
                    processKey.fillArc(circleX + 1, circleY + 1, circleWidth - 2, circleWidth - 2, 0, 360);
                } else {
                    resetClip(processKey);
                    if (menuItems[i].equals(selectedItem)) {
                        processKey.setColor(47593);
                        int highlightWidth = activeFont.stringWidth(menuItems[i].toCharArray());

                        highlightWidth += 6;
                        int highlightX;
                        if (((highlightX = 128 - highlightWidth) & 1) != 0) {
                            highlightX++;
                        }
                        processKey.fillRect(highlightX >> 1, lineY, highlightWidth, activeFont.charHeight + activeFont.lineGap);
                    }
                    activeFont.drawTextInBox(processKey, menuItems[i], (128 - listWidth) >> 1, lineY, listWidth, activeFont.charHeight + activeFont.lineGap, 3);
                }
            } else if ((hasHeader && lineCount == 2) || (!hasHeader && lineCount == 1)) {
                short info[][] = activeFont.wrapText(menuItems[i].toCharArray(), itemWidth);
                lineY = headerHeight + 3;
                int r2 = 160 - headerHeight - footerHeight - (3 + 3);
                resetClip(processKey);
                activeFont.drawWrapped(processKey, menuItems[i].toCharArray(), (128 - itemWidth) >> 1, lineY, itemWidth, r2, 3, info);
            } else {
                int hint = 128 - itemWidth;
                if ((hint & 1) != 0) {
                    hint++;
                }
                hint >>= 1;
                if (menuItems[i].equals(selectedItem)) {
                    int margin = (128 - itemWidth) >> 1;
                    int hintNumberHeight = activeFont.charHeight + activeFont.lineGap;
                    processKey.setColor(47593);
                    processKey.fillRect((128 - itemWidth) >> 1, lineY + 1 + 0, itemWidth, hintNumberHeight - 1 + 0);
                    processKey.setColor(148335);

                    processKey.drawLine(margin, lineY + 0, margin + itemWidth - 1, lineY + 0);

                    processKey.drawLine(margin, lineY + hintNumberHeight - 1 - 0, margin + itemWidth - 1, lineY + hintNumberHeight - 1 - 0);
                }
                resetClip(processKey);
                activeFont.drawTextInBox(processKey, menuItems[i], hint, lineY, itemWidth, activeFont.charHeight + activeFont.lineGap, 3);
            }

            lineY += activeFont.charHeight + activeFont.lineGap;
        }
    }

    private void setupScreen() {
        if (builtScreen == screenState) return;
        needsRedraw = true;
        dirty = true;

        resultShown = false;
        clearItems();

        selectedItem = "";
        selectedIndex = -1;
        screenChanged = true;
        switch (screenState) {
            case 0:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = false;
                lostGame = false;
                paused = true;
                menuItems[0] = languageTitles[0];
                hasHeader = true;
                for (int i2 = 0; i2 < languageNames.length; i2++) {
                    menuItems[i2 + 1] = languageNames[i2];
                }
                break;
            case 1:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = false;
                lostGame = true;
                paused = true;
                menuItems[0] = "";
                hasHeader = false;
                menuItems[countWords() + 1] = menuText[5];
                break;
            case 2:
                activeFont = bigFont;
                computeFirstVisible();
                builtScreen = screenState;
                return;
            case 3:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = false;
                lostGame = false;
                paused = true;
                hasHeader = false;
                menuItems[countWords() + 1] = menuText[6];
                menuItems[countWords() + 1] = menuText[7];
                if (GameMIDlet.extraOptionEnabled) {
                    menuItems[countWords() + 1] = menuText[8];
                }
                if (GameMIDlet.moreOptionEnabled) {
                    menuItems[countWords() + 1] = menuText[9];
                }
                menuItems[countWords() + 1] = menuText[10];
                menuItems[countWords() + 1] = menuText[11];
                menuItems[countWords() + 1] = menuText[12];
                break;
            case 4:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = true;
                lostGame = false;
                paused = true;
                for (int i2 = 0; i2 < languageNames.length; i2++) {
                    menuItems[i2 + 1] = languageNames[i2];
                    if (i2 == GameMIDlet.language) {
                        menuItems[0] = languageTitles[i2];
                        hasHeader = true;
                    }
                }
                if (GameMIDlet.language != -1) {
                    selectedItem = languageNames[GameMIDlet.language];
                }
                break;
            case 5:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = true;
                lostGame = false;
                paused = true;
                hasHeader = true;
                menuItems[0] = menuText[7];
                menuItems[countWords() + 1] = menuText[14];
                menuItems[countWords() + 1] = menuText[13];
                break;
            case 6:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = true;
                lostGame = false;
                paused = true;
                menuItems[0] = menuText[5];
                hasHeader = true;
                menuItems[countWords() + 1] = menuText[0];
                menuItems[countWords() + 1] = menuText[1];
                if (firstChoiceSelected) {
                    selectedItem = menuItems[1];
                    selectedIndex = 1;
                } else {
                    selectedItem = menuItems[2];
                    selectedIndex = 2;
                }
                break;
            case 7:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = true;
                lostGame = false;
                paused = true;
                hasHeader = true;
                menuItems[0] = menuText[6];
                menuItems[countWords() + 1] = menuText[16];
                menuItems[countWords() + 1] = menuText[15];
                break;
            case 8:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = true;
                lostGame = false;
                paused = true;
                hasHeader = true;
                menuItems[0] = menuText[17];
                for (int i2 = 0; i2 < 5; i2++) {
                    menuItems[countWords() + 1] = optionLabels[i2];
                }
                menuItems[countWords() + 1] = menuText[25];
                break;
            case 9:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = false;
                lostGame = true;
                paused = true;
                hasHeader = true;
                menuItems[0] = menuText[16];
                menuItems[countWords() + 1] = menuText[25];
                menuItems[countWords() + 1] = menuText[64];
                break;
            case 10:
                activeFont = smallFont;
                fading = false;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = false;
                lostGame = false;
                paused = true;
                hasHeader = false;
                break;
            case 11:
                activeFont = smallFont;
                fading = false;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = false;
                lostGame = false;
                paused = true;
                hasHeader = true;
                menuItems[0] = extraTexts[4];
                break;
            case 13:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = true;
                lostGame = false;
                paused = true;
                hasHeader = true;
                menuItems[0] = menuText[8];
                menuItems[countWords() + 1] = menuText[47];
                menuItems[countWords() + 1] = menuText[48];
                break;
            case 14:
                activeFont = smallFont;
                fading = false;
                hasExtraPanel = true;
                hasBottomBar = false;
                showOptions = true;
                lostGame = false;
                paused = true;
                hasHeader = true;
                menuItems[0] = menuText[11];
                menuItems[countWords() + 1] = new StringBuffer().append(menuText[51]).append(" V. ").append(GameMIDlet.version)
                        .append("  ").append("\n\n").append(menuText[52]).toString();
                scrollOffset = 0;
                break;
            case 15:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = true;
                lostGame = false;
                paused = true;
                hasHeader = true;
                menuItems[0] = menuText[10];
                menuItems[countWords() + 1] = menuText[57];
                menuItems[countWords() + 1] = menuText[58];
                break;
            case 16:
                activeFont = smallFont;
                fading = false;
                hasExtraPanel = true;
                hasBottomBar = false;
                showOptions = true;
                lostGame = false;
                paused = true;
                hasHeader = true;
                menuItems[0] = menuText[58];
                menuItems[countWords() + 1] = menuText[50];
                scrollOffset = 0;
                break;
            case 17:
                activeFont = smallFont;
                fading = false;
                hasExtraPanel = true;
                hasBottomBar = false;
                showOptions = true;
                lostGame = false;
                paused = true;
                hasHeader = true;
                menuItems[0] = menuText[57];
                menuItems[countWords() + 1] = menuText[49];
                scrollOffset = 0;
                break;
            case 18:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = false;
                lostGame = true;
                paused = true;
                hasHeader = false;
                menuItems[countWords() + 1] = menuText[21];
                break;
            case 47:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = true;
                lostGame = false;
                paused = true;
                hasHeader = true;
                menuItems[0] = menuText[24];
                menuItems[countWords() + 1] = menuText[25];
                menuItems[countWords() + 1] = menuText[14];
                if (difficulty == 1) {
                    menuItems[countWords() + 1] = menuText[12];
                } else {
                    menuItems[countWords() + 1] = menuText[56];
                }
                break;
            default:
                break;
        }
        paused = hasBottomBar || showOptions || lostGame;
        if (!(menuItems[1].equals(""))) {
            dirty3 = true;
        }
        showBackground = true;

        if (selectedItem.equals("")) {
            selectedItem = menuItems[1];
            selectedIndex = 1;
        } else {
            for (int i30 = 0; i30 < menuItems.length && selectedIndex == -1; i30++) {
                if (selectedItem.equals(menuItems[i30])) {
                    selectedIndex = i30;
                }
            }
        }
        itemCount = countWords();
        lineCount = hasHeader ? itemCount + 1 : itemCount;
        listWidth = 108;
        if (screenState == 11) {
            listX = 128 - listWidth >> 1;
            if (pageEntries.length < 5) {
                boxCount = pageEntries.length;
            } else {
                boxCount = highlightedRecord <= 5 ? 5 : 6;
            }
            fullListHeight = boxCount * 25 + (boxCount - 1) * 2;
            if (highlightedRecord > 6) {
                fullListHeight += 27;
            }
            contentHeight = fullListHeight;
            listHeight = 160 - footerHeight - headerHeight - ((arrows.frameHeight(4) + 4) << 1) - 6;
            upArrowY = headerHeight + 2 + 3;
            downArrowY = 160 - footerHeight - 2 - arrows.frameHeight(0) - 3;
            if (contentHeight > listHeight + ((arrows.frameHeight(4) + 4) << 1)) {
                while (contentHeight > listHeight) {
                    contentHeight--;
                    scrollable = true;
                }
                listY = headerHeight + arrows.frameHeight(4) + 4;
            } else {
                listHeight += (arrows.frameHeight(4) + 4) << 1;
                listY = headerHeight;
            }
            listY += 3;
            if (scrollable) {
                visibleBoxes = contentHeight / 27 + 2;
                if (visibleBoxes > boxCount) {
                    visibleBoxes--;
                }
                firstBox = 1;
                lastBox = firstBox + visibleBoxes - 1;
            } else {
                firstBox = 1;
                visibleBoxes = boxCount;
                lastBox = boxCount;
            }
            boxStartY = listY;
            if (firstBox < 1) {
                firstBox = 1;
            }
            if (contentHeight < listHeight) {
                boxStartY += (listHeight - contentHeight) >> 1;
            }
            while (pageEntries.length < lastBox - firstBox + 1) {
                while (boxCount < lastBox - firstBox + 1) {
                    lastBox--;
                }
            }
        } else {
            listX = 128 - listWidth >> 1;
            listHeight = 160 - footerHeight - headerHeight - ((arrows.frameHeight(4) + 4) << 1) - 6;
            upArrowY = headerHeight + 2 + 3;
            downArrowY = 160 - footerHeight - 2 - arrows.frameHeight(0) - 3;
            if (screenState != 14 && screenState != 17 && screenState != 16) {
                if (screenState != 8) {
                    int longest = 0, width;
                    for (int i = 1; i <= lineCount; i++) {
                        if ((width = activeFont.stringWidth(menuItems[i].toCharArray())) > longest - 8)
                            longest = width + 8;
                    }
                    itemWidth = longest;
                    if ((itemWidth - (itemWidth - 8)) % 2 != 0) {
                        itemWidth++;
                    }
                    if (itemWidth > 128) itemWidth = 128;
                } else {
                    itemWidth = 128;
                }
                contentHeight = itemCount * (activeFont.charHeight + activeFont.lineGap);
                scrollable = false;
                while (contentHeight > listHeight) {
                    contentHeight -= activeFont.charHeight + activeFont.lineGap;
                    itemCount--;
                    scrollable = true;
                }
            } else {
                wrappedLines = activeFont.wrapText(menuItems[1].toCharArray(), listWidth);
                contentHeight = wrappedLines.length * (activeFont.lineGap + activeFont.charHeight);
                scrollable = false;
                while (contentHeight > listHeight) {
                    contentHeight--;
                    scrollable = true;
                }
                visibleLines = listHeight / (activeFont.lineGap + activeFont.charHeight);
            }
            listY = scrollable ? headerHeight + arrows.frameHeight(4) + 4 + 3
                    : headerHeight + 3 + ((160 - headerHeight - footerHeight - contentHeight - 6) >> 1);
        }
        computeFirstVisible();
        builtScreen = screenState;
    }

    private void computeFirstVisible() {
        if (selectedIndex == 1) {
            firstVisibleIndex = 1;
        } else if (menuItems[selectedIndex + 1].equals("")) {
            firstVisibleIndex = selectedIndex - itemCount + 1;
        } else {
            firstVisibleIndex = 1;
            while (selectedIndex >= itemCount + firstVisibleIndex - 1)
                firstVisibleIndex++;
        }
    }

    private void clearItems() {
        for (int i = 0; i < menuItems.length; i++) menuItems[i] = "";
    }

    private void prepareResources() {
        if (!assetsLoaded) {
            loadProgress = 5;
            loadAssets();
        }
        if (!imagesLoaded) {
            loadProgress += 3;
            initResources();
        }
        applyScreenState();
        panelWidth = 100;
        rowHeight = 14;
        panelTop = headerHeight + 3 + 5 + 3;
        columnWidth = 17;
        textWidth = 94;
        textLineHeight = bigFont.charHeight + bigFont.lineGap;
        drawMode = 1;
        layoutReady = true;
        if (!charsetLoaded) {
            switch (GameMIDlet.language) {
                case 0:
                case 1:
                case 3:
                    activeCharset = keypadMappingPlain;
                    charsetLoaded = true;
                    break;
                case 2:
                    activeCharset = keypadMappingLower;
                    charsetLoaded = true;
                    break;
                case 4:
                    activeCharset = keypadMappingUpper;
                    charsetLoaded = true;
                    break;
                default:
                    break;
            }
        }
        if (!busy) {
            limit = 6;
            resetLimit();
        }
        dirty = true;

        if (!busy && difficulty == 2) {
            for (int i = 0; i < optionStates.length; i++) {
                optionStates[i] = true;
            }
        }
    }
}
