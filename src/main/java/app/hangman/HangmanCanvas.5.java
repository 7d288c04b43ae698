package app.hangman;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import hangman.playw.hangmanvacations.GameMIDlet;

// Main game canvas: drawing, screen states, key input and text loading.
public final class HangmanCanvas extends Canvas {
	// Names of the category word files
	private static final String[] categoryFiles = {
    "hangman2cat1",
    "hangman2cat2",
    "hangman2cat3",
    "hangman2cat4",
    "hangman2cat5",
    "hangman2cat6"
	};

 private static String[] labels;

 private static String[][] wordLists = new String[5][];
	public static BitmapFont smallFont;
	public static BitmapFont bigFont;
	// Sprite sheet holding the menu buttons
	private static SpriteSheet menuResources;
	// Logo image drawn on the menu title area
	public static Image backgroundImage;

 // Banner tile drawn across the top of the screen
 private Image background;
 // Full-screen menu background
 private static Image backgroundImage2;
	private boolean imagesLoaded2;
	// Set once the menu banner and logo have been loaded
	private boolean busy;
	private boolean gameOver;

 // Keeps the game loop running
 private boolean dirty2;

 // Real time not yet consumed by fixed-length updates
	private long frameAccumulator;

 private long endTime;
	// Last real-world timestamp used for elapsed-time accumulation
	private long elapsedMillis2;
 // Accumulated real time spent in the playing screens
	private long elapsedTime;
	private long currentTime2;
	/**
	 * Game time advanced by every update
	 */
 public long currentTime;
	/**
	 * Current top-level state
	 */
 public static byte screenState = 0;

 /**
 * Current screen within the top-level state
 */
 public static byte screenState2;

 public long baseTime;
	private String[] menuItems = new String[21];

 private int bannerY;
	private int activeItem;
	private int selectedIndex = 0;
	private boolean fading;
	private boolean hasExtraPanel;
	private boolean hasBottomBar;
	private boolean showOptions;
	private boolean lostGame;
	private boolean dirty3;
	public boolean needsRedraw;
	private byte menuIndex = 0;

	public static boolean[] keyDown = new boolean[20];
	/**
	 * Number of presses of each key counted in the current update
	 */
	public static byte[] keyEdgeCounts = new byte[20];
	/**
	 * Number of presses of each key since the last update
	 */
	public static byte[] keyPending = new byte[20];

	// Text typed with the number keys
	public static final StringBuffer inputBuffer = new StringBuffer();

	// Maximum number of characters that can be entered
 public static int drawMode = 8;

	// Whether key presses are typed into inputBuffer
	public static boolean debugMode = false;

	// Characters reachable by multi-tapping each number key
	public static char[][] activeCharset;

	public static long lastKeyTime2;

	public static int letterIndex;

	public static int lastKeyCode;
	// X position of the intro icon image
	public static int cursorX2;
	// Y position of the intro icon image
	public static int cursorY2;
	// Width in pixels of the intro icon image
	public static int playwWidth;
	// Height in pixels of the intro icon image
	public static int columnCount;
	// Step counter within the current intro animation stage
	public static int letterIndex2;

	public static long animStartTime;

	// Current intro animation stage
	public static int animStep = 0;

	// X position of the intro logo image
	public static int hintCount;
	// Y position of the intro logo image
	public static int wrongGuesses;
	// Height in pixels of the intro logo image
	public static int correctGuesses;
	// Intro icon image
	public static Image iconImage;
	// Intro logo image
	public static Image buttonImage;

	// Loading progress
	private static byte currentScreen2 = 0;

	public int menuX;

	private boolean boxesDrawn = false;

	private boolean[] bannerVisible = new boolean[5];

	// Key input is ignored while this is false
	private static boolean canDraw = false;
	// Allows text entry while in state 4
	private static boolean animating = false;

	private boolean resultShown;

	public boolean dirty;
	private int baseY;
	private int highlightCol;
	private int blinkPhase;
	private int leftX;
	private int centerX;
	private int rightX;
	private int creditsY;

	public int logoHeight;

	public int charOffsetX;

	public int bannerHeight;

	/**
	 * Draws the left soft-key label: the sprite button, or the first text
	 * label on screen 1.
	 */
	public final void drawPlayButton(Graphics g) {
		resetClip(g);
		if (screenState2 != 1) {
			menuResources.drawFrame(g, 1, 8, centerX, (byte) 0, 6);
		} else {
			bigFont.drawString(g, labels[0], 8, centerX, 6);
		}
	}

