/*
 * Holds one score row's values and formats them for display. The bank gets a dollar sign, the rank
 * a hash, and the level shows either its number or completion. The date is shown in the device's
 * default locale. All fields start at zero or empty strings until the setters fill them.
 */
package com.application.wordperil.shared;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class HighScoreEntry {

	private int id = 0;
	/**
	 * Set by the loader after reading a row; it is not stored with the row.
	 */
	private int rank = 0;

	private String placeholder = "";
	private String deviceId = "";
	private String deviceName = "";

	private int bank = 0;
	/**
	 * Milliseconds since the epoch, turned into a Date by getDateText.
	 */
	private long date = 0;
	private int level = 0;
	private int puzzle = 0;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getDeviceName() {

		return deviceName;
	}

	public void setBank(int bank) {
		this.bank = bank;
	}

	public int getLevel() {
		return level;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * Levels above 10 count as finished, so 11 gives "Completed!" and 10 gives "Level: 10".
	 */
	public String getLevelText() {
		String out = "";
		if (level > 10) {
			out = "Completed!";
		} else {
			out = "Level: " + Integer.toString(level);
		}
		return out;
	}

	public void setPuzzle(int puzzle) {
		this.puzzle = puzzle;
	}

	public int getBank() {
		return bank;
	}

	public String getBankText() {
		return "$" + Integer.toString(bank);
	}

	public String getRankText() {
		return "#" + Integer.toString(rank);
	}

	public int getPuzzle() {
		return puzzle;
	}

	public long getDate() {
		return date;
	}

	/**
	 * Uses a medium-length date in the device's default locale, so the same score reads
	 * differently across devices.
	 */
	public String getDateText() {
		Date date = new Date(this.date);

		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,
				Locale.getDefault());

		String dateText = df.format(date);

		return dateText;
	}

}
