package com.application.wordperil.shared;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WordLine {
	/**
	 * Shared by all lines so the font asset is loaded only once.
	 */
	private static Typeface typeface = null;
	/**
	 * The most characters a line can hold, counting one separator per word.
	 */
	private final int maxChars = 13;
	private final int lineLimit = 1;
	private final float fadeDuration = 1000f;
	private final float bottomMargin = 6f;
	private final float topMargin = 6f;
	private final float tileSize = 17.5f;
	private final float tileSpacing = 6.5f;
	private final float smallTextSize = 10f;
	private final float largeTextSize = 26f;
	/**
	 * A letter fades in from this alpha up to maxAlpha over fadeDuration milliseconds.
	 */
	private final float minAlpha = 55f;
	private final float maxAlpha = 255f;
	private ScreenSize screenSize = ScreenSize.SW_320;
	private boolean hidden = false;
	List<String> words;
	LetterSet letters;
	private Paint paint;

	public WordLine(Context context, ScreenSize screenSize) {
		this.words = new ArrayList<String>();
		this.letters = new LetterSet();
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(),
					"2Dumb.ttf");
		}

		this.screenSize = screenSize;
		this.paint.setTextSize(ScreenScale.scale(this.screenSize, largeTextSize));
		this.paint.setColor(0xFF00C800);
		this.paint.setFakeBoldText(true);
		this.paint.setTypeface(typeface);
	}

	/**
	 * Adds 0.5 but does not truncate; callers that cast to int get the rounded value.
	 */
	private float roundedPosition(float value, float ratio) {
		return (value * ratio) + 0.5f;
	}

	private boolean drawLetter(Canvas canvas, Letter entry, float x, float y,
			float ratio) {
		boolean fading = false;
		float pixels = 0f;
		int alpha = 0;
		String output = "?";
		// A timestamp of -1 means the letter is drawn at full size and alpha; 0 means the fade
		// starts on this draw.
		long startedAt = entry.getTimestamp();

		float min = ScreenScale.scale(this.screenSize, smallTextSize);
		float max = ScreenScale.scale(this.screenSize, largeTextSize);
		if (startedAt == -1L) {
			// if startedAt equals -1 the letter no longer needs to be animated
			// and the text size should be calculated with the ratio
			pixels = roundedPosition(max, ratio);
			alpha = (int) this.maxAlpha;
		} else {
			long now = System.currentTimeMillis();

			if (startedAt == 0L) {
				startedAt = now;
				entry.setTimestamp(now);
			}

			long diff = now - startedAt;

			// see its done animating switch the flag so this canvas is drawn at
			// its final size next time
			if (diff >= this.fadeDuration) {
				entry.setTimestamp(-1L);
				pixels = roundedPosition(max, ratio);
				alpha = (int) this.maxAlpha;
			} else {
				// we are still animating calculate our next pixel size and
				// alpha
				// At SW_320 with ratio 1, diff 500: range is 16.5, the size is 16.5/1000*500+10.5,
				// or 18.75, and the alpha is 500*0.2+55, or 155.
				float range = roundedPosition(max - min, ratio);
				pixels = range / this.fadeDuration * diff + roundedPosition(min, ratio);
				alpha = (int) (diff * ((maxAlpha - minAlpha) / fadeDuration) + this.minAlpha);
			}
			fading = true;
		}

		output = Character.valueOf(entry.getLetter()).toString();

		paint.setTextSize(pixels);
		paint.setAlpha(alpha);
		canvas.drawText(output, x, y, paint);
		// Returning true tells the caller to redraw so the fade can keep going.
		return fading;
	}

	/**
	 * Each word counts one extra character for its separator, so "CAT" and "DOG" give 8.
	 */
	private int totalLength() {
		int sum = 0;
		for (Iterator<String> iterator = this.words.iterator(); iterator.hasNext();) {
			String word = iterator.next();
			sum += word.length() + 1;
		}

		return sum;
	}

	/**
	 * With 8 already used, "BIRD" fits because 8+4 is 12, which is no more than 13.
	 */
	private boolean fits(String word) {
		return this.totalLength() + word.length() <= this.maxChars;
	}

	public int wordCount() {
		return this.words.size();
	}

	public boolean revealLetter(char found, boolean replayed) {
		boolean isRevealed = false;
		for (int i = 0; i < this.letters.size(); i++) {
			Letter entry = this.letters.getLetterAt(i);
			if (entry.getLetter() == found) {
				if (replayed) {
					// The -1 timestamp draws the letter at full size with no fade; 0 starts a fade
					// on the next draw.
					entry.setTimestamp(-1L);
				} else {
					// marks the timestamp that this animation should start at
					entry.setTimestamp(0L);
				}

				entry.setDisplay(true);
				isRevealed = true;
			}
		}

		return isRevealed;
	}

	public boolean drawTiles(float y, Canvas canvas, BitmapDrawable tile,
			float screenWidth, float ratio) {
		boolean isAnimating = false;
		int i = 0;
		int count = letters.size();
		float size = ScreenScale.scale(this.screenSize, this.tileSize);
		float padding = ScreenScale.scale(this.screenSize, this.tileSpacing);
		float margin = ScreenScale.scale(this.screenSize, this.bottomMargin);
		float inset = ScreenScale.scale(this.screenSize, this.topMargin);
		// Centres the row; for 3 tiles at ratio 1, 3*18+2*7 is 68 pixels, so a 320 wide screen
		// gets a left offset of 126.
		float leftPadding = (screenWidth - ((count * roundedPosition(size, ratio)) 
								+ ((count - 1) * roundedPosition(padding, ratio)))) / 2f;

		while (i < count) {
			Letter entry = this.letters.getLetterAt(i);
			char letter = entry.getLetter();
			boolean visible = entry.isDisplay();

			// xc = cumulative start position
			float xc = leftPadding + (roundedPosition((size + padding), ratio) * i);

			// Spaces keep their slot but draw neither a tile nor a letter.
			if (letter != ' ') {
				// the character is not whitespace so draw the tile
				if (!entry.isSpecialCharacter()) {
					tile.setBounds((int) xc,
							(int) (y - roundedPosition(margin, ratio)), (int) (xc + roundedPosition(size, ratio)),
							(int) y);
					tile.draw(canvas);
				}

				// see if we are visible, and if so draw our letter
				if (visible) {
					if (this.drawLetter(canvas, entry, xc,
							y - roundedPosition(margin + inset, ratio), ratio)) {
						isAnimating = true;
					}
				}
			}

			i++;
		}

		return isAnimating;
	}

	/**
	 * A word that does not fit leaves the line unchanged and returns false.
	 */
	public boolean addWord(String word) {
		boolean wasAdded = false;
		if (this.fits(word)) {
			if (this.words.size() > 0) {
				// there is already a word in this line and we want to add one
				// more
				// so we need to separate them with a space
				Letter token = new Letter();
				token.setLetter(' ');
				letters.addEntry(token);
			}

			// good this word fits into the line let's add it
			for (int i = 0; i < word.length(); ++i) {
				Letter token = new Letter();
				token.setLetter(word.charAt(i));
				letters.addEntry(token);
			}

			// also make a reference for our local copy of words
			this.words.add(word);
			wasAdded = true;
		}
		return wasAdded;
	}
}
