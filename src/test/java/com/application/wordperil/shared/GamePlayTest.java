/*
 * Plays the game screen through Robolectric and checks its rules against what the player sees:
 * guess costs and rewards, key colours, tokens, puzzle and level completion, game over, faulty
 * puzzles, and what survives leaving and coming back. The asserts show that seed takes starting
 * cash, bank and puzzles already solved, in that order. Each test then drives the screen through
 * the helpers of Play and lets delayed steps run by idling the main looper.
 */
package com.application.wordperil.shared;

import static com.application.wordperil.shared.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePlayTest {
	/**
	 * Reads the private soundPool field by reflection and asks its Robolectric shadow whether the
	 * given sound resource has been played.
	 */
	static boolean played(WordPerilActivity screen, int sound) throws Exception {
		Field pool = WordPerilActivity.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(screen)).wasResourcePlayed(sound);
	}

	/** Counts the pixels of the letters' colour in the puzzle area. */
	private static int letterPixels(WordPerilActivity screen) {
		return countPixels(screen.findViewById(ViewIds.puzzle_area), 0x00C800);
	}

	@Test
	public void guessesCostOrEarnCashAndMarkTheirKeys() throws Exception {
		// The cash trace from $2000: one miss costs $400 ($1600), two more reach $800, a fourth
		// $400 and a fifth $0. The game is still in progress at zero cash, and the hit on S then
		// earns $100.
		seed(2000, 0, 0);
		WordPerilActivity screen = startGame();
		String misses = letters(PUZZLE, false);
		TextView cash = (TextView) screen.findViewById(ViewIds.cash_label);

		guess(screen, misses.substring(0, 1));
		assertEquals("$1600", cash.getText().toString());
		assertFalse(key(screen, misses.charAt(0)).isEnabled());
		assertEquals(Color.RED, key(screen, misses.charAt(0)).getCurrentTextColor());
		assertTrue(played(screen, SoundIds.wrong_letter));

		guess(screen, misses.substring(1, 3));
		assertEquals("$800", cash.getText().toString());
		// The cash label changes colour as it falls, one colour at $800 and another at $400, where
		// it also starts to blink.
		assertEquals(0xFFB3FF5A, cash.getCurrentTextColor());
		guess(screen, misses.substring(3, 4));
		assertEquals(0xFFFFB35A, cash.getCurrentTextColor());
		Set<Integer> shown = new HashSet<>();
		// Samples visibility every 200 ms over 600 ms, so seeing both states proves the blink
		// without depending on its exact period.
		for (int frame = 0; frame < 3; frame++) {
			idle(200);
			shown.add(cash.getVisibility());
		}
		assertTrue(shown.contains(View.INVISIBLE) && shown.contains(View.VISIBLE));

		guess(screen, misses.substring(4, 5));
		assertEquals("$0", cash.getText().toString());
		assertEquals(GameStatus.IN_PROGRESS, screen.game.getStatus());
		assertEquals(0, letterPixels(screen));
		guess(screen, "S");
		assertEquals("$100", cash.getText().toString());
		assertEquals(Color.GREEN, key(screen, 'S').getCurrentTextColor());
		assertFalse(key(screen, 'S').isEnabled());
		assertTrue(played(screen, SoundIds.correct_letter));
		assertTrue(letterPixels(screen) > 0);
	}

	@Test
	public void freeLetterTokensRevealALetterAndStayDownUntilTheNextLevel() throws Exception {
		// Both tokens reveal puzzle letters without touching cash, which stays at $2000 after the
		// two clicks.
		seed(2000, 0, 0);
		WordPerilActivity screen = startGame();
		for (int token : new int[] {ViewIds.freeLetter1, ViewIds.freeLetter2}) {
			click(screen.findViewById(token));
			assertFalse(screen.findViewById(token).isEnabled());
		}
		LetterSet letters = screen.game.getLetters();
		assertEquals(2, letters.size());
		for (int i = 0; i < 2; i++) {
			char letter = letters.getLetterAt(i).getLetter();
			assertTrue(letters(PUZZLE, true).indexOf(letter) >= 0);
			assertTrue(letters.getLetterAt(i).isInPuzzle());
			assertEquals(Color.GREEN, key(screen, letter).getCurrentTextColor());
		}
		assertEquals("$2000", text(screen, ViewIds.cash_label));

		// Takes the two revealed letters out of the puzzle's letters so the remaining guesses
		// solve it. The 1200 ms covers the 800 ms bonus step and the 400 ms move on, as timed in
		// solvingAPuzzleAddsTheBonusThenMovesOn.
		String rest = letters(PUZZLE, true).replace(String.valueOf(letters.getLetterAt(0).getLetter()), "")
				.replace(String.valueOf(letters.getLetterAt(1).getLetter()), "");
		guess(screen, rest);
		idle(1200);
		assertEquals("1 - 2", text(screen, ViewIds.level_number));
		assertTrue(key(screen, 'A').isEnabled());
		// On 1 - 2, still level 1, the spent tokens stay disabled while the unused skip token
		// stays enabled.
		assertFalse(screen.findViewById(ViewIds.freeLetter1).isEnabled());
		assertFalse(screen.findViewById(ViewIds.freeLetter2).isEnabled());
		assertTrue(screen.findViewById(ViewIds.skipPuzzle).isEnabled());
	}

	@Test
	public void skipMovesToAnotherPuzzleWithoutCountingIt() throws Exception {
		// Skipping draws a different puzzle but keeps the position at 1 - 1 and the solved count
		// at 0, and the skip token is then spent.
		seed(2000, 0, 0);
		WordPerilActivity screen = startGame();
		click(screen.findViewById(ViewIds.skipPuzzle));
		assertNotEquals(PUZZLE, screen.game.getPuzzle());
		assertEquals("1 - 1", text(screen, ViewIds.level_number));
		assertEquals(0, screen.game.getPuzzlesSolved());
		assertFalse(screen.findViewById(ViewIds.skipPuzzle).isEnabled());
		assertTrue(played(screen, SoundIds.skip_puzzle));
	}

	@Test
	public void solvingAPuzzleAddsTheBonusThenMovesOn() throws Exception {
		// Guessing every letter takes cash from $2000 to $2800 and locks the keys and tokens. 800
		// ms later a $200 bonus lifts cash to $3000 in bold. 400 ms after that, 1 - 2 starts with
		// keys and tokens enabled and the bold removed; a null typeface counts as not bold.
		seed(2000, 0, 0);
		WordPerilActivity screen = startGame();
		TextView cash = (TextView) screen.findViewById(ViewIds.cash_label);
		guess(screen, letters(PUZZLE, true));
		assertEquals("$2800", cash.getText().toString());
		assertFalse(key(screen, 'B').isEnabled());
		assertFalse(screen.findViewById(ViewIds.freeLetter1).isEnabled());

		idle(800);
		assertEquals("$3000", cash.getText().toString());
		assertEquals(Typeface.BOLD, cash.getTypeface().getStyle() & Typeface.BOLD);
		assertTrue(played(screen, SoundIds.solved_puzzle));
		assertEquals("1 - 1", text(screen, ViewIds.level_number));

		idle(400);
		assertEquals("1 - 2", text(screen, ViewIds.level_number));
		assertNotEquals(PUZZLE, screen.game.getPuzzle());
		assertTrue(key(screen, 'A').isEnabled());
		assertTrue(screen.findViewById(ViewIds.freeLetter1).isEnabled());
		assertEquals(0, cash.getTypeface() == null ? 0 : cash.getTypeface().getStyle() & Typeface.BOLD);
	}

	@Test
	public void theFifthPuzzleCompletesTheLevel() throws Exception {
		// Four puzzles solved with $1000 banked makes this the fifth puzzle of level 1. Cash ends
		// at $2900, and with the $1000 token bonus the level total is $3900.
		seed(2000, 1000, 4);
		WordPerilActivity screen = startGame();
		click(screen.findViewById(ViewIds.freeLetter1));
		guess(screen, letters(PUZZLE, true).replace(String.valueOf(screen.game.getLetters().getLetterAt(0).getLetter()), ""));
		idle(1200);
		AlertDialog dialog = dialog();
		assertEquals("Level 1 Complete!", title(dialog).toString());
		assertTrue(played(screen, SoundIds.level_promotion));
		View totals = shadowOf(dialog).getView();
		assertEquals("Level 1 Cash:", ((TextView) totals.findViewById(ViewIds.lblFinalCash)).getText().toString());
		assertEquals("$2900", ((TextView) totals.findViewById(ViewIds.txtFinalCash)).getText().toString());
		assertEquals("$1000", ((TextView) totals.findViewById(ViewIds.txtTokenBonus)).getText().toString());
		assertEquals("$0", ((TextView) totals.findViewById(ViewIds.txtFreeLetter1Cash)).getText().toString());
		assertEquals("$3900", ((TextView) totals.findViewById(ViewIds.txtTotalBank)).getText().toString());
		assertEquals("Level 2", ((TextView) totals.findViewById(ViewIds.lblNextLevel)).getText().toString());
		assertEquals("$1800", ((TextView) totals.findViewById(ViewIds.txtStartingCash)).getText().toString());

		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		idle(400);
		// The bank becomes the $1000 already banked plus the $3900 level total, $4900, and level 2
		// starts with $1800 cash.
		assertEquals("$4900", text(screen, ViewIds.bank_amount));
		assertEquals("$1800", text(screen, ViewIds.cash_label));
		assertEquals("2 - 1", text(screen, ViewIds.level_number));
		assertTrue(screen.findViewById(ViewIds.freeLetter1).isEnabled());
	}

	private static int countScores(String table) {
		try (Cursor rows = database("HighScores.sql").rawQuery("SELECT Bank, Level FROM " + table, null)) {
			return rows.getCount();
		}
	}

	@Test
	public void theLastPuzzleOfLevelTenCompletesTheGame() throws Exception {
		// Forty-nine solved makes this the last puzzle of level ten. Solving it raises the $20000
		// bank to $22700, and the stored score has level 11, which the high-score screen shows as
		// Completed!.
		seed(200, 20000, 49);
		WordPerilActivity screen = startGame();
		guess(screen, letters(PUZZLE, true));
		idle(1200);
		AlertDialog dialog = dialog();
		assertEquals("Game Completed", title(dialog).toString());
		assertTrue(played(screen, SoundIds.game_conquered));
		assertEquals("$22700", ((TextView) shadowOf(dialog).getView().findViewById(ViewIds.txtFinalBank)).getText().toString());
		try (Cursor rows = database("HighScores.sql").rawQuery("SELECT Bank, Level FROM tblLocalHighScoresLite", null)) {
			assertTrue(rows.moveToFirst());
			assertEquals(22700, rows.getInt(0));
			assertEquals(11, rows.getInt(1));
		}
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		// Confirming starts over: empty bank, $2000 cash, 1 - 1.
		assertEquals("$0", text(screen, ViewIds.bank_amount));
		assertEquals("$2000", text(screen, ViewIds.cash_label));
		assertEquals("1 - 1", text(screen, ViewIds.level_number));
	}

	@Test
	public void runningOutOfCashEndsTheGame() throws Exception {
		// With $300 cash one $400 miss ends the game. The score is stored at once, while the
		// dialog only appears after 500 ms.
		seed(300, 3000, 7);
		WordPerilActivity screen = startGame();
		guess(screen, letters(PUZZLE, false).substring(0, 1));
		assertEquals(GameStatus.GAME_OVER, screen.game.getStatus());
		assertFalse(key(screen, 'Z').isEnabled());
		assertEquals(1, countScores("tblLocalHighScoresLite"));
		idle(500);
		AlertDialog dialog = dialog();
		assertEquals("Game Over", title(dialog).toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Last Puzzle: " + PUZZLE));
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Final Bank: $3000"));
		assertTrue(played(screen, SoundIds.game_over));

		// The negative button opens HighScores and has already reset the game to $2000 cash and an
		// empty bank.
		answer(dialog, DialogInterface.BUTTON_NEGATIVE);
		Intent highScores = shadowOf(screen).getNextStartedActivity();
		assertEquals(HighScores.class.getName(), highScores.getComponent().getClassName());
		assertEquals("$2000", text(screen, ViewIds.cash_label));
		assertEquals("$0", text(screen, ViewIds.bank_amount));

		// From $2000, five misses reach $0 without ending the game, so the sixth ends it. This
		// dialog's negative button is not visible, and the positive one restarts.
		guess(screen, letters(screen.game.getPuzzle(), false).substring(0, 6));
		idle(500);
		assertNotEquals(View.VISIBLE, dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		answer(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(GameStatus.IN_PROGRESS, screen.game.getStatus());
		assertEquals("$2000", text(screen, ViewIds.cash_label));
	}

	@Test
	public void aPuzzleThatDoesNotFitShowsAnErrorAndIsPassedOver() throws Exception {
		// Marks every stored puzzle complete and adds one long puzzle as the only one left, so
		// skip must draw it. Puzzle id 3 is made available again before confirming, so the error's
		// positive button loads it at 1 - 1.
		seed(2000, 0, 0);
		WordPerilActivity screen = startGame();
		SQLiteDatabase puzzles = database("PuzzleDb.sql");
		puzzles.execSQL("UPDATE tblPuzzles SET Complete=1");
		puzzles.execSQL("INSERT INTO tblPuzzles (Puzzle, Hint, Category, Complete, Deprecated, Lite) "
				+ "VALUES ('Antidisestablishmentarianism', 1, 4, 0, 0, 1)");
		click(screen.findViewById(ViewIds.skipPuzzle));
		AlertDialog dialog = dialog();
		assertEquals("Puzzle error", title(dialog).toString());
		assertEquals(GameStatus.FAULTY_PUZZLE, screen.game.getStatus());
		puzzles.execSQL("UPDATE tblPuzzles SET Complete=0 WHERE id=3");
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Popcorn at the late show", screen.game.getPuzzle());
		assertEquals("1 - 1", text(screen, ViewIds.level_number));
	}

	@Test
	public void comingBackShowsTheSameGame() throws Exception {
		// Starting with $500 banked and six solved puts the game at 2 - 2. The hit on S and the
		// miss on Z leave $2000 + $100 - $400 = $1700, and the free letter becomes the third entry
		// after S and Z.
		seed(2000, 500, 6);
		WordPerilActivity screen = startGame();
		guess(screen, "SZ");
		click(screen.findViewById(ViewIds.freeLetter1));
		char free = screen.game.getLetters().getLetterAt(2).getLetter();
		screen = comeBack();
		assertEquals(PUZZLE, screen.game.getPuzzle());
		assertEquals(3, screen.game.getLetters().size());
		assertEquals(Color.GREEN, key(screen, 'S').getCurrentTextColor());
		assertEquals(Color.RED, key(screen, 'Z').getCurrentTextColor());
		assertFalse(key(screen, free).isEnabled());
		assertTrue(key(screen, 'B').isEnabled());
		assertEquals("$1700", text(screen, ViewIds.cash_label));
		assertEquals("$500", text(screen, ViewIds.bank_amount));
		assertEquals("2 - 2", text(screen, ViewIds.level_number));
		assertFalse(screen.findViewById(ViewIds.freeLetter1).isEnabled());
		assertTrue(screen.findViewById(ViewIds.freeLetter2).isEnabled());
		assertTrue(letterPixels(screen) > 0);

		// With the stored CategoryID removed, a restart falls back to category 0, and the main
		// view then draws pixels of colour value 0.
		leave();
		preferences().edit().remove("CategoryID").commit();
		screen = restart();
		assertEquals(0, screen.game.getCategoryId());
		assertTrue(countPixels(screen.findViewById(ViewIds.mainView), 0) > 0);
	}

	@Test
	public void aTimerThatWasRunningFiresOnReturn() throws Exception {
		// The screen is left during the 800 ms bonus delay. On return the bonus is already in the
		// cash, and the 400 ms step to 1 - 2 still follows.
		seed(2000, 0, 0);
		guess(startGame(), letters(PUZZLE, true));
		WordPerilActivity screen = comeBack();
		assertEquals("$3000", text(screen, ViewIds.cash_label));
		idle(400);
		assertEquals("1 - 2", text(screen, ViewIds.level_number));
	}

	@Test
	public void anOpenEndDialogShowsAgainWithoutItsSoundOrAnotherScore() throws Exception {
		// An end dialog still open on return is shown again without replaying its sound or saving
		// its score twice: one stored score after the completed game, two after the later game
		// over.
		seed(200, 20000, 49);
		guess(startGame(), letters(PUZZLE, true));
		idle(1200);
		WordPerilActivity screen = comeBack();
		assertEquals("Game Completed", title(dialog()).toString());
		assertFalse(played(screen, SoundIds.game_conquered));
		assertEquals("$22700", text(screen, ViewIds.bank_amount));
		assertEquals(1, countScores("tblLocalHighScoresLite"));

		answer(dialog(), DialogInterface.BUTTON_POSITIVE);
		leave();
		seed(300, 3000, 7);
		guess(restart(), "Z");
		idle(500);
		screen = comeBack();
		assertEquals("Game Over", title(dialog()).toString());
		assertFalse(played(screen, SoundIds.game_over));
		assertEquals(2, countScores("tblLocalHighScoresLite"));
	}

	@Test
	public void aReturningUserSeesTheUpdateLogOnce() throws Exception {
		// A first start shows no dialog. With a stored VersionCode of 13 the update log appears,
		// and coming back does not show it again.
		startGame();
		assertEquals(null, dialog());
		leave();
		preferences().edit().putInt("VersionCode", 13).commit();
		startGame();
		assertEquals("Update Log for v1.4", title(dialog()).toString());
		comeBack();
		assertEquals(null, dialog());
	}
}
