/*
 * Screen for composing a picture-and-text post, with tags and local drafts. onCreate builds the
 * tag row, then the photo grid (which loads a draft when a draft id arrives in the extras), the
 * service, the loading GIF and a HomeItem filled from stored profile values. publish checks the
 * text, login, mute flag and photos, then compresses and uploads the photos; the upload callback
 * builds the picture JSON and tag string for uploadPost, which submits the topic and on success
 * hands the HomeItem back as the result. Photos and tags from other screens return through
 * onActivityResult, and leaving with content offers to save a draft.
 */
package com.tortemex.hystyle.publish.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.handarticle.dialog.ExitActionListener;
import com.tortemex.hystyle.handarticle.dialog.ExitConfirmDialog;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.home.view.flowlayout.FlowLayout;
import com.tortemex.hystyle.home.view.flowlayout.TagAdapter;
import com.tortemex.hystyle.home.view.flowlayout.TagFlowLayout;
import com.tortemex.hystyle.publish.adapter.AlbumAdapter;
import com.tortemex.hystyle.publish.api.PublishApi;
import com.tortemex.hystyle.publish.listener.ResultListener;
import com.tortemex.hystyle.publish.model.Draft;
import com.tortemex.hystyle.publish.model.PublishResult.PublishResultObject;
import com.tortemex.hystyle.publish.model.PublishResult.PublishTopicId;
import com.tortemex.hystyle.publish.model.RecentlyTag;
import com.tortemex.hystyle.publish.model.defaultHint.DefaultHint;
import com.tortemex.hystyle.publish.model.defaultHint.DefaultHintObject;
import com.tortemex.hystyle.publish.upload.UploadTaskBuilder;
import com.tortemex.hystyle.publish.view.MyGridView;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.photopicker.activity.AlbumActivity;
import com.tortemex.photopicker.model.Photo;
import com.tortemex.photopicker.utils.CameraHelper;
import com.tortemex.photopicker.utils.PhotoCompressor;
import com.tortemex.photopicker.utils.StoragePaths;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PublishActivity extends BaseStyleActivity {
	/**
	 * Kept index-for-index with selectedPhotos. Both lists are created in initPicGrid, replaced by
	 * an album result and appended to by a camera result. This list is what gets compressed,
	 * uploaded and stored in drafts.
	 */
	ArrayList<String> selectedPhotoPaths;

	ArrayList<Photo> selectedPhotos;
	/**
	 * Renders tagNames; after any change to tagNames, notifyDataChanged must be called for the row
	 * to redraw.
	 */
	TagAdapter<String> tagAdapter;

	/**
	 * Created in initTagFlow, which onCreate runs before initPicGrid, because loadDraft adds draft
	 * tags to this list and refreshes tagAdapter.
	 */
	ArrayList<String> tagNames;

	@Bind(R.id.et_publish_content)
	EditText etContent;

	@Bind(R.id.sv_publish)
	ScrollView svContainer;

	/**
	 * Overlay shown over the form while loading or while the bottom panel is open; touches on it
	 * go to cover.
	 */
	@Bind(R.id.layout_cover)
	LinearLayout mLinearCover;
	@Bind(R.id.linear_loading_gif)
	LinearLayout mLinearLoadingGif;
	@Bind(R.id.text_loading_gif)
	TextView mTextLoadingGif;
	@Bind(R.id.gif_imageview)
	GifImageView mGifImageView;
	/**
	 * Built in initLoadingGif, started by showLoading and stopped by hideLoading.
	 */
	private GifDrawable loadingDrawable;

	/**
	 * Bottom panel holding the camera, album and cancel buttons; AlbumAdapter receives it together
	 * with the cover.
	 */
	@Bind(R.id.layout_publish_bottom)
	LinearLayout mPublishLayout;

	@Bind(R.id.mygridview_pics)
	MyGridView mgvSelectedPics;

	AlbumAdapter photoAdapter;

	@Bind(R.id.linear_add_tag)
	LinearLayout llAddTag;

	@Bind(R.id.tagFlowLayout_tags)
	TagFlowLayout mTagFlowLayout;
	/**
	 * Position of the last tapped tag; the delete view in the shared popup removes the tag at this
	 * index.
	 */
	private int selectedTagIndex;
	/**
	 * One popup is created on the first tag tap and reused for later taps.
	 */
	private PopupWindow tagPopup;

	@Bind(R.id.tv_top_publish_right)
	TextView tvPublish;
	@Bind(R.id.tv_publish_content_over)
	TextView tvContentOver;

	/**
	 * Set from the "draftId" extra, with -1 meaning none. isEditingDraft is true only when another
	 * value arrived, and it switches saveDraft from insert to update and makes a successful
	 * publish or an empty exit delete that draft.
	 */
	long draftId;
	boolean isEditingDraft;

	PublishApi publishService;
	/**
	 * Holds the text of the last default hint received from the server.
	 */
	String contentHint;

	/**
	 * Request code 2; the chosen tag comes back in onActivityResult, which adds it unless it is
	 * already in tagNames.
	 */
	@OnClick(R.id.linear_add_tag)
	public void addTag() {
		Intent intent = new Intent(PublishActivity.this, AddTagActivity.class);
		intent.putExtra("currentTagNum", tagNames.size());
		intent.putExtra("selectedTags", tagNames);
		startActivityForResult(intent, 2);
	}

	/**
	 * Closes the bottom panel: the cover is hidden first, then the panel slides out through
	 * translateQuickOut.
	 */
	@OnClick(R.id.tv_publish_cancel)
	public void publishCancel(View v) {
		if (mLinearCover.getVisibility() == View.VISIBLE) {
			mLinearCover.setVisibility(View.GONE);
		}
		if (mPublishLayout.getVisibility() == View.VISIBLE) {
			translateQuickOut(mPublishLayout);
		}
	}

	/**
	 * The helper is kept in a field so that onActivityResult can ask the same instance for the
	 * captured photo's path. If building the capture intent throws IOException, no camera starts
	 * and only the stack trace is printed.
	 */
	@OnClick(R.id.tv_publish_takephoto)
	public void publishTakePhoto(View v) {
		cameraHelper = new CameraHelper(this);
		try {
			startActivityForResult(cameraHelper.createCaptureIntent(),
					requestCodeCamera);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request code 1, with the current selection passed in and a cap of 9 photos; the same cap is
	 * given to AlbumAdapter.
	 */
	@OnClick(R.id.tv_publish_album)
	public void publishAlbum(View v) {
		Intent intent = new Intent(this, AlbumActivity.class);
		intent.putExtra("SeletedPhotos", selectedPhotos);
		intent.putExtra("MAX_COUNT", 9);
		startActivityForResult(intent, 1);
	}

	/**
	 * Any touch on the cover, including a move or release, closes the cover and the panel. The
	 * result of the activity's own onTouchEvent for the same event is returned as the listener's
	 * answer.
	 */
	@OnTouch(R.id.layout_cover)
	public boolean cover(View v, MotionEvent event) {
		Logger.log("hahaa", "点击了");
		if (mLinearCover.getVisibility() == View.VISIBLE) {
			mLinearCover.setVisibility(View.GONE);
		}
		if (mPublishLayout.getVisibility() == View.VISIBLE) {
			translateQuickOut(mPublishLayout);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Reads the draft row by id and restores its text, photos and tags. selectedPhotoPaths is
	 * replaced by the parsed list, while new Photo objects are appended to the existing
	 * selectedPhotos, so the lists from initPicGrid must already exist. For example, a pictures
	 * string of ["/a.jpg","/b.jpg"] yields two Photo entries with those paths.
	 */
	public void loadDraft(long id) {
		Draft draft = DataSupport.find(Draft.class, id);
		etContent.setText(draft.getContent());
		String pics = draft.getPicturesString();
		if (pics != null) {
			ArrayList<String> photoStrings = (ArrayList<String>) JSON
					.parseArray(pics, String.class);
			Log.i("haha", "取 pics = " + pics);
			selectedPhotoPaths = photoStrings;
			for (int i = 0; i < photoStrings.size(); i++) {
				Photo photo = new Photo();
				photo.setPath(photoStrings.get(i));
				selectedPhotos.add(photo);
				Log.i("hahaha", i + "zhang  tu url = " + photoStrings.get(i));
			}
		}
		// tags
		String tags = draft.getTagsString();
		Log.i("haha", "qu tags = " + tags);

		ArrayList<String> taglList = (ArrayList<String>) JSON.parseArray(tags,
				String.class);
		for (int i = 0; i < taglList.size(); i++) {

			tagNames.add(taglList.get(i));

		}
		if (tagNames.size() > 0) {
			llAddTag.setVisibility(View.GONE);
		}
		Log.i("haha", "tagAdapter.getcout = " + tagAdapter.getCount());
		tagAdapter.notifyDataChanged();
		if (mTagFlowLayout.getVisibility() == View.GONE) {
			mTagFlowLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Counts only drafts whose userid matches the stored uid. The result is 0 when no uid is
	 * stored, because the empty-string default skips the query.
	 */
	private int countDrafts() {
		int sum = 0;
		String uid = String.valueOf(PreferenceUtils.get(
				GlobalConfig.getContext(), "user", "uid", ""));
		if (!TextUtils.isEmpty(uid)) {
			sum = DataSupport.where("userid = ?", uid).find(Draft.class)
					.size();
		}
		return sum;
	}

	/**
	 * The check allows at most 30 drafts per user: with 30 or more already stored, nothing is
	 * saved and the screen stays open. Otherwise the draft is written and the activity finishes.
	 */
	public void saveDraft() {
		if (countDrafts() > 29) {
			ToastUtils.show(this, "草稿箱已满～清理后才可继续存储。");
		} else {
			Draft draft = new Draft();
			draft.setUserid(String.valueOf(PreferenceUtils.get(
					GlobalConfig.getContext(), "user", "uid", "")));
			String content = etContent.getText().toString();
			draft.setContent(content);
			// content2 is the text followed by one "[)#](" marker per photo path; for example,
			// "hi" with two photos becomes "hi[)#]([)#](".
			String contentWithPhotoMarks = content;
			for (int i = 0; i < selectedPhotoPaths.size(); i++) {
				contentWithPhotoMarks += "[)#](";
			}
			draft.setContent2(contentWithPhotoMarks);
			// The first photo's path becomes the cover; with no photos the cover is an empty
			// string and the pictures string is an empty JSON array.
			if (selectedPhotos != null && selectedPhotos.size() != 0) {
				draft.setCoverpic(selectedPhotos.get(0).getPath());
				draft.setPicturesString(JSON.toJSONString(selectedPhotoPaths));
				Log.i("haha", "cun pics = "
						+ JSON.toJSONString(selectedPhotoPaths));
			} else {
				draft.setCoverpic("");
				draft.setPicturesString(JSON.toJSONString(selectedPhotoPaths));
			}
			draft.setTagsString(JSON.toJSONString(tagNames));
			Log.i("haha", "cun tags = " + JSON.toJSONString(tagNames));
			long now = System.currentTimeMillis();
			draft.setUpdatetime(now);
			draft.setType(Draft.DRAFT_TYPE_PIC_TEXT);
			// A new draft gets a create time and is inserted; an edited draft keeps its row and is
			// updated by draftId.
			if (!isEditingDraft) {
				draft.setCreatetime(now);
				draft.save();
			} else {
				draft.update(draftId);
			}

			ToastUtils.show(this, "已保存到草稿箱");
			finish();
		}

	}

	/**
	 * Checks run in this order: empty text is replaced by a default sentence, more than 1000
	 * characters is rejected, a missing sid only logs, a nospeak value of "0" blocks posting, and
	 * an empty photo list asks for a picture. Title and short title are written into homeItem
	 * before the login check, so they change even when posting stops there.
	 */
	@OnClick(R.id.tv_top_publish_right)
	public void publish() {
		final String uid = (String) PreferenceUtils.get(this, "user", "uid", "");
		String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
		content = etContent.getText().toString();
		if (content == null || "".equals(content)) {
			content = "伦家只发图不说话~";
		}
		if (content.length() > 1000) {
			showToast("内容不能超过1000字");
		} else {
			// Short title is at most the first 20 characters: 35 characters give substring(0, 20),
			// 12 characters give the whole text.
			int len = 20;
			if (content.length() <= 20) {
				len = content.length();
			}
			homeItem.setTitle(content);
			homeItem.setTitle2(content.substring(0, len));
			if (sid == null || "".equals(sid)) {
				Logger.log("hahay", "用户文登录");
			} else {
				// 用户已登录
				if ("0".equals((String) PreferenceUtils.get(this, "user",
						"nospeak", ""))) {
					showToast("由于用户举报，你已被禁言。");
				} else {
					if (selectedPhotoPaths == null
							|| selectedPhotoPaths.size() == 0) {
						showToast("晒一张美图吧！");
					} else {
						Logger.log("hahay", "size = " + selectedPhotoPaths);
						// The button is disabled and the loading overlay shown before compressing;
						// every later exit path (no network, empty compression result, upload
						// callbacks) re-enables it and hides the overlay.
						tvPublish.setEnabled(false);
						showLoading();

						if (selectedPhotoPaths != null
								&& selectedPhotoPaths.size() != 0) {
							final ArrayList<Photo> photo = PhotoCompressor
									.compressPhotosWithLimit(
											selectedPhotoPaths, 100);
							if (photo != null && photo.size() > 0) {
								final String[] photoPaths = new String[photo
										.size()];
								for (int i = 0; i < photo.size(); i++) {
									photoPaths[i] = photo.get(i).getPath();
									Logger.log(
											"hahaha",
											"path " + i + "=" + photoPaths[i]
													+ ",w = "
													+ photo.get(i).getWidth()
													+ ",h = "
													+ photo.get(i).getHeight());
								}
								// With no network, the loading state is cleared after a one-second
								// delay instead of starting an upload.
								if (NetworkUtils.isNetworkAvailable(this)) {
									UploadTaskBuilder
											.getInstance()
											.setContext(PublishActivity.this)
											.createTask(photoPaths)
											.build()
											.setResultListener(
													new ResultListener() {
														// remoteUrls is keyed by photo index, so
														// remoteUrls.get(i) is the uploaded id for photo i
														// of the compressed list.
														@Override
														public void onPicturesLoaded(
																HashMap<Integer, String> remoteUrls) {
															Logger.log(
																	"hahaha",
																	remoteUrls
																			.toString());
															Logger.log("hahay",
																	"onUploadSuccess");
															Logger.log(
																	"hahaha",
																	"-----------onUpLoadSuccess     "
																			+ Thread.currentThread()
																					.getName());
															// 构建上传的图片json以及创建发帖时需要的pictureList
															String pictures = "[";
															String pic = "";
															for (int i = 0; i < photo
																	.size(); i++) {

																Photo p = photo
																		.get(i);
																Pictures pt = new Pictures();
																pt.setRid(remoteUrls
																		.get(i));
																pt.setW(String
																		.valueOf(p.getWidth()));
																pt.setH(String
																		.valueOf(p.getHeight()));
																String json = new com.google.gson.Gson()
																		.toJson(pt);
																pictures += json
																		+ ",";
																Logger.logMessage("-----------onUpload=success=toJson="
																		+ json);
															}
															pictures = pictures
																	.substring(
																			0,
																			pictures.length() - 1)
																	+ "]";
															Logger.logMessage("-----------onUpload=success=picturesJson="
																	+ pictures);
															// 构建发帖需要tags
															if (tagNames != null
																	&& tagNames.size() > 0) {
																for (int i = 0; i < tagNames
																		.size(); i++) {
																	pic += tagNames
																			.get(i)
																			+ ",";
																}
																pic = pic
																		.substring(
																				0,
																				pic.length() - 1);
															}
															for (int i = 0; i < photo
																	.size(); i++) {
																Photo p = photo
																		.get(i);
																Pictures pt = new Pictures();
																pt.setRid(remoteUrls
																		.get(i));
																pt.setW(String
																		.valueOf(p.getWidth()));
																pt.setH(String
																		.valueOf(p.getHeight()));
																pt.setUrl("file://"
																		+ p.getPath());
																pictureList
																		.add(pt);
															}
															homeItem.setPictures(pictureList);
															if (tagNames != null
																	&& tagNames
																			.size() > 0) {
																for (int i = 0; i < tagNames
																		.size(); i++) {
																	Tags t = new Tags();
																	t.setTagId("0");
																	t.setName(tagNames
																			.get(i));
																	tagList.add(t);
																}
															}
															homeItem.setTags(tagList);
															// One marker is appended per photo to the content
															// field, matching the draft's content2 format;
															// publish resets content from the text box on each
															// attempt, so markers do not build up across
															// retries.
															for (int i = 0; i < photo
																	.size(); i++) {
																content += "[)#](";
															}
															homeItem.setContent(content);
															uploadPost(uid,
																	content,
																	pictures,
																	pic);

														}

														@Override
														public void onTagsLoaded(
																ArrayList<String> tagIds) {
															Logger.log("hahaha",
																	tagIds.toString());
															Logger.log("hahay",
																	"onUploadSuccess");
															Logger.log(
																	"hahaha",
																	"-----------onUpLoadSuccess     "
																			+ Thread.currentThread()
																					.getName());
														}

														// This callback is handled as the upload failure
														// path. Its index is sent to uiHandler as "flag"
														// with what 0, so the view updates run on the
														// handler's thread.
														@Override
														public void onIndexSelected(
																int index) {
															Logger.logMessage(
																	"PublishActivity",
																	"onUploadFailure=");
															Logger.log("hahay",
																	"-----------onUpLoadFailure");
															Logger.log(
																	"hahaha",
																	"-----------onUpLoadFailure     "
																			+ Thread.currentThread()
																					.getName());
															Message message = uiHandler
																	.obtainMessage();
															Bundle bundle = new Bundle();
															bundle.putInt(
																	"flag",
																	index);
															message.setData(bundle);
															message.what = 0;
															uiHandler
																	.sendMessage(message);

														}
													});
									Logger.log("hahay", "-----------2");

								} else {
									new Handler().postDelayed(new Runnable() {

										@Override
										public void run() {
											hideLoading();
											tvPublish.setEnabled(true);
											showToast(getResources()
													.getString(
															R.string.without_network));
										}
									}, 1000);
								}

							} else {
								Logger.log("hahay", "photo.size == 0");
								hideLoading();
								tvPublish.setEnabled(true);
							}
						} else {
							Logger.log("hahay", "未选图片");
						}
					}
				}
			}
		}
	}

	/**
	 * Created while the activity is constructed, so messages are handled on that thread. Only what
	 * 0 is handled: it ends loading and shows a message. A flag of 2 while the network is up
	 * clears the stored user info and asks for a new login.
	 */
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					int flag = bundle.getInt("flag");
					Logger.log("hahaha",
							"-----------onUpLoadFailure handler     "
									+ Thread.currentThread().getName());
					if (tvPublish != null) {
						tvPublish.setEnabled(true);
					}
					hideLoading();
					if (!NetworkUtils.isNetworkAvailable(PublishActivity.this)) {
						showToast(getResources().getString(
								R.string.without_network));
					} else {
						if (flag == 2) {
							PreferenceUtils.clearUserInfo(PublishActivity.this);
							showToast("你已经退出登录，请重新登录。");
						} else {
							showToast(getResources().getString(
									R.string.publish_error));
						}
					}
				}
			}

		};
	};

	/**
	 * Submits the topic on the io scheduler and delivers results on the main thread. Every
	 * callback checks isActive before touching views.
	 */
	public void uploadPost(final String uid, String content, String pictures,
			String tags) {
		Logger.log("hahay", "-----content = " + content);
		Logger.log("hahay", "here");
		Logger.log("hahaha", "发布的图片 pictures = " + pictures);

		publishService
				.submitTopic(uid, "", content, pictures, tags, "1")
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.unsubscribeOn(rx.schedulers.Schedulers.io())
				.subscribe(new rx.Observer<PublishResultObject>() {
					@Override
					public void onCompleted() {
						if (isActive) {
							hideLoading();
							tvPublish.setEnabled(true);
						}
					}

					@Override
					public void onError(Throwable e) {
						if (isActive) {
							Logger.logMessage("PublishActivity", "onError="
									+ e);
							recordPublishStats(false);
							// pictureList and tagList are cleared on each failure because the
							// upload callback appends to them, and a retry would otherwise
							// duplicate entries.
							pictureList.clear();
							tagList.clear();
							tvPublish.setEnabled(true);
							hideLoading();
							if (!NetworkUtils
									.isNetworkAvailable(PublishActivity.this)) {
								showToast(getResources().getString(
										R.string.without_network));
							} else {
								showToast(getResources().getString(
										R.string.publish_error));
							}

						}
					}

					@Override
					public void onNext(PublishResultObject publishResult) {
						if (isActive) {
							// Publish time is stored in seconds, the same unit onCreate uses.
							homeItem.setPublishtime(System.currentTimeMillis() / 1000);
							hideLoading();
							tvPublish.setEnabled(true);
							int code = publishResult.getC();
							Logger.logMessage("PublishActivity", "onNext="
									+ "code=" + code);

							// Code 0 is success: recent tags are saved, the server's topic id is
							// set when present, the item with its pictures and tags is returned as
							// RESULT_OK, and an edited draft is deleted.
							if (code == 0) {
								showToast("发布成功√");
								recordPublishStats(true);
								// save recenly tags
								for (int i = 0; i < tagNames.size(); i++) {
									saveRecentTag(tagNames.get(i));

								}
								PublishTopicId publishTopicId = publishResult
										.getD();
								if (publishTopicId != null) {
									homeItem.setTid(publishTopicId.getTopicid());
								}
								Intent i = new Intent();
								Bundle bd = new Bundle();
								bd.putParcelable("temp", homeItem);
								bd.putParcelableArrayList("tempPicture",
										pictureList);
								bd.putParcelableArrayList("tempTags", tagList);
								i.putExtras(bd);
								PublishActivity.this.setResult(Activity.RESULT_OK,
										i);
								finish();
								if (isEditingDraft) {
									DataSupport.delete(Draft.class, draftId);
								}
							} else if (code == 2001) {
								pictureList.clear();
								tagList.clear();
								attachContext(PublishActivity.this);
								recordPublishStats(false);
							} else {
								pictureList.clear();
								tagList.clear();
								recordPublishStats(false);
								if (!NetworkUtils
										.isNetworkAvailable(PublishActivity.this)) {
									showToast(getResources().getString(
											R.string.without_network));
								} else {
									showToast(getResources().getString(
											R.string.publish_error));
								}
							}
						}

					}

				});

	}

	/**
	 * Filled by the upload callback and returned with the result on success; cleared by each
	 * failure path.
	 */
	private ArrayList<Pictures> pictureList = new ArrayList<Pictures>();
	private ArrayList<Tags> tagList = new ArrayList<Tags>();
	/**
	 * Local copy of the new post; profile fields are filled in onCreate and the content fields
	 * during publish.
	 */
	private HomeItem homeItem = new HomeItem();

	/**
	 * Order matters: initTagFlow must come before initPicGrid, because a draft load fills
	 * tagNames, and publishService must exist before loadDefaultHint uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("hahaha",
				"-----------onCreate " + Thread.currentThread().getName());
		setHomeAsUpEnabled(true);
		setActionBarTitle("图文发布");
		initTagFlow();
		initPicGrid();
		publishService = ApiClient.createTimedService(PublishApi.class, 60);
		loadDefaultHint();
		initLoadingGif();
		// 添加文本的限定
		addContentWatcher();

		homeItem.setCity(String.valueOf(PreferenceUtils.get(
				GlobalConfig.getContext(), "user", "city", "")));
		homeItem.setPublishtime(System.currentTimeMillis() / 1000);
		homeItem.setIsPraise("0");
		homeItem.setPraiseCount("0");
		homeItem.setCommentCount("0");
		homeItem.setNick(String.valueOf(PreferenceUtils.get(
				GlobalConfig.getContext(), "user", "nick", "")));
		homeItem.setSex(String.valueOf(PreferenceUtils.get(
				GlobalConfig.getContext(), "user", "sex", "")));
		homeItem.setHead(String.valueOf(PreferenceUtils.get(
				GlobalConfig.getContext(), "user", "head", "")));
		homeItem.setLevel(String.valueOf(PreferenceUtils.get(
				GlobalConfig.getContext(), "user", "level", "")));
		homeItem.setUserId(String.valueOf(PreferenceUtils.get(
				GlobalConfig.getContext(), "user", "id", "")));
		homeItem.setCategory("广场");
		homeItem.setExtCategory("广场");
		homeItem.setUiType(HomeItem.TYPE_SQUARE_TOPIC_UI);
		// Deleting the condensed-photo directory is posted to this thread's queue, so it runs
		// after onCreate returns.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				StoragePaths.deleteRecursively(StoragePaths.condensedDir);
			}
		});
	}

	/**
	 * Shows how far the text is over the limit as the user types; for example, 1005 characters
	 * show an overshoot of 5, while 1000 or fewer hide the notice.
	 */
	public void addContentWatcher() {
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int contentLen = s.length();
				int overLen = s.length() - 1000;
				if (contentLen > 1000) {
					tvContentOver.setVisibility(View.VISIBLE);
					tvContentOver.setText("-已超出" + overLen + "字");
				} else {
					tvContentOver.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});
	}

	/**
	 * The cover is shown but disabled, so the form underneath stays blocked while the GIF plays.
	 */
	private void showLoading() {
		mLinearCover.setVisibility(View.VISIBLE);
		mLinearCover.setEnabled(false);
		mLinearLoadingGif.setVisibility(View.VISIBLE);
		loadingDrawable.start();
	}

	/**
	 * Views are checked for null because this is called from asynchronous callbacks and the
	 * delayed runnable.
	 */
	private void hideLoading() {
		if (mLinearCover != null) {
			mLinearCover.setVisibility(View.GONE);
			mLinearCover.setEnabled(true);
		}
		if (mLinearLoadingGif != null) {
			mLinearLoadingGif.setVisibility(View.GONE);
		}

		loadingDrawable.stop();
	}

	/**
	 * The GIF is stopped right after loading so it animates only between showLoading and
	 * hideLoading. On IOException the drawable is not set.
	 */
	public void initLoadingGif() {
		mTextLoadingGif.setText("努力发布中···");
		try {
			loadingDrawable = new GifDrawable(getResources(),
					R.drawable.loading_more);
			mGifImageView.setImageDrawable(loadingDrawable);
			loadingDrawable.stop();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists are created only when either is missing. The adapter receives these list objects and
	 * the cover and panel views, with a cap of 9. Its add button opens the album exactly like
	 * publishAlbum.
	 */
	public void initPicGrid() {
		Intent intent = getIntent();
		if (selectedPhotos == null || selectedPhotoPaths == null) {
			selectedPhotos = new ArrayList<Photo>();
			selectedPhotoPaths = new ArrayList<String>();
		}

		if (intent != null) {

			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				draftId = bundle.getLong("draftId", -1);
				Log.i("hahaha", "draftid = " + draftId);
				if (draftId != -1) {
					loadDraft(draftId);
					isEditingDraft = true;
				}
			}
		}

		tvPublish.setVisibility(View.VISIBLE);
		tvPublish.setEnabled(true);

		photoAdapter = new AlbumAdapter(this, selectedPhotos,
				selectedPhotoPaths, mLinearCover, mPublishLayout, 9);
		photoAdapter.setOnAddClickListener(new AlbumAdapter.OnAddClickListener() {

			@Override
			public void onAddClick() {
				Intent intent = new Intent(PublishActivity.this,
						AlbumActivity.class);
				intent.putExtra("SeletedPhotos", selectedPhotos);
				intent.putExtra("MAX_COUNT", 9);
				startActivityForResult(intent, 1);
			}
		});

		mgvSelectedPics.setAdapter(photoAdapter);

	}

	/**
	 * Tag views are inflated per position. A tap highlights the tag and shows the delete popup
	 * centred above it; dismissing the popup restores the black text.
	 */
	public void initTagFlow() {
		tagNames = new ArrayList<String>();
		tagAdapter = new TagAdapter<String>(tagNames) {

			@Override
			public View getView(FlowLayout parent, final int position,
					String object) {
				LinearLayout recommendTagLayout = (LinearLayout) LayoutInflater
						.from(PublishActivity.this).inflate(
								R.layout.item_hot_tag, mTagFlowLayout, false);
				final TextView tagText = (TextView) recommendTagLayout
						.findViewById(R.id.tv_hot_tag);
				TextView tagAdd = (TextView) recommendTagLayout
						.findViewById(R.id.tv_add_tag);
				tagText.setText(object);
				tagText.setOnClickListener(new View.OnClickListener() {

					@TargetApi(Build.VERSION_CODES.KITKAT)
					@Override
					public void onClick(View v) {
						selectedTagIndex = position;
						tagText.setTextColor(getResources().getColor(
								R.color.tag_click));
						View view = getLayoutInflater().inflate(
								R.layout.layout_delete_tag, null);
						if (tagPopup == null) {
							tagPopup = new PopupWindow(view,
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT, true);
							tagPopup.setTouchable(true);
							tagPopup.setOutsideTouchable(true);
							tagPopup.setBackgroundDrawable(new BitmapDrawable(
									getResources(), (Bitmap) null));
						}
						int[] tvLoc = new int[2];
						v.getLocationOnScreen(tvLoc);
						int popupHeight = DisplayUtils
								.getViewHeight(tagPopup.getContentView());
						int popupWidth = DisplayUtils.getViewWidth(tagPopup
								.getContentView());
						// x = tagLeft + (tagWidth - popupWidth) / 2 and y = tagTop - popupHeight -
						// 10. For example, a tag at x 100, 80 wide, with a popup 40 wide gives x
						// 120.
						tagPopup.showAtLocation(v, Gravity.NO_GRAVITY,
								tvLoc[0] + (v.getWidth() - popupWidth) / 2,
								tvLoc[1] - popupHeight - 10);
						tagPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								tagText.setTextColor(getResources().getColor(
										R.color.black));

							}
						});
						// Removes the tag at selectedTagIndex, redraws the row, restores the
						// add-tag row when no tags remain and closes the popup.
						view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								tagNames.remove(selectedTagIndex);
								tagAdapter.notifyDataChanged();
								if (tagNames.size() == 0) {
									llAddTag.setVisibility(View.VISIBLE);
								}
								tagPopup.dismiss();

							}
						});
					}
				});

				// The add indicator appears only on the last tag while fewer than 3 exist: with 2
				// tags it shows on position 1, with 3 it shows nowhere.
				if (tagNames.size() < 3 && position == tagNames.size() - 1) {
					tagAdd.setVisibility(View.VISIBLE);
				} else {
					tagAdd.setVisibility(View.GONE);
				}

				return recommendTagLayout;
			}
		};
		mTagFlowLayout.setAdapter(tagAdapter);
		// Tapping empty space in the flow layout opens the tag screen exactly like addTag.
		mTagFlowLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PublishActivity.this,
						AddTagActivity.class);
				intent.putExtra("currentTagNum", tagNames.size());
				intent.putExtra("selectedTags", tagNames);
				startActivityForResult(intent, 2);

			}
		});
	}

	/**
	 * Fetches the default hint for this device and unwraps its d field. On error it calls itself
	 * again while the activity is active; on success it sets the text box hint with a length-range
	 * suffix and keeps the raw text.
	 */
	public void loadDefaultHint() {
		String deviceId = DeviceUtils.getDeviceId(this);
		publishService
				.getDefaultHints(1, deviceId)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.flatMap(new rx.functions.Func1<DefaultHintObject, rx.Observable<DefaultHint>>() {
					@Override
					public rx.Observable<DefaultHint> call(
							DefaultHintObject hintObject) {
						return rx.Observable.just(hintObject.getD());
					}
				})
				.subscribe(new rx.Observer<DefaultHint>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (isActive) {
							Logger.log("hahaha", e.getMessage());
							e.getStackTrace();
							loadDefaultHint();
						}
					}

					@Override
					public void onNext(DefaultHint defaultHint) {
						if (isActive && defaultHint != null
								&& defaultHint.getContent() != null) {
							etContent.setHint(defaultHint.getContent()
									+ " (1-1000个字)");
							contentHint = defaultHint.getContent();
						}
					}
				});

	}

	/**
	 * Returns every stored recent tag in the order the database query returns the rows.
	 */
	private ArrayList<String> loadRecentTags() {
		ArrayList<RecentlyTag> recentlyTagList = (ArrayList<RecentlyTag>) DataSupport
				.findAll(RecentlyTag.class);
		ArrayList<String> recentlyTags = new ArrayList<String>();
		for (int i = 0; i < recentlyTagList.size(); i++) {
			recentlyTags.add(recentlyTagList.get(i).getRecentlyTag());
		}
		return recentlyTags;
	}

	/**
	 * Moves the tag to the front and keeps at most 8. For example, stored [a,b,c] with b gives
	 * [b,a,c]; a new tag with 8 already stored keeps it plus the first 7. The table is emptied and
	 * rewritten so the stored order matches the list.
	 */
	private void saveRecentTag(String tag) {

		ArrayList<String> recentlyTags = loadRecentTags();
		if (recentlyTags.contains(tag)) {
			recentlyTags.remove(tag);
		}
		recentlyTags.add(0, tag);
		ArrayList<RecentlyTag> recentlyTagList = new ArrayList<RecentlyTag>();
		for (int i = 0; i < recentlyTags.size() && i < 8; i++) {
			RecentlyTag recentlyTag = new RecentlyTag();
			recentlyTag.setRecentlyTag(recentlyTags.get(i));
			recentlyTagList.add(recentlyTag);
		}

		clearRecentTags();
		Logger.log("hahay", "recentlyTagList.size = " + recentlyTagList.size());
		saveRecentTags(recentlyTagList);

	}

	private void saveRecentTags(ArrayList<RecentlyTag> recentlyTagList) {
		DataSupport.saveAll(recentlyTagList);
	}

	private void clearRecentTags() {
		DataSupport.deleteAll(RecentlyTag.class);
	}

	CameraHelper cameraHelper;
	/**
	 * Camera requests use 3, alongside 1 for the album and 2 for tags.
	 */
	private static int requestCodeCamera = 3;

	/**
	 * Code 1 replaces both photo lists with the album's result and hands the new lists to the
	 * adapter, which still held the old ones. Code 2 adds a new tag, and code 3 appends the camera
	 * photo, using its path's hash as id. Whatever the result, the cover and bottom panel are
	 * hidden at the end.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			if (data != null) {
				selectedPhotos = (ArrayList<Photo>) data
						.getSerializableExtra("SELECTED_PHOTOS");
				selectedPhotoPaths = data
						.getStringArrayListExtra("SELECTED_PHOTOS_STRING");
				photoAdapter.setPhotosAndPaths(selectedPhotos,
						selectedPhotoPaths);

				photoAdapter.notifyDataSetChanged();

			}

		}
		if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			if (data != null) {
				String tag = data.getStringExtra("tag");
				if (!tagNames.contains(tag)) {
					tagNames.add(tag);
					if (tagNames.size() > 0) {
						llAddTag.setVisibility(View.GONE);
					}
					tagAdapter.notifyDataChanged();
					if (mTagFlowLayout.getVisibility() == View.GONE) {
						mTagFlowLayout.setVisibility(View.VISIBLE);
					}
				}
			}

		}
		if (resultCode == Activity.RESULT_OK && requestCode == requestCodeCamera) {
			showToast("hahaha");
			if (cameraHelper != null) {
				cameraHelper.scanCurrentPhoto();
				String picPath = cameraHelper.getCurrentPhotoPath();
				Photo photo = new Photo(picPath.hashCode(), picPath);
				if (selectedPhotoPaths != null && selectedPhotos != null
						&& photoAdapter != null) {
					selectedPhotoPaths.add(picPath);
					selectedPhotos.add(photo);
					photoAdapter.notifyDataSetChanged();
				}
			}
		}
		if (mLinearCover.getVisibility() == View.VISIBLE) {
			mLinearCover.setVisibility(View.GONE);
		}
		if (mPublishLayout.getVisibility() == View.VISIBLE) {
			mPublishLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_publish;
	}

	/**
	 * Shared between publish and the upload callback, which appends photo markers; the exit
	 * handlers also overwrite it with the current text.
	 */
	String content;

	/**
	 * Reports a "publish_pic" action with id "yes" on success and "no" on failure.
	 */
	private void recordPublishStats(boolean isSuccess) {
		ActionRecord action = new ActionRecord();
		action.setType("publish_pic");
		action.setActionId(isSuccess ? "yes" : "no");
		CommonInfo info = new CommonInfo();
		info.setApp(ApiAddresses.appName);
		info.fromRecord(GlobalConfig.getContext(), action);
		StatsReporter.report(GlobalConfig.getContext(), info);
	}

	/**
	 * The up button follows the same exit rules as onBackPressed. With photos or text, a dialog
	 * offers to save a draft (index 0) or leave (index 1). With neither, an edited draft is
	 * deleted and the screen closes.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			content = etContent.getText().toString();
			if ((selectedPhotoPaths != null && selectedPhotoPaths.size() > 0)
					|| (content != null && !"".equals(content))) {
				ExitConfirmDialog dialog = new ExitConfirmDialog();
				Bundle base = new Bundle();
				base.putBoolean(ExitConfirmDialog.SHOW_KEY, false);
				dialog.setArguments(base);
				dialog.show(getSupportFragmentManager(), "exitDialog");
				dialog.setListener(new ExitActionListener() {

					@Override
					public void onAction(int index) {
						switch (index) {

						case 0:
							saveDraft();
							break;
						case 1:
							finish();
							break;
						default:
							break;
						}
						return;
					}

				});
			} else {
				if (isEditingDraft) {
					DataSupport.delete(Draft.class, draftId);
				}
				finish();

			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Does not call super: the screen closes only through finish, either after the dialog's choice
	 * or directly when there is nothing to keep.
	 */
	@Override
	public void onBackPressed() {
		content = etContent.getText().toString();
		if ((selectedPhotoPaths != null && selectedPhotoPaths.size() > 0)
				|| (content != null && !"".equals(content))) {
			ExitConfirmDialog dialog = new ExitConfirmDialog();
			Bundle base = new Bundle();
			base.putBoolean(ExitConfirmDialog.SHOW_KEY, false);
			dialog.setArguments(base);
			dialog.show(getSupportFragmentManager(), "exitDialog");
			dialog.setListener(new ExitActionListener() {

				@Override
				public void onAction(int index) {
					switch (index) {

					case 0:
						saveDraft();
						break;
					case 1:
						finish();
						break;
					default:
						break;
					}
					return;
				}

			});
		} else {
			if (isEditingDraft) {
				DataSupport.delete(Draft.class, draftId);
			}
			finish();
		}
	};
}
