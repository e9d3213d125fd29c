/*
 * Builds a scrolling long-article editor: a vertical container holds a header (cover image, title
 * field, tag flow) above a body LinearLayout of RichEditText paragraphs, image blocks and
 * EllipsisView separators. initListeners creates one set of key, focus, selection and text
 * listeners that every body editor shares, so it must run before any editor is created.
 * lastFocusEdit, updated by the focus listener and by the insert and merge operations, is the
 * editor that image insertion, bold and color changes act on. loadData rebuilds the header and
 * body from a TotalEditData. buildEditData walks the same views in order to produce one again.
 */
package com.tortemex.hystyle.longarticle.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.keyboard.util.KeyboardUtil;
import com.tortemex.hystyle.home.view.flowlayout.FlowLayout;
import com.tortemex.hystyle.home.view.flowlayout.TagAdapter;
import com.tortemex.hystyle.home.view.flowlayout.TagFlowLayout;
import com.tortemex.hystyle.longarticle.LongArticleEditActivity;
import com.tortemex.hystyle.longarticle.contract.ProgressListener;
import com.tortemex.hystyle.longarticle.contract.SelectionListener;
import com.tortemex.hystyle.longarticle.model.EditData;
import com.tortemex.hystyle.longarticle.model.LongArticleCoverData;
import com.tortemex.hystyle.longarticle.model.TotalEditData;
import com.tortemex.hystyle.publish.activity.AddTagActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Body children are told apart only by their class: a RichEditText is a paragraph, a
 * RelativeLayout is an image block, and an EllipsisView is a separator. getImageCount,
 * getWordCount, handleDeleteKey and buildEditData all depend on that mapping.
 */
public class RichTextEditor extends ScrollView {

    private LayoutInflater inflater;
    /**
     * This is the ScrollView's single child. The header sits at index 0 and bodyLayout follows it.
     */
    private LinearLayout contentContainer;//整个长文的本身
    private LinearLayout bodyLayout;//编辑内容布局
    private OnKeyListener keyListener;
    private OnClickListener imageCloseListener;
    private OnClickListener addImageDescListener;
    private OnFocusChangeListener editFocusListener;
    private OnHeadImgPickListener headImgPickListener;
    private OnTipsPickListener tipsPickListener;

    private SelectionListener selectionChangeListener;//选中区域改变的监听

    private SelectionListener richEditSelectionListener;

    private ProgressListener focusChangedListener;//焦点类型改变的监听

    private TextWatcher textWatcher;
    private OnLoadingListener loadingListener;

    /**
     * Holds the body editor that insertImage, toggleBold, setTextColor and getSelectedStyle act
     * on. The title field never becomes this editor, because it uses its own focus listener.
     */
    private EditText lastFocusEdit;//最后获得焦点的输入框
    private EditText titleEdit;//标题
    private DataImageView coverImage;//封面
    private ImageView changeCover;//更换封面
    private TextView addImageTips;//封面提示更换文字
    private ImageView imageClose;//封面取消
    private TagFlowLayout tagFlowLayout;
    /**
     * This list backs tagAdapter. initTagAdapter replaces it with a new empty list each time a
     * header is built.
     */
    private ArrayList<String> tags;//tag集合
    private TagAdapter<String> tagAdapter;
    private LinearLayout addTagLayout;//添加tag
    private ImageView addTagOutSide;
    /**
     * Set when a tag is tapped. The delete popup's click handler later removes the tag at this
     * position.
     */
    private int selectedTagIndex;//点击的tag位置
    /**
     * Created lazily on the first tag tap and reused for later taps.
     */
    private PopupWindow deleteTagPopup;


    /**
     * Incremented for every text editor and image block, so each gets a distinct integer view tag.
     * An image block's close button carries the same tag as its block.
     */
    private int tagCounter = 1;
    /**
     * Set to 0 when the title gains focus, 1 for an image description and 2 for a body editor. It
     * only changes when a focusChangedListener is registered, because each focus handler checks
     * that listener first.
     */
    private int focusType = 0;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        // The view starts hidden. onFinishInflate shows it after XML inflation, so an instance
        // built in code stays GONE until the caller makes it visible.
        super(context, attrs, defStyleAttr);
        /**
         * 隐藏
         */
        setVisibility(View.GONE);
        /**
         * layout LinearLayout 的Padding
         */
        int padding10 = DisplayUtils.dpToPx(context, 10.0F);
        /**
         * LinearLayoutLinearLayout 间距15
         */
        int padding15 = DisplayUtils.dpToPx(context, 15.0F);
        // The inflater must be ready before addDefaultText, which inflates the header and the
        // first editor.
        inflater = LayoutInflater.from(context);

        // 1. 外层容器
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setPadding(padding10, padding10, padding10, padding10);
        contentContainer.setBackgroundColor(Color.parseColor("#f9f9f9"));
        //2.加载编辑内容布局
        bodyLayout = new LinearLayout(context);
        bodyLayout.setBackgroundResource(R.drawable.shape_rect_white);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        // One params object, with MATCH_PARENT width and WRAP_CONTENT height, is used for both the
        // body inside the container and the container inside the ScrollView.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        /**
         * 底部Padding为150
         */
        bodyLayout.setPadding(padding15, padding15, padding15, 150);
        // The bottom padding of 150 is in raw pixels, while the other three sides are converted
        // from 15dp.
        contentContainer.addView(bodyLayout, layoutParams);

