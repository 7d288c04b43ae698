package app.hangman;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;
import javax.microedition.io.Connection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import hangman.playw.hangmanvacations.GameMIDlet;

// Main game canvas: holds the static resources, state fields and constructor, and sets up full-screen mode.
public final class HangmanCanvas extends Canvas {
    // Names of the category word files
    private static final String[] categoryFiles = new String[]{"hangman2cat1", "hangman2cat2", "hangman2cat3", "hangman2cat4", "hangman2cat5", "hangman2cat6"};
    private static final String[] languageLabels = new String[]{"LANGUAGE", "LANGUE", "SPRACHE", "LINGUA", "IDIOMA"};
    private static final String[] languageNames = new String[]{"ENGLISH", "FRANÇAIS", "DEUTSCH", "ITALIANO", "ESPAÑOL"};
    private static String[] labels;
    private static String[] categoryWords;
    private static String[][] wordLists;
    public static BitmapFont smallFont;
    public static BitmapFont bigFont;
    // Sprite sheet holding the menu buttons
    private static SpriteSheet menuResources;
    private static SpriteSheet assetTable;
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
    private int scrollOffset;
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
    // Game time advanced by every update
    public long currentTime;
    private GameMIDlet midlet;
    // Current top-level state
    public static byte screenState = 0;
    // Current screen within the top-level state
    public static byte screenState2;
    public long lastKeyTime;
    public long baseTime;
    private byte langIndex = -1;
    private String[] menuItems = new String[21];
    private int bannerY;
    private int activeItem;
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
    private byte menuIndex = 0;
    private int barWidth;
    public boolean showMessage = false;
    public String playerName = "";
    public static boolean[] keyDown;
    // Number of presses of each key counted in the current update
    public static byte[] keyEdgeCounts;
    // Number of presses of each key since the last update
    public static byte[] keyPending;
    // Text typed with the number keys
    public static final StringBuffer inputBuffer;
    // Maximum number of characters that can be entered
    public static int drawMode;
    // Whether key presses are typed into inputBuffer
    public static boolean debugMode = false;
    public static boolean charsetLoaded = false;
    // Characters reachable by multi-tapping each number key
    public static char[][] activeCharset;
    public static char[][] keypadMapping;
    public static char[][] keypadMappingUpper;
    public static char[][] keypadMappingLower;
    public static char[][] keypadMappingPlain;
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
    private static byte saveState = 0;
    public int panelX;
    public int lineBase;
    public int contentHeight;
    public int offsetY;
    public int panelHeight;
    public int menuX;
    private int animationStep;
    private short[][] grid;
    private int touchOffset = 0;
    private BitmapFont activeFont;
    private int fontHeight;
    private int scrollOffset2 = 0;
    private boolean isLoaded;
    private int boardRow;
    private int boardCol;
    private int firstColumn;
    private int lastColumn;
    private int backSteps;
    public static int maxLives = 5;
    private static SpriteSheet backgroundSprite;
    private static SpriteSheet bodySprite;
    private static SpriteSheet armSprite;
    private static SpriteSheet letterSprite;
    private static SpriteSheet cursorSprite;
    private static Image background2;
    private static int countdown;
    private static int bonusPoints;
    public static boolean cheated = false;
    public static int[] unlockSequence = new int[]{8, 16, 15, 7};
    public int saveSlot = 0;
    private int menuWidth;
    private int hintLimit;
    private int barX;
    private int barY;
    private int barWidth2;
    private int fontHeight2;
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
    // Key input is ignored while this is false
    private static boolean canDraw;
    // Allows text entry while in state 4
    private static boolean animating;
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
    private boolean autoRepeat = false;
    private int repeatDelay;
    private int livesRemaining;
    private int extraSteps;
    private long lastTouchTime;
    private boolean computeRoundScore = false;
    private long idleTimeout = 300000L;
    private long bestTime2;
    private long pauseStart = 0L;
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
    private long animTime;
    private int baseY;
    private int highlightCol;
    private int blinkPhase;
    private int leftX;
    private int centerX;
    private int rightX;
    private int creditsY;
    private int boardX;
    private int boardY;
    private int girlWidth;
    private int girlHeight;
    private int cursorX;
    private int cursorY;
    private int spriteFrame;
    private int bannerY2;
    private int spriteSpeed;
    public int logoHeight;
    public int charOffsetX;
    public int markerX2;
    public int markerTopY;
    public int markerBottomY;
    public int bannerHeight;
    public int bannerWidth;
    private int currentPage = -1;
    private int frameCount = 0;
    private int linesPerPage = 0;
    private int bodyX;
    private int bodyX2;
    private int bodyY;
    private int manWidth;
    private int manHeight;
    private int gridOffsetX = 0;
    private static int blinkCounter = 0;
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
    public int lastScore = 0;
    public int lastTime = 0;
    public Screen currentScreen;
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
    private static int currentSong;
    private static long globalTimer;
    private static String[] buttonLabels;
    public static PageEntry[] pageEntries;
    public static int hintsPerGame;
    // Key of the payload cipher
    public static int[] lookupTable;

