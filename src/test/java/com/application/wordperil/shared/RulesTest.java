package com.application.wordperil.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the game screen rests on: cash, levels, bank and bonus, the layout of the tiles and the letters. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private static SharedPreferences preferences() {
		// A file of its own, apart from the game's "WordPerilFree" preferences.
		return RuntimeEnvironment.getApplication().getSharedPreferences("rules", Context.MODE_PRIVATE);
	}

	private static GameState game(int cash, int bank, int solved, boolean freeLetterOne) {
		GameState game = new GameState(RuntimeEnvironment.getApplication(), true, false, ScreenSize.SW_320);
		preferences().edit().putBoolean("DataExists", true).putInt("Cash", cash).putInt("Bank", bank)
				.putInt("PuzzlesSolved", solved).putBoolean("FreeLetter1Enabled", freeLetterOne).commit();
		game.loadState(preferences());
		return game;
	}

	private static TileRow tiles(boolean lite, String puzzle) {
		TileRow row = new TileRow(RuntimeEnvironment.getApplication(), lite, ScreenSize.SW_320);
		row.checkWords(puzzle);
		return row;
	}

	@Test
	public void cashAndLevelsFollowThePuzzlesSolved() {
		GameState game = game(2000, 0, 12, true);
		assertEquals(2000, game.cashForLevel(1));
		// Cash drops $200 a level: 2000 - 200 × (5 - 1) = 1200, and level 10 gives 200.
		assertEquals(1200, game.cashForLevel(5));
		assertEquals(200, game.cashForLevel(10));
		// Five puzzles a level: 12 solved gives level 12 / 5 + 1 = 3, puzzle 12 % 5 + 1 = 3.
		assertEquals(3, game.getLevel());
		assertEquals("3 - 3", game.getLevelLabel());
		assertFalse(game.isLastPuzzleOfLevel());
		// 9 solved is puzzle 5 of level 2, the last of its level.
		assertTrue(game(2000, 0, 9, true).isLastPuzzleOfLevel());
		assertEquals("1 - 5", game(2000, 0, 4, true).getLevelLabel());
	}

	@Test
	public void lowCashIsFlaggedFromZeroTo799AndNegativeCashShowsNothing() {
		assertTrue(game(799, 0, 0, true).isCashLow());
		assertTrue(game(0, 0, 0, true).isCashLow());
		assertFalse(game(800, 0, 0, true).isCashLow());
		GameState broke = game(-200, 0, 0, true);
		// Negative cash is not flagged as low and formats as an empty string.
		assertFalse(broke.isCashLow());
		assertEquals("", broke.formatCash());
		assertEquals("$800", game(800, 0, 0, true).formatCash());
	}

	@Test
	public void theNextLevelBanksCashAndUnusedTokensThenRestoresThem() {
		GameState game = game(600, 3000, 5, false);
		// Free letter 1 is used up, so two tokens remain, worth $500 each: $1000.
		assertEquals(2, game.countAvailableHelps());
		assertEquals(1000, game.getHelpBonus());
		game.startNextLevel();
		// 3000 bank + 600 cash + 1000 bonus = 4600. The new cash of 1800 is cashForLevel(2).
		assertEquals(4600, game.getBank());
		assertEquals(1800, game.getCash());
		assertTrue(game.isFreeLetter1Enabled());
		// All three tokens are restored, so the bonus becomes 3 × 500 = 1500.
		assertEquals(1500, game.getHelpBonus());
	}

	@Test
	public void wordsAreLaidOutInThreeLinesOfThirteen() {
		TileRow row = new TileRow(RuntimeEnvironment.getApplication(), true, ScreenSize.SW_320);
		// 13 letters fill one line exactly; 14 cannot be placed.
		assertTrue(row.checkWords("ABCDEFGHIJKLM"));
		assertFalse(row.checkWords("ABCDEFGHIJKLMN"));
		assertTrue(row.checkWords("Home run in the ninth inning"));
		// In lite, "ONE TWO THREE" and "FOUR FIVE SIX" take 13 each and "SEVEN EIGHT" takes 11,
		// which leaves "NINE" for a fourth line.
		assertFalse(row.checkWords("one two three four five six seven eight nine"));
		TileRow full = new TileRow(RuntimeEnvironment.getApplication(), false, ScreenSize.SW_320);
		// The full version's row holds the nine words that the lite row cannot.
		assertTrue(full.checkWords("one two three four five six seven eight nine"));
		assertFalse(row.checkWords("one two three four five six seven eight nine ten eleven twelve"));
	}

	@Test
	public void lettersFillTheTilesAndSpecialCharactersNeedNoGuess() {
		TileRow row = tiles(true, "Nature's way");
		assertTrue(row.applyLetter('N', false));
		// Z is not in the puzzle, so nothing is filled.
		assertFalse(row.applyLetter('Z', false));
		for (char letter : "ATURESW".toCharArray()) {
			assertTrue(row.applyLetter(letter, false));
		}
		assertFalse(row.isFull());
		// The apostrophe needs no guess, so Y is the only tile left to reveal.
		assertEquals('Y', row.revealLetter());
		assertTrue(row.isFull());
		// With every tile filled, reveal gives '\0'.
		assertEquals('\0', row.revealLetter());
	}

	@Test
	public void pickingTakesEachUnselectedLetterOnce() {
		LetterSet letters = new LetterSet();
		for (char letter : "CATCH".toCharArray()) {
			letters.addLetter(letter);
		}
		letters.markSelected('A');
		// Duplicate letters are added once: C, A, T and H.
		assertEquals(4, letters.size());
		Set<Character> picked = new HashSet<>();
		for (int i = 0; i < 3; i++) {
			picked.add(letters.pickRandomLetter());
		}
		// Each unselected letter comes out once, and the selected A never does.
		assertEquals(Set.of('C', 'T', 'H'), picked);
		assertTrue(letters.allSelected());
		assertEquals('\0', letters.pickRandomLetter());
	}

	@Test
	public void savedLettersLoadBackWithTheirFlags() {
		LetterSet letters = new LetterSet();
		Letter hit = new Letter();
		hit.setLetter('Q');
		hit.setInPuzzle(true);
		hit.setSelected(true);
		Letter apostrophe = new Letter();
		apostrophe.setLetter('\'');
		letters.addEntry(hit);
		letters.addEntry(apostrophe);
		SharedPreferences.Editor editor = preferences().edit();
		letters.save(editor);
		editor.commit();

		LetterSet loaded = new LetterSet();
		loaded.load(preferences());
		assertEquals(2, loaded.size());
		assertEquals('Q', loaded.getLetterAt(0).getLetter());
		assertTrue(loaded.getLetterAt(0).isInPuzzle() && loaded.getLetterAt(0).isSelected());
		assertFalse(loaded.getLetterAt(0).isSpecialCharacter());
		// The apostrophe reloads as a special character shown without a guess.
		assertTrue(loaded.getLetterAt(1).isSpecialCharacter() && loaded.getLetterAt(1).isDisplay());
	}
}