        addView(contentContainer, layoutParams);

        // 4. 初始化键盘退格监听
        // 主要用来处理点击回删按钮时，view的一些列合并操作
        initListeners();
        // 5. 添加默认的EditText
        addDefaultText();

    }

    public interface OnHeadImgPickListener {
        public void onHeadImgPick();
    }

    public void setOnHeadImgPickListener(OnHeadImgPickListener headImgPickListener) {
        this.headImgPickListener = headImgPickListener;
    }

    public interface OnTipsPickListener {
        public void onTipsPick();
    }

    public void setOnTipsPickListener(OnTipsPickListener tipsPickListener) {
        this.tipsPickListener = tipsPickListener;
    }

    public void setSelectionChange(SelectionListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }

    public void setOnFocusChangedListener(ProgressListener focusChangedListener) {
        this.focusChangedListener = focusChangedListener;
    }

    public interface OnLoadingListener {
        void onLoading(boolean loading);
    }

    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * 添加默认EditText
     */
    private void addDefaultText() {
        //添加headLayout
        addHeadLayout(null);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The first editor is created directly rather than through insertTextEditor, so it keeps
        // the gray body hint. lastFocusEdit points at it so that inserts work before the user taps
        // anything.
        RichEditText hot_item_imgDesc_et = createTextEditor(createGrayHint("正文（1-20000个字）"));
        bodyLayout.addView(hot_item_imgDesc_et, lp1);
        lastFocusEdit = hot_item_imgDesc_et;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(View.VISIBLE);
    }

    /**
     * Passing null builds an empty header. Passing data prefills the title, cover and tags.
     */
    private void addHeadLayout(TotalEditData editData) {
        // 1. 初始化headerLayout
        final RelativeLayout headerLayout = createHeadLayout(editData);
        // 2. 将headerLayout添加到 最基本的布局上面
        contentContainer.addView(headerLayout, 0);
    }

    private RelativeLayout createHeadLayout(TotalEditData salebarbean) {
        // Each call rebinds all header fields to the newly inflated views, so after loadData they
        // refer to the new header, not the old one.
        final RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.layout_rich_edittext_head, null);
        coverImage = (DataImageView) headerLayout.findViewById(R.id.rich_edittext_cover);
        titleEdit = (EditText) headerLayout.findViewById(R.id.rich_edittext_title);
        titleEdit.setHint(createGrayHint("标题（1-32个字）"));
        addImageTips = (TextView) headerLayout.findViewById(R.id.add_image_tips);
        imageClose = (ImageView) headerLayout.findViewById(R.id.image_close);
        changeCover = (ImageView) headerLayout.findViewById(R.id.img_change_cover);
        addTagLayout = (LinearLayout) headerLayout.findViewById(R.id.linear_add_tag);
        tagFlowLayout = (TagFlowLayout) headerLayout.findViewById(R.id.long_article_tagFlowLayout);
        addTagOutSide = (ImageView) headerLayout.findViewById(R.id.add_tag_out_side);
        addTagOutSide.setVisibility(View.VISIBLE);

        // This resets tags to an empty list, so tags from an earlier header are dropped unless the
        // data below supplies new ones.
        initTagAdapter();
        //默认无图
        setCoverPlaceholder(true);
        bindHeadListeners();
        if (salebarbean == null) {
            return headerLayout;
        }
        LongArticleCoverData cover = salebarbean.getCover();
        if (salebarbean.getTitle() != null) {
            titleEdit.setText(salebarbean.getTitle());
        }
        if (cover != null && !TextUtils.isEmpty(cover.getUrl())) {
            if (cover.getUrl().startsWith("http")) {
                coverImage.setImageURI(cover.getUrl());
            } else {
                coverImage.setImageURI("file://" + cover.getUrl());
            }
            coverImage.setAbsolutePath(cover.getUrl());
            setCoverPlaceholder(false);
        }
        // Tags are replaced only when the data has at least one. Otherwise the empty list from
        // initTagAdapter remains.
        if (salebarbean.getTags() != null && salebarbean.getTags().size() > 0) {
            tags.clear();
            tags.addAll(salebarbean.getTags());
            refreshTags();
        }
        return headerLayout;
    }

    /**
     * Both the cover image and the change-cover button request a new cover through
     * headImgPickListener. The close button clears the cover, and the add-tag area asks
     * tipsPickListener to pick tags.
     */
    private void bindHeadListeners() {
        titleEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && focusChangedListener != null) {
                    focusType = 0;
                    focusChangedListener.onProgress(0);
                }
            }
        });
        coverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headImgPickListener != null) {
                    headImgPickListener.onHeadImgPick();
                }
            }
        });
        imageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setCoverImage(null, 0);
            }
        });
        changeCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headImgPickListener != null) {
                    headImgPickListener.onHeadImgPick();
                }
            }
        });
        addTagLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipsPickListener != null) {
                    tipsPickListener.onTipsPick();
                }
            }
        });

    }

    /**
     * 初始化TagAdapter
     */
    public void initTagAdapter() {
        // tags is the adapter's backing list, so it is changed in place and then notifyDataChanged
        // redraws the tags.
        tags = new ArrayList<>();
        tagAdapter = new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, final int position, String o) {
                // Each tag item is inflated into the flow layout without being attached; the
                // adapter decides where it goes.
                LinearLayout tagitem = (LinearLayout) inflater.inflate(R.layout.layout_long_article_tags_item, tagFlowLayout, false);
                final TextView tagView = (TextView) tagitem.findViewById(R.id.tv_hot_tag);
                tagView.setText(o);
                tagView.setOnClickListener(new OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onClick(View view) {
                        // The tapped position is saved so the delete handler knows which tag to
                        // remove. The text turns to the highlight color until the popup is
                        // dismissed.
                        selectedTagIndex = position;
                        tagView.setTextColor(getResources().getColor(R.color.tag_click));
                        View delTag = inflater.inflate(R.layout.layout_delete_tag, null);

                        if (deleteTagPopup == null) {
                            deleteTagPopup = new PopupWindow(delTag, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                            deleteTagPopup.setTouchable(true);
                            deleteTagPopup.setOutsideTouchable(true);
                            // A background drawable is set, even with a null bitmap, so the popup
                            // responds to outside touches on older platform versions.
                            deleteTagPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                        }
                        int[] itemLocation = new int[2];
                        view.getLocationOnScreen(itemLocation);
                        int delTagHeight = DisplayUtils.measureHeight(deleteTagPopup.getContentView());
                        int delTagWidth = DisplayUtils.measureWidth(deleteTagPopup.getContentView());
                        // The popup is centered horizontally over the tag and placed 10px above
                        // it. For example, a tag at x=100 that is 80 wide, with a popup 40 wide,
                        // gives x = 100 + (80 − 40) / 2 = 120.
                        deleteTagPopup.showAtLocation(view, Gravity.NO_GRAVITY, itemLocation[0] + (view.getWidth() - delTagWidth) / 2, itemLocation[1] - delTagHeight - 10);
                        deleteTagPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                tagView.setTextColor(getResources().getColor(R.color.black));
                            }
                        });
                        // Removes the tag at selectedTagIndex and redraws the list. When the last
                        // tag is gone, this brings back the inline add-tag area, resets the
                        // outside button's margins to 15dp right and 15dp bottom, and closes the
                        // popup.
                        delTag.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tags.remove(selectedTagIndex);
                                tagAdapter.notifyDataChanged();
                                if (tags.size() == 0) {
                                    addTagLayout.setVisibility(View.VISIBLE);
                                    setAddTagMargins(0, 0, DisplayUtils.dpToPx(getContext(), 15.0F), DisplayUtils.dpToPx(getContext(), 15.0F));
                                }

                                deleteTagPopup.dismiss();
                            }
                        });

                    }
                });
                // Every item writes the same addTagOutSide visibility, so the item drawn last
                // decides it. With one or two tags, the last item shows the button with a 20dp
                // bottom margin. With three tags, no item qualifies and the button ends up hidden.
                // Only items that fall into the else branch get the 6dp padding.
                if (tags.size() < 3 && position == tags.size() - 1) {
                    addTagOutSide.setVisibility(View.VISIBLE);
                    setAddTagMargins(0, 0, DisplayUtils.dpToPx(getContext(), 15.0F), DisplayUtils.dpToPx(getContext(), 20.0F));
                } else {
                    addTagOutSide.setVisibility(View.GONE);
                    tagitem.setPadding(DisplayUtils.dpToPx(getContext(), 6.0F), DisplayUtils.dpToPx(getContext(), 6.0F), DisplayUtils.dpToPx(getContext(), 6.0F), DisplayUtils.dpToPx(getContext(), 6.0F));
                }
                return tagitem;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        // Tapping empty space in the flow layout also opens the tag picker.
        tagFlowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipsPickListener != null) {
                    tipsPickListener.onTipsPick();
                }
            }
        });
    }

    private void setAddTagMargins(int left, int top, int ringht, int bottom) {
        // The cast requires addTagOutSide's parent in the header layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addTagOutSide.getLayoutParams();
        layoutParams.setMargins(left, top, ringht, bottom);
        addTagOutSide.setLayoutParams(layoutParams);
    }

    /**
     * 直接打开添加tag页面
     *
     * @param mActivity
     */
    public void openAddTagActivity(LongArticleEditActivity mActivity) {
        // The activity receives the current tag count and the selected tags. The result comes back
        // to it under request code 4.
        Intent intent = new Intent(mActivity, AddTagActivity.class);
        intent.putExtra("currentTagNum", tags.size());
        intent.putExtra("selectedTags", tags);
        mActivity.startActivityForResult(intent, 4);
    }
    public void addTag(String tag) {
        // A duplicate tag is ignored. No upper limit on the count is enforced here.
        if (!tags.contains(tag)) {
            tags.add(tag);
            refreshTags();
        }
    }

    /**
     * 需要使用tagview显示tags
     *
     */
    private void refreshTags() {
        // Once any tag exists, the inline add-tag area is hidden and the flow layout is shown in
        // its place.
        if (tags.size() > 0) {
            addTagLayout.setVisibility(View.GONE);
        }
        tagAdapter.notifyDataChanged();
        if (tagFlowLayout.getVisibility() == View.GONE) {
            tagFlowLayout.setVisibility(View.VISIBLE);
        }
    }


    private void setCoverPlaceholder(boolean show) {
        // When true, only the add-image tip is visible. When false, the tip is hidden and the
        // close and change-cover controls appear.
        addImageTips.setVisibility(show ? View.VISIBLE : View.GONE);
        imageClose.setVisibility(show ? View.GONE : View.VISIBLE);
        changeCover.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void setCoverImage(String absolutePath, int size) {
        if (coverImage != null) {
            // The cover takes focus so that no text field keeps its cursor while the cover
            // changes.
            coverImage.setFocusable(true);
            coverImage.setFocusableInTouchMode(true);
            coverImage.requestFocus();
            if (!TextUtils.isEmpty(absolutePath)) {
                coverImage.setImageURI("file://" + absolutePath);
                coverImage.setAbsolutePath(absolutePath);
                setCoverPlaceholder(false);
            } else {
                coverImage.setImageURI("");
                coverImage.setAbsolutePath(null);
                setCoverPlaceholder(true);
            }
        }
    }

    public void loadData(TotalEditData salebarbean) {
        long startTime = System.currentTimeMillis();
        // Null data or an empty body returns before anything changes. In that case
        // onLoading(false) is not sent either.
        if (salebarbean == null || salebarbean.getBody() == null || salebarbean.getBody().size() == 0)
            return;
        //1、移除所有View。
        contentContainer.removeAllViews();
        // Removing the container's children detaches bodyLayout but keeps its children. clearBody
        // empties it, then it is re-added under the new header.
        clearBody();
        //2、加载Head
        addHeadLayout(salebarbean);
        contentContainer.addView(bodyLayout);
        List<EditData> item_edit_Lists = salebarbean.getBody();
        for (EditData editData : item_edit_Lists) {
            // Items are sorted by richType. img becomes an image block; h1, li, p and blockquote
            // become editors whose HTML detail is parsed with Html.fromHtml; hr becomes a
            // separator. Any other type is skipped.
            if (TextUtils.equals(editData.getRichType(), "img")) {
                measure(0, 0);
                contentContainer.measure(0, 0);
                bodyLayout.measure(0, 0);
                insertImageFromData(getLastIndex(), editData);
            }
            if (TextUtils.equals(editData.getRichType(), "h1") || TextUtils.equals(editData.getRichType(), "li") || TextUtils.equals(editData.getRichType(), "p") || TextUtils.equals(editData.getRichType(), "blockquote")) {
                // lastFocusEdit moves to each text editor in turn, so it ends on the last text
                // paragraph loaded.
                lastFocusEdit = insertTextEditor(getLastIndex(), Html.fromHtml(editData.getDetail_content()), editData);
            }
            if (TextUtils.equals(editData.getRichType(), "hr")) {
                addEllipsisView(getLastIndex());
            }
        }
        // This check catches a lastFocusEdit left over from before clearBody, which is no longer
        // in the body. For example, a body of only [img] gets an empty editor appended after the
        // image so the user can keep typing.
        if (lastFocusEdit == null || lastFocusEdit.getParent() != bodyLayout) {
            lastFocusEdit = insertTextEditor(getLastIndex(), "");
        }
        // Editors made by insertTextEditor have an empty hint, so a body holding a single editor
        // gets the gray body hint back here.
        if (bodyLayout.getChildCount() == 1) {
            View view = bodyLayout.getChildAt(0);
            if (view instanceof RichEditText) {
                ((RichEditText) view).setHint(createGrayHint("正文（1-20000个字）"));
            }
        }
        // Focusing the title sets focusType to 0 through its focus listener, when a
        // focusChangedListener is registered.
        titleEdit.requestFocus();
        Logger.log("加载时间 = " + (System.currentTimeMillis() - startTime) + "millis");
        if (loadingListener != null) {
            loadingListener.onLoading(false);
        }

    }

    private void initListeners() {
        // The key listener runs before the EditText handles the key, so handleDeleteKey sees the
        // cursor position before anything is deleted. Returning false lets the normal delete still
        // happen.
        keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText edit = (EditText) v;
                    handleDeleteKey(edit);
                }
                return false;
            }
        };

        imageCloseListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button must be a direct child of the image block, because its parent
                // is removed as the whole block.
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                removeBodyView(parentView);
            }
        };

        addImageDescListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reveals the description field that createImageLayout hid, focuses it and
                // opens the keyboard.
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                EditText imageDescTv = (EditText) parentView.findViewById(R.id.img_desc);
                imageDescTv.setVisibility(View.VISIBLE);
                imageDescTv.requestFocus();
                KeyboardUtil.showKeyboard(imageDescTv);
            }
        };

        editFocusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // lastFocusEdit is updated on every gained focus, even when no
                    // focusChangedListener is registered.
                    lastFocusEdit = (EditText) v;
                    if (focusChangedListener != null) {
                        focusType = 2;
                        focusChangedListener.onProgress(2);
                    }
                }
            }
        };

        richEditSelectionListener = new SelectionListener() {
            @Override
            public void onSelectionChanged(RichEditText richEditText, int start, int end) {
                if (selectionChangeListener != null) {
                    selectionChangeListener.onSelectionChanged(richEditText, start, end);
                }
            }
        };

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This watcher is shared by every body editor and edits the editor that owns the
            // changed text. setText calls made here fire it again for the same field.
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so deleting a field's last character does nothing here.
                if (s == null || s.length() == 0)
                    return;
                EditText changedEdit = findEditorFor(s);
                String text = s.toString();
                int length = text.length();
                // The limit counts all body editors with their text trimmed. When the total
                // exceeds 20000, this editor keeps only its length minus the excess. For example,
                // 150 characters with a total of 20030 keeps the first 120.
                int charCount = getWordCount();
                int subLenght = length;
                if (charCount >= 20000) {
                    subLenght = length - (charCount - 20000);
                }
                String subEdit = text.substring(0, subLenght);
                if (subEdit.contains("\n")) {
                    String[] split = subEdit.split("\n");
                    // More than two pieces means at least two newlines, as in a paste. For
                    // example, "a\nb\nc" keeps "a" here and inserts "b" and "c" as new editors
                    // right after it, with the cursor at the end of "c". String.split drops
                    // trailing empty pieces, and empty pieces between newlines are skipped.
                    if (split.length > 2) {
                        ArrayList<String> list = new ArrayList<String>();
                        for (String item : split) {
                            if (!TextUtils.isEmpty(item)) {
                                list.add(item);
                            }
                        }
                        int editIndex = bodyLayout.indexOfChild(changedEdit);
                        changedEdit.setText(list.get(0));
                        long startTime = System.currentTimeMillis();
                        for (int i = 1; i < list.size(); i++) {
                            RichEditText editText = insertTextEditor(editIndex + i, list.get(i));
                            if (i == list.size() - 1) {
                                editText.requestFocus();
                                editText.setSelection(editText.length(), editText.length());
                            }
                        }
                        Logger.log("插图时间 = " + (System.currentTimeMillis() - startTime) + " 毫秒");
                        return;
                    }
                    // A single newline, such as one typed with Enter, is removed and the field is
                    // split where it was. For example, "ab\ncd" becomes "ab" plus a new editor
                    // holding "cd". "a\nb\n" also splits into only two pieces and comes here.
                    int indexEnter = subEdit.indexOf("\n");
                    s.delete(indexEnter, indexEnter + 1);
                    changedEdit.setSelection(indexEnter, indexEnter);
                    splitEditText(changedEdit);
                } else if (subLenght < length) {
                    changedEdit.setText(s.subSequence(0, subLenght));
                    changedEdit.setSelection(changedEdit.length(), changedEdit.length());
                }
            }
        };
    }

    /**
     * The match is by object identity against each body EditText's Editable. If no body editor
     * owns the Editable, lastFocusEdit is returned.
     */
    private EditText findEditorFor(Editable s) {
        for (int i = 0; i < bodyLayout.getChildCount(); i++) {
            View child = bodyLayout.getChildAt(i);
            if (child instanceof EditText && ((EditText) child).getText() == s) {
                return (EditText) child;
            }
        }
        return lastFocusEdit;
    }

    private void splitEditText(EditText editText) {
        Editable editableText = editText.getText();
        // The length and cursor position are read before setText shortens the field, so the check
        // below compares against the original length.
        int lenght = editText.getText().length();
        int selectionStart = editText.getSelectionStart();
        int editIndex = bodyLayout.indexOfChild(editText);
        //光标前部分
        editText.setText(editableText.subSequence(0, selectionStart));
        //光标后部分，新插入一个RichEditText
        RichEditText edit2 = insertTextEditor(editIndex + 1, editableText.subSequence(selectionStart, editableText.length()));
        RichEditText richEdit1 = (RichEditText) editText;
        // li and blockquote carry over to the new paragraph only when the split is not at the end.
        // Pressing Enter at the end of a list item therefore starts a plain paragraph. A split h1
        // always continues as p.
        if (lenght != selectionStart && (TextUtils.equals(richEdit1.getRichType(), "li") || TextUtils.equals(richEdit1.getRichType(), "blockquote"))) {
            edit2.applyRichType(richEdit1.getRichType());
        }
        if (TextUtils.equals(richEdit1.getRichType(), "h1")) {
            edit2.applyRichType("p");
        }
        // For example, "hello world" with the cursor at 5 leaves "hello" in place and moves "
        // world" into a new editor, with the cursor at its start.
        edit2.requestFocus();
        edit2.setSelection(0, 0);

    }

    private int getLastFocusEditIndex() {
        // This returns -1 when lastFocusEdit is not a child of the body.
        return bodyLayout.indexOfChild(getLastFocusEdit());
    }

    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }

    /**
     * 下面出现的状况是：删除当前EditText的时候，把当前的EditText 的内容合并到前一个EditText上面
     */
    private void handleDeleteKey(EditText deleteViewText) {
        // A cursor that is not at the start means an ordinary character delete, so only the hint
        // is checked.
        if (deleteViewText.getSelectionStart() != 0) {
            updateHint(deleteViewText);
            return;
        }
        int index = bodyLayout.indexOfChild(deleteViewText);
        // For the first editor the index is -1, and ViewGroup.getChildAt returns null there, so
        // nothing is merged.
        View view = bodyLayout.getChildAt(index - 1);
        if (view != null) {
            if (view instanceof RelativeLayout) {
                // An image block before the cursor is removed, and the current editor stays where
                // it is.
                removeBodyView(view);
            } else if (view instanceof EditText) {
                // For example, a previous editor holding "abc" and a current one holding "de"
                // become "abcde", with the cursor at 3, where the texts join. The current editor
                // is removed.
                RichEditText preEditText = (RichEditText) view;
                Editable text = deleteViewText.getText();//记录当前EditText的内容
                Editable preText = preEditText.getText();//记录前一个EditText的内容
                int length = preText.length();//记录前一个EditText中的内容长度,用来光标定位
                bodyLayout.removeView(deleteViewText);
                preText.append(text);
                preEditText.setText(preText);
                preEditText.requestFocus();
                preEditText.setSelection(length, length);
                lastFocusEdit = preEditText;
                //如果输入框没有内容了则出现hint
                updateHint(lastFocusEdit);
            } else if (view instanceof EllipsisView) {
                bodyLayout.removeView(view);
            }
        }
        updateHint(deleteViewText);
    }

    private void updateHint(EditText deleteViewText) {
        // The gray hint comes back only when the body has exactly one child and that field is
        // empty.
        if (bodyLayout.getChildCount() == 1 && deleteViewText.getText().length() == 0) {
            deleteViewText.setHint(createGrayHint("正文（1-20000个字）"));
        }
    }

    private void removeBodyView(View view) {
        bodyLayout.removeView(view);
    }

    public void clearBody() {
        bodyLayout.removeAllViews();
    }

    public int getLastIndex() {
        // The child count is also the index used to append a view at the end of the body.
        return bodyLayout.getChildCount();
    }

    /**
     * 生成文本输入框
     */
    public RichEditText createTextEditor(CharSequence hint) {
        // The editor is inflated without a parent, so its layout params come from the later
        // addView call. Every editor shares the same listener instances.
        RichEditText editText = (RichEditText) inflater.inflate(R.layout.layout_rich_edittext_new, null);
        editText.setTag(tagCounter++);
        editText.setHint(hint);
        //处理删除键
        editText.setOnKeyListener(keyListener);
        //焦点改变
        editText.setOnFocusChangeListener(editFocusListener);

        editText.setSelectionChangeListener(richEditSelectionListener);
        //文本监听
        editText.addTextChangedListener(textWatcher);
        return editText;
    }

    private RelativeLayout createImageLayout() {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.edit_imageview, null);
        layout.setTag(tagCounter++);
        // The close button carries the block's tag. Its click removes the button's parent block.
        View closeView = layout.findViewById(R.id.image_close);
        closeView.setTag(layout.getTag());
        closeView.setOnClickListener(imageCloseListener);
        ImageView addImageDesc = (ImageView) layout.findViewById(R.id.add_img_desc);
        addImageDesc.setOnClickListener(addImageDescListener);
        final EditText editText = (EditText) layout.findViewById(R.id.img_desc);
        //焦点改变
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && focusChangedListener != null) {
                    focusType = 1;
                    focusChangedListener.onProgress(1);
                }
            }
        });
        editText.setVisibility(View.GONE);
        return layout;
    }

    public void addImages(List<String> picContextList) {
        // measure(0, 0) is an unspecified measure pass, and the resulting measured width is the
        // target width for decoding each picture.
        measure(0, 0);
        if (picContextList == null || picContextList.size() <= 0) {
            return;
        }
        // Each picture goes in at lastFocusEdit, and insertImage moves that editor forward, so a
        // batch keeps its order.
        for (String url : picContextList) {
            insertImage(decodeSampledBitmap(url, getMeasuredWidth()), url);
        }

    }

    public void insertImage(Bitmap bitmap, String url) {
        Editable editable = lastFocusEdit.getText();
        int selectionStart = lastFocusEdit.getSelectionStart();
        CharSequence oldContent1 = editable.subSequence(0, selectionStart);
        int editIndex = bodyLayout.indexOfChild(lastFocusEdit);
        // With text before the cursor, the editor keeps the prefix, the image goes next and the
        // suffix moves to a new editor that takes focus at 0. For example, "abcdef" with the
        // cursor at 3 gives "abc", the image, then "def".
        if (editable.length() != 0 && oldContent1.length() != 0) {
            // 光标前有文字：拆分文本，图片插入两段之间
            lastFocusEdit.setText(oldContent1);
            insertImageAt(editIndex + 1, bitmap, url);
            CharSequence oldContent = editable.subSequence(selectionStart, editable.length());//被处理的文本
            lastFocusEdit = insertTextEditor(editIndex + 2, TextUtils.isEmpty(oldContent) ? "" : oldContent);
            lastFocusEdit.requestFocus();
            lastFocusEdit.setSelection(0, 0);
        } else {
            //第一个位置
            insertTextEditor(editIndex, "");
            insertImageAt(editIndex + 1, bitmap, url);
            lastFocusEdit.setHint("");
        }
        hideKeyboard();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        // The token comes from lastFocusEdit's window, so lastFocusEdit must be attached.
        imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0); //强制隐藏键盘
    }

    public RichEditText insertTextEditor(int index, CharSequence content) {
        return insertTextEditor(index, content, null);
    }

    public RichEditText insertTextEditor(int index, CharSequence content, EditData item_edit_list) {
        RichEditText richEditText = createTextEditor("");
        // The rich type is applied before the text is set. An editor with no data, or with a null
        // richType, keeps its default style.
        if (item_edit_list != null && item_edit_list.getRichType() != null) {
            richEditText.applyRichType(item_edit_list.getRichType());
        }
        // The editor is added before setText, so the shared textWatcher can find it by identity in
        // the body instead of falling back to lastFocusEdit.
        bodyLayout.addView(richEditText, index);
        richEditText.setText(content);
        return richEditText;
    }

    /**
     * 在焦点输入框后插入分隔线及新的输入框
     */
    public void insertParagraphAfterFocus() {
        // With a single child, the hint is removed so it does not show above the new separator.
        if (bodyLayout.getChildCount() == 1) {
            lastFocusEdit.setHint("");
        }
        // Both indexes are read from the focused editor. For example, if it sits at 2, the
        // separator goes to 3 and the new editor to 4. The new editor's focus then makes it
        // lastFocusEdit.
        addEllipsisView(getLastFocusEditIndex() + 1);
        RichEditText richEditText = insertTextEditor(getLastFocusEditIndex() + 2, "");
        richEditText.requestFocus();
        richEditText.setSelection(0, 0);
    }

    private void addEllipsisView(int index) {
        EllipsisView ellipsisView = new EllipsisView(getContext());
        bodyLayout.addView(ellipsisView, index);
        ellipsisView.invalidate();
    }

    public void insertImageAt(int index, Bitmap bitmap, String filePath) {
        RelativeLayout edit_imageView = createImageLayout();
        final DataImageView dataImageView = (DataImageView) edit_imageView.findViewById(R.id.edit_imageView);
        // The path is always treated as a local file. The aspect ratio is set once the image
        // reports its width and height.
        dataImageView.setImageURI("file://" + filePath);
        dataImageView.setOnPicSizeListener(new DataImageView.OnPicSizeListener() {
            @Override
            public void onPicSize(int w, int h) {
                dataImageView.setAspectRatio(1.0f * w / h);
            }
        });
        dataImageView.setAbsolutePath(filePath);
        bodyLayout.addView(edit_imageView, index);
    }

    public void insertImageFromData(int index, EditData item_edit_list) {
        RelativeLayout edit_imageView = createImageLayout();
        final DataImageView dataImageView = (DataImageView) edit_imageView.findViewById(R.id.edit_imageView);
        dataImageView.setOnPicSizeListener(new DataImageView.OnPicSizeListener() {
            @Override
            public void onPicSize(int w,int h) {
                dataImageView.setAspectRatio(1.0f * w / h);
            }
        });

        if (item_edit_list != null) {
            String imagePath = item_edit_list.getImagePath();
            if (!TextUtils.isEmpty(imagePath)) {
                if (imagePath.startsWith("http")) {
                    dataImageView.setImageURI(imagePath);
                } else {
                    dataImageView.setImageURI("file://" + imagePath);
                }
                dataImageView.setAbsolutePath(imagePath);
            }
            if (!TextUtils.isEmpty(item_edit_list.getImageDesc())) {
                EditText imageDesc_lay = (EditText) edit_imageView.findViewById(R.id.img_desc);
                imageDesc_lay.setVisibility(View.VISIBLE);
                imageDesc_lay.setText(item_edit_list.getImageDesc());
            }
        }
        bodyLayout.addView(edit_imageView, index);
    }

    public Bitmap decodeSampledBitmap(String pathName, int reqWidth) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads only the size. For example, a width of 3000 with reqWidth 1000
        // gives a sample size of 3000 / 1000 + 1 = 4, so the second decode is about 750 wide.
        // reqWidth is a divisor, so it must be positive whenever the image is wider than it.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);
        //计算合适的压缩
        int inSampleSize = 1;
        if (opts.outWidth > reqWidth) {
            inSampleSize = opts.outWidth / reqWidth + 1;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        return bitmap;
    }

    public int getFocusType() {
        return focusType;
    }

    /**
     * The color span covers the whole hint, while the 0.75 size span starts at index 2, so the
     * first two characters keep full size. The hint must therefore have at least two characters.
     */
    private SpannedString createGrayHint(CharSequence hintText) {
        ForegroundColorSpan colorSpan;
        colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.long_article_gray));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.75f);
        SpannableString spannableString = new SpannableString(hintText);
        spannableString.setSpan(colorSpan, 0, hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(relativeSizeSpan, 2, hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spannedString = new SpannedString(spannableString);
        return spannedString;
    }

    // 当前输入区是否是加粗的
    public boolean getSelectedStyle() {
        boolean isBlod = false;
        // An empty field counts as not bold. A selection checks its whole range. A cursor at 0
        // checks the first character. Any other cursor checks the character just before it; for
        // example, position 4 checks [3, 4].
        if (lastFocusEdit.getText().length() != 0) {
            int selectionStart = lastFocusEdit.getSelectionStart();
            int selectionEnd = lastFocusEdit.getSelectionEnd();
            if (selectionStart != selectionEnd) {
                if (hasBoldSpan(selectionStart, selectionEnd))
                    isBlod = true;
            } else {
                if (selectionStart == 0) {
                    if (hasBoldSpan(0, 1))
                        isBlod = true;
                } else {
                    if (hasBoldSpan(selectionStart - 1, selectionStart))
                        isBlod = true;
                }
            }
        }
        return isBlod;
    }

    private boolean hasBoldSpan(int selectionStart, int selectionEnd) {
        final Editable text = lastFocusEdit.getText();
        // Only StyleSpans with exactly Typeface.BOLD count, so bold italic is not reported as
        // bold.
        ParcelableSpan[] spans = text.getSpans(selectionStart, selectionEnd, ParcelableSpan.class);
        for (ParcelableSpan span : spans) {
            if (span instanceof StyleSpan) {
                if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将选中区域的字符样式 切换加粗
     */
    public void toggleBold(boolean hasBoldSpan) {
        final Editable text = lastFocusEdit.getText();
        int selectionStart = lastFocusEdit.getSelectionStart();
        int selectionEnd = lastFocusEdit.getSelectionEnd();
        // With no selection, the whole field is styled.
        if (selectionStart == selectionEnd) {
            selectionStart = 0;
            selectionEnd = lastFocusEdit.length();
        }
        if (hasBoldSpan) {
            ParcelableSpan[] spans = text.getSpans(selectionStart, selectionEnd, StyleSpan.class);
            for (ParcelableSpan span : spans) {
                if (span instanceof StyleSpan) {
                    int style = ((StyleSpan) span).getStyle();
                    if (style == Typeface.BOLD) {
                        //复原之前的
                        int spanStart = text.getSpanStart(span);
                        int spanEnd = text.getSpanEnd(span);
                        text.removeSpan(span);
                        // Each bold span overlapping the range is removed, and the parts outside
                        // the range are re-added. For example, bold on [2, 10] with [4, 6]
                        // selected becomes bold on [2, 4] and [6, 10]. SPAN_EXCLUSIVE_INCLUSIVE
                        // makes text typed at a span's end take on its style.
                        if (spanStart < selectionStart) {
                            text.setSpan(new StyleSpan(Typeface.BOLD), spanStart, selectionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if (selectionEnd < spanEnd) {
                            text.setSpan(new StyleSpan(Typeface.BOLD), selectionEnd, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        } else {
            final StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
            text.setSpan(boldStyleSpan, selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    public void setTextColor(int textColor) {
        final RichEditText editor = (RichEditText) lastFocusEdit;
        final Editable text = editor.getText();
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        if (start == end) {
            start = 0;
            end = editor.length();
        }
        ForegroundColorSpan what = new ForegroundColorSpan(textColor);

        // Existing colors overlapping the range are cut back to the parts outside it, the same way
        // toggleBold does. Then the new color covers the whole range, which is the entire field
        // when nothing is selected.
        ForegroundColorSpan[] spans = text.getSpans(start, end, ForegroundColorSpan.class);
        if (spans.length != 0) {
            for (ForegroundColorSpan span : spans) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                int color = span.getForegroundColor();
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(new ForegroundColorSpan(color), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                if (end < spanEnd) {
                    text.setSpan(new ForegroundColorSpan(color), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        text.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * 图片个数
     */
    public int getImageCount() {
        int count = 0;
        int lastIndex = bodyLayout.getChildCount();
        for (int i = 0; i < lastIndex; i++) {
            View childAt = bodyLayout.getChildAt(i);
            // Every RelativeLayout in the body counts as one image block.
            if (childAt instanceof RelativeLayout) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * 字数
     */
    public int getWordCount() {
        int count = 0;
        int lastIndex = bodyLayout.getChildCount();
        for (int i = 0; i < lastIndex; i++) {
            View childAt = bodyLayout.getChildAt(i);
            if (childAt instanceof RichEditText) {
                // This counts characters, not words, with only the leading and trailing whitespace
                // of each editor removed. The textWatcher's 20000 limit uses this total.
                count += ((RichEditText) childAt).getText().toString().trim().length();
            }
        }
        return count;
    }

    /**
     * 生成可编辑数据
     */
    public TotalEditData buildEditData() {
        TotalEditData totalEditData = new TotalEditData();
        List<EditData> editDatas = new ArrayList<>();
        EditData itemData;
        int lastIndex = bodyLayout.getChildCount();
        for (int i = 0; i < lastIndex; i++) {
            View itemView = bodyLayout.getChildAt(i);
            // A body child that matches none of the three classes still adds an empty EditData.
            itemData = new EditData();
            if (itemView instanceof RichEditText) {
                RichEditText editText = (RichEditText) itemView;
                itemData = editText.toEditData();
                // The preview is the first text editor's text. An empty first paragraph still sets
                // it to an empty string.
                if (totalEditData.getPreview_text() == null) {
                    totalEditData.setPreview_text(editText.getText().toString());
                }

            } else if (itemView instanceof RelativeLayout) {
                DataImageView imageView = (DataImageView) itemView.findViewById(R.id.edit_imageView);
                EditText imageDesc = (EditText) itemView.findViewById(R.id.img_desc);
                itemData.setImageDesc(imageDesc.getText().toString());
                itemData.setImagePath(imageView.getAbsolutePath());
                // Image width and height are the view's current rendered size, which is 0 for a
                // block not yet laid out.
                itemData.setWidth(imageView.getWidth());
                itemData.setHeight(imageView.getHeight());
                itemData.setRichType("img");
            } else if (itemView instanceof EllipsisView) {
                itemData = ((EllipsisView) itemView).buildHrData();
            }
            editDatas.add(itemData);
        }
        int childCount=contentContainer.getChildCount();
        for (int i=0;i<childCount;i++) {
            // The header is the container's RelativeLayout child. Cover, title and preview image
            // path come from the bound header fields, and tags are set only when there is at least
            // one.
            if (contentContainer.getChildAt(i) instanceof RelativeLayout) {
                String url = coverImage.getAbsolutePath();
                String title = titleEdit.getText().toString();
                LongArticleCoverData cover = new LongArticleCoverData();
                cover.setW(coverImage.getWidth());
                cover.setH(coverImage.getHeight());
                cover.setUrl(url);
                totalEditData.setCover(cover);
                if (tags != null && tags.size() > 0) {
                    totalEditData.setTags(tags);
                }
                totalEditData.setTitle(title);
                totalEditData.setPreview_image_path(url);
            }
        }
        totalEditData.setBody(editDatas);
        return totalEditData;
    }

}
