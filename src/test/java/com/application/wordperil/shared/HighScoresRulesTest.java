/*
 * Drives HighScoresDatabase directly on a bare Activity to check ranking, trimming and upload
 * decisions. It also checks that PlayerNameRequest, ScoreUploader and uploadScores deliver their
 * fields to the test server intact. Each test gets a freshly opened database from the @Before
 * method, and uploads decides whether a save was sent by looking for a ProgressDialog.
 */
package com.application.wordperil.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;

import com.application.wordperil.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules of the high-score lists: ranks, the local limit, uploads and the server's requests. */
@RunWith(RobolectricTestRunner.class)
public class HighScoresRulesTest {
	private Activity activity;
	private HighScoresDatabase scores;

	@Before
	public void openScores() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		scores = new HighScoresDatabase(activity, null, true);
		scores.openDatabase();
	}

	private static HighScoreEntry score(int bank) {
		HighScoreEntry entry = new HighScoreEntry();
		entry.setBank(bank);
		entry.setLevel(4);
		return entry;
	}

	/**
	 * Writes a row straight into the global table with an empty device name. The id and bank go
	 * into the SQL text as they are, so they must not contain quotes.
	 */
	private void global(String deviceId, int bank) {
		scores.execute("INSERT INTO tblGlobalHighScores (DeviceID, DeviceName, Bank) VALUES ('"
				+ deviceId + "', '', " + bank + ")");
	}

	/** Saves a score for upload and tells whether it was sent to the server. */
	private boolean uploads(int bank, String deviceId) {
		// Clears Robolectric's record of dialogs first, so only a dialog opened by this save can
		// count.
		ShadowDialog.reset();
		scores.saveScore(score(bank), deviceId, true);
		return ShadowDialog.getLatestDialog() instanceof ProgressDialog;
	}

	@Test
	public void equalScoresShareARank() {
		// Banks 400, 300, 500 and 400 sort to 500, 400, 400 and 300. The tied 400s share rank 2,
		// and 300 takes rank 4, skipping 3. The rank text starts with '#', which is cut off before
		// parsing.
		for (int bank : new int[] {400, 300, 500, 400}) {
			scores.saveScore(score(bank), "", false);
		}
		HighScoreList list = scores.loadScores(HighScoreType.LOCAL_HIGH_SCORES);
		int[] ranks = new int[list.getCount()];
		for (int i = 0; i < ranks.length; i++) {
			ranks[i] = Integer.parseInt(list.getEntry(i).getRankText().substring(1));
		}
		assertEquals("[1, 2, 2, 4]", java.util.Arrays.toString(ranks));
		assertEquals(500, list.getEntry(0).getBank());
	}

	@Test
	public void theLocalListKeepsFiftyScoresAndTheirTies() {
		// Saves 0, then 10 to 500 in steps of 10 (51 scores), then 5, and only 50 are listed. A
		// second 10 ties the fiftieth and makes 51. Adding 600 pushes both 10s to rank 51, so they
		// drop and 20 is last.
		scores.saveScore(score(0), "", false);
		for (int bank = 10; bank <= 500; bank += 10) {
			scores.saveScore(score(bank), "", false);
		}
		scores.saveScore(score(5), "", false);
		assertEquals(50, scores.loadScores(HighScoreType.LOCAL_HIGH_SCORES).getCount());
		scores.saveScore(score(10), "", false);
		assertEquals(51, scores.loadScores(HighScoreType.LOCAL_HIGH_SCORES).getCount());
		scores.saveScore(score(600), "", false);
		HighScoreList list = scores.loadScores(HighScoreType.LOCAL_HIGH_SCORES);
		assertEquals(50, list.getCount());
		assertEquals(20, list.getEntry(49).getBank());
	}

	@Test
	public void onlyTheDevicesBestScoreThatMakesTheGlobalListIsUploaded() {
		// Fills the global list with 50 rows, 1000 to 1049, with dev holding 1000. 900 from dev
		// and 950 and 990 from a new device fall below the fiftieth score, while 1000 ties it and
		// uploads. With the other rows deleted, 1001 uploads too.
		global("dev", 1000);
		for (int i = 1; i < 50; i++) {
			global("other" + i, 1000 + i);
		}
		assertFalse(uploads(900, "dev"));
		assertFalse(uploads(950, "new"));
		assertTrue(uploads(1000, "new"));
		assertFalse(uploads(990, "new"));
		scores.execute("DELETE FROM tblGlobalHighScores WHERE DeviceID LIKE 'other%'");
		assertTrue(uploads(1001, "new"));
	}

	@Test
	public void aDeviceRanksWithTheSharedRule() {
		// 500, 400, 400 and 300 give c the shared rank 2 and d rank 4, as in the local list. An
		// unknown device gets -1.
		global("a", 500);
		global("b", 400);
		global("c", 400);
		global("d", 300);
		assertEquals(2, scores.getRankForDeviceId("c"));
		assertEquals(4, scores.getRankForDeviceId("d"));
		assertEquals(-1, scores.getRankForDeviceId("x"));
	}

	/** Keeps the server's last answer. */
	private static class Answer implements ResultListener {
		/**
		 * Each callback overwrites body, so it holds only the latest reply. Errors get a prefix so
		 * the assert messages show them.
		 */
		String body = null;

		@Override
		public void showResult(String result) {
			body = result;
		}

		@Override
		public void showError(String errorMessage) {
			body = "error: " + errorMessage;
		}
	}

	@Test
	public void requestsCarryTheirFieldsEncoded() throws Exception {
		// Sends a name containing an ampersand with no device id, and the reply echoes it intact.
		// The ID in that reply is then used to rename the same device to Gil.
		Start.server("start");
		Answer answer = new Answer();
		new PlayerNameRequest(activity, answer, "").submitPlayer("", "Gil & Hal");
		Play.awaitReply();
		assertTrue(answer.body, answer.body.contains("\"DeviceName\": \"Gil & Hal\""));
		String deviceId = new org.json.JSONArray(answer.body).getJSONObject(0).getString("ID");
		new PlayerNameRequest(activity, answer, "").submitPlayer(deviceId, "Gil");
		Play.awaitReply();
		assertEquals("[{\"ID\": \"" + deviceId + "\", \"DeviceName\": \"Gil\"}]", answer.body);

		// The full uploader sends the device id, name, bank, level, date and puzzle; Date is 0
		// because score never sets it. The lite uploader, given no id, must not carry the earlier
		// device's id.
		ScoreUploader full = new ScoreUploader(activity, answer, "", false);
		HighScoreEntry entry = score(777);
		entry.setPuzzle(12);
		full.loadEntry(entry, deviceId);
		full.sendRequest();
		Play.awaitReply();
		assertTrue(answer.body, answer.body.contains("\"DeviceID\": \"" + deviceId + "\", \"DeviceName\": \"Gil\", "
				+ "\"Bank\": 777, \"Level\": 4, \"Date\": 0, \"Puzzle\": 12"));
		ScoreUploader lite = new ScoreUploader(activity, answer, "", true);
		lite.loadEntry(entry, "");
		lite.sendRequest();
		Play.awaitReply();
		assertFalse(answer.body, answer.body.contains("\"DeviceID\": \"" + deviceId + "\""));

		// Global with no score to send still names the device, and no later request keeps its id.
		scores.uploadScores(deviceId, false);
		Play.awaitReply();
		assertEquals(deviceId, Start.server("lastScoreDevice"));
		scores.uploadScores("", false);
		Play.awaitReply();
		assertNull(Start.server("lastScoreDevice"));
	}
}
