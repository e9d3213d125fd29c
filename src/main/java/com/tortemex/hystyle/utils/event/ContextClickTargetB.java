package com.tortemex.hystyle.utils.event;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/**
 * Click target that matches an activity only when its view's context is that exact activity
 * instance, compared by reference.
 */
public class ContextClickTargetB extends ClickTarget {
  public int mode;

  @Override
  public boolean matches(Activity activity) {
    return view.getContext() == activity;
  }

  protected ContextClickTargetB(View view, Map<String, Object> params) {
    super(view, params);
  }
}
