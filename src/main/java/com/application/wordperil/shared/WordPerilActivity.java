/*
 * Runs the main word-puzzle screen: it builds the game state, binds views, keyboard and token
 * buttons, and reacts to game observer callbacks by updating labels, playing sounds and showing
 * dialogs. Letter guesses flow from keyboard presses into the game, and the game reports back
 * through the observer methods here. Puzzle completion and game over are delayed through three
 * timers whose results all arrive in onResult, which chains bonus cash, a cash animation and then
 * advancing to the next puzzle, level or end dialog. Open-dialog flags, version codes and running
 * timers are saved to activity preferences in onStop and restored in onCreate, while the puzzle
 * queue and score database are opened on resume and closed on pause and stop.
 */
package com.application.wordperil.shared;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * One instance receives token animation ends, keyboard button events, timer results and game
 * notifications.
 */
public class WordPerilActivity extends Activity implements Animation.AnimationListener,
		KeyboardButtonListener, Callback, GameObserver {

	/**
	 * Created in onCreate; nearly every method here dereferences it, so they assume setup got past
	 * its construction.
	 */
	GameState game;
	private KeyboardAnimator inputController;
	private PuzzleView puzzleView;
	private WordPerilView wordPerilView;
	private TextView bankAmountView;
	private StatusBar statusBar;
	private TextView levelNumberView;
	private LockButton freeLetterOneButton;
	private LockButton freeLetterTwoButton;
	private LockButton skipPuzzleButton;
	private Button menuButton;

	/**
	 * Replaced in onResume from the default shared preferences and passed along with each
	 * submitted high score.
	 */
	private String deviceId = "";

	private int savedVersionCode;
	private int savedLogVersionCode;
	/**
	 * Controls the high-score hint in the game-over dialog; saved across runs and cleared by
	 * resumeGame once a game has ended with a positive bank.
	 */
	private boolean showHighScoreInfo = true;
	/**
	 * Each dialog flag is set when its dialog is shown and persisted in onStop, so restoreDialogs
	 * can reopen that dialog without sound after the activity is recreated.
	 */
	private boolean gameOverDialogUp;
	boolean levelPromoteDialogUp;
	boolean gameCompleteDialogUp;

	private boolean sendHighScores;
	/**
	 * Allows up to seven simultaneous streams on the music stream, which onCreate also binds to
	 * the volume keys; released in onDestroy.
	 */
	private SoundPool soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Default until onCreate reads the LiteVersion launch flag.
	 */
	boolean liteVersion = true;

	/**
	 * Delay in milliseconds between showing the bonus cash in bold and advancing the game.
	 */
	private final long delayMillis = 400L;

	/**
	 * Each timer reports to onResult, which tells them apart by identity; all three are rebuilt by
	 * restoreTimers during onCreate.
	 */
	private DelayedAction puzzleCompleteTimer = null;
	private DelayedAction gameOverTimer = null;
	private DelayedAction cashAnimationTimer = null;

	/**
	 * Built near the end of onCreate, so locking and unlocking the tokens only works once setup
	 * has finished.
	 */
	private KeyboardLockGroup lockController = null;
	private SoundClip correctLetterSound = new SoundClip();
	private SoundClip gameConqueredSound = new SoundClip();
	private SoundClip gameOverSound = new SoundClip();
	private SoundClip levelPromotionSound = new SoundClip();
	private SoundClip skipPuzzleSound = new SoundClip();
	private SoundClip solvedPuzzleSound = new SoundClip();
	private SoundClip wrongLetterSound = new SoundClip();

	/**
	 * Built lazily on the first showMenu and reused afterwards.
	 */
	private Dialog menuDialog = null;
	Dialog settingsDialog;
	MenuButton soundsButton;

	private HighScoresDatabase scoreDatabase = null;

	/**
	 * Default until initViews reads the real size from the main view.
	 */
	private ScreenSize screenSize = ScreenSize.SW_320;

	@Override
	public void onAnimationEnd(Animation animation) {
		// Keeps the finished token animation's end state on screen; this listener is attached in
		// animateLockButton.
		animation.setFillAfter(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	private final int baseVersionCode = 0;
	/**
	 * Thresholds compared against savedVersionCode by checkForUpdateLog, chosen by
	 * getMaxVersionCode: 6 for the full version, 14 for lite.
	 */
	private final int fullVersionCode = 6;
	private final int liteVersionCode = 14;

	/**
	 * Selects the URI in openAppMarket and gates the update log in checkForUpdateLog.
	 */
	private AppStore store = AppStore.GOOGLE_PLAY;
	private String marketUrl() {
		return "market://details?id=com.application.wordperil.pro";
	}
	
	
	/* start game rules */
	private void showRulesDialog() {
		
		// These amounts are literals embedded in the message and are not read from the game, so
		// they must be edited here whenever the scoring changes.
		String correctText = Integer.valueOf( 100 ).toString();
		String incorrectText = Integer.valueOf( 400 ).toString();
		String bonusText = Integer.valueOf( 200 ).toString();
		String unusedTokenBonusText = Integer.valueOf( 500 ).toString();
		
		String rulesText = 
				  "+ $" + correctText + " for each correct letter\n"
				+ "- $" + incorrectText + " for each incorrect letter\n"
				+ "+ $" + bonusText + " for every puzzle solved\n"
				+ "\n"
				+ "There are 5 puzzles per level.  At the beginning of each new level, all cash on hand is banked and the 'Free Letter' and 'Skip Letter' tokens are restored.\n"
				+ "\n"
				+ "+ $" + unusedTokenBonusText + " for each unused token";
		
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setTitle( "Word Peril Rules" );
		dlg.setMessage( rulesText );
		dlg.setIcon( getDialogIcon() );
		// BUTTON1 is the positive button slot; its listener closes the dialog.
		dlg.setButton( DialogInterface.BUTTON1, "OK", new CancelDialogClickListener ( this, dlg ) );
		dlg.show();
		
	}
	/* end game rules */

	/* start binding views */
	private void bindViews() {
		// Bind views to game
		wordPerilView.setGame(game);
		// Both views read the same GameState instance, so binding must follow game creation.
		puzzleView.setGame(game);
	}

	private void updateBankAmount() {
		int bank = game.getBank();
		String current = bankAmountView.getText().toString();
		String amount = "$" + Integer.valueOf(bank).toString();

		// Example: a bank of 1500 gives "$1500"; the label is rewritten only when this text
		// differs from what is already shown.
		if (!current.equals(amount)) {
			bankAmountView.setText(amount);
		}
	}

	private void updateLevelNumber() {
		String text = levelNumberView.getText().toString();
		String num = game.getLevelLabel();

		if (!text.equals(num)) {
			levelNumberView.setText(num);
		}
	}

	private void updateKeyboard() {
		inputController.resetButtons();
	}

	private void showFaultyPuzzleDialog() {
		String msg = "\nThis puzzle could not be properly formatted.  Change "
				+ "the code or remove the puzzle: \n\n" + game.getPuzzle() + "\n";
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setTitle("Puzzle error");
		dlg.setMessage(msg);
		dlg.setIcon(getDialogIcon());
		// Not cancelable, so the player has to press Continue, whose listener receives this
		// activity.
		dlg.setCancelable(false);
		dlg.setButton(DialogInterface.BUTTON1, "Continue",
				new FaultyPuzzleClickListener(this));
		dlg.show();
	}

	private void advanceGame() {
		// Level 10 is treated as the last level: finishing its last puzzle ends the game instead
		// of promoting.
		if (game.isLastPuzzleOfLevel()) {
			if (game.getLevel() == 10) {
				showGameCompleteDialog(true);
			} else {
				showLevelCompleteDialog(true);
			}
		} else {
			// Only mid-level puzzles advance here; the level and game dialogs handle moving on
			// after a level's last puzzle.
			game.finishPuzzle(true);
		}
		// Unlocks the token buttons that onPuzzleStateChanged locked when the puzzle completed.
		this.refreshLockButtons(true);
	}

	/* end binding views */

	private void initViews() {
		setContentView(this.getLayoutId());

		wordPerilView = (WordPerilView) findViewById(ViewIds.mainView);
		wordPerilView.applyTransparency(this);
		// The screen size read here is later passed to the game, keyboard and status bar, so
		// initViews must run before any of those are built.
		screenSize = wordPerilView.getScreenSize();
		puzzleView = (PuzzleView) findViewById(ViewIds.puzzle_area);
	}

	private void bindControls() {
		// Init keyboard with callback
		Keyboard kb = (Keyboard) findViewById(ViewIds.keyboard);
		// The keyboard reports its buttons through onButtonAdded, which stores them in
		// inputController, so inputController must exist before this call.
		kb.setup(this, screenSize );

		TextView bankLabel = (TextView) findViewById(ViewIds.level_label);
		TextView bankAmount = (TextView) findViewById(ViewIds.bank_label);
		bankAmountView = (TextView) findViewById(ViewIds.bank_amount);
		levelNumberView = (TextView) findViewById(ViewIds.level_number);
		statusBar = (StatusBar) findViewById(ViewIds.statusBar);
		statusBar.setScreenSize( screenSize );

		// Loads the custom font from assets and applies it to the two label views.
		Typeface typeface = Typeface.createFromAsset( getAssets(),
				"dephun2.ttf");

		bankLabel.setTypeface(typeface);
		bankAmount.setTypeface(typeface);

		freeLetterOneButton = (LockButton) findViewById(ViewIds.freeLetter1);
		// Both free-letter buttons share one listener type; onFreeLetterClicked tells them apart
		// by identity.
		freeLetterOneButton.setOnClickListener(new FreeLetterClickListener(this));

		freeLetterTwoButton = (LockButton) findViewById(ViewIds.freeLetter2);
		freeLetterTwoButton.setOnClickListener(new FreeLetterClickListener(this));

		skipPuzzleButton = (LockButton) findViewById(ViewIds.skipPuzzle);
		skipPuzzleButton.setOnClickListener(new SkipPuzzleClickListener(this));

		menuButton = (Button) findViewById(ViewIds.btnMenu);
		menuButton.setOnClickListener(new ShowMenuClickListener(this));

	}

	/* start dialogs */
	private void showSettingsDialog() {
		// Built once; soundsButton only exists from this point on, which updateSoundButton and
		// onSoundsClicked rely on.
		if (settingsDialog == null) {
			settingsDialog = new Dialog(this, ThemeIds.CustomDialogTheme);
			settingsDialog.setContentView(LayoutIds.settings);
			soundsButton = (MenuButton) settingsDialog
					.findViewById(ViewIds.btnSounds);
			updateSoundButton();
			soundsButton.setOnClickListener(new SoundsClickListener(this));

			MenuButton exitBtn = (MenuButton) settingsDialog
					.findViewById(ViewIds.btnExit);
			exitBtn.setOnClickListener(new DismissSettingsClickListener(this));
		}
		settingsDialog.show();
	}

	private void updateSoundButton() {
		if (game.isSoundsOn()) {
			soundsButton.setContent(DrawableResources.sound,
					"Sounds ON");
		} else {
			soundsButton.setContent(DrawableResources.sound_off,
					"Sounds OFF");
		}
	}

	final void openHighScores() {
		Intent highScoresIntent = new Intent(this, HighScores.class);
		String packageName = getPackageName();
		// The screen size travels as its enum ordinal, so the receiving screen must map it back
		// using the same enum order.
		highScoresIntent.putExtra(packageName + ".ScreenSize", screenSize.ordinal());
		highScoresIntent.putExtra(packageName + ".LiteVersion", liteVersion);
		startActivity(highScoresIntent);
	}

	final void onDismissMenu(View view) {
		dismissMenu();
	}

	private void dismissMenu() {
		if (menuDialog != null) {
			menuDialog.dismiss();
		}
	}

	private int getDialogIcon() {
		return (liteVersion) ? DrawableResources.icon_free
				: DrawableResources.icon;
	}

	private void confirmRestart() {
		// Ask the user whether to restart the game
		DialogInterface.OnClickListener dialogClickListener = new ConfirmRestartClickListener(
				this);

		// Both the Yes and the No button go to the same listener.
		new AlertDialog.Builder(this)
				.setMessage(
						"Are you sure you want to restart?  You will lose all saved progress in your current game.")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	final void resumeGame() {
		// Example: a game that ended with a bank of 200 while the hint flag is set clears the
		// flag, so later game-over dialogs omit the high-scores hint and its button.
		if (game.getBank() > 0 && showHighScoreInfo) {
			showHighScoreInfo = false;
		}
		// Starts a fresh game and clears the game-over flag so restoreDialogs will not reopen that
		// dialog.
		game.startNewGame(liteVersion);
		gameOverDialogUp = false;
	}

	private void onGameOverTimer() {
		// Runs 500 ms after GAME_OVER: shows the dialog with sound, then unlocks the tokens locked
		// at that moment.
		showGameOverDialog(true);
		refreshLockButtons(true);
	}

	private void onPuzzleCompleteTimer() {
		// Runs 800 ms after PUZZLE_COMPLETE; the bonus cash is shown bold until cashAnimationTimer
		// fires after delayMillis.
		game.addBonusCash();
		statusBar.applyBoldCashStyle();
		cashAnimationTimer.start(delayMillis);
		playSound(solvedPuzzleSound);
	}

	private void onCashAnimationTimer() {
		// End of the completion chain, 1200 ms after the puzzle was completed (800 + 400):
		// restores the cash style and advances.
		statusBar.applyRegularCashStyle();
		advanceGame();
	}

	private void loadSounds(Context context) {

		// All seven clips share soundPool; playSound checks the game's sound setting before each
		// play.
		correctLetterSound.load(context, soundPool, SoundIds.correct_letter);
		wrongLetterSound.load(context, soundPool, SoundIds.wrong_letter);
		gameConqueredSound.load(context, soundPool, SoundIds.game_conquered);
		gameOverSound.load(context, soundPool, SoundIds.game_over);
		levelPromotionSound.load(context, soundPool, SoundIds.level_promotion);
		skipPuzzleSound.load(context, soundPool, SoundIds.skip_puzzle);
		solvedPuzzleSound.load(context, soundPool, SoundIds.solved_puzzle);
	}

	private void restoreTimers(SharedPreferences preferences) {
		// Keys match those written in onStop; each timer is rebuilt with its saved running flag,
		// and every flag defaults to off on first launch.
		boolean gameOverOn = preferences.getBoolean("GameOverTimerOn", false);
		boolean solvedPuzzleOn = preferences.getBoolean(
				"PuzzleCompleteTimerOn", false);
		boolean cashAnimationOn = preferences.getBoolean(
				"CashAnimationTimerOn", false);

		puzzleCompleteTimer = new DelayedAction(this, solvedPuzzleOn);
		gameOverTimer = new DelayedAction(this, gameOverOn);
		cashAnimationTimer = new DelayedAction(this, cashAnimationOn);
	}

	/* end dialogs */

	/* start events */
	void onFreeLetterClicked(View view) {
		Button button = (Button) view;
		// Any button other than the first free-letter button counts as the second.
		FreeLetter letterNum = (button == freeLetterOneButton) ? FreeLetter.FREE_LETTER_ONE
				: FreeLetter.FREE_LETTER_TWO;
		game.useFreeLetter(letterNum);
	}

	private void animateLockButton(LockButton button, boolean enabled,
			boolean quick) {
		// The enabled flag is set before animating, so the update methods then see the new state
		// and do not start the same animation again.
		button.setUnlockedEnabled(enabled);

		int animId;

		// Enabling always uses the up animation; quick only picks between the two down animations.
		if (enabled) {
			animId = AnimationResources.token_animation_up;
		} else {
			animId = (quick) ? AnimationResources.token_animation_down_quick
					: AnimationResources.token_animation_down;
		}

		Animation tokenAnim = AnimationUtils.loadAnimation(this, animId);
		tokenAnim.setAnimationListener(this);
		button.startAnimation(tokenAnim);
	}

	private void playSound(SoundClip clip) {
		if (game.isSoundsOn()) {
			clip.play(soundPool);
		}
	}

	private void checkForUpdateLog(boolean isNewUser) {
		int currentVersion = getVersionCode();
		int latestVersion = getMaxVersionCode();
		// Example: an existing lite user with a saved code of 3 sees the log because 3 < 14, after
		// which the saved code becomes the installed package's code; new users never see it, and
		// it is shown only for the store the field defaults to.
		if (savedVersionCode < latestVersion && !isNewUser) {
			if (store == AppStore.GOOGLE_PLAY) {
				showUpdateLog();
			}
		}
		// Both fields are written back to preferences in onStop.
		savedVersionCode = currentVersion;
		savedLogVersionCode = latestVersion;
	}

	private int getMaxVersionCode() {
		return (liteVersion) ? liteVersionCode : fullVersionCode;
	}

	private boolean hasExtraFlag(Bundle extras, String flagName) {
		// Without any extras every flag reads true, so a bare launch counts as lite, with new
		// puzzles and a new user; when extras are present, a missing key reads false.
		boolean hasFlag = true;
		String packageName = getPackageName();
		if (extras != null) {
			hasFlag = extras.getBoolean(packageName + "." + flagName);
		}
		return hasFlag;
	}

	private void showUpdateLog() {
		String versionName = null;
		String intro = liteVersion ? "Word Peril has been renamed to Word Peril Free!\n\n"
				: "Word Peril Pro has been renamed to Word Peril!\n\n";
		String updateMsg = intro
				+ "Don't worry, nothing about the app has changed at all.  Just the name.\n\n"
				+ "Other recent changes include: \n\n"
				+ "\t- Updated menu interface\n"
				+ "\t- Menu option for e-mail support\n"
				+ "\t- Image updates";

		// The title's version name comes from the package info; if that lookup fails the stack
		// trace is printed and no dialog appears.
		try {
			PackageInfo pack = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = pack.versionName;

			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle("Update Log for v" + versionName);
			dialog.setMessage(updateMsg);
			dialog.setIcon(getDialogIcon());
			dialog.setButton(DialogInterface.BUTTON1, "OK",
					new UpdateLogOkListener(this, dialog));
			dialog.show();

		} catch (PackageManager.NameNotFoundException e1) {

			e1.printStackTrace();
		}
	}

	private int getVersionCode() {
		int versionCode = 0;
		try {
			PackageInfo pack = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionCode = pack.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Stays 0 when the package lookup fails.
		return versionCode;
	}

	private void restoreDialogs() {
		// Passes false so recreating the activity does not replay sounds or, for game completion,
		// score the level a second time.
		if (gameOverDialogUp) {
			showGameOverDialog(false);
		}
		if (levelPromoteDialogUp) {
			showLevelCompleteDialog(false);
		}
		if (gameCompleteDialogUp) {
			showGameCompleteDialog(false);
		}
	}

	/**
	 * Pause-side counterpart of startTimers: cancels pending delays and pauses the cash blink.
	 */
	private void stopTimers() {
		gameOverTimer.cancel();
		puzzleCompleteTimer.cancel();
		cashAnimationTimer.cancel();
		statusBar.pauseCashBlink();
	}

	/**
	 * Called from onResume; hands each timer to stopAndNotify and resumes the cash blink paused in
	 * stopTimers.
	 */
	private void startTimers() {
		gameOverTimer.stopAndNotify();
		puzzleCompleteTimer.stopAndNotify();
		cashAnimationTimer.stopAndNotify();
		statusBar.resumeCashBlink();
	}

	/* end events */

	/* start app market */
	
	private boolean isPackageInstalled(String packagename) {
		// Scans every installed package; returns false when the list or the requested name is
		// null.
		boolean foundPackage = false;
		List<PackageInfo> packages = getPackageManager().getInstalledPackages(
				0);

		if (packages != null && packagename != null) {
			foundPackage = false;
			for (PackageInfo pi : packages) {
				if (packagename.equals(pi.packageName)) {
					foundPackage = true;
				}
			}
		}

		return foundPackage;
	}

	private String amazonUrl() {
		return "amzn://apps/android?p=com.application.wordperil.pro";
	}

	private String slideMeUrl() {
		final String packageName = "com.slideme.sam.manager";
		String url = "http://slideme.org/application/word-peril";
		// Uses the store's app URI when its manager package is installed, otherwise the web page.
		if (isPackageInstalled(packageName)) {
			url = "sam://details?bundleId=YOUR_SLIDEME_BUNDLE_ID";
		}
		return url;
	}

	final void openAppMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String url = null;
		// The default branch covers every store value that has no case of its own.
		switch (store) {
		case AMAZON:
			url = amazonUrl();
			break;

		case SLIDE_ME:
			url = slideMeUrl();
			break;

		default:
			url = marketUrl();
			break;
		}
		intent.setData(Uri.parse(url));

		// If no installed app can handle the URI, an error dialog is shown instead.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.setTitle("Error");
			dlg.setMessage("Could not launch application market!");
			dlg.setButton(DialogInterface.BUTTON1, "OK",
					new CancelDialogClickListener(this, dlg));
			dlg.show();
		}
	}
	/* end app market */

	void onNewGameClicked(View view) {
		dismissMenu();
		confirmRestart();
	}

	void onUpgradeClicked(View view) {
		dismissMenu();
		showUpgradeDialog(false);
	}

	void onSkipPuzzleClicked(View view) {
		// Only disables the token; onSkipPuzzleChanged reacts to that by playing the sound and
		// skipping.
		game.setSkipEnabled(false);
	}

	/** Shows upgrade dialog.  If source is true, means user completed puzzles. */
	private void showUpgradeDialog(boolean fromFinishedPuzzles) {
		
		DialogInterface.OnClickListener dialogClickListener = new ConfirmUpgradeClickListener(this);
		// The question prefix and the completion title appear only when fromFinishedPuzzles is
		// true; the icon is always the full-version icon.
		String upgradeMsg = ((fromFinishedPuzzles) ? "Do you want to upgrade?  " : "")
				 + "With the full version you'll get:\n"
				 + "\n\n"
				 + "\u2714   No more advertisements\n\n"
				 + "\u2714   More than 6,000 puzzles\n\n"
				 + "\u2714   Eligibility for full version High Score Ranking\n\n";
		
		AlertDialog.Builder builder= new AlertDialog.Builder(this);
		builder.setMessage( upgradeMsg )
		 	   .setPositiveButton( "Upgrade Now", dialogClickListener)
		 	   .setNegativeButton( "No Thanks", dialogClickListener)
		 	   .setTitle( (fromFinishedPuzzles) ? "You've Completed Every Puzzle!" : "Upgrade to Full Version?" )
		 	   .setIcon( DrawableResources.icon ).show();
		
	}

	void onSoundsClicked(View view) {
		// Toggles the setting on the game, then relabels the settings button, which exists only
		// after showSettingsDialog has built it.
		boolean soundsOn = !game.isSoundsOn();
		game.setSoundsOn(soundsOn);
		updateSoundButton();
	}

	void onSettingsClicked(View view) {
		dismissMenu();
		showSettingsDialog();
	}

	void onRulesClicked(View view) {
		dismissMenu();
		showRulesDialog();
	}

	void onHighScoresClicked(View view) {
		dismissMenu();
		openHighScores();
	}

	void onEmailClicked(View view) {
		dismissMenu();
		
		Intent intent = new Intent( Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@puzzle-studio.example", null) );
		intent.putExtra( Intent.EXTRA_SUBJECT, "Word Peril" );
		
		// The chooser lets the user pick a mail app; if none can handle the intent, an error
		// dialog is shown.
		try {
		    startActivity( Intent.createChooser(intent, "Send email...") );
		} catch (ActivityNotFoundException anfe) {
			AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.setTitle("Error");
			dlg.setMessage("Could not find email client");
			dlg.setButton(DialogInterface.BUTTON1, "OK",
					new CancelDialogClickListener(this, dlg));
			dlg.show();

		}
	}

	/* start callback */
	@Override
	public void onLetterResolved(CharState letterState) {
		char letter = letterState.getLetter();
		boolean selected = letterState.isSelected();

		// A selected letter plays the correct sound, otherwise the wrong one; the same flag drives
		// the button animation.
		if (selected) {
			playSound(correctLetterSound);
		} else {
			playSound(wrongLetterSound);
		}
		inputController.animateButton(letter, selected, false);
		// Checking completion can move the game to PUZZLE_COMPLETE, which comes back through
		// onPuzzleStateChanged.
		game.checkPuzzleComplete();
		puzzleView.scheduleRedraw();
	}

	@Override
	public void onButtonPressed(KeyboardButton kb) {
		// The tag must be a non-empty String whose first character is the letter; any other tag
		// type fails the cast.
		String tag = (String) kb.getTag();
		char letter = tag.charAt(0);
		game.guessLetter(letter);
	}

	@Override
	public void onButtonAdded(KeyboardButton button) {
		// Uses toString, so any tag type is accepted here, unlike in onButtonPressed.
		String tag = button.getTag().toString();
		char letter = tag.charAt(0);

		inputController.putButton(button, letter);
	}

	@Override
	public void onResult(DelayedAction action) {
		// Stops the timer first, then picks the handler by comparing identity with the three timer
		// fields; an unknown action is only stopped.
		action.stop();
		if (action == gameOverTimer) {
			onGameOverTimer();
		} else if (action == puzzleCompleteTimer) {
			onPuzzleCompleteTimer();
		} else if (action == cashAnimationTimer) {
			onCashAnimationTimer();
		}
	}

	@Override
	public void onLevelChanged() {
		updateLevelNumber();
	}

	@Override
	public void onCashWarningChanged() {
		statusBar.updateCashFlag(game);
	}

	@Override
	public void onHintChanged() {
		statusBar.updateSubtitle(game);
	}

	@Override
	public void onKeyboardRefresh() {
		updateKeyboard();
	}

	@Override
	public void onPuzzleStateChanged() {
		GameStatus status = game.getStatus();

		// GAME_OVER and PUZZLE_COMPLETE lock the tokens at once and delay their follow-up by 500
		// ms and 800 ms; a faulty puzzle shows its dialog at once; other states need nothing here.
		switch (status) {
		case GAME_OVER:
			refreshLockButtons(false);
			gameOverTimer.start(500L);
			break;
		case PUZZLE_COMPLETE:
			refreshLockButtons(false);
			puzzleCompleteTimer.start(800L);
			break;
		case FAULTY_PUZZLE:
			showFaultyPuzzleDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onViewsInvalidated() {
		wordPerilView.invalidate();
		puzzleView.invalidate();
	}

	@Override
	public void onFreeLetterOneChanged() {
		updateFreeLetterOneState(false);
	}

	@Override
	public void onFreeLetterTwoChanged() {
		updateFreeLetterTwoState(false);
	}

	@Override
	public void onSkipPuzzleChanged() {
		updateSkipPuzzleState(false);
		// Any notification that leaves skip disabled skips the puzzle, so re-enabling the token at
		// a new level does nothing here.
		if (!game.isSkipEnabled()) {
			playSound(skipPuzzleSound);
			game.skipPuzzle(liteVersion);
		}
	}

	@Override
	public void onCashChanged() {
		statusBar.updateCash(game);
	}

	@Override
	public void onBankChanged() {
		updateBankAmount();
	}

	@Override
	public void onHighScoreSubmitted(final HighScoreEntry entry) {
		// Uses deviceId and sendHighScores as last read in onResume.
		scoreDatabase.saveScore(entry, deviceId, sendHighScores);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Setup steps run in dependency order; any exception is logged under the ERROR tag and not
		// rethrown.
		try {
			super.onCreate(savedInstanceState);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			Bundle extras = getIntent().getExtras();
			liteVersion = hasExtraFlag(extras, "LiteVersion");
			boolean hasNewPuzzles = hasExtraFlag(extras, "HasNewPuzzles");
			boolean isNewUser = hasExtraFlag(extras, "IsNewUser");

			/* Restore preferences */
			SharedPreferences settings = getPreferences(MODE_PRIVATE);
			// These are the keys onStop writes; the defaults apply on first launch.
			gameOverDialogUp = settings
					.getBoolean("GameOverDlgUp", false);
			levelPromoteDialogUp = settings.getBoolean("LevelPromoteDlgUp",
					false);
			gameCompleteDialogUp = settings.getBoolean("GameCompleteDlgUp",
					false);
			showHighScoreInfo = settings.getBoolean("ShowHighScoreInfo", true);
			savedVersionCode = settings.getInt("VersionCode", 0);
			savedLogVersionCode = settings.getInt("LogVersionCode", 0);

			// Opened here and reopened on each resume; closed on pause and on stop.
			scoreDatabase = new HighScoresDatabase(this, null,
					liteVersion);
			scoreDatabase.openDatabase();
			

			// Set up view container
			initViews();

			// Create the game
			game = new GameState(this, liteVersion, hasNewPuzzles, screenSize);
			// The game is created after initViews because it needs the screen size read from the
			// main view.
			game.openQueue();

			// Restore status of all timers
			restoreTimers(settings);

			// Load game, if none exists start a new game
			boolean existingGame = game.loadState(settings);
			if (!existingGame) {
				game.startNewGame(liteVersion);
			} else {
				// refreshAllObservers runs before this activity is added as an observer, so the
				// activity's own labels are set later by refreshAll.
				game.refreshAllObservers();
			}

			bindViews();
			game.addObserver(this);

			// Must precede bindControls, because keyboard setup reports its buttons through
			// onButtonAdded into this controller.
			inputController = new KeyboardAnimator(this);
			bindControls();

			LetterSet letters = game.getLetters();

			inputController.animateLetters(letters);

			loadSounds(this);

			// existingGame doubles as the quick flag, so tokens already used in a restored game
			// drop with the quick animation.
			refreshAll(existingGame);
			// Created only after the buttons are bound, since it takes them; the timer handlers
			// that lock or unlock tokens need it.
			lockController = new KeyboardLockGroup(inputController,
					freeLetterOneButton, freeLetterTwoButton, skipPuzzleButton);
			restoreDialogs();


			
			checkForUpdateLog(isNewUser);

		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());

		}
	}

	private void refreshAll(boolean existingGame) {
		statusBar.update(game);
		updateLevelNumber();
		updateBankAmount();

		updateFreeLetterOneState(existingGame);
		updateFreeLetterTwoState(existingGame);
		updateSkipPuzzleState(existingGame);

	}

	/**
	 * Animates only on a real change. The quick flag selects the quick down animation in
	 * animateLockButton and has no effect when the button enables.
	 */
	private void updateFreeLetterOneState(boolean quick) {
		boolean current = freeLetterOneButton.isUnlockedEnabled();
		boolean next = game.isFreeLetter1Enabled();

		if (current != next) {
			animateLockButton(freeLetterOneButton, next, quick);
		}
	}

	/**
	 * Same change-only rule as the first free-letter token, applied to the second.
	 */
	private void updateFreeLetterTwoState(boolean quick) {
		boolean current = freeLetterTwoButton.isUnlockedEnabled();
		boolean next = game.isFreeLetter2Enabled();

		if (current != next) {
			animateLockButton(freeLetterTwoButton, next, quick);
		}
	}

	private void updateSkipPuzzleState(boolean quick) {
		boolean current = skipPuzzleButton.isUnlockedEnabled();
		boolean next = game.isSkipEnabled();

		if (current != next) {
			animateLockButton(skipPuzzleButton, next, quick);
		}
	}

	/**
	 * Overridable so a subclass can supply another layout; initViews reads it before finding any
	 * views.
	 */
	protected int getLayoutId() {
		return LayoutIds.main;
	}

	private void showGameCompleteDialog(boolean playSound) {
		if (playSound) {
			playSound(gameConqueredSound);
			// Scoring happens only on a first show; a restored dialog, shown with playSound false,
			// does not add or record the score again.
			game.addLevelScore();
			game.recordScore(true);
		}

		AlertDialog dialog = new AlertDialog.Builder(this).create();
		GameEndView dlgView = new GameEndView(this);
		dlgView.setFields(game);

		dialog.setView(dlgView);
		dialog.setTitle("Game Completed");
		dialog.setIcon(getDialogIcon());
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON1, "Play Again",
				new AcceptClickListener(this));

		// Set before showing; persisted in onStop so the dialog is reopened after the activity is
		// recreated.
		gameCompleteDialogUp = true;
		dialog.show();
	}

	protected ScreenSize getScreenSize() {
		return screenSize;
	}

	private void refreshLockButtons(boolean unlocked) {
		lockController.setUnlocked(unlocked);
	}

	private void showGameOverDialog(boolean playSound) {
		if (playSound) {
			playSound(gameOverSound);
		}

		int bank = game.getBank();
		// Example: a bank of 300 with the flag set shows the hint and a View High Scores button; a
		// bank of 0 omits both and adds a blank line before the final bank instead.
		boolean showHighScoresHint = bank > 0 && showHighScoreInfo;

		String lastPuzzle = game.getPuzzle();
		StringBuilder sb = new StringBuilder();

		sb.append("\n");
		sb.append("You ran out of cash!\n");
		sb.append("\n");
		sb.append("Last Puzzle: ");
		sb.append(lastPuzzle);
		sb.append("\n");

		if (!showHighScoresHint) {
			sb.append("\n");
		}

		sb.append("Final Bank: $");
		sb.append(Integer.valueOf(bank).toString());

		sb.append("\n");

		if (showHighScoresHint) {
			sb.append("\nCheck Global High Scores to see how you rank against the world!");
			sb.append("\n");
		}

		String msg = sb.toString();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Game Over");
		builder.setMessage(msg);
		builder.setIcon(getDialogIcon());
		builder.setCancelable(false);
		builder.setPositiveButton("Play again", new ConfirmEndClickListener(
				this));
		if (showHighScoresHint) {
			builder.setNegativeButton("View High Scores",
					new ConfirmResetClickListener(this));
		}

		gameOverDialogUp = true;
		builder.show();
	}

	private void showLevelCompleteDialog(boolean playSound) {
		if (playSound) {
			playSound(levelPromotionSound);
		}

		String levelNum = Integer.valueOf(game.getLevel()).toString();
		String title = "Level " + levelNum + " Complete!";

		AlertDialog dialog = new AlertDialog.Builder(this).create();
		LevelEndView dlgView = new LevelEndView(this);
		dlgView.setFields(game);

		dialog.setView(dlgView);
		dialog.setTitle(title);
		dialog.setIcon(getDialogIcon());
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON1, "Continue",
				new ResumeClickListener(this));

		// Persisted in onStop so restoreDialogs can reopen this dialog without the promotion
		// sound.
		levelPromoteDialogUp = true;
		dialog.show();
	}

	void showMenu(View view) {

		// Built once; the lite layout is used in lite mode, and only that mode wires an upgrade
		// listener.
		if (menuDialog == null) {
			menuDialog = new Dialog(this, ThemeIds.CustomDialogTheme);
			if (liteVersion) {
				menuDialog.setContentView(LayoutIds.menu_lite);
			} else {
				menuDialog.setContentView(LayoutIds.menu);
			}

			((MenuButton) menuDialog.findViewById(ViewIds.btnSettings))
					.setOnClickListener(new SettingsClickListener(this));

			((MenuButton) menuDialog.findViewById(ViewIds.btnRules))
					.setOnClickListener(new RulesClickListener(this));

			((MenuButton) menuDialog.findViewById(ViewIds.btnHighScores))
					.setOnClickListener(new HighScoresClickListener(this));

			((MenuButton) menuDialog.findViewById(ViewIds.btnNewGame))
					.setOnClickListener(new NewGameClickListener(this));

			
			((MenuButton) menuDialog.findViewById(ViewIds.btnEmail))
				.setOnClickListener(new EmailClickListener(this));
					
			
			if (liteVersion) {
				((MenuButton) menuDialog.findViewById(ViewIds.btnUpgrade))
						.setOnClickListener(new UpgradeClickListener(this));
			}

			((MenuButton) menuDialog.findViewById(ViewIds.btnExit))
					.setOnClickListener(new DismissMenuClickListener(this));

		}
		menuDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopens what onPause closed, since onResume follows both onCreate and every return from
		// a pause.
		game.openQueue();
		scoreDatabase.openDatabase();

		// The device ID and send preference come from the default shared preferences, a separate
		// store from the activity preferences that hold game state.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		deviceId = prefs.getString("DeviceID", "");
		sendHighScores = prefs.getBoolean("SendHighScores", false);

		startTimers();
	}

	@Override
	protected void onPause() {
		stopTimers();
		// onStop calls closeQueue and closeDatabase again, since it normally follows onPause.
		game.closeQueue();
		scoreDatabase.closeDatabase();
		super.onPause();
	}

	@Override
	protected void onStop() {
		game.closeQueue();
		scoreDatabase.closeDatabase();

		// Save dialog, version and timer state along with the game.
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("GameOverDlgUp", gameOverDialogUp);
		editor.putBoolean("LevelPromoteDlgUp", levelPromoteDialogUp);
		editor.putBoolean("GameCompleteDlgUp", gameCompleteDialogUp);
		editor.putBoolean("ShowHighScoreInfo", showHighScoreInfo);
		editor.putInt("VersionCode", savedVersionCode);
		editor.putInt("LogVersionCode", savedLogVersionCode);

		// Running flags are saved so restoreTimers can rebuild each timer in its saved state.
		boolean gameTimerOn = gameOverTimer.isRunning();
		boolean movePuzzleTimerOn = puzzleCompleteTimer.isRunning();
		boolean cashAnimationTimerOn = cashAnimationTimer.isRunning();
		editor.putBoolean("GameOverTimerOn", gameTimerOn);
		editor.putBoolean("PuzzleCompleteTimerOn", movePuzzleTimerOn);
		editor.putBoolean("CashAnimationTimerOn", cashAnimationTimerOn);

		// Game state goes into the same editor, so a single commit writes everything together.
		game.saveState(editor);

		// commit writes synchronously before the activity finishes stopping.
		editor.commit();

		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Frees the pool shared by all clips; none can play afterwards.
		soundPool.release();
		super.onDestroy();
	}

}
