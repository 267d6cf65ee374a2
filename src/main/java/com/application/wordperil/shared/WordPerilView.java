package com.application.wordperil.shared;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * This class draws the category background image with a transparent overlay.
 */
public class WordPerilView extends RelativeLayout {
	/** Game data model. */
	private GameState game;

	private Context context;
	private BitmapDrawable background;
	private ScreenSize screenSize = ScreenSize.SW_320;
	
	/**
	 * Category ids as the game reports them. 0 and any unknown id map to no resource, and so to no
	 * background image.
	 */
	private final int sportsId = 1;
	private final int filmTvId = 2;
	private final int geographyId = 3;
	private final int potpourriId = 4;
	private final int historyPoliticsId = 5;
	private final int scienceId = 6;
	private final int foodId = 7;
	private final int musicId = 8;
	private final int literatureId = 9;
	private final int businessId = 10;
	private final int natureId = 11;

	/** Background image bounds.  Safe to reuse for efficiency. */
	private Rect bounds = new Rect();
	
	/** Category of current background. */
	private int currentCategory = 0;
	
	/** Transparent overlay paint. */
	private Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Constructor.
	 * @param context
	 */
	public WordPerilView(Context context) {
		super(context);
		init(context, null);
	}
	
	/**
	 * Constructor.
	 * @param context
	 * @param attrs
	 */
	public WordPerilView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Constructor.
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public WordPerilView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * Get category background resource index.
	 * @param categoryId
	 * @return resource index.
	 */
	private int backgroundForCategory(int categoryId) {
		int resourceId;
		
		// Each known category maps to its blue background drawable.
		switch (categoryId) {
		case sportsId:
			resourceId = DrawableResources.sports_blue;
			break;
		case filmTvId:
			resourceId = DrawableResources.film_tv_blue;
			break;
		case geographyId:
			resourceId = DrawableResources.geography_blue;
			break;
		case potpourriId:
			resourceId = DrawableResources.potpourri_blue;
			break;
		case historyPoliticsId:
			resourceId = DrawableResources.history_politics_blue;
			break;
		case scienceId:
			resourceId = DrawableResources.science_blue;
			break;
		case foodId:
			resourceId = DrawableResources.food_blue;
			break;
		case musicId:
			resourceId = DrawableResources.music_blue;
			break;
		case literatureId:
			resourceId = DrawableResources.literature_blue;
			break;
		case businessId:
			resourceId = DrawableResources.business_blue;
			break;
		case natureId:
			resourceId = DrawableResources.nature_blue;
			break;
		default:
			// Resource id 0 is not a valid drawable, so updateBackground loads none for it.
			resourceId = 0; 
			break;
		}
		
		return resourceId;
	}
	
	private void init(Context context, AttributeSet attrs) {
	    this.context = context;
	    
	    /* Read attributes. */
	    TypedArray a = this.context.obtainStyledAttributes(attrs, StyleableAttrs.Screen);
	    // If the attribute is missing, the default is SW_320. An ordinal outside
	    // ScreenSize.values() throws an index error.
	    int styleId = a.getInt(0, ScreenSize.SW_320.ordinal());
	    a.recycle();	    
	    screenSize = ScreenSize.values()[styleId];
	    
	    setWillNotDraw(false);
	    // The black overlay uses alpha 0x41, about 25% opacity, and darkens the background image.
	    overlayPaint.setColor(Color.BLACK);
	    overlayPaint.setAlpha(0x41);
	}
	
	/**
	 * Set image transparency.
	 * @param banner
	 * @param category
	 */
	private void setImageTransparency(ImageView banner, ImageView category) {
	    // The banner alpha is 178 of 255, about 70%. The category bar is 122, about 48%.
	    banner.setAlpha(178);
	    category.setAlpha(122);
	}
	
	/*
	 * Changes the background if necessary.
	 */
	private void updateBackground() {
		int categoryId = game.getCategoryId();
		// currentCategory starts at 0, so the first draw with any nonzero category loads its
		// image. A category without an image leaves background null, and onDraw draws only the
		// overlay.
		if ((currentCategory != categoryId)) {
			currentCategory = categoryId;
			int resourceId = backgroundForCategory(currentCategory);
			// The drawable is reloaded only when the category changes, not on every frame.
			background = (resourceId == 0) ? null : (BitmapDrawable)getResources().getDrawable(resourceId);
		}
	}
	
	/**
	 * Current screen size.
	 * @return
	 */
	public ScreenSize getScreenSize() {
		return this.screenSize;
	}
	
	/**
	 * Apply transparency to top-level images.
	 * @param activity
	 */
	public void applyTransparency(Activity activity) {
		setupImageTransparency(activity);
	}
	
	
	/**
	 * Sets the model that is accessed for every rendering of itself.
	 * @param game
	 */
	public void setGame(GameState game) {
		this.game = game;
	}
	
	/**
	 * Draw game.
	 */
	@Override
    protected void onDraw(Canvas canvas) {
		// game must be set before the first non-editor draw.
		if (!isInEditMode()) {
			updateBackground();
	        Bitmap cachedBackground = (background == null) ? null : background.getBitmap();
	        
	        /* Draw background image, if the category has one. */
	        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
	    	if (cachedBackground != null) canvas.drawBitmap(cachedBackground, null, bounds, null);

	    	/* Draw transparent blend filter. */
	    	canvas.drawPaint(overlayPaint);
		}
    }

	/**
	 * Stores new control size to draw into.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (changed)
			bounds.set(left, top, right, bottom);
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Setup image transparency for controls that exist outside of this class.
	 * @param activity
	 */
	public void setupImageTransparency(Activity activity) {
		// Both views are looked up in the activity's layout, outside this view. A missing id gives
		// null and fails in setImageTransparency.
		ImageView banner = (ImageView)activity.findViewById(ViewIds.banner);
		ImageView category = (ImageView)activity.findViewById(ViewIds.gameStatusBar);
		setImageTransparency(banner, category);
	}
}
