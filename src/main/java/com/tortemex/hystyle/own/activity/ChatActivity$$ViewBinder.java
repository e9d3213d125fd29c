/*
 * Attaches the chat screen's four views to the activity's fields and detaches them again. bind
 * first lets the base binder fill the inherited fields, then looks up each view by id and casts it
 * into its field; the quoted field name describes that field if the view is missing. unbind clears
 * the same fields after the base class does, so the activity no longer holds references to the
 * views.
 */
package com.tortemex.hystyle.own.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class ChatActivity$$ViewBinder<T extends ChatActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required, so a layout without one of these ids fails here rather than leaving
    // a null field for onCreate to use.
    view = finder.findRequiredView(source, R.id.recycler_chat, "field 'rvChat'");
    target.rvChat = finder.castView(view, R.id.recycler_chat, "field 'rvChat'");
    view = finder.findRequiredView(source, R.id.et_chat, "field 'etChat'");
    target.etChat = finder.castView(view, R.id.et_chat, "field 'etChat'");
    view = finder.findRequiredView(source, R.id.btn_chat_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_chat_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout_chat, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout_chat, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the references drops the views once the activity is unbound.
    target.rvChat = null;
    target.etChat = null;
    target.btnSend = null;
    target.mSwipeRefreshLayout = null;
  }
}
