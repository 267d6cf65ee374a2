/*
 * Lays out a puzzle's words on a PuzzleBoard and draws them as rows of tiles. checkWords splits
 * the text into words and lays them out. applyLetter and revealLetter uncover a letter across
 * every line. draw centers the lines vertically in a rectangle and records whether any row asked
 * for another frame, which isChanged then reports.
 */
package com.application.wordperil.shared;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.List;

public class TileRow {
	private final float tileSize = 36f;
	private boolean dirty = false;
	private PuzzleBoard tiles = null;
	private ScreenSize screenSize = null;
	
	/**
	 * Adds 0.5 to the scaled value. For example, 36 at ratio 1 gives 36.5.
	 */
	private float scale(float value, float ratio)
	{
		float result = (value * ratio) + 0.5f;
		return result;
	}
	
	/**
	 * Splits on single spaces and drops empty pieces, so "A  B " yields [A, B]: the double space
	 * and the trailing space produce empty parts that are skipped.
	 */
	private List<String> splitWords(String puzzle)
	{
		List<String> result = new ArrayList<String>();
		boolean more = true;

		while (more)
		{
			String part;
			int index = puzzle.indexOf(' ');
			
			if (index == -1)
			{
				part = puzzle;
				more = false;
			}
			else
			{
				int length = puzzle.length();
				part = puzzle.substring(0, index);
				puzzle = puzzle.substring(index + 1, length);
			}
			
			if (part.length() > 0)
			{
				result.add(part);
			}
		}
		
		return result;
	}
	
	public TileRow(Context context, boolean lite, ScreenSize screenSize)
	{
		this.tiles = new PuzzleBoard(context, lite, screenSize);
		this.screenSize = screenSize;
	}
		
	public char revealLetter()
	{
		char letter = tiles.nextLetter();
		
		for (int i = 0; i < tiles.lineCount(); i++)
		{
			WordLine tile = tiles.getLine(i);
			tile.revealLetter(letter, false);
		}
		
		return letter;
	}

	public void draw(Canvas canvas, BitmapDrawable bitmap, Rect boundingRect, float ratio)
	{
		float width = boundingRect.right - boundingRect.left;
		int lineCount = tiles.lineCount();
		float size = ScreenScale.scale(screenSize, tileSize);
		float height = scale(size, ratio) * lineCount;
		// Centers the block: with a 200-pixel-tall box, three lines and a scaled step of 40,
		// height is 120 and startY is 40, so rows land at 80, 120 and 160.
		float startY = ((boundingRect.bottom - boundingRect.top) - height) / 2f;
		boolean redraw = false;
		
		for (int i = 0; i < lineCount; i++)
		{
			float rowY = startY + scale(size, ratio) * (i + 1);
			WordLine row = tiles.getLine(i);
		
			// row.drawTiles is called first, so every row draws even after one has asked for a redraw.
			redraw = row.drawTiles(rowY, canvas, bitmap, width, ratio) || redraw;
		}
		
		dirty = redraw;
	}
	
	public boolean applyLetter(char letter, boolean replayed)
	{
		boolean result = false;
		tiles.useLetter(letter);

		for (int i = 0; i < tiles.lineCount(); i++)
		{
			WordLine line = tiles.getLine(i);
			// The loop does not stop at the first match, so every line reveals the letter.
			if (line.revealLetter(letter, replayed))
			{
				result = true;
			}
		}
		
		return result;
	}
	
	public boolean checkWords(String puzzle)
	{	
		boolean result = false;
		
		if (puzzle != null)
		{
			List<String> parts = splitWords(puzzle);
			
			result = tiles.layoutWords(parts);
		}
		
		return result;
	}
	
	public boolean isFull()
	{
		return tiles.hasLetters();
	}
	
	public boolean isChanged()
	{
		return dirty;
	}
}