    static {
        wordLists = new String[5][];
        keyDown = new boolean[20];
        keyEdgeCounts = new byte[20];
        keyPending = new byte[20];
        inputBuffer = new StringBuffer();
        drawMode = 8;
        keypadMapping = new char[][]{{'0'}, {'1'}, {'A', 'B', 'C', '2'}, {'D', 'E', 'F', '3'}, {'G', 'H', 'I', '4'}, {'J', 'K', 'L', '5'}, {'M', 'N', 'O', '6'}, {'P', 'Q', 'R', 'S', '7'}, {'T', 'U', 'V', '8'}, {'W', 'X', 'Y', 'Z', '9'}, new char[0], new char[0]};
        keypadMappingUpper = new char[][]{new char[0], new char[0], {'A', 'B', 'C'}, {'D', 'E', 'F'}, {'G', 'H', 'I'}, {'J', 'K', 'L'}, {'M', 'N', 'Ñ', 'O'}, {'P', 'Q', 'R', 'S'}, {'T', 'U', 'V'}, {'W', 'X', 'Y', 'Z'}, new char[0], new char[0]};
        keypadMappingLower = new char[][]{new char[0], new char[0], {'A', 'B', 'C'}, {'D', 'E', 'F'}, {'G', 'H', 'I'}, {'J', 'K', 'L'}, {'M', 'N', 'O'}, {'P', 'Q', 'R', 'S', 'ß'}, {'T', 'U', 'V'}, {'W', 'X', 'Y', 'Z'}, new char[0], new char[0]};
        keypadMappingPlain = new char[][]{new char[0], new char[0], {'A', 'B', 'C'}, {'D', 'E', 'F'}, {'G', 'H', 'I'}, {'J', 'K', 'L'}, {'M', 'N', 'O'}, {'P', 'Q', 'R', 'S'}, {'T', 'U', 'V'}, {'W', 'X', 'Y', 'Z'}, new char[0], new char[0]};
        canDraw = false;
        animating = false;
        currentSong = -1;
        lookupTable = new int[]{1264675176, 1635021685, 543255413, 1936225653};
    }

    public HangmanCanvas(GameMIDlet midlet) {
        setFullScreen(true);
        this.midlet = midlet;
    }

    public final void setFullScreen(boolean fullScreen) {
        super.setFullScreenMode(fullScreen);
    }

	// Keys 5, 4 and 12 confirm, key 6 goes back; keys 1 and 15 scroll down,
	// keys 0 and 9 scroll up.
	private void processState() {
		switch (screenState) {

		case 2 :
			switch (screenState2) {
			case 0 :
			case 4 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					for (int i = 1; i < bannerY; i++) {
						if (selectedItem == menuItems[i]) {

							if (GameMIDlet.languageIndex != i - 1) {

								if (screenState2 == 4)
									clearCompSave();
								loadLanguage(i - 1);

								for (int j = 0; j < wordLists.length; j++) {
									wordLists[j] = null;
								}
								charsetLoaded = false;

							}

							break;
						}
					}
					if (screenState2 == 0) {
						setState((byte) 1, currentTime);

					} else {
						setState((byte) 5, currentTime);

					}
				} else {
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
					if (keyEdgeCounts[6] > 0) {
						if (screenState2 == 4) {

							setState((byte) 5, currentTime);
							return;
						}
					}
				}

				break;
			case 1 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					altPromptEnabled = true;
					updateMusic();
					setState((byte) 2, currentTime);

				} else {

					if (keyEdgeCounts[6] > 0) {
						altPromptEnabled = false;
						setState((byte) 2, currentTime);

					}
					
					return;
				}

				break;

			case 2 :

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
					int i = -1;
					for (int space = 0; space < keyDown.length; space++) {
						if (keyEdgeCounts[space] > 0) {

							i = space;
						}

					}

					if (i != -1) {
						if (unlockSequence[saveSlot] == i) {

							saveSlot++;

							if (saveSlot == unlockSequence.length) {
							
									dirty = true;
									needsRedraw = true;
									cheated = true;
							}
						} else
							saveSlot = 0;
					}
				}

				if (cheated) {
					if (keyEdgeCounts[8] > 0) {
						showMessage = !showMessage;
						
						playerName = GameRecords.summary.toString();
						needsRedraw = true;

					}

					if (keyEdgeCounts[14] > 0) {
						playerName = GameRecords.summary.toString();

					}
					

					if (keyEdgeCounts[16] > 0) {
						playerName = GameRecords.details.toString();

					}

				}

				if(keyDown[1] || keyDown[15])
				 {scrollDown();
					return;
					} if(keyDown[0] || keyDown[9]) {scrollUp();
					return;
				}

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
						int result;

