/*
 * Draws puzzles at random from a SQLite table and tracks each puzzle's state in its Complete
 * column as a PuzzleStatus ordinal. Queries skip deprecated rows and, in lite mode, rows not
 * flagged Lite. A caller opens the database, optionally loading category and hint names into
 * memory, and chooses the status to draw from. It then calls advance and reads the current puzzle
 * through the getters. DatabaseUpgrader uses the id queries and updateStatus to carry puzzle state
 * across a rebuilt database file.
 */
package com.application.wordperil.shared;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;
import android.util.SparseArray;

import java.util.Collection;
import java.util.Random;

public class PuzzleDatabase extends WordDatabase {
	private static String DATABASE_NAME = "PuzzleDb.sql";

	private static String CATEGORIES_TABLE = "tblCategories";
	private static String HINTS_TABLE = "tblHints";
	private static String PUZZLES_TABLE = "tblPuzzles";
	private SparseArray<String> categories = new SparseArray<String>();
	private SparseArray<String> hints = new SparseArray<String>();
	private boolean lite = true;
	private boolean categoriesLoaded = false;
	private boolean hintsLoaded = false;
	/**
	 * Seeded with the current time, so draws differ between runs.
	 */
	private Random random = new Random(System.currentTimeMillis());
	private String hint = "";
	private String puzzle = "";
	private String category = "";
	private int categoryId = 0;
	private int puzzleId = 0;
	/**
	 * The status the next draw pulls from; loadRandomPuzzle may switch it from FIRST_IN_QUEUE to
	 * NOT_COMPLETE, and that change persists.
	 */
	private PuzzleStatus status = PuzzleStatus.NOT_COMPLETE;

	/**
	 * Formats ids as a SQL list in the set's iteration order: {4, 9} gives "(4,9)", and an empty
	 * set gives "()".
	 */
	private String idList(IdSet idSet)
	{
		Collection<Integer> ids = idSet.getIds();
		StringBuilder result = new StringBuilder("(");
		boolean seperator = false;
		
		for (Integer id : ids)
		{
			if (seperator)
			{
				result.append(",");
			}
			
			result.append(id);
			seperator = true;
		}
		
		result.append(")");
		
		return result.toString();
	}
	
	/**
	 * Writes the literal 1, which is the COMPLETE ordinal; SQL errors are logged and reported as
	 * false.
	 */
	private boolean markComplete(int id)
	{
		boolean result = false;
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ");
		sql.append(PUZZLES_TABLE);
		sql.append(" SET ");
		sql.append("Complete");
		sql.append("=1 WHERE id=");
		sql.append(Integer.toString(id));
		
		try {
			execute(sql.toString());
			result = true;
		}
		catch(SQLException error) {
			Log.e("ERROR", "ERROR IN CODE:" + error.toString());
		}

		return result;
	}
	
	/**
	 * For COMPLETE in lite mode this builds "Complete=1 AND Deprecated=0 AND Lite=1".
	 */
	private String buildStatusWhere(PuzzleStatus status)
	{
		StringBuilder result = new StringBuilder();
		
		result.append("Complete");
		result.append("=");
		Integer ordinal = status.ordinal();
		result.append(ordinal.toString());
		result.append(" AND ");
		
		result.append("Deprecated");
		result.append("=0");

		if (lite)
		{
			result.append(" AND ");
			result.append("Lite");
			result.append("=1");
		}

		return result.toString();
	}
	
	/**
	 * categoriesLoaded is set only when the table had rows, so an empty table is queried again on
	 * every open(true).
	 */
	private void loadCategories()
	{
		if (!categoriesLoaded)
		{
			Cursor cursor = queryTable(CATEGORIES_TABLE, null, null, null, null, null, null);
			
			if (cursor.moveToFirst())
			{
				do
				{
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String name = cursor.getString(cursor.getColumnIndex("Category"));
					categories.put(id, name);
				} while (cursor.moveToNext());
				
				categoriesLoaded = true;
			}
			
			cursor.close();
		}
	}
	
