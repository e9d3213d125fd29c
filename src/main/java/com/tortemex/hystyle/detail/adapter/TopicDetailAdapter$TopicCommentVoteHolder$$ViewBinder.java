/*
 * Binds the vote view of a TopicDetailAdapter.TopicCommentVoteHolder from a single required id,
 * and nulls it on unbind.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$TopicCommentVoteHolder$$ViewBinder<T extends TopicDetailAdapter.TopicCommentVoteHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topicdetail_vote_view, "field 'voteView'");
    target.voteView = finder.castView(view, R.id.topicdetail_vote_view, "field 'voteView'");
  }

  @Override public void unbind(T target) {
    target.voteView = null;
  }
}
