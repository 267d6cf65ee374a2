package com.application.wordperil.shared;

import android.content.Context;

/**
 * Checks the bundled puzzle database against version 1.8 and carries puzzle progress across a
 * reinstall.
 */
public class DatabaseUpgrader {
	private final String targetVersion = "1.8";
	private Context context = null;
	private boolean lite = true;
	private PuzzleDatabase database = null;
	private boolean versionChanged = false;
	private boolean hasQueuedPuzzle = false;
	
	public DatabaseUpgrader(Context context, boolean lite)
	{
		this.context = context;
		this.lite = lite;
	}
	
	/**
	 * Returns true only when the database reports no queued puzzle.
	 */
	public boolean initialize()
	{
		boolean result = false;
		this.database = new PuzzleDatabase(context, lite);

		if (database.databaseExists())
		{
			database.open(false);
			versionChanged = database.isVersionDifferent(targetVersion);
			int count = database.countPuzzles(PuzzleStatus.FIRST_IN_QUEUE);
			if (count > 0)
			{
				hasQueuedPuzzle = true;
			}
			database.closeDatabase();
		}
		else
		{
			result = true;
		}

		return result;
	}

	/**
	 * Records complete and queued ids, deletes the database file and reopens it, then restores
	 * those states. Ids that were not available before are added to the queue.
	 */
	public void reset()
	{
		database.open(false); // OPEN THE DATABASE WITHOUT LOADING ANY CONTENT
		IdSet availableIds = database.getAvailableIds(); // GET THE COLLECTION OF AVAILABLE IDS
		IdSet completeIds = database.getPuzzleIds(PuzzleStatus.COMPLETE); // GET THE COLLECTION OF COMPLETE IDS
		IdSet queuedIds = database.getPuzzleIds(PuzzleStatus.FIRST_IN_QUEUE); // GET THE COLLECTION OF QUEUED IDS
		
		database.closeDatabase(); // CLOSE THE DATABASE
		
		String databaseName = database.getDatabaseFileName(); // DELETE THE DATABASE FILE
		if (context.deleteDatabase(databaseName))
		{
			database.open(false); // RE-OPEN THE DATABASE
			database.updateStatus(completeIds, PuzzleStatus.COMPLETE); // RESTORE THE COMPLETE FLAG ON THE PREVIOUSLY COMPLETE IDS
			
			IdSet freshIds = database.getAvailableIds(); // GET ALL PUZZLE ID'S
			freshIds.remove(availableIds); // KEEP ONLY THE IDS THAT WERE NOT AVAILABLE BEFORE
			freshIds.addAll(queuedIds); // ADD THE PREVIOUSLY QUEUED IDS
			
			if (freshIds.size() > 0)
			{
				hasQueuedPuzzle = true;
				database.updateStatus(freshIds, PuzzleStatus.FIRST_IN_QUEUE); // UPDATE THE DATABASE WITH THE NEW QUEUE
			}
			
			database.closeDatabase();
		}
	}

	public boolean isVersionChanged()
	{
		return versionChanged;
	}
	
	public boolean hasQueuedPuzzle()
	{
		return hasQueuedPuzzle;
	}
}