	private void loadHints()
	{
		// Follows the same caching rule as loadCategories.
		if (!hintsLoaded)
		{
			Cursor cursor = queryTable(HINTS_TABLE, null, null, null, null, null, null);
			
			if (cursor.moveToFirst())
			{
				do
				{
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String name = cursor.getString(cursor.getColumnIndex("Hint"));
					hints.put(id, name);
				} while (cursor.moveToNext());
				
				hintsLoaded = true;
			}
			
			cursor.close();
		}
	}

	private void resetCompleted()
	{
		// Clears every row, deprecated or not, which also turns FIRST_IN_QUEUE marks back to 0.
		StringBuilder query = new StringBuilder();

		query.append("UPDATE ");
		query.append(PUZZLES_TABLE);
		query.append(" SET ");
		query.append("Complete");
		query.append("=0");

		execute(query.toString());
	}
	
	private boolean loadRandomPuzzle()
	{
		boolean result = false;
		int puzzleCount = 0;

		puzzleCount = countPuzzles(status);
		
		// An empty queue falls back to unplayed puzzles.
		if ((status == PuzzleStatus.FIRST_IN_QUEUE) && (puzzleCount == 0))
		{
			status = PuzzleStatus.NOT_COMPLETE;
			puzzleCount = countPuzzles(status);
		}
	
		if (puzzleCount > 0)
		{
			// The offset lies in [0, count), so with 5 matches one of rows 0 to 4 is picked; the
			// count and the SELECT use the same WHERE clause, so the offset stays in range.
			Integer offset = random.nextInt(puzzleCount);
			StringBuilder query = new StringBuilder();

			query.append("SELECT ");
			query.append("id");
			query.append(", ");
			query.append("Puzzle");
			query.append(", ");
			query.append("Hint");
			query.append(", ");
			query.append("Category");
			query.append(" FROM ");
			query.append(PUZZLES_TABLE);
			query.append(" WHERE ");
			query.append(buildStatusWhere(status));
			query.append(" LIMIT 1 OFFSET ");
			query.append(offset.toString());
			
			Cursor cursor = queryRaw(query.toString(), null);
			
			if (cursor.moveToFirst())
			{
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String puzzleText = cursor.getString(cursor.getColumnIndex("Puzzle"));
				int hintId = cursor.getInt(cursor.getColumnIndex("Hint"));
				int categoryId = cursor.getInt(cursor.getColumnIndex("Category"));

				this.puzzle = puzzleText.trim();
				// Hint and category names come from the in-memory maps, which are empty unless
				// open(true) loaded them, so these can be null.
				this.hint = hints.get(hintId);
				this.categoryId = categoryId;
				this.category = categories.get(categoryId);
				this.puzzleId = id;
				// The drawn puzzle is marked COMPLETE at once, so the result is false if that
				// update fails, even though the getters already hold the new puzzle.
				result = markComplete(puzzleId);
			}
			
			cursor.close();
		}
		
		return result;
	}
	
	private String readVersion()
	{
		String result = "";

		// A missing version row leaves the result empty.
		Cursor cursor = queryRaw("SELECT Version FROM tblVersions WHERE id=1", null);
		if (cursor.moveToFirst())
		{
			result = cursor.getString(cursor.getColumnIndex("Version"));
		}
		cursor.close();
		
		return result;
	}

	public void setStatus(PuzzleStatus newStatus)
	{
		this.status = newStatus;
	}

	public PuzzleDatabase(Context context, boolean lite) {
		super(context, DATABASE_NAME);

		this.lite = lite;
	}
	
	public void open(boolean loadContent)
	{
		try
		{
			// Open failures are logged and swallowed, so callers get no signal.
			super.open();
			if (loadContent)
			{
				loadCategories();
				loadHints();
			}
		}
		catch (Exception exception)
		{
			Log.e("ERROR", "ERROR IN CODE:" + exception.toString());
		}
	}
	
