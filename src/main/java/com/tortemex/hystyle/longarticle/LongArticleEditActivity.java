/*
 * Runs the long-article editor screen: a RichTextEditor plus a style bar and panel (block type,
 * bold, five colours) whose visibility follows the editor's focus, selection and keyboard
 * callbacks. onCreate wires those callbacks, prepares the loading GIF, creates the
 * PublishPresenter and, when the intent carries a draftId, restores that draft's JSON. Publishing
 * hands the editor's TotalEditData to the presenter, which answers through the EditorView
 * callbacks. Leaving with content offers to save a draft; leaving with nothing deletes the draft
 * it came from.
 */
package com.tortemex.hystyle.longarticle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.handarticle.dialog.ExitActionListener;
import com.tortemex.hystyle.handarticle.dialog.ExitConfirmDialog;
import com.tortemex.hystyle.handarticle.keyboard.util.KeyboardLinkage;
import com.tortemex.hystyle.handarticle.keyboard.util.KeyboardUtil;
import com.tortemex.hystyle.handarticle.keyboard.widget.KPSwitchPanelLinearLayout;
import com.tortemex.hystyle.longarticle.contract.EditorView;
import com.tortemex.hystyle.longarticle.contract.ProgressListener;
import com.tortemex.hystyle.longarticle.contract.SelectionListener;
import com.tortemex.hystyle.longarticle.presenter.PublishPresenter;
import com.tortemex.hystyle.longarticle.html.GsonUtils;
import com.tortemex.hystyle.longarticle.model.EditData;
import com.tortemex.hystyle.longarticle.model.TotalEditData;
import com.tortemex.hystyle.longarticle.view.RichEditText;
import com.tortemex.hystyle.longarticle.view.RichTextEditor;
import com.tortemex.hystyle.publish.model.Draft;
import com.tortemex.photopicker.activity.AlbumActivity;

import rx.functions.Action1;
import rx.functions.Func1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 编辑长文界面
 */
public class LongArticleEditActivity extends BaseStyleActivity implements EditorView {

    /**
     * The ButterKnife binder writes these fields directly, so they cannot be private. They are
     * null before bind and after unbind.
     */
    @Bind(R.id.activity_long_article_content_view)
    RichTextEditor contentView;
    @Bind(R.id.text_style)
    RelativeLayout textStyle;
    @Bind(R.id.base_style_layout)
    LinearLayout baseStyleLayout;

    @Bind(R.id.font_color_text_b)
    ImageView fontColorTextB;

    @Bind(R.id.font_style_color_layout)
    LinearLayout fontStyleColorLayout;

    @Bind(R.id.text_style_layout)
    LinearLayout textStyleLayout;

    /**
     * Panel holding the style options. onBackPressed closes it before treating back as leaving.
     */
    @Bind(R.id.panel_root_long_article_text)
    KPSwitchPanelLinearLayout panelRootLongArticleText;

    /**
     * The cover, the loading GIF and its label are shown and hidden together by setLoading.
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
     * Created in onCreate before any draft is loaded; used for the head image pick and for
     * publish.
     */
    private PublishPresenter presenter;

    /**
     * -1 means the screen was not opened from a draft. In that case saveDraft inserts instead of
     * updating, and handleBack and onPicSelected have nothing to delete.
     */
    private long draftId = -1;

    /**
     * Read from the "user" preferences under "uid", empty if absent, and written onto each saved
     * draft.
     */
    private String userId;

