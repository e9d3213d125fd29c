/*
 * Base for click targets: each keeps a required view plus optional params, and each subclass
 * decides whether the target belongs to a given activity.
 */
package com.tortemex.hystyle.utils.event;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public abstract class ClickTarget {
  public View view;
  public Map<String, Object> params = null;

  public ClickTarget(View view, Map<String, Object> params) {
    this.view = view;
    this.params = params;
    if (view == null) {
      throw new IllegalArgumentException("click view is  null,  set it!!!");
    }
  }

  public abstract boolean matches(Activity activity);

}