	private void drawOptionsButton(Graphics g) {
		resetClip(g);
		menuResources.drawFrame(g, 2, baseY, leftX, (byte) 0, 10);
	}

	public final void drawHelpLabel(Graphics g) {
		resetClip(g);
		if (screenState2 != 1) {
			menuResources.drawFrame(g, 3, baseY, leftX, (byte) 0, 10);
		} else {
			// Right-align the second label once its width is known
			if (highlightCol == 0 && labels != null) {
				highlightCol = 128 - bigFont.stringWidth(labels[1].toCharArray()) - 8;
			}
			bigFont.drawString(g, labels[1], highlightCol, rightX, 6);
		}
	}

	/**
	 * Draws the "C" label with the big font.
	 */
	public final void drawCredits(Graphics g) {
		resetClip(g);
		bigFont.drawString(g, "C", charOffsetX, rightX, 10);
	}

	private void drawCreditsButton(Graphics g) {
		resetClip(g);
		menuResources.drawFrame(g, 0, blinkPhase, creditsY, (byte) 0, 3);
	}

	private void drawMenuButtons(Graphics g) {
		resetClip(g);
		drawGroundTiles(g);
		if (hasBottomBar || lostGame || showOptions || resultShown) {
			if (hasBottomBar) {
				drawPlayButton(g);
			}

			if (showOptions) {
				drawOptionsButton(g);
			} else if (lostGame) {
				drawHelpLabel(g);
			} else if (resultShown) {
				drawCreditsButton(g);
			}
		}
	}

 public static void resetClip(Graphics g) {
		g.setClip(0, 0, 128, 160);
	}

		public final void flushRepaint() {
			repaint();
			serviceRepaints();
		}

 private static void tileBackground(Graphics g, Image img) {
		int x = 0;
		while (x < 128) {
			g.drawImage(img, x, 0, Graphics.TOP | Graphics.LEFT);
			x += img.getWidth();
		}
	}

	public final void drawTitleScreen(Graphics g) {
		tileBackground(g, background);
		resetClip(g);
		g.drawImage(backgroundImage, 64, (logoHeight >> 1), Graphics.VCENTER | Graphics.HCENTER);
	}

