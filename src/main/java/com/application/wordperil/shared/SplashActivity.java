package com.application.wordperil.shared;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashActivity extends Activity {
	/**
	 * Delay in milliseconds before the next activity starts; puzzle loading runs before it begins.
	 */
	private final long splashDelay = 800L;
	
	private String packageName;
	private boolean hasNewPuzzles;
	private boolean isLiteVersion;
	private boolean isNewUser;
	
	private TextView loadingText;
	private ImageView freeImage;
	
	public SplashActivity() {
		packageName = "";
		hasNewPuzzles = false;
		// Defaults to lite until the package name is read in onCreate.
		isLiteVersion = true;
		isNewUser = false;
		loadingText = null;
		freeImage = null;
	}
	
	// get some useful info from the packaged app specified by our AndroidManifest.xml
	@SuppressLint("DefaultLocale")
	private void initPackageInfo() {
		packageName = this.getPackageName();
		// if puzzle package does not contain pro then its the lite version
		isLiteVersion = !packageName.toLowerCase().contains("pro");
	}
	
	// looks up the views of the splash screen
	private void bindViews() {
		loadingText = (TextView)findViewById(ViewIds.loadText);
		freeImage = (ImageView)findViewById(ViewIds.free);
		
		if (!isLiteVersion) {
			// the full version does not show the free image
			freeImage.setVisibility(ImageView.INVISIBLE);
		}
	}
	
	/**
	 * This runs on the UI thread inside onCreate, so a long upgrade holds the splash screen until
	 * it finishes.
	 */
	private void loadPuzzles() {
		DatabaseUpgrader upg = new DatabaseUpgrader(this, isLiteVersion);
		isNewUser = upg.initialize();
		// The loading text is set before reset so it shows what the upgrade is doing.
		if (upg.isVersionChanged()) {
			loadingText.setText("Adding new puzzles...");
			upg.reset();
		}
		hasNewPuzzles = upg.hasQueuedPuzzle();
	}
	
	final void launchNextActivity() {
		Intent intent = new Intent(this, this.nextActivityClass());
		// Extra keys are prefixed with the package name; the receiving activity must build the
		// same keys.
		intent.putExtra(this.packageName + "." + "LiteVersion", this.isLiteVersion);
		intent.putExtra(this.packageName + "." + "HasNewPuzzles", this.hasNewPuzzles);
		intent.putExtra(this.packageName + "." + "IsNewUser", this.isNewUser);
		// start up the next activity based on our splash screen
		this.startActivity(intent);
		// Finishing removes the splash screen from the back stack.
		finish();
	}
	
	// by default we open up the WordPerilActivity, but by overriding this function
	// we can specify a different one
	protected Class nextActivityClass() {
		return WordPerilActivity.class;
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Volume Keys Adjust Media Stream
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The content view must be set before bindViews looks up its views.
		this.setContentView(LayoutIds.splashscreen);
		initPackageInfo();
		bindViews();
		loadPuzzles();
		// use handler to fire activity after the splash delay
		Handler handler = new Handler();
		handler.postDelayed(new SplashRunnable(this), splashDelay);
	}
}
