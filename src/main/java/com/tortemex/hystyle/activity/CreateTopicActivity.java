/*
 * Runs the screen for composing a topic from a title, body text, tags picked in TagActivity and up
 * to nine photos from PhotoPickerIntent. onCreate prepares the loading gif and both lists,
 * restores a draft from the "user" preferences, then builds photoAdapter over selectedPhotos;
 * onActivityResult swaps in new selections and refreshes the grid or tag labels. The top-right
 * button checks tags, title and photos, shows the loading cover and passes the photo paths to
 * ImageUploader, or posts NoNetworkRunnable when offline. Title and content are saved as a draft
 * on stop and back; tags are saved when TagActivity returns them.
 */
package com.tortemex.hystyle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.common.simplephotopicker.model.PhotoItem;
import com.tortemex.common.simplephotopicker.adapter.PhotoGridAdapter;
import com.tortemex.common.simplephotopicker.utils.PhotoItemUtils;
import com.tortemex.common.simplephotopicker.utils.PhotoPickerIntent;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;
import com.tortemex.hystyle.model.PublishTag;
import com.tortemex.hystyle.tracking.ImageUploader;
import com.tortemex.hystyle.view.MyGridView;
import com.tortemex.videoplayer.util.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CreateTopicActivity extends BaseActivity {

	/**
	 * Holds the activity itself; used as the Context for preferences, the network check and
	 * ImageUploader.
	 */
	public Context context2 = this;
	String topicTitle;
	String topicContent;
	/**
	 * Currently chosen tags: sent to TagActivity as the preselection, refilled from the stored
	 * draft or from TagActivity's result, and checked for emptiness before publishing.
	 */
	ArrayList<PublishTag> selectedTags;

	@Override
	public int getLayoutId() {
		return R.layout.activity_create_topic;
	}

	

	@Bind(R.id.linear_create_topic_tag)
	LinearLayout mLinearCreateTopTag;
	@Bind(R.id.text_create_topic_tag1)
	TextView mTextCreateTopTag1;
	@Bind(R.id.text_create_topic_tag2)
	TextView mTextCreateTopTag2;
	@Bind(R.id.text_create_topic_tag3)
	TextView mTextCreateTopTag3;
	@Bind(R.id.linear_create_topic_select_tag)
	LinearLayout mLinearCreateTopSelectTag;
	@Bind(R.id.text_creat_topic_select_tag)
	TextView mTextCreatTopicSelectTag;
	@Bind(R.id.mygridview_selected_pic)
	MyGridView mgv_selectedPic;
	@Bind(R.id.tv_selected_num)
	TextView tvSelectedNum;
	@Bind(R.id.edit_create_topic_title)
	EditText mEditTopicTitle;
	@Bind(R.id.edit_create_topic_content)
	EditText mEditTopicContent;
	@Bind(R.id.layout_cover)
	LinearLayout mLinearCover;
	@Bind(R.id.gif_imageview)
	GifImageView mGifImageView;

	@Bind(R.id.linear_loading_gif)
	LinearLayout mLinearLoadingGif;
	@Bind(R.id.text_loading_gif)
	TextView mTextLoadingGif;
	private GifDrawable loadingDrawable;
	@Bind(R.id.imageButton_top_right)
	ImageButton mImageButtonRight;

	/**
	 * Set true when tags are restored or returned and false when the tag row is hidden;
	 * clickTopRight only logs it and validates against selectedTags instead.
	 */
	private boolean tagSelected = false;

	/**
	 * Backs photoAdapter; onActivityResult replaces the whole list rather than changing it, so
	 * each new list has to be handed to photoAdapter.setPhotos.
	 */
	ArrayList<PhotoItem> selectedPhotos;
	PhotoGridAdapter photoAdapter;

	@OnClick(R.id.linear_create_topic_select_tag)
	public void selectTag(View view) {

		Bundle bundle = new Bundle();

		bundle.putParcelableArrayList("selectedTag", selectedTags);
		// Request code 107 pairs with result code 106 in onActivityResult, which reads the chosen
		// tags back under the same "selectedTag" key.
		openActivityForResult(TagActivity.class, bundle, 107);
	}

	@OnClick(R.id.iamge_create_topic_select_photo)
	public void selectPhoto(View view) {
		PhotoPickerIntent intent = new PhotoPickerIntent(this);
		// The cap of nine matches the 9 minus count remainder shown by updateSelectedCount;
		// passing selectedPhotos lets the picker open with the current selection.
		intent.setMaxCount(9);
		intent.setSelectedPhotos(selectedPhotos);

		// Request code 1 selects the branch in onActivityResult that reads SELECTED_PHOTOS from
		// the "bundle" extra.
		startActivityForResult(intent, 1);
	}

	@Override
	public void clickTopRight(View view) {
		super.clickTopRight(view);

		topicTitle = mEditTopicTitle.getText().toString();
		topicContent = mEditTopicContent.getText().toString();

		Logger.debug("------isSelectTag=" + tagSelected);

		// Checks run in the order tags, title, photos, and the first failure shows a toast and
		// returns before anything is disabled. selectedTags is created in onCreate, so in practice
		// this rejects an empty tag list.
		if (selectedTags != null && selectedTags.size() <= 0) {
			showToast("请添加一个标签吧");
			return;
		}

		if (TextUtils.isEmpty(topicTitle)) {
			showToast("请添加一个标题吧");
			return;
		}

		// Content is optional; an empty body becomes the empty string.
		if (TextUtils.isEmpty(topicContent))
			topicContent = "";

		ArrayList<String> paths = getSelectedPaths();
		if (paths == null || paths.size() == 0) {
			showToast("晒一张美图吧!");
			return;
		}

		// The button is disabled and the loading cover shown only after every check above has
		// passed.
		disableTopRight();
		showLoading();

		if (paths != null && paths.size() > 0) {
			// The paths are turned back into PhotoItems and their paths copied into an array, one
			// entry per photo in selection order; for example, three selected photos give a
			// String[3].
			ArrayList<PhotoItem> photos = PhotoItemUtils.toPhotoItems(paths);

			Logger.debug("===========path=" + paths.toString());
			if (photos == null || photos.size() <= 0)
				return;

			String[] pics = new String[photos.size()];

			for (int i = 0; i < photos.size(); i++)
				pics[i] = photos.get(i).getPath();

			// Without a network, NoNetworkRunnable is posted to run after 1000 ms on this thread's
			// looper; otherwise ImageUploader gets the path array and UploadCallback gets this
			// activity and the photo list.
			if (!NetworkUtils.isNetworkAvailable(context2))
				new Handler().postDelayed(new NoNetworkRunnable(this), 1000);
			else
				ImageUploader.getInstance().with(context2).load(pics).build().upload(new UploadCallback(this, photos));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bound views are used right after this call, so they must already be bound by the
		// time super.onCreate returns.
		super.onCreate(savedInstanceState);

		setHomeButtonEnabled(true);
		setToolbarTitle("创建话题");
		setTopRightIcon(R.drawable.btn_send);
		mTextLoadingGif.setText("努力发布中···");

		try {
			// The gif is attached and stopped at once, so it only animates between showLoading and
			// hideLoading; if loading throws IOException, the trace is printed and loadingDrawable
			// stays null.
			loadingDrawable = new GifDrawable(getResources(), R.drawable.loading_more);
			mGifImageView.setImageDrawable(loadingDrawable);
			loadingDrawable.stop();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Both lists must exist before restoreTopicDraft, which clears and refills selectedTags;
		// they start empty here even if they were already set.
		if (selectedPhotos == null)
			selectedPhotos = new ArrayList<PhotoItem>();
		selectedPhotos.clear();

		if (selectedTags == null)
			selectedTags = new ArrayList<PublishTag>();
		selectedTags.clear();

		enableTopRight();
		restoreTopicDraft();

		// The adapter is built after the draft restore and shares selectedPhotos and tvSelectedNum
		// with this activity.
		photoAdapter = new PhotoGridAdapter(this, selectedPhotos, tvSelectedNum);

		mgv_selectedPic.setAdapter(photoAdapter);
	}
	/**
	 * When true, onStop and onBackPressed write the current title and content to preferences.
	 */
	boolean draftEnabled = true;
	@Override
	protected void onStop() {
		super.onStop();
		if (draftEnabled)
			saveTopicDraft();
	}

	@Override
	public void onBackPressed() {
		Logger.info("CreateTopicActivity", "  jsonArray.====onBackPressed===");
		// Saves the draft and finishes directly without calling super.onBackPressed; onStop then
		// saves again while draftEnabled is still true.
		if (draftEnabled)
			saveTopicDraft();
		finish();
	}

	private void saveTopicDraft() {

		String mTopicTitle = mEditTopicTitle.getText().toString();
		String mTopicContent = mEditTopicContent.getText().toString();
		Logger.info("CreateTopicActivity", "  jsonArray.====mTopicTitle===" + mTopicTitle);
		// Only non-empty values are written, so clearing a field leaves the previously stored
		// value in preferences.
		if (!TextUtils.isEmpty(mTopicTitle)) {
			PreferenceUtils.put(this, "user", "topictitle", mTopicTitle);
		}
		if (!TextUtils.isEmpty(mTopicContent)) {
			PreferenceUtils.put(this, "user", "topiccontent", mTopicContent);
		}

	}

	/**
	 * Removes all three draft keys from the "user" preferences, the tags included.
	 */
	final void clearTopicDraft() {
		PreferenceUtils.remove(context2, "user", "Tag");
		PreferenceUtils.remove(context2, "user", "topictitle");
		PreferenceUtils.remove(context2, "user", "topiccontent");

	}

	private void saveSelectedTags(ArrayList<PublishTag> selectedTag) {
		// Stores the tags as one fastjson JSONArray under "Tag"; restoreTopicDraft reads it back
		// through toString and JSON.parseArray.
		JSONArray jsonArray = new JSONArray();
		for (PublishTag tag : selectedTag) {
			jsonArray.add(tag);
		}
		PreferenceUtils.put(context2, "user", "Tag", jsonArray);

		Logger.info("CreateTopicActivity", " SharePrefsUtils.put======" + jsonArray);
	}

	private void restoreTopicDraft() {

		// Missing keys fall back to the empty default and leave the fields untouched.
		String topictitle = (String) PreferenceUtils.get(this, "user", "topictitle", "");
		String topiccontent = (String) PreferenceUtils.get(this, "user", "topiccontent", "");
		if (!TextUtils.isEmpty(topictitle)) {
			mEditTopicTitle.setText(topictitle);
		}
		if (!TextUtils.isEmpty(topiccontent)) {
			mEditTopicContent.setText(topiccontent);
		}
		try {
			// The stored tag array is read as text; an empty result skips the whole tag restore.
			Object string = PreferenceUtils.get(this, "user", "Tag", "").toString();
			if (!TextUtils.isEmpty(string.toString())) {
				JSONArray jsonArray = JSON.parseArray(string.toString());
				Logger.info("CreateTopicActivity", "  jsonArray.=======" + jsonArray.get(0));
				if (null != jsonArray) {
					selectedTags.clear();
					if (jsonArray.size() > 0) {
						tagSelected = true;
						mTextCreatTopicSelectTag.setVisibility(View.INVISIBLE);
						mLinearCreateTopTag.setVisibility(View.VISIBLE);

						List<PublishTag> tagList = new ArrayList<PublishTag>();

						for (int i = 0; i < jsonArray.size(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							// parseObject builds the tag, and then each field is set again from
							// its JSON key, including "tagid" for setTagId.
							PublishTag tag = JSON.parseObject(jsonObject.toJSONString(), PublishTag.class);

							tag.setModifier(jsonObject.getString("modifier"));
							tag.setTagId(jsonObject.getString("tagid"));
							tag.setStatus(jsonObject.getString("status"));
							tag.setName(jsonObject.getString("name"));
							tag.setMtime(jsonObject.getString("mtime"));
							tag.setCtime(jsonObject.getString("ctime"));
							tag.setChecked(jsonObject.getBoolean("checked"));
							tag.setCreator(jsonObject.getString("creator"));

							tagList.add(tag);

						}
						selectedTags.addAll(tagList);
					}
					// Sizes 1, 2 and 3 fill that many labels from left to right and hide the rest;
					// for example, two stored tags show labels 1 and 2 and make label 3 INVISIBLE.
					// Any other size leaves the labels as they were.
					if (jsonArray.size() == 1) {
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						String content = jsonObject.getString("name");
						Logger.info("CreateTopicActivity", "  content.toString().=======" + content);
						mTextCreateTopTag1.setVisibility(View.VISIBLE);
						mTextCreateTopTag2.setVisibility(View.INVISIBLE);
						mTextCreateTopTag3.setVisibility(View.INVISIBLE);
						mTextCreateTopTag1.setText(content);
					} else if (jsonArray.size() == 2) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(0);
						JSONObject jsonObject2 = jsonArray.getJSONObject(1);
						String content1 = jsonObject1.getString("name");
						String content2 = jsonObject2.getString("name");
						Logger.info("CreateTopicActivity", "  content.toString().=======" + content1);
						mTextCreateTopTag1.setVisibility(View.VISIBLE);
						mTextCreateTopTag2.setVisibility(View.VISIBLE);
						mTextCreateTopTag3.setVisibility(View.INVISIBLE);
						mTextCreateTopTag1.setText(content1);
						mTextCreateTopTag2.setText(content2);
						Logger.info("CreateTopicActivity", "  jsonArray.===mSelectedTag====" + selectedTags);

					} else if (jsonArray.size() == 3) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(0);
						JSONObject jsonObject2 = jsonArray.getJSONObject(1);
						JSONObject jsonObject3 = jsonArray.getJSONObject(2);
						String content1 = jsonObject1.getString("name");
						String content2 = jsonObject2.getString("name");
						String content3 = jsonObject3.getString("name");
						mTextCreateTopTag1.setVisibility(View.VISIBLE);
						mTextCreateTopTag2.setVisibility(View.VISIBLE);
						mTextCreateTopTag3.setVisibility(View.VISIBLE);
						mTextCreateTopTag1.setText(content1);
						mTextCreateTopTag2.setText(content2);
						mTextCreateTopTag3.setText(content3);

					}
				}
			}
		} catch (Exception e) {
			// Any parse or lookup failure prints the trace and keeps whatever was restored before
			// it.
			e.printStackTrace();
		}

	}

	/**
	 * 显示加载loading图
	 */
	private void showLoading() {
		// The full-screen cover is shown together with the gif row; hideLoading sets both back to
		// GONE and stops the animation.
		mLinearCover.setVisibility(View.VISIBLE);
		mLinearLoadingGif.setVisibility(View.VISIBLE);
		loadingDrawable.start();
	}

	/**
	 * 隐藏加载loading图
	 */
	final void hideLoading() {
		mLinearCover.setVisibility(View.GONE);
		mLinearLoadingGif.setVisibility(View.GONE);
		loadingDrawable.stop();
	}

	public void updateSelectedCount(int size) {

		if (size == 0)
			tvSelectedNum.setVisibility(View.GONE);
		else {
			// The text counts selectedPhotos rather than using size; for example, four photos
			// report 4 selected and 5 more allowed, since 9 - 4 = 5.
			tvSelectedNum.setText("*已选" + selectedPhotos.size() + "张" + (",还可以添加" + (9 - selectedPhotos.size()) + "张"));
			tvSelectedNum.setVisibility(View.VISIBLE);
		}
	}

	public ArrayList<String> getSelectedPaths() {
		// Returns paths in selection order; an empty selection gives an empty list, never null.
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < selectedPhotos.size(); i++)
			paths.add(selectedPhotos.get(i).getPath());
		return paths;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 1 is the picker started by selectPhoto and returns its photos inside a "bundle"
		// extra, while request 2 carries a "photoList" extra directly. Both replace selectedPhotos
		// and refresh the count.
		if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
			Bundle bundle = data.getBundleExtra("bundle");
			selectedPhotos = (ArrayList<PhotoItem>) bundle.getSerializable("SELECTED_PHOTOS");
			photoAdapter.setPhotos(selectedPhotos);
			photoAdapter.notifyDataSetChanged();

			updateSelectedCount(selectedPhotos.size());

		}

		if (resultCode == Activity.RESULT_OK && requestCode == 2 && data != null) {
			selectedPhotos = (ArrayList<PhotoItem>) data.getSerializableExtra("photoList");
			photoAdapter.setPhotos(selectedPhotos);
			photoAdapter.notifyDataSetChanged();

			updateSelectedCount(selectedPhotos.size());

		}

		Logger.info("OwnFragment", "========requestCode===resultCode=" + requestCode + "--" + resultCode);
		Logger.info("OwnFragment", "========requestCode===resultCode=" + requestCode + "--" + resultCode);
		// Tag results are accepted only for request 107 with result code 106, and
		// super.onActivityResult is called only on this path.
		if (requestCode == 107 && resultCode == 106) {
			if (requestCode == 107 && resultCode == 106) {
				Bundle bundle = data.getExtras();
				Logger.info("OwnFragment", "========bundle=" + bundle);
				if (bundle != null) {
					ArrayList<PublishTag> selectedTag = bundle.getParcelableArrayList("selectedTag");

					// The list is cleared and refilled in place, so the object passed to
					// TagActivity and checked by clickTopRight stays the same; the tags are then
					// stored under "Tag".
					selectedTags.clear();
					selectedTags.addAll(selectedTag);
					saveSelectedTags(selectedTag);

					// An empty or missing tag list shows the select prompt again and hides the tag
					// row.
					if (selectedTag == null || selectedTag.size() == 0) {
						tagSelected = false;
						mTextCreatTopicSelectTag.setVisibility(View.VISIBLE);
						mLinearCreateTopTag.setVisibility(View.INVISIBLE);

					}

					if (selectedTag != null) {

						if (selectedTag.size() > 0) {
							tagSelected = true;
							mTextCreatTopicSelectTag.setVisibility(View.INVISIBLE);
							mLinearCreateTopTag.setVisibility(View.VISIBLE);

						} else {
							tagSelected = false;
						}

						// Uses the same one-to-three label layout as restoreTopicDraft, but takes
						// the names from PublishTag.getName.
						if (selectedTag.size() == 1) {

							mTextCreateTopTag1.setVisibility(View.VISIBLE);
							mTextCreateTopTag2.setVisibility(View.INVISIBLE);
							mTextCreateTopTag3.setVisibility(View.INVISIBLE);
							mTextCreateTopTag1.setText(selectedTag.get(0).getName());
						} else if (selectedTag.size() == 2) {

							mTextCreateTopTag1.setVisibility(View.VISIBLE);
							mTextCreateTopTag2.setVisibility(View.VISIBLE);
							mTextCreateTopTag3.setVisibility(View.INVISIBLE);
							mTextCreateTopTag1.setText(selectedTag.get(0).getName());
							mTextCreateTopTag2.setText(selectedTag.get(1).getName());

						} else if (selectedTag.size() == 3) {

							mTextCreateTopTag1.setVisibility(View.VISIBLE);
							mTextCreateTopTag2.setVisibility(View.VISIBLE);
							mTextCreateTopTag3.setVisibility(View.VISIBLE);
							mTextCreateTopTag1.setText(selectedTag.get(0).getName());
							mTextCreateTopTag2.setText(selectedTag.get(1).getName());
							mTextCreateTopTag3.setText(selectedTag.get(2).getName());

						}
					}

				} else {
					// Without extras the result counts as no tags and the tag row is hidden,
					// though selectedTags keeps its previous contents.
					tagSelected = false;
					mTextCreatTopicSelectTag.setVisibility(View.VISIBLE);
					mLinearCreateTopTag.setVisibility(View.INVISIBLE);
				}
			}

			super.onActivityResult(requestCode, resultCode, data);
		}

	}

}