	/**
	 * Clears the screen behind the current screen's content
	 * @param g Graphics object to draw to
	 */
	public final void drawFade(Graphics g) {
		resetClip(g);
		if (screenState2 == 2) {
			g.drawImage(backgroundImage2, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
		if (!fading) {
			g.setColor(0);
			g.fillRect(0, 0, 128, 160);
			} else {
			resetClip(g);
			// Fill the area between the title and the bottom banner
			g.setColor(0xa4065b);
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
		int topY    = logoHeight;
		int bottomY = 160 - bannerHeight;

		// Orange lines on the boundaries
		g.setColor(0xffcc00);
		g.drawLine(0, topY, 128, topY);
		g.drawLine(0, bottomY - 1, 128, bottomY - 1);

		// Cyan lines two pixels inside the boundaries
		g.setColor(0x00ffff);
		g.drawLine(0, topY + 2, 128, topY + 2);
		g.drawLine(0, bottomY - 3, 128, bottomY - 3);
	}

	/**
	 * Called when the canvas is hidden
	 */
	public final void hideNotify()
	{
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
		if (!dirty2) {
			return;
		}
		currentTime += frameDelta;
		updateMusic();

		processState();
		switch (screenState) {
			case 0:
				updateAnim();
				break;
			case 1:
				canDraw = false;
		if (GameMIDlet.languageIndex == -1) {
			currentScreen2 += 5;
				currentScreen2 += 5;
				loadBackground();
				initResources();
					loadMenuAssets();
						loadSongs();
					setState((byte) 0, currentTime);
		} else {
					loadLanguage(GameMIDlet.languageIndex);
			currentScreen2 += 5;
				currentScreen2 += 5;
				loadBackground();
				initResources();
					loadMenuAssets();
						loadSongs();
					setState((byte) 1, currentTime);
		}
		enterState((byte) 2, currentTime);
					updateMenu();
				break;
			case 2:
				updateSplash();
				menuIndex = 0;
				break;
			case 3:
				flushRepaint();
				prepareResources();
				if (isReady()) {
					setState((byte) 20, currentTime);
					enterState((byte) 4, currentTime);
				}
				canDraw = false;
				break;
			case 4:
				runStateMachine();
				break;
			default:
				break;
		}
	}

	public final void gameLoop() {
		dirty2 = true;
		boolean shouldPaint = false;
		while (dirty2) {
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
			if (screenState2 == 29 || screenState2 == 32 || screenState2 == 31 || screenState2 == 36) {
				elapsedTime += (currentTimeMillis - elapsedMillis2);
			}

			elapsedMillis2 = currentTimeMillis;

			// Repaint if we did updates
			if (shouldPaint) {
				flushRepaint();
			}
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
				result[i] = result[i].toUpperCase();
				i++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
}// end loadLines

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
		return Math.abs(new Random().nextInt()) % (max - min + 1) + min;
	}
	// end randomInt

	public final void keyPressed(int keyCode) {
			handleKey(keyCode, true);
		}
 // end keyPressed

		public final void keyReleased(int keyCode) {
			handleKey(keyCode, false);
	}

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

 private static void handleKey(int keyCode, boolean pressed) {
		if (!canDraw) {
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
				++keyPending[keyIndex];
	}

			if (debugMode && ((screenState == 4 && animating) || screenState == 2)) {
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
					boolean cycling = ((currentTime - lastKeyTime2) < 1000) &&
							(lastKeyCode == keyCode);

					if (cycling) {
						letterIndex = (letterIndex + 1) % chars.length;

						// Replace previous character
						inputBuffer.deleteCharAt(inputBuffer.length() - 1);
					} else {
						letterIndex = 0;
					}

					// Single-character mode allows exactly 1 character only
					if (drawMode == 1 && inputBuffer.length() == 1) {
						inputBuffer.deleteCharAt(0);
					}

					if (inputBuffer.length() < drawMode) {
						inputBuffer.append(chars[letterIndex]);
					}

					// Save state
					lastKeyTime2 = currentTime;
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
			for (int i = 0; i < keyDown.length; ++i) {
				keyEdgeCounts[i] = 0;
			}

		for (int i = 0; i < keyPending.length; ++i) {
			while (keyPending[i] > 0) {
				keyEdgeCounts[i] += keyPending[i]--;
	}
}
}

 private static void loadImages() {
		// Load the playw.png image from the app resources
		iconImage = ResourceLoader.getInstance().loadImage("playw.png");
		// Store the image width and height for later
		playwWidth = iconImage.getWidth();
		columnCount = iconImage.getHeight();

		// Center the image on the screen
		cursorX2 = 64 - (playwWidth >> 1);
		cursorY2 = 80 - (columnCount >> 1);

		// Load the zed.png image from the app resources
		buttonImage = ResourceLoader.getInstance().loadImage("zed.png");
		correctGuesses = buttonImage.getHeight();
		hintCount = 35;
		// Center the image vertically
		wrongGuesses = 80 - (correctGuesses >> 1);
	}

 private static void unloadImages() {
 iconImage = null;
		buttonImage = null;
		System.gc();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

 private void advanceAnim() {
		animStartTime = currentTime2;
		++animStep;
	}

 private static void drawSlash(Graphics g, int x, int y, int size) {
			for (int i = 0; i < size; ++i) {
				g.drawLine(x + i, y - i, x + size, y - i);
			}
	}

	private static void drawGrid(Graphics g, int x, int y, int w, int h) {
		for (int i = 0; i < h >> 1; ++i) {
				g.drawLine(x, y + (i << 1), x + w, y + (i << 1));
			}

			for (int i = 0; i < w >> 1; ++i) {
				g.drawLine(x + (i << 1), y, x + (i << 1), y + h);
			}
	}

 private void drawAnim(Graphics g) {
 switch (animStep) {
			case 1:
				g.setColor(0x99cc00);
				g.fillRect(0, 0, 128, 160);
				g.drawImage(buttonImage, hintCount, wrongGuesses, Graphics.TOP | Graphics.LEFT);
				break;
			case 2:
				g.setColor(0x000000);
				drawSlash(g, hintCount + 59 - 9, wrongGuesses + correctGuesses, 9);
				g.drawLine(hintCount - letterIndex2, wrongGuesses, hintCount + 59 + letterIndex2, wrongGuesses);
				g.drawLine(hintCount - letterIndex2, wrongGuesses + correctGuesses, hintCount + 59 + letterIndex2, wrongGuesses + correctGuesses);
				g.drawLine(hintCount, wrongGuesses - letterIndex2, hintCount, wrongGuesses + correctGuesses + letterIndex2);
				g.drawLine(hintCount + 59, wrongGuesses - letterIndex2, hintCount + 59, wrongGuesses + correctGuesses + letterIndex2);
				break;
			case 3:
				resetClip(g);
		g.setColor(0x000000);
				switch (letterIndex2) {
					case 0:
						g.fillRect(0, wrongGuesses + correctGuesses, hintCount, 160 - (wrongGuesses + correctGuesses));
						break;
					case 1:
						g.fillRect(hintCount, 0, 59, wrongGuesses);
						break;
					case 2:
						g.fillRect(hintCount + 59, wrongGuesses + correctGuesses, 128 - (hintCount + 59), 160 - (wrongGuesses + correctGuesses));
						break;
					case 3:
						g.fillRect(hintCount + 59, 0, 128 - (hintCount + 59), wrongGuesses);
						break;
					case 4:
						g.fillRect(0, wrongGuesses, hintCount, correctGuesses);
						break;
					case 5:
						g.fillRect(hintCount, wrongGuesses + correctGuesses, 59, 160 - (wrongGuesses + correctGuesses));
						break;
					case 6:
						g.fillRect(0, 0, 59, wrongGuesses);
						break;
					case 7:
						g.fillRect(hintCount + 59, wrongGuesses, 128 - (hintCount + 59), correctGuesses);
						break;
				}
		break;
			case 4:
				g.setColor(0x000000);
				drawGrid(g, hintCount, wrongGuesses, buttonImage.getWidth(), correctGuesses);
				break;
			case 5:
				g.setColor(0x000000);
				g.drawImage(iconImage, cursorX2, cursorY2, Graphics.TOP | Graphics.LEFT);
				drawGrid(g, cursorX2, cursorY2, playwWidth, columnCount);
				break;
			case 6:
				g.setColor(0x000000);
				g.drawImage(iconImage, cursorX2, cursorY2, Graphics.TOP | Graphics.LEFT);
				break;
}
}

	private void updateAnim() {
		switch (animStep) {
			case 0: // Animation init
				loadImages();
				advanceAnim();
				break;
			case 1:
				if (currentTime2 - animStartTime > 1000) {
					advanceAnim();
				}
				break;
			case 2: // Growing frame lines
				letterIndex2 += 2;
				if (letterIndex2 > hintCount && letterIndex2 > wrongGuesses) {
					advanceAnim();
					letterIndex2 = 0;
				}
				break;
			case 3: // Rectangles
				if (letterIndex2 < 8 && currentTime2 - animStartTime > 100) {
					++letterIndex2;
					animStartTime = currentTime2;
				}
				if (letterIndex2 >= 8 && currentTime2 - animStartTime > 100) {
					advanceAnim();
				}
				break;
			case 4:
				if (currentTime2 - animStartTime > 100) {
					advanceAnim();
				}
				break;
			case 5:
				if (currentTime2 - animStartTime > 100) {
					advanceAnim();
				}
				break;
			case 6:
				if (currentTime2 - animStartTime > 100) {
					advanceAnim();
				}
				break;
			case 7: // Animation end
				enterState((byte) 1, System.currentTimeMillis());
				// Unloads Icon images
				unloadImages();
				break;
}// end switch
}// end updateAnim

	/**
	 * Initialises the menu screen, loading whatever resources are still missing
	 */
	private void updateMenu() {
		// Drop the menu background unless it is being shown
		if (backgroundImage2 != null && screenState2 != 2) {
			backgroundImage2 = null;
	}

		currentScreen2 = 0;
		if (busy || imagesLoaded2 || gameOver) {
		if (!imagesLoaded2) {
				currentScreen2 += 3;
				initResources();
			} else if (!busy) {
				currentScreen2 += 2;
				loadMenuAssets();
			} else if (!gameOver) {
			currentScreen2 += 5;
					loadSongs();
			}
		} else {
			currentScreen2 += 10;
				initResources();
			loadMenuAssets();
				loadSongs();
			}
			updateMenuX();
			// Initialise the menu items
		setupScreen();

			if (!boxesDrawn) {
				for (int i = 0; i < bannerVisible.length; ++i) {
					bannerVisible[i] = true;
				}
			}
	}
	// end updateMenu

	private void updateMenuX() {
		if (menuResources != null) {
			menuX = 128 - ((4 + menuResources.getFrameWidth(1)) << 1);
		}
}

	private static void loadBackground() {
		backgroundImage2 = ResourceLoader.getInstance().loadImage("menubackground.png");
	}

	private void loadMenuAssets() {
		if (busy) {
			return;
		}

		background = ResourceLoader.getInstance().loadImage("bannermenu.png");
		int[] offsets = new int[1];
		offsets[0] = 0;
		if (screenState2 == 2) {
			flushRepaint();
		}

		backgroundImage = ResourceLoader.getInstance().loadImage("menulogo.png");
		logoHeight = backgroundImage.getHeight();
		if (screenState2 == 2) {
			flushRepaint();
		}

		busy = true;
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

}
