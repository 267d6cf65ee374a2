/*
 * Stores scores in SQLite tables, loads them as ranked lists and decides which local score to send
 * to the global score service. Saving inserts into a capped local table, which is the lite or the
 * full table depending on a flag. When the saved score is a new local best that beats this
 * device's global entry, it is submitted through the ScoreUploader. The uploader reports back
 * through showResult, which replaces the whole global table with the returned JSON and then calls
 * the listener. One HighScoreList per score type is kept and refilled on each load.
 */
package com.application.wordperil.shared;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighScoresDatabase extends WordDatabase implements
		ResultListener {

	/**
	 * Returned as the row id when no local row was inserted; saveScore tests against it before
	 * trimming or uploading.
	 */
	public final int invalidId = -1;

	private static String databaseName = "HighScores.sql";
	private ScoreUploader uploader = null;
	private final int invalidRank = -1;
	private final String checkingMessage = "Checking Global High Scores...";
	private final String localLiteTable = "tblLocalHighScoresLite";
	private final String localTable = "tblLocalHighScores";
	private final String globalTable = "tblGlobalHighScores";
	/**
	 * Caps the local table, and is also the size at which the global table counts as full for
	 * upload eligibility.
	 */
	private final int maxScores = 50;

	/**
	 * One list per score type, indexed by ordinal; the count comes from NUM_HIGH_SCORES_TYPES,
	 * whose ordinal is 2.
	 */
	private HighScoreList[] scoreLists = new HighScoreList[HighScoreType.NUM_HIGH_SCORES_TYPES.ordinal()];
	private Context context = null;
	private HighScoreListener listener = null;

	private boolean useLiteTables = true;

	public HighScoresDatabase(Context context, HighScoreListener listener,
			boolean useLiteTables) {
		super(context, databaseName);
		this.listener = listener;
		context = context;
		this.useLiteTables = useLiteTables;
		// Passing this object as the ResultListener routes the uploader's responses into
		// showResult and showError.
		uploader = new ScoreUploader(context, this, checkingMessage,
				this.useLiteTables);
		for (int i = 0; i < HighScoreType.NUM_HIGH_SCORES_TYPES.ordinal(); i++) {
			scoreLists[i] = new HighScoreList();
		}
	}

	/**
	 * Builds an entry from the cursor's current row and leaves rank at 0 for loadScores to set.
	 * Device fields are read only for global rows, so local entries keep empty strings.
	 */
	private HighScoreEntry readEntry(Cursor result, HighScoreType stype) {
		HighScoreEntry ret = new HighScoreEntry();

		int Id = result.getInt(result.getColumnIndex("id"));
		String DeviceId = "";
		String DeviceName = "";

		if (stype == HighScoreType.GLOBAL_HIGH_SCORES) {
			DeviceId = result.getString(result.getColumnIndex("DeviceID"));
			DeviceName = result.getString(result.getColumnIndex("DeviceName"));
		}

		int Bank = result.getInt(result.getColumnIndex("Bank"));
		long Date = result.getLong(result.getColumnIndex("Date"));
		int Level = result.getInt(result.getColumnIndex("Level"));
		int Puzzle = result.getInt(result.getColumnIndex("Puzzle"));

		ret.setId(Id);
		ret.setDeviceId(DeviceId);
		ret.setDeviceName(DeviceName);
		ret.setDate(Date);
		ret.setBank(Bank);
		ret.setLevel(Level);
		ret.setPuzzle(Puzzle);
		return ret;
	}

	/**
	 * Clears and refills the shared list for this type in Bank-descending order, then returns that
	 * same object, so a list returned by an earlier call changes too. Banks 500, 300, 300, 100 get
	 * ranks 1, 2, 2, 4.
	 */
	public HighScoreList loadScores(HighScoreType stype) {
		clearList(stype);
		String query = buildQuery(stype);
		Cursor result = queryRaw(query, null);
		int count = 0;
		int lastBank = 0;
		int currRank = 1;

		if (result.moveToFirst()) {
			do {
				HighScoreEntry entry = readEntry(result, stype);

				int currBank = entry.getBank();

				// equal scores share a rank
				if (count != 0 && lastBank != currBank) {
					// A new Bank value takes its 1-based position, which skips the ranks used up
					// by ties.
					currRank = count + 1;
				}

				entry.setRank(currRank);

				scoreLists[stype.ordinal()].addEntry(entry);

				lastBank = currBank;
				count++;
			} while (result.moveToNext());
		}
		result.close();
		scoreLists[stype.ordinal()].setComplete(true);
		return scoreLists[stype.ordinal()];
	}

	public void openDatabase() {
		try {
			open();
		} catch (Exception e1) {
			Log.e("ERROR", "ERROR IN CODE:" + e1.toString());
		}
	}

	/**
	 * True when no local row has a strictly greater Bank. The entry itself is already inserted but
	 * cannot block this, so a tie with the best still counts as highest.
	 */
	private boolean isHighestScore(HighScoreEntry entry) {
		int Bank = entry.getBank();
		String bankString = Integer.valueOf(Bank).toString();
		String tableName = localTableName();
		String query = "SELECT * FROM " + tableName + " WHERE Bank > "
				+ bankString;
		Cursor result = queryRaw(query, null);
		boolean highest = false;

		if (!result.moveToFirst()) {
			highest = true;
		}
		result.close();
		return highest;
	}

	/**
	 * A null entry is never eligible. Otherwise the entry must beat this device's global Bank, and
	 * then either the global table holds fewer than maxScores rows or the entry's Bank is at least
	 * the global minimum.
	 */
	private boolean isEligibleForUpload(HighScoreEntry entry, String deviceId) {
		boolean eligible = false;

		if (entry != null) {
			if (!isBetterThanDeviceBest(entry, deviceId)) {
				eligible = false;
			} else {
				String tableName = globalTableName();
				if (isTableNotFull(tableName)) {
					eligible = true;
				} else {
					int lowestGlobal = getMinBank(tableName);
					if (entry.getBank() >= lowestGlobal) {
						eligible = true;
					}
				}
			}
		}
		return eligible;
	}

	/**
	 * Inserts the scores, then reads SQLite's last_insert_rowid() to set and return the new id. It
	 * returns invalidId when execute reports failure.
	 */
	private int insertLocalScore(HighScoreEntry entry) {
		int id = invalidId;
		String Bank = Integer.valueOf(entry.getBank()).toString();
		String Date = Long.valueOf(entry.getDate()).toString();
		String Level = Integer.valueOf(entry.getLevel()).toString();
		String Puzzle = Integer.valueOf(entry.getPuzzle()).toString();

		String tableName = localTableName();

		String query = "INSERT INTO " + tableName
				+ " ('Bank', 'Date', 'Level', 'Puzzle') VALUES " + "(" + Bank
				+ "," + Date + "," + Level + "," + Puzzle + ")";
		if (execute(query)) {
			Cursor result = queryRaw("SELECT last_insert_rowid()", null);
			if (result.moveToFirst()) {
				id = result.getInt(0);
				entry.setId(id);
			}
			result.close();
		}

		return id;
	}

	private void clearList(HighScoreType stype) {
		scoreLists[stype.ordinal()].clear();
	}

	/**
	 * Doubling single quotes keeps the device ID inside the SQL string literal. The entry is
	 * compared with the first global row returned for this device; with no such row, any positive
	 * Bank qualifies.
	 */
	private boolean isBetterThanDeviceBest(HighScoreEntry entry,
			String deviceId) {
		String escapedId = deviceId.replaceAll("'", "''");
		boolean eligible = false;
		int currentBest = entry.getBank();
		String query = "SELECT Bank FROM " + globalTableName()
				+ " WHERE DeviceID='" + escapedId + "'";
		Cursor result = queryRaw(query, null);
		if (result.moveToFirst()) {
			int storeBest = result.getInt(0);
			eligible = currentBest > storeBest;
		} else {
			eligible = currentBest > 0;
		}
		result.close();
		return eligible;
	}

	private String buildQuery(HighScoreType stype) {
		String query = null;
		if (stype == HighScoreType.LOCAL_HIGH_SCORES) {
			query = "SELECT * FROM " + localTableName() + " ORDER BY Bank DESC";
		} else {
			// HighScoreID is aliased to id so that readEntry reads the key from the same column
			// name for both table kinds.
			query = "SELECT HighScoreID as id, DeviceID, DeviceName, Bank, Date, Level, Puzzle FROM tblGlobalHighScores ORDER BY Bank DESC";
		}
		return query;
	}

	/**
	 * The entry's id is the server's HighScoreID and is stored with the device fields; text values
	 * have single quotes doubled for the SQL literal.
	 */
	private void insertGlobalScore(HighScoreEntry entry) {

		String DeviceId = entry.getDeviceId();
		String DeviceName = entry.getDeviceName();

		String escapedId = DeviceId.replaceAll("'", "''");
		String escapedName = DeviceName.replaceAll("'", "''");

		String Bank = Integer.valueOf(entry.getBank()).toString();
		String Date = Long.valueOf(entry.getDate()).toString();
		String Level = Integer.valueOf(entry.getLevel()).toString();
		String Puzzle = Integer.valueOf(entry.getPuzzle()).toString();
		String HighScoreId = Integer.valueOf(entry.getId()).toString();

		String query = "INSERT INTO "
				+ globalTableName()
				+ " ('DeviceID', 'DeviceName', 'Bank', 'Date', 'Level', 'Puzzle', 'HighScoreID') VALUES "
				+ "('" + escapedId + "', '" + escapedName + "', " + Bank
				+ ", " + Date + ", " + Level + ", " + Puzzle + ", "
				+ HighScoreId + ")";

		execute(query);

	}

	/**
	 * Parameters are cleared first so values from an earlier submission are not resent. With a
	 * null entry the request carries only the device ID and no score values.
	 */
	private void submitScore(HighScoreEntry entry, String deviceId) {
		uploader.clearParams();
		uploader.setDeviceId(deviceId);

		if (entry != null) {
			uploader.loadEntry(entry, deviceId);
		}

		uploader.sendRequest();
	}

	/**
	 * Returns 0 when the query yields no row.
	 */
	private int getMinBank(String table) {
		int min = 0;
		Cursor result = queryRaw("SELECT MIN(Bank) FROM " + table, null);
		if (result.moveToFirst()) {
			min = result.getInt(0);
		}
		result.close();
		return min;
	}

	private int countRows(String table) {
		int count = 0;
		Cursor result = queryRaw("SELECT COUNT(*) FROM " + table, null);
		// COUNT(*) always yields exactly one row, so the cursor position is not checked.
		result.moveToFirst();
		count = result.getInt(0);
		result.close();
		return count;
	}

	/**
	 * Returns the highest local Bank as an entry without device fields, or null when the local
	 * table is empty.
	 */
	private HighScoreEntry getTopScore() {
		HighScoreEntry entry = null;

		String tableName = localTableName();
		String query = "SELECT * FROM " + tableName
				+ " ORDER BY Bank DESC LIMIT 1";

		Cursor result = queryRaw(query, null);

		if (result.moveToFirst()) {
			entry = new HighScoreEntry();
			entry.setId(result.getInt(result.getColumnIndex("id")));
			entry.setBank(result.getInt(result.getColumnIndex("Bank")));
			entry.setDate(result.getLong(result.getColumnIndex("Date")));
			entry.setLevel(result.getInt(result.getColumnIndex("Level")));
			entry.setPuzzle(result.getInt(result.getColumnIndex("Puzzle")));
		}

		result.close();

		return entry;
	}

	// keeps only the best maxScores local scores (ties included)
	private void trimLocalScores() {
		String limit = Integer.valueOf(maxScores).toString();
		String table = localTableName();
		// A row survives when fewer than maxScores rows have a strictly greater Bank. With 50 rows
		// plus a new 51st above the minimum, the old minimum row has 50 rows above it and is
		// deleted; rows tied across the cut all stay.
		String query = "DELETE FROM " + table + " WHERE id NOT IN "
				+ "(SELECT id FROM " + table + " A WHERE " + limit + " > "
				+ "(SELECT COUNT(*) FROM " + table
				+ " B WHERE A.Bank < B.Bank)" + " ORDER BY Bank DESC)";
		execute(query);
	}

	private void clearGlobalScores() {
		String tableName = globalTableName();
		String query = "DELETE FROM " + tableName;
		execute(query);
	}

	private void notifyListener() {

		if (listener != null) {
			listener.onComplete();
		}
	}

	/**
	 * Only a positive Bank is stored, and when the table is full it must reach the current
	 * minimum. Upload happens only for a row that was actually inserted, is the local best and
	 * passes the eligibility checks.
	 */
	public void saveScore(HighScoreEntry entry, String deviceId,
			boolean shouldUpload) {
		int rowId = invalidId;

		int Bank = entry.getBank();

		if (Bank > 0) {
			String tableName = localTableName();
			if (isTableNotFull(tableName)) {
				rowId = insertLocalScore(entry);
			} else {
				int lowestScore = getMinBank(tableName);
				if (Bank >= lowestScore) {
					rowId = insertLocalScore(entry);
					// A score equal to the minimum is inserted without trimming, because the trim
					// keeps every row tied at the cut and would remove nothing.
					if (rowId != invalidId && Bank > lowestScore) {
						trimLocalScores();
					}
				}
			}
		}

		if (shouldUpload && rowId != invalidId) {
			boolean isHighest = isHighestScore(entry);
			if (isHighest) {
				boolean isEligible = isEligibleForUpload(entry, deviceId);
				if (isEligible) {
					submitScore(entry, deviceId);
				}
			}
		}
	}

	@Override
	public void showResult(String result) {
		clearGlobalScores();

		if (result.length() > 0) {
			try {

				JSONArray scores = new JSONArray(result);

				for (int n = 0; n < scores.length(); n++) {

					HighScoreEntry entry = new HighScoreEntry();

					JSONObject item = scores.getJSONObject(n);
					int HighScoreId = item.getInt("HighScoreID");
					String DeviceId = item.getString("DeviceID");
					String DeviceName = item.getString("DeviceName");
					int Bank = item.getInt("Bank");
					int Level = item.getInt("Level");
					long Date = item.getLong("Date");
					int Puzzle = item.getInt("Puzzle");

					entry.setId(HighScoreId);
					entry.setDeviceId(DeviceId);
					entry.setDeviceName(DeviceName);
					entry.setBank(Bank);
					entry.setLevel(Level);
					entry.setDate(Date);
					entry.setPuzzle(Puzzle);

					insertGlobalScore(entry);
				}

			} catch (JSONException e) {
				Log.e("log_tag", "Error parsing data " + e.toString());
			}
		}

		notifyListener();
	}

	@Override
	public void showError(String error) {
		if (listener != null) {
			listener.onError(error);
		}
	}

	/**
	 * Always sends a request. If shouldUpload is off or the local best is not eligible, the
	 * request carries no score.
	 */
	public void uploadScores(String deviceId, boolean shouldUpload) {
		HighScoreEntry entry = null;

		if (shouldUpload) {
			entry = getTopScore();
			if (!isEligibleForUpload(entry, deviceId)) {
				entry = null;
			}
		}

		submitScore(entry, deviceId);
	}

	boolean isTableNotFull(String table) {
		return countRows(table) < maxScores;
	}

	/**
	 * Walks the global table in Bank-descending order with the same tie rule as loadScores. It
	 * returns the rank of the first row for this device, or invalidRank (-1) when there is none.
	 */
	public int getRankForDeviceId(String deviceId) {
		int curCount = 1;
		int curScore = 0;
		int curRank = 1;
		int currentRank = curRank;
		boolean found = false;

		String query = "SELECT * FROM " + globalTableName()
				+ " ORDER BY Bank DESC";
		Cursor result = queryRaw(query, null);
		if (result.moveToFirst()) {
			do {
				int score = result.getInt(result.getColumnIndex("Bank"));
				String currDeviceId = result.getString(result
						.getColumnIndex("DeviceID"));
				// curCount is the 1-based row position; a change in Bank moves the rank to that
				// position.
				if (curCount > 1 && curScore != score) {
					curRank = curCount;
				}
				if (deviceId.equals(currDeviceId)) {
					currentRank = curRank;
					found = true;
					break;
				}
				curScore = score;
				curCount++;
			} while (result.moveToNext());
		}
		result.close();

		if (!found) {
			currentRank = invalidRank;
		}

		return currentRank;
	}

	private String globalTableName() {
		return globalTable;
	}

	private String localTableName() {
		// The lite flag chooses which local table is used, while the global table is the same for
		// both.
		return this.useLiteTables ? localLiteTable : localTable;
	}

	public void closeDatabase() {
		close();
	}

}
