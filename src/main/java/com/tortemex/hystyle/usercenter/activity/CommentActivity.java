/*
 * Lets the user post either a profile message (flag "message" or "wordsReply") or a topic comment
 * (flag "comment"). onCreate reads the target ids and the flag from the intent, sets the title and
 * hint for that flag, and installs a watcher that toggles the hint. rightSubmit checks the
 * network, then non-empty text, then a stored session id, and dispatches to submitWords or
 * submitComment, or opens login. Each submit disables the button, shows the loading overlay and
 * subscribes on the io scheduler with callbacks on the main thread. onDestroy cancels the pending
 * request.
 */
package com.tortemex.hystyle.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.detail.api.DetailService;
import com.tortemex.hystyle.detail.model.commentadd.CommentAddData;
import com.tortemex.hystyle.detail.model.commentadd.CommentAddObject;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.usercenter.api.UserCenterApi;
import com.tortemex.hystyle.usercenter.model.words.WordsObject;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;

import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class CommentActivity extends BaseStyleActivity {

	@Bind(R.id.edit_comment_content)
	EditText mCommentContent;

	@Bind(R.id.text_comment_hint)
	TextView mTextCommentHint;

	@Bind(R.id.linear_login_loading_container)
	LinearLayout mLinearLoginLoadingContainer;

	@Bind(R.id.image_login_loading)
	ImageView mImageLoginLoading;

	private AnimationDrawable loadingAnimation;
	
	/**
	 * Application context from GlobalConfig, set in onCreate and used for preferences and the
	 * device id.
	 */
	private Context context;
	private String replyNick;// 被回复人的昵称
	private String replyUid;// 被回复人的uid
	private String uid;
	private String recId;// 被回复的comment id
	private String topicId;// 评论的话题id
	private String commentText;// 评论的内容
	/**
	 * Selects the mode for title, hint, API and submit dispatch. With any other value, a non-empty
	 * submission with a session id does nothing.
	 */
	private String flag;
	private UserCenterApi userCenterApi;
	private DetailService detailApi;
	/**
	 * Latest request, kept so that onDestroy can cancel it.
	 */
	private Subscription subscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHomeAsUpEnabled(true);
		setRightSubmitVisible(true);

		if (context == null) {
			context = GlobalConfig.getContext();
		}

		Bundle args = getIntent().getExtras();
		if (args != null) {
			uid = args.getString("uid");
			recId = args.getString("recid");
			replyUid = args.getString("reuid");
			replyNick = args.getString("renick");
			topicId = args.getString("topicId");
			flag = args.getString("flag");
			// Only the service for this mode is created here. The submit methods create theirs
			// again lazily if it is still null.
			if ("message".equals(flag) || "wordsReply".equals(flag)) {
				setActionBarTitle("发表留言");
				mTextCommentHint.setText("请输入留言内容(1~300字)");
				mCommentContent.setMaxLines(300);
				if (userCenterApi == null) {
					userCenterApi = ApiClient.createService(UserCenterApi.class);
				}
			} else if ("comment".equals(flag)) {
				setActionBarTitle("发表评论");
				mTextCommentHint.setText("请输入评论内容(1~220字)");
				mCommentContent.setMaxLines(220);
				if (detailApi == null) {
					detailApi = ApiClient.createService(DetailService.class);
				}
			}
		}

		mCommentContent.findFocus();
		mCommentContent.requestFocus();//让EditText获得焦点

		// The footer drawable must be an AnimationDrawable or this cast fails. showLoading and
		// hideLoading start and stop it.
		loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.ptrclass_loadmore_footer);
		mImageLoginLoading.setImageDrawable(loadingAnimation);

		mCommentContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// The hint hides as soon as any edit begins, and afterTextChanged shows it again
				// only when the field is empty. For example, deleting the last character brings it
				// back.
				mTextCommentHint.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				int length = s.toString().length();
				if(length == 0){
					mTextCommentHint.setVisibility(View.VISIBLE);
				}else {
					mTextCommentHint.setVisibility(View.GONE);
				}


			}
		});

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_comment;
	}

	@Override
	public void rightSubmit(View v) {
		super.rightSubmit(v);

		String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));

		commentText = mCommentContent.getText().toString().trim();

		// The text was trimmed above, so whitespace-only input counts as empty and gets the
		// per-mode toast instead of being posted.
		boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
		if (!isNetworkAvailable) {
			showToast("没有查到你的网络，请开启网络吧");
			return;
		}

		if( StringUtils.isNotEmpty(commentText) ){
			if (!TextUtils.isEmpty(sid)) {
				if ("message".equals(flag) || "wordsReply".equals(flag)) {
					submitWords();
				} else if ("comment".equals(flag)) {
					submitComment();
				}
			} else {
				// Login is opened with 300 as both the "flag" extra and the request code. The
				// typed text stays in the field.
				Bundle bun = new Bundle();
				bun.putInt("flag", 300);
				openActivityForResult(LoginActivity.class, bun, 300);
			}
		} else if ("message".equals(flag) || "wordsReply".equals(flag)) {
			showToast("请输入留言内容");
		} else if ("comment".equals(flag)) {
			showToast("请输入评论内容");
		}
	}

	/**
	 * Starting only when the animation is not running, and stopping only when it is, keeps
	 * repeated show or hide calls from restarting it.
	 */
	private void showLoading() {
		mLinearLoginLoadingContainer.setVisibility(View.VISIBLE);
		if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }

	}

	private void hideLoading() {
		mLinearLoginLoadingContainer.setVisibility(View.GONE);
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
	}

	/**
	 * Posts a profile message to the user in uid. The filter drops any response whose c code is
	 * not "0". A rejected post therefore reaches onCompleted with posted still false, is reported
	 * as a failure, and leaves the screen open.
	 */
	private void submitWords() {
		setRightSubmitEnabled(false);
		showLoading();

		if (userCenterApi == null) {
			userCenterApi = ApiClient.createService(UserCenterApi.class);
		}

		String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
		String deviceId = DeviceUtils.getDeviceId(context);
		subscription = userCenterApi.addWords(sid, commentText, uid, deviceId)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.filter(new Func1<WordsObject, Boolean>() {
					@Override
					public Boolean call(WordsObject wordsObject) {
						return (wordsObject.getC().equals("0")) ;
					}
				})
				.subscribe(new Observer<WordsObject>() {
					// Set by onNext. It tells an accepted post apart from a stream that completed
					// empty after filtering.
					private boolean posted;

					@Override
					public void onCompleted() {
						// Skips all UI work when the activity's isAttached flag is false.
						if (!isAttached)
							return;
						setRightSubmitEnabled(true);
						hideLoading();
						if (!posted) {
							reportLeaveMessageAction(false);
							return;
						}

						if ("message".equals(flag) || "wordsReply".equals(flag)) {
							reportLeaveMessageAction(true);
							showToast("留言成功√");
						} else if ("comment".equals(flag)) {
							showToast("评论成功√");
						}

						finish();
					}

					@Override
					public void onError(Throwable e) {
						if (!isAttached)
							return;
						setRightSubmitEnabled(true);
						hideLoading();
						reportLeaveMessageAction(false);
					}

					// onNext marks the post as accepted and hides the keyboard; the success toast
					// and finish happen in onCompleted.
					@Override
					public void onNext(WordsObject wordsObject) {
						posted = true;
						hideSoftKeyboard(wordsObject);
					}

					// Dismisses the keyboard using the window token of the view that currently has
					// focus.
					public void hideSoftKeyboard(WordsObject wordsObject) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
	}

	/**
	 * Posts a comment on topicId, optionally as a reply to recId and replyUid. Missing reply
	 * fields become empty strings, so they go out as empty query values and come back to the
	 * caller as empty strings.
	 */
	private void submitComment() {

		setRightSubmitEnabled(false);
		showLoading();

		if(detailApi == null){
			detailApi = ApiClient.createService(DetailService.class);
		}

		if( StringUtils.isEmpty(recId) ){
			recId = "";
		}

		if( StringUtils.isEmpty(replyUid) ){
			replyUid = "";
		}

		if( StringUtils.isEmpty(replyNick) ){
			replyNick = "";
		}

		String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
		subscription = detailApi.addComment(sid, commentText, topicId, recId, replyUid, "0")
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.filter(new Func1<CommentAddObject, Boolean>() {
					@Override
					public Boolean call(CommentAddObject commentAddObject) {
						// Code "5100" shows a toast asking the user to take a break and come back.
						// Code "5101" shows a toast saying the topic no longer exists. Only code
						// "0", after trimming, passes on to flatMap.
						if (CommentActivity.this.isAttached) {
							String c = commentAddObject.getC();
							if ("5100".equals(c)) {
								showToast("休息一会再来吧!");
							} else if ("5101".equals(c)) {
								showToast("该话题已不存在!");
							}
						}
						return "0".equals(commentAddObject.getC().toString().trim());
					}
				})
				.flatMap(new Func1<CommentAddObject, Observable<CommentAddData>>() {
					@Override
					public Observable<CommentAddData> call(CommentAddObject object) {
						return Observable.just(object.getD());
					}
				})
				.subscribe(new Observer<CommentAddData>() {
					// When the filter drops a response, only this callback runs, so the button is
					// re-enabled and the screen stays open.
					@Override
					public void onCompleted() {
						if (!isAttached)
							return;
						setRightSubmitEnabled(true);
						hideLoading();
					}

					@Override
					public void onError(Throwable e) {
						if (!isAttached)
							return;
						setRightSubmitEnabled(true);
						hideLoading();
						showToast("没有成功，再试一次吧！");
					}

					@Override
					public void onNext(CommentAddData commentAddData) {
						handleResult(commentAddData);
					}

					// Returns the posted text, the new cid and the reply fields to the caller
					// through RESULT_OK, then finishes. A null payload leaves the screen open with
					// the overlay hidden by onCompleted.
					public void handleResult(CommentAddData result) {
						if (!CommentActivity.this.isAttached || result == null)
							return;

						// cid 评论成功后服务器返回的comment id
						String cid = result.getCid();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("commentContent", commentText);
						bundle.putString("cid", cid);
						bundle.putString("recid", recId);
						bundle.putString("reuid", replyUid);
						bundle.putString("renick", replyNick);
						intent.putExtras(bundle);

						setResult(RESULT_OK, intent);
						showToast("评论成功√");

						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						finish();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unsubscribing drops the pending callbacks so they do not run after the activity is
		// destroyed.
		if( subscription != null && !subscription.isUnsubscribed() ){
			subscription.unsubscribe();
		}
	}

	//留言上报：
	private void reportLeaveMessageAction(boolean isLeaveMsgSuccess){
		// Sends a "list_leavemessage" stats event with action id "yes" or "no". submitWords
		// reports "yes" after an accepted post, and "no" on an error or a filtered-out response.
		ActionRecord actionRecord = new ActionRecord();
		actionRecord.setType("list_leavemessage");
		actionRecord.setActionId(isLeaveMsgSuccess? "yes" : "no");
		CommonInfo commonInfo = new CommonInfo();
		commonInfo.setApp(ApiAddresses.appName);
		commonInfo.fromRecord(GlobalConfig.getContext(), actionRecord);

		StatsReporter.report(GlobalConfig.getContext(), commonInfo);
	}

}
