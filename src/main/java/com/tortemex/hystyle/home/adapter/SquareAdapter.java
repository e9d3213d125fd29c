/*
 * Feeds a RecyclerView of square items, recommended-user rows and ad banners from a list of
 * SquareItem. getItemViewType maps each item's liststyle to a view type, onCreateViewHolder
 * inflates the matching layout into one of three holders, and onBindViewHolder sends each item to
 * bindSquareItem, bindRecommendUsers or bindAdItem. Pixel sizes for the picture grids, single
 * pictures, ad covers and nickname area are worked out once from the screen width in the
 * constructor and reused on every bind. Bound square holders are tracked by position for
 * getSquareViewHolder, and clicks are handled by listener objects that receive this adapter.
 */
package com.tortemex.hystyle.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.callback.ItemActionListener;
import com.tortemex.hystyle.format.CountFormatter;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.ExtList;
import com.tortemex.hystyle.home.model.ListComment;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.square.SquareItem;
import com.tortemex.hystyle.home.view.FixedGridLayoutManager;
import com.tortemex.hystyle.home.view.DrawableSpan;
import com.tortemex.hystyle.home.view.FullListView;
import com.tortemex.hystyle.home.view.flowlayout.TagFlowLayout;
import com.tortemex.hystyle.usercenter.model.UserActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 广场列表adapter
 */

