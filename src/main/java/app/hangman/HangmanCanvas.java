/*
 * Runs a hangman game on a 128 by 160 full-screen MIDP canvas: gameLoop turns elapsed wall-clock
 * time into fixed 60 ms updates, each of which first folds pending key presses into keyEdgeCounts,
 * then reacts to them in processKeys and advances timers and animations, and a repaint is forced
 * after any pass that ran an update. State has two levels: screenState selects intro, loading,
 * menus, play or pause, and screenState2 the screen within it. setState and enterState change
 * these and rebuild either the menu items or the game screen's redraw flags, which paint then
 * reads. Words come from per-language, per-category line files loaded on demand. Progress and
 * used-word flags go to record stores through GameMIDlet, and scores go to a server through
 * GameRecords request threads while DialogBox shows prompts.
 */
package app.hangman;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import hangman.playw.hangmanvacations.GameMIDlet;

// Main game canvas: holds the static resources, state fields and constructor, and sets up full-screen mode.
public final class HangmanCanvas extends Canvas {
    // Record stores of the words used in each category
    private static final String[] categoryFiles = new String[]{"hangman2cat1", "hangman2cat2", "hangman2cat3", "hangman2cat4", "hangman2cat5", "hangman2cat6"};
    /**
     * Heading for the language screens, one per language in the same order as languageNames;
     * rebuildMenu and setupMenu pick the entry for the selected or current language.
     */
    private static final String[] languageLabels = new String[]{"LANGUAGE", "LANGUE", "SPRACHE", "LINGUA", "IDIOMA"};
    /**
     * Language names shown in the lists; position i is language index i, the value kept in
     * GameMIDlet.languageIndex.
     */
    private static final String[] languageNames = new String[]{"ENGLISH", "FRANÇAIS", "DEUTSCH", "ITALIANO", "ESPAÑOL"};
    /**
     * Interface texts for the current language from lang<code>.dat, upper-cased by loadLines and
     * addressed by fixed index everywhere (menu entries, bubbles, captions); null until
     * loadLanguage first runs.
     */
    private static String[] labels;
    /**
     * Category names for the current language; index 0 to 4 matches the category number and is
     * drawn above the word.
     */
    private static String[] categoryNames;
    /**
     * Word lists per category, each holding the lines of one file; entries starting with # are
     * flagged by markUnusableWords and never chosen.
     */
    private static String[][] wordLists;
    /**
     * Larger bitmap font used for menu items, letters in the boxes and the clock.
     */
    public static BitmapFont standardFont;
    /**
     * Small bitmap font used for bubbles, the category line, soft-key text and dialogs.
     */
    public static BitmapFont smallFont;
    // Sprite sheet holding the menu buttons
    private static SpriteSheet menuResources;
    /**
     * Banner sheet: frame 1 tiles the top banner and title boxes, frame 3 the bottom banner, and
     * animation 0 plays under the top tiles on the reveal screens.
     */
    private static SpriteSheet bannerSprite;
    // Logo image drawn on the menu title area
    public static Image logoImage;
    // Banner tile drawn across the top of the screen
    private Image bannerImage;
    // Full-screen menu background
    private static Image menuBackground;
    /**
     * Set once initResources has loaded fonts and sprites, after which it returns at once.
     */
    private boolean resourcesLoaded;
    // Set once the menu banner and logo have been loaded
    private boolean menuAssetsLoaded;
    /**
     * Set once loadSongs has loaded every tune.
     */
    private boolean songsLoaded;
    /**
     * Pixel offset of the long text on screens 14, 16 and 17, changed in 7 px steps and clamped so
     * the last page stays in view.
     */
    private int scrollOffset;
    // Keeps the game loop running
    private boolean running;
    // Real time not yet consumed by fixed-length updates
    private long frameAccumulator;
    private long endTime;
    // Last real-world timestamp used for elapsed-time accumulation
    private long lastLoopMillis;
    // Accumulated real time spent in the playing screens
    private long elapsedTime;
    /**
     * Wall-clock time of the previous computeFrameDelta call; the intro stages also measure their
     * durations from it.
     */
    private long lastFrameMillis;
    // Game time advanced by every update
    public long currentTime;
    /**
     * Owning MIDlet, used to stop its loop, issue the platform request and clear its pending-URL
     * flag.
     */
    private GameMIDlet midlet;
    // Current top-level state
    public static byte screenState = 0;
    // Current screen within the top-level state
    public static byte screenState2;
    /**
     * Game time of the last accepted scroll step; scrollUp and scrollDown ignore held keys until
     * 300 ms have passed since it.
     */
    public long lastKeyTime;
    /**
     * Game time at which the current screenState2 was entered; every per-screen timer and
     * animation uses currentTime - baseTime.
     */
    public long baseTime;
    /**
     * Screen number whose items setupMenu last built, -1 before the first; setupMenu returns at
     * once when it already matches.
     */
    private byte preparedScreen = -1;
    /**
     * Menu rows: slot 0 is the header when hasHeader is set, and an empty string marks an unused
     * slot.
     */
    private String[] menuItems = new String[21];
    /**
     * Items in use including the header slot; paintItems uses it to find the last row on the
     * category screen.
     */
    private int filledItems;
    /**
     * Rows shown at once; setupMenu reduces it when the list is taller than the panel.
     */
    private int visibleItems;
    /**
     * Text of the selected item; menu actions compare it with entries of labels.
     */
    private String selectedItem;
    /**
     * Slot of the selected item, where 1 is the first row after the header slot.
     */
    private int selectedIndex = 0;
    // 1-based index of the topmost item shown on screen
    private int firstVisibleIndex = 1;
    /**
     * In menus, whether only the band between title and banner is filled instead of the whole
     * screen; in play, whether the C label is drawn next to the man.
     */
    private boolean fading;
    /**
     * Draw the divider lines around the menu content.
     */
    private boolean showDividers;
    private boolean showLeftKey;
    private boolean showBackKey;
    private boolean showCancelKey;
    /**
     * Draw the soft keys; setupMenu recomputes it from the three key flags after every build.
     */
    private boolean showSoftKeys;
    private boolean showBackground;
    private boolean showContent;
    /**
     * Slot 0 holds a title drawn in the top box, and countItems leaves it out of the count.
     */
    private boolean hasHeader;
    /**
     * Menu content repaints only while this is set; paint clears it afterwards.
     */
    public boolean needsRedraw;
    /**
     * Loading-bar steps already painted, advanced once per paint in the loading states and capped
     * at loadSteps.
     */
    private byte progressStep = 0;
    private int barWidth;
    public boolean showStats = false;
    public String statsText = "";
    /**
     * Held state of each key index, set on press and cleared on release by handleKey.
     */
    public static boolean[] keyDown;
    // Number of presses of each key counted in the current update
    public static byte[] keyEdgeCounts;
    // Number of presses of each key since the last update
    public static byte[] keyPending;
    // Text typed with the number keys
    public static final StringBuffer inputBuffer;
    // Maximum number of characters that can be entered
    public static int maxInputLength;
    // Whether key presses are typed into inputBuffer
    public static boolean keypadTyping = false;
    /**
     * Whether activeCharset already matches the language; cleared by a language change or by name
     * entry.
     */
    public static boolean charsetLoaded = false;
    // Characters reachable by multi-tapping each number key
    public static char[][] activeCharset;
    /**
     * Row n holds the characters cycled by tapping digit n; this full mapping ends each letter row
     * with the digit itself, gives 0 and 1 only their digit, and leaves rows 10 and 11 empty.
     * inputText uses it for entering the user code.
     */
    public static char[][] keypadMapping;
    /**
     * Letter-only mapping for language 4: keys 0 and 1 produce nothing and the 6 key has Ñ between
     * N and O.
     */
    public static char[][] keypadMappingSpanish;
    /**
     * Letter-only mapping for language 2, with ß after S on the 7 key.
     */
    public static char[][] keypadMappingGerman;
    /**
     * Letter-only mapping used for languages 0, 1 and 3.
     */
    public static char[][] keypadMappingPlain;
    /**
     * Wall-clock time of the last letter key, for the one-second multi-tap window.
     */
    public static long lastTapTime;
    /**
     * Position in the current key's row while multi-tapping.
     */
    public static int letterIndex;
    /**
     * Code of the last letter key; a different key starts a new letter instead of cycling.
     */
    public static int lastKeyCode;
    // X position of the intro icon image
    public static int iconX;
    // Y position of the intro icon image
    public static int iconY;
    // Width in pixels of the intro icon image
    public static int iconWidth;
    // Height in pixels of the intro icon image
    public static int iconHeight;
    // Step counter within the current intro animation stage
    public static int introCounter;
    /**
     * Wall-clock start of the current intro stage.
     */
    public static long animStartTime;
    // Current intro animation stage
    public static int animStep = 0;
    // X position of the intro logo image
    public static int introLogoX;
    // Y position of the intro logo image
    public static int introLogoY;
    // Height in pixels of the intro logo image
    public static int introLogoHeight;
    // Intro icon image
    public static Image introIcon;
    // Intro logo image
    public static Image introLogo;
    // Loading progress
    private static byte loadSteps = 0;
    /**
     * Left edge of the menu panel, centring panelWidth on the screen.
     */
    public int panelX;
    /**
     * Top of the menu content area.
     */
    public int contentY;
    /**
     * Height of the visible content; cut to the panel height when the content scrolls.
     */
    public int contentHeight;
    /**
     * Width of item rows and their highlight, from the widest item plus padding.
     */
    public int itemWidth;
    /**
     * Height available for content between the scroll arrows.
     */
    public int panelHeight;
    /**
     * Width for wrapped text and ranking boxes; setupMenu fixes it at 108.
     */
    public int panelWidth;
    /**
     * Lines of long text that fit in the panel; scrolling stops when the last such page is shown.
     */
    private int pageLines;
    /**
     * Rows of the wrapped long text on screens 14, 16 and 17, as returned by wrapText.
     */
    private short[][] textLines;
    private int itemY = 0;
    /**
     * Font used by the current menu screen.
     */
    private BitmapFont activeFont;
    /**
     * Full height of the ranking list in pixels.
     */
    private int listHeight;
    /**
     * Pixels the ranking list has been scrolled, from 0 up to listHeight - contentHeight.
     */
    private int listScroll = 0;
    /**
     * Whether the current content is taller than its panel; arrows are drawn and scrolling acts
     * only then.
     */
    private boolean scrollable;
    /**
     * Number of ranking places in the list.
     */
    private int listRows;
    /**
     * Ranking rows drawn at once.
     */
    private int visibleRows;
    /**
     * First and last ranking places drawn, both 1-based like playerPlace.
     */
    private int firstRow;
    private int lastRow;
    /**
     * Y of the first drawn ranking row, raised by the part of that row already scrolled past.
     */
    private int firstRowY;
    /**
     * Extra vertical offset for the player's row below the dots; paintRanking sets it to 0.
     */
    public static int lastRowOffset = 5;
    private static SpriteSheet backgroundSprite;
    private static SpriteSheet manSprite;
    private static SpriteSheet girlSprite;
    private static SpriteSheet letterSprite;
    private static SpriteSheet stickmanSprite;
    private static Image gameBackground;
    /**
     * Position of the typed letter beside the girl, fixed when game assets load.
     */
    private static int entryX;
    private static int entryY;
    /**
     * Set by the unlock sequence; turns on the statistics overlay, the CHEATED mark and the # and
     * * reveal keys in play.
     */
    public static boolean cheated = false;
    /**
     * Key indices, as assigned in handleKey, that must be pressed in order on the main menu: 8,
     * 16, 15 and 7 are the 1, 9, 8 and 0 number keys.
     */
    public static int[] unlockSequence = new int[]{8, 16, 15, 7};
    /**
     * Steps of the unlock sequence matched so far.
     */
    public int unlockProgress = 0;
    private int statsWidth;
    private int statsX;
    private int statsTitleY;
    private int statsTitleX;
    private int statsTitleWidth;
    private int statsTitleHeight;
    /**
     * Set by loadGame when a difficulty 1 record exists; such players skip the second explanation
     * screen.
     */
    private boolean hasTrialRecord = false;
    /**
     * Set by loadGame when a difficulty 2 save exists; also skips the second explanation screen.
     */
    private boolean hasCompSave = false;
    /**
     * True while playing a restored difficulty 2 game, so the saved word, limit and category
     * choices are kept.
     */
    private boolean continuingGame = false;
    /**
     * Whether the last difficulty 2 save can be resumed; it is the first value written.
     */
    private boolean canContinue;
    /**
     * One row per character of the word: x, y and a shown flag (1 shown, 0 hidden).
     */
    private int[][] boardLayout;
    /**
     * True once every position of the word is shown.
     */
    private boolean wordSolved;
    /**
     * 1 at each position revealed by the latest guess, so paint can draw just those letters.
     */
    private int[] newLetters;
    /**
     * Rows of the word from BitmapFont.splitLines: start index, inclusive end index and row width
     * in pixels.
     */
    private short[][] wordLines;
    // Per category: slot 0 is set once every word was used, slot i + 1 marks word i as used
    private boolean[][] usedWords = new boolean[5][];
    /**
     * Categories the player allows; words are drawn only from these.
     */
    private boolean[] categoryEnabled = new boolean[5];
    /**
     * Categories whose used-word flags live in their own record store, as read by loadGame.
     */
    private boolean[] categoryStarted = new boolean[5];
    /**
     * Current word after vowel replacement; guesses are compared against it.
     */
    private String wordText = "";
    /**
     * Letters to guess, not counting spaces, apostrophes and hyphens.
     */
    private int letterCount;
    /**
     * The letter currently typed, copied from inputBuffer; empty when nothing is pending.
     */
    private String enteredText = "";
    // Key input is ignored while this is false
    private static boolean keysEnabled;
    // Allows text entry while in state 4
    private static boolean letterEntry;
    /**
     * Current category 0 to 4, -1 before the first pick.
     */
    private int category = -1;
    /**
     * Category before the current one; loadWordList frees its list. Starts as -1 because category
     * does.
     */
    private int previousCategory = category;
    /**
     * Index of the word in its category list, saved so a game can resume on the same word.
     */
    private int wordIndex = -1;
    /**
     * 1 uses a countdown clock and the hangman2contra record; 2 keeps a resumable save in
     * hangman2comp and scores for the server.
     */
    public byte difficulty = 0;
    /**
     * Missed letters in order of guessing; 'a' marks an empty slot.
     */
    private char[] missedLetters;
    /**
     * Misses allowed for the current word, six at most.
     */
    private int limit = 6;
    /**
     * Set when a word is solved; difficulty 2 adds extra tries at the next adjustment and clears
     * it.
     */
    private boolean extraLivesDue = false;
    /**
     * Misses in the current word.
     */
    private int attempts = 0;
    /**
     * Running total over all words of the game.
     */
    private int score;
    /**
     * Points for the last solved word; the three fields below hold its parts.
     */
    private int roundScore;
    private int missScore;
    private int winBonus;
    private int lengthBonus;
    /**
     * Words solved in this game.
     */
    private int wins = 0;
    /**
     * Words solved without a miss.
     */
    private byte perfectWords = 0;
    /**
     * Makes the game-over screens check the trial record only once.
     */
    private boolean recordChecked = false;
    /**
     * Step reached in the bonus animations on screens 42 and 43.
     */
    private int bonusStep;
    /**
     * Index of the last slot still drawn during the bonus animations.
     */
    private int livesRemaining;
    /**
     * Extra tries granted, two at most.
     */
    private int extraLives;
    /**
     * Game time at which the current bonus step started.
     */
    private long bonusStepTime;
    private boolean bonusTimerStarted = false;
    /**
     * Countdown length for difficulty 1 in ms (300000 is five minutes); each miss takes 10000,
     * each hit adds 2000 and each solved word 20000 more.
     */
    private long timeLimit = 300000L;
    /**
     * Value shown on the clock: time left for difficulty 1, time played otherwise.
     */
    private long clockTime;
    /**
     * Time played, passed to GameRecords.save and the save file.
     */
    private long timePlayed = 0L;
    /**
     * How much wider than the screen the game background is; the intro pans across this distance.
     */
    private static int backgroundOverhang;
    private boolean redrawBars;
    private boolean redrawSoftKeys;
    private boolean redrawFigure;
    /**
     * Redraw the miss slots; drawBoardLines also shades the left strip while it is set.
     */
    private boolean redrawSlots;
    private boolean redrawGallows;
    private boolean redrawClock;
    private boolean flashActive;
    private boolean showPauseKey;
    /**
     * Forces a full repaint of the current screen; paint clears it.
     */
    public boolean dirty;
    private boolean redrawEntry;
    /**
     * Set by a hit so the play screen draws the newly revealed letters once.
     */
    private boolean letterHit;
    /**
     * Set by a miss so the play screen draws the newest miss slot once.
     */
    private boolean missAdded;
    private boolean redrawWord;
    /**
     * Whether the category name is shown during the blinking reveal.
     */
    private boolean blink;
    private boolean redrawBubble;
    /**
     * Set once the bubble text has been laid out for the current screen.
     */
    private boolean bubbleReady;
    private boolean redrawCaption;
    private boolean assetsLoaded;
    /**
     * Time into the letter-box opening animation on screens 27 and 46.
     */
    private long animTime;
    private int rightKeyX;
    private int cancelLabelX;
    /**
     * X of the pause key, centred at 120.
     */
    private int pauseKeyX;
    private int rightKeyY;
    private int leftKeyY;
    private int rightLabelY;
    private int pauseKeyY;
    private int girlX;
    private int girlY;
    private int girlWidth;
    private int girlHeight;
    private int stickmanX;
    private int stickmanY;
    private int clockX;
    private int clockIconY;
    private int clockY;
    /**
     * Height of the menu logo, which is also the height of the title area.
     */
    public int logoHeight;
    public int cLabelX;
    public int arrowX;
    public int upArrowY;
    public int downArrowY;
    /**
     * Height of the bottom banner, from frame 3 of the banner sheet.
     */
    public int bannerHeight;
    /**
     * Height of the top banner, from frame 1 of the banner sheet.
     */
    public int topBannerHeight;
    /**
     * 1-based page of the bubble text, -1 before any layout.
     */
    private int currentPage = -1;
    /**
     * Number of bubble pages, at least 1 after layoutBubble.
     */
    private int pageCount = 0;
    /**
     * Bubble lines per page.
     */
    private int linesPerPage = 0;
    /**
     * X of the game background during the intro pan.
     */
    private int backgroundX;
    private int manX;
    private int manY;
    private int manWidth;
    private int manHeight;
    /**
     * Horizontal shift of the miss column and left strip during its slide-in, from -15 to 0.
     */
    private int gridOffsetX = 0;
    /**
     * Update counter for blinking; the blink flag flips every second update.
     */
    private static int blinkCounter = 0;
    private static boolean blinkEnabled;
    /**
     * Text shown in the current bubble.
     */
    public String bubbleText = "";
    /**
     * Wrapped rows of the bubble text.
     */
    public short[][] bubbleLines;
    /**
     * True while bubble text slides into place after a page turn.
     */
    public boolean bubbleSliding;
    /**
     * Set by drawBubble when the page reaches past the last line; layoutBubble clears it.
     */
    public boolean gameComplete;
    /**
     * Game time of the last page turn; the slide is timed from it.
     */
    public long pageTurnTime;
    public int bubbleX;
    public int bubbleY;
    public int bubbleTextTop;
    /**
     * Y at which the bubble text is drawn; 160 starts it below the screen before it slides in.
     */
    public int bubbleTextY = 160;
    /**
     * Width of the bubble box.
     */
    public int boxWidth = 0;
    /**
     * Pixel height of one page of bubble text.
     */
    public int blockHeight = 0;
    /**
     * Width and height the bubble text is laid out in.
     */
    public int layoutWidth = 0;
    public int layoutHeight = 0;
    /**
     * When set, paint hands all drawing to this screen.
     */
    public Screen currentScreen;
    private static int menuSongId;
    private static int errorSongId;
    private static int guessedSongId;
    private static int guessedLetterSongId;
    private static int introSongId;
    private static int monitorSongId;
    private static int gameOverSongId;
    private static int hurrySongId;
    private static int repeatedSongId;
    /**
     * Music on or off; updateMusic stops playback while it is off.
     */
    public static boolean soundOn;
    /**
     * Song id last started by playSong, -1 when none.
     */
    private static int currentSong;
    /**
     * Game time since the current song started, advanced 60 ms per update.
     */
    private static long songTime;
    /**
     * Texts for online features and the external link, loaded only when either is enabled.
     */
    private static String[] onlineLabels;
    /**
     * Entries of the last ranking reply.
     */
    public static PageEntry[] rankingEntries;
    /**
     * Player's place from the last ranking reply, 1-based like the ranking rows.
     */
    public static int playerPlace;
    // Key of the payload cipher
    public static int[] cipherKey;

    static {
        // Five word-list slots, one for each category index 0 to 4 that pickCategory can return.
        wordLists = new String[5][];
        // Twenty key slots, matching the indices 0 to 19 that handleKey assigns; the two count
        // arrays use the same indices.
        keyDown = new boolean[20];
        keyEdgeCounts = new byte[20];
        keyPending = new byte[20];
        inputBuffer = new StringBuffer();
        // Default entry length; prepareResources drops it to 1 so each key press in play holds a
        // single letter.
        maxInputLength = 8;
        keypadMapping = new char[][]{{'0'}, {'1'}, {'A', 'B', 'C', '2'}, {'D', 'E', 'F', '3'}, {'G', 'H', 'I', '4'}, {'J', 'K', 'L', '5'}, {'M', 'N', 'O', '6'}, {'P', 'Q', 'R', 'S', '7'}, {'T', 'U', 'V', '8'}, {'W', 'X', 'Y', 'Z', '9'}, new char[0], new char[0]};
        keypadMappingSpanish = new char[][]{new char[0], new char[0], {'A', 'B', 'C'}, {'D', 'E', 'F'}, {'G', 'H', 'I'}, {'J', 'K', 'L'}, {'M', 'N', 'Ñ', 'O'}, {'P', 'Q', 'R', 'S'}, {'T', 'U', 'V'}, {'W', 'X', 'Y', 'Z'}, new char[0], new char[0]};
        keypadMappingGerman = new char[][]{new char[0], new char[0], {'A', 'B', 'C'}, {'D', 'E', 'F'}, {'G', 'H', 'I'}, {'J', 'K', 'L'}, {'M', 'N', 'O'}, {'P', 'Q', 'R', 'S', 'ß'}, {'T', 'U', 'V'}, {'W', 'X', 'Y', 'Z'}, new char[0], new char[0]};
        keypadMappingPlain = new char[][]{new char[0], new char[0], {'A', 'B', 'C'}, {'D', 'E', 'F'}, {'G', 'H', 'I'}, {'J', 'K', 'L'}, {'M', 'N', 'O'}, {'P', 'Q', 'R', 'S'}, {'T', 'U', 'V'}, {'W', 'X', 'Y', 'Z'}, new char[0], new char[0]};
        // Key events are dropped until setupMenu or setupGameScreen turns this on.
        keysEnabled = false;
        letterEntry = false;
        // -1 means no song, so updateMusic starts the menu song on its first pass in the menus.
        currentSong = -1;
        // Four 32-bit words that teaCipher selects with two bits of its running sum; only
        // openPlatformUrl's payload uses them.
        cipherKey = new int[]{1264675176, 1635021685, 543255413, 1936225653};
    }

    /**
     * Keeps the MIDlet so menu actions can stop its loop and issue the platform request.
     */
    public HangmanCanvas(GameMIDlet midlet) {
        setFullScreen(true);
        this.midlet = midlet;
    }

    /**
     * Thin wrapper over Canvas.setFullScreenMode; the constructor calls it so the canvas covers
     * the area the fixed 128 by 160 layout draws into.
     */
    public final void setFullScreen(boolean fullScreen) {
        super.setFullScreenMode(fullScreen);
    }

