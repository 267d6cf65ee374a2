/*
 * Layout that inflates one of two bar layouts. Built in code, it always uses the lite bar; built
 * from XML, it reads index 0 of the Lite styleable, defaulting to true, so the full game_bar
 * appears only when that attribute is false.
 */
package com.application.wordperil.shared;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class GameBar extends InflatableLayout {
  public GameBar(Context context) {
    super(context);
    inflateBar(context, true);
  }
  public GameBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    readLiteFlag(context, attrs);
  }
  public GameBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readLiteFlag(context, attrs);
  }
  private void readLiteFlag(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.Lite);
    boolean isLite = a.getBoolean(0, true);
    a.recycle();  
    inflateBar(context, isLite);
  }
  private void inflateBar(Context context, boolean isLite) {
    inflateLayout(context, (isLite ? LayoutIds.game_bar_lite : LayoutIds.game_bar));
  }

}
