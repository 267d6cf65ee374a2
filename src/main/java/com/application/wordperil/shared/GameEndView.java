/*
 * Panel shown at game end that inflates the game_end layout once, in its constructor, and looks up
 * its child views there. Each call to setFields then fills the level totals and the final bank
 * from a GameState, so setFields can be called again to refresh the panel.
 */
package com.application.wordperil.shared;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class GameEndView extends InflatableLayout {
	private LevelTotalsCtrl levelTotals = null;
	private TextView congratsLabel = null;
	private TextView bankText = null;
	
	public GameEndView(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		inflateLayout(context, LayoutIds.game_end);
		levelTotals = (LevelTotalsCtrl) findViewById(ViewIds.levelTotals);
		bankText = (TextView) findViewById(ViewIds.txtFinalBank);
		congratsLabel = (TextView) findViewById(ViewIds.lblCongrats);
		if (!isInEditMode()) // skip styling in the layout editor
			congratsLabel.setTypeface(null, Typeface.BOLD_ITALIC);
	}
	
	public void setFields(GameState gameState) {
		int bank = gameState.getBank();
		levelTotals.setFields(gameState);
		// The bank is shown with a dollar sign and no digit grouping, e.g. 12500 becomes $12500.
		bankText.setText("$" + Integer.valueOf(bank).toString());
	}
}