    /**
     * The single GIF reused by every setLoading call.
     */
    private GifDrawable loadingGif;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setActionBarTitle("长文发布");
        setPublishText(true, "发布");
        setBaseStyleVisible(true);
        initEditorListeners();
        initLoadingGif();
        userId = (String) PreferenceUtils.get(this, "user", "uid", "");
        KeyboardUtil.hideKeyboard(contentView);
        presenter = new PublishPresenter(this);
        // Must come after initLoadingGif, because it may call setLoading(true), which starts
        // loadingGif.
        loadDraftIfNeeded();
    }

    /**
     * A missing intent or a missing extra leaves draftId at -1, so no loading overlay appears.
     */
    private void loadDraftIfNeeded() {
        if (getIntent() != null) {
            draftId = getIntent().getLongExtra("draftId", -1);
        }
        if (draftId != -1) {
            setLoading(true, "正在加载......");
            loadDraftContent();
        }
    }

    /**
     * Emits draftId once, maps it to the stored Draft through LitePal's DataSupport.find, and
     * passes the result to loadContent.
     */
    public void loadDraftContent() {
        // 读取草稿并恢复编辑内容
        rx.Observable.just(draftId)
               .subscribeOn(rx.schedulers.Schedulers.io())
               .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
               .map(new Func1<Long, Draft>() {
                   @Override
                   public Draft call(Long id) {
                       return DataSupport.find(Draft.class, draftId);
                   }
               })
               .subscribe(new Action1<Draft>() {
                   @Override
                   public void call(Draft draft) {
                       loadContent(draft);
                   }

                   public void loadContent(Draft draft) {
                       // A missing draft or empty content2 leaves the editor as it is and hides the
                       // loading overlay.
                       if (draft != null) {
                           String json = draft.getContent2();
                           if (!TextUtils.isEmpty(json)) {
                               // Returns before setLoading(false), so on this path the overlay
                               // shown by loadDraftIfNeeded is still visible when this method
                               // ends.
                               loadContentFromJson(json);
                               return;
                           }
                       }
                       setLoading(false);
                   }
               });
    }

    @Override public int getLayoutId() {
        return R.layout.activity_long_article;
    }

    /**
     * Reads contentView and the panel fields, so it runs after the views are bound. These
     * callbacks keep baseStyleLayout and fontStyleColorLayout in step with the caret.
     */
    private void initEditorListeners() {
        KeyboardUtil.setVisibilityListener(this, panelRootLongArticleText, new KeyboardUtil.KeyboardVisibilityListener() {
            @Override public void onKeyboardVisibilityChanged(boolean visible) {
                // When the keyboard appears, the bar is shown only if the focus type is 2, the
                // same value for which the focus listener below shows it.
                if (visible && contentView.getFocusType() == 2) {
                    setBaseStyleVisible(true);
                }
            }
        });

        // Links the panel to the editor and to the textStyleLayout/textStyle pair. Tapping inside
        // the panel hides the base bar; switch events are ignored.
        KeyboardLinkage.link(panelRootLongArticleText, contentView, new KeyboardLinkage.KeyboardSwitchListener() {
            @Override public void onSwitch(boolean visible) {
            }

            @Override public void onPanelClick(View clickTarget) {
                setBaseStyleVisible(false);
            }
        }, new KeyboardLinkage.StyleViewPair(textStyleLayout, textStyle));

        // 焦点变化监听
        contentView.setOnFocusChangedListener(new ProgressListener() {
            @Override public void onProgress(int focusType) {
                // Types 0 and 1 hide the base bar. Type 2 shows it and matches the bold icon to
                // the current selection. Any other value changes nothing.
                switch (focusType) {
                    case 0:
                        setBaseStyleVisible(false);
                        break;
                    case 1:
                        setBaseStyleVisible(false);
                        break;
                    case 2:
                        setBaseStyleVisible(true);
                        updateBoldIcon(contentView.getSelectedStyle());
                        break;
                }
            }
        });

        // 选中样式变化监听
        contentView.setSelectionChange(new SelectionListener() {
            @Override public void onSelectionChanged(RichEditText edit, int start, int end) {
                // A collapsed selection (start == end) in the last focused edit brings the bar
                // back. The bold icon is refreshed on every change, and the colour/bold row is
                // hidden inside h1 blocks.
                if (contentView.getLastFocusEdit() == edit && start == end) {
                    setBaseStyleVisible(true);
                }
                updateBoldIcon(contentView.getSelectedStyle());
                setFontStyleVisible(!TextUtils.equals(edit.getRichType(), "h1"));
            }
        });

        contentView.setOnHeadImgPickListener(new RichTextEditor.OnHeadImgPickListener() {
            @Override public void onHeadImgPick() {
                presenter.pickPic();
            }
        });

        contentView.setOnTipsPickListener(new RichTextEditor.OnTipsPickListener() {
            @Override public void onTipsPick() {
                contentView.openAddTagActivity(LongArticleEditActivity.this);
            }
        });

        contentView.setOnLoadingListener(new RichTextEditor.OnLoadingListener() {
            @Override public void onLoading(boolean isLoading) {
                // Loading reported by the editor reuses the overlay with an empty label.
                setLoading(isLoading);
            }
        });

    }

    @OnClick({ R.id.add_image, R.id.text_style, R.id.font_color_text_b, R.id.finish_choose_style, R.id.rb_black, R.id.rb_gray, R.id.rb_yell,
            R.id.rb_blue, R.id.rb_red, R.id.big_font, R.id.common_font, R.id.show_quote, R.id.show_dot, R.id.add_ellipsis }) public void onClick(
            View v) {
        // One handler serves all fourteen ids from the binder, told apart by view id.
        switch (v.getId()) {
            case R.id.add_image:
                pickImages();
                break;
            case R.id.text_style:
                // Treats the last focused edit as a RichEditText. The colour/bold row is shown
                // unless that block is h1.
                RichEditText richEdit = (RichEditText) contentView.getLastFocusEdit();
                boolean visible = !TextUtils.equals(richEdit.getRichType(), "h1");
                setFontStyleVisible(visible);
                break;
            case R.id.font_color_text_b:
                // Bold is toggled from the current state, and the icon is set to the opposite. For
                // example, a bold selection (true) runs toggleBold(true) and switches the icon to
                // the default image.
                boolean selected = contentView.getSelectedStyle();
                contentView.toggleBold(selected);
                updateBoldIcon(!selected);
                break;
            case R.id.rb_black:
                // The five colour buttons differ only in the colour resource they pass to
                // contentView.setTextColor.
                contentView.setTextColor(getResources().getColor(R.color.long_article_black));
                break;
            case R.id.rb_gray:
                contentView.setTextColor(getResources().getColor(R.color.long_article_gray));
                break;
            case R.id.rb_yell:
                contentView.setTextColor(getResources().getColor(R.color.long_article_yellow));
                break;
            case R.id.rb_blue:
                contentView.setTextColor(getResources().getColor(R.color.long_article_blue));
                break;
            case R.id.rb_red:
                contentView.setTextColor(getResources().getColor(R.color.long_article_red));
                break;
            case R.id.finish_choose_style:
                // Returns to the base bar and resets the panel against the last focused edit.
                setBaseStyleVisible(true);
                KeyboardLinkage.resetPanel(panelRootLongArticleText, contentView.getLastFocusEdit());
                break;
            case R.id.big_font:
                applyRichType("h1");
                // h1 hides the colour/bold row, matching the h1 check in the selection listener.
                // p, blockquote and li show the row again.
                setFontStyleVisible(false);
                break;
            case R.id.common_font:
                applyRichType("p");
                setFontStyleVisible(true);
                break;
            case R.id.show_quote:
                applyRichType("blockquote");
                setFontStyleVisible(true);
                break;
            case R.id.show_dot:
                applyRichType("li");
                setFontStyleVisible(true);
                break;
            case R.id.add_ellipsis:
                // Inserts a paragraph after the focused block, then returns to the base bar the
                // same way finish_choose_style does.
                contentView.insertParagraphAfterFocus();
                setBaseStyleVisible(true);
                KeyboardLinkage.resetPanel(panelRootLongArticleText, contentView.getLastFocusEdit());
                break;
            default:
                break;
        }
    }

    /**
     * Called with getSelectedStyle, so the icon reflects the style at the caret rather than the
     * last tap.
     */
    private void updateBoldIcon(boolean isBold) {
        fontColorTextB.setImageDrawable(isBold ? getResources().getDrawable(R.drawable.btn_long_bold_pressed) : getResources().getDrawable(
                R.drawable.btn_long_bold_default));
    }

    @Override public void rightPublish(View v) {
        publish();
    }

    private void publish() {
        // The keyboard is hidden before the data is built and given to the presenter.
        KeyboardUtil.hideKeyboard(contentView);
        TotalEditData data = buildEditData();

        presenter.publish(data);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void handleBack() {
        // With nothing to keep, an opened draft is deleted and the screen closes without asking.
        if (isContentEmpty()) {
            if (draftId != -1) {
                DataSupport.delete(Draft.class, draftId);
            }
            finish();
        } else {
            showExitDialog();
        }

    }

    private void showExitDialog() {
        ExitConfirmDialog dialog = new ExitConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ExitConfirmDialog.SHOW_KEY, false);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "exitDialog");
        dialog.setListener(new ExitActionListener() {
            // Action 0 saves a draft, which finishes the screen only if the draft box has room.
            // Action 1 leaves without saving. Any other action leaves the screen open.
            @Override public void onAction(int action) {
                switch (action) {
                    case 0:
                        saveDraft();
                        break;
                    case 1:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override public void onBackPressed() {
        // A visible style panel absorbs the first back press and restores the base bar; only a
        // second press reaches handleBack.
        if (panelRootLongArticleText.getVisibility() == View.VISIBLE) {
            panelRootLongArticleText.setVisibility(View.GONE);
            setBaseStyleVisible(true);
        } else {
            handleBack();
        }
    }

    /**
     * Counts all stored drafts for the current uid, whatever their type. An empty uid gives 0.
     */
    private int getDraftCount() {
        String userid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", ""));
        int size = 0;
        if (!TextUtils.isEmpty(userid)) {
            List<Draft> drafts = DataSupport.where("userid = ?", userid).find(Draft.class);
            size = drafts.size();
        }
        return size;
    }

    private void saveDraft() {
        // check the count
        int size = getDraftCount();
        // More than 29 means 30 or more drafts, so the user gets a toast and stays on the screen.
        // The count includes the draft being edited, so with 30 stored even an update is refused.
        if (size > 29) {
            ToastUtils.show(this, "草稿箱已满～清理后才可继续存储。");
        } else {
            final Draft draft = new Draft();
            TotalEditData data = buildEditData();
            String content2 = GsonUtils.toJson(data);
            // A null or empty preview path is stored as an empty string.
            draft.setCoverpic(TextUtils.isEmpty(data.getPreview_image_path()) ? "" : data.getPreview_image_path());
            draft.setUpdatetime(System.currentTimeMillis());
            draft.setContent(data.getTitle());
            draft.setContent2(content2);
            draft.setUserid(userId);
            draft.setType(Draft.DRAFT_TYPE_LONG_TEXT);
            // A fresh Draft is filled either way. When draftId is set, update(draftId) writes its
            // fields over that stored row instead of inserting a new one.
            if (draftId == -1) {
                draft.save();
            } else {
                draft.update(draftId);
            }
            ToastUtils.show(this, "保存到草稿箱");
            finish();
        }

    }

    private void setLoading(Boolean visible) {
        setLoading(visible, "");
    }

    /**
     * The cover is disabled while visible. The label is replaced on every call, so the
     * one-argument form clears it.
     */
    private void setLoading(Boolean visible, String loadingText) {
        mLinearCover.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLinearCover.setEnabled(!visible);
        mLinearLoadingGif.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTextLoadingGif.setText(loadingText);
        if (visible) {
            loadingGif.start();
        } else {
            loadingGif.stop();
        }
    }

    /**
     * Content exists if the trimmed title, the cover URL or the word count is non-empty. Otherwise
     * only an hr or img block in the body counts, so a body of empty text blocks is still empty.
     */
    private boolean isContentEmpty() {
        TotalEditData data = buildEditData();

        String title = data.getTitle().trim();
        String cover = data.getCover().getUrl();

        if (!TextUtils.isEmpty(title)) {
            return false;
        } else if (!TextUtils.isEmpty(cover)) {
            return false;
        } else if (contentView.getWordCount() > 0) {
            return false;
        } else {
            List<EditData> body = data.getBody();
            for (EditData editData : body) {
                if (editData.getRichType().equals("hr") || editData.getRichType().equals("img")) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the album opened by pickImages; 2 sets the cover and 4 adds a tag. A
        // null result intent is ignored in each case.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS_STRING");
                contentView.addImages(photos);
            }
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS_STRING");
                // Only the first picked path is used, passed with the editor's measured width.
                contentView.setCoverImage(photos.get(0), contentView.getMeasuredWidth());
            }
        } else if (resultCode == RESULT_OK && requestCode == 4) {
            if (data != null) {
                String tag = data.getStringExtra("tag");
                contentView.addTag(tag);
            }
        }

    }

    protected void loadContentFromJson(String json) {
        // The JSON is parsed now, but loadData runs 300 ms later through a Handler on this
        // thread's looper.
        final TotalEditData data = GsonUtils.fromJson(json, TotalEditData.class);
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                contentView.loadData(data);
            }
        }, 300);
    }

    private TotalEditData buildEditData() {
        return contentView.buildEditData();
    }

    private void applyRichType(String type) {
        // The block type goes to the last focused edit, which is cast to RichEditText.
        RichEditText rich = (RichEditText) contentView.getLastFocusEdit();
        rich.applyRichType(type);
    }

    private void setBaseStyleVisible(boolean visible) {
        baseStyleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setFontStyleVisible(boolean visible) {
        fontStyleColorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Allows at most 30 images in total and 10 per pick. With 25 already added, maxPick is 5; with
     * 12 it stays 10; at 30 a toast replaces the album.
     */
    private void pickImages() {
        int imageCount = contentView.getImageCount();
        if (imageCount >= 30) {
            ToastUtils.show(this, "最多添加30张图片");
            return;
        }

        int maxPick = 10;
        if ((30 - imageCount) <= 10) {
            maxPick = 30 - imageCount;
        }

        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("MAX_COUNT", maxPick);
        startActivityForResult(intent, 1);
    }

    public void initLoadingGif() {
        // The GIF is stopped right after it is attached, so it animates only between
        // setLoading(true) and setLoading(false). Its label is replaced by the first setLoading
        // call.
        mTextLoadingGif.setText("努力发布中···");
        try {
            loadingGif = new GifDrawable(getResources(), R.drawable.loading_more);
            mGifImageView.setImageDrawable(loadingGif);
            loadingGif.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***************************************************************************************
     * EditorView接口回调
     ***************************************************************************************/
    @Override public void showLoading() {
        setLoading(true, "努力发布中···");
    }

    @Override public void hideLoading() {
        setLoading(false);
    }


    /**
     * Deletes the draft the screen was opened from, shows pic as a toast and closes.
     */
    @Override public void onPicSelected(String pic) {
        if (draftId != -1) {
            DataSupport.delete(Draft.class, draftId);
        }

        showToast(pic);
        finish();
    }

    /**
     * The error code is unused; only the message is shown.
     */
    @Override public void showMessage(String msg, int error) {
        showToast(msg);
    }
}
