/*
 * Launches the app as the package manager resolves it and checks the hand-off from SplashFree to
 * WordPerilFree and the extras passed on. It then checks the first puzzle's screen: hint, cash,
 * level, bank, every letter key and all three tokens.
 */
package com.application.wordperil.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.application.wordperil.SplashFree;
import com.application.wordperil.Start;
import com.application.wordperil.WordPerilFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
	@Test
	public void launcherHandsOnThroughSplashToGameScreen() throws Exception {
		Activity splash = Start.launch();
		assertTrue(splash instanceof SplashFree);
		WordPerilActivity screen = (WordPerilActivity) Start.handOn(splash);
		assertTrue(screen instanceof WordPerilFree);
		assertTrue(splash.isFinishing());
		String prefix = splash.getPackageName() + ".";
		// Extra names are the package name plus a dot. HasNewPuzzles is read with a default of
		// true, so the assert passes only if the extra is present and false.
		assertTrue(screen.getIntent().getBooleanExtra(prefix + "LiteVersion", false));
		assertTrue(screen.getIntent().getBooleanExtra(prefix + "IsNewUser", false));
		assertFalse(screen.getIntent().getBooleanExtra(prefix + "HasNewPuzzles", true));

		GameState game = screen.game;
		assertFalse(game.getPuzzle().isEmpty());
		// Pixels of colour 0xF8F8F8 in the puzzle area show that it was drawn.
		assertTrue(Play.countPixels(screen.findViewById(ViewIds.puzzle_area), 0xF8F8F8) > 0);
		assertTrue(game.getCategoryId() >= 1 && game.getCategoryId() <= 11);
		assertFalse(game.getHint().isEmpty());
		assertEquals(game.getHint(), text(screen, ViewIds.hint_text));
		assertEquals("$2000", text(screen, ViewIds.cash_label));
		assertEquals("1 - 1", text(screen, ViewIds.level_number));
		assertEquals("$0", text(screen, ViewIds.bank_amount));
		// Each key's id is read by reflection from the ViewIds field named button plus the letter,
		// and its tag must be that letter.
		for (char letter = 'A'; letter <= 'Z'; letter++) {
			int id = ViewIds.class.getField("button" + letter).getInt(null);
			KeyboardButton key = (KeyboardButton) screen.findViewById(id);
			assertEquals(String.valueOf(letter), key.getTag());
			assertTrue(key.isEnabled());
		}
		assertTrue(screen.findViewById(ViewIds.freeLetter1).isEnabled());
		assertTrue(screen.findViewById(ViewIds.freeLetter2).isEnabled());
		assertTrue(screen.findViewById(ViewIds.skipPuzzle).isEnabled());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
