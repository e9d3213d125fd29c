/*
 * Binds one inflated option row to one option of a vote question and renders it as selected or
 * unselected. It reads the expired, voted and resultShown flags from its VoteView. On a click it
 * writes the answer into the question's shared questionResult map and muiltAnswerList. It then
 * asks the VoteView to rebuild every row, so new holders pick up the changed selection.
 */
package com.tortemex.hystyle.detail.componnet.vote;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.model.VoteItem.ResultBean.ResultQuestionBean;
import com.tortemex.hystyle.detail.model.VoteItem.ResultBean.ResultQuestionBean.OptionBean;

import java.util.ArrayList;
import java.util.HashMap;

public class VoteOptionHolder implements View.OnClickListener {
	private VoteView voteView;

	public View itemView = null;
	public CheckBox checkBox;
	public TextView resultView;
	public SimpleDraweeView picView; 
	public TextView titleView;

	public OptionBean option;
	private ResultQuestionBean question;

	/**
	 * bindViews must run first, because updateVisibility and refreshState both use the view fields
	 * it sets.
	 */
	public VoteOptionHolder(VoteView v, View view, ResultQuestionBean question, OptionBean o) {
		voteView = v;
		this.itemView = view;
		this.option = o;
		this.question = question;
		bindViews();
		updateVisibility();
		refreshState();
	}

	private void bindViews() {
		checkBox = (CheckBox) itemView.findViewById(R.id.vote_view_item_ckbox);
		picView = (SimpleDraweeView) itemView.findViewById(R.id.vote_view_item_imageview);
		titleView = (TextView) itemView.findViewById(R.id.vote_view_item_textview);
		resultView = (TextView) itemView.findViewById(R.id.vote_view_item_tvResult);
		itemView.setOnClickListener(this);
	}
	private void refreshState(){
		// After voting, and until resultShown is set, the selection shown comes from the item ids
		// the VoteView reports as chosen. Otherwise it comes from the local answers: for a single
		// choice, the values of questionResult; for multiple choice, muiltAnswerList.
		if(isSingleChoice()){
			if(isVoted() && !isResultShown()){
				if (voteView.isChosen(option.getItemid())) {
					showSelected();
				} else {
					showUnselected();
				}
			}else if(question.questionResult == null) {
				showUnselected();
			}else{
				if(question.questionResult.values().contains(option.getItemid()))
					showSelected();
				else
					showUnselected();
			}
		}else{
			if(isVoted()&&!isResultShown()){
				if (voteView.isChosen(option.getItemid())) {
					showSelected();
				} else {
					showUnselected();
				}
			}else{
				if(question.questionResult == null) {
					showUnselected();
				}else {
					// If questionResult exists but muiltAnswerList is null, neither show method
					// runs and the row keeps its inflated state.
					if(question.muiltAnswerList!= null) {
						if (question.muiltAnswerList.contains(option.getItemid())) {
							showSelected();
						} else {
							showUnselected();
						}
					}
				}
			}
		}
	}
	private void showUnselected() {
		checkBox.setChecked(false);
		titleView.setText(option.getTitle());
		resultView.setText(option.getNum() + "票");
		if(hasPic()) {
			picView.setImageURI(option.getPic_url());
		}
	}

	/**
	 * A selected row shows the whole title in bold #333333, while an unselected row shows it
	 * plain.
	 */
	private void showSelected() {
		checkBox.setChecked(true);
		SpannableString str = new SpannableString(option.getTitle());
		str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, option.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(new StyleSpan(Typeface.BOLD), 0, option.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(str);
		resultView.setText(option.getNum() + "票");
		if(hasPic()) {
			picView.setImageURI(option.getPic_url());
		}
	}

	/**
	 * The checkbox is shown only while the vote is open and not yet voted on; otherwise the vote
	 * count takes its place.
	 */
	private void updateVisibility(){
		if(hasPic()){	
			picView.setVisibility(View.VISIBLE);
		}else{
			picView.setVisibility(View.GONE);
		}
		if(isExpired()){//已过期
			checkBox.setVisibility(View.GONE);
			resultView.setVisibility(View.VISIBLE);
		}else{
			if(isVoted()){//已投票
				checkBox.setVisibility(View.GONE);
				resultView.setVisibility(View.VISIBLE);
			}else{
				checkBox.setVisibility(View.VISIBLE);
				resultView.setVisibility(View.GONE);
			}
		}
	}

	private boolean hasPic() {
		return option.getPic_url() != null && !"".equals(option.getPic_url());
	}

	private boolean isVoted() {
		return voteView.voted;
	}
	
	private boolean isResultShown() {
		return voteView.resultShown;
	}
	
	private boolean isExpired() {
		return voteView.expired;
	}

	private boolean isSingleChoice() {
		return "single".equals(question.getChoosetype());
	}

	@Override
	public void onClick(View v) {
		// Once the vote is expired or already cast, clicks change nothing.
		if (isExpired() || isVoted()) {
			return;
		}
		if (question.questionResult == null) {
			question.questionResult = new HashMap<String, String>();
		}
		if (isSingleChoice()) {
			// A single choice keeps exactly one entry, so picking another option replaces the
			// previous one under the same key.
			question.questionResult.clear();
			question.questionResult.put("sur[" + question.getQuestionid() + "][" + 0 + "]", option.getItemid());
		} else {
			toggleMultiAnswer();
			rebuildMultiAnswers();
		}
		// Rebuilding discards this holder along with all the others; the new holders read the
		// updated answers.
		voteView.rebuildViews();
	}

	private void toggleMultiAnswer() {
		if(question.muiltAnswerList == null)
			question.muiltAnswerList = new ArrayList<String>();
		int i;
		boolean contains = false;
		// Linear search for this option's item id; on a match, i stays at its index.
		for (i = 0; i < question.muiltAnswerList.size(); i++) {
			if (question.muiltAnswerList.get(i).equals(option.getItemid())) {
				contains = true;
				break;
			}
		}
		if (contains) {
			// remove(int) removes by position, using the index found above.
			question.muiltAnswerList.remove(i);
		} else {
			question.muiltAnswerList.add(option.getItemid());
		}
	}

	/**
	 * Keys are renumbered from 0 after each toggle. For example, with answers [a, b] for question
	 * 7, removing a leaves only sur[7][0] = b. questionResult must be non-null here; onClick
	 * creates it before calling.
	 */
	private void rebuildMultiAnswers() {
		question.questionResult.clear();
		for (int i = 0; i < question.muiltAnswerList.size(); i++) {
			question.questionResult.put("sur[" + question.getQuestionid() + "][" + i + "]", question.muiltAnswerList.get(i));
		}
	}
	
}