public class SquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list directly, so getItemCount and every bind read it as
     * it currently stands, and any change to it needs a matching notify call on the adapter.
     */
    private ArrayList<SquareItem> items;
    Context context;
    Context appContext;
    private int screenWidth;
    private int displayWidth;
    private int coverHeight;
    private int fourPicsWidth;
    /**
     * Starts at 720, but initSizes overwrites it with two thirds of the screen width (720 on a
     * 1080 px screen); it caps both sides of a single picture.
     */
    int maxPicSize = 720;
    /**
     * Scratch results of the single-picture sizing in bindSquareItem; they are overwritten on each
     * such bind and then used for both the layout params and the image URL.
     */
    int picWidth;
    int picHeight;
    private int gridItemWidth;
    private int recommendUserItemWidth;

    /**
     * Maps adapter position to holder for square items only; it is written in onBindViewHolder and
     * read by getSquareViewHolder, so ad and recommended-user rows never enter it.
     */
    private HashMap<Integer, SquareViewHolder> viewHolders;

    private int recommendSize;
    private int recommendSizeWidth;
    /**
     * Width budget shared by the nickname and the sex and identity icons; initSizes sets it to
     * screenWidth * 412 / 1080, which is 412 on a 1080 px screen.
     */
    private int nickContainerWidth = 0;

    /**
     * Set through setItemListener and null until then.
     */
    ItemActionListener itemListener;

    /**
     * Reads the hot-icon dimensions, computes every screen-derived size and creates the holder
     * map. items must be non-null, because getItemCount calls size on it.
     */
    public SquareAdapter(Context context, ArrayList<SquareItem> items) {
        this.context = context;
        // appContext has to be assigned before initSizes runs, because initSizes reads the screen
        // metrics from it.
        appContext = App.getContext();
        this.items = items;
        recommendSize = (int) context.getResources().getDimension(R.dimen.square_recommend_size);
        recommendSizeWidth = (int) context.getResources().getDimension(R.dimen.square_recommend_size_width);
        // The raw dimension is read first and then passed through DisplayUtils.scaleSize; both the
        // hot icon's height and its width use the scaled values.
        recommendSize = DisplayUtils.scaleSize(context, recommendSize);
        recommendSizeWidth = DisplayUtils.scaleSize(context, recommendSizeWidth);
        initSizes();

        displayWidth = DisplayUtils.getDisplayWidth(appContext);
        // Four recommended-user cells share the display width minus 8 dp. For example, 1080 px
        // with 8 dp = 24 px gives (1080 - 24) / 4 = 264 px per cell.
        recommendUserItemWidth = (displayWidth - DisplayUtils.dpToPx(appContext, 8f)) / 4;
        // viewHolders has no initializer, so in the constructor this check always creates the map.
        if (viewHolders == null) {
            viewHolders = new HashMap<>();
        }
    }


    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Set through setUserListener and null until then.
     */
    UserActionListener userListener;

    public void setUserListener(UserActionListener userListener) {
        this.userListener = userListener;
    }

    /**
     * Derives the layout sizes from the screen width. On a 1080 px screen where 40 dp is 120 px,
     * gridItemWidth = (1080 - 120) / 3 = 320, fourPicsWidth = 2 * 320 + 24 = 664, coverHeight =
     * 1080 * 7 / 15 = 504, maxPicSize = 720 and nickContainerWidth = 412.
     */
    private void initSizes() {
        screenWidth = DisplayUtils.getScreenWidth(appContext);
        gridItemWidth = (screenWidth - DisplayUtils.dpToPx(appContext, 40f)) / 3;
        fourPicsWidth = gridItemWidth * 2 + DisplayUtils.dpToPx(appContext, 8f);
        // The multiplication comes before the division, so the integer ratios are not truncated to
        // 0 first.
        coverHeight = screenWidth * 7 / 15;
        maxPicSize = screenWidth * 720 / 1080;
        Logger.i("SquareAdapter", "maxSize=" + maxPicSize);
        nickContainerWidth = screenWidth * 412 / 1080;
    }

    /**
     * Replaces the first path segment after the fixed image host prefix with a token of the form
     * mw{w}_mh{h}_q75_webp. For example, w = 1080 and h = 504 give mw1080_mh504_q75_webp. A URL
     * with no match comes back unchanged, and url must be non-null because Pattern.matcher rejects
     * null.
     */
    public String toMinSizeWebpUrl(String url, int w, int h) {
        String newStr = url;
        // The lookbehind keeps the host out of the match, so group() returns only the segment up
        // to the next slash.
        Pattern pattern = Pattern.compile("(?<=http://d.ifengimg.com/)[^/]+");
        Matcher matcher = pattern.matcher(newStr);
        if (matcher.find()) {
            String sub = matcher.group();
            Logger.i("SquareAdapter", sub);
            Logger.i("SquareAdapter", "sub = " + sub);
            // replaceAll treats the segment as a regular expression and replaces every match of it
            // in the URL.
            newStr = newStr.replaceAll(sub, String.format("mw%s_mh%s_q75_webp", w, h));
        }

        Logger.d("SquareAdapter", "----------->pic==onItemClick==getNewImageUrl=" + newStr);
        return newStr;
    }

    /**
     * Performs the same rewrite as toMinSizeWebpUrl but writes a w{w}_h{h}_q75_webp token.
     * bindSquareItem passes the computed single-picture size here, so 480 x 720 gives
     * w480_h720_q75_webp.
     */
    public String toSizedWebpUrl(String url, int w, int h) {
        String newStr = url;
        Pattern pattern = Pattern.compile("(?<=http://d.ifengimg.com/)[^/]+");
        Matcher matcher = pattern.matcher(newStr);
        if (matcher.find()) {
            String sub = matcher.group();
            Logger.i("SquareAdapter", sub);
            Logger.i("SquareAdapter", "sub = " + sub);
            newStr = newStr.replaceAll(sub, String.format("w%s_h%s_q75_webp", w, h));
        }
        Logger.d("SquareAdapter", "----------->pic==onItemClick==getNewImageUrl=" + newStr);
        return newStr;
    }

    // liststyle "1": square item (1), "5": recommended users (2), "2": advertisement (3)
    @Override
    public int getItemViewType(int position) {
        // An unknown liststyle falls to type 1, which matches the default branch in
        // onBindViewHolder, so such items are bound as square items. A null liststyle makes the
        // string switch throw a NullPointerException.
        SquareItem item = items.get(position);
        int type;
        switch (item.getListstyle()) {
            case "1":
                type = 1;
                break;
            case "5":
                type = 2;
                break;
            case "2":
                type = 3;
                break;
            default:
                type = 1;
                break;
        }
        return type;
    }

    /**
     * Each layout is inflated against the parent without being attached, as RecyclerView requires.
     * Types other than 1, 2 and 3 would return null, but getItemViewType only produces those
     * three.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (itemType) {
            case 1:
                viewHolder = new SquareViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_square, viewGroup, false));
                break;
            case 2:
                viewHolder = new RecommendUserViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_square_recommend_user, viewGroup, false));
                break;
            case 3:
                viewHolder = new AdViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_style_advertisement, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This switches on liststyle again rather than on the holder's class, so it works only
        // while both switches map the same strings to the same holders; a mismatch makes the cast
        // below throw ClassCastException.
        SquareItem item = items.get(position);
        switch (item.getListstyle()) {
            case "1":
            default:
                SquareViewHolder squareViewHolder = (SquareViewHolder) holder;
                // Each position records the holder last bound there, and a holder is dropped from
                // any position it was bound to before.
                viewHolders.values().remove(squareViewHolder);
                viewHolders.put(position, squareViewHolder);
                bindSquareItem(item, squareViewHolder);
                break;
            case "2":
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                bindAdItem(item, adViewHolder);
                break;
            case "5":
                RecommendUserViewHolder recommendUserViewHolder = (RecommendUserViewHolder) holder;
                bindRecommendUsers(item, recommendUserViewHolder);
                break;
        }
    }

    /**
     * Starts clazz with the adapter's context and copies extras into the Intent only when they are
     * present.
     */
    private void startActivity(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Fills every part of a square item's holder from item and attaches fresh listeners on each
     * call. Because holders are recycled, most sections set both their visible and their hidden
     * state, so that nothing shown for a previous item remains.
     */
    private void bindSquareItem(final SquareItem item, final SquareViewHolder holder) {
        String recommend = item.getRecommend();
        // The item is hot only when recommend is exactly "1"; a null or empty value counts as "0".
        boolean isHot = "1".equals(StringUtils.isEmpty(recommend) ? "0" : recommend);
        if (isHot) {
            Logger.d("======density=" + context.getResources().getDisplayMetrics().density);
            Logger.d("======density=recommendSize=" + recommendSize);
            Logger.d("======density=recommendSizeWidth=" + recommendSizeWidth);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_square_hot);
            // The bounds fix the icon at recommendSizeWidth x recommendSize px, because a drawable
            // inside a span is drawn at its bounds.
            drawable.setBounds(0, 0, recommendSizeWidth, recommendSize);

            String title = item.getTitle();
            String title2 = item.getTitle2();
            if (StringUtils.isNotEmpty(title)) {
                title = title;
            } else if (StringUtils.isNotEmpty(title2)) {
                title = title2;
            } else {
                title = "";
            }
            // The title gets two leading spaces and the icon span covers only index 0, so the icon
            // replaces the first space and the second space separates it from the text. For
            // example, "abc" becomes "  abc".
            SpannableString spannableString = new SpannableString("  " + title);
            DrawableSpan hotIconSpan = new DrawableSpan(drawable);
            spannableString.setSpan(hotIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mTextSquareTitle.setText(spannableString);
        } else {
            String title = item.getTitle();
            String title2 = item.getTitle2();
            holder.mTextSquareTitle.setText(StringUtils.isNotEmpty(title) ? title : StringUtils.isNotEmpty(title2) ? title2 : "");
        }
        holder.mTextSquareTitle.setOnClickListener(new TitleClickListener(this, holder));

        // Trims administrative suffixes in sequence, and each test sees the result of the one
        // before it: first a two-, three-, four- or five-character suffix, then a single trailing
        // character. A null or empty city shows a fixed placeholder instead.
        String city = item.getCity();
        if (StringUtils.isNotEmpty(city)) {
            if (city.endsWith("自治")) {
                city = city.substring(0, city.length() - 2);
            }
            if (city.endsWith("自治区") || city.endsWith("自治州")) {
                city = city.substring(0, city.length() - 3);
            }
            if (city.endsWith("特别行政")) {
                city = city.substring(0, city.length() - 4);
            }
            if (city.endsWith("特别行政区")) {
                city = city.substring(0, city.length() - 5);
            }
            if (city.endsWith("市") || city.endsWith("省") || city.endsWith("区")) {
                city = city.substring(0, city.length() - 1);
            }
        } else {
            city = "未知";
        }
        holder.mTextSquareCity.setText(city);

        String publishDate = DateUtils.convertDate(item.getPublishTime(), "MM-dd", "yyyy-MM-dd");
        holder.mTextSquareTime.setText(StringUtils.isEmpty(publishDate) ? "" : publishDate);
        // The praise icon switches to the pressed image only when isPraise is exactly "1".
        if ("1".equals(item.getIsPraise())) {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
        } else {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
        }
        // Missing counts become "0" before formatting. commentCount is also parsed below, so it
        // must be a decimal integer string or parseInt throws.
        String praiseCount = StringUtils.isEmpty(item.getPraiseCount()) ? "0" : item.getPraiseCount();
        holder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
        String commentCount = StringUtils.isEmpty(item.getCommentCount()) ? "0" : item.getCommentCount();
        holder.mTextCommentNum.setText(CountFormatter.formatCount(commentCount));

        int count = Integer.parseInt(commentCount);
        ArrayList<ListComment> comments = item.getListComment();
        if (comments != null && comments.size() > 0) {
            holder.mLinearSquareCommentContainer.setVisibility(View.VISIBLE);
            // The more-dots row shows only when there are comments to preview and the total is
            // above 3. For example, a count of 5 with 2 previews shows it, and a count of 3 hides
            // it.
            if (count > 3) {
                holder.mLinearDotsMore.setVisibility(View.VISIBLE);
            } else {
                holder.mLinearDotsMore.setVisibility(View.GONE);
            }
            holder.mFullListView.setAdapter(new FullyListCommentAdapter(context, comments));
        } else {
            holder.mLinearSquareCommentContainer.setVisibility(View.GONE);
        }
        holder.mViewSquareListCommentCover.setOnClickListener(new CommentCoverClickListener(this, holder));

        ArrayList<Tags> tags = item.getTags();
        if (tags != null && tags.size() > 0) {
            holder.mLinearSquareTagContainer.setVisibility(View.VISIBLE);
            // The same tagNames array goes to both the tag adapter and the click listener, so a
            // clicked position indexes the matching name.
            String[] tagNames = new String[tags.size()];
            for (int i = 0; i < tags.size(); i++) {
                tagNames[i] = tags.get(i).getName();
            }
            holder.mTagFlowLayout.setAdapter(new TagAdapter(this, tagNames, holder));
            holder.mTagFlowLayout.setOnTagClickListener(new TagClickListener(this, tagNames));
        } else {
            holder.mLinearSquareTagContainer.setVisibility(View.GONE);
        }


        ArrayList<Pictures> pictures = item.getPictures();
        if (pictures != null && pictures.size() > 0) {
            holder.mLinearPicsContainer.setVisibility(View.VISIBLE);
            // A single picture gets a sized drawee, exactly 4 pictures get a 2-column grid, and
            // any other count (2, 3, 5 or more) gets a full-width 3-column grid.
            if (pictures.size() == 1) {
                holder.mRecyclerViewPics.setVisibility(View.GONE);
                holder.mSimpleDraweeViewPics.setVisibility(View.VISIBLE);
                final Pictures picture = pictures.get(0);
                // An empty width or height counts as 0. Each division below runs only when its
                // divisor exceeds maxPicSize, so a 0 side never divides; 0x0 becomes a grid square.
                int w = StringUtils.isEmpty(picture.getW()) ? 0 : Integer.parseInt(picture.getW());
                int h = StringUtils.isEmpty(picture.getH()) ? 0 : Integer.parseInt(picture.getH());
                // Scales the single picture into the maxPicSize box while keeping its aspect
                // ratio, then raises a short side to gridItemWidth. With maxPicSize 720 and
                // gridItemWidth 320, 1440x2160 first becomes 720x1080, which is still too tall, so
                // it ends as 480x720; 1440x360 becomes 720x180 and the height then rises to 320;
                // 200x100 is below the grid size on both sides and becomes 320x320.
                if (w > maxPicSize && h > maxPicSize) {
                    picWidth = maxPicSize;
                    picHeight = picWidth * h / w;

                    if (picHeight > maxPicSize) {
                        picHeight = maxPicSize;
                        picWidth = picHeight * w / h;
                    }

                } else if (w > maxPicSize && h <= maxPicSize) {
                    picWidth = maxPicSize;
                    picHeight = picWidth * h / w;

                    if (picHeight < gridItemWidth) {
                        picHeight = gridItemWidth;
                    }

                } else if (w <= maxPicSize && h > maxPicSize) {
                    picHeight = maxPicSize;
                    picWidth = picHeight * w / h;

                    if (picWidth < gridItemWidth) {
                        picWidth = gridItemWidth;
                    }

                } else if (w <= maxPicSize && h <= maxPicSize) {
                    picWidth = w;
                    picHeight = h;

                    if (w < gridItemWidth & h < gridItemWidth) {
                        picWidth = gridItemWidth;
                        picHeight = gridItemWidth;
                    }

                }
                Logger.i("SquareAdapter", "SquareAdapter==picWidth=" + picWidth);
                Logger.i("SquareAdapter", "SquareAdapter==picHeight=" + picHeight);

                // New layout params replace the old ones, so the drawee takes exactly the computed
                // size whatever a previous item set.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(picWidth, picHeight);
                holder.mSimpleDraweeViewPics.setLayoutParams(param);
                holder.mSimpleDraweeViewPics.requestLayout();

                // The URL requests the same size that the view is laid out at.
                String imageUrl = toSizedWebpUrl(picture.getUrl(), picWidth, picHeight);
                Logger.i("SquareAdapter", "SquareAdapter==imageUrl=" + imageUrl);
                com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                        .setProgressiveRenderingEnabled(true).build();
                com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).
                        build();

                holder.mSimpleDraweeViewPics.setController(controller);
                holder.mSimpleDraweeViewPics.setOnClickListener(new PicClickListener
                        (this, imageUrl, picture, pictures));

            } else {
                holder.mRecyclerViewPics.setVisibility(View.VISIBLE);
                holder.mSimpleDraweeViewPics.setVisibility(View.GONE);
                // fourPicsWidth is two grid cells plus 8 dp, so the 2x2 grid uses the same cell
                // width as the 3-column grid.
                if (pictures.size() == 4) {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(fourPicsWidth, LinearLayout
                            .LayoutParams.WRAP_CONTENT);
                    holder.mRecyclerViewPics.setLayoutParams(param);
                    holder.mRecyclerViewPics.requestLayout();
                    FixedGridLayoutManager gridLayoutManager = new FixedGridLayoutManager(appContext, 2);
                    holder.mRecyclerViewPics.setLayoutManager(gridLayoutManager);
                    holder.mRecyclerViewPics.setAdapter(new GridPicAdapter(context, pictures, gridItemWidth));

                } else {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                            .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.mRecyclerViewPics.setLayoutParams(param);
                    holder.mRecyclerViewPics.requestLayout();
                    FixedGridLayoutManager gridLayoutManager = new FixedGridLayoutManager(appContext, 3);
                    holder.mRecyclerViewPics.setLayoutManager(gridLayoutManager);
                    holder.mRecyclerViewPics.setAdapter(new GridPicAdapter(context, pictures, gridItemWidth));
                }

            }

        } else {
            holder.mLinearPicsContainer.setVisibility(View.GONE);
        }
        // The container's listener is attached even when the container is hidden.
        holder.mLinearPicsContainer.setOnClickListener(new PicsContainerClickListener(this, holder));

        String nick = item.getNick();
        holder.mTextSquareNickname.setText(StringUtils.isEmpty(nick) ? "" : nick);

        String head = item.getHead();
        // A null or empty head becomes an empty URI, so the request still builds.
        com.facebook.imagepipeline.request.ImageRequest avatarImageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(
                StringUtils.isEmpty(head) ? "" : head)).setProgressiveRenderingEnabled(true).build();
        com.facebook.drawee.controller.AbstractDraweeController avatarController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setImageRequest(avatarImageRequest).build();
        holder.mSimpleDraweeViewSquareAvatar.setController(avatarController);

        // Falls back to the container's current width only if initSizes produced 0; before the
        // first layout pass, getWidth also returns 0.
        if (nickContainerWidth == 0) {
            nickContainerWidth = holder.mLinearItemSquareAvatarContainer.getWidth();
        }
        int sexW = DisplayUtils.getViewWidth(holder.mImageSquareSex);
        int identityW = DisplayUtils.getViewWidth(holder.mImageSquareIdentity);
        int margin = 0;
        Logger.i("SquareAdapter", "maxWidth=" + "nickContainerWidth=" + nickContainerWidth);
        Logger.i("SquareAdapter", "maxWidth=" + "sexWidth=" + sexW);
        Logger.i("SquareAdapter", "maxWidth=" + "identityWidth=" + identityW);

        // A missing sex defaults to "F", and the comparison ignores case, so "f" also gets the
        // woman icon; any other value gets the man icon.
        String sex = StringUtils.isEmpty(item.getSex()) ? "F" : item.getSex();
        boolean isWoman = "F".equals(sex.toUpperCase());
        if (isWoman) {
            holder.mImageSquareSex.setImageResource(R.drawable.icon_woman);
        } else {
            holder.mImageSquareSex.setImageResource(R.drawable.icon_man);
        }

        // Levels "-1" and "1" show an identity icon and subtract its width plus 8 dp; level "0"
        // hides the icon and subtracts 4 dp. For example, 412 - 40 (sex) - 40 (identity) - 24 =
        // 308 px for the nickname. Any other level leaves avatarMaxWidth at 0, so setMaxWidth is
        // skipped.
        String level = StringUtils.isEmpty(item.getLevel()) ? "0" : item.getLevel();
        int avatarMaxWidth = 0;
        if ("-1".equals(level)) {
            margin = DisplayUtils.dpToPx(context, 8);
            holder.mImageSquareIdentity.setVisibility(View.VISIBLE);
            holder.mImageSquareIdentity.setImageResource(R.drawable.icon_guan_blue);
            avatarMaxWidth = nickContainerWidth - sexW - identityW - margin;
        } else if ("0".equals(level)) {
            margin = DisplayUtils.dpToPx(context, 4);
            holder.mImageSquareIdentity.setVisibility(View.GONE);
            avatarMaxWidth = nickContainerWidth - sexW - margin;
        } else if ("1".equals(level)) {
            margin = DisplayUtils.dpToPx(context, 8);
            holder.mImageSquareIdentity.setVisibility(View.VISIBLE);
            holder.mImageSquareIdentity.setImageResource(R.drawable.icon_xing);
            avatarMaxWidth = nickContainerWidth - sexW - identityW - margin;
        }
        if (avatarMaxWidth > 0) {
            holder.mTextSquareNickname.setMaxWidth(avatarMaxWidth);
        }

        // Each bind replaces the click listeners with new ones tied to this item or holder.
        holder.mSimpleDraweeViewSquareAvatar.setOnClickListener(new AvatarClickListener(this, item));
        holder.mLinearItemSquareAvatarContainer.setOnClickListener(new AvatarContainerClickListener(this, item));
        holder.mLinearPraiseContainer.setOnClickListener(new PraiseClickListener(this, holder));
        holder.mLinearCommentContainer.setOnClickListener(new CommentClickListener(this, holder));
        holder.mLinearShareContainer.setOnClickListener(new ShareClickListener(this, holder));
    }


    /**
     * A null extList is treated as empty, which hides the list; otherwise the users are laid out
     * in up to four columns.
     */
    private void bindRecommendUsers(SquareItem item, RecommendUserViewHolder recommendUserViewHolder) {
        ArrayList<ExtList> recommendUsers = item.getExtList();
        if (recommendUsers == null) {
            recommendUsers = new ArrayList<>();
        }
        int usersSize = recommendUsers.size();
        if (usersSize <= 0) {
            recommendUserViewHolder.mRecommendUser.setVisibility(View.GONE);
        } else {
            recommendUserViewHolder.mRecommendUser.setVisibility(View.VISIBLE);

            // Columns are capped at 4, and the list width follows the column count. With 264 px
            // cells and 8 dp = 24 px, 6 users give 4 * 264 + 24 = 1080 and 2 users give 552. The
            // height is fixed at 108 dp.
            int spanCount = usersSize > 4 ? 4 : usersSize;
            int w = recommendUserItemWidth * spanCount + DisplayUtils.dpToPx(appContext, 8f);
            int h = DisplayUtils.dpToPx(appContext, 108f);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
            recommendUserViewHolder.mRecommendUser.setLayoutParams(param);
            recommendUserViewHolder.mRecommendUser.requestLayout();
            Logger.i("SquareAdapter", "recommendUsers.size=" + "spanCount=" + spanCount);
            GridLayoutManager recommendUsersLayoutManager = new GridLayoutManager(context, spanCount);
            recommendUserViewHolder.mRecommendUser.setLayoutManager(recommendUsersLayoutManager);
            recommendUserViewHolder.mRecommendUser.setAdapter(new RecommendUserAdapter(context, recommendUsers,
                    recommendUserItemWidth));
        }
    }


    /**
     * Fits the picture into the display width and screen height and writes an mw_mh token into its
     * URL. With 1080x1920 limits, a 1000x500 picture gives newHeight 540 and newWidth 3840, so the
     * width bounds it and the token is mw1080_mh540. A 500x2000 picture gives 4320 and 480, so the
     * token is mw480_mh1920. Any other case uses both limits. Without both w and h the URL is
     * returned unchanged, and when both are present they must be non-zero integers because each
     * serves as a divisor.
     */
    private String getLargeImageUrl(Pictures picture) {
        int maxWidth = DisplayUtils.getDisplayWidth(appContext);
        int maxHeight = DisplayUtils.getScreenHeight(appContext);
        String newStr;
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile("(?<=http://d.ifengimg.com/)[^/]+");
        newStr = picture.getUrl();
        matcher = pattern.matcher(newStr);
        if (!StringUtils.isEmpty(picture.getW()) && !StringUtils.isEmpty(picture.getH())) {
            int picHeight = Integer.valueOf(picture.getH());
            int picWidth = Integer.valueOf(picture.getW());
            int newHeight = maxWidth * picHeight / picWidth;
            int newWidth = maxHeight * picWidth / picHeight;
            if (newWidth >= maxWidth && newHeight < maxHeight) {
                if (matcher.find()) {
                    String sub = matcher.group();
                    Logger.d("", sub);
                    newStr = newStr.replaceAll(sub, String.format("mw%s_mh%s_q75_webp", maxWidth, newHeight));
                }
            } else if (newWidth < maxWidth && newHeight >= maxHeight) {
                if (matcher.find()) {
                    String sub = matcher.group();
                    Logger.d("", sub);
                    newStr = newStr.replaceAll(sub, String.format("mw%s_mh%s_q75_webp", newWidth, maxHeight));
                }
            } else {
                if (matcher.find()) {
                    String sub = matcher.group();
                    Logger.d("", sub);
                    newStr = newStr.replaceAll(sub, String.format("mw%s_mh%s_q75_webp", maxWidth, maxHeight));
                }
            }

            Logger.v("----------->pic==onItemClick==getLargeImageUrl=" + newStr);
        }
        return newStr;
    }

    /**
     * Sizes the ad image to the full screen width by coverHeight (7/15 of the width). It prefers
     * the first cover picture's URL and falls back to the first picture's; with neither, an empty
     * URL is requested.
     */
    private void bindAdItem(SquareItem item, AdViewHolder adViewHolder) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, coverHeight);
        adViewHolder.iv.setLayoutParams(layoutParams);
        adViewHolder.iv.requestLayout();
        String url = "";
        ArrayList<CoverPic> coverPicList = item.getCoverPic();
        if (coverPicList != null && coverPicList.size() > 0 && coverPicList.get(0) != null) {
            url = toMinSizeWebpUrl(coverPicList.get(0).getUrl(), screenWidth, coverHeight);
        } else {
            ArrayList<Pictures> picList = item.getPictures();
            if (picList != null && picList.size() > 0) {
                url = toMinSizeWebpUrl(picList.get(0).getUrl(), screenWidth, coverHeight);
            }
        }

        // ResizeOptions matches the decode size to the size requested in the URL and laid out on
        // the view.
        com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(
                StringUtils.isEmpty(url) ? "" : url))
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(screenWidth, coverHeight))
                .setProgressiveRenderingEnabled(true).build();
        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
        adViewHolder.iv.setController(controller);
        adViewHolder.llContainer.setOnClickListener(new AdClickListener(this, adViewHolder));


        // isStart picks the live badge: "0" and "2" show a static icon and hide the animation,
        // while "1" shows and starts the animated icon. An unrecognised non-empty value shows the
        // container without changing the icons, and an empty value or missing ExtContent hides it.
        ExtContent extContent = item.getExtContent();
        if (extContent != null) {
            String isStart = extContent.getIsStart();
            if (StringUtils.isNotEmpty(isStart)) {
                adViewHolder.mFrameLivingContainer.setVisibility(View.VISIBLE);
                if ("0".equals(isStart)) {
                    adViewHolder.mImageLiveIcon.setImageResource(R.drawable.icon_live_will);
                    adViewHolder.mImageLivingIcon.setVisibility(View.GONE);
                } else if ("1".equals(isStart)) {
                    adViewHolder.mImageLiveIcon.setImageResource(R.drawable.icon_liveing);
                    adViewHolder.mImageLivingIcon.setVisibility(View.VISIBLE);
                    adViewHolder.mImageLivingIcon.setImageResource(R.drawable.living_anim_list);
                    // The cast requires living_anim_list to be an animation-list drawable, and
                    // start must follow setImageResource because it acts on the drawable just set.
                    AnimationDrawable animationDrawable = (AnimationDrawable) adViewHolder.mImageLivingIcon.getDrawable();
                    animationDrawable.start();
                } else if ("2".equals(isStart)) {
                    adViewHolder.mImageLiveIcon.setImageResource(R.drawable.icon_lived);
                    adViewHolder.mImageLivingIcon.setVisibility(View.GONE);
                }
            } else {
                adViewHolder.mFrameLivingContainer.setVisibility(View.GONE);
            }
        } else {
            adViewHolder.mFrameLivingContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Counts every item, whatever its type.
        return items.size();
    }

    /**
     * Returns null for a position that is not currently bound as a square item.
     */
    public SquareViewHolder getSquareViewHolder(int position) {
        return viewHolders.get(position);
    }

    /**
     * Item广告布局ViewHolder
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_style_ad_iv)
        SimpleDraweeView iv;

        @Bind(R.id.item_style_ad_ll)
        LinearLayout llContainer;


        @Bind(R.id.image_live_icon)
        ImageView mImageLiveIcon;

        @Bind(R.id.image_living_icon)
        ImageView mImageLivingIcon;

        @Bind(R.id.frame_living_container)
        FrameLayout mFrameLivingContainer;

        public AdViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * 推荐用户ViewHolder
     */
    public class RecommendUserViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_square_recommend_user_recyclerView)
        RecyclerView mRecommendUser;

        /**
         * The RecyclerView field is filled here, before bindRecommendUsers gives it a layout
         * manager and an adapter.
         */
        public RecommendUserViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Square ViewHolder
     */
    public class SquareViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.linear_item_square_pics_container)
        LinearLayout mLinearPicsContainer;
        @Bind(R.id.linear_item_comment_container)
        LinearLayout mLinearCommentContainer;
        @Bind(R.id.text_item_square_title)
        TextView mTextSquareTitle;
        /**
         * Public, like the comment count and praise icon fields, so code outside the package can
         * reach it through getSquareViewHolder.
         */
        @Bind(R.id.text_item_praise_num)
        public TextView mTextPraiseNum;
        @Bind(R.id.linear_item_square_container)
        LinearLayout mLinearItemSquareContainer;
        @Bind(R.id.linear_item_share_container)
        LinearLayout mLinearShareContainer;
        @Bind(R.id.text_item_square_nickname)
        TextView mTextSquareNickname;
        @Bind(R.id.text_item_square_time)
        TextView mTextSquareTime;
        @Bind(R.id.image_item_share_icon)
        ImageView mImageShareIcon;
        @Bind(R.id.text_item_comment_num)
        public TextView mTextCommentNum;
        @Bind(R.id.image_item_praise_icon)
        public ImageView mImagePraiseIcon;
        @Bind(R.id.linear_item_square_comment)
        LinearLayout mLinearSquareCommentContainer;
        @Bind(R.id.text_item_square_city)
        TextView mTextSquareCity;
        @Bind(R.id.image_item_square_identity)
        ImageView mImageSquareIdentity;
        @Bind(R.id.item_square_avatar_simpleDraweeView)
        SimpleDraweeView mSimpleDraweeViewSquareAvatar;
        @Bind(R.id.simpleDraweeView_item_square_pics)
        SimpleDraweeView mSimpleDraweeViewPics;
        @Bind(R.id.item_square_comment_recyclerView)
        RecyclerView mRecyclerViewComment;
        @Bind(R.id.tagFlowLayout_item_square_detail)
        TagFlowLayout mTagFlowLayout;
        @Bind(R.id.view_item_square_list_comment_cover)
        View mViewSquareListCommentCover;
        @Bind(R.id.image_item_square_sex)
        ImageView mImageSquareSex;
        @Bind(R.id.linear_item_square_tag_container)
        LinearLayout mLinearSquareTagContainer;
        @Bind(R.id.linear_item_square_avatar_container)
        LinearLayout mLinearItemSquareAvatarContainer;
        @Bind(R.id.linear_list_comment_dots_more)
        LinearLayout mLinearDotsMore;
        @Bind(R.id.item_square_comment_fullListView)
        FullListView mFullListView;
        @Bind(R.id.recyclerView_item_square_pics)
        RecyclerView mRecyclerViewPics;

        @Bind(R.id.image_item_comment_icon)
        ImageView mImageCommentIcon;
        @Bind(R.id.linear_item_praise_container)
        public LinearLayout mLinearPraiseContainer;


        public SquareViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

}
