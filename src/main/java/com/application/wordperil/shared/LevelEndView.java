/*
 * Shows the end-of-level screen: the finished level's totals, the next level number and that
 * level's starting cash. The constructor inflates the layout and binds the views, and setFields
 * then fills them from a GameState.
 */
package com.application.wordperil.shared;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class LevelEndView extends InflatableLayout {
	
	private LevelTotalsCtrl levelTotals = null;
	private TextView nextLevelLabel = null;
	private TextView startingCashLabel = null;
	
	private void initViews(Context context)
	{
		inflateLayout(context, LayoutIds.level_end);
		levelTotals = (LevelTotalsCtrl)findViewById(ViewIds.levelTotals);
		startingCashLabel = (TextView)findViewById(ViewIds.txtStartingCash);
		nextLevelLabel = (TextView)findViewById(ViewIds.lblNextLevel);
		nextLevelLabel.setTypeface(null, Typeface.BOLD_ITALIC);
	}

	public LevelEndView(Context context) {
		super(context);
		initViews(context);
	}
	
	public void setFields(GameState state)
	{
		// For example, a next level of 3 with 500 cash shows "Level 3" and "$500".
		int level = state.getNextLevel();
		int cash = state.cashForLevel(level);
		levelTotals.setFields(state);
		nextLevelLabel.setText("Level " + Integer.toString(level));
		startingCashLabel.setText("$" + Integer.toString(cash));
	}
}
