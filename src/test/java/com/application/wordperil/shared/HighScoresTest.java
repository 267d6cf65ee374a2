/*
 * Drives the HighScores screen opened from a running game, against the test server started before
 * each test. It checks registering a player name, local and global lists, server failures, and
 * choices kept across a later game. cell and rowOf read the score table, and register types a
 * name, presses save and waits for the server's reply.
 */
package com.application.wordperil.shared;

import static com.application.wordperil.shared.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.application.wordperil.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {
	private WordPerilActivity game;

	@Before
	public void startGameAndServer() throws Exception {
		Start.server("start");
		game = startGame();
	}

	/**
	 * Column 0 holds the rank, 1 the name and 2 the bank, or in an entry's following row the level
	 * text.
	 */
	private static String cell(HighScores screen, int row, int column) {
		TableRow line = (TableRow) ((TableLayout) screen.findViewById(ViewIds.high_scores_table)).getChildAt(row);
		return ((TextView) line.getChildAt(column)).getText().toString();
	}

	/** The table row that shows the player's name. */
	private static int rowOf(HighScores screen, String name) {
		TableLayout table = (TableLayout) screen.findViewById(ViewIds.high_scores_table);
		for (int row = 0; row < table.getChildCount(); row++) {
			// Only TableRow children are compared, so other children of the table are skipped, and
			// a missing name fails the test.
			if (table.getChildAt(row) instanceof TableRow && name.equals(cell(screen, row, 1))) {
				return row;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	private static void register(HighScores screen, String name) throws Exception {
		((EditText) screen.findViewById(ViewIds.player_name_edit)).setText(name);
		click(screen.findViewById(ViewIds.save_button));
		awaitReply();
	}

	@Test
	public void thePlayerNameGivesTheDeviceAnId() throws Exception {
		HighScores screen = openHighScores(game);
		EditText name = (EditText) screen.findViewById(ViewIds.player_name_edit);
		Button save = (Button) screen.findViewById(ViewIds.save_button);
		assertFalse(screen.findViewById(ViewIds.high_score_toggle).isEnabled());
		register(screen, "Ann & Bo");
		assertEquals("Ann & Bo", name.getText().toString());
		assertFalse(name.isEnabled());
		assertEquals("Edit", save.getText().toString());
		assertTrue(screen.findViewById(ViewIds.high_score_toggle).isEnabled());
		assertTrue(screen.findViewById(ViewIds.rank_text).isEnabled());
		click(save);
		assertTrue(name.isEnabled());
		assertEquals("Save", save.getText().toString());
	}

	private static HighScoreEntry score(int bank, int level) {
		HighScoreEntry entry = new HighScoreEntry();
		entry.setBank(bank);
		entry.setLevel(level);
		entry.setDate(System.currentTimeMillis());
		return entry;
	}

	@Test
	public void theLocalListShowsTheScoresBestFirst() throws Exception {
		HighScoresDatabase scores = new HighScoresDatabase(game, null, true);
		scores.openDatabase();
		scores.saveScore(score(500, 3), "", false);
		scores.saveScore(score(900, 11), "", false);
		scores.closeDatabase();
		PreferenceManager.getDefaultSharedPreferences(game).edit().putString("DeviceName", "Cy").commit();
		HighScores screen = openHighScores(game);
		assertEquals("#1", cell(screen, 0, 0));
		assertEquals("Cy", cell(screen, 0, 1));
		assertEquals("$900", cell(screen, 0, 2));
		assertFalse(cell(screen, 1, 0).isEmpty());
		assertEquals("Completed!", cell(screen, 1, 2));
		assertEquals("#2", cell(screen, 3, 0));
		assertEquals("$500", cell(screen, 3, 2));
		assertEquals("Level: 3", cell(screen, 4, 2));
	}

	@Test
	public void theGlobalListComesFromTheServerWithThisDevicesRank() throws Exception {
		HighScoresDatabase scores = new HighScoresDatabase(game, null, true);
		scores.openDatabase();
		scores.saveScore(score(1000000, 6), "", false);
		scores.closeDatabase();
		HighScores screen = openHighScores(game);
		register(screen, "Dee");
		click(screen.findViewById(ViewIds.global_high_scores));
		awaitReply();
		assertEquals("Not ranked", ((TextView) screen.findViewById(ViewIds.rank_text)).getText().toString());

		click(screen.findViewById(ViewIds.high_score_toggle));
		click(screen.findViewById(ViewIds.local_high_scores));
		click(screen.findViewById(ViewIds.global_high_scores));
		awaitReply();
		int row = rowOf(screen, "Dee");
		assertEquals(cell(screen, row, 0), ((TextView) screen.findViewById(ViewIds.rank_text)).getText().toString());
		assertEquals("$1000000", cell(screen, row, 2));
		TableRow line = (TableRow) ((TableLayout) screen.findViewById(ViewIds.high_scores_table)).getChildAt(row);
		assertEquals(-2845417, ((TextView) line.getChildAt(1)).getCurrentTextColor());

		// The finally restarts the server even if a step fails, since every test in the JVM shares
		// it.
		Start.server("stop");
		try {
			click(screen.findViewById(ViewIds.local_high_scores));
			click(screen.findViewById(ViewIds.global_high_scores));
			awaitReply();
		} finally {
			Start.server("start");
		}
		assertEquals("Could not retrieve latest High Scores", title(dialog()).toString());
		assertEquals("$1000000", cell(screen, rowOf(screen, "Dee"), 2));
	}

	@Test
	public void aNameMustHaveALetterAndAFailedSaveSaysSo() throws Exception {
		HighScores screen = openHighScores(game);
		register(screen, "   ");
		assertEquals("You must enter a valid name.", shadowOf(dialog()).getMessage().toString());
		Start.server("stop");
		try {
			register(screen, "Eve");
		} finally {
			Start.server("start");
		}
		assertEquals("Could not save user name on server", title(dialog()).toString());
		assertTrue(screen.findViewById(ViewIds.player_name_edit).isEnabled());
	}

	@Test
	public void choicesAreKeptAndAFinishedGameIsUploaded() throws Exception {
		HighScores screen = openHighScores(game);
		register(screen, "Flo");
		click(screen.findViewById(ViewIds.high_score_toggle));
		click(screen.findViewById(ViewIds.global_high_scores));
		awaitReply();
		// Runs the tracked high-score screen through pause, stop and destroy, so the screen opened
		// later is a new instance.
		Play.scores.pause().stop().destroy();
		leave();

		seed(300, 2000000, 7);
		guess(restart(), "Z");
		awaitReply();
		screen = openHighScores(current.get());
		awaitReply();
		assertEquals("Flo", ((EditText) screen.findViewById(ViewIds.player_name_edit)).getText().toString());
		assertEquals("Edit", ((Button) screen.findViewById(ViewIds.save_button)).getText().toString());
		assertTrue(((ToggleButton) screen.findViewById(ViewIds.high_score_toggle)).isChecked());
		assertTrue(((RadioButton) screen.findViewById(ViewIds.global_high_scores)).isChecked());
		assertEquals("$2000000", cell(screen, rowOf(screen, "Flo"), 2));
	}
}
