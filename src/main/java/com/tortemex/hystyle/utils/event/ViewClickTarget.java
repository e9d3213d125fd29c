/*
 * Public click target matching an activity when its view's context is that same activity object,
 * compared by reference.
 */
package com.tortemex.hystyle.utils.event;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public class ViewClickTarget extends ClickTarget {

  public ViewClickTarget(View view, Map<String, Object> params) {
    super(view, params);
  }

  @Override
  public boolean matches(Activity activity) {
    return view.getContext() == activity;
  }

}
