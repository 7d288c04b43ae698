package app.hangman;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import app.playw.hangmanvacations.GameMIDlet;

public final class HangmanCanvas extends Canvas {

	private static final String[] categoryFiles = {"hangman2cat1", "hangman2cat2", "hangman2cat3", "hangman2cat4",
			"hangman2cat5", "hangman2cat6"};
	private static String[] labels;
	private static String[][] tilesets = new String[5][];
	public static TextFont mainFont;
	public static TextFont dialogFont;
	private static ResourceLoader loader;
	public static Image guessImage;
	private int scrollOffset;
	private boolean running;
	private long timestamp;
	private long elapsedTime;
	public long elapsedMillis;
	private GameMIDlet midlet;
	public static byte screenState = 0;
	public static byte screenState2;
	public long lastKeyTime;
	private String[] menuItems = new String[21];
	private int menuItemCount;
	private String selectedItem;
	private int selectedIndex = 0;
	private int firstVisibleIndex = 1;
	private boolean hasHeader;
	public boolean needsRedraw;
	public boolean showMessage = false;
	public String playerName = "";
	public static boolean[] keyDown = new boolean[20];
	public static byte[] keyEdgeCounts = new byte[20];
	public static final StringBuffer inputBuffer = new StringBuffer();
	public static boolean charsetLoaded = false;
	public int lineBase;
	public int contentHeight;
	private int visibleRows;
	private short[][] lines;
	private TextFont listFont;
	private int fontHeight;
	private int scrollOffset2 = 0;
	private boolean await;
	private int lastRow;
	private int boardCol;
	private int firstColumn;
	private int lastColumn;
	private int rowOffset;
	public static boolean cheated = false;
	public static int[] unlockSequence = {8, 16, 15, 7};
	public int saveSlot = 0;
	private boolean fetchTarget = false;
	private boolean auxPage = false;
	private boolean savedGame = false;
	private int[][] letters;
	private boolean settingsSelected;
	private boolean[] entries = new boolean[5];
	private String currentWord2 = "";
	private String enteredText = "";
	private static boolean creditsSelected = false;
	public byte difficulty = 0;
	private int maxMistakes = 6;
	private boolean bonusActive = false;
	private int mistakes = 0;
	private int auxIndex;
	private int wins = 0;
	private byte losses = 0;
	private boolean roundOver = false;
	private int bonusLives;
	private long timeLimit = 300000L;
	private long remainingTime;
	private long savedScore = 0L;
	public boolean dirty;
	private boolean answerSent;
	private boolean pageChanged;
	private int currentPage = -1;
	private int numpages = 0;
	public boolean frameReady;
	public long pageTime;
	public static boolean soundEnabled;
	private static String[] buttonLabels;
	public static int resultCount;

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
					for (int i = 1; i < menuItemCount; i++) {
						if (selectedItem == menuItems[i]) {

							if (GameMIDlet.languageIndex != i - 1) {

								if (screenState2 == 4)
									saveProgress();
								loadLanguage(i - 1);

								for (int j = 0; j < tilesets.length; j++) {
									tilesets[j] = null;
								}
								charsetLoaded = false;

							}

							break;
						}
					}
					if (screenState2 == 0) {
						setState((byte) 1, elapsedMillis);

					} else {
						setState((byte) 5, elapsedMillis);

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

							setState((byte) 5, elapsedMillis);
							return;
						}
					}
				}

				break;
			case 1 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					soundEnabled = true;
					updateMusic();
					setState((byte) 2, elapsedMillis);

				} else {

					if (keyEdgeCounts[6] > 0) {
						soundEnabled = false;
						setState((byte) 2, elapsedMillis);

					}
					
					return;
				}

				break;

			case 2 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					setState((byte) 3, elapsedMillis);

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

						setState((byte) 7, elapsedMillis);

						return;
					}

					if (selectedItem.equals(labels[8])) {

						setState((byte) 13, elapsedMillis);

						return;
					}

					if (selectedItem.equals(labels[9])) {
						int result;

						if ((result = DialogBox.show(buttonLabels[16],
								"", 1, this, dialogFont)) == 1) {
							try {
							
							openPlatformUrl();
							running = false;
							midlet.running = false;
							return;
							} catch (Exception e) { }
						}

						setState((byte) 3, elapsedMillis);

						return;
					}

					if (selectedItem.equals(labels[7])) {

						setState((byte) 5, elapsedMillis);

						return;
					}

					if (selectedItem.equals(labels[14])) {

						setState((byte) 6, elapsedMillis);

						return;
					}

					if (selectedItem.equals(labels[13])) {

						setState((byte) 4, elapsedMillis);

						return;
					}

					if (selectedItem.equals(labels[12])) {

						running = false;
						midlet.running = false;
						return;
					}

					if (selectedItem.equals(labels[11])) {

						setState((byte) 14, elapsedMillis);

						return;
					}

					if (selectedItem.equals(labels[10])) {

						setState((byte) 15, elapsedMillis);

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

						setState((byte) 6, elapsedMillis);

						return;
					}

					if (selectedItem.equals(labels[13])) {

						setState((byte) 4, elapsedMillis);
						return;
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					if (screenState2 == 5)
						setState((byte) 3, elapsedMillis);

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

					soundEnabled = selectedItem == labels[0];
					updateMusic();
					setState((byte) 5, elapsedMillis);
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					if (screenState2 == 6)
						setState((byte) 5, elapsedMillis);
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

						prepareGame();

						if (savedGame) {
							
							setState((byte) 9, elapsedMillis);
							return;
						}

						GameRecords.save(0L, 0, 1, 0);
						losses = 0;
						wins = 0;
						elapsedTime = 0L;
						remainingTime = 0L;
						auxIndex = 0;
						enterState((byte) 3, elapsedMillis);
					} else if (selectedItem.equals(labels[15])) {
						difficulty = 1;

						GameRecords.save(0L, 0, 1, 0);
						timeLimit = 300000L;
						prepareGame();
						
						setState((byte) 8, elapsedMillis);
					}

					return;
				}

				if (keyEdgeCounts[6] > 0) {
					setState((byte) 3, elapsedMillis);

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

						entries[selectedIndex - 1] = !entries[selectedIndex - 1];
						needsRedraw = true;
						return;

					}

					boolean anySelected = false;

					for (int i = 0; i < 5; i++)
						if (entries[i])
							anySelected = true;

					if (anySelected) {
						enterState((byte) 3, elapsedMillis);
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					setState((byte) 7, elapsedMillis);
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

						setState((byte) 18, elapsedMillis);
						return;
					}

					if (selectedItem.equals(labels[25])) {

						savedGame = true;
						enterState((byte) 3, elapsedMillis);

						return;
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					setState((byte) 7, elapsedMillis);

					return;
				}

				break;

			case 10 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {
					if (difficulty == 2) {
						if (auxIndex > 0) {
							if (GameMIDlet.onlineEnabled) {

								if (queryStatus(buttonLabels[0]) == 1) {

									if (connectToServer()) {
										if (syncSave((byte) 1)) {

											setState((byte) 11, elapsedMillis);

											return;
										} else {
											setState((byte) 3, elapsedMillis);
											enterState((byte) 2, elapsedMillis);

											return;
										}
									} else {
										setState((byte) 3, elapsedMillis);
										enterState((byte) 2, elapsedMillis);

										return;
									}

								} else {

									setState((byte) 3, elapsedMillis);
									enterState((byte) 2, elapsedMillis);

									return;
								}
							} else {

								setState((byte) 3, elapsedMillis);
								enterState((byte) 2, elapsedMillis);
								return;

							}
						} else {

							setState((byte) 3, elapsedMillis);
							enterState((byte) 2, elapsedMillis);

							return;
						}
					}
				}
				break;

			case 11 :
			
				if(keyDown[1] || keyDown[15]) {
						if (await) {
							if (scrollOffset2 < fontHeight - contentHeight - 5)
								scrollOffset2 += 5;
							rowOffset = lineBase - scrollOffset2 % 27;
							if (scrollOffset2 > fontHeight - contentHeight) {
								scrollOffset2 = fontHeight - contentHeight;

								firstColumn = (resultCount > 6 ? lastRow + 1
										: lastRow)
										- boardCol + 1;
								rowOffset = lineBase - scrollOffset2 % 27;
							}

							if (scrollOffset2 >= firstColumn * 27) {

								firstColumn++;
								lastColumn++;
								if (lastColumn > lastRow)
									lastColumn = lastRow;
							}
						}

						needsRedraw = true;
						return;
					}
				if(keyDown[0] || keyDown[9])
				 {
						if (await) {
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

							rowOffset = lineBase - scrollOffset2 % 27;
							needsRedraw = true;
						}
						return;
					}

					if (keyEdgeCounts[5] > 0
							|| keyEdgeCounts[4] > 0
							|| keyEdgeCounts[12] > 0) {
						setState((byte) 3, elapsedMillis);

						return;
					}

					if (keyEdgeCounts[6] > 0) {
						 setState((byte) 12, elapsedMillis);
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
					auxIndex = 0;
					wins = 0;
					losses = 0;

					if (selectedItem.equals(labels[47])) {
						if (connectToServer() && syncSave((byte) 1)) {
								setState((byte) 11, elapsedMillis);

								return;
							} else {
								setState((byte) 13, elapsedMillis);

								return;
							}
					}
					if (selectedItem.equals(labels[48])) {
						if (connectToServer() && syncSave((byte) 3)) {
								setState((byte) 11, elapsedMillis);

								return;
							} else {
								setState((byte) 13, elapsedMillis);

								return;
							}
					}
					return;
				}
				if (keyEdgeCounts[6] > 0) {

					setState((byte) 3, elapsedMillis);
					return;
				}

				break;

			case 14 :
				if(keyDown[0] || keyDown[9]) {
					if (elapsedMillis - lastKeyTime >= 300L) {
									lastKeyTime = elapsedMillis;
									if (await) {
										scrollOffset -= 7;
										if (scrollOffset < 0)
											scrollOffset = 0;
										needsRedraw = true;
									}
								}
					return;
					}
								if(keyDown[1] || keyDown[15]) {
									if (elapsedMillis - lastKeyTime >= 300L) {
										lastKeyTime = elapsedMillis;
										if (await) {
											scrollOffset += 7;
											if (scrollOffset >= (lines.length - visibleRows)
													* (listFont.height + listFont.spacing))
												scrollOffset = (lines.length - visibleRows)
														* (listFont.height
																+ listFont.spacing);
											needsRedraw = true;
										}
									}
									return;
								}

				if (keyEdgeCounts[6] > 0) {

					setState((byte) 3, elapsedMillis);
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

						setState((byte) 16, elapsedMillis);
						return;
					}
					if (selectedItem.equals(labels[57])) {

						setState((byte) 17, elapsedMillis);
						return;
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					setState((byte) 3, elapsedMillis);
					return;
				}

				break;

			case 16 :
			case 17 :
				
				if(keyDown[0] || keyDown[9]) {
					if (elapsedMillis - lastKeyTime >= 300L) {
									lastKeyTime = elapsedMillis;
									if (await) {
										scrollOffset -= 7;
										if (scrollOffset < 0)
											scrollOffset = 0;
										needsRedraw = true;
									}
								}
					return;
					}
								if(keyDown[1] || keyDown[15]) {
									if (elapsedMillis - lastKeyTime >= 300L) {
										lastKeyTime = elapsedMillis;
										if (await) {
											scrollOffset += 7;
											if (scrollOffset >= (lines.length - visibleRows)
													* (listFont.height + listFont.spacing))
												scrollOffset = (lines.length - visibleRows)
														* (listFont.height
																+ listFont.spacing);
											needsRedraw = true;
										}
									}
									return;
								}

				if (keyEdgeCounts[6] > 0) {
					setState((byte) 15, elapsedMillis);

					return;
				}

				break;

			case 18 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					savedGame = false;
					GameRecords.save(savedScore, 0, 1, 0);
					losses = 0;
					wins = 0;
					elapsedTime = 0L;
					remainingTime = 0L;
					auxIndex = 0;
					enterState((byte) 3, elapsedMillis);
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					setState((byte) 9, elapsedMillis);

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

					Audio.getInstance().play();
					setState((byte) 29, elapsedMillis);
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, elapsedMillis);
					setState((byte) 47, elapsedMillis);

					return;
				}
				break;

			case 23 :

				if (keyEdgeCounts[5] > 0) {
					if (currentPage != -1 && numpages != 0 && currentPage < numpages) {
						currentPage++;
						pageChanged = true;
						pageTime = elapsedMillis;
						frameReady = true;
						return;
					}
					if (currentPage + 1 >= numpages) {
						if (difficulty == 2 && auxPage || difficulty == 1 && fetchTarget) {

							setState((byte) 25, elapsedMillis);

							return;
						}
						setState((byte) 24, elapsedMillis);
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, elapsedMillis);
					setState((byte) 47, elapsedMillis);

					return;
				}
				break;

			case 24 :

				if (keyEdgeCounts[5] > 0) {
					if (currentPage != -1 && numpages != 0 && currentPage < numpages) {
						currentPage++;
						pageChanged = true;
						pageTime = elapsedMillis;
						frameReady = true;
						return;
					}
					if (currentPage + 1 >= numpages) {
						setState((byte) 25, elapsedMillis);
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, elapsedMillis);
					setState((byte) 47, elapsedMillis);

					return;
				}
				break;
			case 29 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0){
					resetRound();
					return;
				}
				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, elapsedMillis);
					setState((byte) 47, elapsedMillis);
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
							letters[m][2] = 1;
						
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

					Audio.getInstance().play();
					if (mistakes >= maxMistakes) {
						if (difficulty == 2) {
							setState((byte) 38, elapsedMillis);
							return;
						}
						setState((byte) 37, elapsedMillis);
						return;
					}
					setState((byte) 29, elapsedMillis);
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, elapsedMillis);
					setState((byte) 47, elapsedMillis);

					return;
				}
				break;

			case 36 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					Audio.getInstance().play();
					setState((byte) 29, elapsedMillis);
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, elapsedMillis);
					setState((byte) 47, elapsedMillis);

					return;
				}
				break;

			case 37 :
			case 38 :

				if (keyEdgeCounts[5] > 0
						|| keyEdgeCounts[4] > 0
						|| keyEdgeCounts[12] > 0) {

					setState((byte) 3, elapsedMillis);
					enterState((byte) 2, elapsedMillis);
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, elapsedMillis);
					setState((byte) 47, elapsedMillis);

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

					Audio.getInstance().play();
					if (difficulty == 2) {
						// up to two extra tries, never more than six in total
						bonusLives = 2;
						while (maxMistakes - mistakes + bonusLives > 6) {
							bonusLives--;
						}
						maxMistakes = maxMistakes - mistakes + bonusLives;
						bonusActive = false;
					}
					setState((byte) 46, elapsedMillis);
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					enterState((byte) 5, elapsedMillis);
					setState((byte) 47, elapsedMillis);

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

						if (soundEnabled)
							Audio.getInstance().play();
						enteredText = "";
						resetRound();

						return;
					}

					if (selectedItem.equals(labels[14])) {

						setState((byte) 6, elapsedMillis);
						return;
					}

					if (selectedItem.equals(labels[56]) || selectedItem.equals(labels[12])) {

						if(difficulty==2)
							flushProgress();

						if(difficulty==1)
							GameRecords.save(savedScore, 0, 0, 0);

						timeLimit = 300000L;
						remainingTime = (int) timeLimit;
						elapsedTime = 0L;

						setState((byte) 3, elapsedMillis);
						enterState((byte) 2, elapsedMillis);

						return;
					}
					return;
				}

				if (keyEdgeCounts[6] > 0) {
					Audio.getInstance().play();
					enteredText = "";
					resetRound();

					setState((byte) 29, elapsedMillis);
					enterState((byte) 4, elapsedMillis);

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

					soundEnabled = selectedItem == labels[0];

					setState((byte) 47, elapsedMillis);
					return;
				}

				if (keyEdgeCounts[6] > 0) {

					if (screenState2 == 6)
						setState((byte) 47, elapsedMillis);

					return;
				}

				break;

			}

			break;

		}

	}

}
