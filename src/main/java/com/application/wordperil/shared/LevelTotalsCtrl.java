package com.application.wordperil.shared;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Displays finished word details - cash totals and pending bonuses.
 */
public class LevelTotalsCtrl extends InflatableLayout {
	/** Solid alpha. */
	private final int opaqueAlpha = 0xff;
	
	/** Translucent alpha. */
	private final int dimAlpha = opaqueAlpha / 2;
	
	/** Label that says "Current Level". */
	private TextView currentLevelLabel = null;

	/** Label that says "Final Cash". */
	private TextView finalCashLabel = null;
	
	/** Label that displays final cash. */
	private TextView finalCashText = null;
	
	/** Label that displays earned token bonus. */
	private TextView tokenBonusText = null;
	
	/** Label that says "Total Bank". */
	private TextView totalBankLabel = null;
	
	/** Label that displays total bank. */
	private TextView totalBankText = null;
	
	/** Cash of free letter #1. */
	private TextView freeLetter1CashText = null;
	
	/** Cash of free letter #2. */
	private TextView freeLetter2CashText = null;
	
	/** Cash of skip puzzle. */
	private TextView skipPuzzleCashText = null;
	
	/** Free letter #1 image. */
	private ImageView freeLetter1Image = null; 
	
	/** Free letter #2 image. */
	private ImageView freeLetter2Image = null; 
	
	/** Skip puzzle image. */
	private ImageView skipPuzzleImage = null; 
	
	/**
	 * Constructor
	 * @param context
	 */
	public LevelTotalsCtrl(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public LevelTotalsCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public LevelTotalsCtrl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * Initialize views.
	 * @param context
	 */
	private void initViews(Context context) {
		inflateLayout(context, LayoutIds.level_totals);
		
		currentLevelLabel = (TextView)findViewById(ViewIds.lblCurrentLevel);
		finalCashLabel = (TextView)findViewById(ViewIds.lblFinalCash);
		finalCashText = (TextView)findViewById(ViewIds.txtFinalCash);
		tokenBonusText = (TextView)findViewById(ViewIds.txtTokenBonus);
		totalBankLabel = (TextView)findViewById(ViewIds.lblTotalBank);
		totalBankText = (TextView)findViewById(ViewIds.txtTotalBank);
		freeLetter1Image = (ImageView)findViewById(ViewIds.imgFreeLetter1);
		freeLetter1CashText = (TextView)findViewById(ViewIds.txtFreeLetter1Cash);
		freeLetter2Image = (ImageView)findViewById(ViewIds.imgFreeLetter2);
		freeLetter2CashText = (TextView)findViewById(ViewIds.txtFreeLetter2Cash);
		skipPuzzleImage = (ImageView)findViewById(ViewIds.imgSkipPuzzle);
		skipPuzzleCashText = (TextView)findViewById(ViewIds.txtSkipPuzzleCash);
		
		// The bold-italic style is skipped in the layout editor. The lookups above still run
		// there.
		if (!isInEditMode()) {
	        currentLevelLabel.setTypeface(null, Typeface.BOLD_ITALIC);
		}
	}
	
	/**
	 * Update the display state of free hint items.
	 * @param state
	 */
	private void updateFreeItems(GameState state) {
		// Each hint item is shown dimmed or opaque based on its own enabled flag from the game
		// state.
		boolean enableFreeLetter1 = state.isFreeLetter1Enabled();
		boolean enableFreeLetter2 = state.isFreeLetter2Enabled();
		boolean enableSkipPuzzle = state.isSkipEnabled();

		setItemState(enableFreeLetter1, freeLetter1Image, freeLetter1CashText);
		setItemState(enableFreeLetter2, freeLetter2Image, freeLetter2CashText);
		setItemState(enableSkipPuzzle, skipPuzzleImage, skipPuzzleCashText);
	}
	
	/**
	 * Sets display state of hint item.
	 * @param enabled = true if free hint item activated.
	 * @param image
	 * @param cashText
	 */
	private void setItemState(boolean enabled, ImageView image, TextView cashText) {
		// Every hint item shows the same fixed cost of $500 when enabled. Disabled items show $0.
		final int cashCost = 500;
		String itemCost = "$" + Integer.valueOf(cashCost).toString();
		// mutate() gives this image its own drawable state, so changing the alpha does not affect
		// other views that share the same resource.
		Drawable d = image.getDrawable().mutate();
		if (!enabled) {
			// dimAlpha is 0xff / 2 = 127, which gives about half opacity.
			d.setAlpha(dimAlpha);
			// The disabled branch leaves the text color unchanged, so a label that was turned
			// white stays white.
			cashText.setText("$0");
		} else {
			d.setAlpha(opaqueAlpha);
			cashText.setText(itemCost);
			cashText.setTextColor(Color.WHITE);
		}
	}
	
	/**
	 * Sets the fields of the UI controls.
	 * @param state
	 */
	public void setFields(GameState state) {		
		int levelNumber = state.getLevel();
		int finalCash = state.getCash();
		int tokenBonus = state.getHelpBonus();
		// The bank starts from the level cash alone. The token bonus is added only when the text
		// is displayed.
		int totalBank = finalCash;
		
		finalCashLabel.setText("Level " + Integer.valueOf(levelNumber).toString() + " Cash:");
		finalCashText.setText("$" + Integer.valueOf(finalCash).toString());

		updateFreeItems(state);
		
		tokenBonusText.setText("$" + Integer.valueOf(tokenBonus).toString());
		totalBankLabel.setText("Level " + Integer.valueOf(levelNumber).toString() + " Bank:");
		// Example: cash 1200 plus bonus 300 displays "$1500".
		totalBankText.setText("$" + Integer.valueOf(totalBank + tokenBonus).toString());
	}
}
