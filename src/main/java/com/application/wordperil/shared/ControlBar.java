/*
 * Layout that fills itself from the control_bar layout resource; each of the three constructors
 * inflates it, so it works whether built in code or from XML.
 */
package com.application.wordperil.shared;

import android.content.Context;
import android.util.AttributeSet;

public class ControlBar extends InflatableLayout {
  public ControlBar(Context context) {
    super(context);
    initBar(context);
  }
  public ControlBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initBar(context);
  }
  public ControlBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initBar(context);
  }

  private void initBar(Context context) {
    inflateLayout(context, LayoutIds.control_bar);
  }
}
