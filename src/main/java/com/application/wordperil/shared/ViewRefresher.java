package com.application.wordperil.shared;

/**
 * Redraws the puzzle view and schedules itself again every 80 ms while the puzzle is finished.
 */
class ViewRefresher implements Runnable
{
	final PuzzleView view;
	
	ViewRefresher(PuzzleView view)
	{
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();
		
		if (view.game.isPuzzleFinished())
		{
			view.handler.postDelayed(view.redrawTask, 80);
		}
	}
	
}
