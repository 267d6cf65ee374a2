// Shared by the stand-ins for the Amazon and Google ad SDKs, which are not rebuilt here: a banner
// of a given size that draws a plain box with the word "Ad".
package adstub;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class Banner extends View {
	private final int width;
	private final int height;
	private final int color;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	protected Banner(Activity activity, int width, int height, int color) {
		super(activity);
		this.width = width;
		this.height = height;
		this.color = color;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (width * density), widthMeasureSpec),
				resolveSize((int) (height * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(color);
		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(getHeight() / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
	}
}
