package com.tortemex.hystyle.utils.event;

import android.app.Activity;

public class ContextClickTargetB extends ClickTarget {
  public int mode;

  @Override
  public boolean matches(Activity activity) {
    return view.getContext() == activity;
  }

  protected ContextClickTargetB() {
    super(null, null);
  }
}
