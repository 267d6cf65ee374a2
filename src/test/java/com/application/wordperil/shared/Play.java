package com.application.wordperil.shared;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.application.wordperil.Start;
import com.application.wordperil.WordPerilFree;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Drives the game screen as a player does. */
final class Play {
	/** The puzzle that seeded games show; the puzzle database does not hold it, so it is never drawn. */
	static final String PUZZLE = "Sunny side up";

	static Intent gameIntent;
	static ActivityController<WordPerilFree> current;
	static ActivityController<HighScores> scores;

	/** Starts the game from the launcher, the way the README's start does. */
	static WordPerilActivity startGame() throws Exception {
		Activity splash = Start.launch();
		// Advances the main looper 800 ms so the splash's posted work runs before its started
		// intent is read.
		idle(800);
		// Kept so that restart rebuilds the game screen with the same extras the splash sent.
		gameIntent = shadowOf(splash).getNextStartedActivity();
		current = controller();
		return current.get();
	}

	/** Leaves the game screen and starts it again, as after the player switched away from it. */
	static WordPerilActivity comeBack() {
		leave();
		return restart();
	}

	static void leave() {
		// The full pause, stop, destroy order runs the game screen's own saving on stop.
		current.pause().stop().destroy();
		// Clears the recorded dialogs so dialog() cannot return one from the destroyed screen.
		ShadowAlertDialog.reset();
	}

	static WordPerilActivity restart() {
		current = controller();
		return current.get();
	}

	/** Starts the game screen again, with the intent that the splash screen sent. */
	private static ActivityController<WordPerilFree> controller() {
		// setup() runs create, start, post-create, resume and makes the window visible.
		return Robolectric.buildActivity(WordPerilFree.class, gameIntent).setup();
	}

	/** Saves a game in progress on PUZZLE, as the game screen saves it when it stops. */
	static void seed(int cash, int bank, int solved) {
		// The keys must match the ones the game screen reads. commit() writes synchronously, so
		// the next start sees them.
		preferences().edit().putBoolean("DataExists", true).putInt("Cash", cash)
				.putInt("Bank", bank).putInt("PuzzlesSolved", solved).putString("Puzzle", PUZZLE)
				.putString("Hint", "Phrase").putInt("CategoryID", 1).putString("Category", "Sports")
				.commit();
	}

	static SharedPreferences preferences() {
		// Must be the same preference file name the game screen uses, or seeding has no effect.
		return RuntimeEnvironment.getApplication().getSharedPreferences("WordPerilFree", Context.MODE_PRIVATE);
	}

	static SQLiteDatabase database(String name) {
		// Flags 0 open read-write and require the file to exist already.
		return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(name).getPath(),
				null, 0);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void click(View view) {
		// performClick runs the listener even on a disabled view, so this keeps tests from
		// pressing keys a player could not.
		assertTrue(view.isEnabled());
		view.performClick();
		// Runs the work the click posted, such as dialogs and redraws.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a menu item of a dialog. */
	static void press(Dialog dialog, int menuButtonId) {
		click(((MenuButton) dialog.findViewById(menuButtonId)).button);
	}

	static KeyboardButton key(Activity activity, char letter) {
		try {
			return (KeyboardButton) activity.findViewById(ViewIds.class.getField("button" + letter).getInt(null));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Guesses each letter on the keyboard. */
	static void guess(Activity activity, String letters) {
		for (char letter : letters.toCharArray()) {
			click(key(activity, letter));
		}
	}

	/** The distinct letters of the puzzle, or of the alphabet outside it. */
	static String letters(String puzzle, boolean inPuzzle) {
		StringBuilder result = new StringBuilder();
		for (char letter = 'A'; letter <= 'Z'; letter++) {
			// The match ignores case, and non-letters never count. "Sunny side up" gives
			// "DEINPSUY" inside the puzzle and the other 18 letters outside.
			if ((puzzle.toUpperCase().indexOf(letter) >= 0) == inPuzzle) {
				result.append(letter);
			}
		}
		return result.toString();
	}

	/** Draws the view and counts its pixels of the given colour, whatever their alpha. */
	static int countPixels(View view, int rgb) {
		// The view must be laid out; a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// The mask drops alpha, so 0x80F8F8F8 counts as 0xF8F8F8.
				count += ((bitmap.getPixel(x, y) & 0xFFFFFF) == rgb) ? 1 : 0;
			}
		}
		return count;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the High Scores screen from the game's menu. */
	static HighScores openHighScores(WordPerilActivity screen) {
		click(screen.findViewById(ViewIds.btnMenu));
		press(ShadowDialog.getLatestDialog(), ViewIds.btnHighScores);
		scores = Robolectric.buildActivity(HighScores.class, shadowOf(screen).getNextStartedActivity()).setup();
		return scores.get();
	}

	/** Idles the main looper until the request that a progress dialog shows has been answered. */
	static void awaitReply() throws InterruptedException {
		// Polls by wall clock for at most 10 s; on timeout it returns without failing. The sleep
		// gives the request's own thread time to reply.
		long end = System.currentTimeMillis() + 10000;
		do {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while (ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end);
	}

	/** Clicks a button of a dialog. */
	static void answer(AlertDialog dialog, int which) {
		click(dialog.getButton(which));
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static CharSequence title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle();
	}
}
