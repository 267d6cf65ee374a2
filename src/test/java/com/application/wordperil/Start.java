package com.application.wordperil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game as a phone does, with Robolectric as the host: the launcher activity of the
 * manifest, its splash delay, then the activity it hands on to. Prints each screen's texts and
 * writes its picture under target/screens/. The stand-in for the game's server runs beside it.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * Calls start or stop of the stand-in for the game's server. It is loaded outside Robolectric's
	 * sandbox, so that every test of this JVM shares the one server.
	 */
	public static Object server(String action) throws Exception {
		// action must name a public static method with no parameters, hence invoke(null); tests
		// also read values such as lastScoreDevice this way.
		return ClassLoader.getSystemClassLoader().loadClass("wordgame.GameServer").getMethod(action).invoke(null);
	}

	/** Starts the activity that the package manager resolves as the launcher. */
	public static Activity launch() throws Exception {
		// Null when the manifest declares no launcher activity, and start then fails.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	public static Activity start(Intent intent) throws Exception {
		// The component must name an Activity subclass on the test class path; asSubclass throws
		// otherwise.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the activity returned is
		// laid out and on screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the splash delay pass and starts the activity that the splash screen sent. */
	public static Activity handOn(Activity splash) throws Exception {
		// The main looper is paused, so the splash's delayed hand-on only runs once idleFor moves
		// the clock past it; if 800 ms falls short, there is no next started activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		return start(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void start() throws Exception {
		server("start");
		Activity splash = launch();
		show("splash", splash);
		Activity game = handOn(splash);
		// Lets the game screen's delayed start-up work run before it is captured.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		show("game", game);
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + ": " + activity.getClass().getSimpleName()
				+ " " + activity.getIntent().getExtras());
		printTexts(root);
		// The root must be laid out; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens on first use, relative to the working directory.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + file);
	}

	private static void printTexts(View view) {
		// Invisible or gone views and all their children are skipped, so only shown text is
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
