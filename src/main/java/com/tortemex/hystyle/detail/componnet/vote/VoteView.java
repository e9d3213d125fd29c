/*
 * Builds a vertical vote form from a VoteItem: for each question, a title and option rows, with
 * dotted separators between questions and a submit button at the end. The public expired, voted
 * and resultShown flags are read by each VoteOptionHolder during rendering. rebuildViews recreates
 * every child, so it runs after new data and after each option click. submitVote collects each
 * question's answers and passes them to the listener only when every question has at least one
 * answer.
 */
package com.tortemex.hystyle.detail.componnet.vote;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.model.VoteItem;
import com.tortemex.hystyle.detail.model.VoteItem.ResultBean.ResultQuestionBean;
import com.tortemex.ksplayer.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class VoteView extends LinearLayout implements View.OnClickListener {
	private VoteItem voteItem = null;
	private LinearLayout.LayoutParams itemParams = null;
	private VoteSubmitListener voteListener = null;
	public boolean expired = false;
	public boolean voted = false;
	public boolean resultShown = false;

	public VoteView(Context context) {
		super(context);
		init();
	}

	public VoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VoteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// The item height of 60 is raw pixels; only the side margins are converted from dp.
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 60);
		itemParams.leftMargin = itemParams.rightMargin = DensityUtils.dip2px(getContext(), 12);
		resultShown = false;
	}

	public void setVoteData(VoteItem data) {
		if (data == null || data.getResult() == null) {
			return;
		}
		this.voteItem = data;
		// Only is_start "1" counts as open, and any is_voted value other than "0" counts as voted.
		// Both must be non-null here.
		expired = !data.getIs_start().equals("1") ;
		voted = !data.getIs_voted().equals("0");
		rebuildViews();
	}

	/**
	 * Looks up the item id among the keys of the data's choosed map; a null map means nothing is
	 * chosen.
	 */
	public boolean isChosen(String itemId) {
		if (voteItem.getChoosed() == null) {
			return false;
		}
		return voteItem.getChoosed().containsKey(itemId);
	}

	/**
	 * A true argument marks the item voted, and false marks it not voted. Every option in a
	 * question's questionResult gets onVoteAddNum with the same flag. Each question's
	 * questionResult must be non-null here.
	 */
	public void setmVotedData(boolean isDelete) {
		if(isDelete)
			voteItem.setIs_voted("1");
		else{
			voteItem.setIs_voted("0");
		}
		for(int i = 0;i<voteItem.getResult().size();i++){
			ResultQuestionBean question = voteItem.getResult().get(i).getResultArray();
			for(int j = 0;j<question.getOption().size();j++){
				if(question.questionResult.values().contains(question.getOption().get(j).getItemid())){
					question.getOption().get(j).onVoteAddNum(isDelete);
				}
			}

		}
		// Setting resultShown makes the holders show the local answers instead of the chosen map.
		// setVoteData then recomputes the flags from is_voted and rebuilds.
		resultShown = true;
		setVoteData(voteItem);
	}

	public void rebuildViews() {
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Separators go between questions only, never after the last one.
		for (int i = 0; i < voteItem.getResult().size(); i++) {
			addQuestionView(inflater, voteItem.getResult().get(i).getResultArray());
			if (i != voteItem.getResult().size() - 1) {
				AntLineDotView dotLineView = new AntLineDotView(getContext());
				// The same itemParams object is changed and shared by every separator.
				itemParams.topMargin = 70;
				itemParams.bottomMargin = 50;
				dotLineView.setLayoutParams(itemParams);
				addView(dotLineView);
			}
		}
		View btnView = inflater.inflate(R.layout.layout_vote_button, null);
		TextView btn = (TextView)btnView.findViewById(R.id.vote_view_item_button);
		btn.setOnClickListener(this);
		// Expired takes priority over voted when the button state is chosen.
		if(expired){//已过期 投过票
			btn.setEnabled(false);
			btn.setText("已 过 期");
		}else if(voted) {
			btn.setEnabled(false);
			btn.setText("已 投 票");
		}else{
			btn.setEnabled(true);
			btn.setText("投 票");
		}

		addView(btnView);
	}

	private void addQuestionView(LayoutInflater inflater, ResultQuestionBean question) {
		RelativeLayout rl = (RelativeLayout)inflater.inflate(R.layout.layout_vote_title, null);
		TextView v = (TextView)rl.findViewById(R.id.vote_question_title_tv);
		String preStr;
		if (question.getChoosetype().equals("single")) {
			preStr = "(单选)  ";
		} else {
			preStr = "(多选)  ";
		}
		// Only the question text after the single or multiple prefix is styled bold #333333.
		SpannableString str = new SpannableString(preStr + question.getQuestion());
		str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), preStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(new StyleSpan(Typeface.BOLD), preStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		v.setText(str);
		addView(rl);

		for (int i = 0; i < question.getOption().size(); i++) {
			View v2 = inflater.inflate(R.layout.layout_vote_view_item, null);
			addView(v2);
			// The holder is kept alive by the click listener it sets on its row, so the local
			// variable is not needed.
			@SuppressWarnings("unused")
			VoteOptionHolder holder = new VoteOptionHolder(this, v2, question, question.getOption().get(i));
		}
	}

	public void setIOnVoteResult(VoteSubmitListener listener) {
		this.voteListener = listener;
	}

	public void submitVote() {
		if (voteListener == null) {
			return;
		}

		Map<String, String> result = new HashMap<String, String>();
		boolean canVote = true;
		for (int i = 0; i < voteItem.getResult().size(); i++) {
			ResultQuestionBean q = voteItem.getResult().get(i).getResultArray();
			// A question with no answers stops the loop and blocks submission.
			if (q.questionResult == null || q.questionResult.size() < 1) {
				canVote = false;
				break;
			} else {
				// Keys include the question id, so entries from different questions do not
				// overwrite each other.
				result.putAll(q.questionResult);
			}
		}

		if (!canVote) {
			Toast.makeText(getContext(), "还有问题没作答，请完成所有问题~", Toast.LENGTH_SHORT).show();
		} else {
			voteListener.onVote(this, voteItem, result);
		}
	}
	public  interface VoteSubmitListener {
		void onVote(VoteView view, VoteItem data, Map<String, String> questionResult);
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is wired to this listener.
		switch(v.getId()){
			case R.id.vote_view_item_button:
				submitVote();
				break;
		}
	}
}
