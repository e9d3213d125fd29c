/*
 * Feeds a RecyclerView of tag search results and picks one of three row kinds per item from its
 * recommend and contenttype strings: a header with the total count, a square post row with title,
 * tags and pictures, or a style row with one resized cover image. Pixel sizes are derived once
 * from the screen width in the constructor and reused by every bind. Each bind stores its square
 * or style holder in a map keyed by position for the getters. Row clicks go to the
 * ItemActionListener with position and recommend. Tag and picture taps start activities, and
 * setPraise edits like state and redraws.
 */
package com.tortemex.hystyle.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.detail.activity.ImagePreviewActivity;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.view.DrawableSpan;
import com.tortemex.hystyle.home.view.FullListView;
import com.tortemex.hystyle.home.view.FullyGridLayoutManager;
import com.tortemex.hystyle.home.view.flowlayout.FlowLayout;
import com.tortemex.hystyle.home.view.flowlayout.TagAdapter;
import com.tortemex.hystyle.home.view.flowlayout.TagFlowLayout;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.search.activity.SearchTagResultActivity;
import com.tortemex.hystyle.search.model.searchtag.SearchTagResultItem;
import com.tortemex.hystyle.usercenter.action.ProfileAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 标签搜索结果的Adapter
 */
public class TagsResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /***pic最大的宽度值，如果图片宽度大于该值，会以该值为基准对图片进行缩放****/
    private int maxPicSize = 720;
    /***图片的替代布局参数****/
    private int picWidth, picHeight;
    /***图片网格视图的参数****/
    private int gridItemWidth;
    /***风格列表项图片的宽高****/
    private int contentWidth,contentHeight;
    private boolean loaded = false;
    /**
     * Used for screen metrics, layout inflation and holder binding; the constructor's context is
     * kept separately for resources and for starting activities.
     */
    private Context appContext = GlobalConfig.getContext();
    private Context context;
    /**
     * Held by reference: the adapter reads these items, setPraise modifies them, and getItemCount
     * follows the list's current size.
     */
    private ArrayList<SearchTagResultItem> items;
    /***列表的修饰参数*****/
    private int windowWidth,defaultHeight;
    private int twoColumnWidth;
    private int squarePicWidth = 0, squarePicHeight = 0;

    /**
     * May stay null; every click handler below checks for null before calling it.
     */
    private ItemActionListener onItemClickListener;
    private ItemClickListener itemPraiseListener;

    /***不同Holder对应的集合****/
    private HashMap<Integer,TagSquareViewHolder> squareHolders;
    private HashMap<Integer,TagStyleViewHolder> styleHolders;

    /**
     * Text placed between the header's two fixed phrases, so "25" shows as 共搜到25条内容.
     */
    private String totalCount;
    /***推荐的icon的添加****/
    private int handHeight,handWidth;


    private int recommendSize;//推荐图标的高
    private int recommendSizeWidth;//推荐图标的宽

    /**
     * Sizes depend on the screen width, so calculateSizes runs here, before any bind can use them;
     * both holder maps start empty.
     */
    public TagsResultAdapter(Context context, ArrayList<SearchTagResultItem> items,String totalCount) {
        this.context = context;
        this.items = items;
        this.totalCount = totalCount;
        // The icon size for the recommend title span is read from dimension resources and passed
        // through pxToDp; bindSquareViewHolder then uses the results as drawable bounds.
        recommendSize = (int) context.getResources().getDimension(R.dimen.square_recommend_size);
        recommendSizeWidth = (int) context.getResources().getDimension(R.dimen.square_recommend_size_width);
        recommendSize =  DisplayUtils.pxToDp(context,recommendSize);//精选recommend的大小
        recommendSizeWidth =  DisplayUtils.pxToDp(context,recommendSizeWidth);

        handHeight = DisplayUtils.dpToPx(context, 17f);
        handWidth = DisplayUtils.dpToPx(context, 45f);
        if(squareHolders == null)squareHolders = new HashMap<>();
        if(styleHolders == null)styleHolders = new HashMap<>();
        calculateSizes();
    }
    /****计算动态的参数，方便后面的匹配适配***/
    private void calculateSizes() {
        //方块选的宽度和图片计算
        windowWidth = DisplayUtils.getScreenWidth(appContext);
        // Three grid cells across the screen after 40dp of margins and gaps; on a 1080px screen
        // where 40dp is 120px this gives (1080-120)/3 = 320.
        gridItemWidth = (windowWidth - DisplayUtils.dpToPx(appContext, 40f)) / 3;
        // Two cells plus an 8dp gap, used as the width of the four-picture grid; with the figures
        // above and 8dp as 24px, 2*320+24 = 664.
        twoColumnWidth = gridItemWidth * 2 + DisplayUtils.dpToPx(appContext,8f);
        picWidth = windowWidth;
        // Starting values for the single-picture size, which bindSquareViewHolder overwrites for
        // each single-picture row; 1080/1.15 truncates to 939.
        picHeight = (int) (picWidth / 1.15);
        defaultHeight = windowWidth*7/15;
        // Scaled from 720 at a 1080px reference width, so a 1080px screen keeps 720 and a 720px
        // screen gets 480.
        maxPicSize = (windowWidth * 720) / 1080;
        squarePicWidth = (windowWidth*412)/1080;
        squarePicHeight = (windowWidth*412)/1080;
        //非首页模块列表项中内容的计算
        contentWidth = (windowWidth*1000)/1080;
        contentHeight = (int)(picWidth/1.15);//原比例
        //非首页模块列表项中内容的计算
        contentWidth = windowWidth - DisplayUtils.dpToPx(appContext,28f);
        contentHeight = contentWidth*533/1000;
        Logger.debug("TagsResultAdapter","windowsWidth===="+windowWidth);
        Logger.debug("TagsResultAdapter","pWidth======"+contentWidth);
        Logger.debug("TagsResultAdapter","picHeight="+picHeight);
        Logger.debug("TagsResultAdapter","pHeight="+contentHeight);
    }
    /**
     * Turns the path segment right after the CDN prefix in the pattern into a size spec, so w=996
     * and h=530 give w996_h530_q75_webp; a URL without that prefix comes back unchanged, and a
     * null url throws from matcher.
     */
    public String resizeImageUrl(String url,int w,int h){
        Pattern p = Pattern.compile("(?<=http://d.imgcdn.example/)[^/]+");
        Matcher matcher = p.matcher(url);
        String sub;
        if (matcher.find()) {
            sub = matcher.group();
            Logger.debug("TagsResultAdapter",sub);
            Logger.debug("TagsResultAdapter", "sub = " + sub);
            // replaceAll treats the found segment as a regular expression and rewrites every place
            // its text occurs in the URL, not only the matched segment.
            url = url.replaceAll(sub, String.format("w%s_h%s_q75_webp",w,h));
        }
        Logger.debug("TagsResultAdapter","----------->pic==onItemClick==getNewImageUrl="+url);
        return url;
    }

    public void setItemPraiseListener(ItemClickListener itemPraiseListener) {
        this.itemPraiseListener = itemPraiseListener;
    }

    public void setOnItemClickListener(ItemActionListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns 1 for the header item (recommend "-10"), 2 for a style item (recommend "2" or
     * contenttype "9"), else 0 for a square item; the header test comes first, so "-10" wins even
     * when contenttype is "9".
     */
    @Override
    public int getItemViewType(int position) {
        //0:方块列表项  1:搜索总数  2:非首页模块列表项
        if("-10".equals(items.get(position).getRecommend())) {
            return 1;
        } else if("2".equals(items.get(position).getRecommend())|| "9".equals(items.get(position).getContenttype())) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0, 1 or 2 leaves this null; getItemViewType only produces those
        // three.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new TagSquareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag_square, parent, false));
                break;
            case 1:
                viewHolder = new TagSearchTotalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_total, parent, false));
                break;
            case 2:
               viewHolder = new TagStyleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag_style, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The view type is recomputed here with the same rules as getItemViewType; the two must
        // stay in step, or the casts below throw ClassCastException.
        final SearchTagResultItem item = items.get(position);
        String str;
        String recommend = item.getRecommend();
        str = item.getContenttype();
        int viewType=0;
        if ("-10".equals(recommend)) {
            viewType=1;
        } else if ("9".equals(str)||"2".equals(recommend)) {
            viewType=2;
        }

        switch (viewType){
            case 0:
                final TagSquareViewHolder smallHolder = (TagSquareViewHolder)holder;
                // Keeps the holder last bound at this position; entries are overwritten on rebind
                // and never removed, so a recycled holder can also remain listed under earlier
                // positions.
                squareHolders.put(position,smallHolder);
                bindSquareViewHolder(item, smallHolder, position);
                break;
            case 1:
                TagSearchTotalViewHolder totaView = (TagSearchTotalViewHolder)holder;
                // The header text is totalCount between two fixed phrases; a null totalCount is
                // printed as the word null.
                String total="共搜到";
                total=total+totalCount;
                total=total+"条内容";
                totaView.mTextTotalNumber.setText(total);
                break;
            case 2:
                TagStyleViewHolder styleHolder = (TagStyleViewHolder)holder;
                bindStyleViewHolder(item,styleHolder,position);
                styleHolders.put(position,styleHolder);
                break;
        }
    }

    /**
     * Fills a style row: shared fields through bindData, the title (empty if missing), one
     * picture, the type icon, then the row click.
     */
    private void bindStyleViewHolder(final SearchTagResultItem item, final TagStyleViewHolder holder, final int position) {
        holder.bindData(item, onItemClickListener, appContext);
        final String styletitle = item.getTitle();
        holder.mTextItemStyleTitle.setText(StringUtils.isEmpty(styletitle)?"":styletitle);
        String str = "";
        Pictures picture;
        ArrayList<CoverPic> coverPic = item.getCoverPic();
        // The first cover picture wins; otherwise the first entry of pictures is used; with
        // neither, str stays empty.
        if(coverPic !=null && coverPic.size()>0 && coverPic.get(0)!=null){
            str = coverPic.get(0).getUrl();
            str = resizeImageUrl(str,contentWidth,contentHeight);
        }else{
            ArrayList<Pictures> pictures = item.getPictures();
            if(pictures != null && pictures.size()>0){
                picture = pictures.get(0);
                str = picture.getUrl();
                str = resizeImageUrl(str,contentWidth,contentHeight);
            }
        }
        // With no URL the drawee keeps whatever layout and image an earlier bind of this recycled
        // holder set.
        if(StringUtils.isNotEmpty(str)){
            // View size, decode size and the size written into the URL all use contentWidth by
            // contentHeight, e.g. 996 by 530.
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(contentWidth, contentHeight);
            holder.mSimpleDraweeViewPic.setLayoutParams(layoutparams);
            holder.mSimpleDraweeViewPic.requestLayout();
            com.facebook.imagepipeline.request.ImageRequest imageRequest= ImageRequestBuilder.newBuilderWithSource(Uri.parse(str))
                    .setResizeOptions(new ResizeOptions(contentWidth, contentHeight))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
            holder.mSimpleDraweeViewPic.setController(controller);
        }

        String liststyle = item.getListstyle();
        String contenttype = item.getContenttype();
        String recommend = item.getRecommend();
        // A liststyle of "4" shows one icon; any other value, including null, shows the other.
        if("4".equals(liststyle))holder.mImageSearchTagType.setImageResource(R.drawable.icon_zhibo_big);else holder.mImageSearchTagType.setImageResource(R.drawable.icon_jingxuan_big);;
        // Reports this row's position and recommend with the LIST_EMPTY action; the position is
        // the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    HashMap<String, Object> params = new HashMap<>();
                    String recommend = item.getRecommend();
                    params.put("position", position);
                    params.put("recommend", recommend);
                    onItemClickListener.onItemAction(v, ProfileAction.LIST_EMPTY, params);
                }
            }
        });
    }

    /**
     * Fills a square row in order: title, like icon, tag flow and pictures, then sets the same
     * click report on the pictures container and on the whole row.
     */
    private void bindSquareViewHolder(final SearchTagResultItem item, final TagSquareViewHolder holder,final int position) {
        holder.bindData(item, onItemClickListener, appContext);
        String recommend = item.getRecommend();
        String contentType = item.getContenttype();
        // An empty recommend is read as "0", so only "1" draws the icon; the two leading spaces
        // make room, the span covering the first one, with bounds recommendSizeWidth by
        // recommendSize.
        if ("1".equals(StringUtils.isEmpty(recommend) ? "0" : recommend)) {
            Logger.info("======density="+context.getResources().getDisplayMetrics().density);
            Logger.info("======density=recommendSize="+recommendSize);
            Logger.info("======density=recommendSizeWidth="+recommendSizeWidth);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_square_hot);
            drawable.setBounds(0, 0, recommendSizeWidth, recommendSize);
            SpannableString span = new SpannableString("  "+item.getTitle());
            span.setSpan(new DrawableSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mTextSquareTitle.setText(span);
        } else if ("10".equals(contentType)) {
            Logger.info("======density="+context.getResources().getDisplayMetrics().density);
            Logger.info("======density=handHeight="+handHeight);
            Logger.info("======density=handWidth="+handWidth);
            SpannableString span = new SpannableString("  "+item.getTitle());
            holder.mTextSquareTitle.setText(span);
        } else {
            final String title = item.getTitle();
            final String title2 = item.getTitle2();
            // Falls back from title to title2, then to an empty string.
            holder.mTextSquareTitle.setText(StringUtils.isNotEmpty(title) ? title : StringUtils.isNotEmpty(title2) ? title2 : "");
        }

        String level = item.getLevel();

        String sex = item.getSex();
        if(StringUtils.isEmpty(sex)){
        }
        // Reads the like state from items by position, the same object as item, which setPraise
        // updates before redrawing.
        if ("1".equals(items.get(position).getIsPraise())) {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
        } else {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
        }

        //标签加载
        ArrayList<Tags> tagList = item.getTags();
        // Tag names are copied into an array that the click listener closes over, so a tap at
        // index i opens a new tag search with tags[i] as its content.
        if (tagList != null && tagList.size() > 0) {
            holder.mLinearSquareTagContainer.setVisibility(View.VISIBLE);
            final String[] tags = new String[tagList.size()];
            for (int i = 0; i < tagList.size(); i++) {
                tags[i] = tagList.get(i).getName();
            }
            holder.mTagFlowLayout.setAdapter(new TagAdapter<String>(tags) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.layout_tag, holder.mTagFlowLayout, false);
                    TextView textView = (TextView) linearLayout.findViewById(R.id.text_item_square_tag);
                    textView.setText(s);
                    return linearLayout;
                }
            });

            holder.mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", tags[position]);
                    startActivity(SearchTagResultActivity.class, bundle);
                    return true;
                }
            });
        } else if (holder.mLinearSquareTagContainer.getVisibility() == View.VISIBLE) {
            holder.mLinearSquareTagContainer.setVisibility(View.GONE);
        }

        //精选图片显示
        Pictures picture;
        final ArrayList<Pictures> pictures = item.getPictures();

        /***根据情况对内容复用显示***/
        if("10".equals(contentType)){
            /*****显示recyclerview，隐藏simpdraw****/
            holder.mLinearPicsContainer.setVisibility(View.VISIBLE);
            // contentType "10" always uses a horizontal list at full width, whatever the picture
            // count, and GridPicAdapter gets the fixed sizes 200 and 332.
            holder.mRecyclerViewPics.setVisibility(View.VISIBLE);
            holder.mSimpleDraweeViewPics.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.mRecyclerViewPics.setLayoutParams(layoutParams);
            holder.mRecyclerViewPics.requestLayout();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.mRecyclerViewPics.setLayoutManager(linearLayoutManager);
            GridPicAdapter gridPicAdapter = new GridPicAdapter(context, pictures, 200,332);
            holder.mRecyclerViewPics.setAdapter(gridPicAdapter);
        }else if (pictures != null && pictures.size() > 0) {
            holder.mLinearPicsContainer.setVisibility(View.VISIBLE);
            if (pictures.size() == 1) {
                holder.mRecyclerViewPics.setVisibility(View.GONE);
                holder.mSimpleDraweeViewPics.setVisibility(View.VISIBLE);

                picture = pictures.get(0);
                String w = picture.getW();
                String h = picture.getH();
                // An empty or null w or h counts as 0; other non-integer text throws
                // NumberFormatException here.
                int width = StringUtils.isEmpty(w) ? 0 : Integer.parseInt(w);
                int height = StringUtils.isEmpty(h) ? 0 : Integer.parseInt(h);

                // Fits the picture into a maxPicSize box keeping its ratio, with gridItemWidth as
                // a floor. With size 720 and grid 320: 1440x900 gives 720x450; 1000x2000 first
                // gives 720x1440, then 360x720; 1440x300 gives 720x150, raised to 720x320; 200x100
                // gives 320x320; 0x0 also lands in the last branch and gives 320x320.
                int size = maxPicSize;
                if(width > size && height > size){
                    picWidth = size;
                    picHeight = size*height/width;
                    if(picHeight>size){
                        picHeight = size;
                        picWidth = width*size/height;
                    }
                }else if(width > size && height <= size){
                    picWidth = size;
                    picHeight = size*height/width;
                    if(picHeight < gridItemWidth){
                        picHeight = gridItemWidth;
                    }
                } else if(width <= size && height > size){
                    picHeight = size;
                    picWidth = width*size/height;
                    if(picWidth < gridItemWidth){
                        picWidth = gridItemWidth;
                    }
                }else if(width <= size && height <= size){
                    // Both sides are at most size here: the original size is kept unless both are
                    // below one grid cell.
                    picWidth = width;
                    picHeight = height;
                    if(width < gridItemWidth & height < gridItemWidth){
                        picWidth = gridItemWidth;
                        picHeight = gridItemWidth;
                    }
                }
                Logger.debug("TagsResultAdapter","SquareAdapter==picWidth="+picWidth);
                Logger.debug("TagsResultAdapter","SquareAdapter==picHeight="+picHeight);

                // picWidth and picHeight are adapter fields, so each single-picture row overwrites
                // them before using them for its own layout and URL.
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(picWidth,picHeight);
                holder.mSimpleDraweeViewPics.setLayoutParams(layoutparams);
                holder.mSimpleDraweeViewPics.requestLayout();
                final Pictures pic = picture;
                com.facebook.imagepipeline.request.ImageRequest imageRequest= ImageRequestBuilder.newBuilderWithSource(Uri.parse(resizeImageUrl(picture.getUrl(),picWidth,picHeight)))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
                holder.mSimpleDraweeViewPics.setController(controller);
                // Opens ImagePreviewActivity at index 0 with the original, unresized URL plus the
                // full pictures list.
                holder.mSimpleDraweeViewPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> picture = new ArrayList<String>();
                        picture.add(pic.getUrl());
                        Bundle bundle = new Bundle();
                        bundle.putInt("pos", 0);
                        bundle.putStringArrayList("picture", picture);
                        bundle.putSerializable("pictures",  (ArrayList<Pictures>)pictures);
                        startActivity(ImagePreviewActivity.class, bundle);
                    }
                });

            } else {
                holder.mRecyclerViewPics.setVisibility(View.VISIBLE);
                holder.mSimpleDraweeViewPics.setVisibility(View.GONE);

                //多张图片采取九宫格排列
                if (pictures.size() == 4) {
                    //四张采取双列的形式显示
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(twoColumnWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Four pictures use a 2-column grid only twoColumnWidth wide, e.g. 664px,
                    // forming a 2x2 block of gridItemWidth cells.
                    holder.mRecyclerViewPics.setLayoutParams(layoutParams);
                    holder.mRecyclerViewPics.requestLayout();
                    FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(appContext, 2);
                    holder.mRecyclerViewPics.setLayoutManager(fullyGridLayoutManager);
                    GridPicAdapter gridPicAdapter = new GridPicAdapter(context, pictures, gridItemWidth);
                    holder.mRecyclerViewPics.setAdapter(gridPicAdapter);
                } else {
                    // Two, three, or five and more pictures use a full-width 3-column grid of
                    // gridItemWidth cells.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.mRecyclerViewPics.setLayoutParams(layoutParams);
                    holder.mRecyclerViewPics.requestLayout();
                    FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(appContext, 3);
                    holder.mRecyclerViewPics.setLayoutManager(fullyGridLayoutManager);
                    GridPicAdapter gridPicAdapter = new GridPicAdapter(context, pictures, gridItemWidth);
                    holder.mRecyclerViewPics.setAdapter(gridPicAdapter);
                }
            }
        } else {
            // No pictures, so the container is hidden and a recycled holder shows none.
            holder.mLinearPicsContainer.setVisibility(View.GONE);
        }
        // The container and the whole row send the same report; the single-picture view has its
        // own listener, so a tap on it opens the preview instead.
        holder.mLinearPicsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    HashMap<String, Object> params = new HashMap<>();
                    String recommend = item.getRecommend();
                    params.put("position", position);
                    params.put("recommend", recommend);
                    onItemClickListener.onItemAction(v, ProfileAction.LIST_EMPTY, params);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    HashMap<String, Object> params = new HashMap<>();
                    String recommend = item.getRecommend();
                    params.put("position", position);
                    params.put("recommend", recommend);
                    onItemClickListener.onItemAction(v, ProfileAction.LIST_EMPTY, params);
                }
            }
        });

    }

    /**更新点赞状态和点赞数****/
    public void setPraise(int position, String isPraise) {

       // The guard covers only a null or empty list, so position must still be in range;
       // praiseCount must be decimal text, or Long.parseLong throws NumberFormatException, null
       // included.
       if (null != items && items.size() > 0) {
            items.get(position).setIsPraise(isPraise);
            long praiseCount = Long.parseLong(items.get(position).getPraiseCount());
            // An isPraise of "1" adds one; any other value takes one away but never below zero, so
            // "5" becomes "6" or "4" and "0" stays "0".
            if ("1".equals(isPraise)) {
                praiseCount++;
            } else if(praiseCount>0) {
                praiseCount--;
            }

            items.get(position).setPraiseCount(String.valueOf(praiseCount));
        }
        // Redraws every row, even when the list was null or empty.
        notifyDataSetChanged();
    }

    /**
     * 作用：活动跳转
     */
    private void startActivity(Class<?> cls, Bundle bundle) {
        // Uses the constructor's context; no new-task flag is added, so that context is expected
        // to be an Activity.
        Intent intent = new Intent(context, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {

        // items must be non-null here or this throws.
        return items.size();
    }

    /**
     * Returns the holder last stored for that position, or null if none was bound there; after
     * recycling it may be displaying another position.
     */
    public  TagStyleViewHolder getStyleHolder(int i){
        return styleHolders.get(i);
    }
    public  TagSquareViewHolder getSquareHolder(int i){
        return squareHolders.get(i);
    }
    /***
     * 方块列表项的VIEWHOLDER
     */
    public class TagSquareViewHolder extends SearchTagItemHolder {
        @Bind(R.id.simpleDraweeView_item_square_pics)SimpleDraweeView mSimpleDraweeViewPics;
        @Bind(R.id.text_item_square_title)TextView mTextSquareTitle;
        @Bind(R.id.linear_item_square_comment)LinearLayout mLinearSquareCommentContainer;
        @Bind(R.id.item_square_comment_recyclerView) RecyclerView mRecyclerViewComment;
        @Bind(R.id.item_square_comment_fullListView)FullListView mFullListView;
        @Bind(R.id.linear_list_comment_dots_more)LinearLayout mLinearDotsMore; /***查看更多的点点****/
        @Bind(R.id.linear_square_tag_container)LinearLayout mLinearSquareTagContainer;
        @Bind(R.id.tagFlowLayout_item_square)TagFlowLayout mTagFlowLayout;
        @Bind(R.id.linear_item_square_pics_container)LinearLayout mLinearPicsContainer;
        @Bind(R.id.recyclerView_item_square_pics)RecyclerView  mRecyclerViewPics;

        public TagSquareViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the matching ViewBinder; an id missing from the
            // inflated layout makes this throw when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the single header row that shows the total-count text.
     */
    public class TagSearchTotalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_search_total_number)TextView mTextTotalNumber;

        public TagSearchTotalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a style row: cover picture, title, and the icon chosen from liststyle.
     */
    public class TagStyleViewHolder extends SearchTagItemHolder {
        @Bind(R.id.simpledraweeview_search_tag_style_pic)SimpleDraweeView mSimpleDraweeViewPic;
        @Bind(R.id.text_search_tag_style_title)TextView mTextItemStyleTitle;
        @Bind(R.id.image_search_tag_style_type)ImageView  mImageSearchTagType;
        public TagStyleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