						if ((result = DialogBox.ask(buttonLabels[16],
								"", 1, this, bigFont)) == 1) {
							try {
							
							openPlatformUrl();
							dirty2 = false;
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

						dirty2 = false;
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

					altPromptEnabled = selectedItem == labels[0];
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

					elapsedTime = 0L;
					wins = 0;

					if (selectedItem.equals(labels[16])) {
						difficulty = 2;

						loadGame();

						if (boxesDrawn) {
							
							setState((byte) 9, currentTime);
							return;
						}

						GameRecords.save(0L, 0, 1, 0);
						losses = 0;
						wins = 0;
						elapsedTime = 0L;
						bestTime2 = 0L;
						score = 0;
						enterState((byte) 3, currentTime);
					} else if (selectedItem.equals(labels[15])) {
						difficulty = 1;

						GameRecords.save(0L, 0, 1, 0);
						idleTimeout = 300000L;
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
					if (!menuItems[selectedIndex].equals(labels[25])) {

						bannerVisible[selectedIndex - 1] = !bannerVisible[selectedIndex - 1];
						needsRedraw = true;
						return;

					}

					boolean anySelected = false;

					for (int i = 0; i < 5; i++)
						if (bannerVisible[i])
							anySelected = true;

					if (anySelected) {
						enterState((byte) 3, currentTime);
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					setState((byte) 7, currentTime);
					return;
				}

				break;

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

						boxesDrawn = true;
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

			case 10 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					if (difficulty == 2) {
						if (score > 0) {
							if (GameMIDlet.onlineEnabled) {

								if (queryStatus(buttonLabels[0]) == 1) {

									if (connectToServer()) {
										if (syncSave((byte) 1)) {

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

			case 11 :
			
				if(keyDown[1] || keyDown[15]) {
						if (isLoaded) {
							if (scrollOffset2 < fontHeight - contentHeight - 5)
								scrollOffset2 += 5;
							backSteps = lineBase - scrollOffset2 % 27;
							if (scrollOffset2 > fontHeight - contentHeight) {
								scrollOffset2 = fontHeight - contentHeight;

								firstColumn = (hintsPerGame > 6 ? boardRow + 1
										: boardRow)
										- boardCol + 1;
								backSteps = lineBase - scrollOffset2 % 27;
							}

							if (scrollOffset2 >= firstColumn * 27) {

								firstColumn++;
								lastColumn++;
								if (lastColumn > boardRow)
									lastColumn = boardRow;
							}
						}

						needsRedraw = true;
						return;
					}
				if(keyDown[0] || keyDown[9])
				 {
						if (isLoaded) {
							scrollOffset2 -= 5;
							if (scrollOffset2 < 0)
								scrollOffset2 = 0;

							if (scrollOffset2 < (firstColumn - 1) * 27) {

								firstColumn--;
								lastColumn = firstColumn + boardCol - 1;
								if (firstColumn <= 0) {
									firstColumn = 1;
									lastColumn = boardCol;
								}
							}

							backSteps = lineBase - scrollOffset2 % 27;
							needsRedraw = true;
						}
						return;
					}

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
					losses = 0;

					if (selectedItem.equals(labels[47])) {
						if (connectToServer() && syncSave((byte) 1)) {
								setState((byte) 11, currentTime);

								return;
							} else {
								setState((byte) 13, currentTime);

								return;
							}
					}
					if (selectedItem.equals(labels[48])) {
						if (connectToServer() && syncSave((byte) 3)) {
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

			case 14 :
				if(keyDown[0] || keyDown[9]) {
					if (currentTime - lastKeyTime >= 300L) {
									lastKeyTime = currentTime;
									if (isLoaded) {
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
										if (isLoaded) {
											scrollOffset += 7;
											if (scrollOffset >= (grid.length - animationStep)
													* (activeFont.height + activeFont.lineGap))
												scrollOffset = (grid.length - animationStep)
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

			case 16 :
			case 17 :
				
				if(keyDown[0] || keyDown[9]) {
					if (currentTime - lastKeyTime >= 300L) {
									lastKeyTime = currentTime;
									if (isLoaded) {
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
										if (isLoaded) {
											scrollOffset += 7;
											if (scrollOffset >= (grid.length - animationStep)
													* (activeFont.height + activeFont.lineGap))
												scrollOffset = (grid.length - animationStep)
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

			case 18 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					boxesDrawn = false;
					GameRecords.save(pauseStart, 0, 1, 0);
					losses = 0;
					wins = 0;
					elapsedTime = 0L;
					bestTime2 = 0L;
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

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, currentTime);
					setState((byte) 47, currentTime);

					return;
				}
				break;

			case 23 :

				if (keyEdgeCounts[5] > 0) {
					if (currentPage != -1 && frameCount != 0 && currentPage < frameCount) {
						currentPage++;
						redrawResult = true;
						elapsedMillis = currentTime;
						frameReady = true;
						return;
					}
					if (currentPage + 1 >= frameCount) {
						if (difficulty == 2 && hasCompSave || difficulty == 1 && dirtyFlag) {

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
					if (currentPage != -1 && frameCount != 0 && currentPage < frameCount) {
						currentPage++;
						redrawResult = true;
						elapsedMillis = currentTime;
						frameReady = true;
						return;
					}
					if (currentPage + 1 >= frameCount) {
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
				
				if (keyEdgeCounts[18] > 0) {
					if (cheated)
						clearBoard();

					return;
				}
				
				if (keyEdgeCounts[19] > 0) {
					if (cheated) {
						clearBoard();
					
						for (int m = 0; m < currentWord2.length(); m++) {
							boardLayout[m][2] = 1;
						
						}
					}

					return;
				}

					if (keyEdgeCounts[9] > 0
							|| keyEdgeCounts[10] > 0
							|| keyEdgeCounts[11] > 0
							|| keyEdgeCounts[12] > 0
							|| keyEdgeCounts[13] > 0
							|| keyEdgeCounts[14] > 0
							|| keyEdgeCounts[15] > 0
							|| keyEdgeCounts[16] > 0) {
						
						enteredText = String.valueOf(inputBuffer);
						answerSent = true;
						return;
					}
			
					break;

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
					if (difficulty == 2 && clearSavedGame) {
						// up to two extra tries, never more than six in total
						extraSteps = 2;
						while (limit - attempts + extraSteps > 6) {
							extraSteps--;
						}
						limit = limit - attempts + extraSteps;
						clearSavedGame = false;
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
					if (selectedItem.equals(labels[25])) {

						if (altPromptEnabled)
							GameEngine.getInstance().stop();
						enteredText = "";
						guessLetter();

						return;
					}

					if (selectedItem.equals(labels[14])) {

						setState((byte) 6, currentTime);
						return;
					}

					if (selectedItem.equals(labels[56]) || selectedItem.equals(labels[12])) {

						if(difficulty==2)
							saveGame();

						if(difficulty==1)
							GameRecords.save(pauseStart, 0, 0, 0);

						idleTimeout = 300000L;
						bestTime2 = (int) idleTimeout;
						elapsedTime = 0L;

						setState((byte) 3, currentTime);
						enterState((byte) 2, currentTime);

						return;
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					GameEngine.getInstance().stop();
					enteredText = "";
					guessLetter();

					setState((byte) 29, currentTime);
					enterState((byte) 4, currentTime);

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

					altPromptEnabled = selectedItem == labels[0];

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
		if(GameMIDlet.onlineEnabled || GameMIDlet.moreOptionEnabled)
			buttonLabels = loadLines("highlang" + GameMIDlet.languageCodes[GameMIDlet.languageIndex] + ".dat");
	}

    private void initResources() {
		if(imagesLoaded2)
			return;
		int frameIndices[] = {
			0
		};
		bigFont = BitmapFont.create(ResourceLoader.getInstance().loadBytes("smallfont.nfont"));
		smallFont = BitmapFont.create(ResourceLoader.getInstance().loadBytes("standardfont.nfont"));
		flushRepaint();
		assetTable = new SpriteSheet(ResourceLoader.getInstance().loadBytes("bannerslarge.aej"), frameIndices, false, 710);
		bannerWidth = assetTable.frameHeight(1);
		bannerHeight = assetTable.frameHeight(3);
		flushRepaint();
		menuResources = new SpriteSheet(ResourceLoader.getInstance().loadBytes("ticks.ajo"));
		baseY = 120;
		blinkPhase = 120;
		centerX = 160 - bannerHeight + (bannerHeight >> 1);
		leftX = centerX;
		creditsY = centerX;
		rightX = centerX;
		charOffsetX = 120 - bigFont.charWidth('C');
		markerX2 = 128 - menuResources.frameWidth(4) >> 1;
		spriteFrame = 23 + menuResources.frameWidth(5) + 6;
		bannerY2 = bannerWidth + 3;
		spriteSpeed = bannerY2 + (menuResources.frameHeight(5) - smallFont.height >> 1);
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
				startRound();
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
					startRound();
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
				bestTime2 = (int)idleTimeout;
				return;
			}
		} else if(screenState == 2 || screenState == 5) {
			loadMenuAssets();
			setupScreen();
		}
	}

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
                    drawAnim(graphics);
                    return;
                }
                return;
            case 1:
                if (this.dirty) {
                    resetClip(graphics);
                    // loading progress bar
                    graphics.setColor(65535);
                    graphics.drawRect(32, 145, 64, 6);
                    if (saveState > 0) {
                        graphics.setColor(16763904);
                        this.barWidth = (this.menuIndex * 60) / saveState + 1;
                        graphics.fillRect(34, 147, this.barWidth, 3);
                        this.menuIndex = (byte) (this.menuIndex + 1);
                        if (this.menuIndex > saveState) {
                            this.menuIndex = saveState;
                        }
                    } else {
                        this.menuIndex = 0;
                    }
                    if (this.menuIndex == saveState && this.menuIndex != 0) {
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
                            drawTitleScreen(graphics);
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
                if (saveState > 0) {
                    graphics.setColor(16763904);
                    this.barWidth = (this.menuIndex * 60) / saveState + 1;
                    graphics.fillRect(34, 147, this.barWidth, 3);
                    this.menuIndex = (byte) (this.menuIndex + 1);
                    if (this.menuIndex > saveState) {
                        this.menuIndex = saveState;
                    }
                } else {
                    this.menuIndex = 0;
                }
                if (this.menuIndex == saveState && this.menuIndex != 0) {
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
                            if (this.fading) {
                                drawCredits(graphics);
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
                            if (this.fading) {
                                drawCredits(graphics);
                            }
                            if (!this.allowInput) {
                                int x = (this.manWidth >> 1) >> 1;
                                int y = (160 - this.manHeight) - 2;
                                layoutText(labels[18], x, y + 2, 128 - (x << 1), y + 2);
                                this.allowInput = true;
                            }
                            if (this.dirty || this.redrawResult) {
                                drawTextBox(graphics, true);
                                if (this.bestLetters == this.bestTime + (bigFont.lineGap >> 1)) {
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
                            if (this.fading) {
                                drawCredits(graphics);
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
                            if (this.fading) {
                                drawCredits(graphics);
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
                                menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
                                this.imagesLoaded = false;
                            }
                            if (this.dirty || this.ready) {
                                drawMenuButtons(graphics);
                            }
                            resetClip(graphics);
                            armSprite.drawFrame(graphics, 0, this.boardX, this.boardY, (byte) 0);
                            if (this.dirty || this.applyVictoryBonus) {
                                drawScrollingBackground(graphics);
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
                                menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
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
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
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
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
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
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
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
                        menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
                        resetClip(graphics);
                        bodySprite.drawFrame(graphics, 0, this.bodyX2, this.bodyY, (byte) 0);
                        if (this.fading) {
                            drawCredits(graphics);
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
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
                            resetClip(graphics);
                            bodySprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.bodyX2, this.bodyY, (byte) 0, true);
                            if (this.fading) {
                                drawCredits(graphics);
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
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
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
                                    this.allowHint = true;
                                }
                            }
                            if (this.dirty || this.allowHint) {
                                drawGrid(graphics, 0);
                                resetClip(graphics);
                                bigFont.drawText(graphics, caption, 22, this.bannerWidth + 29 + 3, 53, 44, 3);
                                this.allowHint = false;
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
                                menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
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
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
                            resetClip(graphics);
                            bodySprite.drawFrame(graphics, 0, this.bodyX2, this.bodyY, (byte) 0);
                            if (this.fading) {
                                drawCredits(graphics);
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
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
                            resetClip(graphics);
                            bodySprite.playAnimation(graphics, 0, this.currentTime - this.baseTime, this.bodyX2, this.bodyY, (byte) 0, true);
                            if (this.fading) {
                                drawCredits(graphics);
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
                        menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
                        bodySprite.drawFrame(graphics, 0, this.bodyX2, this.bodyY, (byte) 0);
                        if (this.fading) {
                            drawCredits(graphics);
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
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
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
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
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
                            menuResources.playAnimation(graphics, 2, this.currentTime - this.baseTime, 21, this.bannerY2, 0, true);
                            resetClip(graphics);
                            armSprite.drawFrame(graphics, 0, this.boardX, this.boardY, (byte) 0);
                            if (this.dirty || this.applyVictoryBonus) {
                                drawScrollingBackground(graphics);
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
				highlightCol = 128 - bigFont.charsWidth(labels[1].toCharArray()) - 8;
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
			saveState += 5;
				saveState += 5;
				loadBackground();
				initResources();
					loadMenuAssets();
						loadSongs();
					setState((byte) 0, currentTime);
		} else {
					loadLanguage(GameMIDlet.languageIndex);
			saveState += 5;
				saveState += 5;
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
				if (checkSolved()) {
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

		saveState = 0;
		if (busy || imagesLoaded2 || gameOver) {
		if (!imagesLoaded2) {
				saveState += 3;
				initResources();
			} else if (!busy) {
				saveState += 2;
				loadMenuAssets();
			} else if (!gameOver) {
			saveState += 5;
					loadSongs();
			}
		} else {
			saveState += 10;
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
			menuX = 128 - ((4 + menuResources.frameWidth(1)) << 1);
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

    private void paintScreen(Graphics processKey) {
        if (dirty) {
            setupScreen();
            if (showBackground) {
                drawFade(processKey);
            }
            if (dirty3) {
                resetClip(processKey);
                if (screenState2 == 10) {
                    drawStatsPanel(processKey);
                } else if (screenState2 != 14 && screenState2 != 16 && screenState2 != 17) {
                    if (screenState2 == 11) {
                        paintPageList(processKey);
                    } else if (screenState2 != 11) {
                        if (isLoaded) {
                            menuResources.drawFrame(processKey, 4, markerX2, markerTopY, (byte) 0);
                            menuResources.drawFrame(processKey, 0, markerX2, markerBottomY, (byte) 0);
                        }
                        paintItems(processKey);
                    }
                } else {
                    resetClip(processKey);
                    if (isLoaded) {
                        menuResources.drawFrame(processKey, 4, markerX2, markerTopY, (byte) 0);
                        menuResources.drawFrame(processKey, 0, markerX2, markerBottomY, (byte) 0);
                    }
                    processKey.setClip(0, lineBase, 128, panelHeight);
                    if (isLoaded) {
                        smallFont.drawText(processKey, menuItems[1], panelX, lineBase - scrollOffset, menuX,
                                grid.length * (activeFont.height + activeFont.lineGap), 3);
                    } else {
                        smallFont.drawText(processKey, menuItems[1], panelX, lineBase, menuX, panelHeight, 3);
                    }
                }
            }
            if (paused) {
                drawMenuButtons(processKey);
            }
            if (hasHeader) {
                drawTextBox(processKey, 0, 0, 128, logoHeight, menuItems[0]);
            }
            if (hasExtraPanel) {
                drawDividers(processKey);
            }
            if (cheated) {
                bigFont.drawString(processKey, "CHEATED", 3, bannerWidth, 20);
            }
        }
    }

    private void paintPageList(Graphics processKey) {
        touchOffset = lineBase;
        resetClip(processKey);
        if (isLoaded) {
            menuResources.drawFrame(processKey, 4, markerX2, markerTopY, (byte) 0);
            menuResources.drawFrame(processKey, 0, markerX2, markerBottomY, (byte) 0);
        }
        processKey.setClip(panelX, lineBase, menuX, panelHeight);
        int drawY = backSteps;
        for (int boxI = firstColumn; boxI <= lastColumn; boxI++) {
            if (boxI == hintsPerGame) {
                processKey.setColor(16763904);
                processKey.fillRect(panelX, drawY, menuX, 25);
                processKey.setColor(15040383);
            } else {
                processKey.setColor(15040383);
                processKey.fillRect(panelX, drawY, menuX, 25);
                processKey.setColor(16763904);
            }

            processKey.drawRect(panelX + 1, drawY + 1, menuX - 3, 22);
            // past the sixth box only "..." and the highlighted row below it are shown
            if (hintsPerGame > 6 && boxI == 6) {
                processKey.setColor(26265);
                bigFont.drawText(processKey, "...", panelX, drawY, menuX, 25, 3);
                processKey.setColor(26112);
                processKey.setColor(16763904);
                processKey.fillRect(panelX, drawY + 25 + 2, menuX, 25);
                processKey.setColor(15040383);
                processKey.drawRect(panelX + 1, drawY + 25 + 2 + 1, menuX - 3, 22);
                maxLives = 0;
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].id), panelX + 6, drawY + 25 + 3 + 2 + maxLives, 20);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].code), panelX + menuX - 6, drawY + 25 + 3 + 2 + maxLives, 24);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].name), panelX + 6, drawY + 25 + 13 + 2 + maxLives, 20);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].rank), panelX + menuX - 6, drawY + 25 + 13 + 2 + maxLives, 24);
            } else if (boxI < 7) {
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].id), panelX + 6, drawY + 3, 20);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].code), panelX + menuX - 6, drawY + 3, 24);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].name), panelX + 6, drawY + 13, 20);
                bigFont.drawString(processKey, String.valueOf(pageEntries[boxI - 1].rank), panelX + menuX - 6, drawY + 13, 24);
            }
            drawY += 27;
        }
    }

    public final void drawTextBox(Graphics processKey, int x, int y, int width, int height, String text) {
        processKey.setClip(x, y, width, height);
        drawBackgroundTiles(processKey);
        activeFont.drawText(processKey, text, x, y, width, height, 3);
    }

    private void paintItems(Graphics processKey) {
        resetClip(processKey);
        touchOffset = lineBase;
        for (int i = firstVisibleIndex; i < activeItem + firstVisibleIndex; i++) {
            if (screenState2 == 8) {
                if (i != bannerY - 1) {
                    if (menuItems[i].equals(selectedItem)) {
                        processKey.setColor(47593);
                        processKey.fillRect(0, touchOffset, offsetY, activeFont.height + activeFont.lineGap);
                    }
                    resetClip(processKey);
                    activeFont.drawText(processKey, menuItems[i], (128 - menuX) >> 1, touchOffset, offsetY, activeFont.height + activeFont.lineGap, 6);
                    int circleWidth = activeFont.height + activeFont.lineGap >> 1;
                    int circleX = 128 - circleWidth - 10;
                    int circleY = touchOffset + ((activeFont.height + activeFont.lineGap - circleWidth) >> 1);
                    if (bannerVisible[i - 1]) {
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
                        int highlightWidth = activeFont.charsWidth(menuItems[i].toCharArray());

                        highlightWidth += 6;
                        int highlightX;
                        if (((highlightX = 128 - highlightWidth) & 1) != 0) {
                            highlightX++;
                        }
                        processKey.fillRect(highlightX >> 1, touchOffset, highlightWidth, activeFont.height + activeFont.lineGap);
                    }
                    activeFont.drawText(processKey, menuItems[i], (128 - menuX) >> 1, touchOffset, menuX, activeFont.height + activeFont.lineGap, 3);
                }
            } else if ((hasHeader && bannerY == 2) || (!hasHeader && bannerY == 1)) {
                short info[][] = activeFont.wrapText(menuItems[i].toCharArray(), offsetY);
                touchOffset = logoHeight + 3;
                int r2 = 160 - logoHeight - bannerHeight - (3 + 3);
                resetClip(processKey);
                activeFont.drawWrapped(processKey, menuItems[i].toCharArray(), (128 - offsetY) >> 1, touchOffset, offsetY, r2, 3, info);
            } else {
                int hint = 128 - offsetY;
                if ((hint & 1) != 0) {
                    hint++;
                }
                hint >>= 1;
                if (menuItems[i].equals(selectedItem)) {
                    int margin = (128 - offsetY) >> 1;
                    int hintNumberHeight = activeFont.height + activeFont.lineGap;
                    processKey.setColor(47593);
                    processKey.fillRect((128 - offsetY) >> 1, touchOffset + 1 + 0, offsetY, hintNumberHeight - 1 + 0);
                    processKey.setColor(148335);

                    processKey.drawLine(margin, touchOffset + 0, margin + offsetY - 1, touchOffset + 0);

                    processKey.drawLine(margin, touchOffset + hintNumberHeight - 1 - 0, margin + offsetY - 1, touchOffset + hintNumberHeight - 1 - 0);
                }
                resetClip(processKey);
                activeFont.drawText(processKey, menuItems[i], hint, touchOffset, offsetY, activeFont.height + activeFont.lineGap, 3);
            }

            touchOffset += activeFont.height + activeFont.lineGap;
        }
    }

    private void setupScreen() {
        if (langIndex == screenState2) return;
        needsRedraw = true;
        dirty = true;

        resultShown = false;
        clearItems();

        selectedItem = "";
        selectedIndex = -1;
        canDraw = true;
        switch (screenState2) {
            case 0:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = false;
                lostGame = false;
                paused = true;
                menuItems[0] = languageLabels[0];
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
                menuItems[countWords() + 1] = labels[5];
                break;
            case 2:
                activeFont = bigFont;
                computeFirstVisible();
                langIndex = screenState2;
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
                menuItems[countWords() + 1] = labels[6];
                menuItems[countWords() + 1] = labels[7];
                if (GameMIDlet.onlineEnabled) {
                    menuItems[countWords() + 1] = labels[8];
                }
                if (GameMIDlet.moreOptionEnabled) {
                    menuItems[countWords() + 1] = labels[9];
                }
                menuItems[countWords() + 1] = labels[10];
                menuItems[countWords() + 1] = labels[11];
                menuItems[countWords() + 1] = labels[12];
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
                    if (i2 == GameMIDlet.languageIndex) {
                        menuItems[0] = languageLabels[i2];
                        hasHeader = true;
                    }
                }
                if (GameMIDlet.languageIndex != -1) {
                    selectedItem = languageNames[GameMIDlet.languageIndex];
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
                menuItems[0] = labels[7];
                menuItems[countWords() + 1] = labels[14];
                menuItems[countWords() + 1] = labels[13];
                break;
            case 6:
                activeFont = smallFont;
                fading = true;
                hasExtraPanel = true;
                hasBottomBar = true;
                showOptions = true;
                lostGame = false;
                paused = true;
                menuItems[0] = labels[5];
                hasHeader = true;
                menuItems[countWords() + 1] = labels[0];
                menuItems[countWords() + 1] = labels[1];
                if (altPromptEnabled) {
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
                menuItems[0] = labels[6];
                menuItems[countWords() + 1] = labels[16];
                menuItems[countWords() + 1] = labels[15];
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
                menuItems[0] = labels[17];
                for (int i2 = 0; i2 < 5; i2++) {
                    menuItems[countWords() + 1] = categoryWords[i2];
                }
                menuItems[countWords() + 1] = labels[25];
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
                menuItems[0] = labels[16];
                menuItems[countWords() + 1] = labels[25];
                menuItems[countWords() + 1] = labels[64];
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
                menuItems[0] = buttonLabels[4];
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
                menuItems[0] = labels[8];
                menuItems[countWords() + 1] = labels[47];
                menuItems[countWords() + 1] = labels[48];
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
                menuItems[0] = labels[11];
                menuItems[countWords() + 1] = new StringBuffer().append(labels[51]).append(" V. ").append(GameMIDlet.version)
                        .append("  ").append("\n\n").append(labels[52]).toString();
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
                menuItems[0] = labels[10];
                menuItems[countWords() + 1] = labels[57];
                menuItems[countWords() + 1] = labels[58];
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
                menuItems[0] = labels[58];
                menuItems[countWords() + 1] = labels[50];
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
                menuItems[0] = labels[57];
                menuItems[countWords() + 1] = labels[49];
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
                menuItems[countWords() + 1] = labels[21];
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
                menuItems[0] = labels[24];
                menuItems[countWords() + 1] = labels[25];
                menuItems[countWords() + 1] = labels[14];
                if (difficulty == 1) {
                    menuItems[countWords() + 1] = labels[12];
                } else {
                    menuItems[countWords() + 1] = labels[56];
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
        activeItem = countWords();
        bannerY = hasHeader ? activeItem + 1 : activeItem;
        menuX = 108;
        if (screenState2 == 11) {
            panelX = 128 - menuX >> 1;
            if (pageEntries.length < 5) {
                boardRow = pageEntries.length;
            } else {
                boardRow = hintsPerGame <= 5 ? 5 : 6;
            }
            fontHeight = boardRow * 25 + (boardRow - 1) * 2;
            if (hintsPerGame > 6) {
                fontHeight += 27;
            }
            contentHeight = fontHeight;
            panelHeight = 160 - bannerHeight - logoHeight - ((menuResources.frameHeight(4) + 4) << 1) - 6;
            markerTopY = logoHeight + 2 + 3;
            markerBottomY = 160 - bannerHeight - 2 - menuResources.frameHeight(0) - 3;
            if (contentHeight > panelHeight + ((menuResources.frameHeight(4) + 4) << 1)) {
                while (contentHeight > panelHeight) {
                    contentHeight--;
                    isLoaded = true;
                }
                lineBase = logoHeight + menuResources.frameHeight(4) + 4;
            } else {
                panelHeight += (menuResources.frameHeight(4) + 4) << 1;
                lineBase = logoHeight;
            }
            lineBase += 3;
            if (isLoaded) {
                boardCol = contentHeight / 27 + 2;
                if (boardCol > boardRow) {
                    boardCol--;
                }
                firstColumn = 1;
                lastColumn = firstColumn + boardCol - 1;
            } else {
                firstColumn = 1;
                boardCol = boardRow;
                lastColumn = boardRow;
            }
            backSteps = lineBase;
            if (firstColumn < 1) {
                firstColumn = 1;
            }
            if (contentHeight < panelHeight) {
                backSteps += (panelHeight - contentHeight) >> 1;
            }
            while (pageEntries.length < lastColumn - firstColumn + 1) {
                while (boardRow < lastColumn - firstColumn + 1) {
                    lastColumn--;
                }
            }
        } else {
            panelX = 128 - menuX >> 1;
            panelHeight = 160 - bannerHeight - logoHeight - ((menuResources.frameHeight(4) + 4) << 1) - 6;
            markerTopY = logoHeight + 2 + 3;
            markerBottomY = 160 - bannerHeight - 2 - menuResources.frameHeight(0) - 3;
            if (screenState2 != 14 && screenState2 != 17 && screenState2 != 16) {
                if (screenState2 != 8) {
                    int longest = 0, width;
                    for (int i = 1; i <= bannerY; i++) {
                        if ((width = activeFont.charsWidth(menuItems[i].toCharArray())) > longest - 8)
                            longest = width + 8;
                    }
                    offsetY = longest;
                    if ((offsetY - (offsetY - 8)) % 2 != 0) {
                        offsetY++;
                    }
                    if (offsetY > 128) offsetY = 128;
                } else {
                    offsetY = 128;
                }
                contentHeight = activeItem * (activeFont.height + activeFont.lineGap);
                isLoaded = false;
                while (contentHeight > panelHeight) {
                    contentHeight -= activeFont.height + activeFont.lineGap;
                    activeItem--;
                    isLoaded = true;
                }
            } else {
                grid = activeFont.wrapText(menuItems[1].toCharArray(), menuX);
                contentHeight = grid.length * (activeFont.lineGap + activeFont.height);
                isLoaded = false;
                while (contentHeight > panelHeight) {
                    contentHeight--;
                    isLoaded = true;
                }
                animationStep = panelHeight / (activeFont.lineGap + activeFont.height);
            }
            lineBase = isLoaded ? logoHeight + menuResources.frameHeight(4) + 4 + 3
                    : logoHeight + 3 + ((160 - logoHeight - bannerHeight - contentHeight - 6) >> 1);
        }
        computeFirstVisible();
        langIndex = screenState2;
    }

    private void computeFirstVisible() {
        if (selectedIndex == 1) {
            firstVisibleIndex = 1;
        } else if (menuItems[selectedIndex + 1].equals("")) {
            firstVisibleIndex = selectedIndex - activeItem + 1;
        } else {
            firstVisibleIndex = 1;
            while (selectedIndex >= activeItem + firstVisibleIndex - 1)
                firstVisibleIndex++;
        }
    }

    private void clearItems() {
        for (int i = 0; i < menuItems.length; i++) menuItems[i] = "";
    }

    private void prepareResources() {
        if (!assetsLoaded) {
            saveState = 5;
            loadAssets();
        }
        if (!imagesLoaded2) {
            saveState += 3;
            initResources();
        }
        applyScreenState();
        menuWidth = 100;
        hintLimit = 14;
        barX = logoHeight + 3 + 5 + 3;
        barY = 17;
        barWidth2 = 94;
        fontHeight2 = bigFont.height + bigFont.lineGap;
        drawMode = 1;
        debugMode = true;
        if (!charsetLoaded) {
            switch (GameMIDlet.languageIndex) {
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
        if (!boxesDrawn) {
            limit = 6;
            startRound();
        }
        dirty = true;

        if (!boxesDrawn && difficulty == 2) {
            for (int i = 0; i < bannerVisible.length; i++) {
                bannerVisible[i] = true;
            }
        }
    }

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
                        for (int j = 0; j < this.visitedCells[i].length; j++) {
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
                    GameRecords.save(0L, 1, 0, 0);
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
                    GameRecords.save(0L, 1, 0, 0);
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

    // Cheat: uncovers the next hidden letter wherever it stands in the word.
    private void clearBoard() {
        for (int i = 0; i < this.boardLayout.length; i++) {
            if (this.boardLayout[i][2] == 0) {
                for (int j = i; j < this.boardLayout.length; j++) {
                    if (this.currentWord2.charAt(j) == this.currentWord2.charAt(i)) {
                        this.boardLayout[j][2] = 1;
                    }
                }
                break;
            }
        }
        this.dirty = true;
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
                            screenState2 != 38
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
                    for (int i = 0; i < this.attempts; i++) {
                        out.writeChar(this.guessedChars[i]);
                    }
                    for (int i = 0; i < 5; i++) {
                        out.writeBoolean(this.visitedCells[i] != null || this.boxesDrawn && this.categoryStarted[i]);
                    }
                    GameMIDlet.writeRecord("hangman2comp", byteArrayOutputStream);
                    for (int i = 0; i < this.visitedCells.length; i++) {
                        if (this.visitedCells[i] == null && this.boxesDrawn && this.categoryStarted[i]) {
                            continue; // a continued game's category not read back yet keeps its record
                        }
                        byteArrayOutputStream.reset();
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
                (screenState2 == 23 || screenState2 == 24 || screenState2 == 40) ? firstRowX : 160;
        this.glyphs = bigFont.wrapText(text.toCharArray(), this.lastScore - 6);
        this.blockHeight = (bigFont.height + bigFont.lineGap) * this.glyphs.length;
        this.boxWidth = this.lastScore;
        this.linesPerPage = this.lastTime / (bigFont.height + bigFont.lineGap);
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
        this.blockHeight = (bigFont.height + bigFont.lineGap) * this.linesPerPage;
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
            this.bestLetters = this.bestTime + (this.lastTime - (endIndex - startIndex) * (bigFont.lineGap + bigFont.height) >> 1);
            this.gameComplete = true;
        }
        if (this.glyphs.length >= endIndex) {
            int visibleLines = Math.min(Math.abs(this.glyphs.length - (this.currentPage - 1) * this.linesPerPage), this.linesPerPage);
            this.bestLetters = this.bestTime + 1 + (this.blockHeight - (visibleLines * (bigFont.height + bigFont.lineGap) - bigFont.height) >> 1);
        }
        graphics.setClip(0, this.bestTime, 128, this.blockHeight);
        bigFont.drawGlyphText(graphics, this.localizedName.toCharArray(), this.glyphs, this.bestScore, this.bottomY, this.boxWidth, 3, startIndex, this.linesPerPage);
    }

    private void drawLetterFrame(Graphics graphics, boolean drawLeft, boolean drawRight, boolean drawTop, boolean drawBottom, int tile_col, int tile_row, boolean isPlaceholder) {
        resetClip(graphics);
        letterSprite.drawFrame(graphics, !isPlaceholder ? 5 : 7, tile_col, tile_row, (byte)0);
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
            int drawnFrame = letterSprite.playAnimation(graphics, 0, recordedTime, tile_col, tile_row, (byte)0, false);
            return drawnFrame;
        } else {
            resetClip(graphics);
            return letterSprite.playAnimation(graphics, 1, recordedTime, tile_col, tile_row, (byte)0, false);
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
        armSprite.drawFrame(graphics, 0, this.boardX, this.boardY, (byte)0);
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
            backgroundSprite = new SpriteSheet(ResourceLoader.getInstance().loadBytes("gamebackground.ajo"));
            background2 = ResourceLoader.getInstance().loadImage("gamebackground.png");
            frameDelay = background2.getWidth() - 128;
            flushRepaint();
            cursorSprite = new SpriteSheet(ResourceLoader.getInstance().loadBytes("stickman.ajo"));
            this.cursorX = 27;
            this.cursorY = this.bannerWidth + 34;
            flushRepaint();
            bodySprite = new SpriteSheet(ResourceLoader.getInstance().loadBytes("mancharacter.ajo"));
            this.manWidth = bodySprite.frameWidth(0);
            this.manHeight = bodySprite.frameHeight(0);
            this.bodyX2 = -this.manWidth;
            this.bodyY = 160 - this.manHeight;
            flushRepaint();
            int[] letterSheet = new int[]{0};
            if (letterSprite == null) {
                letterSprite = new SpriteSheet(ResourceLoader.getInstance().loadBytes("letterboxes.aej"), letterSheet, false, 90);
            }

            flushRepaint();
            armSprite = new SpriteSheet(ResourceLoader.getInstance().loadBytes("girlcharacter.ajo"));
            this.girlWidth = armSprite.frameWidth(0);
            this.girlHeight = armSprite.frameHeight(0);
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

            wordLists[this.category] = this.loadLines("langCat" + (this.category + 1) + GameMIDlet.languageCodes[GameMIDlet.languageIndex] + ".dat");
            this.markVisitedWords();
        }

    }

    private void drawBackgroundTiles(Graphics graphics) {
        resetClip(graphics);
        int tileWidth = assetTable.frameWidth(1);

        for(int x = 0; x < 128; x += tileWidth) {
            assetTable.drawFrame(graphics, 1, x, 0, (byte)0);
        }

    }

    private void drawScrollingBackground(Graphics graphics) {
        resetClip(graphics);
        long animationTime = this.currentTime - this.baseTime;
        int tileWidth = assetTable.frameWidth(1);

        for(int x = 0; x < 128; x += tileWidth) {
            assetTable.playAnimation(graphics, 0, animationTime, x, 0, (byte)0, true);
            assetTable.drawFrame(graphics, 1, x, 0, (byte)0);
        }

    }

    public final void drawGroundTiles(Graphics graphics) {
        resetClip(graphics);
        int tileWidth = assetTable.frameWidth(3);

        for(int x = 0; x < 128; x += tileWidth) {
            assetTable.drawFrame(graphics, 3, x, 160 - this.bannerHeight, (byte)0);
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
        smallFont.drawText(graphics, labels[27], this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.height + smallFont.lineGap, 6);
        smallFont.drawText(graphics, String.valueOf(this.wins), this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.height + smallFont.lineGap, 10);
        text_y += 14;
        smallFont.drawText(graphics, labels[28], this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.height + smallFont.lineGap, 6);
        smallFont.drawText(graphics, formatTime(this.bestTime2), this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.height + smallFont.lineGap, 10);
        text_y += 14;
        smallFont.drawText(graphics, labels[29], this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.height + smallFont.lineGap, 6);
        smallFont.drawText(graphics, String.valueOf(this.losses), this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.height + smallFont.lineGap, 10);
        text_y += 19;
        graphics.setColor(16766561);
        graphics.drawLine(this.hintLimit + 4, text_y, this.hintLimit + this.menuWidth - 1 - 4, text_y);
        text_y += 5;
        smallFont.drawText(graphics, labels[30], this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.height + smallFont.lineGap, 6);
        smallFont.drawText(graphics, String.valueOf(this.score), this.hintLimit + 4, text_y, this.menuWidth - 8, smallFont.height + smallFont.lineGap, 10);
    }

    // One entry of the list sent back by the server
    public static class PageEntry {
        public int id;
        public String code;
        public String name;
        public int rank;
    }

    private void runStateMachine() {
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
                        checkSavedWins();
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
                    if (difficulty == 1 && (attempts >= limit || bestTime2 < 0)) {
                        checkSavedWins();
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
                    GameRecords.save(pauseStart, 0, 0, 0);
                    if (difficulty == 2) {
                        setState((byte) 10, currentTime);
                    } else {
                        setState((byte) 3, currentTime);
                    }
                    enterState((byte) 2, currentTime);
                }
                if (!autoRepeat) {
                    checkSavedWins();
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
        stream.writeByte(GameMIDlet.userCode.length());
        stream.write(GameMIDlet.userCode.getBytes());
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
