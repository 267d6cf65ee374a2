package com.application.wordperil.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Status bar that displays the cash and puzzle subtitle.
 */
public class StatusBar extends InflatableLayout {

	/** Current cash label. */
	private CashLabel cashLabel = null;
	
	/** Subtitle text. */
	private TextView hintText = null;
	
	/**
	 * Constructor.
	 * @param context
	 */
	public StatusBar(Context context) {
		super(context);
		// The child views are looked up right after inflation, so later calls assume the
		// status_bar layout contains both ids.
		initView(context);
	}

	/**
	 * Constructor.
	 * @param context
	 * @param attrs
	 */
	public StatusBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Constructor.
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public StatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	/**
	 * Initialize views.
	 * @param context
	 */
	private void initView(Context context) {
		inflateLayout(context, LayoutIds.status_bar);
		findViews();
	}

	/**
	 * Find child views.
	 */
	private void findViews() {
		hintText	 = (TextView)findViewById(ViewIds.hint_text);
		cashLabel	 = (CashLabel)findViewById(ViewIds.cash_label);
	}

	/**
	 * Pause the cash label's blink.
	 */
	public void pauseCashBlink() {
		cashLabel.pauseBlink();
	}
	
	/**
	 * Set screen scale.
	 * @param screenSize
	 */
	public void setScreenSize(ScreenSize screenSize) {
		cashLabel.setScreenSize(screenSize);
	}
	
	/**
	 * Updates status fields.
	 * @param game
	 */
	public void update(GameState game) {
		// The order is cash text, then the low-cash highlight, then the subtitle.
		updateCash(game);
		updateCashFlag(game);
		updateSubtitle(game);
	}
	
	/**
	 * Resume the cash label's blink.
	 */
	public void resumeCashBlink() {
		cashLabel.resumeBlink();		
	}
	
	/**
	 * Updates the cash status field.
	 * @param game
	 */
	public void updateCash(GameState game) {
		String currentText = cashLabel.getText().toString();
		// The text is written only when it differs, which avoids redundant text updates on
		// repeated refreshes.
		String targetText  = game.formatCash();
		if (!currentText.equals(targetText))
			cashLabel.setText(targetText);
	}
	
	/**
	 * Set bold text style.
	 */
	public void applyBoldCashStyle() {
		cashLabel.applyBoldStyle();		
	}
	
	/**
	 * Updates the potential cash status flag.
	 * @param game
	 */
	public void updateCashFlag(GameState game) {
		// The cash label is highlighted whenever the game reports low cash.
		boolean cashLow = game.isCashLow();
		cashLabel.setHighlighted(cashLow);
	}
	
	/**
	 * Set regular text style.
	 */
	public void applyRegularCashStyle() {
		cashLabel.applyRegularStyle();
	}
	
	/**
	 * Updates the subtitle status field.
	 * @param game
	 */
	public void updateSubtitle(GameState game) {
		String currentText = hintText.getText().toString();
		String targetText  = game.getHint();
		if (!currentText.equals(targetText))
			hintText.setText(targetText);
	}
}
