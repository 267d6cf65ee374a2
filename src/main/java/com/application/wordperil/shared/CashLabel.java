/*
 * Text label that blinks while highlighted. A DelayedAction ticker calls onResult every 200 ms,
 * and tick hides the label on one frame of each three-frame cycle; once highlighting ends, tick
 * stops the ticker and leaves the label visible. setHighlighted also switches the text color. The
 * two style methods scale the text size by the screen size given to setScreenSize, so that must be
 * set before they run.
 */
package com.application.wordperil.shared;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CashLabel extends TextView
  implements Callback {
  private final int initialValue = 0;
  private final int maxFrames = 3;
  private final long blinkDelayMs = 200;
  private final int largeTextSize = 20;
  private final int smallTextSize = 18;
  private boolean highlighted = false;
  private int frame = 0;
  private ScreenSize screenSize = null;
  private DelayedAction ticker = null;
  public CashLabel(Context context) {
    super(context);
    initTicker();
  }
  public CashLabel(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTicker();
  }
  public CashLabel(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initTicker();
  }

  private void initTicker() {
    this.ticker = new DelayedAction(this);
  }

  private void resetBlink() {
    frame = 0;
    ticker.start(blinkDelayMs);
  }

  private void tick() {
    if (!highlighted) {
      ticker.stop();
      setVisibility(VISIBLE);
    }
    else {
      // Keeps frame in 0..2: frames 0, 1 and 2 give hidden, visible and visible, so the label is
      // hidden for 200 ms out of every 600 ms.
      frame %= maxFrames;
      if (frame == 0) {
        setVisibility(INVISIBLE); // hide for one frame
      }
      else {
        setVisibility(VISIBLE);
      }
      frame += 1;
    }
    ticker.start(blinkDelayMs);
  }

  public void applyRegularStyle() {
    setTypeface(null, Typeface.NORMAL);
    setTextSize(ScreenScale.scaleRound(screenSize, smallTextSize));
  }

  @Override
  public void onResult(DelayedAction sender) {
    // Only this label's own ticker drives the blink.
    if (sender == ticker) {
      tick();
    }
  }

  public void setScreenSize(ScreenSize screenSize) {
    this.screenSize = screenSize;
  }

  public void setHighlighted(boolean highlight) {
    if (highlighted != highlight) {
      highlighted = highlight;
      if (highlighted) {
        setTextColor(-19622);
        // Restarting at frame 0 makes the first tick hide the label.
        resetBlink();
      }
      else {
        setTextColor(-4980902);
      }
    }
  }

  public void applyBoldStyle() {
    setTypeface(null, Typeface.BOLD);
    setTextSize(ScreenScale.scaleRound(screenSize, largeTextSize));
  }

  public void pauseBlink() {
    ticker.cancel();
  }

  public void resumeBlink() {
    ticker.stopAndNotify();
  }
}