	public boolean updateStatus(IdSet idSet, PuzzleStatus newStatus)
	{
		boolean result = false;
		StringBuilder sql = new StringBuilder();

		sql.append("UPDATE ");
		sql.append(PUZZLES_TABLE);
		sql.append(" SET ");
		sql.append("Complete");
		sql.append("=");
		// Stores the status ordinal; deprecated ids in the set are left unchanged, and lite mode
		// is not applied.
		sql.append(Integer.toString(newStatus.ordinal()));
		sql.append(" WHERE id IN ");
		sql.append(idList(idSet));
		sql.append(" AND ");
		sql.append("Deprecated");
		sql.append("=0");
		
		try {
			execute(sql.toString());
			result = true;
		}
		catch(SQLException error) {
			Log.e("ERROR", "ERROR IN CODE:" + error.toString());
		}
		
		return result;
	}
	
	/**
	 * Filters by status and Deprecated only, not by lite mode, unlike countPuzzles.
	 */
	public IdSet getPuzzleIds(PuzzleStatus status)
	{
		IdSet result = new IdSet();
		StringBuilder query = new StringBuilder();
		
		query.append("SELECT ");
		query.append("id");
		query.append(" FROM ");
		query.append(PUZZLES_TABLE);
		query.append(" WHERE ");
		query.append("Complete");
		query.append("=");
		Integer statusId = status.ordinal();
		query.append(statusId.toString());
		query.append(" AND ");
		query.append("Deprecated");
		query.append(" = 0");
		
		Cursor cursor = queryRaw(query.toString(), null);
		if (cursor.moveToFirst())
		{
			do
			{
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				result.add(id);
			} while (cursor.moveToNext()); 
		}

		cursor.close();
		return result;
	}
	
	public boolean isVersionDifferent(String targetVersion)
	{
		boolean result = true;
		String installedVersion = readVersion();
		
		if (installedVersion.equals(targetVersion))
		{
			result = false;
		}
		
		return result;
	}

	public int countPuzzles(PuzzleStatus status)
	{
		int result = 0;
		StringBuilder query = new StringBuilder();

		// COUNT(*) always returns one row, so column 0 can be read without checking moveToFirst.
		query.append("SELECT COUNT(*) as _id FROM ");
		query.append(PUZZLES_TABLE);
		query.append(" WHERE ");
		query.append(buildStatusWhere(status));
		
		Cursor cursor = queryRaw(query.toString(), null);
		cursor.moveToFirst();
		result = cursor.getInt(0);
		cursor.close();
		
		return result;
	}

	public void closeDatabase()
	{
		close();
	}

	/**
	 * When nothing is left, all puzzles are reset and another is drawn; the puzzle just played sits
	 * out that one draw. Returns true only in lite mode when that wrap happened.
	 */
	public boolean advance()
	{
		boolean result = false;

		// loadRandomPuzzle fails when nothing matches the current status, or when marking the
		// drawn puzzle fails.
		if (!loadRandomPuzzle())
		{
			// If the draw failed for lack of matches, puzzleId still names the previous puzzle.
			IdSet played = new IdSet();
			played.add(puzzleId);
			resetCompleted();
			updateStatus(played, PuzzleStatus.COMPLETE);
			loadRandomPuzzle();
			// Afterwards the previous puzzle is set back to NOT_COMPLETE, so later draws can pick
			// it.
			updateStatus(played, PuzzleStatus.NOT_COMPLETE);
			
			if (lite)
			{
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Lists every non-deprecated id, limited to Lite rows in lite mode, whatever the puzzle's
	 * status.
	 */
	public IdSet getAvailableIds()
	{
		IdSet result = new IdSet();
		String query = "SELECT id FROM tblPuzzles WHERE ";
		
		if (lite)
		{
			query = query + "Lite=1 AND ";
		}
		
		query = query + "Deprecated=0";
		
		Cursor cursor = queryRaw(query, null);
		
		if (cursor.moveToFirst())
		{
			do
			{
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				result.add(id);
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		
		return result;
	}
	
	/**
	 * Starts empty; after a draw it holds the puzzle text with surrounding whitespace trimmed.
	 */
	public String getPuzzle()
	{
		return puzzle;
	}
	
	public String getHint()
	{
		return hint;
	}
	
	public String getCategory()
	{
		return category;
	}
	
	public int getCategoryId()
	{
		return categoryId;
	}
	
	public int getPuzzleId()
	{
		return puzzleId;
	}
}
