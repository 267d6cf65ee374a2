package com.application.wordperil.shared;

import static com.application.wordperil.shared.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.application.wordperil.Start;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private static File puzzleFile() {
		return RuntimeEnvironment.getApplication().getDatabasePath("PuzzleDb.sql");
	}

	private static Set<Integer> ids(SQLiteDatabase database, String where) {
		Set<Integer> result = new HashSet<>();
		try (Cursor rows = database.rawQuery("SELECT id FROM tblPuzzles WHERE " + where, null)) {
			while (rows.moveToNext()) {
				result.add(rows.getInt(0));
			}
		}
		return result;
	}

	@Test
	public void aFirstLaunchFindsNoDatabaseAndTheGameScreenCopiesIt() throws Exception {
		Activity splash = Start.launch();
		assertEquals(View.VISIBLE, splash.findViewById(ViewIds.free).getVisibility());
		assertEquals("Loading...", text(splash, ViewIds.loadText));
		// At first launch the splash does not copy the database; the file appears only after
		// hand-on.
		assertFalse(puzzleFile().exists());
		// Nothing is started until handOn.
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		Start.handOn(splash);
		try (Cursor version = database("PuzzleDb.sql").rawQuery("SELECT Version FROM tblVersions", null)) {
			assertTrue(version.moveToFirst());
			// The shipped database is version 1.8; the older one is made by rewriting this value.
			assertEquals("1.8", version.getString(0));
		}
	}

	/** Installs the shipped database as an older version without puzzles 21 and 22. */
	private static void installOlderDatabase() throws Exception {
		// The databases folder may not exist yet, and the copy would fail without it.
		puzzleFile().getParentFile().mkdirs();
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("PuzzleDb.sql");
				OutputStream out = new FileOutputStream(puzzleFile())) {
			in.transferTo(out);
		}
		SQLiteDatabase old = database("PuzzleDb.sql");
		// Removes the puzzles the upgrade must add, lowers the version and marks some progress so
		// both can be checked after.
		old.execSQL("DELETE FROM tblPuzzles WHERE id IN (21, 22)");
		old.execSQL("UPDATE tblVersions SET Version='1.7'");
		old.execSQL("UPDATE tblPuzzles SET Complete=1 WHERE id IN (1, 2, 3)");
		old.execSQL("UPDATE tblPuzzles SET Complete=2 WHERE id=4");
		old.close();
	}

	@Test
	public void anUpgradeKeepsProgressAndQueuesTheNewPuzzlesFirst() throws Exception {
		installOlderDatabase();
		Activity splash = Start.launch();
		assertEquals("Adding new puzzles...", text(splash, ViewIds.loadText));
		SQLiteDatabase puzzles = database("PuzzleDb.sql");
		// Progress survives: puzzles 1 to 3 keep 1, and the new 21 and 22 join 4 at 2.
		assertEquals(Set.of(1, 2, 3), ids(puzzles, "Complete=1"));
		assertEquals(Set.of(4, 21, 22), ids(puzzles, "Complete=2"));

		WordPerilActivity screen = (WordPerilActivity) Start.handOn(splash);
		String prefix = splash.getPackageName() + ".";
		assertTrue(screen.getIntent().getBooleanExtra(prefix + "HasNewPuzzles", false));
		assertFalse(screen.getIntent().getBooleanExtra(prefix + "IsNewUser", true));
		Set<String> drawn = new HashSet<>();
		drawn.add(screen.game.getPuzzle());
		// The first, skipped and solved puzzles are drawn in turn; the set check below ignores
		// their order.
		click(screen.findViewById(ViewIds.skipPuzzle));
		drawn.add(screen.game.getPuzzle());
		guess(screen, letters(screen.game.getPuzzle(), true));
		idle(1200);
		drawn.add(screen.game.getPuzzle());
		assertEquals(Set.of("Roll the opening credits", "A field of sunflowers", "Nature's way"), drawn);
		guess(screen, letters(screen.game.getPuzzle(), true));
		idle(1200);
		assertFalse(drawn.contains(screen.game.getPuzzle()));
		// The next draw is none of the three above, nor any of these three.
		assertFalse(Set.of("Home run in the ninth inning", "A slam dunk", "Popcorn at the late show")
				.contains(screen.game.getPuzzle()));
	}
}