	// Keys 5, 4 and 12 confirm, key 6 goes back; keys 1 and 15 scroll down,
	// keys 0 and 9 scroll up.
	private void processKeys() {
		// Runs once per update after updateKeyCounts: keyEdgeCounts holds presses since the last
		// update and keyDown the held state, so confirm and back react to presses while scrolling
		// repeats as long as a direction is held, one step per 300 ms. Dispatch is on screenState,
		// then screenState2, and most handlers return as soon as they act.
		switch (screenState) {

		// Menu screens. Confirm is any of indices 5, 4 or 12; per handleKey, 12 is the 5 number
		// key, while 4 and 5 come from KeyMapper results 2 and 0.
		case 2 :
			switch (screenState2) {
			// Language lists: screen 0 is the first-run choice and screen 4 the one opened from
			// the options menu.
			case 0 :
			case 4 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					// Slot 0 holds the header, so row i is language i - 1. The reference test
					// works because selectedItem is taken from menuItems, which setupMenu fills
					// with the languageNames strings themselves.
					for (int i = 1; i < filledItems; i++) {
						if (selectedItem == menuItems[i]) {

							if (GameMIDlet.languageIndex != i - 1) {

								// A difficulty 2 save holds an index into the current language's
								// word list, so switching language from the options menu wipes it.
								if (screenState2 == 4)
									clearCompSave();
								loadLanguage(i - 1);

								// Nulling every list makes loadWordList read the new language's
								// files, and clearing charsetLoaded makes the next game pick that
								// language's keypad rows.
								for (int j = 0; j < wordLists.length; j++) {
									wordLists[j] = null;
								}
								charsetLoaded = false;

							}

							break;
						}
					}
					// First run continues to the sound prompt (screen 1); the options route goes
					// back to the options menu (screen 5).
					if (screenState2 == 0) {
						setState((byte) 1, currentTime);

					} else {
						setState((byte) 5, currentTime);

					}
				} else {
					// Held keys scroll: index 1 or 15 (the 8 key) moves down, 0 or 9 (the 2 key)
					// moves up.
					if(keyDown[1] || keyDown[15])
					 {
						scrollDown();
						return;
					}
					if(keyDown[0] || keyDown[9])
					{
						scrollUp();
						return;
					}
					// Back only works on screen 4; on first run a language has to be chosen.
					if (keyEdgeCounts[6] > 0) {
						if (screenState2 == 4) {

							setState((byte) 5, currentTime);
							return;
						}
					}
				}

				break;
			case 1 :

				// Sound prompt: confirm turns music on and calls updateMusic at once so the menu
				// song starts; back turns it off. Either way the splash, screen 2, follows.
				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					soundOn = true;
					updateMusic();
					setState((byte) 2, currentTime);

				} else {

					if (keyEdgeCounts[6] > 0) {
						soundOn = false;
						setState((byte) 2, currentTime);

					}
					
					return;
				}

				break;

			case 2 :

				// Splash: confirm skips to the main menu; otherwise updateSplash leaves after 5
				// seconds of game time.
				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					setState((byte) 3, currentTime);

					return;
				}
				break;

			case 3 :
				// Typing the unlock sequence turns on the debug keys.
				if (!cheated) {
					// Takes the highest key index pressed during this update, so if two keys land
					// in one 60 ms step only the higher one is checked against the sequence.
					int i = -1;
					for (int key = 0; key < keyDown.length; key++) {
						if (keyEdgeCounts[key] > 0) {

							i = key;
						}

					}

					if (i != -1) {
						// A matching key advances; any other key restarts from the beginning
						// without counting itself as a first step. Example: 1, 9, 7 leaves
						// progress at 0 because the 7 key is index 14, not 15.
						if (unlockSequence[unlockProgress] == i) {

							unlockProgress++;

							// All four steps matched: cheated stays on for the rest of the run and
							// a full redraw shows the CHEATED mark.
							if (unlockProgress == unlockSequence.length) {
							
									dirty = true;
									needsRedraw = true;
									cheated = true;
							}
						} else
							unlockProgress = 0;
					}
				}

				if (cheated) {
					// With cheats on, the 1 key shows or hides the statistics overlay, and the 7
					// and 9 keys switch its text between GameRecords.summary and
					// GameRecords.details.
					if (keyEdgeCounts[8] > 0) {
						showStats = !showStats;
						
						statsText = GameRecords.summary.toString();
						needsRedraw = true;

					}

					if (keyEdgeCounts[14] > 0) {
						statsText = GameRecords.summary.toString();

					}
					

					if (keyEdgeCounts[16] > 0) {
						statsText = GameRecords.details.toString();

					}

				}

				if(keyDown[1] || keyDown[15])
				 {scrollDown();
					return;
					} if(keyDown[0] || keyDown[9]) {scrollUp();
					return;
				}

				// Main menu actions, matched by label text: 6 opens game mode (7), 8 the online
				// menu (13), 9 the external link, 7 options (5), 14 sound (6), 13 language (4), 12
				// exits, 11 the about text (14) and 10 help (15).
				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					if (selectedItem.equals(labels[6])) {

						setState((byte) 7, currentTime);

						return;
					}

					if (selectedItem.equals(labels[8])) {

						setState((byte) 13, currentTime);

						return;
					}

					if (selectedItem.equals(labels[9])) {
						// A dialog answer of 1 is taken as yes; openPlatformUrl then hands the
						// link to the platform and both loops are stopped. A no, or an exception
						// from the request, falls through and shows the main menu again.
						if (DialogBox.ask(onlineLabels[16],
								"", 1, this, smallFont) == 1) {
							try {
							
							openPlatformUrl();
							running = false;
							midlet.running = false;
							return;
							} catch (Exception e) { }
						}

						setState((byte) 3, currentTime);

						return;
					}

					if (selectedItem.equals(labels[7])) {

						setState((byte) 5, currentTime);

						return;
					}

					if (selectedItem.equals(labels[14])) {

						setState((byte) 6, currentTime);

						return;
					}

					if (selectedItem.equals(labels[13])) {

						setState((byte) 4, currentTime);

						return;
					}

					if (selectedItem.equals(labels[12])) {

						// Clearing both flags ends gameLoop and sets the MIDlet's running flag to
						// false.
						running = false;
						midlet.running = false;
						return;
					}

					if (selectedItem.equals(labels[11])) {

						setState((byte) 14, currentTime);

						return;
					}

