package com.application.wordperil.shared;

import static com.application.wordperil.shared.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private WordPerilActivity screen;

	@Before
	public void startGame() throws Exception {
		// $2000 cash, $0 bank and nothing solved, on Play.PUZZLE ("Sunny side up").
		seed(2000, 0, 0);
		screen = Play.startGame();
	}

	private Dialog openMenu() {
		click(screen.findViewById(ViewIds.btnMenu));
		// Only valid if the click opened a dialog; otherwise this is whatever dialog was shown
		// last.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void menuOpensSettingsRulesAndHighScores() throws Exception {
		Dialog menu = openMenu();
		assertNotNull(menu.findViewById(ViewIds.btnUpgrade));
		press(menu, ViewIds.btnSettings);
		// Picking Settings closes the menu before the settings dialog opens.
		assertFalse(menu.isShowing());
		Dialog settings = ShadowDialog.getLatestDialog();
		MenuButton sounds = (MenuButton) settings.findViewById(ViewIds.btnSounds);
		// The first press turns sounds off and the second turns them back on; the label and icon
		// change together.
		press(settings, ViewIds.btnSounds);
		assertEquals("Sounds OFF", sounds.label.getText().toString());
		assertEquals(DrawableResources.sound_off, shadowOf(sounds.icon.getDrawable()).getCreatedFromResId());
		press(settings, ViewIds.btnSounds);
		assertEquals("Sounds ON", sounds.label.getText().toString());
		assertEquals(DrawableResources.sound, shadowOf(sounds.icon.getDrawable()).getCreatedFromResId());
		press(settings, ViewIds.btnExit);
		assertFalse(settings.isShowing());

		press(openMenu(), ViewIds.btnRules);
		String rules = shadowOf(dialog()).getMessage().toString();
		assertEquals("Word Peril Rules", title(dialog()).toString());
		for (String amount : new String[] {"$100", "$400", "$200", "$500"}) {
			assertTrue(rules.contains(amount));
		}

		press(openMenu(), ViewIds.btnHighScores);
		Intent highScores = shadowOf(screen).getNextStartedActivity();
		assertEquals(HighScores.class.getName(), highScores.getComponent().getClassName());
		// The default -1 is not an ordinal, so this fails if the extra is missing.
		assertEquals(ScreenSize.SW_320.ordinal(), highScores.getIntExtra(screen.getPackageName() + ".ScreenSize", -1));
		assertTrue(highScores.getBooleanExtra(screen.getPackageName() + ".LiteVersion", false));

		menu = openMenu();
		press(menu, ViewIds.btnExit);
		assertFalse(menu.isShowing());
	}

	@Test
	public void soundsPlayOnlyWhileTheyAreOn() throws Exception {
		Dialog settings = openMenuItem(ViewIds.btnSettings);
		press(settings, ViewIds.btnSounds);
		// Z and X are not in "Sunny side up", so each guess is wrong. They differ because a
		// guessed key is disabled and click asserts that it is enabled.
		guess(screen, "Z");
		assertFalse(GamePlayTest.played(screen, SoundIds.wrong_letter));
		press(settings, ViewIds.btnSounds);
		guess(screen, "X");
		assertTrue(GamePlayTest.played(screen, SoundIds.wrong_letter));
	}

	private Dialog openMenuItem(int id) {
		press(openMenu(), id);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void newGameAsksFirst() throws Exception {
		// S is in the puzzle and raises cash from $2000 to $2100, so the reset below is visible.
		guess(screen, "S");
		press(openMenu(), ViewIds.btnNewGame);
		// Answering No keeps the game and its $2100.
		answer(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("$2100", text(screen, ViewIds.cash_label));
		press(openMenu(), ViewIds.btnNewGame);
		answer(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("$2000", text(screen, ViewIds.cash_label));
		assertEquals("$0", text(screen, ViewIds.bank_amount));
		assertTrue(key(screen, 'S').isEnabled());
	}

	@Test
	public void emailOpensAMailChooserOrSaysNoClientAnswers() throws Exception {
		press(openMenu(), ViewIds.btnEmail);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		// From here startActivity throws when no activity resolves the intent. That sends the
		// second press down the no-client path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		press(openMenu(), ViewIds.btnEmail);
		assertEquals("Could not find email client", shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void upgradeOpensTheMarketOrSaysItCannot() throws Exception {
		press(openMenu(), ViewIds.btnUpgrade);
		assertEquals("Upgrade to Full Version?", title(dialog()).toString());
		answer(dialog(), DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(screen).getNextStartedActivity();
		assertEquals("market", market.getData().getScheme());

		// As in the email test, the second try finds no market and shows the error message.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		press(openMenu(), ViewIds.btnUpgrade);
		answer(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Could not launch application market!", shadowOf(dialog()).getMessage().toString());
	}
}
