/*
 * Tells the shared splash activity to open WordPerilFree as its next activity.
 */
package com.application.wordperil;

import com.application.wordperil.shared.SplashActivity;

public class SplashFree extends SplashActivity {
  // SplashActivity
  @Override
  protected Class nextActivityClass() { return WordPerilFree.class; }
}