					if (selectedItem.equals(labels[10])) {

						setState((byte) 15, currentTime);

						return;
					}
				}

				break;

			// Options menu: labels[14] opens sound (6), labels[13] language (4); back returns to
			// the main menu.
			case 5 :
				
				if(keyDown[1] || keyDown[15])
				 {

				 scrollDown();
					return;
				}
				if(keyDown[0] || keyDown[9])
				{

					 scrollUp();
					return;
				}

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					if (selectedItem.equals(labels[14])) {

						setState((byte) 6, currentTime);

						return;
					}

					if (selectedItem.equals(labels[13])) {

						setState((byte) 4, currentTime);
						return;
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					if (screenState2 == 5)
						setState((byte) 3, currentTime);

					return;
				}

				break;

			case 6 :

				if(keyDown[1] || keyDown[15])
				 {scrollDown();
								return;
								} if(keyDown[0] || keyDown[9]) {scrollUp();
								return;}

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					// Reference test: setupMenu puts labels[0] itself in slot 1 and labels[1] in
					// slot 2, so the first row turns sound on and the second off; updateMusic
					// applies it at once.
					soundOn = selectedItem == labels[0];
					updateMusic();
					setState((byte) 5, currentTime);
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					if (screenState2 == 6)
						setState((byte) 5, currentTime);
					return;
				}

				break;

			case 7 :

				if(keyDown[1] || keyDown[15])
				 {scrollDown();
				return;
				} if(keyDown[0] || keyDown[9]) {scrollUp();
				return;}

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					// Both modes start with no wins and no counted play time.
					elapsedTime = 0L;
					wins = 0;

					// labels[16] chooses difficulty 2. loadGame reads the save; if it can be
					// resumed the player is asked on screen 9, otherwise a fresh game is set up
					// and the loading state prepares it.
					if (selectedItem.equals(labels[16])) {
						difficulty = 2;

						loadGame();

						if (continuingGame) {
							
							setState((byte) 9, currentTime);
							return;
						}

						GameRecords.save(0L, 0, 1, 0);
						perfectWords = 0;
						wins = 0;
						elapsedTime = 0L;
						clockTime = 0L;
						score = 0;
						// Top-level 3 is the loading state: its update runs prepareResources and
						// then checkSolved, which enters play.
						enterState((byte) 3, currentTime);
					} else if (selectedItem.equals(labels[15])) {
						// labels[15] chooses difficulty 1: the countdown restarts at 300000 ms and
						// the player picks categories on screen 8 before loading.
						difficulty = 1;

						GameRecords.save(0L, 0, 1, 0);
						timeLimit = 300000L;
						loadGame();
						
						setState((byte) 8, currentTime);
					}

					return;
				}

				if (keyEdgeCounts[6] > 0) {
					setState((byte) 3, currentTime);

					return;
				}
				break;

			case 8 :
				
				if(keyDown[1] || keyDown[15])
				 {scrollDown();
								return;
								} if(keyDown[0] || keyDown[9]) {scrollUp();
								return;}

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					// Rows 1 to 5 hold the category names after the header, so row i toggles
					// category i - 1; the last row, labels[25], starts the game.
					if (!menuItems[selectedIndex].equals(labels[25])) {

						categoryEnabled[selectedIndex - 1] = !categoryEnabled[selectedIndex - 1];
						needsRedraw = true;
						return;

					}

					// Starting needs at least one enabled category, because pickCategory keeps
					// stepping through categories until it reaches an enabled one.
					boolean anySelected = false;

					for (int i = 0; i < 5; i++)
						if (categoryEnabled[i])
							anySelected = true;

					if (anySelected) {
						enterState((byte) 3, currentTime);
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					// Back returns to mode selection.
					setState((byte) 7, currentTime);
					return;
				}

				break;

			// Resume prompt for a difficulty 2 save: labels[25] continues with what loadGame
			// restored, labels[64] asks to confirm starting over on screen 18, back returns to
			// mode selection.
			case 9 :

				if(keyDown[1] || keyDown[15])
				 {

				 scrollDown();
					return;
				}
				if(keyDown[0] || keyDown[9])
				{
					scrollUp();
					return;
				}

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					if (selectedItem.equals(labels[64])) {

						setState((byte) 18, currentTime);
						return;
					}

					if (selectedItem.equals(labels[25])) {

						continuingGame = true;
						enterState((byte) 3, currentTime);

						return;
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					setState((byte) 7, currentTime);

					return;
				}

				break;

			// End-of-game statistics. Only difficulty 2 reacts: a positive score is offered for
			// upload when online play is enabled, and the ranking (11) follows a successful
			// upload; every other outcome, including a refused prompt or a failed connection, goes
			// back to the main menu.
			case 10 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					if (difficulty == 2) {
						if (score > 0) {
							if (GameMIDlet.onlineEnabled) {

								if (ask(onlineLabels[0]) == 1) {

									if (connectToServer()) {
										if (sendScore((byte) 1)) {

											setState((byte) 11, currentTime);

											return;
										} else {
											setState((byte) 3, currentTime);
											enterState((byte) 2, currentTime);

											return;
										}
									} else {
										setState((byte) 3, currentTime);
										enterState((byte) 2, currentTime);

										return;
									}

								} else {

									setState((byte) 3, currentTime);
									enterState((byte) 2, currentTime);

									return;
								}
							} else {

								setState((byte) 3, currentTime);
								enterState((byte) 2, currentTime);
								return;

							}
						} else {

							setState((byte) 3, currentTime);
							enterState((byte) 2, currentTime);

							return;
						}
					}
				}
				break;

			// Ranking list, scrolled 5 px at a time. Each place takes 27 px (a 25 px box and a 2
			// px gap). Example: listScroll 30 gives firstRowY = contentY - 3, and since 30 >= 27
			// the first drawn place moves from 1 to 2.
			case 11 :
			
				if(keyDown[1] || keyDown[15]) {
						if (scrollable) {
							// Scrolling moves in whole 5 px steps; the check below clamps to the
							// exact end of the list.
							if (listScroll < listHeight - contentHeight - 5)
								listScroll += 5;
							firstRowY = contentY - listScroll % 27;
							if (listScroll > listHeight - contentHeight) {
								listScroll = listHeight - contentHeight;

								// At the bottom the last visibleRows places are shown; a player
								// below sixth adds one row, the extra box under the dots.
								firstRow = (playerPlace > 6 ? listRows + 1
										: listRows)
										- visibleRows + 1;
								firstRowY = contentY - listScroll % 27;
							}

							if (listScroll >= firstRow * 27) {

								firstRow++;
								lastRow++;
								if (lastRow > listRows)
									lastRow = listRows;
							}
						}

						needsRedraw = true;
						return;
					}
				if(keyDown[0] || keyDown[9])
				 {
						if (scrollable) {
							listScroll -= 5;
							if (listScroll < 0)
								listScroll = 0;

							// Moving up: when the scroll position falls inside the previous
							// place's band, that place becomes the first drawn row again, with
							// both ends held at the top of the list.
							if (listScroll < (firstRow - 1) * 27) {

								firstRow--;
								lastRow = firstRow + visibleRows - 1;
								if (firstRow <= 0) {
									firstRow = 1;
									lastRow = visibleRows;
								}
							}

							firstRowY = contentY - listScroll % 27;
							needsRedraw = true;
						}
						return;
					}

					// Confirm goes to the main menu, back to the online menu.
					if (keyEdgeCounts[5] > 0
							|| keyEdgeCounts[4] > 0
							|| keyEdgeCounts[12] > 0) {
						setState((byte) 3, currentTime);

						return;
					}

					if (keyEdgeCounts[6] > 0) {
						 setState((byte) 13, currentTime);
						return;
					}

				break;

			// Online menu: both items zero score, wins and perfect words first, so the request
			// built by writeScore carries zeros for them; labels[47] sends state 1 and labels[48]
			// state 3. Success shows the ranking, any failure reopens this menu.
			case 13 :

				if(keyDown[1] || keyDown[15])
				 {

									scrollDown();
									return;
									}
								if(keyDown[0] || keyDown[9]) {
								 scrollUp();
								return;}

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					score = 0;
					wins = 0;
					perfectWords = 0;

					if (selectedItem.equals(labels[47])) {
						if (connectToServer() && sendScore((byte) 1)) {
								setState((byte) 11, currentTime);

								return;
							} else {
								setState((byte) 13, currentTime);

								return;
							}
					}
					if (selectedItem.equals(labels[48])) {
						if (connectToServer() && sendScore((byte) 3)) {
								setState((byte) 11, currentTime);

								return;
							} else {
								setState((byte) 13, currentTime);

								return;
							}
					}
					return;
				}
				if (keyEdgeCounts[6] > 0) {

					setState((byte) 3, currentTime);
					return;
				}

				break;

			// About text: a held key scrolls 7 px per 300 ms, clamped between 0 and the offset
			// that shows the last page. Example: 20 lines, 8 per page and 12 px lines give a
			// maximum of 144.
			case 14 :
				if(keyDown[0] || keyDown[9]) {
					if (currentTime - lastKeyTime >= 300L) {
									lastKeyTime = currentTime;
									if (scrollable) {
										scrollOffset -= 7;
										if (scrollOffset < 0)
											scrollOffset = 0;
										needsRedraw = true;
									}
								}
					return;
					}
								if(keyDown[1] || keyDown[15]) {
									if (currentTime - lastKeyTime >= 300L) {
										lastKeyTime = currentTime;
										if (scrollable) {
											scrollOffset += 7;
											if (scrollOffset >= (textLines.length - pageLines)
													* (activeFont.height + activeFont.lineGap))
												scrollOffset = (textLines.length - pageLines)
														* (activeFont.height
																+ activeFont.lineGap);
											needsRedraw = true;
										}
									}
									return;
								}

				if (keyEdgeCounts[6] > 0) {

					setState((byte) 3, currentTime);
					return;
				}

				break;
			// Help menu: labels[58] opens text screen 16, labels[57] text screen 17; back returns
			// to the main menu.
			case 15 :

				if(keyDown[1] || keyDown[15])
				 {

									scrollDown();
														return;
									} if(keyDown[0] || keyDown[9]) {
									 scrollUp();
														return;}

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					if (selectedItem.equals(labels[58])) {

						setState((byte) 16, currentTime);
						return;
					}
					if (selectedItem.equals(labels[57])) {

						setState((byte) 17, currentTime);
						return;
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					setState((byte) 3, currentTime);
					return;
				}

				break;

			// The two help texts scroll like the about text and return to the help menu.
			case 16 :
			case 17 :
				
				if(keyDown[0] || keyDown[9]) {
					if (currentTime - lastKeyTime >= 300L) {
									lastKeyTime = currentTime;
									if (scrollable) {
										scrollOffset -= 7;
										if (scrollOffset < 0)
											scrollOffset = 0;
										needsRedraw = true;
									}
								}
					return;
					}
								if(keyDown[1] || keyDown[15]) {
									if (currentTime - lastKeyTime >= 300L) {
										lastKeyTime = currentTime;
										if (scrollable) {
											scrollOffset += 7;
											if (scrollOffset >= (textLines.length - pageLines)
													* (activeFont.height + activeFont.lineGap))
												scrollOffset = (textLines.length - pageLines)
														* (activeFont.height
																+ activeFont.lineGap);
											needsRedraw = true;
										}
									}
									return;
								}

				if (keyEdgeCounts[6] > 0) {
					setState((byte) 15, currentTime);

					return;
				}

				break;

			// Start over instead of resuming: continuingGame is cleared so prepareResources picks
			// a new word and limit, counters are zeroed and loading begins; back returns to the
			// resume prompt.
			case 18 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					continuingGame = false;
					GameRecords.save(timePlayed, 0, 1, 0);
					perfectWords = 0;
					wins = 0;
					elapsedTime = 0L;
					clockTime = 0L;
					score = 0;
					enterState((byte) 3, currentTime);
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					setState((byte) 9, currentTime);

					return;
				}

				break;
			}

			break;

		case 4 :

			switch (screenState2) {
			// Intro screens: confirm stops the music and jumps to play (29); back pauses.
			case 20 :
			case 21 :
			case 22 :
			case 25 :
			case 26 :
			case 27 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					GameEngine.getInstance().stop();
					setState((byte) 29, currentTime);
					return;
				}

				// Pausing: enterState(5) moves to the pause top-level and setState(47) then builds
				// the pause menu through setupMenu.
				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, currentTime);
					setState((byte) 47, currentTime);

					return;
				}
				break;

			// Pages advance on index 5 only. Example with pageCount 2: the first press moves
			// currentPage from 1 to 2, the second finds it no longer below pageCount and leaves. A
			// one-page bubble leaves on the first press. Players with a save or trial record skip
			// the second explanation (24).
			case 23 :

				if (keyEdgeCounts[5] > 0) {
					if (currentPage != -1 && pageCount != 0 && currentPage < pageCount) {
						currentPage++;
						redrawBubble = true;
						pageTurnTime = currentTime;
						bubbleSliding = true;
						return;
					}
					if (currentPage + 1 >= pageCount) {
						if (difficulty == 2 && hasCompSave || difficulty == 1 && hasTrialRecord) {

							setState((byte) 25, currentTime);

							return;
						}
						setState((byte) 24, currentTime);
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, currentTime);
					setState((byte) 47, currentTime);

					return;
				}
				break;

			case 24 :

				if (keyEdgeCounts[5] > 0) {
					if (currentPage != -1 && pageCount != 0 && currentPage < pageCount) {
						currentPage++;
						redrawBubble = true;
						pageTurnTime = currentTime;
						bubbleSliding = true;
						return;
					}
					if (currentPage + 1 >= pageCount) {
						setState((byte) 25, currentTime);
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, currentTime);
					setState((byte) 47, currentTime);

					return;
				}
				break;
			// Play. Guessing uses indices 5 and 4 but not 12, because 12 is the 5 number key,
			// which types J, K or L.
			case 29 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0){
					guessLetter();
					return;
				}
				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, currentTime);
					setState((byte) 47, currentTime);
					return ;
				}
				
				// With cheats on, # (index 18) reveals the next hidden letter and * (index 19)
				// reveals it and then marks every position shown.
				if (keyEdgeCounts[18] > 0) {
					if (cheated)
						uncoverNextLetter();

					return;
				}
				
				if (keyEdgeCounts[19] > 0) {
					if (cheated) {
						uncoverNextLetter();
					
						for (int m = 0; m < wordText.length(); m++) {
							boardLayout[m][2] = 1;
						
						}
					}

					return;
				}

					// Keys 2 to 9 (indices 9 to 16) have already become a letter in inputBuffer
					// through handleKey's multi-tap logic; copying it shows the pending guess,
					// which confirm submits through guessLetter.
					if (keyEdgeCounts[9] > 0
							|| keyEdgeCounts[10] > 0
							|| keyEdgeCounts[11] > 0
							|| keyEdgeCounts[12] > 0
							|| keyEdgeCounts[13] > 0
							|| keyEdgeCounts[14] > 0
							|| keyEdgeCounts[15] > 0
							|| keyEdgeCounts[16] > 0) {
						
						enteredText = String.valueOf(inputBuffer);
						redrawEntry = true;
						return;
					}
			
					break;

			// Miss feedback: confirm cuts it short, ending the game when no tries remain (38 for
			// difficulty 2, 37 otherwise) and returning to play otherwise.
			case 32 :
			case 33 :
			case 34 :
			case 35 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					GameEngine.getInstance().stop();
					if (attempts >= limit) {
						if (difficulty == 2) {
							setState((byte) 38, currentTime);
							return;
						}
						setState((byte) 37, currentTime);
						return;
					}
					setState((byte) 29, currentTime);
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, currentTime);
					setState((byte) 47, currentTime);

					return;
				}
				break;

			// Repeated-letter notice: confirm returns to play.
			case 36 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					GameEngine.getInstance().stop();
					setState((byte) 29, currentTime);
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, currentTime);
					setState((byte) 47, currentTime);

					return;
				}
				break;

			// Game over: confirm leaves for the main menu. screenState is still 4, so setState(3)
			// only records the screen number (setupGameScreen has nothing for 3) and enterState(2)
			// then builds the main menu for it.
			case 37 :
			case 38 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					setState((byte) 3, currentTime);
					enterState((byte) 2, currentTime);
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, currentTime);
					setState((byte) 47, currentTime);

					return;
				}
				break;

			// Win sequence: confirm skips to the next-word reveal (46). Difficulty 2 first adds
			// pending extra tries. Example: limit 6 with 1 miss leaves 5; two extra would make 7,
			// so one is granted and the limit is 6.
			case 39 :
			case 41 :
			case 42 :
			case 43 :
			case 44 :
			case 45 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					GameEngine.getInstance().stop();
					if (difficulty == 2 && extraLivesDue) {
						// up to two extra tries, never more than six in total
						extraLives = 2;
						while (limit - attempts + extraLives > 6) {
							extraLives--;
						}
						limit = limit - attempts + extraLives;
						extraLivesDue = false;
					}
					setState((byte) 46, currentTime);
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, currentTime);
					setState((byte) 47, currentTime);

					return;
				}
				break;

			}
			
			break;

		case 5 :

			switch (screenState2) {

			// Pause menu: labels[25] resumes, labels[14] opens sound settings, and labels[56] or
			// labels[12] (the last row, by difficulty) quits to the main menu.
			case 47 :

				if(keyDown[1] || keyDown[15])
				 {

				 scrollDown();
					return;
				}
				if(keyDown[0] || keyDown[9])
				{

					 scrollUp();
					return;
				}

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					// Resuming calls guessLetter with empty text, which re-checks the board
					// without counting a guess and re-enters play, or the loss or hit screen if
					// the round had already ended.
					if (selectedItem.equals(labels[25])) {

						if (soundOn)
							GameEngine.getInstance().stop();
						enteredText = "";
						guessLetter();

						return;
					}

					if (selectedItem.equals(labels[14])) {

						setState((byte) 6, currentTime);
						return;
					}

					// Quitting saves a difficulty 2 game so it can be resumed, records time played
					// for difficulty 1, and resets the countdown for the next game.
					if (selectedItem.equals(labels[56]) || selectedItem.equals(labels[12])) {

						if(difficulty==2)
							saveGame();

						if(difficulty==1)
							GameRecords.save(timePlayed, 0, 0, 0);

						timeLimit = 300000L;
						clockTime = timeLimit;
						elapsedTime = 0L;

						setState((byte) 3, currentTime);
						enterState((byte) 2, currentTime);

						return;
					}
					return;
				}

				// Back also resumes; guessLetter picks a screen, then setState(29) and
				// enterState(4) force play whatever it chose.
				if (keyEdgeCounts[6] > 0) {
					GameEngine.getInstance().stop();
					enteredText = "";
					guessLetter();

					setState((byte) 29, currentTime);
					enterState((byte) 4, currentTime);

					return;
				}

				break;

			// Sound settings opened from pause: soundOn changes without calling updateMusic, and
			// the next update's updateMusic applies it.
			case 6 :

				if(keyDown[1] || keyDown[15])
				 {scrollDown();
								return;
								} if(keyDown[0] || keyDown[9]) {scrollUp();
								return;}

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					soundOn = selectedItem == labels[0];

					setState((byte) 47, currentTime);
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					if (screenState2 == 6)
						setState((byte) 47, currentTime);

					return;
				}

				break;

			}

			break;

		}

	}

	/**
	 * Moves the selection up at most every 300 ms of game time. selectedIndex stops at 1, the
	 * first row after the header slot, and the window follows once the selection reaches its top.
	 * Example: window at 3 and selection 3 give selection 2 and window 2.
	 */
	private void scrollUp() {
		if((currentTime - lastKeyTime) >= 300L) {
			lastKeyTime = currentTime;
			selectedIndex--;
			if(selectedIndex <= 0)
				selectedIndex = 1;
			if(selectedIndex <= firstVisibleIndex)
				firstVisibleIndex--;
			if(firstVisibleIndex <= 0)
				firstVisibleIndex = 1;
			selectedItem = menuItems[selectedIndex];
			// On the first-run language list the heading follows the selection, so it reads in the
			// highlighted language.
			if(preparedScreen == 0)
				rebuildMenu();
			needsRedraw = true;
			dirty = true;
		}
	}

	/**
	 * Moves the selection down, clamped to the last item, scrolling the window when the selection
	 * reaches its last row. Example: 8 items, 5 visible, window 1 to 5: moving from 4 to 5 gives 5
	 * >= 1 + 5 - 1, so the window starts at 2.
	 */
	private void scrollDown() {
		if((currentTime - lastKeyTime) >= 300L) {
			lastKeyTime = currentTime;
			selectedIndex++;
			if(selectedIndex > countItems())
				selectedIndex = countItems();
			if(selectedIndex >= (firstVisibleIndex + visibleItems) - 1)
				firstVisibleIndex++;
			// When the slot after the window is empty the window is pinned so its last row is the
			// last item: 8 - 5 + 1 = 4 in the example above.
			if(firstVisibleIndex + visibleItems >= menuItems.length || menuItems[firstVisibleIndex + visibleItems].equals(""))
				firstVisibleIndex = (countItems() - visibleItems) + 1;
			selectedItem = menuItems[selectedIndex];
			if(preparedScreen == 0)
				rebuildMenu();
			needsRedraw = true;
			dirty = true;
		}
	}

	// Counts the non-empty menu items, less one when there is a header.
	private int countItems() {
		// Relies on every slot holding a string, which setupMenu ensures by clearing all 21 to
		// empty strings before filling them. Example: header plus three items gives 4 non-empty
		// slots, less one, so 3.
		int count = 0;
		for(int i = 0; i < menuItems.length; i++)
			if(!menuItems[i].equals(""))
				count++;
		if(hasHeader)
			count--;
		return count;
	}

	/**
	 * Puts the heading in the selected language into the header slot and rewrites the five names.
	 * The test is by reference: selectedItem holds one of the languageNames strings, copied there
	 * through menuItems.
	 */
	private void rebuildMenu() {
		for(int i = 0; i < languageNames.length; i++) {
			if(selectedItem == languageNames[i])
				menuItems[0] = languageLabels[i];
			menuItems[i + 1] = languageNames[i];
		}
	}

	/**
	 * Sets the MIDlet's language and loads the text tables named with its code; onlineLabels is
	 * loaded only when online play or the extra option is enabled, and otherwise keeps its earlier
	 * value.
	 */
	private static void loadLanguage(int index) {
		GameMIDlet.languageIndex = index;
		GameMIDlet.applyLanguage();
		labels = loadLines("lang" + GameMIDlet.languageCodes[GameMIDlet.languageIndex] + ".dat");
		categoryNames = loadLines("categories" + GameMIDlet.languageCodes[GameMIDlet.languageIndex] + ".dat");
		if(GameMIDlet.onlineEnabled || GameMIDlet.moreOptionEnabled)
			onlineLabels = loadLines("highlang" + GameMIDlet.languageCodes[GameMIDlet.languageIndex] + ".dat");
	}

    /**
     * Loads fonts, the banner sheet and the key sprite once and computes layout values from their
     * frame sizes, so drawing code that uses those values needs this to have run. Each
     * flushRepaint lets paint draw one more loading-bar step.
     */
    private void initResources() {
		if(resourcesLoaded)
			return;
		int frameIndices[] = {
			0
		};
		smallFont = BitmapFont.create(ResourceLoader.getInstance().loadBytes("smallfont.nfont"));
		standardFont = BitmapFont.create(ResourceLoader.getInstance().loadBytes("standardfont.nfont"));
		flushRepaint();
		// Frame 1 tiles the top banner and frame 3 the bottom one; their heights bound the play
		// area.
		bannerSprite = new SpriteSheet(ResourceLoader.getInstance().loadBytes("bannerslarge.aej"), frameIndices, false, 710);
		topBannerHeight = bannerSprite.frameHeight(1);
		bannerHeight = bannerSprite.frameHeight(3);
		flushRepaint();
		menuResources = new SpriteSheet(ResourceLoader.getInstance().loadBytes("ticks.ajo"));
		rightKeyX = 120;
		pauseKeyX = 120;
		// Soft-key labels sit on the vertical centre of the bottom banner: a 20 px banner gives
		// 160 - 20 + 10 = 150.
		leftKeyY = 160 - bannerHeight + (bannerHeight >> 1);
		rightKeyY = leftKeyY;
		pauseKeyY = leftKeyY;
		rightLabelY = leftKeyY;
		cLabelX = 120 - smallFont.charWidth('C');
		// Subtraction binds tighter than >>, so this is (128 - width) / 2: a 10 px arrow gets x
		// 59.
		arrowX = 128 - menuResources.frameWidth(4) >> 1;
		// Clock text starts after a 23 px inset, the clock icon's width and a 6 px gap.
		clockX = 23 + menuResources.frameWidth(5) + 6;
		clockIconY = topBannerHeight + 3;
		// Centres the text in the icon's height, again as (icon height - font height) / 2 because
		// of precedence.
		clockY = clockIconY + (menuResources.frameHeight(5) - standardFont.height >> 1);
		flushRepaint();
		resourcesLoaded = true;
	}

	// Time since the previous call, capped at 180 ms.
	private long computeFrameDelta() {
		long now = System.currentTimeMillis();
		long delta = now - lastFrameMillis;
		lastFrameMillis = now;
		// With the cap, a long stall adds at most three 60 ms updates to the backlog instead of a
		// burst of many.
		return delta >= 180L ? 180L : delta;
	}

	/**
	 * Switches the screen within the current top-level state. The time becomes baseTime, the start
	 * of every per-screen timer and animation; then setupGameScreen runs in play or setupMenu in
	 * menus and pause, and the switch at the end performs one-off entry actions such as starting a
	 * song or resetting the bonus count.
	 */
	public final void setState(byte state, long delta) {
		// Entering the same screen again forces a menu redraw; baseTime and setup are still
		// renewed.
		if(screenState2 == state)
			needsRedraw = true;
		screenState2 = state;
		baseTime = delta;
		// The full-screen menu background is used only on screen 2, the splash, so it is dropped
		// on any higher screen number and loaded again when screen 2 is entered.
		if(screenState2 > 2)
			menuBackground = null;
		else if(screenState2 == 2) {
			if(menuBackground == null) // Check if the asset is loaded
			{
				loadMenuBackground();
			}

		}
		if(screenState == 4) {
			setupGameScreen();
		} else if(screenState == 2 || screenState == 5) {
			setupMenu();
		}
		switch(screenState2) {
			// Start of the extra-lives animation: six empty miss marks, then startRound picks the
			// next word using the limit adjusted for pending extra tries.
			case 43:
				if(soundOn)
					playSong(monitorSongId);
				missedLetters = null;
				missedLetters = new char[6];
				for(int i = 0; i < missedLetters.length; i++)
					missedLetters[i] = 'a';

				bonusStep = 0;
				bonusTimerStarted = false;
				startRound();
				return;
			case 42:
				// Start of the miss count-down: livesRemaining begins one below the limit, the
				// index of the last slot drawn.
				bonusStep = 0;
				livesRemaining = limit - 1;
				bonusTimerStarted = false;
				return;
			case 46:
				// Same adjustment as in processKeys and startRound: tries left plus up to two, six
				// at most; a solved word also starts the next round here.
				if(difficulty == 2 && extraLivesDue) {
					for(extraLives = 2; (limit - attempts) + extraLives > 6; extraLives--);
					limit = (limit - attempts) + extraLives;
					extraLivesDue = false;
				}
				if(wordSolved)
					startRound();
				return;
			case 45:
				// Letter-count bonus screen: no extra lives, and an empty mark in each of the
				// limit slots.
				extraLives = 0;
				livesRemaining = limit;
				missedLetters = null;
				missedLetters = new char[livesRemaining];
				for(int i = 0; i < missedLetters.length; i++)
					missedLetters[i] = 'a';
				return;
			case 29:
				// Entering play clears the shown guess.
				enteredText = "";
				return;
			case 39:
				// The win screen resets recordChecked so the next game over checks the trial
				// record once more.
				recordChecked = false;
				if(soundOn)
					playSong(guessedSongId);
				return;
			case 38:
			case 37:
				// Game over cancels pending extra tries.
				extraLivesDue = false;
				if(soundOn)
					playSong(gameOverSongId);
				return;
			case 36:
				if(soundOn)
					playSong(repeatedSongId);
				return;
			case 33:
			case 32:
				if(soundOn)
					playSong(errorSongId);
				return;
			case 31:
				if(soundOn)
					playSong(guessedLetterSongId);
				return;
			case 28:
				if(soundOn)
					playSong(monitorSongId);
				return;
			case 20:
				if(soundOn)
					playSong(introSongId);
				return;
		}
	}
    
    /**
     * Switches the top-level state. The time becomes lastKeyTime, so a held key cannot scroll
     * within 300 ms of arriving. Play loads game assets and sets up the current screen, and
     * difficulty 1 shows the full remaining limit on the clock; menus and pause load menu images
     * and build the current screen's items.
     */
    public final void enterState(byte state, long delta) {
		screenState = state;
		lastKeyTime = delta;
		if(screenState == 4) {
			enteredText = "";
			loadGameAssets();
			setupGameScreen();
			if(difficulty == 1) {
				clockTime = timeLimit;
				return;
			}
		} else if(screenState == 2 || screenState == 5) {
			loadMenuAssets();
			setupMenu();
		}
	}

    /**
     * Draws only what the current screen needs, driven by dirty and the part flags that setupMenu
     * and setupGameScreen set; many branches clear their flag afterwards so later paints skip that
     * part. Paints are requested by flushRepaint after each pass with updates, so they see the
     * state the updates left.
     */
    public final void paint(Graphics graphics) {
        if (!this.running) {
            return;
        }
        // An overlay screen, while set, replaces all normal drawing.
        if (this.currentScreen != null) {
            this.currentScreen.draw(graphics);
            return;
        }
        switch (screenState) {
            case 0:
                if (this.dirty) {
                    drawIntro(graphics);
                    return;
                }
                return;
            // Loading bar: each paint fills one more step. Example: loadSteps 10 and progressStep
            // 5 give 5 * 60 / 10 + 1 = 31 px inside the 64 px frame.
            case 1:
                if (this.dirty) {
                    resetClip(graphics);
                    // loading progress bar
                    graphics.setColor(65535);
                    graphics.drawRect(32, 145, 64, 6);
                    if (loadSteps > 0) {
                        graphics.setColor(16763904);
                        this.barWidth = (this.progressStep * 60) / loadSteps + 1;
                        graphics.fillRect(34, 147, this.barWidth, 3);
                        this.progressStep = (byte) (this.progressStep + 1);
                        if (this.progressStep > loadSteps) {
                            this.progressStep = loadSteps;
                        }
                    } else {
                        this.progressStep = 0;
                    }
                    // A full bar resets its count so the next loading run starts empty.
                    if (this.progressStep == loadSteps && this.progressStep != 0) {
                        this.progressStep = 0;
                        return;
                    }
                    return;
                }
                return;
            case 2:
            case 5:
                // Statistics overlay, available only with cheats on and drawn on every menu paint.
                if (this.showStats && cheated) {
                    resetClip(graphics);
                    graphics.setColor(-16777216);
                    graphics.fillRect(0, 10, 128, 160);
                    smallFont.drawText(graphics, this.statsText, 0, 10, 128, 150, Graphics.TOP | Graphics.LEFT);
                }
                switch (screenState2) {
                    // Splash: drawn once per dirty flag, with labels[65] centred on the bottom
                    // banner.
                    case 2:
                        if (this.dirty) {
                            drawMenuBackground(graphics);
                            drawBottomBanner(graphics);
                            resetClip(graphics);
                            smallFont.drawText(graphics, labels[65], 0, 160 - this.bannerHeight, 128, this.bannerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            this.dirty = false;
                            return;
                        }
                        return;
                    default:
                        // Other menus repaint their items only when needsRedraw is set; screens
                        // without a header get the logo title on every paint.
                        if (this.needsRedraw) {
                            paintMenu(graphics);
                            this.needsRedraw = false;
                        }
                        if (!this.hasHeader) {
                            drawMenuTitle(graphics);
                            return;
                        }
                        return;
                }
            case 3:
                resetClip(graphics);
                // Loading: the screen is cleared to black only before the first step, so earlier
                // bar steps stay visible.
                if (this.progressStep <= 0) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 128, 160);
                }
                // loading progress bar
                graphics.setColor(65535);
                graphics.drawRect(32, 145, 64, 6);
                if (loadSteps > 0) {
                    graphics.setColor(16763904);
                    this.barWidth = (this.progressStep * 60) / loadSteps + 1;
                    graphics.fillRect(34, 147, this.barWidth, 3);
                    this.progressStep = (byte) (this.progressStep + 1);
                    if (this.progressStep > loadSteps) {
                        this.progressStep = loadSteps;
                    }
                } else {
                    this.progressStep = 0;
                }
                if (this.progressStep == loadSteps && this.progressStep != 0) {
                    this.progressStep = 0;
                    return;
                }
                return;
            case 4:
                switch (screenState2) {
                    // Intro 20: the background is drawn shifted left by its overhang, where the
                    // pan on screen 21 begins.
                    case 20:
                        if (this.dirty) {
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                                graphics.drawImage(gameBackground, -backgroundOverhang, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                drawGrid(graphics, -backgroundOverhang);
                                this.redrawFigure = false;
                            }
                            if (this.dirty || this.redrawBars) {
                                drawLeftKey(graphics);
                                this.redrawBars = false;
                            }
                            if (this.dirty || this.redrawSoftKeys) {
                                drawSoftKeys(graphics);
                                this.redrawSoftKeys = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                                this.redrawSlots = false;
                            }
                            this.dirty = false;
                            return;
                        }
                        return;
                    case 21:
                        if (this.dirty) {
                            // Intro 21: backgroundX, which updateGame moves from minus the
                            // overhang to 0 over 1.5 s, pans the wider background into place.
                            graphics.drawImage(gameBackground, this.backgroundX, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            drawGrid(graphics, this.backgroundX);
                            if (this.dirty || this.redrawBars) {
                                drawLeftKey(graphics);
                                this.redrawBars = false;
                            }
                            if (this.dirty || this.redrawSoftKeys) {
                                drawSoftKeys(graphics);
                                this.redrawSoftKeys = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                                return;
                            }
                        }
                        return;
                    case 22:
                        if (this.dirty) {
                            if (this.dirty || this.redrawBars) {
                                drawLeftKey(graphics);
                                this.redrawBars = false;
                            }
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                                graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                drawGrid(graphics, 0);
                            }
                            if (this.dirty || this.redrawSoftKeys) {
                                drawSoftKeys(graphics);
                                this.redrawSoftKeys = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                                this.redrawSlots = false;
                            }
                            resetClip(graphics);
                            // Intro 22: the man at manX, which updateGame slides in from off the
                            // left edge.
                            manSprite.drawFrame(graphics, 0, this.manX, this.manY, Sprite.TRANS_NONE);
                            if (this.fading) {
                                drawCLabel(graphics);
                                return;
                            }
                        }
                        return;
                    case 23:
                        if (this.dirty) {
                            if (this.dirty || this.redrawBars) {
                                drawLeftKey(graphics);
                                this.redrawBars = false;
                            }
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                                graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                drawGrid(graphics, 0);
                                this.redrawFigure = false;
                            }
                            if (this.dirty || this.redrawSoftKeys) {
                                drawSoftKeys(graphics);
                                this.redrawSoftKeys = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                                this.redrawGallows = false;
                            }
                            resetClip(graphics);
                            manSprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.manX, this.manY, Sprite.TRANS_NONE, true);
                            if (this.fading) {
                                drawCLabel(graphics);
                            }
                            // The bubble is laid out once per screen entry, since setupGameScreen
                            // clears bubbleReady. Its margin is a quarter of the man's width on
                            // each side: a 40 px man gives x 10 and width 108.
                            if (!this.bubbleReady) {
                                int x = (this.manWidth >> 1) >> 1;
                                int y = (160 - this.manHeight) - 2;
                                layoutBubble(labels[18], x, y + 2, 128 - (x << 1), y + 2);
                                this.bubbleReady = true;
                            }
                            if (this.dirty || this.redrawBubble) {
                                drawBubble(graphics, true);
                                if (this.bubbleTextTop == this.bubbleY + (smallFont.lineGap >> 1)) {
                                    this.redrawBubble = false;
                                    return;
                                }
                            }
                        }
                        return;
                    case 24:
                        if (this.dirty) {
                            if (this.dirty || this.redrawBars) {
                                drawLeftKey(graphics);
                                this.redrawBars = false;
                            }
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                                graphics.drawImage(gameBackground, this.backgroundX, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                drawGrid(graphics, 0);
                                this.redrawFigure = false;
                            }
                            if (this.dirty || this.redrawSoftKeys) {
                                drawSoftKeys(graphics);
                                this.redrawSoftKeys = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                                this.redrawGallows = false;
                            }
                            resetClip(graphics);
                            manSprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.manX, this.manY, Sprite.TRANS_NONE, true);
                            if (this.fading) {
                                drawCLabel(graphics);
                            }
                            if (!this.bubbleReady) {
                                int x;
                                int y;
                                // The second explanation depends on the mode: labels[20] for
                                // difficulty 2, labels[19] for difficulty 1.
                                if (difficulty == 2) {
                                    x = (this.manWidth >> 1) >> 1;
                                    y = (160 - this.manHeight) - 2;
                                    layoutBubble(labels[20], x, y + 2, 128 - (x << 1), y + 2);
                                } else if (difficulty == 1) {
                                    x = (this.manWidth >> 1) >> 1;
                                    y = (160 - this.manHeight) - 2;
                                    layoutBubble(labels[19], x, y + 2, 128 - (x << 1), y + 2);
                                }
                                this.bubbleReady = true;
                            }
                            if (this.dirty || this.redrawBubble) {
                                drawBubble(graphics, true);
                                this.redrawBubble = false;
                                return;
                            }
                        }
                        return;
                    case 25:
                        if (this.dirty) {
                            if (this.dirty || this.redrawBars) {
                                drawLeftKey(graphics);
                                this.redrawBars = false;
                            }
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                                graphics.drawImage(gameBackground, this.backgroundX, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                drawGrid(graphics, 0);
                            }
                            if (this.dirty || this.redrawSoftKeys) {
                                drawSoftKeys(graphics);
                            }
                            if (this.redrawGallows) {
                                drawBoardLines(graphics);
                            }
                            resetClip(graphics);
                            // Intro 25: the man leaves to the left as updateGame moves manX back
                            // to minus his width.
                            manSprite.drawFrame(graphics, 0, this.manX, this.manY, Sprite.TRANS_NONE);
                            if (this.fading) {
                                drawCLabel(graphics);
                                return;
                            }
                        }
                        return;
                    case 26:
                        if (this.dirty) {
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                                graphics.drawImage(gameBackground, this.backgroundX, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                drawGrid(graphics, 0);
                            }
                            if (this.dirty || this.redrawSoftKeys) {
                                drawSoftKeys(graphics);
                                this.redrawSoftKeys = false;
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
                                graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                                graphics.drawImage(gameBackground, this.backgroundX, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                drawGrid(graphics, 0);
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                            }
                            if (this.dirty || this.redrawSlots) {
                                // Miss slots are redrawn for the whole limit while the column
                                // slides in.
                                for (int i = 0; i < this.limit; i++) {
                                    drawMissSlot(graphics, i);
                                }
                            }
                            if (this.dirty || this.redrawClock) {
                                // The clock box is sized for the widest text, 99:99, so a shorter
                                // time leaves no stale pixels; the time goes over two filled
                                // rectangles, and the clock icon animation is redrawn over a patch
                                // of background clipped to the icon.
                                int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                                byte timerHeight = standardFont.height;
                                graphics.setColor(16367375);
                                graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                                graphics.setColor(10292245);
                                graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                                String timeText = formatTime(this.clockTime);
                                standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                                graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                                graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                                this.redrawClock = false;
                            }
                            if (this.dirty || this.redrawSoftKeys) {
                                drawSoftKeys(graphics);
                            }
                            resetClip(graphics);
                            girlSprite.drawFrame(graphics, 0, this.girlX, this.girlY, Sprite.TRANS_NONE);
                            if (this.dirty || this.redrawBars) {
                                drawAnimatedBanner(graphics);
                                // The category name is drawn only while blink is on, so it flashes
                                // during the reveal.
                                if (this.dirty && this.blink) {
                                    resetClip(graphics);
                                    smallFont.drawText(graphics, categoryNames[this.category], 0, 2, 128, smallFont.height, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                if (this.dirty && this.redrawWord) {
                                    for (int i = 0; i < this.wordLines.length; i++) {
                                        for (int pos = this.wordLines[i][0]; pos <= this.wordLines[i][1]; pos++) {
                                            if (this.wordText.charAt(pos) != ' ') {
                                                resetClip(graphics);
                                                // Each word box plays its opening animation at
                                                // animTime and falls back to the plain box once the
                                                // animation reports -1.
                                                if (drawLetterFrameTimed(graphics, false, false, false, false, this.boardLayout[pos][0], this.boardLayout[pos][1], false) == -1) {
                                                    drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                                }
                                                if (letterSprite.playAnimation(graphics, 0, this.animTime, this.boardLayout[pos][0], this.boardLayout[pos][1], Sprite.TRANS_NONE, false) == -1) {
                                                    letterSprite.drawFrame(graphics, 5, this.boardLayout[pos][0], this.boardLayout[pos][1], Sprite.TRANS_NONE);
                                                }
                                            }
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                        return;
                    // Intro 28: a one-second background animation with the board, keys, entry,
                    // slots and clock drawn over it.
                    case 28:
                        if (this.dirty) {
                            graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                            graphics.drawImage(gameBackground, this.backgroundX, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            resetClip(graphics);
                            backgroundSprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, 21, this.topBannerHeight + 30, Sprite.TRANS_NONE, false);
                            drawGrid(graphics, 0);
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                            }
                            if (this.dirty || this.redrawSoftKeys) {
                                drawSoftKeys(graphics);
                                this.redrawSoftKeys = false;
                            }
                            if (this.dirty || this.redrawEntry) {
                                drawEntry(graphics, this.enteredText);
                                drawPauseKey(graphics);
                                this.redrawEntry = false;
                            }
                            if (this.dirty || this.redrawSlots) {
                                for (int i = 0; i < this.limit; i++) {
                                    drawMissSlot(graphics, i);
                                }
                            }
                            if (this.dirty || this.redrawClock) {
                                int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                                byte timerHeight = standardFont.height;
                                graphics.setColor(16367375);
                                graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                                graphics.setColor(10292245);
                                graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                                String timeText = formatTime(this.clockTime);
                                standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                                graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                                graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                                return;
                            }
                        }
                        return;
                    case 29:
                        // dirty is forced on, so play repaints the whole board on every paint; the
                        // flags below add the latest hit, the latest miss and the clock.
                        this.dirty = true;
                        if (this.dirty || this.redrawWord) {
                            drawLeftKey(graphics);
                            for (int i = 0; i < this.wordLines.length; i++) {
                                for (int pos = this.wordLines[i][0]; pos <= this.wordLines[i][1]; pos++) {
                                    // Spaces, apostrophes and hyphens get no box; positions
                                    // flagged shown in boardLayout get their letter.
                                    if (!(this.wordText.charAt(pos) == ' ' || this.wordText.charAt(pos) == '\'' || this.wordText.charAt(pos) == '-')) {
                                        resetClip(graphics);
                                        drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                    }
                                    if (this.boardLayout[pos][2] == 1) {
                                        drawLetterAt(graphics, pos);
                                    }
                                }
                            }
                            resetClip(graphics);
                            smallFont.drawText(graphics, categoryNames[this.category], 0, 2, 128, smallFont.height, Graphics.HCENTER | Graphics.VCENTER);
                            this.redrawWord = false;
                        }
                        if (this.redrawFigure) {
                            graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            // The stickman frame counts misses as if the limit were six: attempts
                            // + (6 - limit). Limit 6 with 2 misses gives frame 2; limit 4 with 1
                            // miss gives frame 3, so fewer allowed misses start the figure further
                            // along.
                            stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                            drawGrid(graphics, 0);
                            drawBoardLines(graphics);
                            this.redrawFigure = false;
                        } else {
                            graphics.setClip(16, this.topBannerHeight + 3, 128, 160);
                            resetClip(graphics);
                            stickmanSprite.drawFrame(graphics, 0, this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                            stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                            drawGrid(graphics, 0);
                            drawBoardLines(graphics);
                        }
                        if (this.redrawGallows) {
                            drawBoardLines(graphics);
                            this.redrawGallows = false;
                        }
                        if (this.redrawSoftKeys) {
                            drawSoftKeys(graphics);
                            this.redrawSoftKeys = false;
                        }
                        if (this.redrawEntry) {
                            drawEntry(graphics, this.enteredText);
                            drawPauseKey(graphics);
                        }
                        if (this.redrawSlots) {
                            for (int i = 0; i < this.limit; i++) {
                                drawMissSlot(graphics, i);
                            }
                            this.redrawSlots = false;
                        }
                        if (this.letterHit) {
                            for (int i = 0; i < this.newLetters.length; i++) {
                                if (this.newLetters[i] == 1) {
                                    drawLetterAt(graphics, i);
                                }
                            }
                            this.letterHit = false;
                        }
                        if (this.missAdded) {
                            // The newest miss sits in slot attempts - 1, the one guessLetter just
                            // filled.
                            drawMissSlot(graphics, this.attempts - 1);
                            this.missAdded = false;
                        }
                        if (this.redrawClock) {
                            int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = standardFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.clockTime);
                            standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                        }
                        this.dirty = false;
                        return;
                    // Screen 31 after a hit: the first paint redraws everything, later paints
                    // replay only the newly revealed boxes and write each letter once its box
                    // animation reports -1.
                    case 31:
                        if (this.dirty) {
                            drawLeftKey(graphics);
                            resetClip(graphics);
                            smallFont.drawText(graphics, categoryNames[this.category], 0, 2, 128, smallFont.height, Graphics.HCENTER | Graphics.VCENTER);
                            for (int pass = 0; pass < this.boardLayout.length; pass++) {
                                for (int r = 0; r < this.wordLines.length; r++) {
                                    for (int pos = this.wordLines[r][0]; pos <= this.wordLines[r][1]; pos++) {
                                        if (!(this.wordText.charAt(pos) == ' ' || this.wordText.charAt(pos) == '\'' || this.wordText.charAt(pos) == '-')) {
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
                                graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                                stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                                drawGrid(graphics, 0);
                                drawBoardLines(graphics);
                                this.redrawFigure = false;
                            } else {
                                graphics.setClip(16, this.topBannerHeight + 3, 128, 160);
                                resetClip(graphics);
                                stickmanSprite.drawFrame(graphics, 0, this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                                stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                                drawGrid(graphics, 0);
                                drawBoardLines(graphics);
                            }
                            drawBoardLines(graphics);
                            drawSoftKeys(graphics);
                            drawEntry(graphics, this.enteredText);
                            drawPauseKey(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawMissSlot(graphics, i);
                            }
                            for (int i = 0; i < this.newLetters.length; i++) {
                                if (this.newLetters[i] == 1) {
                                    drawLetterAt(graphics, i);
                                }
                            }
                            int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = standardFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.clockTime);
                            standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                            return;
                        }
                        for (int i = 0; i < this.newLetters.length; i++) {
                            if (this.newLetters[i] == 1) {
                                resetClip(graphics);
                                graphics.setColor(0);
                                // Clears the 6 by 10 interior of the box before the animation
                                // frame, the same area drawLetterAt writes into.
                                graphics.fillRect(this.boardLayout[i][0] + 1, this.boardLayout[i][1] + 1, 6, 10);
                                if (drawLetterFrameTimed(graphics, false, false, false, false, this.boardLayout[i][0], this.boardLayout[i][1], false) == -1) {
                                    drawLetterAt(graphics, i);
                                }
                            }
                        }
                        return;
                    case 32:
                        if (this.dirty) {
                            graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            drawBoardLines(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawMissSlot(graphics, i);
                            }
                            // Miss slots are 16 px apart from y 52, so with 3 misses the newest is
                            // at 52 + 2 * 16 = 84, the place drawMissSlot uses.
                            int slotY = 52 + (this.attempts - 1) * 16;
                            stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                            drawGrid(graphics, 0);
                            if (drawLetterFrameTimed(graphics, false, false, false, false, 4, slotY, true) == -1
                                    && this.missedLetters[this.attempts - 1] != 'a') {
                                resetClip(graphics);
                                standardFont.drawText(graphics, String.valueOf(this.missedLetters[this.attempts - 1]), 5, slotY + 1, 6, 10, Graphics.HCENTER | Graphics.VCENTER);
                            }
                            drawGrid(graphics, 0);
                            drawSoftKeys(graphics);
                            drawEntry(graphics, this.enteredText);
                            int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = standardFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.clockTime);
                            standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                            resetClip(graphics);
                            girlSprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.girlX, this.girlY, Sprite.TRANS_NONE, true);
                            if (!this.bubbleReady) {
                                int x = ((this.manWidth >> 1) >> 1) + 10;
                                int y = ((160 - this.manHeight) - 2) + 40;
                                // The message index grows with the misses counted against six:
                                // labels[33] for the first miss at limit 6, labels[34] for the
                                // first miss at limit 5 or the second at limit 6.
                                layoutBubble(labels[33 + (6 - this.limit) + this.attempts - 1], x, y, (128 - x) - this.girlWidth, y + 2);
                                this.bubbleReady = true;
                            }
                            drawBubble(graphics, false);
                            return;
                        }
                        return;
                    case 33:
                    case 35: {
                        // Screens 33 and 35 redraw the board on every paint while the man and girl
                        // swap places.
                        if (this.dirty || this.redrawBars) {
                            drawLeftKey(graphics);
                            resetClip(graphics);
                            smallFont.drawText(graphics, categoryNames[this.category], 0, 2, 128, smallFont.height, Graphics.HCENTER | Graphics.VCENTER);
                            for (int pass = 0; pass < this.boardLayout.length; pass++) {
                                for (int r = 0; r < this.wordLines.length; r++) {
                                    for (int pos = this.wordLines[r][0]; pos <= this.wordLines[r][1]; pos++) {
                                        if (!(this.wordText.charAt(pos) == ' ' || this.wordText.charAt(pos) == '\'' || this.wordText.charAt(pos) == '-')) {
                                            resetClip(graphics);
                                            drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                        }
                                        if (this.boardLayout[pos][2] == 1) {
                                            drawLetterAt(graphics, pos);
                                        }
                                    }
                                }
                            }
                            this.redrawBars = false;
                        }
                        graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                        graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                        drawBoardLines(graphics);
                        for (int i = 0; i < this.limit; i++) {
                            drawMissSlot(graphics, i);
                        }
                        stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                        drawGrid(graphics, 0);
                        drawSoftKeys(graphics);
                        drawEntry(graphics, this.enteredText);
                        int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                        byte timerHeight = standardFont.height;
                        graphics.setColor(16367375);
                        graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                        graphics.setColor(10292245);
                        graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                        String timeText = formatTime(this.clockTime);
                        standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                        graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                        graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                        menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                        resetClip(graphics);
                        manSprite.drawFrame(graphics, 0, this.manX, this.manY, Sprite.TRANS_NONE);
                        if (this.fading) {
                            drawCLabel(graphics);
                        }
                        girlSprite.drawFrame(graphics, 0, this.girlX, this.girlY, Sprite.TRANS_NONE);
                        this.dirty = false;
                        return;
                    }
                    case 34:
                        if (this.dirty) {
                            graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            drawBoardLines(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawMissSlot(graphics, i);
                            }
                            int slotY = 52 + (this.attempts - 1) * 16;
                            stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                            drawGrid(graphics, 0);
                            if (drawLetterFrameTimed(graphics, false, false, false, false, 4, slotY, true) == -1
                                    && this.missedLetters[this.attempts - 1] != 'a') {
                                resetClip(graphics);
                                standardFont.drawText(graphics, String.valueOf(this.missedLetters[this.attempts - 1]), 5, slotY + 1, 6, 11, Graphics.HCENTER | Graphics.VCENTER);
                            }
                            drawGrid(graphics, 0);
                            drawSoftKeys(graphics);
                            drawEntry(graphics, this.enteredText);
                            int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = standardFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.clockTime);
                            standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                            resetClip(graphics);
                            manSprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.manX, this.manY, Sprite.TRANS_NONE, true);
                            if (this.fading) {
                                drawCLabel(graphics);
                            }
                            if (!this.bubbleReady) {
                                int x = (this.manWidth >> 1) >> 1;
                                int y = (160 - this.manHeight) - 2;
                                // Screen 34 shows the same miss message as screen 32, now in the
                                // man's bubble.
                                layoutBubble(labels[33 + (6 - this.limit) + this.attempts - 1], x, y + 2, 128 - (x << 1), y + 2);
                                this.bubbleReady = true;
                            }
                            drawBubble(graphics, true);
                            return;
                        }
                        return;
                    case 36:
                        if (this.dirty) {
                            int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = standardFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.clockTime);
                            standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                            if (this.dirty || this.redrawEntry) {
                                drawSoftKeys(graphics);
                                drawEntry(graphics, this.enteredText);
                                this.redrawEntry = false;
                            }
                            if (!this.bubbleReady) {
                                // Repeated letter: one of two texts, labels[31] or labels[32],
                                // picked at random once per entry.
                                int pick = randomInt(0, 1);
                                int x = ((this.manWidth >> 1) >> 1) + 10;
                                int y = ((160 - this.manHeight) - 2) + 40;
                                layoutBubble(labels[31 + pick], x, y + 2, (128 - x) - this.girlWidth, 160);
                                this.bubbleReady = true;
                            }
                            drawBubble(graphics, false);
                            return;
                        }
                        return;
                    case 37:
                    case 38:
                        if (this.dirty) {
                            // Game over: the whole word is shown, then background animation 1
                            // plays; when it reports -1 redrawFigure is cleared and the caption
                            // labels[22] is written over the grid.
                            String caption = labels[22];
                            if (this.dirty || this.redrawWord) {
                                drawLeftKey(graphics);
                                for (int i = 0; i < this.wordLines.length; i++) {
                                    for (int pos = this.wordLines[i][0]; pos <= this.wordLines[i][1]; pos++) {
                                        if (!(this.wordText.charAt(pos) == ' ' || this.wordText.charAt(pos) == '\'' || this.wordText.charAt(pos) == '-')) {
                                            resetClip(graphics);
                                            drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                        }
                                        drawLetterAt(graphics, pos);
                                        this.redrawWord = false;
                                    }
                                    resetClip(graphics);
                                    smallFont.drawText(graphics, categoryNames[this.category], 0, 2, 128, smallFont.height, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                this.dirty = false;
                            }
                            if (this.dirty || this.redrawFigure) {
                                graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                                graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                resetClip(graphics);
                                int frame = backgroundSprite.playAnimation(graphics, 1, this.currentTime - this.baseTime, 21, this.topBannerHeight + 30, Sprite.TRANS_NONE, false);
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
                                smallFont.drawText(graphics, caption, 22, this.topBannerHeight + 29 + 3, 53, 44, Graphics.HCENTER | Graphics.VCENTER);
                                this.redrawCaption = false;
                            }
                            if (this.dirty || this.redrawGallows) {
                                drawBoardLines(graphics);
                            }
                            if (this.dirty || this.redrawSoftKeys) {
                                drawSoftKeys(graphics);
                                this.redrawSoftKeys = false;
                            }
                            if (this.dirty || this.redrawSlots) {
                                for (int i = 0; i < this.limit; i++) {
                                    drawMissSlot(graphics, i);
                                }
                            }
                            if (this.dirty || this.redrawClock) {
                                int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                                byte timerHeight = standardFont.height;
                                graphics.setColor(16367375);
                                graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                                graphics.setColor(10292245);
                                graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                                String timeText = formatTime(this.clockTime);
                                standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                                graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                                graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                            }
                            return;
                        }
                        return;
                    // Screen 39: the man walks in while the girl leaves, over the full board.
                    case 39:
                        if (this.dirty) {
                            graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            drawBoardLines(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawMissSlot(graphics, i);
                            }
                            stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                            drawGrid(graphics, 0);
                            drawSoftKeys(graphics);
                            drawEntry(graphics, this.enteredText);
                            int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = standardFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.clockTime);
                            standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                            resetClip(graphics);
                            manSprite.drawFrame(graphics, 0, this.manX, this.manY, Sprite.TRANS_NONE);
                            if (this.fading) {
                                drawCLabel(graphics);
                            }
                            girlSprite.drawFrame(graphics, 0, this.girlX, this.girlY, Sprite.TRANS_NONE);
                            return;
                        }
                        return;
                    case 40:
                        if (this.dirty) {
                            graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            drawBoardLines(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawMissSlot(graphics, i);
                            }
                            stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                            drawGrid(graphics, 0);
                            drawSoftKeys(graphics);
                            drawEntry(graphics, this.enteredText);
                            int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = standardFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.clockTime);
                            standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                            resetClip(graphics);
                            manSprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.manX, this.manY, Sprite.TRANS_NONE, true);
                            if (this.fading) {
                                drawCLabel(graphics);
                            }
                            if (!this.bubbleReady) {
                                int x = (this.manWidth >> 1) >> 1;
                                int y = (160 - this.manHeight) - 2;
                                String message;
                                // A word solved without a miss in difficulty 2 gets labels[62];
                                // every other win gets labels[45].
                                if (difficulty == 2 && this.attempts == 0) {
                                    message = labels[62];
                                } else {
                                    message = labels[45];
                                }
                                layoutBubble(message, x, y + 2, 128 - (x << 1), y + 2);
                                this.bubbleReady = true;
                            }
                            drawBubble(graphics, true);
                            girlSprite.drawFrame(graphics, 0, this.girlX, this.girlY, Sprite.TRANS_NONE);
                            drawPauseKey(graphics);
                            return;
                        }
                        return;
                    case 41: {
                        if (this.dirty || this.redrawBars) {
                            drawLeftKey(graphics);
                            resetClip(graphics);
                            smallFont.drawText(graphics, categoryNames[this.category], 0, 2, 128, smallFont.height, Graphics.HCENTER | Graphics.VCENTER);
                            for (int pass = 0; pass < this.boardLayout.length; pass++) {
                                for (int r = 0; r < this.wordLines.length; r++) {
                                    for (int pos = this.wordLines[r][0]; pos <= this.wordLines[r][1]; pos++) {
                                        if (!(this.wordText.charAt(pos) == ' ' || this.wordText.charAt(pos) == '\'' || this.wordText.charAt(pos) == '-')) {
                                            resetClip(graphics);
                                            drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                        }
                                        if (this.boardLayout[pos][2] == 1) {
                                            drawLetterAt(graphics, pos);
                                        }
                                    }
                                }
                            }
                            this.redrawBars = false;
                        }
                        graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                        graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                        drawBoardLines(graphics);
                        for (int i = 0; i < this.limit; i++) {
                            drawMissSlot(graphics, i);
                        }
                        stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                        drawGrid(graphics, 0);
                        drawSoftKeys(graphics);
                        drawEntry(graphics, this.enteredText);
                        int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                        byte timerHeight = standardFont.height;
                        graphics.setColor(16367375);
                        graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                        graphics.setColor(10292245);
                        graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                        String timeText = formatTime(this.clockTime);
                        standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                        graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                        graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                        menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                        manSprite.drawFrame(graphics, 0, this.manX, this.manY, Sprite.TRANS_NONE);
                        if (this.fading) {
                            drawCLabel(graphics);
                        }
                        girlSprite.drawFrame(graphics, 0, this.girlX, this.girlY, Sprite.TRANS_NONE);
                        this.dirty = false;
                        return;
                    }
                    case 42:
                        if (this.dirty) {
                            graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            drawBoardLines(graphics);
                            // Miss count-down: slots up to livesRemaining are drawn, and once
                            // background animation 1 has finished the loop below empties them one
                            // by one.
                            for (int i = 0; i <= this.livesRemaining; i++) {
                                drawMissSlot(graphics, i);
                            }
                            // With no misses bonusStep equals attempts (0) at once and is pushed
                            // past it, so the count-down ends immediately.
                            if (this.bonusStep == this.attempts) {
                                this.bonusStep++;
                            }
                            resetClip(graphics);
                            int currentTick = backgroundSprite.playAnimation(graphics, 1, this.currentTime - this.baseTime, 0, this.topBannerHeight, Sprite.TRANS_NONE, false);
                            drawGrid(graphics, 0);
                            if (currentTick == -1) {
                                if (!this.bonusTimerStarted) {
                                    this.bonusStepTime = this.currentTime;
                                    this.bonusTimerStarted = true;
                                }
                                for (int i = 0; i < this.attempts && currentTick == -1; i++) {
                                    if (this.bonusStep == i) {
                                        if (this.bonusStep < this.attempts) {
                                            resetClip(graphics);
                                            // Slots animate from the bottom up at 52 + (limit - 1)
                                            // * 16 - i * 16, with labels[46] X (attempts - i) over
                                            // the grid. Example: limit 6 and 3 misses give slots
                                            // at 132, 116 and 100 with X 3, X 2 and X 1.
                                            currentTick = letterSprite.playAnimation(graphics, 2, this.currentTime - this.bonusStepTime, 4, 52 + (this.limit - 1) * 16 - i * 16,
                                                    Sprite.TRANS_NONE, false);
                                        }
                                        if (currentTick != -1) {
                                            drawGrid(graphics, 0);
                                            resetClip(graphics);
                                            smallFont.drawText(graphics,
                                                    new StringBuffer().append(labels[46]).append(" X ")
                                                    .append(String.valueOf(this.attempts - i)).toString(), 22, this.topBannerHeight + 29 + 3, 53,
                                                    44, Graphics.HCENTER | Graphics.VCENTER);
                                        } else {
                                            // When a slot's animation ends, the next step is timed
                                            // from now and livesRemaining shrinks, but not below
                                            // limit - attempts - 1.
                                            this.bonusStep++;
                                            this.livesRemaining--;
                                            if (this.livesRemaining < this.limit - this.attempts - 1) {
                                                this.livesRemaining = this.limit - this.attempts - 1;
                                            }
                                            this.bonusStepTime = this.currentTime;
                                        }
                                    }
                                }
                                if (currentTick == -1 && this.bonusStep == this.attempts + 1) {
                                    // Extra lives: two, reduced while remaining plus extra would
                                    // reach six.
                                    this.extraLives = 2;
                                    while (this.livesRemaining + this.extraLives >= 6) {
                                        this.extraLives = this.extraLives - 1;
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
                            int currentTick = backgroundSprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, 0, this.topBannerHeight, Sprite.TRANS_NONE, false);
                            drawBoardLines(graphics);
                            for (int i = 0; i <= this.livesRemaining; i++) {
                                drawMissSlot(graphics, i);
                            }
                            drawGrid(graphics, 0);
                            if (currentTick == -1) {
                                if (this.redrawFigure) {
                                    graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                                    drawBoardLines(graphics);
                                    drawGrid(graphics, 0);
                                }
                                if (!this.bonusTimerStarted) {
                                    this.bonusStepTime = this.currentTime;
                                    this.bonusTimerStarted = true;
                                }
                                // Existing slots and those granted so far are drawn, then each
                                // extra slot animates in turn below them at 52 + (livesRemaining +
                                // 1 + step) * 16.
                                for (int i = 0; i <= this.livesRemaining + this.bonusStep; i++) {
                                    drawMissSlot(graphics, i);
                                }
                                int step = 0;
                                while (step < this.extraLives && currentTick == -1) {
                                    if (this.bonusStep == step) {
                                        resetClip(graphics);
                                        currentTick = letterSprite.playAnimation(graphics, 3, this.currentTime - this.bonusStepTime, 4, 52 + ((this.livesRemaining + 1) + step) * 16, Sprite.TRANS_NONE, false);
                                        stickmanSprite.drawFrame(graphics, this.extraLives, this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                                        drawGrid(graphics, 0);
                                        if (currentTick == -1 && this.bonusStep < this.extraLives) {
                                            this.bonusStep++;
                                            this.bonusStepTime = this.currentTime;
                                        }
                                    }
                                    step++;
                                }
                                if (currentTick == -1 && this.bonusStep == this.extraLives) {
                                    // After the last extra slot, words under 10 letters get the
                                    // letter-count bonus screen 45 first.
                                    setState(this.letterCount < 10 ? (byte) 45 : (byte) 46, this.currentTime);
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    case 44:
                        if (this.dirty) {
                            graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            drawBoardLines(graphics);
                            for (int i = 0; i <= this.livesRemaining + this.extraLives; i++) {
                                drawMissSlot(graphics, i);
                            }
                            drawGrid(graphics, 0);
                            resetClip(graphics);
                            // Screen 44 writes labels[59] over the grid with all slots including
                            // the extra ones.
                            smallFont.drawText(graphics, labels[59], 22, this.topBannerHeight + 29 + 3, 53, 44, Graphics.HCENTER | Graphics.VCENTER);
                            drawSoftKeys(graphics);
                            drawEntry(graphics, this.enteredText);
                            int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = standardFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.clockTime);
                            standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                            resetClip(graphics);
                            girlSprite.drawFrame(graphics, 0, this.girlX, this.girlY, Sprite.TRANS_NONE);
                            return;
                        }
                        return;
                    case 45:
                        if (this.dirty) {
                            resetClip(graphics);
                            drawLeftKey(graphics);
                            String message = "";
                            // Bonus message by word length: under 5 letters labels[61], 5 to 9
                            // labels[60], otherwise an empty string.
                            if (this.letterCount < 5) {
                                message = labels[61];
                            } else if (this.letterCount < 10) {
                                message = labels[60];
                            }
                            resetClip(graphics);
                            smallFont.drawText(graphics, message, 0, 0, 128, this.topBannerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            drawBoardLines(graphics);
                            for (int i = 0; i <= this.livesRemaining + this.extraLives; i++) {
                                drawMissSlot(graphics, i);
                            }
                            stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                            drawGrid(graphics, 0);
                            drawSoftKeys(graphics);
                            drawEntry(graphics, this.enteredText);
                            int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = standardFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.clockTime);
                            standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                            return;
                        }
                        return;
                    case 46:
                        if (this.dirty) {
                            graphics.setClip(0, this.topBannerHeight, 128, ((160 - this.topBannerHeight) - this.bannerHeight));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            drawBoardLines(graphics);
                            for (int i = 0; i < this.limit; i++) {
                                drawMissSlot(graphics, i);
                            }
                            stickmanSprite.drawFrame(graphics, this.attempts + (6 - this.limit), this.stickmanX, this.stickmanY, Sprite.TRANS_NONE);
                            drawGrid(graphics, 0);
                            drawSoftKeys(graphics);
                            drawEntry(graphics, this.enteredText);
                            int timerWidth = standardFont.charsWidth("99:99".toCharArray());
                            byte timerHeight = standardFont.height;
                            graphics.setColor(16367375);
                            graphics.fillRect(this.clockX + 1, this.clockY - 1, timerWidth + 6, timerHeight + 3);
                            graphics.setColor(10292245);
                            graphics.fillRect(this.clockX + 2, this.clockY, timerWidth + 4, timerHeight + 1);
                            String timeText = formatTime(this.clockTime);
                            standardFont.drawText(graphics, timeText, this.clockX + 4, this.clockY, standardFont.charsWidth(timeText.toCharArray()), timerHeight, Graphics.HCENTER | Graphics.VCENTER);
                            graphics.setClip(21, this.clockIconY, menuResources.frameWidth(8), menuResources.frameHeight(7));
                            graphics.drawImage(gameBackground, 0, this.topBannerHeight + 3, Graphics.TOP | Graphics.LEFT);
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.clockIconY, Sprite.TRANS_NONE, true);
                            resetClip(graphics);
                            girlSprite.drawFrame(graphics, 0, this.girlX, this.girlY, Sprite.TRANS_NONE);
                            if (this.dirty || this.redrawBars) {
                                drawAnimatedBanner(graphics);
                                if (this.blink) {
                                    resetClip(graphics);
                                    smallFont.drawText(graphics, categoryNames[this.category], 0, 2, 128, smallFont.height, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                // As on screen 27, the new word's boxes open with their animation
                                // while redrawWord is set.
                                if (this.dirty && this.redrawWord) {
                                    for (int i = 0; i < this.wordLines.length; i++) {
                                        for (int pos = this.wordLines[i][0]; pos <= this.wordLines[i][1]; pos++) {
                                            if (this.wordText.charAt(pos) != ' ') {
                                                resetClip(graphics);
                                                if (drawLetterFrameTimed(graphics, false, false, false, false, this.boardLayout[pos][0], this.boardLayout[pos][1], false) == -1) {
                                                    drawLetterFrame(graphics, true, true, true, true, this.boardLayout[pos][0], this.boardLayout[pos][1], false);
                                                }
                                                if (letterSprite.playAnimation(graphics, 0, this.animTime, this.boardLayout[pos][0], this.boardLayout[pos][1], Sprite.TRANS_NONE, false) == -1) {
                                                    letterSprite.drawFrame(graphics, 5, this.boardLayout[pos][0], this.boardLayout[pos][1], Sprite.TRANS_NONE);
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

	/**
	 * Draws the left soft-key label: the sprite button, or the first text
	 * label on screen 1.
	 */
	public final void drawLeftKey(Graphics g) {
		resetClip(g);
		if (screenState2 != 1) {
			// The 8 px left margin matches the 8 px right margin the cancel label keeps.
			menuResources.drawFrame(g, 1, 8, leftKeyY, Sprite.TRANS_NONE, Graphics.LEFT | Graphics.VCENTER);
		} else {
			smallFont.drawString(g, labels[0], 8, leftKeyY, Graphics.LEFT | Graphics.VCENTER);
		}
	}

	/**
	 * Back key: frame 2 right-aligned at x 120.
	 */
	private void drawBackKey(Graphics g) {
		resetClip(g);
		menuResources.drawFrame(g, 2, rightKeyX, rightKeyY, Sprite.TRANS_NONE, Graphics.RIGHT | Graphics.VCENTER);
	}

	/**
	 * Cancel key: frame 3, or on the sound prompt the text labels[1] placed 8 px from the right
	 * edge. The text position is computed on first use and cached: a 30 px label gives x 90.
	 */
	public final void drawCancelKey(Graphics g) {
		resetClip(g);
		if (screenState2 != 1) {
			menuResources.drawFrame(g, 3, rightKeyX, rightKeyY, Sprite.TRANS_NONE, Graphics.RIGHT | Graphics.VCENTER);
		} else {
			// Right-align the second label once its width is known
			if (cancelLabelX == 0 && labels != null) {
				cancelLabelX = 128 - smallFont.charsWidth(labels[1].toCharArray()) - 8;
			}
			smallFont.drawString(g, labels[1], cancelLabelX, rightLabelY, Graphics.LEFT | Graphics.VCENTER);
		}
	}

	/**
	 * Draws the "C" label with the small font.
	 */
	public final void drawCLabel(Graphics g) {
		resetClip(g);
		smallFont.drawString(g, "C", cLabelX, rightLabelY, Graphics.RIGHT | Graphics.VCENTER);
	}

	/**
	 * Pause key: frame 0 centred on x 120 in the bottom banner.
	 */
	private void drawPauseKey(Graphics g) {
		resetClip(g);
		menuResources.drawFrame(g, 0, pauseKeyX, pauseKeyY, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Redraws the bottom banner, then the left key and at most one right key, chosen in the order
	 * back, cancel, pause.
	 */
	private void drawSoftKeys(Graphics g) {
		resetClip(g);
		drawBottomBanner(g);
		if (showLeftKey || showCancelKey || showBackKey || showPauseKey) {
			if (showLeftKey) {
				drawLeftKey(g);
			}

			if (showBackKey) {
				drawBackKey(g);
			} else if (showCancelKey) {
				drawCancelKey(g);
			} else if (showPauseKey) {
				drawPauseKey(g);
			}
		}
	}

 /**
  * Full-screen clip; drawing helpers call it first because earlier steps leave narrower clips set.
  */
 public static void resetClip(Graphics g) {
		g.setClip(0, 0, 128, 160);
	}

		/**
		 * serviceRepaints blocks until the requested paint has run, so calling this between
		 * resource loads shows each loading-bar step before the next load begins.
		 */
		public final void flushRepaint() {
			repaint();
			serviceRepaints();
		}

 /**
  * Draws copies of the image from x 0 until 128 px are covered; an image of zero width would never
  * advance x.
  */
 private static void tileBackground(Graphics g, Image img) {
		int x = 0;
		while (x < 128) {
			g.drawImage(img, x, 0, Graphics.TOP | Graphics.LEFT);
			x += img.getWidth();
		}
	}

	/**
	 * Tiles the menu banner image across the top and centres the logo in the logoHeight area.
	 */
	public final void drawMenuTitle(Graphics g) {
		tileBackground(g, bannerImage);
		resetClip(g);
		g.drawImage(logoImage, 64, (logoHeight >> 1), Graphics.VCENTER | Graphics.HCENTER);
	}

	/**
	 * Clears the screen behind the current screen's content
	 * @param g Graphics object to draw to
	 */
	public final void drawMenuBackground(Graphics g) {
		resetClip(g);
		// The splash shows the full background image; other menus are cleared to black or, with
		// fading set, only the band between title and bottom banner is filled.
		if (screenState2 == 2) {
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
		if (!fading) {
			g.setColor(0);
			g.fillRect(0, 0, 128, 160);
			} else {
			resetClip(g);
			// Fill the area between the title and the bottom banner
			g.setColor(0xa4065b);
			// With a 30 px logo and a 20 px banner this fills y 31 to 138, 108 px.
			g.fillRect(0, logoHeight + 1, 128, 160 - bannerHeight - logoHeight - 2);
			}
		}
	}
	/**
	 * Draws divider lines (orange and cyan) below the title area and above
	 * the bottom banner.
	 */
	public final void drawDividers(Graphics g) {
		resetClip(g);
		// With logoHeight 30 and a 20 px banner the lines fall at 30 and 32 at the top and 139 and
		// 137 above the banner.
		int topY    = logoHeight;
		int bubbleTextY = 160 - bannerHeight;

		// Orange lines on the boundaries
		g.setColor(0xffcc00);
		g.drawLine(0, topY, 128, topY);
		g.drawLine(0, bubbleTextY - 1, 128, bubbleTextY - 1);

		// Cyan lines two pixels inside the boundaries
		g.setColor(0x00ffff);
		g.drawLine(0, topY + 2, 128, topY + 2);
		g.drawLine(0, bubbleTextY - 3, 128, bubbleTextY - 3);
	}

	/**
	 * Called when the canvas is hidden
	 */
	public final void hideNotify()
	{
			// Being hidden during play switches to the pause menu; the clock, which runs only on
			// the play screens, then stops. Either way the next paint redraws fully.
			if (screenState == 4 && screenState2 == 29)
		{
				enterState((byte) 5, currentTime);
				setState((byte) 47, currentTime);
		}

		needsRedraw = true;
		dirty = true;
	}

	/**
	 * Called when the canvas is shown again
	 */
 public final void showNotify() {
			// Same switch as hideNotify, so returning to play screen 29 also lands in the pause
			// menu.
			if (screenState == 4 && screenState2 == 29) {
				enterState((byte) 5, currentTime);
				setState((byte) 47, currentTime);
		}

		needsRedraw = true;
		dirty = true;
	}

	/**
	 * Advances the game by one fixed-length update
	 */
 private void updateFrame(long frameDelta) {
		if (!running) {
			return;
		}
		// Game time moves by exactly the fixed step, so every timer measured from currentTime runs
		// at 60 ms per update whatever the frame rate.
		currentTime += frameDelta;
		// Runs every update, including while sound is off, when it keeps playback stopped.
		updateMusic();

		// Keys are handled before the state's own update, so a screen change made by a key is the
		// screen updated below.
		processKeys();
		switch (screenState) {
			case 0:
				updateIntro();
				break;
			// Loading after the intro, with the bar raised by 10 steps. Without a chosen language
			// (index -1) the language list, screen 0, which needs no labels, comes first;
			// otherwise the saved language's texts load and the sound prompt, screen 1, follows.
			// setState runs no setup while the top-level is 1, and enterState(2) then builds that
			// screen.
			case 1:
				keysEnabled = false;
		if (GameMIDlet.languageIndex == -1) {
			loadSteps += 5;
				loadSteps += 5;
				loadMenuBackground();
				initResources();
					loadMenuAssets();
						loadSongs();
					setState((byte) 0, currentTime);
		} else {
					loadLanguage(GameMIDlet.languageIndex);
			loadSteps += 5;
				loadSteps += 5;
				loadMenuBackground();
				initResources();
					loadMenuAssets();
						loadSongs();
					setState((byte) 1, currentTime);
		}
		enterState((byte) 2, currentTime);
					// updateMenu resets loadSteps and calls setupMenu again, which returns early
					// for the screen already prepared.
					updateMenu();
				break;
			case 2:
				updateSplash();
				// Resets the bar count so the next loading state starts from an empty bar.
				progressStep = 0;
				break;
			case 3:
				// Paints once before the slow preparation so the loading screen shows meanwhile.
				flushRepaint();
				prepareResources();
				// checkSolved returns true only for a word still in progress; a loaded game
				// already lost or solved goes straight to those screens instead of the intro.
				if (checkSolved()) {
					setState((byte) 20, currentTime);
					enterState((byte) 4, currentTime);
				}
				// setupGameScreen, run by enterState above, turned keys on; they are turned off
				// again here, so the first screen entered from loading ignores keys until the next
				// setState in play.
				keysEnabled = false;
				break;
			case 4:
				updateGame();
				break;
			default:
				break;
		}
	}

	/**
	 * Runs until running is cleared. Elapsed wall-clock time is banked in frameAccumulator and
	 * spent in fixed 60 ms updates, each preceded by updateKeyCounts. Example: 130 ms banked gives
	 * two updates and leaves 10 ms; the strict comparison means exactly 60 ms waits for the next
	 * pass.
	 */
	public final void gameLoop() {
		running = true;
		boolean shouldPaint = false;
		while (running) {
			frameAccumulator += computeFrameDelta();

			// Process all accumulated time in 60 ms steps
			shouldPaint = false;

			while (frameAccumulator > 60L) {
				endTime += 60L;
				updateKeyCounts();
				updateFrame(60L);
				frameAccumulator -= 60L;
				shouldPaint = true;
			}

			// Count real time spent in the playing screens
			long currentTimeMillis = System.currentTimeMillis();
			// The clock shows real elapsed time, counted only on screens 29, 31, 32 and 36 (play,
			// after a hit, after a miss, repeated letter), so intros, animations and the pause
			// menu use none of it.
			if (screenState2 == 29 || screenState2 == 32 || screenState2 == 31 || screenState2 == 36) {
				elapsedTime += (currentTimeMillis - lastLoopMillis);
			}

			lastLoopMillis = currentTimeMillis;

			// Repaint if we did updates
			if (shouldPaint) {
				flushRepaint();
			}
			// The 10 ms sleep yields between passes; an interruption is only logged.
			try {Thread.sleep(10);} catch (InterruptedException e) {e.printStackTrace();}
		}
	}

	/**
	 * Replaces all occurrences of a specific string contained within a string with another specified string
	 * @param str String to replace all occurrences contained within a string with another specified string
	 * @param pattern Values that should be replaced with the replacement text
	 * @param replace String to replace all occurrences contained within another string with
	 * @return The replaced string if any changes took place
 */
	private static final String replaceText(String str, String pattern, String replace) {
		// Cuts the string at each match, appending the part before it and then the replacement; i
		// - len + pattern.length() is just i. Example: A¬B with ¬ replaced by a newline gives A,
		// newline, B.
		if (str.length() == 0) return str;
		int len = pattern.length();
		if (len == 0) return str;
		int i;
		StringBuffer sb = new StringBuffer();
		while ((i = str.indexOf(pattern)) != -1) {
			if (i != 0)
				sb.append(str.substring(0, i - len + pattern.length())
										.concat(replace));
			else sb.append(replace);
			str = str.substring(i + len);
		}
		sb.append(str);
		return sb.toString();
	}

 	/**
 	 * Reads a text resource and returns its lines upper-cased. Lines end at byte 10, and bytes
 	 * after the last newline are never added, so a file needs a final newline to keep its last
 	 * line. Each byte is decoded as ISO-8859-1, one character per byte. A failure before the array
 	 * is built prints the error and returns null.
 	 */
 	private static String[] loadLines(String fileName) {
		String[] result = null;
		try {
			// Load the text resource as bytes
			byte[] data = ResourceLoader.getInstance().loadBytes(fileName);
			// Split into lines at each newline, decoding them as ISO-8859-1
			Vector lines = new Vector();
			int c;
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((c = bais.read()) != -1) {
				if (c != 10) {
					baos.write(c);
				}
				if (c == 10)
			{
					lines.addElement(new String(baos.toByteArray(), "ISO-8859-1"));
					baos.reset();
		}
			}
			result = new String[lines.size()];
			int i = 0;
			while (i < lines.size()) {
				result[i] = (String) lines.elementAt(i);

				// Lines ending in a carriage return lose it and get their line-break markers expanded
				if (result[i].endsWith("\r")) {
					result[i] = result[i].substring(0, result[i].length() - 1);
					result[i] = replaceText(result[i], "\u00ac", "\n");
				}
				// Every line is upper-cased, so words, labels and category names are all in
				// capitals, matching the upper-case letters of the keypad rows that guesses come
				// from.
				result[i] = result[i].toUpperCase();
				i++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
}// end loadLines

	/**
	 * Linear interpolation in 16.16 fixed point, held at start before time 0 and at end from
	 * duration on. Example: -40 to 0 over 500 ms at 250 ms: (250 << 16) / 500 = 32768, times 40 is
	 * 1310720, shifted right 16 is 20, so -20. Negative spans round towards minus infinity because
	 * >> keeps the sign.
	 */
	private static int interpolate(int start, int end, long time, long duration) {
		if (time <= 0) {
			return start;
		}

		if (time >= duration) {
			return end;
		}

		return (int)(start + ((time << 16) / duration * (end - start) >> 16));
	}
	// end interpolate

	/**
	 * Generates a random value between the two values
	 * @param min Minimum value that can be returned
	 * @param max Maximum value that can be returned
	 * @return Random value between the minimum and maximum
	 */
	private static int randomInt(int min, int max) {
		// A fresh Random on each call; the absolute value modulo the span size maps into min to
		// max inclusive. Example: min 1 and max 3 give a remainder 0 to 2 plus 1.
		return Math.abs(new Random().nextInt()) % (max - min + 1) + min;
	}
	// end randomInt

	public final void keyPressed(int keyCode) {
			// Presses and releases both go through handleKey, which keeps keyDown in step with the
			// keys.
			handleKey(keyCode, true);
		}
 // end keyPressed

		public final void keyReleased(int keyCode) {
			handleKey(keyCode, false);
	}

 /**
  * Maps number-key codes to 0 to 9, the row in the keypad mappings; any other code gives -1, which
  * handleKey treats as no letter.
  */
 private static int digitValue(int keyCode) {
		switch (keyCode) {
			case KEY_NUM0:
				return 0;
			case KEY_NUM1:
				return 1;
			case KEY_NUM2:
				return 2;
			case KEY_NUM3:
				return 3;
			case KEY_NUM4:
				return 4;
			case KEY_NUM5:
				return 5;
			case KEY_NUM6:
				return 6;
			case KEY_NUM7:
				return 7;
			case KEY_NUM8:
				return 8;
			case KEY_NUM9:
				return 9;
		}
		return -1;
	}

 /**
  * Runs on each key event. It turns the code into one of twenty indices, soft and navigation keys
  * through KeyMapper first and then #, * and the digits, records held state and a pending press,
  * and while text entry is active turns digit presses into letters in inputBuffer by multi-tapping
  * the rows of activeCharset.
  */
 private static void handleKey(int keyCode, boolean pressed) {
		// Releases are dropped too while keys are off, so keyDown keeps the state it had.
		if (!keysEnabled) {
			return;
		}

		int keyIndex = -1;
		int softKey = KeyMapper.mapKey(keyCode);

		// Soft keys / navigation
		switch (softKey) {
			case 0:
				keyIndex = 5;
				break;
			case 1:
				keyIndex = 6;
				break;
			case 2:
				keyIndex = 4;
				break;
			case 3:
				keyIndex = 3;
				break;
			case 4:
				keyIndex = 2;
				break;
			case 5:
				keyIndex = 0;
				break;
			case 6:
				keyIndex = 1;
				break;
			case 9:
				keyIndex = 17;
				break;
		}

		// Number, star and pound keys
		if (keyIndex == -1) {
			switch (keyCode) {
				case Canvas.KEY_POUND:
					keyIndex = 18;
					break;
				case Canvas.KEY_STAR:
					keyIndex = 19;
					break;
				case Canvas.KEY_NUM0:
					keyIndex = 7;
					break;
				case Canvas.KEY_NUM1:
					keyIndex = 8;
					break;
				case Canvas.KEY_NUM2:
					keyIndex = 9;
					break;
				case Canvas.KEY_NUM3:
					keyIndex = 10;
					break;
				case Canvas.KEY_NUM4:
					keyIndex = 11;
					break;
				case Canvas.KEY_NUM5:
					keyIndex = 12;
					break;
				case Canvas.KEY_NUM6:
					keyIndex = 13;
					break;
				case Canvas.KEY_NUM7:
					keyIndex = 14;
					break;
				case Canvas.KEY_NUM8:
					keyIndex = 15;
					break;
				case Canvas.KEY_NUM9:
					keyIndex = 16;
					break;
			}
		}

		if (keyIndex != -1) {
			keyDown[keyIndex] = pressed;
		}
		if (pressed) {
			if (keyIndex != -1) {
				// Counted here, on the event side, and moved into keyEdgeCounts at the next
				// update, so a press is seen even if released before that update.
				++keyPending[keyIndex];
	}

			// Letters are typed only while keypadTyping is on and either play allows entry
			// (letterEntry) or a menu state is active.
			if (keypadTyping && ((screenState == 4 && letterEntry) || screenState == 2)) {
				// Key code 9 deletes the last character
				if (keyCode == 9 && inputBuffer.length() > 0) {
					inputBuffer.deleteCharAt(inputBuffer.length() - 1);
	}

				int digit = digitValue(keyCode);

				if (digit != -1) {
					long currentTime = System.currentTimeMillis();
					char[] chars = activeCharset[digit];

					if (chars.length == 0) {
						return;
					}

					// Check if multi-tapping the same key within 1 second
					boolean cycling = ((currentTime - lastTapTime) < 1000) &&
							(lastKeyCode == keyCode);

					if (cycling) {
						letterIndex = (letterIndex + 1) % chars.length;

						// Replace previous character
						inputBuffer.deleteCharAt(inputBuffer.length() - 1);
					} else {
						letterIndex = 0;
					}

					// Single-character mode allows exactly 1 character only
					if (maxInputLength == 1 && inputBuffer.length() == 1) {
						inputBuffer.deleteCharAt(0);
					}

					// Characters beyond maxInputLength are ignored.
					if (inputBuffer.length() < maxInputLength) {
						inputBuffer.append(chars[letterIndex]);
					}

					// Save state
					lastTapTime = currentTime;
					lastKeyCode = keyCode;
				}
			}
		}
	}
 // end handleKey

		/**
		 * Moves the presses counted since the last update into keyEdgeCounts
		 */
		public static void updateKeyCounts() {
			// Called once per update before updateFrame. Each pass adds the current pending count
			// and then decrements it, so 2 pending presses become 2 + 1 = 3; callers only test for
			// a count above zero.
			for (int i = 0; i < keyDown.length; ++i) {
				keyEdgeCounts[i] = 0;
			}

		for (int i = 0; i < keyPending.length; ++i) {
			while (keyPending[i] > 0) {
				keyEdgeCounts[i] += keyPending[i]--;
	}
}
}

 /**
  * Loads the two intro images: the icon centred on screen and the logo at x 35, centred
  * vertically. drawIntro treats the logo as 59 px wide when drawing around it.
  */
 private static void loadIntroImages() {
		// Load the playw.png image from the app resources
		introIcon = ResourceLoader.getInstance().loadImage("playw.png");
		// Store the image width and height for later
		iconWidth = introIcon.getWidth();
		iconHeight = introIcon.getHeight();

		// Center the image on the screen
		iconX = 64 - (iconWidth >> 1);
		iconY = 80 - (iconHeight >> 1);

		// Load the zed.png image from the app resources
		introLogo = ResourceLoader.getInstance().loadImage("zed.png");
		introLogoHeight = introLogo.getHeight();
		introLogoX = 35;
		// Center the image vertically
		introLogoY = 80 - (introLogoHeight >> 1);
	}

 /**
  * Drops both intro images, asks for garbage collection and waits 200 ms before the menus load
  * their own resources.
  */
 private static void unloadIntroImages() {
 introIcon = null;
		introLogo = null;
		System.gc();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

 /**
  * Starts the next intro stage, timed from the last frame's wall-clock time.
  */
 private void advanceIntro() {
		animStartTime = lastFrameMillis;
		++animStep;
	}

 /**
  * Fills a right triangle with horizontal lines: row i starts i px further right and one px
  * higher, all ending at x + size. Example, size 3: rows at y, y - 1 and y - 2 start at x, x + 1
  * and x + 2.
  */
 private static void drawSlash(Graphics g, int x, int y, int size) {
			for (int i = 0; i < size; ++i) {
				g.drawLine(x + i, y - i, x + size, y - i);
			}
	}

	/**
	 * Static overload: a mesh of lines every 2 px across the rectangle, horizontal then vertical,
	 * laid over the intro images.
	 */
	private static void drawGrid(Graphics g, int x, int y, int w, int h) {
		for (int i = 0; i < h >> 1; ++i) {
				g.drawLine(x, y + (i << 1), x + w, y + (i << 1));
			}

			for (int i = 0; i < w >> 1; ++i) {
				g.drawLine(x + (i << 1), y, x + (i << 1), y + h);
			}
	}

 /**
  * Draws the current intro stage without clearing, so each stage adds to what earlier paints left:
  * plain logo, growing frame lines, eight black blocks around the logo, a mesh over the logo, the
  * icon under a mesh, then the icon alone.
  */
 private void drawIntro(Graphics g) {
 switch (animStep) {
			case 1:
				g.setColor(0x99cc00);
				g.fillRect(0, 0, 128, 160);
				g.drawImage(introLogo, introLogoX, introLogoY, Graphics.TOP | Graphics.LEFT);
				break;
			case 2:
				g.setColor(0x000000);
				drawSlash(g, introLogoX + 59 - 9, introLogoY + introLogoHeight, 9);
				// Frame lines along the logo's edges extend introCounter pixels past each corner.
				g.drawLine(introLogoX - introCounter, introLogoY, introLogoX + 59 + introCounter, introLogoY);
				g.drawLine(introLogoX - introCounter, introLogoY + introLogoHeight, introLogoX + 59 + introCounter, introLogoY + introLogoHeight);
				g.drawLine(introLogoX, introLogoY - introCounter, introLogoX, introLogoY + introLogoHeight + introCounter);
				g.drawLine(introLogoX + 59, introLogoY - introCounter, introLogoX + 59, introLogoY + introLogoHeight + introCounter);
				break;
			case 3:
				resetClip(g);
		g.setColor(0x000000);
				// One block per paint, chosen by introCounter, so the eight blocks appear one
				// after another around the logo.
				switch (introCounter) {
					case 0:
						g.fillRect(0, introLogoY + introLogoHeight, introLogoX, 160 - (introLogoY + introLogoHeight));
						break;
					case 1:
						g.fillRect(introLogoX, 0, 59, introLogoY);
						break;
					case 2:
						g.fillRect(introLogoX + 59, introLogoY + introLogoHeight, 128 - (introLogoX + 59), 160 - (introLogoY + introLogoHeight));
						break;
					case 3:
						g.fillRect(introLogoX + 59, 0, 128 - (introLogoX + 59), introLogoY);
						break;
					case 4:
						g.fillRect(0, introLogoY, introLogoX, introLogoHeight);
						break;
					case 5:
						g.fillRect(introLogoX, introLogoY + introLogoHeight, 59, 160 - (introLogoY + introLogoHeight));
						break;
					case 6:
						g.fillRect(0, 0, 59, introLogoY);
						break;
					case 7:
						g.fillRect(introLogoX + 59, introLogoY, 128 - (introLogoX + 59), introLogoHeight);
						break;
				}
		break;
			case 4:
				g.setColor(0x000000);
				drawGrid(g, introLogoX, introLogoY, introLogo.getWidth(), introLogoHeight);
				break;
			case 5:
				g.setColor(0x000000);
				g.drawImage(introIcon, iconX, iconY, Graphics.TOP | Graphics.LEFT);
				drawGrid(g, iconX, iconY, iconWidth, iconHeight);
				break;
			case 6:
				g.setColor(0x000000);
				g.drawImage(introIcon, iconX, iconY, Graphics.TOP | Graphics.LEFT);
				break;
}
}

	private void updateIntro() {
		switch (animStep) {
			case 0: // Animation init
				loadIntroImages();
				advanceIntro();
				break;
			case 1:
				if (lastFrameMillis - animStartTime > 1000) {
					advanceIntro();
				}
				break;
			case 2: // Growing frame lines
				introCounter += 2;
				if (introCounter > introLogoX && introCounter > introLogoY) {
					advanceIntro();
					introCounter = 0;
				}
				break;
			case 3: // Rectangles
				if (introCounter < 8 && lastFrameMillis - animStartTime > 100) {
					++introCounter;
					animStartTime = lastFrameMillis;
				}
				if (introCounter >= 8 && lastFrameMillis - animStartTime > 100) {
					advanceIntro();
				}
				break;
			case 4:
				if (lastFrameMillis - animStartTime > 100) {
					advanceIntro();
				}
				break;
			case 5:
				if (lastFrameMillis - animStartTime > 100) {
					advanceIntro();
				}
				break;
			case 6:
				if (lastFrameMillis - animStartTime > 100) {
					advanceIntro();
				}
				break;
			case 7: // Animation end
				enterState((byte) 1, System.currentTimeMillis());
				// Unloads Icon images
				unloadIntroImages();
				break;
}// end switch
}// end updateIntro

	/**
	 * Initialises the menu screen, loading whatever resources are still missing
	 */
	private void updateMenu() {
		// Drop the menu background unless it is being shown
		if (menuBackground != null && screenState2 != 2) {
			menuBackground = null;
	}

		loadSteps = 0;
		if (menuAssetsLoaded || resourcesLoaded || songsLoaded) {
		if (!resourcesLoaded) {
				loadSteps += 3;
				initResources();
			} else if (!menuAssetsLoaded) {
				loadSteps += 2;
				loadMenuAssets();
			} else if (!songsLoaded) {
			loadSteps += 5;
					loadSongs();
			}
		} else {
			loadSteps += 10;
				initResources();
			loadMenuAssets();
				loadSongs();
			}
			updateMenuX();
			// Initialise the menu items
		setupMenu();

			if (!continuingGame) {
				for (int i = 0; i < categoryEnabled.length; ++i) {
					categoryEnabled[i] = true;
				}
			}
	}
	// end updateMenu

	private void updateMenuX() {
		if (menuResources != null) {
			panelWidth = 128 - ((4 + menuResources.frameWidth(1)) << 1);
		}
}

	private static void loadMenuBackground() {
		menuBackground = ResourceLoader.getInstance().loadImage("menubackground.png");
	}

	private void loadMenuAssets() {
		if (menuAssetsLoaded) {
			return;
		}

		bannerImage = ResourceLoader.getInstance().loadImage("bannermenu.png");
		if (screenState2 == 2) {
			flushRepaint();
		}

		logoImage = ResourceLoader.getInstance().loadImage("menulogo.png");
		logoHeight = logoImage.getHeight();
		if (screenState2 == 2) {
			flushRepaint();
		}

		menuAssetsLoaded = true;
	}

 private void updateSplash() {
		switch (screenState2) {
			case 2:
				// Leave screen 2 after 5 seconds
				if (currentTime - baseTime > 5000) {
					setState((byte) 3, currentTime);
	}
				break;
		}
	}

    private void paintMenu(Graphics g) {
        if (dirty) {
            setupMenu();
            if (showBackground) {
                drawMenuBackground(g);
            }
            if (showContent) {
                resetClip(g);
                if (screenState2 == 10) {
                    drawStatsPanel(g);
                } else if (screenState2 != 14 && screenState2 != 16 && screenState2 != 17) {
                    if (screenState2 == 11) {
                        paintRanking(g);
                    } else if (screenState2 != 11) {
                        if (scrollable) {
                            menuResources.drawFrame(g, 4, arrowX, upArrowY, Sprite.TRANS_NONE);
                            menuResources.drawFrame(g, 0, arrowX, downArrowY, Sprite.TRANS_NONE);
                        }
                        paintItems(g);
                    }
                } else {
                    resetClip(g);
                    if (scrollable) {
                        menuResources.drawFrame(g, 4, arrowX, upArrowY, Sprite.TRANS_NONE);
                        menuResources.drawFrame(g, 0, arrowX, downArrowY, Sprite.TRANS_NONE);
                    }
                    g.setClip(0, contentY, 128, panelHeight);
                    if (scrollable) {
                        standardFont.drawText(g, menuItems[1], panelX, contentY - scrollOffset, panelWidth,
                                textLines.length * (activeFont.height + activeFont.lineGap), Graphics.HCENTER | Graphics.VCENTER);
                    } else {
                        standardFont.drawText(g, menuItems[1], panelX, contentY, panelWidth, panelHeight, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
            if (showSoftKeys) {
                drawSoftKeys(g);
            }
            if (hasHeader) {
                drawTextBox(g, 0, 0, 128, logoHeight, menuItems[0]);
            }
            if (showDividers) {
                drawDividers(g);
            }
            if (cheated) {
                smallFont.drawString(g, "CHEATED", 3, topBannerHeight, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    private void paintRanking(Graphics g) {
        itemY = contentY;
        resetClip(g);
        if (scrollable) {
            menuResources.drawFrame(g, 4, arrowX, upArrowY, Sprite.TRANS_NONE);
            menuResources.drawFrame(g, 0, arrowX, downArrowY, Sprite.TRANS_NONE);
        }
        g.setClip(panelX, contentY, panelWidth, panelHeight);
        int drawY = firstRowY;
        for (int place = firstRow; place <= lastRow; place++) {
            if (place == playerPlace) {
                g.setColor(16763904);
                g.fillRect(panelX, drawY, panelWidth, 25);
                g.setColor(15040383);
            } else {
                g.setColor(15040383);
                g.fillRect(panelX, drawY, panelWidth, 25);
                g.setColor(16763904);
            }

            g.drawRect(panelX + 1, drawY + 1, panelWidth - 3, 22);
            // past the sixth box only "..." and the highlighted row below it are shown
            if (playerPlace > 6 && place == 6) {
                g.setColor(26265);
                smallFont.drawText(g, "...", panelX, drawY, panelWidth, 25, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(26112);
                g.setColor(16763904);
                g.fillRect(panelX, drawY + 25 + 2, panelWidth, 25);
                g.setColor(15040383);
                g.drawRect(panelX + 1, drawY + 25 + 2 + 1, panelWidth - 3, 22);
                lastRowOffset = 0;
                smallFont.drawString(g, String.valueOf(rankingEntries[place - 1].id), panelX + 6, drawY + 25 + 3 + 2 + lastRowOffset, Graphics.TOP | Graphics.LEFT);
                smallFont.drawString(g, String.valueOf(rankingEntries[place - 1].code), panelX + panelWidth - 6, drawY + 25 + 3 + 2 + lastRowOffset, Graphics.TOP | Graphics.RIGHT);
                smallFont.drawString(g, String.valueOf(rankingEntries[place - 1].name), panelX + 6, drawY + 25 + 13 + 2 + lastRowOffset, Graphics.TOP | Graphics.LEFT);
                smallFont.drawString(g, String.valueOf(rankingEntries[place - 1].rank), panelX + panelWidth - 6, drawY + 25 + 13 + 2 + lastRowOffset, Graphics.TOP | Graphics.RIGHT);
            } else if (place < 7) {
                smallFont.drawString(g, String.valueOf(rankingEntries[place - 1].id), panelX + 6, drawY + 3, Graphics.TOP | Graphics.LEFT);
                smallFont.drawString(g, String.valueOf(rankingEntries[place - 1].code), panelX + panelWidth - 6, drawY + 3, Graphics.TOP | Graphics.RIGHT);
                smallFont.drawString(g, String.valueOf(rankingEntries[place - 1].name), panelX + 6, drawY + 13, Graphics.TOP | Graphics.LEFT);
                smallFont.drawString(g, String.valueOf(rankingEntries[place - 1].rank), panelX + panelWidth - 6, drawY + 13, Graphics.TOP | Graphics.RIGHT);
            }
            drawY += 27;
        }
    }

    public final void drawTextBox(Graphics g, int x, int y, int width, int height, String text) {
        g.setClip(x, y, width, height);
        drawTopBanner(g);
        activeFont.drawText(g, text, x, y, width, height, Graphics.HCENTER | Graphics.VCENTER);
    }

    private void paintItems(Graphics g) {
        resetClip(g);
        itemY = contentY;
        for (int i = firstVisibleIndex; i < visibleItems + firstVisibleIndex; i++) {
            if (screenState2 == 8) {
                if (i != filledItems - 1) {
                    if (menuItems[i].equals(selectedItem)) {
                        g.setColor(47593);
                        g.fillRect(0, itemY, itemWidth, activeFont.height + activeFont.lineGap);
                    }
                    resetClip(g);
                    activeFont.drawText(g, menuItems[i], (128 - panelWidth) >> 1, itemY, itemWidth, activeFont.height + activeFont.lineGap, Graphics.LEFT | Graphics.VCENTER);
                    int circleWidth = activeFont.height + activeFont.lineGap >> 1;
                    int circleX = 128 - circleWidth - 10;
                    int circleY = itemY + ((activeFont.height + activeFont.lineGap - circleWidth) >> 1);
                    if (categoryEnabled[i - 1]) {
                        // green filled circle
                        resetClip(g);
                        g.setColor(0);
                        g.fillArc(circleX, circleY, circleWidth, circleWidth, 0, 360);
                        g.setColor(65280);
                    } else {
                        // red filled circle
                        resetClip(g);
                        g.setColor(0);
                        g.fillArc(circleX, circleY, circleWidth, circleWidth, 0, 360);
                        g.setColor(16711680);
                    }
                    g.fillArc(circleX + 1, circleY + 1, circleWidth - 2, circleWidth - 2, 0, 360);
                } else {
                    resetClip(g);
                    if (menuItems[i].equals(selectedItem)) {
                        g.setColor(47593);
                        int highlightWidth = activeFont.charsWidth(menuItems[i].toCharArray());

                        highlightWidth += 6;
                        int highlightX;
                        if (((highlightX = 128 - highlightWidth) & 1) != 0) {
                            highlightX++;
                        }
                        g.fillRect(highlightX >> 1, itemY, highlightWidth, activeFont.height + activeFont.lineGap);
                    }
                    activeFont.drawText(g, menuItems[i], (128 - panelWidth) >> 1, itemY, panelWidth, activeFont.height + activeFont.lineGap, Graphics.HCENTER | Graphics.VCENTER);
                }
            } else if ((hasHeader && filledItems == 2) || (!hasHeader && filledItems == 1)) {
                short lines[][] = activeFont.wrapText(menuItems[i].toCharArray(), itemWidth);
                itemY = logoHeight + 3;
                int boxHeight = 160 - logoHeight - bannerHeight - (3 + 3);
                resetClip(g);
                activeFont.drawWrapped(g, menuItems[i].toCharArray(), (128 - itemWidth) >> 1, itemY, itemWidth, boxHeight, Graphics.HCENTER | Graphics.VCENTER, lines);
            } else {
                int itemX = 128 - itemWidth;
                if ((itemX & 1) != 0) {
                    itemX++;
                }
                itemX >>= 1;
                if (menuItems[i].equals(selectedItem)) {
                    int margin = (128 - itemWidth) >> 1;
                    int rowHeight = activeFont.height + activeFont.lineGap;
                    g.setColor(47593);
                    g.fillRect((128 - itemWidth) >> 1, itemY + 1, itemWidth, rowHeight - 1);
                    g.setColor(148335);

                    g.drawLine(margin, itemY, margin + itemWidth - 1, itemY);

                    g.drawLine(margin, itemY + rowHeight - 1, margin + itemWidth - 1, itemY + rowHeight - 1);
                }
                resetClip(g);
                activeFont.drawText(g, menuItems[i], itemX, itemY, itemWidth, activeFont.height + activeFont.lineGap, Graphics.HCENTER | Graphics.VCENTER);
            }

            itemY += activeFont.height + activeFont.lineGap;
        }
    }

    private void setupMenu() {
        if (preparedScreen == screenState2) return;
        needsRedraw = true;
        dirty = true;

        showPauseKey = false;
        clearItems();

        selectedItem = "";
        selectedIndex = -1;
        keysEnabled = true;
        switch (screenState2) {
            case 0:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = false;
                showCancelKey = false;
                showSoftKeys = true;
                menuItems[0] = languageLabels[0];
                hasHeader = true;
                for (int i = 0; i < languageNames.length; i++) {
                    menuItems[i + 1] = languageNames[i];
                }
                break;
            case 1:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = false;
                showCancelKey = true;
                showSoftKeys = true;
                menuItems[0] = "";
                hasHeader = false;
                menuItems[countItems() + 1] = labels[5];
                break;
            case 2:
                activeFont = smallFont;
                computeFirstVisible();
                preparedScreen = screenState2;
                return;
            case 3:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = false;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = false;
                menuItems[countItems() + 1] = labels[6];
                menuItems[countItems() + 1] = labels[7];
                if (GameMIDlet.onlineEnabled) {
                    menuItems[countItems() + 1] = labels[8];
                }
                if (GameMIDlet.moreOptionEnabled) {
                    menuItems[countItems() + 1] = labels[9];
                }
                menuItems[countItems() + 1] = labels[10];
                menuItems[countItems() + 1] = labels[11];
                menuItems[countItems() + 1] = labels[12];
                break;
            case 4:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = true;
                showCancelKey = false;
                showSoftKeys = true;
                for (int i = 0; i < languageNames.length; i++) {
                    menuItems[i + 1] = languageNames[i];
                    if (i == GameMIDlet.languageIndex) {
                        menuItems[0] = languageLabels[i];
                        hasHeader = true;
                    }
                }
                if (GameMIDlet.languageIndex != -1) {
                    selectedItem = languageNames[GameMIDlet.languageIndex];
                }
                break;
            case 5:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = true;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = true;
                menuItems[0] = labels[7];
                menuItems[countItems() + 1] = labels[14];
                menuItems[countItems() + 1] = labels[13];
                break;
            case 6:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = true;
                showCancelKey = false;
                showSoftKeys = true;
                menuItems[0] = labels[5];
                hasHeader = true;
                menuItems[countItems() + 1] = labels[0];
                menuItems[countItems() + 1] = labels[1];
                if (soundOn) {
                    selectedItem = menuItems[1];
                    selectedIndex = 1;
                } else {
                    selectedItem = menuItems[2];
                    selectedIndex = 2;
                }
                break;
            case 7:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = true;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = true;
                menuItems[0] = labels[6];
                menuItems[countItems() + 1] = labels[16];
                menuItems[countItems() + 1] = labels[15];
                break;
            case 8:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = true;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = true;
                menuItems[0] = labels[17];
                for (int i = 0; i < 5; i++) {
                    menuItems[countItems() + 1] = categoryNames[i];
                }
                menuItems[countItems() + 1] = labels[25];
                break;
            case 9:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = false;
                showCancelKey = true;
                showSoftKeys = true;
                hasHeader = true;
                menuItems[0] = labels[16];
                menuItems[countItems() + 1] = labels[25];
                menuItems[countItems() + 1] = labels[64];
                break;
            case 10:
                activeFont = standardFont;
                fading = false;
                showDividers = true;
                showLeftKey = true;
                showBackKey = false;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = false;
                break;
            case 11:
                activeFont = standardFont;
                fading = false;
                showDividers = true;
                showLeftKey = true;
                showBackKey = false;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = true;
                menuItems[0] = onlineLabels[4];
                break;
            case 13:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = true;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = true;
                menuItems[0] = labels[8];
                menuItems[countItems() + 1] = labels[47];
                menuItems[countItems() + 1] = labels[48];
                break;
            case 14:
                activeFont = standardFont;
                fading = false;
                showDividers = true;
                showLeftKey = false;
                showBackKey = true;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = true;
                menuItems[0] = labels[11];
                menuItems[countItems() + 1] = new StringBuffer().append(labels[51]).append(" V. ").append(GameMIDlet.version)
                        .append("  ").append("\n\n").append(labels[52]).toString();
                scrollOffset = 0;
                break;
            case 15:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = true;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = true;
                menuItems[0] = labels[10];
                menuItems[countItems() + 1] = labels[57];
                menuItems[countItems() + 1] = labels[58];
                break;
            case 16:
                activeFont = standardFont;
                fading = false;
                showDividers = true;
                showLeftKey = false;
                showBackKey = true;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = true;
                menuItems[0] = labels[58];
                menuItems[countItems() + 1] = labels[50];
                scrollOffset = 0;
                break;
            case 17:
                activeFont = standardFont;
                fading = false;
                showDividers = true;
                showLeftKey = false;
                showBackKey = true;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = true;
                menuItems[0] = labels[57];
                menuItems[countItems() + 1] = labels[49];
                scrollOffset = 0;
                break;
            case 18:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = false;
                showCancelKey = true;
                showSoftKeys = true;
                hasHeader = false;
                menuItems[countItems() + 1] = labels[21];
                break;
            case 47:
                activeFont = standardFont;
                fading = true;
                showDividers = true;
                showLeftKey = true;
                showBackKey = true;
                showCancelKey = false;
                showSoftKeys = true;
                hasHeader = true;
                menuItems[0] = labels[24];
                menuItems[countItems() + 1] = labels[25];
                menuItems[countItems() + 1] = labels[14];
                if (difficulty == 1) {
                    menuItems[countItems() + 1] = labels[12];
                } else {
                    menuItems[countItems() + 1] = labels[56];
                }
                break;
            default:
                break;
        }
        showSoftKeys = showLeftKey || showBackKey || showCancelKey;
        if (!(menuItems[1].equals(""))) {
            showContent = true;
        }
        showBackground = true;

        if (selectedItem.equals("")) {
            selectedItem = menuItems[1];
            selectedIndex = 1;
        } else {
            for (int i = 0; i < menuItems.length && selectedIndex == -1; i++) {
                if (selectedItem.equals(menuItems[i])) {
                    selectedIndex = i;
                }
            }
        }
        visibleItems = countItems();
        filledItems = hasHeader ? visibleItems + 1 : visibleItems;
        panelWidth = 108;
        if (screenState2 == 11) {
            panelX = 128 - panelWidth >> 1;
            if (rankingEntries.length < 5) {
                listRows = rankingEntries.length;
            } else {
                listRows = playerPlace <= 5 ? 5 : 6;
            }
            listHeight = listRows * 25 + (listRows - 1) * 2;
            if (playerPlace > 6) {
                listHeight += 27;
            }
            contentHeight = listHeight;
            panelHeight = 160 - bannerHeight - logoHeight - ((menuResources.frameHeight(4) + 4) << 1) - 6;
            upArrowY = logoHeight + 2 + 3;
            downArrowY = 160 - bannerHeight - 2 - menuResources.frameHeight(0) - 3;
            if (contentHeight > panelHeight + ((menuResources.frameHeight(4) + 4) << 1)) {
                while (contentHeight > panelHeight) {
                    contentHeight--;
                    scrollable = true;
                }
                contentY = logoHeight + menuResources.frameHeight(4) + 4;
            } else {
                panelHeight += (menuResources.frameHeight(4) + 4) << 1;
                contentY = logoHeight;
            }
            contentY += 3;
            if (scrollable) {
                visibleRows = contentHeight / 27 + 2;
                if (visibleRows > listRows) {
                    visibleRows--;
                }
                firstRow = 1;
                lastRow = firstRow + visibleRows - 1;
            } else {
                firstRow = 1;
                visibleRows = listRows;
                lastRow = listRows;
            }
            firstRowY = contentY;
            if (firstRow < 1) {
                firstRow = 1;
            }
            if (contentHeight < panelHeight) {
                firstRowY += (panelHeight - contentHeight) >> 1;
            }
            while (rankingEntries.length < lastRow - firstRow + 1) {
                while (listRows < lastRow - firstRow + 1) {
                    lastRow--;
                }
            }
        } else {
            panelX = 128 - panelWidth >> 1;
            panelHeight = 160 - bannerHeight - logoHeight - ((menuResources.frameHeight(4) + 4) << 1) - 6;
            upArrowY = logoHeight + 2 + 3;
            downArrowY = 160 - bannerHeight - 2 - menuResources.frameHeight(0) - 3;
            if (screenState2 != 14 && screenState2 != 17 && screenState2 != 16) {
                if (screenState2 != 8) {
                    int longest = 0, width;
                    for (int i = 1; i <= filledItems; i++) {
                        if ((width = activeFont.charsWidth(menuItems[i].toCharArray())) > longest - 8)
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
                contentHeight = visibleItems * (activeFont.height + activeFont.lineGap);
                scrollable = false;
                while (contentHeight > panelHeight) {
                    contentHeight -= activeFont.height + activeFont.lineGap;
                    visibleItems--;
                    scrollable = true;
                }
            } else {
                textLines = activeFont.wrapText(menuItems[1].toCharArray(), panelWidth);
                contentHeight = textLines.length * (activeFont.lineGap + activeFont.height);
                scrollable = false;
                while (contentHeight > panelHeight) {
                    contentHeight--;
                    scrollable = true;
                }
                pageLines = panelHeight / (activeFont.lineGap + activeFont.height);
            }
            contentY = scrollable ? logoHeight + menuResources.frameHeight(4) + 4 + 3
                    : logoHeight + 3 + ((160 - logoHeight - bannerHeight - contentHeight - 6) >> 1);
        }
        computeFirstVisible();
        preparedScreen = screenState2;
    }

    private void computeFirstVisible() {
        if (selectedIndex == 1) {
            firstVisibleIndex = 1;
        } else if (menuItems[selectedIndex + 1].equals("")) {
            firstVisibleIndex = selectedIndex - visibleItems + 1;
        } else {
            firstVisibleIndex = 1;
            while (selectedIndex >= visibleItems + firstVisibleIndex - 1)
                firstVisibleIndex++;
        }
    }

    private void clearItems() {
        for (int i = 0; i < menuItems.length; i++) menuItems[i] = "";
    }

    private void prepareResources() {
        if (!assetsLoaded) {
            loadSteps = 5;
            loadGameAssets();
        }
        if (!resourcesLoaded) {
            loadSteps += 3;
            initResources();
        }
        setupGameScreen();
        statsWidth = 100;
        statsX = 14;
        statsTitleY = logoHeight + 3 + 5 + 3;
        statsTitleX = 17;
        statsTitleWidth = 94;
        statsTitleHeight = smallFont.height + smallFont.lineGap;
        maxInputLength = 1;
        keypadTyping = true;
        if (!charsetLoaded) {
            switch (GameMIDlet.languageIndex) {
                case 0:
                case 1:
                case 3:
                    activeCharset = keypadMappingPlain;
                    charsetLoaded = true;
                    break;
                case 2:
                    activeCharset = keypadMappingGerman;
                    charsetLoaded = true;
                    break;
                case 4:
                    activeCharset = keypadMappingSpanish;
                    charsetLoaded = true;
                    break;
                default:
                    break;
            }
        }
        if (!continuingGame) {
            limit = 6;
            startRound();
        }
        dirty = true;

        if (!continuingGame && difficulty == 2) {
            for (int i = 0; i < categoryEnabled.length; i++) {
                categoryEnabled[i] = true;
            }
        }
    }

    private void startRound() {
        if (difficulty == 2 && extraLivesDue) {
            this.extraLives = 2;
            while (this.limit - this.attempts + this.extraLives > 6) {
                this.extraLives--;
            }
            this.limit = this.limit - this.attempts + this.extraLives;
            extraLivesDue = false;
        }
        pickCategory();
        loadWordList();
        if (this.continuingGame && this.categoryStarted[this.category]) {
            loadUsedWords(this.category);
        }
        this.wordSolved = false;
        this.attempts = 0;
        this.missedLetters = new char[this.limit];
        for (int i = 0; i < this.missedLetters.length; i++) {
            this.missedLetters[i] = 'a';
        }
        pickNextWord();
        findPreviousHeader();
        this.dirty = true;
        if (difficulty == 2) {
            saveGame();
        }
    }

    private void markUnusableWords() {
        if (this.usedWords[this.category] == null) {
            this.usedWords[this.category] = new boolean[wordLists[this.category].length + 1];
        }
        for (int i = 0; i < wordLists[this.category].length; i++) {
            if (wordLists[this.category][i].startsWith("#")) {
                this.usedWords[this.category][i + 1] = true;
            } else {
                this.wordLines = BitmapFont.splitLines(wordLists[this.category][i].toCharArray(), 126, 7, 0);
                if (this.wordLines.length > 2) {
                    this.usedWords[this.category][i + 1] = true;
                }
            }
        }
    }

    private void findPreviousHeader() {
        for (int i = this.wordIndex - 1; !wordLists[this.category][i].startsWith("#"); i--) {
        }
    }

    private void pickNextWord() {
        int word = randomInt(0, this.usedWords[this.category].length - 1 - 1);
        if (this.usedWords[this.category][word + 1]
                || this.wordText.equals(wordLists[this.category][word])) {
            int dir = randomInt(0, 1);
            if (word == 0) {
                dir = 1;
            } else if (word == this.usedWords[this.category].length - 1 - 1) {
                dir = 0;
            }
            if (dir == 0) {
                word -= randomInt(1, word);
            } else {
                word += randomInt(1, (this.usedWords[this.category].length - 1 - 1) - word);
            }
            if (this.usedWords[this.category][word + 1]
                    || this.wordText.equals(wordLists[this.category][word])) {
                // Step one word at a time, bouncing at the ends, until an unused word is found
                boolean found = false;
                while (!found) {
                    if (word == 0) {
                        dir = 1;
                    } else if (word == this.usedWords[this.category].length - 1 - 1) {
                        dir = 0;
                    }
                    if (dir == 0) {
                        word--;
                    } else {
                        word++;
                    }
                    if (!this.usedWords[this.category][word + 1]
                            && !this.wordText.equals(wordLists[this.category][word])) {
                        found = true;
                    }
                }
            }
        }
        this.wordText = wordLists[this.category][word];
        System.out.println(this.wordText);
        normalizeAccents();
        this.wordIndex = word;
        this.wordLines = BitmapFont.splitLines(wordLists[this.category][word].toCharArray(), 126, 7, 0);
        this.usedWords[this.category][this.wordIndex + 1] = true;
        this.usedWords[this.category][0] = true;
        for (int i = 1; i <= this.usedWords[this.category].length - 1; i++) {
            if (!this.usedWords[this.category][i]) {
                this.usedWords[this.category][0] = false;
            }
        }
        if (this.usedWords[this.category][0]) {
            boolean visitedEveryCategory = true;
            for (int i = 0; i < this.usedWords.length; i++) {
                if (this.categoryEnabled[i] && !this.usedWords[i][0]) {
                    visitedEveryCategory = false;
                }
            }
            if (visitedEveryCategory) {
                for (int i = 0; i < this.usedWords.length; i++) {
                    if (this.categoryEnabled[i]) {
                        for (int j = 0; j < this.usedWords[i].length; j++) {
                            this.usedWords[i][j] = false;
                        }
                        markUnusableWords();
                    }
                }
            }
        }
        this.letterCount = 0;
        this.boardLayout = new int[this.wordText.length()][3];
        this.newLetters = new int[this.wordText.length()];
        this.wordLines = BitmapFont.splitLines(wordLists[this.category][word].toCharArray(), 126, 7, 0);
        for (int stringPosition = 0; stringPosition < this.wordLines.length; stringPosition++) {
            for (int pos = this.wordLines[stringPosition][0]; pos <= this.wordLines[stringPosition]
                    [1]; pos++) {
                if (this.wordLines.length == 1) {
                    if (pos == this.wordLines[stringPosition][0]) {
                        this.boardLayout[pos][0] =
                                1 + ((126 - this.wordLines[stringPosition][2]) >> 1);
                    } else {
                        this.boardLayout[pos][0] = this.boardLayout[pos - 1][0] + 7;
                    }
                    this.boardLayout[pos][1] = 19;
                } else if (pos == this.wordLines[stringPosition][0]) {
                    this.boardLayout[pos][0] = 1 + ((126 - this.wordLines[stringPosition][2]) >> 1);
                    this.boardLayout[pos][1] = 13 + (stringPosition * 15);
                } else {
                    this.boardLayout[pos][0] = this.boardLayout[pos - 1][0] + 7;
                    this.boardLayout[pos][1] = this.boardLayout[pos - 1][1];
                }
                if (this.wordText.charAt(pos) == ' '
                        || this.wordText.charAt(pos) == '\''
                        || this.wordText.charAt(pos) == '-') {
                    this.boardLayout[pos][2] = 1;
                } else {
                    this.letterCount++;
                    this.boardLayout[pos][2] = 0;
                }
            }
            for (int gap = this.wordLines[stringPosition][1] + 1;
                    stringPosition <= this.wordLines.length - 2
                            && gap < this.wordLines[stringPosition + 1][0];
                    gap++) {
                this.boardLayout[gap][2] = 1;
            }
        }
    }

    private void normalizeAccents() {
        for (int i = 0; i < this.wordText.length(); i++) {
            if (this.wordText.charAt(i) == 193
                    || this.wordText.charAt(i) == 192
                    || this.wordText.charAt(i) == 196
                    || this.wordText.charAt(i) == 194) {
                this.wordText = this.wordText.replace(this.wordText.charAt(i), 'A');
            } else if (this.wordText.charAt(i) == 201
                    || this.wordText.charAt(i) == 200
                    || this.wordText.charAt(i) == 203
                    || this.wordText.charAt(i) == 202) {
                this.wordText = this.wordText.replace(this.wordText.charAt(i), 'E');
            } else if (this.wordText.charAt(i) == 205
                    || this.wordText.charAt(i) == 204
                    || this.wordText.charAt(i) == 207
                    || this.wordText.charAt(i) == 206) {
                this.wordText = this.wordText.replace(this.wordText.charAt(i), 'I');
            } else if (this.wordText.charAt(i) == 211
                    || this.wordText.charAt(i) == 210
                    || this.wordText.charAt(i) == 214
                    || this.wordText.charAt(i) == 212) {
                this.wordText = this.wordText.replace(this.wordText.charAt(i), 'O');
            } else if (this.wordText.charAt(i) == 218
                    || this.wordText.charAt(i) == 217
                    || this.wordText.charAt(i) == 220
                    || this.wordText.charAt(i) == 219) {
                this.wordText = this.wordText.replace(this.wordText.charAt(i), 'U');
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
        if (!this.categoryEnabled[this.category]
                || (this.usedWords[this.category] != null
                        && this.usedWords[this.category][0])) {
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
            if (!this.categoryEnabled[this.category]
                    || (this.usedWords[this.category] != null
                            && this.usedWords[this.category][0])) {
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
                    if (this.categoryEnabled[this.category]
                            && (this.usedWords[this.category] == null
                                    || !this.usedWords[this.category][0])) {
                        found = true;
                    }
                }
            }
        }
    }

    private boolean checkSolved() {
        if (this.missedLetters[this.limit - 1] != 'a') {
            enterState((byte) 4, this.currentTime);
            setState((byte) 38, this.currentTime);
            return false;
        }
        this.wordSolved = true;
        for (int i = 0; i < this.boardLayout.length; i++) {
            if (this.boardLayout[i][2] == 0) {
                this.wordSolved = false;
            }
        }
        if (this.wordSolved) {
            enterState((byte) 4, this.currentTime);
            setState((byte) 31, this.currentTime);
            return false;
        }
        return true;
    }

    private void guessLetter() {
        if (this.enteredText.length() == 0) {
            this.dirty = true;
            if (this.missedLetters[this.limit - 1] != 'a') {
                this.attempts = this.limit;
                enterState((byte) 4, this.currentTime);
                setState((byte) 32, this.currentTime);
            } else {
                this.wordSolved = true;
                for (int i = 0; i < this.boardLayout.length; i++) {
                    if (this.boardLayout[i][2] == 0) {
                        this.wordSolved = false;
                    }
                }
                if (this.wordSolved) {
                    GameRecords.save(0L, 1, 0, 0);
                    enterState((byte) 4, this.currentTime);
                    setState((byte) 31, this.currentTime);
                } else {
                    enterState((byte) 4, this.currentTime);
                    setState((byte) 29, this.currentTime);
                }
            }
        } else {
            keysEnabled = false;
            boolean alreadyGuessedLetter = false;
            boolean incorrectGuess = true;
            for (int i = 0; i < this.newLetters.length; i++) {
                this.newLetters[i] = 0;
            }
            for (int i = 0; i < this.attempts; i++) {
                if (this.missedLetters[i] == this.enteredText.charAt(0)) {
                    alreadyGuessedLetter = true;
                    incorrectGuess = false;
                }
            }
            for (int i = 0; i < this.boardLayout.length; i++) {
                if (this.wordText.charAt(i) == this.enteredText.charAt(0)
                        && this.boardLayout[i][2] == 1) {
                    alreadyGuessedLetter = true;
                    incorrectGuess = false;
                } else if (this.wordText.charAt(i) == this.enteredText.charAt(0)) {
                    incorrectGuess = false;
                    this.letterHit = true;
                    this.boardLayout[i][2] = 1;
                    this.newLetters[i] = 1;
                }
            }
            if (incorrectGuess) {
                this.missAdded = true;
                this.missedLetters[this.attempts] = this.enteredText.charAt(0);
                this.attempts++;
                this.timeLimit -= 10000L;
                if (this.attempts == this.limit - 1) {
                    setState((byte) 33, this.currentTime);
                } else {
                    setState((byte) 32, this.currentTime);
                }
            } else if (alreadyGuessedLetter) {
                setState((byte) 36, this.currentTime);
            } else {
                this.wordSolved = true;
                for (int i = 0; i < this.boardLayout.length; i++) {
                    if (this.boardLayout[i][2] == 0) {
                        this.wordSolved = false;
                    }
                }
                this.timeLimit += 2000L;
                if (this.wordSolved) {
                    if (this.attempts == 0) {
                        this.perfectWords = (byte) (this.perfectWords + 1);
                    }
                    GameRecords.save(0L, 1, 0, 0);
                    this.timeLimit += 20000L;
                    this.wins++;
                    applyRoundScore();
                    saveTrialRecord();
                }
                setState((byte) 31, this.currentTime);
            }
            enterState((byte) 4, this.currentTime);
        }
        this.enteredText = "";
    }

    // Cheat: uncovers the next hidden letter wherever it stands in the word.
    private void uncoverNextLetter() {
        for (int i = 0; i < this.boardLayout.length; i++) {
            if (this.boardLayout[i][2] == 0) {
                for (int j = i; j < this.boardLayout.length; j++) {
                    if (this.wordText.charAt(j) == this.wordText.charAt(i)) {
                        this.boardLayout[j][2] = 1;
                    }
                }
                break;
            }
        }
        this.dirty = true;
    }

    private void saveTrialRecord() {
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
                    this.continuingGame = false;
                    DataInputStream in = GameMIDlet.readRecord("hangman2contra");
                    if (in != null) {
                        this.hasTrialRecord = true;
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
                        this.continuingGame = in.readBoolean();
                        if (this.continuingGame) {
                            this.clockTime = in.readLong();
                            this.elapsedTime = this.clockTime;
                            this.timePlayed = this.clockTime;
                            this.wins = in.readByte();
                            this.perfectWords = in.readByte();
                            this.score = in.readInt();
                            this.limit = in.readByte();
                            this.attempts = in.readByte();
                            this.category = in.readByte();
                            this.wordIndex = in.readInt();
                            this.letterCount = in.readByte();
                            if (wordLists[this.category] == null) {
                                loadWordList();
                            }
                            this.wordText = wordLists[this.category][this.wordIndex];
                            normalizeAccents();
                            findPreviousHeader();
                            this.wordLines =
                                    BitmapFont.splitLines(
                                            wordLists[this.category][this.wordIndex].toCharArray(),
                                            126,
                                            7,
                                            0);
                            this.boardLayout = new int[this.wordText.length()][3];
                            this.newLetters = new int[this.wordText.length()];
                            this.missedLetters = new char[this.limit];
                            for (int i = 0; i < this.missedLetters.length; i++) {
                                this.missedLetters[i] = 'a';
                            }
                            for (int i = 0; i < this.wordText.length(); i++) {
                                for (int j = 0; j < 3; j++) {
                                    this.boardLayout[i][j] = in.readInt();
                                }
                            }
                            for (int i = 0; i < 5; i++) {
                                this.categoryEnabled[i] = in.readBoolean();
                            }
                            for (int i = 0; i < this.attempts; i++) {
                                this.missedLetters[i] = in.readChar();
                            }
                            for (int i = 0; i < 5; i++) {
                                this.categoryStarted[i] = in.readBoolean();
                            }
                            if (this.categoryStarted[this.category]) {
                                loadUsedWords(this.category);
                            }
                        }
                    } else {
                        this.continuingGame = false;
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
    }

    private void loadUsedWords(int category) {
        try {
            DataInputStream in = GameMIDlet.readRecord(categoryFiles[category]);
            if (in != null) {
                if (this.usedWords[category] == null) {
                    this.usedWords[category] = new boolean[wordLists[category].length + 1];
                }
                for (int i = 0; i < this.usedWords[category].length; i++) {
                    this.usedWords[category][i] = in.readBoolean();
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
                            screenState2 != 38
                                    && this.attempts < this.limit
                                    && !this.wordSolved;
                    out.writeBoolean(this.canContinue);
                    out.writeLong(this.clockTime);
                    out.writeByte(this.wins);
                    out.writeByte(this.perfectWords);
                    out.writeInt(this.score);
                    out.writeByte(this.limit);
                    out.writeByte(this.attempts);
                    out.writeByte(this.category);
                    out.writeInt(this.wordIndex);
                    out.writeByte(this.letterCount);
                    for (int i = 0; i < this.wordText.length(); i++) {
                        for (int j = 0; j < 3; j++) {
                            out.writeInt(this.boardLayout[i][j]);
                        }
                    }
                    for (int i = 0; i < this.categoryEnabled.length; i++) {
                        out.writeBoolean(this.categoryEnabled[i]);
                    }
                    for (int i = 0; i < this.attempts; i++) {
                        out.writeChar(this.missedLetters[i]);
                    }
                    for (int i = 0; i < 5; i++) {
                        out.writeBoolean(this.usedWords[i] != null || this.continuingGame && this.categoryStarted[i]);
                    }
                    GameMIDlet.writeRecord("hangman2comp", byteArrayOutputStream);
                    for (int i = 0; i < this.usedWords.length; i++) {
                        if (this.usedWords[i] == null && this.continuingGame && this.categoryStarted[i]) {
                            continue; // a continued game's category not read back yet keeps its record
                        }
                        byteArrayOutputStream.reset();
                        out.flush();
                        if (this.usedWords[i] != null) {
                            for (int j = 0; j < this.usedWords[i].length; j++) {
                                out.writeBoolean(this.usedWords[i][j]);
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
        this.roundScore = 100;
        if (this.attempts == 0) {
            this.missScore = 150;
        } else {
            this.missScore = this.attempts * (-10);
        }
        this.roundScore += this.missScore;
        if (this.letterCount <= 5) {
            this.lengthBonus = 50;
        } else if (this.letterCount <= 10) {
            this.lengthBonus = 20;
        } else {
            this.lengthBonus = 0;
        }
        this.roundScore += (this.roundScore * this.lengthBonus) / 100;
        this.score += this.roundScore;
    }

    private void applyWinBonus() {
        this.winBonus = (this.wins / 5) * 10;
        this.score += (this.score * this.winBonus) / 100;
        saveGame();
    }

    private void layoutBubble(String text, int x, int y, int width, int height) {
        this.bubbleX = x;
        this.bubbleY = y;
        this.bubbleText = text;
        this.layoutWidth = width;
        this.layoutHeight =
                (screenState2 == 23 || screenState2 == 24 || screenState2 == 40) ? height : 160;
        this.bubbleLines = smallFont.wrapText(text.toCharArray(), this.layoutWidth - 6);
        this.blockHeight = (smallFont.height + smallFont.lineGap) * this.bubbleLines.length;
        this.boxWidth = this.layoutWidth;
        this.linesPerPage = this.layoutHeight / (smallFont.height + smallFont.lineGap);
        if (this.linesPerPage > this.bubbleLines.length) {
            this.linesPerPage = this.bubbleLines.length;
        }
        this.pageCount = this.bubbleLines.length / this.linesPerPage;
        if (this.pageCount != 0
                && this.pageCount * this.linesPerPage < this.bubbleLines.length) {
            this.pageCount++;
        }
        if (this.pageCount == 0) {
            this.pageCount++;
        }
        this.blockHeight = (smallFont.height + smallFont.lineGap) * this.linesPerPage;
        if (this.bubbleY - this.blockHeight < 0) {
            this.bubbleY = 5;
        } else {
            this.bubbleY -= this.blockHeight;
        }
        this.currentPage = 1;
        this.bubbleTextTop = (this.bubbleY + 1) + (smallFont.lineGap >> 1);
        this.bubbleTextY = this.bubbleTextTop;
        this.gameComplete = false;
        if ((this.currentPage - 1) * (this.linesPerPage - 1) + this.linesPerPage
                > this.bubbleLines.length) {
            this.bubbleTextY = this.bubbleTextTop;
        }
        if (this.bubbleSliding) {
            this.bubbleTextY = 160;
        }
    }

    private void drawBubble(Graphics graphics, boolean pointerLeft) {
        int startIndex;
        int endIndex;
        resetClip(graphics);
        int box_x = this.bubbleX;
        int box_y = this.bubbleY;
        int box_width = this.boxWidth;
        int textRectHeight = this.blockHeight;
        int cornerArc = 10;
        int arrowSize = 8;
        int arrowX = pointerLeft ? box_x + 8 + box_width / 3 : box_x + box_width - 8 - 5;
        int arrowTop = textRectHeight + box_y;
        graphics.setColor(7434496);
        graphics.fillRoundRect(box_x, box_y - 5, box_width, textRectHeight + 10, cornerArc, cornerArc);
        graphics.setColor(0);
        graphics.drawRoundRect(box_x, box_y - 5, box_width, textRectHeight + 10, cornerArc, cornerArc);
        // Pointer of the speech bubble, drawn one pixel column at a time
        int offset;
        if (pointerLeft) {
            for (offset = 0; offset < 8; offset++) {
                if (offset == 0) {
                    graphics.setColor(0);
                    graphics.fillRect(arrowX + offset, arrowTop + 5, 1, 8 - offset);
                } else {
                    graphics.setColor(7434496);
                    graphics.fillRect(arrowX + offset, arrowTop + 5, 1, 8 - offset);
                    graphics.setColor(0);
                    graphics.fillRect(arrowX + offset, arrowTop + (8 - offset) + 5, 1, 1);
                }
            }
        } else {
            for (offset = 0; offset < arrowSize; offset++) {
                if (offset == 7) {
                    graphics.setColor(0);
                    graphics.fillRect(arrowX + offset, arrowTop + 5, 1, 7);
                } else {
                    graphics.setColor(7434496);
                    graphics.fillRect(arrowX + offset, arrowTop + 5, 1, offset);
                    graphics.setColor(0);
                    graphics.fillRect(arrowX + offset, arrowTop + 5 + offset, 1, 1);
                }
            }
        }

        startIndex = (this.currentPage - 1) * this.linesPerPage;
        if ((endIndex = startIndex + (this.linesPerPage - 1)) > this.bubbleLines.length && !this.gameComplete) {
            endIndex = this.bubbleLines.length;
            this.bubbleTextTop = this.bubbleY + (this.layoutHeight - (endIndex - startIndex) * (smallFont.lineGap + smallFont.height) >> 1);
            this.gameComplete = true;
        }
        if (this.bubbleLines.length >= endIndex) {
            int visibleLines = Math.min(Math.abs(this.bubbleLines.length - (this.currentPage - 1) * this.linesPerPage), this.linesPerPage);
            this.bubbleTextTop = this.bubbleY + 1 + (this.blockHeight - (visibleLines * (smallFont.height + smallFont.lineGap) - smallFont.height) >> 1);
        }
        graphics.setClip(0, this.bubbleY, 128, this.blockHeight);
        smallFont.drawGlyphText(graphics, this.bubbleText.toCharArray(), this.bubbleLines, this.bubbleX, this.bubbleTextY, this.boxWidth, Graphics.HCENTER | Graphics.VCENTER, startIndex, this.linesPerPage);
    }

    private void drawLetterFrame(Graphics graphics, boolean drawLeft, boolean drawRight, boolean drawTop, boolean drawBottom, int tile_col, int tile_row, boolean isPlaceholder) {
        resetClip(graphics);
        letterSprite.drawFrame(graphics, !isPlaceholder ? 5 : 7, tile_col, tile_row, Sprite.TRANS_NONE);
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
            return letterSprite.playAnimation(graphics, 0, recordedTime, tile_col, tile_row, Sprite.TRANS_NONE, false);
        } else {
            resetClip(graphics);
            return letterSprite.playAnimation(graphics, 1, recordedTime, tile_col, tile_row, Sprite.TRANS_NONE, false);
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
        standardFont.drawText(graphics, String.valueOf(wordLists[this.category][this.wordIndex].charAt(word_index)), this.boardLayout[word_index][0] + 1, this.boardLayout[word_index][1] + 1, 6, 10, Graphics.HCENTER | Graphics.VCENTER);
    }

    private void drawEntry(Graphics graphics, String label) {
        resetClip(graphics);
        girlSprite.drawFrame(graphics, 0, this.girlX, this.girlY, Sprite.TRANS_NONE);
        standardFont.drawText(graphics, label, entryX - 1 + 1, entryY - 8 + 1, 6, 11, Graphics.HCENTER | Graphics.VCENTER);
    }

    private void drawMissSlot(Graphics graphics, int slot_index) {
        int slot_x = 4 + this.gridOffsetX;
        int slot_y = 52 + slot_index * 16;
        this.drawLetterFrame(graphics, true, true, true, true, slot_x, slot_y, true);
        if (this.missedLetters != null && slot_index < this.missedLetters.length) {
            char c = this.missedLetters[slot_index];
            // 'a' marks an empty slot
            if (c == 'a') {
                return;
            }

            resetClip(graphics);
            standardFont.drawText(graphics, String.valueOf(c), slot_x + 1, slot_y + 1, 6, 10, Graphics.HCENTER | Graphics.VCENTER);
        }

    }

    private void setupGameScreen() {
        this.dirty = true;
        this.bubbleReady = false;
        this.bubbleSliding = false;
        keysEnabled = true;
        letterEntry = true;
        boolean animate;
        switch(screenState2) {
            case 20:
                this.showLeftKey = false;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = false;
                this.redrawClock = false;
                this.flashActive = false;
                this.redrawWord = false;
                this.blink = false;
                blinkEnabled = false;
                return;
            case 21:
                this.showLeftKey = false;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = false;
                this.redrawClock = false;
                this.flashActive = false;
                this.redrawWord = false;
                this.blink = false;
                blinkEnabled = false;
                this.backgroundX = -backgroundOverhang;
                return;
            case 22:
                this.showLeftKey = false;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = false;
                this.redrawClock = false;
                this.flashActive = false;
                this.redrawWord = false;
                this.blink = false;
                blinkEnabled = false;
                this.manX = -this.manWidth;
                return;
            case 23:
                this.showLeftKey = true;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = false;
                this.redrawClock = false;
                this.flashActive = false;
                this.redrawWord = false;
                this.blink = false;
                this.redrawBubble = true;
                blinkEnabled = false;
                this.manX = 0;
                return;
            case 24:
                this.showLeftKey = true;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = false;
                this.redrawClock = false;
                this.flashActive = false;
                this.redrawWord = false;
                this.blink = false;
                this.redrawBubble = true;
                blinkEnabled = false;
                this.bubbleSliding = true;
                this.pageTurnTime = this.currentTime;
                this.manX = 0;
                return;
            case 25:
                this.showLeftKey = false;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = false;
                this.redrawClock = false;
                this.flashActive = false;
                this.redrawWord = false;
                this.blink = false;
                blinkEnabled = false;
                this.manX = 0;
                return;
            case 26:
                this.showLeftKey = false;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = false;
                this.redrawClock = false;
                this.flashActive = false;
                this.redrawWord = false;
                this.blink = false;
                blinkEnabled = false;
                return;
            case 27:
                this.showLeftKey = false;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = true;
                this.redrawClock = false;
                this.flashActive = false;
                this.redrawWord = false;
                this.blink = true;
                blinkEnabled = true;
                this.gridOffsetX = -15;
                this.girlX = 128;
                return;
            case 28:
                this.showLeftKey = false;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = true;
                this.redrawClock = true;
                this.redrawEntry = true;
                this.letterHit = false;
                this.missAdded = false;
                this.redrawWord = true;
                return;
            case 29:
                this.showLeftKey = true;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = true;
                this.redrawClock = true;
                this.redrawEntry = true;
                this.letterHit = false;
                this.missAdded = false;
                this.redrawWord = true;
                this.girlX = 128 - this.girlWidth;
                this.gridOffsetX = 0;
                return;
            default:
                return;
            case 31:
                this.showLeftKey = true;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawSlots = true;
                this.bubbleReady = false;
                animate = false;
                break;
            case 32:
            case 33:
            case 34:
            case 35:
                this.showLeftKey = true;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawSlots = true;
                switch(screenState2) {
                    case 33:
                        this.manX = -this.manWidth;
                        break;
                    case 34:
                    case 35:
                        this.manX = 0;
                }

                animate = false;
                break;
            case 36:
                this.showLeftKey = true;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawSlots = true;
                animate = false;
                break;
            case 37:
            case 38:
            case 39:
                this.showLeftKey = true;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = true;
                this.redrawClock = this.difficulty == 1;
                this.redrawEntry = false;
                this.missAdded = false;
                this.letterHit = false;
                this.redrawWord = true;
                this.girlX = 128 - this.girlWidth;
                if (screenState2 == 37 || screenState2 == 38) {
                    keysEnabled = false;
                }

                this.redrawCaption = false;
                if (screenState2 == 39) {
                    this.manX = -this.manWidth;
                }

                animate = false;
                break;
            case 40:
                this.manX = 0;
                animate = false;
                break;
            case 41:
                this.redrawBars = true;
                this.manX = 0;
                animate = false;
                break;
            case 43:
                this.redrawFigure = true;
                animate = false;
                break;
            case 46:
                this.showLeftKey = false;
                this.showCancelKey = false;
                this.showBackKey = false;
                this.showPauseKey = true;
                this.redrawFigure = true;
                this.redrawBars = true;
                this.redrawSoftKeys = true;
                this.redrawGallows = true;
                this.redrawSlots = true;
                this.redrawClock = false;
                this.flashActive = false;
                this.redrawWord = false;
                this.blink = true;
                blinkEnabled = true;
                this.girlX = 128;
                return;
        }

        letterEntry = animate;
    }

    private void loadGameAssets() {
        if (!this.assetsLoaded) {
            backgroundSprite = new SpriteSheet(ResourceLoader.getInstance().loadBytes("gamebackground.ajo"));
            gameBackground = ResourceLoader.getInstance().loadImage("gamebackground.png");
            backgroundOverhang = gameBackground.getWidth() - 128;
            flushRepaint();
            stickmanSprite = new SpriteSheet(ResourceLoader.getInstance().loadBytes("stickman.ajo"));
            this.stickmanX = 27;
            this.stickmanY = this.topBannerHeight + 34;
            flushRepaint();
            manSprite = new SpriteSheet(ResourceLoader.getInstance().loadBytes("mancharacter.ajo"));
            this.manWidth = manSprite.frameWidth(0);
            this.manHeight = manSprite.frameHeight(0);
            this.manX = -this.manWidth;
            this.manY = 160 - this.manHeight;
            flushRepaint();
            int[] letterSheet = new int[]{0};
            if (letterSprite == null) {
                letterSprite = new SpriteSheet(ResourceLoader.getInstance().loadBytes("letterboxes.aej"), letterSheet, false, 90);
            }

            flushRepaint();
            girlSprite = new SpriteSheet(ResourceLoader.getInstance().loadBytes("girlcharacter.ajo"));
            this.girlWidth = girlSprite.frameWidth(0);
            this.girlHeight = girlSprite.frameHeight(0);
            this.girlX = 128;
            this.girlY = 160 - this.girlHeight;
            entryX = this.girlX - this.girlWidth + 12;
            entryY = 137;
            flushRepaint();
            this.assetsLoaded = true;
        }

    }

    private void loadWordList() {
        if (wordLists[this.category] == null) {
            if (this.previousCategory != -1) {
                wordLists[this.previousCategory] = null;
            }

            wordLists[this.category] = this.loadLines("langCat" + (this.category + 1) + GameMIDlet.languageCodes[GameMIDlet.languageIndex] + ".dat");
            this.markUnusableWords();
        }

    }

    private void drawTopBanner(Graphics graphics) {
        resetClip(graphics);
        int tileWidth = bannerSprite.frameWidth(1);

        for(int x = 0; x < 128; x += tileWidth) {
            bannerSprite.drawFrame(graphics, 1, x, 0, Sprite.TRANS_NONE);
        }

    }

    private void drawAnimatedBanner(Graphics graphics) {
        resetClip(graphics);
        long animationTime = this.currentTime - this.baseTime;
        int tileWidth = bannerSprite.frameWidth(1);

        for(int x = 0; x < 128; x += tileWidth) {
            bannerSprite.playAnimation(graphics, 0, animationTime, x, 0, Sprite.TRANS_NONE, true);
            bannerSprite.drawFrame(graphics, 1, x, 0, Sprite.TRANS_NONE);
        }

    }

    public final void drawBottomBanner(Graphics graphics) {
        resetClip(graphics);
        int tileWidth = bannerSprite.frameWidth(3);

        for(int x = 0; x < 128; x += tileWidth) {
            bannerSprite.drawFrame(graphics, 3, x, 160 - this.bannerHeight, Sprite.TRANS_NONE);
        }

    }

    private void drawGrid(Graphics graphics, int baseX) {
        int grid_x = baseX + 20 + 1;
        int grid_y = this.topBannerHeight + 29 + 1;
        graphics.setClip(0, this.topBannerHeight, 128, 160 - this.topBannerHeight - this.bannerHeight);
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
        switch(screenState2) {
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                graphics.setClip(0, this.topBannerHeight, 128, 160 - this.topBannerHeight - this.bannerHeight);
                graphics.setColor(0);
                graphics.drawLine(0, this.topBannerHeight, 128, this.topBannerHeight);
                graphics.drawLine(0, this.topBannerHeight + 2, 128, this.topBannerHeight + 2);
                graphics.drawLine(0, 160 - this.bannerHeight - 1, 128, 160 - this.bannerHeight - 1);
                graphics.drawLine(0, 160 - this.bannerHeight - 3, 128, 160 - this.bannerHeight - 3);
                graphics.setColor(16776960);
                graphics.drawLine(0, this.topBannerHeight + 1, 128, this.topBannerHeight + 1);
                line_x = 0;
                line_y = 160 - this.bannerHeight - 2;
                line_x2 = 128;
                break;
            case 27:
                if (this.redrawSlots) {
                    // checkerboard shading of the left strip
                    graphics.setColor(0);
                    col = 0;
                    if ((shadeLimit = 160 - this.bannerHeight) % 2 != 0) {
                        ++shadeLimit;
                    }

                    for(int x = 0; x < 13 + this.gridOffsetX; ++x) {
                        col = col == 0 ? 1 : 0;

                        for(row = this.topBannerHeight + 3; row < shadeLimit; ++row) {
                            if (col != 0) {
                                graphics.drawLine(x + this.gridOffsetX, row, x + this.gridOffsetX, row);
                            }

                            col = col == 0 ? 1 : 0;
                        }
                    }
                }

                graphics.setClip(0, this.topBannerHeight, 128, 160 - this.topBannerHeight - this.bannerHeight);
                graphics.setColor(0);
                graphics.drawLine(0, this.topBannerHeight, 128, this.topBannerHeight);
                graphics.drawLine(0, this.topBannerHeight + 2, 128, this.topBannerHeight + 2);
                graphics.drawLine(0, 160 - this.bannerHeight - 1, 128, 160 - this.bannerHeight - 1);
                graphics.drawLine(0, 160 - this.bannerHeight - 3, 128, 160 - this.bannerHeight - 3);
                graphics.drawLine(13 + this.gridOffsetX, this.topBannerHeight + 2, 13 + this.gridOffsetX, 160 - this.bannerHeight - 2);
                graphics.drawLine(15 + this.gridOffsetX, this.topBannerHeight + 2, 15 + this.gridOffsetX, 160 - this.bannerHeight - 2);
                graphics.setColor(16776960);
                graphics.drawLine(0, this.topBannerHeight + 1, 128, this.topBannerHeight + 1);
                graphics.drawLine(0, 160 - this.bannerHeight - 2, 128, 160 - this.bannerHeight - 2);
                line_x = 14 + this.gridOffsetX;
                line_y = this.topBannerHeight + 2;
                line_x2 = 14 + this.gridOffsetX;
                break;
            default:
                if (this.redrawSlots) {
                    // checkerboard shading of the left strip
                    graphics.setColor(0);
                    col = 0;
                    if ((shadeLimit = 160 - this.bannerHeight - this.topBannerHeight - 6) % 2 != 0) {
                        ++shadeLimit;
                    }

                    for(int x = 0; x < 13; ++x) {
                        col = col == 0 ? 1 : 0;

                        for(row = this.topBannerHeight + 3; row < this.topBannerHeight + 3 + shadeLimit; ++row) {
                            if (col != 0 && shadeLimit < 160 - this.bannerHeight) {
                                graphics.drawLine(x + this.gridOffsetX, row, x + this.gridOffsetX, row);
                            }

                            col = col == 0 ? 1 : 0;
                        }
                    }
                }

                graphics.setClip(0, this.topBannerHeight, 128, 160 - this.topBannerHeight - this.bannerHeight);
                graphics.setColor(0);
                graphics.drawLine(0, this.topBannerHeight, 128, this.topBannerHeight);
                graphics.drawLine(0, this.topBannerHeight + 2, 128, this.topBannerHeight + 2);
                graphics.drawLine(0, 160 - this.bannerHeight - 1, 128, 160 - this.bannerHeight - 1);
                graphics.drawLine(0, 160 - this.bannerHeight - 3, 128, 160 - this.bannerHeight - 3);
                graphics.drawLine(13, this.topBannerHeight + 2, 13, 160 - this.bannerHeight - 2);
                graphics.drawLine(15, this.topBannerHeight + 2, 15, 160 - this.bannerHeight - 2);
                graphics.setColor(16776960);
                graphics.drawLine(0, this.topBannerHeight + 1, 128, this.topBannerHeight + 1);
                graphics.drawLine(0, 160 - this.bannerHeight - 2, 128, 160 - this.bannerHeight - 2);
                line_x = 14;
                line_y = this.topBannerHeight + 2;
                line_x2 = 14;
        }

        graphics.drawLine(line_x, line_y, line_x2, 160 - this.bannerHeight - 2);
    }

    private void drawStatsPanel(Graphics graphics) {
        resetClip(graphics);
        smallFont.drawText(graphics, labels[26], this.statsTitleX, this.statsTitleY, this.statsTitleWidth, this.statsTitleHeight, Graphics.HCENTER | Graphics.VCENTER);
        int text_y = 69;
        standardFont.drawText(graphics, labels[27], this.statsX + 4, text_y, this.statsWidth - 8, standardFont.height + standardFont.lineGap, Graphics.LEFT | Graphics.VCENTER);
        standardFont.drawText(graphics, String.valueOf(this.wins), this.statsX + 4, text_y, this.statsWidth - 8, standardFont.height + standardFont.lineGap, Graphics.RIGHT | Graphics.VCENTER);
        text_y += 14;
        standardFont.drawText(graphics, labels[28], this.statsX + 4, text_y, this.statsWidth - 8, standardFont.height + standardFont.lineGap, Graphics.LEFT | Graphics.VCENTER);
        standardFont.drawText(graphics, formatTime(this.clockTime), this.statsX + 4, text_y, this.statsWidth - 8, standardFont.height + standardFont.lineGap, Graphics.RIGHT | Graphics.VCENTER);
        text_y += 14;
        standardFont.drawText(graphics, labels[29], this.statsX + 4, text_y, this.statsWidth - 8, standardFont.height + standardFont.lineGap, Graphics.LEFT | Graphics.VCENTER);
        standardFont.drawText(graphics, String.valueOf(this.perfectWords), this.statsX + 4, text_y, this.statsWidth - 8, standardFont.height + standardFont.lineGap, Graphics.RIGHT | Graphics.VCENTER);
        text_y += 19;
        graphics.setColor(16766561);
        graphics.drawLine(this.statsX + 4, text_y, this.statsX + this.statsWidth - 1 - 4, text_y);
        text_y += 5;
        standardFont.drawText(graphics, labels[30], this.statsX + 4, text_y, this.statsWidth - 8, standardFont.height + standardFont.lineGap, Graphics.LEFT | Graphics.VCENTER);
        standardFont.drawText(graphics, String.valueOf(this.score), this.statsX + 4, text_y, this.statsWidth - 8, standardFont.height + standardFont.lineGap, Graphics.RIGHT | Graphics.VCENTER);
    }

    // One entry of the list sent back by the server
    public static class PageEntry {
        public int id;
        public String code;
        public String name;
        public int rank;
    }

    private void updateGame() {
        if (!charsetLoaded) {
            switch (GameMIDlet.languageIndex) {
                case 0:
                    activeCharset = keypadMappingPlain;
                    charsetLoaded = true;
                    break;
                case 1:
                    activeCharset = keypadMappingPlain;
                    charsetLoaded = true;
                    break;
                case 2:
                    activeCharset = keypadMappingGerman;
                    charsetLoaded = true;
                    break;
                case 3:
                    activeCharset = keypadMappingPlain;
                    charsetLoaded = true;
                    break;
                case 4:
                    activeCharset = keypadMappingSpanish;
                    charsetLoaded = true;
                    break;
            }
        }
        clockTime = difficulty == 1 ? (timeLimit - elapsedTime) : elapsedTime;
        timePlayed = elapsedTime;
        switch (screenState2) {
            default:
                return;
            case 20:
                if (currentTime - baseTime >= 500) {
                    setState((byte) 21, currentTime);
                }
                return;
            case 21:
                backgroundX = interpolate(-backgroundOverhang, 0, currentTime - baseTime, 1500);
                if (currentTime - baseTime >= 1500) {
                    setState((byte) 22, currentTime);
                }
                return;
            case 22:
                manX = interpolate(-manWidth, 0, currentTime - baseTime, 500);
                if (currentTime - baseTime >= 500) {
                    setState((byte) 23, currentTime);
                }
                return;
            case 23:
            case 24:
                if (bubbleSliding) {
                    bubbleTextY = interpolate(blockHeight, bubbleTextTop, currentTime - pageTurnTime, 2000);
                    redrawBubble = true;
                    if (bubbleTextY <= bubbleTextTop) { bubbleSliding = false; }
                }
                return;
            case 25:
                manX = interpolate(0, -manWidth, currentTime - baseTime, 500);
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
                girlX = interpolate(128, 128 - girlWidth, introElapsed, 2000);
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
                    redrawWord = true;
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
                if (currentTime - baseTime >= 1500 && difficulty == 1 && clockTime < 0) {
                    setState((byte) 37, currentTime);
                }
                return;
            case 31:
                if (currentTime - baseTime >= 250) {
                    if (wordSolved) {
                        extraLivesDue = true;
                        setState((byte) 39, currentTime);
                    } else {
                        setState((byte) 29, currentTime);
                    }
                }
                return;
            case 32:
                if (currentTime - baseTime >= 1500) {
                    if (difficulty == 1 && (attempts >= limit || clockTime < 0)) {
                        saveTrialRecord();
                        setState((byte) 37, currentTime);
                    } else {
                        if (difficulty == 2 && attempts >= limit) {
                            setState((byte) 38, currentTime);
                            applyWinBonus();
                            return;
                        }
                        setState((byte) 29, currentTime);
                    }
                }
                return;
            case 33:
                if (currentTime - baseTime >= 500) {
                    if (difficulty == 1 && (attempts >= limit || clockTime < 0)) {
                        saveTrialRecord();
                        setState((byte) 37, currentTime);
                    } else {
                        if (difficulty == 2 && attempts >= limit) {
                            setState((byte) 38, currentTime);
                            applyWinBonus();
                            return;
                        }
                        setState((byte) 34, currentTime);
                    }
                } else {
                    manX = interpolate(-manWidth, 0, currentTime - baseTime, 500);
                    girlX = interpolate(128 - girlWidth, 128, currentTime - baseTime, 500);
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
                    manX = interpolate(0, -manWidth, currentTime - baseTime, 500);
                    girlX = interpolate(128, 128 - girlWidth, currentTime - baseTime, 500);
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
                    GameRecords.save(timePlayed, 0, 0, 0);
                    if (difficulty == 2) {
                        setState((byte) 10, currentTime);
                    } else {
                        setState((byte) 3, currentTime);
                    }
                    enterState((byte) 2, currentTime);
                }
                if (!recordChecked) {
                    saveTrialRecord();
                    recordChecked = true;
                }
                return;
            case 39:
                long outroElapsed = currentTime - baseTime;
                manX = interpolate(-manWidth, 0, outroElapsed, 1000);
                girlX = interpolate(128 - girlWidth, 128, outroElapsed, 750);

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
                manX = interpolate(0, -manWidth, outroElapsed, 940);

                if (outroElapsed >= 1000) {
                    startRound();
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
                girlX = interpolate(128, 128 - girlWidth, pickElapsed, 500);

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
                redrawWord = true;
        }
    }

    private final void loadSongs() {
        guessedSongId = GameEngine.getInstance().loadSong("gameguessed.mid");
        errorSongId = GameEngine.getInstance().loadSong("gameerrorletter.mid");
        flushRepaint();
        guessedLetterSongId = GameEngine.getInstance().loadSong("gameguessedletter.mid");
        introSongId = GameEngine.getInstance().loadSong("gameintro.mid");
        flushRepaint();
        monitorSongId = GameEngine.getInstance().loadSong("gamemonitorload.mid");
        gameOverSongId = GameEngine.getInstance().loadSong("gameover.mid");
        flushRepaint();
        hurrySongId = GameEngine.getInstance().loadSong("hurry.mid");
        menuSongId = GameEngine.getInstance().loadSong("menu.mid");
        flushRepaint();
        repeatedSongId = GameEngine.getInstance().loadSong("repeated.mid");
        flushRepaint();
        songsLoaded = true;
    }

    private static void playSong(int songId) {
        currentSong = songId;
        GameEngine.getInstance().stop();
        GameEngine.getInstance().looping = true;
        GameEngine.getInstance().play(songId, false);
    }

    private void updateMusic() {
        if (!soundOn) {
            GameEngine.getInstance().stop();
            currentSong = -1;
            songTime = 0L;
            return;
        }
        if ((songTime > 36000L && screenState == 2) || (screenState == 4 && difficulty == 1 && songTime > 7000L)) {
            currentSong = -1;
        }
        if (screenState == 2 && currentSong != menuSongId) {
            playSong(menuSongId);
            songTime = 0L;
        } else if (screenState != 2 && currentSong == menuSongId) {
            currentSong = menuSongId;
            GameEngine.getInstance().stop();
        } else if (screenState == 4 && screenState2 == 29 && difficulty == 1 && currentSong != hurrySongId && clockTime <= 30000L) {
            playSong(hurrySongId);
            songTime = 0L;
        }
        songTime += 60L;
    }

    private void writeScore(byte state, DataOutputStream stream) throws IOException {
        stream.writeByte(state);
        GameRecords.refreshRecords();
        GameRecords.writeRecords(stream);
        stream.writeByte(5);
        stream.writeByte(GameMIDlet.userCode.length());
        stream.write(GameMIDlet.userCode.getBytes());
        stream.writeByte(1);
        stream.writeInt(score);
        stream.writeByte(wins);
        stream.writeByte(perfectWords);
    }

    private boolean readRanking(ByteArrayInputStream stream) throws IOException {
        DataInputStream dataIn = new DataInputStream(stream);
        byte count = dataIn.readByte();
        if (count == 0) rankingEntries = new PageEntry[0];
        if (count != 0) {
            playerPlace = dataIn.readInt();
            rankingEntries = new PageEntry[count];
            for (int idx = 0; idx < rankingEntries.length; idx++) {
                rankingEntries[idx] = new PageEntry();
                rankingEntries[idx].id = dataIn.readInt();
                rankingEntries[idx].name = GameMIDlet.readString(stream);
                byte[] codeBytes = new byte[3];
                dataIn.read(codeBytes);
                rankingEntries[idx].code = new String(codeBytes);
                rankingEntries[idx].rank = dataIn.readInt();
                dataIn.readInt();
                dataIn.readInt();
            }
        }
        return true;
    }

    private int ask(String text) {
        return DialogBox.ask(text, "", 1, this, smallFont);
    }

    private void waitForRequest(String text, Thread thread) throws Exception {
        DialogBox.showWait(text, "", this, thread, smallFont);
    }

    private void showMessage(String text) {
        DialogBox.ask(text, "", 0, this, smallFont);
    }

    private String inputText(String text, int minLength, int maxLength) {
        activeCharset = keypadMapping;
        charsetLoaded = false;
        return DialogBox.input(text, "", this, minLength, maxLength, smallFont);
    }

    private static void closeStreams(GameRecords records) {
        if (records != null && records.responseStream != null) {
            try { records.responseStream.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        if (records != null && records.connection != null) {
            try { records.connection.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        System.gc();
    }

    private boolean connectToServer() {
        if (!GameMIDlet.userCode.equals("")) return true;
        if (ask(onlineLabels[2]) == 2) return false;
        GameRecords records = null;
        try {
            boolean done = false;
            while (!done) {
                records = new GameRecords(3, new ByteArrayOutputStream());
                Thread thread = new Thread(records);
                thread.start();
                waitForRequest(onlineLabels[8], thread);
                if (records.resultCode == 0) {
                    closeStreams(records);
                    return promptUsername();
                }
                done = handleResponse(records);
                closeStreams(records);
                if (!GameMIDlet.userCode.equals("")) return true;
            }
        } catch (Exception ex) {
            showMessage("-7: " + onlineLabels[7]);
            closeStreams(records);
            return false;
        }
        closeStreams(records);
        return false;
    }

    private boolean promptUsername() {
        GameMIDlet.pendingCode = inputText(onlineLabels[5], 3, 8);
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
                waitForRequest(onlineLabels[6], thread);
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
            showMessage("-7: " + onlineLabels[7]);
            closeStreams(records);
            return false;
        }
        closeStreams(records);
        return false;
    }

    private boolean sendScore(byte state) {
        GameRecords records = null;
        try {
            boolean done = false;
            while (!done) {
                records = new GameRecords(0, new ByteArrayOutputStream());
                Thread thread = new Thread(records);
                DataOutputStream stream = new DataOutputStream(records.requestStream);
                writeScore(state, stream);
                thread.start();
                waitForRequest(onlineLabels[6], thread);
                stream.close();
                if (records.resultCode == 0) {
                    boolean result = readRanking(records.responseStream);
                    closeStreams(records);
                    return result;
                }
                done = handleResponse(records);
                closeStreams(records);
            }
        } catch (Exception ex) {
            showMessage("-7: " + onlineLabels[7]);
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
                showMessage(onlineLabels[9]);
                return true;
            case 2:
                showMessage(onlineLabels[10]);
                promptUsername();
                return true;
            case 3:
                GameMIDlet.pendingCode = GameMIDlet.readString(records.responseStream).toUpperCase();
                choice = ask(onlineLabels[11] + " " + GameMIDlet.pendingCode);
                if (choice == 2) {
                    promptUsername();
                    return true;
                }
                break;
            case 4:
                GameMIDlet.userCode = GameMIDlet.readString(records.responseStream).toUpperCase();
                GameMIDlet.persistCode();
                showMessage(onlineLabels[13] + " " + GameMIDlet.userCode);
                return true;
            case 5:
                showMessage(onlineLabels[12]);
                GameMIDlet.pendingCode = "";
                return true;
            case 6:
                choice = ask((byte) records.responseStream.read() + ": " + onlineLabels[7] + ". " + onlineLabels[14]);
                if (choice == 2) return true;
                break;
            case 7:
                GameMIDlet.userCode = "";
                GameMIDlet.persistCode();
                choice = ask(onlineLabels[1]);
                if (choice == 1) promptUsername();
                return true;
            default:
                choice = ask(onlineLabels[7] + ". " + onlineLabels[14]);
                if (choice == 2) return true;
                break;
        }
        return false;
    }

    private void openPlatformUrl() throws Exception {
        try {
            int moduleId = Integer.parseInt(GameMIDlet.moreGamesData.substring(0, 3));
            byte[] payload = hexToBytes(GameMIDlet.moreGamesData.substring(3));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(out);
            dataOut.writeShort(moduleId);
            dataOut.write(payload);
            dataOut.write(100);
            dataOut.write(1);
            dataOut.writeInt(1001);
            String encoded = bytesToHex(encryptPadded(out.toByteArray()), false);
            midlet.platformRequest(GameMIDlet.siteUrl + "?dat=" + encoded);
            running = false;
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
                a += (b << 4 ^ b >> 5) + b ^ sum + cipherKey[sum & 3];
                sum -= 1640531527;
                b += (a << 4 ^ a >> 5) + a ^ sum + cipherKey[sum >> 11 & 3];
            }
        } else {
            int sum = -957401312;
            while (n-- > 0) {
                b -= (a << 4 ^ a >> 5) + a ^ sum + cipherKey[sum >> 11 & 3];
                sum += 1640531527;
                a -= (b << 4 ^ b >> 5) + b ^ sum + cipherKey[sum & 3];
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
