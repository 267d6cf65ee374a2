// Stand-in for the Amazon Mobile Ads SDK, which is not rebuilt here: there is no ad network.
// The banner draws a plain box with the word "Ad"; every load answers through the listener's
// failure call, since no ad can be had.
package com.amazon.device.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdLayout extends View {
	private final AdSize size;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener = null;
	private boolean destroyed = false;

	public AdLayout(Activity activity, AdSize size) {
		super(activity);
		this.size = size;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad: with no ad network, the listener hears of the failure on the main thread. */
	public boolean a(AdTargetingOptions options) {
		handler.post(() -> {
			if (!destroyed && listener != null) {
				listener.a(this, new AdError("No ad network"));
			}
		});
		return true;
	}

	/** Destroys the view: no further answers are given. */
	public void j() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec),
				resolveSize((int) (size.height * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE0, 0x80, 0x20));
		paint.setColor(Color.WHITE);
		paint.setTextSize(getHeight() / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
	}
}
