package com.application.wordperil.shared;

import static com.application.wordperil.shared.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drawing puzzles: each once until none is left, lite rows only in the lite version, deprecated rows never. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleQueueTest {
	private static PuzzleDatabase queue(boolean lite) {
		PuzzleDatabase queue = new PuzzleDatabase(RuntimeEnvironment.getApplication(), lite);
		queue.open(true);
		return queue;
	}

	/** Draws every puzzle that may be drawn, then one more, which starts over. */
	private static void drawsEachOnceThenStartsOver(boolean lite, String rows) {
		PuzzleDatabase queue = queue(lite);
		Set<Integer> allowed = new HashSet<>();
		// The caller's condition must select exactly the rows the queue may draw.
		try (Cursor cursor = queue.queryRaw("SELECT id FROM tblPuzzles WHERE " + rows, null)) {
			while (cursor.moveToNext()) {
				allowed.add(cursor.getInt(0));
			}
		}
		Set<Integer> drawn = new HashSet<>();
		for (int i = 0; i < allowed.size(); i++) {
			// Each of the allowed draws answers false. The first draw after all are used answers
			// true only in the lite version.
			assertFalse(queue.advance());
			assertTrue(drawn.add(queue.getPuzzleId()));
			assertFalse(queue.getHint().isEmpty());
			assertFalse(queue.getCategory().isEmpty());
		}
		assertEquals(allowed, drawn);
		assertEquals(lite, queue.advance());
		assertTrue(allowed.contains(queue.getPuzzleId()));
		// After starting over, exactly one puzzle is COMPLETE.
		assertEquals(1, queue.getPuzzleIds(PuzzleStatus.COMPLETE).size());
	}

	@Test
	public void theLiteVersionDrawsEachLitePuzzleOnce() {
		drawsEachOnceThenStartsOver(true, "Lite=1 AND Deprecated=0");
	}

	@Test
	public void theFullVersionDrawsEveryPuzzleButDeprecatedOnes() {
		drawsEachOnceThenStartsOver(false, "Deprecated=0");
	}

	@Test
	public void afterTheWrapThePuzzleJustPlayedIsNotDrawnAgainAtOnce() throws Exception {
		seed(2000, 0, 0);
		WordPerilActivity screen = startGame();
		// Leaves only two drawable lite puzzles, so three solves must start over. The seeded
		// puzzle is not in the database, so played holds two draws and one draw after the wrap.
		database("PuzzleDb.sql").execSQL("UPDATE tblPuzzles SET Lite=0 WHERE id NOT IN "
				+ "(SELECT id FROM tblPuzzles WHERE Lite=1 AND Deprecated=0 LIMIT 2)");
		String[] played = new String[3];
		for (int i = 0; i < played.length; i++) {
			guess(screen, letters(screen.game.getPuzzle(), true));
			// Gives the game screen time to show the next puzzle after a solve.
			idle(1200);
			played[i] = screen.game.getPuzzle();
		}
		assertNotEquals(played[0], played[1]);
		assertNotEquals(played[1], played[2]);
		// Three solves from 0 solved: level 1, puzzle 4.
		assertEquals("1 - 4", text(screen, ViewIds.level_number));
	}
}
