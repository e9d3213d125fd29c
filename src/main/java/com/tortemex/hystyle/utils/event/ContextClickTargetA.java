package com.tortemex.hystyle.utils.event;

import android.app.Activity;

public class ContextClickTargetA extends ClickTarget {
  public int mode;

  @Override
  public boolean matches(Activity activity) {
    return view.getContext() == activity;
  }

  protected ContextClickTargetA() {
    super(null, null);
  }
}
