package com.application.wordperil.shared;

/**
 * Redraws the puzzle view and schedules itself again every 80 ms while a letter is still fading in.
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
		
		if (view.game.isPuzzleAnimating())
		{
			view.handler.postDelayed(view.redrawTask, 80);
		}
	}
	
}
