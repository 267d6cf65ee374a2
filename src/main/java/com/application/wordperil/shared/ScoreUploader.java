/*
 * Collects one score's values as request parameters and sends them to RequestHandler.send as a
 * single URL, together with the device ID and a paid flag. Callers clear the parameters, set the
 * device ID, optionally load an entry and then call sendRequest. The ResultListener and waiting
 * message are handed to RequestHandler at construction. The device ID persists between requests;
 * clearParams does not reset it.
 */
package com.application.wordperil.shared;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ScoreUploader extends RequestHandler {

	// request parameter names
	private final String idKey = "HighScoreID";
	private final String levelKey = "Level";
	private final String bankKey = "Bank";
	private final String puzzleKey = "Puzzle";
	private final String dateKey = "Date";
	private final String paidKey = "Paid";

	/**
	 * Each holds values under its key; the private setters add one value each, and clearParams
	 * empties them all.
	 */
	private UrlParams idParam = new UrlParams(idKey);
	private UrlParams levelParam = new UrlParams(levelKey);
	private UrlParams bankParam = new UrlParams(bankKey);
	private UrlParams puzzleParam = new UrlParams(puzzleKey);
	private UrlParams dateParam = new UrlParams(dateKey);

	private String deviceId = "";

	private boolean liteVersion = true;

	public ScoreUploader(Context context, ResultListener listener,
			String waitingMsg, boolean liteVersion) {
		super(context, listener, waitingMsg);
		this.liteVersion = liteVersion;
	}

	private void setId(int Id) {
		idParam.addInt(Id);
	}

	private void setDate(long Date) {
		dateParam.addLong(Date);
	}

	private void setLevel(int Level) {
		levelParam.addInt(Level);
	}

	private void setBank(int Bank) {
		bankParam.addInt(Bank);
	}

	private void setPuzzle(int Puzzle) {
		puzzleParam.addInt(Puzzle);
	}

	public void clearParams() {
		idParam.clearValues();
		levelParam.clearValues();
		bankParam.clearValues();
		puzzleParam.clearValues();
		dateParam.clearValues();
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void loadEntry(HighScoreEntry entry, String deviceId) {
		// Overwrites any device ID set earlier through setDeviceId.
		this.deviceId = deviceId;
		setId(entry.getId());
		setLevel(entry.getLevel());
		setBank(entry.getBank());
		setPuzzle(entry.getPuzzle());
		setDate(entry.getDate());
	}

	/**
	 * Paid is 0 for the lite version and 1 otherwise. DeviceID is appended only when non-empty.
	 * Score values are appended only when idParam has values, which happens only after loadEntry
	 * since the last clearParams.
	 */
	public void sendRequest() {

		StringBuilder sb = new StringBuilder();

		sb.append("https://www.wordgame.example/high_scores.php?pwd=PASSWORD_PLACEHOLDER");

		try {
			// append param PAID
			String paid = "&" + this.paidKey
					+ "="
					+ URLEncoder.encode(this.liteVersion ? "0" : "1", "UTF-8");
			sb.append(paid);

			if (!this.deviceId.equals("")) {
				String devId = "&" + "DeviceID" + "="
						+ URLEncoder.encode(this.deviceId, "UTF-8");

				sb.append(devId);

				if (idParam.size() > 0) {

					// append params
					sb.append(idParam.buildQueryString(true));
					sb.append(levelParam.buildQueryString(true));
					sb.append(bankParam.buildQueryString(true));
					sb.append(puzzleParam.buildQueryString(true));
					sb.append(dateParam.buildQueryString(true));

				}
			}

			// send the request
			String paramsString = sb.toString();

			// If UTF-8 encoding is refused, the stack trace is printed and this send is skipped.
			super.send(paramsString);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

}
