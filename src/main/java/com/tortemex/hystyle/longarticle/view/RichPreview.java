/*
 * Builds a read-only view of a whole long article from TotalEditData: a header with the cover and
 * title, one child per body entry (image, styled text or divider), and finally a tag flow. setData
 * clears everything and then appends each child at getLastIndex, which is the current child count.
 * Alongside the views it fills picUrls and pictures, always with the cover at index 0. As a
 * result, the index an image reports to OnPositionListener equals its position in those lists and
 * can be passed to openPreview. Long presses on remote images and taps on tags go to their own
 * listeners, and savePicture asks for confirmation before saving.
 */
package com.tortemex.hystyle.longarticle.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.ImagePreviewActivity;
import com.tortemex.hystyle.detail.image.ImageSaver;
import com.tortemex.hystyle.detail.comment.LinkUtils;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.view.flowlayout.FlowLayout;
import com.tortemex.hystyle.home.view.flowlayout.TagAdapter;
import com.tortemex.hystyle.home.view.flowlayout.TagFlowLayout;
import com.tortemex.hystyle.longarticle.model.EditData;
import com.tortemex.hystyle.longarticle.model.LongArticleCoverData;
import com.tortemex.hystyle.longarticle.model.TotalEditData;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichPreview extends LinearLayout {

    private LayoutInflater inflater;
    /**
     * Source of view tags. It is incremented for every text and image item and never reset, so
     * tags stay unique across setData calls.
     */
    private int viewIdCounter = 1;
    /**
     * 15 dp in pixels, used as padding on every side of each image item.
     */
    private int itemPadding = 0;
    private Context context;

    public interface OnPositionListener {
        public void onPositionClick(int index);
    }

    private OnPositionListener positionListener;

    public void setOnPositionListener(OnPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public interface OnPicLongClickListener {
        public void onPicLongClick(String url);
    }

    private OnPicLongClickListener picLongClickListener;

    public void setOnPicLongClickListener(OnPicLongClickListener picLongClickListener) {
        this.picLongClickListener = picLongClickListener;
    }

    public interface OnTagsClickListener {
        public void onTagsClick(Bundle bundle);
    }

    private OnTagsClickListener tagsClickListener;

    public void setOnTagsClickListener(OnTagsClickListener tagsClickListener) {
        this.tagsClickListener = tagsClickListener;
    }

    /**
     * The two lists run in parallel: addPicture appends to both, so entry i in each describes the
     * same image.
     */
    private ArrayList<String> picUrls;
    private ArrayList<Pictures> pictures;

    public RichPreview(Context context) {
        this(context, null);
    }

    public RichPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichPreview(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden. onFinishInflate shows it, so only an instance inflated from XML becomes
        // visible on its own.
        setVisibility(GONE);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemPadding = dpToPx(context, 15);
        pictures = new ArrayList<>();
        picUrls = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(VISIBLE);
    }

    /**
     * Rounds to the nearest pixel. At density 3, 15 dp gives 45.5, which truncates to 45 px.
     */
    public int dpToPx(Context context, float dps) {
        float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (scale * dps + 0.5f);
        return pixels;
    }

    private void addHeader(TotalEditData totalEditData) {
        // Index 0 keeps the header above every other child.
        addView(createHeaderView(totalEditData), 0);
    }

    private RelativeLayout createHeaderView(TotalEditData cover) {
        RelativeLayout headViewLayout = (RelativeLayout) inflater.inflate(R.layout.layout_rich_textview_head, null);
        headViewLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        headViewLayout.setPadding(0, 0, 0, 0);
        RelativeLayout headLayout = (RelativeLayout) headViewLayout.findViewById(R.id.head_layout);
        headLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        final DataImageView imageView = (DataImageView) headViewLayout.findViewById(R.id.rich_edittext_cover);
        imageView.setHierarchy(getHierarchy());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionListener != null) {
                    // 0 is the cover's slot in picUrls.
                    positionListener.onPositionClick(0);
                }
            }
        });
        TextView titleEditText = (TextView) headViewLayout.findViewById(R.id.rich_textview_title);
        setSelectable(titleEditText);
        titleEditText.setBackgroundColor(Color.parseColor("#FFFFFF"));

        TextView addImageTips = (TextView) headViewLayout.findViewById(R.id.add_image_tips);
        ImageView imgCover = (ImageView) headViewLayout.findViewById(R.id.image_close);
        ImageView imgChangeCover = (ImageView) headViewLayout.findViewById(R.id.img_change_cover);
        // By default the tip is shown and the close and change-cover controls are hidden. Only a
        // non-empty cover URL hides the tip.
        addImageTips.setVisibility(VISIBLE);
        imgCover.setVisibility(GONE);
        imgChangeCover.setVisibility(GONE);

        if (cover != null) {
            // getCover() must return non-null whenever cover itself is non-null.
            LongArticleCoverData coverData = cover.getCover();
            if (cover.getTitle() != null) {
                titleEditText.setText(cover.getTitle());
            }
            if (!TextUtils.isEmpty(coverData.getUrl())) {
                String coverUrl = coverData.getUrl();
                // Replace the size segment of the image host's URL with one fitting the screen
                String coverPattern = "(?<=http://images.example/)[^/]+";
                Pattern pattern = Pattern.compile(coverPattern);
                Matcher matcher = pattern.matcher(coverUrl);
                if (matcher.find()) {
                    String originalString = matcher.group();
                    int coverWidth = DisplayUtils.getScreenWidth(getContext());
                    // Integer division truncates. A 1080 px screen gives height 600 and the token
                    // "w1080_h600_q75_webp"; a URL without the host prefix keeps its original
                    // segment.
                    int coverHeight = coverWidth * 5 / 9;
                    String updateString = String.format("w%s_h%s_q75_webp", coverWidth, coverHeight);
                    // Replaces every occurrence of the matched segment text in the URL, not just
                    // the first.
                    coverUrl = coverUrl.replaceAll(originalString, updateString);
                }
                if (coverUrl.startsWith("http")) {
                    imageView.setImageURI(coverUrl);
                    bindLongClick(imageView, coverUrl);
                } else {
                    imageView.setImageURI("file://" + coverUrl);
                }
                addImageTips.setVisibility(GONE);
            }
        }
        return headViewLayout;
    }

    /**
     * Each call builds a separate hierarchy, one per drawee view. The placeholder is centered
     * until the image arrives, and the image fades in over 500 ms.
     */
    private GenericDraweeHierarchy getHierarchy() {
        return new GenericDraweeHierarchyBuilder(getContext().getResources())
                .setBackground(getContext().getResources().getDrawable(R.color.detail_top_bg))
                .setPlaceholderImage(R.drawable.img_no_square_pic_small, ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(500)
                .build();
    }

    private TagFlowLayout tagLayout;
    private TagAdapter<String> tagAdapter;
    private ArrayList<String> tags;

    /**
     * tagLayout must already be inflated, which addTags does first. The adapter is built over the
     * tags field, which addTags fills before refreshTags notifies the adapter.
     */
    public void initTagAdapter() {
        tags = new ArrayList<>();
        tagAdapter = new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Passing the flow layout as parent with attach set to false gives the item layout
                // params for that parent without adding it here.
                LinearLayout tagLayout = (LinearLayout) inflater.inflate(R.layout.layout_long_article_tags_item, RichPreview.this.tagLayout, false);
                TextView textView = (TextView) tagLayout.findViewById(R.id.tv_hot_tag);
                textView.setText(s);
                tagLayout.setPadding(DisplayUtils.dpToPx(getContext(), 6), DisplayUtils.dpToPx(getContext(), 6), DisplayUtils.dpToPx(getContext(), 6), DisplayUtils.dpToPx(getContext(), 6));
                return tagLayout;
            }
        };
        tagLayout.setAdapter(tagAdapter);
    }

    private void refreshTags() {
        // With no tags, this returns before notifying the adapter and leaves visibility as it was.
        if (tags == null || tags.size() <= 0) {
            return;
        }
        tagAdapter.notifyDataChanged();
        if (tagLayout.getVisibility() == View.GONE) {
            tagLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setData(final TotalEditData data) {
        // Null data or a null body leaves the previous content in place.
        if (data != null && data.getBody() != null) {
            if (picUrls != null) {
                picUrls.clear();
            }
            if (pictures != null) {
                pictures.clear();
            }
            removeAllViews();
            addHeader(data);
            // The cover is always registered first, with a fixed 18 by 10 size, even when its URL
            // is null. This is why body images start at index 1. getCover() must be non-null.
            addPicture(data.getCover().getUrl(), 18, 10);
            // Counts images only. Text entries and dividers do not advance it.
            int index = 1;
            for (EditData editData : data.getBody()) {
                if (TextUtils.equals(editData.getRichType(), "img")) {
                    int picSelectIndex = index;
                    int contentWidth = editData.getWidth();
                    int contentHeight = editData.getHeight();
                    addPicture(editData.getImagePath(), contentWidth, contentHeight);
                    measure(0, 0);
                    addImageItem(getLastIndex(), editData, picSelectIndex, contentWidth, contentHeight);
                    index++;
                }
                if (TextUtils.equals(editData.getRichType(), "h1") || TextUtils.equals(editData.getRichType(), "li") ||
                        TextUtils.equals(editData.getRichType(), "p") || TextUtils.equals(editData.getRichType(), "blockquote")) {
                    // The context is cast to Activity, so this view must be created with an
                    // Activity context.
                    CharSequence spannedText = LinkUtils.linkify((Activity)context, editData.getDetail_content());
                    addTextItem(getLastIndex(), spannedText, editData);
                }
                if (TextUtils.equals(editData.getRichType(), "hr")) {
                    addDivider(getLastIndex());
                }
            }
            addTags(data);
        }
    }

    /**
     * Sizes are stored as strings, and a zero side becomes "1". For example, 0 by 600 is stored as
     * "1" and "600". Negative values pass through unchanged.
     */
    private void addPicture(String url, int width, int height) {
        String realWidth = String.valueOf(width);
        String realHeight = String.valueOf(height);
        if (realWidth.equals("0")) {
            realWidth = "1";
        }
        if (realHeight.equals("0")) {
            realHeight = "1";
        }
        picUrls.add(url);
        Pictures pictureData = new Pictures();
        pictureData.setUrl(url);
        pictureData.setW(realWidth);
        pictureData.setH(realHeight);
        pictures.add(pictureData);
    }

    public void openPreview(Activity activity, int position) {
        Bundle extra = new Bundle();
        // position indexes both lists, with 0 being the cover. The lists are passed as they stand
        // at the time of the call.
        extra.putInt("pos", position);
        extra.putStringArrayList("picture", picUrls);
        extra.putSerializable("pictures", pictures);
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtras(extra);
        activity.startActivity(intent);
    }

    public void savePicture(final Activity activity, final String url) {
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("保存图片到手机吗？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The Handler is created inside the click callback, so the save runs as a
                        // later message on that thread's looper rather than inside the click
                        // itself. Without a network connection, only a toast is shown.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (NetworkUtils.isNetworkAvailable(activity)) {
                                    try {
                                        ImageSaver.saveImage(activity, url);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    ToastUtils.showToast(activity, R.string.without_network);
                                }
                            }
                        });

                    }
                }).setNegativeButton("否", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        }).show();
    }

    private void bindLongClick(final DataImageView imageView, final String url) {
        imageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (picLongClickListener != null) {
                    picLongClickListener.onPicLongClick(url);
                }
                // Returns true even when no listener is set, so the long press is always consumed.
                return true;
            }
        });
    }

    private void addTags(TotalEditData data) {
        // A new tag layout is inflated on every call because setData removed the previous one. It
        // is added only when there is at least one tag.
        tagLayout = (TagFlowLayout) inflater.inflate(R.layout.layout_long_article_tags, null);
        initTagAdapter();
        if (data != null && data.getTags() != null && data.getTags().size() > 0) {
            tags.clear();
            tags.addAll(data.getTags());
            refreshTags();
            // Appended after all body items, so the tags come last.
            addView(tagLayout, getLastIndex());
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (tagsClickListener != null) {
                        Bundle tagsBundle = new Bundle();
                        // position indexes the same tags list the adapter shows. The tag text goes
                        // into the bundle under "content".
                        tagsBundle.putString("content", tags.get(position));
                        tagsClickListener.onTagsClick(tagsBundle);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Equals the child count, so using it as the insert index appends at the end.
     */
    public int getLastIndex() {
        int lastEditIndex = getChildCount();
        return lastEditIndex;
    }

    /**
     * The single value serves as both the horizontal margin and the vertical padding; setData
     * passes 15 dp for both.
     */
    public RichTextView createTextView(String hint, int paddingTop) {
        RichTextView textView = (RichTextView) inflater.inflate(R.layout.layout_rich_textview_new, null);
        textView.setTag(viewIdCounter++);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(paddingTop, 0, paddingTop, 0);
        textView.setLayoutParams(params);
        textView.setPadding(0, paddingTop, 0, paddingTop);
        textView.setHint(hint);
        return textView;
    }

    /**
     * Hides the item's editing controls and its caption. addImageItem shows the caption again only
     * when the entry has description text.
     */
    private RelativeLayout createImageItem() {
        RelativeLayout imageItemLayout = (RelativeLayout) inflater.inflate(R.layout.text_imageview, null);
        imageItemLayout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        imageItemLayout.setTag(viewIdCounter++);

        View imageClose = imageItemLayout.findViewById(R.id.image_close);
        ImageView addToDesc = (ImageView) imageItemLayout.findViewById(R.id.add_img_desc);
        TextView imgDesc = (TextView) imageItemLayout.findViewById(R.id.img_desc);
        addToDesc.setVisibility(GONE);
        imageClose.setVisibility(GONE);
        imgDesc.setVisibility(GONE);
        setSelectable(imgDesc);

        return imageItemLayout;
    }

    public void addTextItem(int index, CharSequence spannedText, EditData editData) {

        // The hint is empty, since these text views are only displayed, never edited.
        RichTextView textView = createTextView("", dpToPx(context, 15));

        if (editData != null && editData.getRichType() != null) {
            textView.applyRichType(editData.getRichType());
        }
        textView.setText(spannedText);
        // Selectable is set first because making text selectable installs its own movement method.
        // The link movement method set afterwards is the one that stays, so links remain
        // clickable.
        setSelectable(textView);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setClickable(true);
        addView(textView, index);
    }

    private void setSelectable(TextView textView) {
        textView.setTextIsSelectable(true);
    }

    /**
     * imageIndex must be the image's slot in picUrls. setData passes 1 for the first body image.
     */
    public void addImageItem(int index, EditData editData, final int imageIndex, int contentWidth, int contentHeight) {
        RelativeLayout imageLayout = createImageItem();
        final DataImageView imageView = (DataImageView) imageLayout.findViewById(R.id.edit_imageView);
        imageView.setHierarchy(getHierarchy());
        // Screen width minus 30 dp, matching the 15 dp item padding on each side. At density 3 on
        // a 1080 px screen this gives 990 px.
        final int imageWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 30);
        final int imageHeight;
        // If either size is unknown, the height falls back to 200 dp and the inflated layout
        // params stay as they are. Otherwise the height keeps the picture's aspect ratio: 800 by
        // 600 gives 990 * 600 / 800 = 742.
        if (contentWidth == 0 || contentHeight == 0) {
            imageHeight = DisplayUtils.dpToPx(getContext(), 200);
        } else {
            imageHeight = imageWidth * contentHeight / contentWidth;
            setViewSize(imageView, imageWidth, imageHeight);
        }
        imageView.setOnPicSizeListener(new DataImageView.OnPicSizeListener() {
            @Override
            public void onPicSize(int width, int height) {
                // Rescales to a reported size. For example, a reported 1200 by 900 gives 990 * 900
                // / 1200 = 742.
                int realHeight = imageWidth * height / width;
                setViewSize(imageView, imageWidth, realHeight);
            }
        });
        if (editData != null) {
            String path = editData.getImagePath();
            String coverPattern = "(?<=http://images.example/)[^/]+";
            Pattern pattern = Pattern.compile(coverPattern);
            // getImagePath() must be non-null here, because the path is matched before the empty
            // check below.
            Matcher matcher = pattern.matcher(path);
            if (matcher.find()) {
                String originalString = matcher.group();
                // Requests exactly the display size, for example "w990_h742_q75_webp". With an
                // unknown size, the 200 dp fallback height is used.
                String updateString = String.format("w%s_h%s_q75_webp", imageWidth, imageHeight);
                path = path.replaceAll(originalString, updateString);
            }
            if (!TextUtils.isEmpty(path)) {
                String realPath;
                // As in the header, only remote images get the long-press hook.
                if (path.startsWith("http")) {
                    bindLongClick(imageView, path);
                    realPath = path;
                } else {
                    realPath = "file://" + path;
                }
                // Progressive rendering shows partial image scans as they arrive, and auto-play
                // starts animated images as soon as they load.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(realPath)).setProgressiveRenderingEnabled(true).build();
                DraweeController controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(request).build();
                imageView.setController(controller);
                imageView.setAbsolutePath(path);
            }

            if (!TextUtils.isEmpty(editData.getImageDesc())) {
                TextView imgDesc = (TextView) imageLayout.findViewById(R.id.img_desc);
                imgDesc.setVisibility(VISIBLE);
                imgDesc.setText(editData.getImageDesc());
            }
        }
        // The click listener is set even when editData is null.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionListener != null) {
                    positionListener.onPositionClick(imageIndex);
                }
            }
        });
        addView(imageLayout, index);
    }

    private void setViewSize(DataImageView view, int imageWidth, int imageHeight) {
        // The new RelativeLayout params replace the inflated ones, so rules or margins from the
        // item layout no longer apply to the image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    private void addDivider(int index) {
        EllipsisView ellipsisView = new EllipsisView(getContext());
        // Each "hr" entry becomes a new EllipsisView inserted at the given index.
        addView(ellipsisView, index);
        ellipsisView.invalidate();
    }
}
