package com.application.wordperil.shared;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Puzzle rendering view.  Redraws itself and schedules a delayed redraw task.
 */
public class PuzzleView extends View {
	/** Game state model. */
	GameState game = null;

	/** Underline image. */
	private BitmapDrawable background = null;
	
	/** Size of rect to draw into. */
	private Rect bounds = new Rect();
	
	/** Handler used to tell itself to draw itself again. */
	Handler handler = new Handler();
	
	/** Runs to instruct a view to redraw. */
	Runnable redrawTask = new ViewRefresher(this);
	
	/**
	 * Constructor.
	 * @param context
	 */
	public PuzzleView(Context context) {
		super(context);
	}

	/**
	 * Constructor.
	 * @param context
	 * @param attrs
	 */
	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the two-argument constructor enables drawing and loads the underline image. The
		// other constructors leave background null.
		setWillNotDraw(false);
		if (!isInEditMode())
			background =  (BitmapDrawable)getResources().getDrawable(DrawableResources.underline);
	}

	/**
	 * Constructor.
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * Schedules redraw of view.
	 */
	public void scheduleRedraw() {
		// Redraws now and reschedules one redraw 80 ms later. Removing the pending task first
		// keeps at most one pending redraw queued.
		invalidate();
		handler.removeCallbacks(redrawTask);
		handler.postDelayed(redrawTask, 80);
	}
	
	/**
	 * Set game field.
	 * @param game
	 */
	public void setGame(GameState game) {
		this.game = game;
	}
	
	/**
	 * Draw puzzle view. 
	 */
	@Override
    protected void onDraw(Canvas canvas) {
		if (!isInEditMode()) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			float density = metrics.density; 
			
			// game must be set through setGame before the first draw outside the editor, or this
			// throws a NullPointerException.
			game.drawPuzzle(canvas, background, bounds, density);
		}
    }

	/**
	 * Stores off control size to draw into.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The bounds are in the parent's coordinates, taken from the layout call, and are updated
		// only when they change.
		if (changed)
			bounds.set(left, top, right, bottom);
		super.onLayout(changed, left, top, right, bottom);
	}
}
