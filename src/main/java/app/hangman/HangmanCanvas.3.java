package app.hangman;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import z.playw.hangmanvacations.GameMIDlet;

public final class HangmanCanvas extends Canvas  {

    private static final String[] languageLabels = { "LANGUAGE",
													 "LANGUE",
													 "SPRACHE",
													 "LINGUA",
													 "IDIOMA" };
    private static final String[] languageNames = { "ENGLISH",
												    "FRAN\u00c7AIS",
												    "DEUTSCH",
												    "ITALIANO",
												    "ESPA\u00d1OL" };
    private byte langIndex = -1;
    private String[] menuItems = new String[21];
    private int activeItem;
    private String selectedItem;
    private int selectedIndex = 0;
    private int firstVisibleIndex = 1;
    private boolean hasExtraPanel;
    private boolean hasBottomBar;

	static private final String[] categoryFiles = { "hangman2cat1",
												    "hangman2cat2",
												    "hangman2cat3",
												    "hangman2cat4",
												    "hangman2cat5",
												    "hangman2cat6" };

	/** Screen variables */
	public static byte screenState = 0;
	public static byte screenState2;

	public long lastKeyTime;
    public long baseTime;

	private static String[] labels;
	private static String[] categoryWords;
	private static String[][] languageTexts = new String[5][];
	public static BitmapFont smallFont;
	public static BitmapFont bigFont;
	private static SpriteSheet markerSprites;
	private static SpriteSheet menuResources;
	private static Image backgroundImage2;
	private boolean imagesLoaded2;
	private boolean suspended;
	private long startTime;
	private long currentTime2;
	public long currentTime;
	private boolean hasFooter;
	private boolean hasHeader;
	public boolean needsRedraw;
	private boolean autoSubmit;
	private String enteredText = "";
	public byte difficulty = 0;
	private char[] guessedChars;
	private int limit = 6;
	private boolean clearSavedGame = false;
	private int attempts = 0;
	private boolean autoRepeat = false;
	private int repeatDelay;
	private int livesRemaining;
	private int extraSteps;
	private boolean computeRoundScore = false;
	private long bestTime2 = 300000L;
	private long idleTimeout;
	private boolean assetsLoaded;
	private boolean menuLoaded;
	public boolean dirty;
	private int titleX;
	private int subtitleX;
	private int leftX;
	private int centerX;
	private int rightX;
	private int creditsY;
	private int spriteFrame;
	private int bannerY2;
	private int spriteSpeed;
	public int charOffsetX;
	public int markerX2;
	public int bannerHeight;
	public int bannerWidth;
	private static int errorSongId;
	private static int guessedSongId;
	private static int animationFrame;
	private static int animationDelay;
	private static int keyDownSound;
	private static int gameOverSongId;
	private static int charCount;
	public static boolean altPromptEnabled;
	private static String[] buttonLabels;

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
			if(langIndex == 0)
				rebuildMenu();
			needsRedraw = true;
			dirty = true;
		}
	}

	private void scrollDown() {
		if((currentTime - lastKeyTime) >= 300L) {
			lastKeyTime = currentTime;
			selectedIndex++;
			if(selectedIndex > countWords())
				selectedIndex = countWords();
			if(selectedIndex >= (firstVisibleIndex + activeItem) - 1)
				firstVisibleIndex++;
			if(firstVisibleIndex + activeItem >= menuItems.length || menuItems[firstVisibleIndex + activeItem].equals(""))
				firstVisibleIndex = (countWords() - activeItem) + 1;
			selectedItem = menuItems[selectedIndex];
			if(langIndex == 0)
				rebuildMenu();
			needsRedraw = true;
			dirty = true;
		}
	}

	// Counts the non-empty menu items, less one when there is a header.
	private int countWords() {
		int count = 0;
		for(int i = 0; i < menuItems.length; i++)
			if(!menuItems[i].equals(""))
				count++;
		if(hasHeader)
			count--;
		return count;
	}

	private void rebuildMenu() {
		for(int i = 0; i < languageNames.length; i++) {
			if(selectedItem == languageNames[i])
				menuItems[0] = languageLabels[i];
			menuItems[i + 1] = languageNames[i];
		}
	}

	private static void loadLanguage(int index) {
		GameMIDlet.languageIndex = index;
		GameMIDlet.applyLanguage();
		labels = loadLines("lang" + GameMIDlet.languageCodes[GameMIDlet.languageIndex] + ".dat");
		categoryWords = loadLines("categories" + GameMIDlet.languageCodes[GameMIDlet.languageIndex] + ".dat");
		if(GameMIDlet.largeScreen || GameMIDlet.highQuality)
			buttonLabels = loadLines("highlang" + GameMIDlet.languageCodes[GameMIDlet.languageIndex] + ".dat");
	}

    private void initResources() {
		if(imagesLoaded2)
			return;
		int frameIndices[] = {
			0
		};
		bigFont = BitmapFont.create(ResourceLoader.getInstance().load("smallfont.nfont"));
		smallFont = BitmapFont.create(ResourceLoader.getInstance().load("standardfont.nfont"));
		flushRepaint();
		menuResources = new SpriteSheet(ResourceLoader.getInstance().load("bannerslarge.aej"), frameIndices, false, 710);
		bannerWidth = menuResources.getMetric(1);
		bannerHeight = menuResources.getMetric(3);
		flushRepaint();
		markerSprites = new SpriteSheet(ResourceLoader.getInstance().load("ticks.ajo"));
		titleX = 120;
		subtitleX = 120;
		centerX = 160 - bannerHeight + (bannerHeight >> 1);
		leftX = centerX;
		creditsY = centerX;
		rightX = centerX;
		charOffsetX = 120 - bigFont.charWidth('C');
		markerX2 = 128 - markerSprites.getFrameWidth(4) >> 1;
		spriteFrame = 23 + markerSprites.getFrameSpan(5) + 6;
		bannerY2 = bannerWidth + 3;
		spriteSpeed = bannerY2 + (markerSprites.getFrameHeight(5) - smallFont.height >> 1);
		flushRepaint();
		imagesLoaded2 = true;
	}

	// Time since the previous call, capped at 180 ms.
	private long computeFrameDelta() {
		long now = System.currentTimeMillis();
		long delta = now - currentTime2;
		currentTime2 = now;
		return delta >= 180L ? 180L : delta;
	}

	public final void setState(byte state, long delta) {
		if(screenState2 == state)
			needsRedraw = true;
		screenState2 = state;
		baseTime = delta;
		if(screenState2 > 2)
			backgroundImage2 = null;
		else if(screenState2 == 2) {
			if(backgroundImage2 == null) // Check if the asset is loaded
			{
				loadBackground();
			}

		}
		if(screenState == 4) {
			applyScreenState();
		} else if(screenState == 2 || screenState == 5) {
			setupScreen();
		}
		switch(screenState2) {
			case 43:
				if(altPromptEnabled)
					playSong(keyDownSound);
				guessedChars = null;
				guessedChars = new char[6];
				for(int i = 0; i < guessedChars.length; i++)
					guessedChars[i] = 'a';

				repeatDelay = 0;
				computeRoundScore = false;
				resetRound();
				return;
			case 42:
				repeatDelay = 0;
				livesRemaining = limit - 1;
				computeRoundScore = false;
				return;
			case 46:
				if(difficulty == 2 && clearSavedGame) {
					for(extraSteps = 2; (limit - attempts) + extraSteps > 6; extraSteps--);
					limit = (limit - attempts) + extraSteps;
					clearSavedGame = false;
				}
				if(autoSubmit)
					resetRound();
				return;
			case 45:
				extraSteps = 0;
				livesRemaining = limit;
				guessedChars = null;
				guessedChars = new char[livesRemaining];
				for(int i = 0; i < guessedChars.length; i++)
					guessedChars[i] = 'a';
				return;
			case 29:
				enteredText = "";
				return;
			case 39:
				autoRepeat = false;
				if(altPromptEnabled)
					playSong(guessedSongId);
				return;
			case 38:
			case 37:
				clearSavedGame = false;
				if(altPromptEnabled)
					playSong(gameOverSongId);
				return;
			case 36:
				if(altPromptEnabled)
					playSong(charCount);
				return;
			case 33:
			case 32:
				if(altPromptEnabled)
					playSong(errorSongId);
				return;
			case 31:
				if(altPromptEnabled)
					playSong(animationFrame);
				return;
			case 28:
				if(altPromptEnabled)
					playSong(keyDownSound);
				return;
			case 20:
				if(altPromptEnabled)
					playSong(animationDelay);
				return;
		}
	}
    
    public final void enterState(byte state, long delta) {
		screenState = state;
		lastKeyTime = delta;
		if(screenState == 4) {
			enteredText = "";
			loadAssets();
			applyScreenState();
			if(difficulty == 1) {
				idleTimeout = (int)bestTime2;
				return;
			}
		} else if(screenState == 2 || screenState == 5) {
			loadMenuAssets();
			setupScreen();
		}
	}
}
