/*
 * Drives a discovery screen with a search field, a flowing set of hot tags, a grid of category
 * channels and an alternative grid of hot recommendations. onViewCreated computes layout sizes and
 * draws home data cached in a LitePal table, then requests fresh home data and recommendations
 * from FindApi through RxJava. The responses replace the shared searchHint, hotTags, channels and
 * mHotRecommend fields, redraw the views and overwrite the cache. Touching the search field swaps
 * in the recommendation panel; the back text, onResume and handleBackKey swap it out. Tag, channel
 * and recommendation clicks open other activities by indexing into those shared lists.
 */
package com.tortemex.hystyle.find.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.live.LiveBase;
import com.tortemex.hystyle.find.activity.ItemActivity;
import com.tortemex.hystyle.find.activity.StarListActivity;
import com.tortemex.hystyle.find.adapter.CategoryGridAdapter;
import com.tortemex.hystyle.find.adapter.HotRecommendAdapter;
import com.tortemex.hystyle.find.api.FindApi;
import com.tortemex.hystyle.find.api.TagLayoutHelper;
import com.tortemex.hystyle.find.callback.OnItemClickListener;
import com.tortemex.hystyle.find.model.HotRecommendData;
import com.tortemex.hystyle.find.model.findhome.FindChannelItem;
import com.tortemex.hystyle.find.model.findhome.FindHomeData;
import com.tortemex.hystyle.find.model.findhome.FindHomeObject;
import com.tortemex.hystyle.find.view.DividerItemDecoration;
import com.tortemex.hystyle.find.view.FlowLayout;
import com.tortemex.hystyle.find.view.helper.RecyclerViewHelper;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.view.FullyGridLayoutManager;
import com.tortemex.hystyle.search.activity.SearchResultActivity;
import com.tortemex.hystyle.search.activity.SearchTagResultActivity;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;

import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FindFragment extends LiveBase implements ItemClickListener, OnItemClickListener, FlowLayout.FlowTagClickListener {
    @Bind(R.id.linear_find_container)
    LinearLayout mFindContainer;
    @Bind(R.id.linear_find_tag_container)
    LinearLayout mFindTagContainer;
    /**
     * Title row of the tag section, hidden by handleHomeObject when a response carries no hot
     * tags.
     */
    @Bind(R.id.linear_find_tag_title)
    LinearLayout mSearchTagContainer;
    @Bind(R.id.linear_find_category_title)
    LinearLayout mFindCategoryTitle;
    @Bind(R.id.linear_find_category_container)
    LinearLayout mFindCategoryContatiner;
    /**
     * Shown in place of mFindContainer when nothing could be loaded; tapping it runs noNetReload.
     */
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;

    @Bind(R.id.text_nonet_content)
    TextView mTextNotNetContaienr;

    @Bind(R.id.edit_find_search_input)
    EditText mEditSearchExpandContent;

    @Bind(R.id.image_find_search_delete)
    ImageView mImageSearchDelete;
    @Bind(R.id.text_find_search_back)
    TextView mTextSearchBack;
    @Bind(R.id.flowlayout_find)
    FlowLayout mFlowLayout;
    @Bind(R.id.scroll_fragment_find)
    ScrollView mScrollView;

    //empty layout view
    @Bind(R.id.linear_mytopic_empty)
    LinearLayout mLinearCommentEmpty;
    @Bind(R.id.text_layout_content_empty)
    TextView mEmptyText;

    @Bind(R.id.linear_find_hotrecommend_container)
    LinearLayout mLinearHotrecommendContainer;
    @Bind(R.id.linear_find_hottag_category_container)
    LinearLayout mLinearHottagCategoryContainer;
    @Bind(R.id.linear_find_hot_recommend_title)
    LinearLayout mLinearHotreommendTitle;

    private Observer<FindHomeObject> homeSubscriber;
    private Observer<HotRecommendData> hotRecommendSubscriber;
    private CategoryGridAdapter adapterCategoryRecommend;
    private HotRecommendAdapter adapterHotRecommend;
    private RecyclerView categoryRecyclerView;
    /**
     * Server-supplied search word, shown as the field's hint and used as the query when the user
     * submits an empty field.
     */
    private String searchHint;

    /**
     * Latest home data, from the cache or the network. onItemClick indexes channels by adapter
     * position, so channels must remain the same list that was handed to the category adapter.
     */
    private ArrayList<Tags> hotTags;
    private ArrayList<FindChannelItem> channels;
    private RecyclerView hotRecommendRecyclerView;
    private boolean initialLoad = true;
    /**
     * Screen size in pixels, filled by calculateSizes and used to scale the tag dimensions.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Hot recommendation strings. When this is null or empty the search-field handlers request it
     * again, and onItemClick2 indexes it by adapter position.
     */
    private ArrayList<String> mHotRecommend;

    /**
     * Tag dimensions in pixels, all set by calculateSizes, which must run before showHotTags
     * measures or lays out any tag.
     */
    private int tagLeftMargin;
    private int tagTopMargin;
    private int tagBottomMargin;
    private int tagHeight;
    private int tagContainerHeight;
    private int tagTextPadding;
    private int tagVerticalPadding;
    private int tagTextSize;
    private int windowSideMargin;
    private int iconSize;
    /**
     * Holds only the most recently started request. subscribeFindHome and subscribeHotRecommend
     * both overwrite it, so onDestroy unsubscribes whichever of them ran last.
     */
    private Subscription subscription;
    private ArrayList<Tags> allTags;
    /**
     * The tags showHotTags actually turned into views, in view order; onTagClick maps a tag
     * position back to its name through this list.
     */
    private ArrayList<Tags> visibleTags;
    protected FindApi findApi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    /**
     * Only the keyboard's search action is handled. With an empty field and no hint it shows a
     * toast whose text depends on whether the network is up. Otherwise it hides the keyboard and
     * opens SearchResultActivity, using the typed text as content or the hint when nothing was
     * typed; for example, an empty field with hint "coat" searches for "coat".
     */
    @OnEditorAction(R.id.edit_find_search_input)
    public boolean actionSearch(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = mEditSearchExpandContent.getText().toString();
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(searchHint)) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast("搜索不能为空");
                } else {
                    showToast(getString(R.string.without_network));
                }
            } else {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mEditSearchExpandContent.getWindowToken(), 0);
                final Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(content)) {
                    bundle.putString("content", content);
                } else {
                    bundle.putString("content", searchHint);
                }

                // The launch is posted 200 ms later instead of running at once; the bundle is
                // final so the Runnable can capture it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openActivity(SearchResultActivity.class, bundle);
                    }
                }, 200L);
            }
        }
        return false;
    }

    /**
     * Runs on every text change, including the setText("") calls in resetSearch and
     * searchExpandClear. The back text always becomes visible, and the delete icon shows only for
     * non-empty text. The toast fires on each change while the length is 15 or more, so typing a
     * 16th character toasts again; the length itself is not limited here.
     */
    @OnTextChanged(R.id.edit_find_search_input)
    public void editTextChanged(CharSequence text, int start, int before, int count) {
        mTextSearchBack.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            mImageSearchDelete.setVisibility(View.VISIBLE);
            if (text.length() >= 15) {
                showToast("现在只支持1~15个字的搜索");
            }
        } else {
            mImageSearchDelete.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.image_find_search_delete)
    public void searchExpandClear(View view) {
        mEditSearchExpandContent.setText("");
    }

    @OnClick(R.id.text_find_search_back)
    public void searchTextBack(View view) {
        resetSearch();
        showHotTagPanel(true);
    }

    /**
     * Returns the search field to its idle state. Clearing the text first triggers
     * editTextChanged, which makes the back text visible and hides the delete icon, so the
     * visibility checks must come after setText to hide the back text again.
     */
    public void resetSearch() {
        if (mEditSearchExpandContent != null) {
            mEditSearchExpandContent.setText("");
        }
        if (mImageSearchDelete.getVisibility() == View.VISIBLE) {
            mImageSearchDelete.setVisibility(View.GONE);
        }
        if (mTextSearchBack.getVisibility() == View.VISIBLE) {
            mTextSearchBack.setVisibility(View.GONE);
        }
        // The cursor stays hidden until a touch or click on the field turns it back on.
        mEditSearchExpandContent.setCursorVisible(false);
        if (!TextUtils.isEmpty(searchHint)) {
            mEditSearchExpandContent.setHint(searchHint);
        } else {
            mEditSearchExpandContent.setHint("");
        }
        hideKeyboard();
    }

    /**
     * Runs before the click handler for the same tap. It focuses the field, restores the hint and
     * switches to the recommendation panel, fetching recommendations only if none are loaded yet.
     * Returning false lets the EditText handle the touch itself, so it still gains focus and the
     * click follows.
     */
    @OnTouch(R.id.edit_find_search_input)
    public boolean onTouchSearchEditText(View view) {
        Logger.debug("see", "===================---------------------------=onTouchSearchEditText=");
        mEditSearchExpandContent.findFocus();
        mEditSearchExpandContent.requestFocus();
        mEditSearchExpandContent.setCursorVisible(true);
        mEditSearchExpandContent.setEnabled(true);
        mEditSearchExpandContent.setClickable(true);

        if (!TextUtils.isEmpty(searchHint)) {
            mEditSearchExpandContent.setHint(searchHint);
        } else {
            mEditSearchExpandContent.setHint("");
        }

        showHotTagPanel(false);
        if (mHotRecommend == null || mHotRecommend.size() == 0) {
            requestHotRecommend();
        }
        mTextSearchBack.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Applies the same focus, hint and panel changes as onTouchSearchEditText when the field
     * reports a click.
     */
    @OnClick(R.id.edit_find_search_input)
    public void onClickSearchEditText(View view) {
        Logger.debug("see", "===================---------------------------==onClickSearchEditText==");
        mEditSearchExpandContent.findFocus();
        mEditSearchExpandContent.requestFocus();
        mEditSearchExpandContent.setCursorVisible(true);
        mEditSearchExpandContent.setEnabled(true);
        mEditSearchExpandContent.setClickable(true);

        if (!TextUtils.isEmpty(searchHint)) {
            mEditSearchExpandContent.setHint(searchHint);
        } else {
            mEditSearchExpandContent.setHint("");
        }

        showHotTagPanel(false);
        if (mHotRecommend == null || mHotRecommend.size() == 0) {
            requestHotRecommend();
        }
        mTextSearchBack.setVisibility(View.VISIBLE);
    }

    /**
     * Retry from the no-network view: with a connection it hides that view and requests home data
     * again; otherwise it keeps the content hidden and the no-network view shown.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (mLinearNotNetContaienr.getVisibility() == View.VISIBLE) {
                mLinearNotNetContaienr.setVisibility(View.GONE);
            }
            requestFindHome();
        } else {
            if (mFindContainer.getVisibility() == View.VISIBLE) {
                mFindContainer.setVisibility(View.GONE);
            }
            mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales tag sizes from the screen size, with width measured against 1920 and height against
     * 1080, and adds fixed dp values. Multiplying before dividing keeps precision, and integer
     * division truncates. A 1080 px wide screen gives tagContainerHeight 1080*300/1920 = 168 and
     * tagHeight 1080*30/1920 = 16, and a 1920 px tall screen gives iconSize 1920*52/1080 = 92.
     */
    private void calculateSizes() {
        screenWidth = DisplayUtils.getScreenWidth(getActivity());
        screenHeight = DisplayUtils.getScreenHeight(getActivity());

        tagContainerHeight = screenWidth * 300 / 1920;
        iconSize = screenHeight * 52 / 1080;

        tagTopMargin = screenWidth * 21 / 1920;
        tagBottomMargin = screenWidth * 11 / 1920;
        tagHeight = screenWidth * 30 / 1920;
        tagLeftMargin = DisplayUtils.dpToPx(getActivity(), 4.0F);
        tagTextPadding = DisplayUtils.dpToPx(getActivity(), 13.0F);
        tagVerticalPadding = DisplayUtils.dpToPx(getActivity(), 9.0F);
        tagTextSize = DisplayUtils.dpToPx(getActivity(), 14.0F);
        windowSideMargin = DisplayUtils.dpToPx(getActivity(), 10.0F);

        Logger.debug("see", "====calPicWidthHeight===============---==tagContainerHeight=e=" + tagContainerHeight);
        Logger.debug("see", "====calPicWidthHeight===============---==leftMargin=e=" + tagLeftMargin);
        Logger.debug("see", "====calPicWidthHeight===============---==leftTextMargin=e=" + tagTextPadding);
        Logger.debug("see", "====calPicWidthHeight===============---==leftWindowMarin=e=" + windowSideMargin);
        Logger.debug("see", "====calPicWidthHeight===============---==textSize=e=" + tagTextSize);
        Logger.debug("see", "====calPicWidthHeight===============---==windowsWith=e=" + screenHeight);
    }

    /**
     * Despite the parameter name, true shows the hot tag and category panel and hides the
     * recommendation panel, and false does the reverse; either way this method leaves exactly one
     * of the two containers visible.
     */
    public void showHotTagPanel(boolean isHide) {
        if (isHide) {
            mLinearHottagCategoryContainer.setVisibility(View.VISIBLE);
            if (mLinearHotrecommendContainer.getVisibility() == View.VISIBLE) {
                mLinearHotrecommendContainer.setVisibility(View.GONE);
            }
        } else {
            if (mLinearHottagCategoryContainer.getVisibility() == View.VISIBLE) {
                mLinearHottagCategoryContainer.setVisibility(View.GONE);
            }
            mLinearHotrecommendContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes are computed first because showHotTags, which restoreHomeFromDb may call, depends on
     * them. Then come empty lists, the API client and the category grid, which must exist before
     * restoreHomeFromDb because its showChannels sets the grid's adapter. Cached data is drawn
     * before the network request so content appears at once, and the no-network view appears only
     * when offline with no cached channels.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calculateSizes();

        if (hotTags == null) {
            hotTags = new ArrayList<>();
        }
        hotTags.clear();

        if (channels == null) {
            channels = new ArrayList<FindChannelItem>();
        }
        channels.clear();

        if (allTags == null) {
            allTags = new ArrayList<Tags>();
        }
        allTags.clear();

        if (visibleTags == null) {
            visibleTags = new ArrayList<Tags>();
        }
        visibleTags.clear();

        if (findApi == null) {
            findApi = ApiClient.createService(FindApi.class);
        }

        categoryRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_find_category);
        FullyGridLayoutManager layoutCategory = new FullyGridLayoutManager(getActivity(), 2);
        categoryRecyclerView.setLayoutManager(layoutCategory);
        categoryRecyclerView.setHasFixedSize(true);

        RecyclerViewHelper.attach(mScrollView);
        restoreHomeFromDb();
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestFindHome();
        } else {
            if (channels == null || channels.size() == 0) {
                if (mFindContainer.getVisibility() == View.VISIBLE) {
                    mFindContainer.setVisibility(View.GONE);
                }
                mLinearNotNetContaienr.setVisibility(View.VISIBLE);
            }
        }

        // setCompoundDrawables does not apply intrinsic bounds, so setBounds is what gives the
        // search icon its iconSize square.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_search);
        drawable.setBounds(0, 0, iconSize, iconSize);
        mEditSearchExpandContent.setCompoundDrawables(drawable, null, null, null);

        mFindCategoryTitle.setVisibility(View.VISIBLE);
        mFindCategoryContatiner.setVisibility(View.VISIBLE);

        showHotTagPanel(true);
        hideKeyboard();

        //hot recommend
        hotRecommendRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_find_hot_recommend);
        FullyGridLayoutManager layoutHot = new FullyGridLayoutManager(getActivity(), 2);
        hotRecommendRecyclerView.addItemDecoration(new DividerItemDecoration(2, "#d8d8d8", 2, 0, 0));
        hotRecommendRecyclerView.setLayoutManager(layoutHot);
        hotRecommendRecyclerView.setHasFixedSize(true);

        // The recommendation list is emptied and requested again on every view creation, even
        // though the recommendation panel starts hidden.
        if (mHotRecommend == null) {
            mHotRecommend = new ArrayList<>();
        }
        mHotRecommend.clear();
        requestHotRecommend();
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mEditSearchExpandContent.getWindowToken(), 0);
    }

    /**
     * Measures with a fresh TextPaint at tagTextSize pixels, the same size showHotTags applies
     * with COMPLEX_UNIT_PX, so the width corresponds to the rendered text size.
     */
    private int measureTextWidth(String text) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(tagTextSize);
        return (int) paint.measureText(text);
    }

    /**
     * Writes each tag's total width into the tag itself and returns the same list, not a copy. The
     * width is two left margins plus two text paddings plus the text width; with a 12 px margin,
     * 39 px padding and 100 px of text that is 12+12+39+39+100 = 202. Null or empty input is
     * returned unchanged.
     */
    private ArrayList<Tags> computeTagLengths(ArrayList<Tags> names) {
        if (names != null && names.size() > 0) {
            for (int i = 0; i < names.size(); i++) {
                int tagLength = tagLeftMargin + tagLeftMargin + tagTextPadding + tagTextPadding + measureTextWidth(names.get(i).getName());
                Logger.debug("see", "====calPicWidthHeight===============---==getName()=e=" + names.get(i).getName());
                Logger.debug("see", "====calPicWidthHeight===============---==tagLength=e=" + tagLength);
                names.get(i).setTagLength(tagLength);
            }
        }

        return names;
    }

    /**
     * Rebuilds the flow layout from tags, with all views sharing one margin params object. allTags
     * is cleared first and then set to the argument itself, so the argument must not be the list
     * allTags already holds. TagLayoutHelper.layout receives the screen width minus both side
     * margins, and its result becomes visibleTags; if that is null or empty, the old tag views
     * stay in place.
     */
    private void showHotTags(ArrayList<Tags> tags) {
        ViewGroup.MarginLayoutParams params =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.leftMargin = tagLeftMargin;
        params.rightMargin = tagLeftMargin;
        params.topMargin = tagTopMargin;
        params.bottomMargin = tagBottomMargin;
        if (allTags != null) {
            allTags.clear();
        }
        visibleTags.clear();

        allTags = computeTagLengths(tags);

        if (allTags != null && allTags.size() > 0) {
            int screenwidth = screenWidth - windowSideMargin - windowSideMargin;
            visibleTags = TagLayoutHelper.layout(allTags, screenwidth);
        }

        if (visibleTags != null && visibleTags.size() > 0) {
            mFlowLayout.removeAllViews();

            int size = visibleTags.size();

            for (int i = 0; i < size; i++) {
                TextView view = new TextView(getActivity());
                String name = visibleTags.get(i).getName();
                view.setText(name);
                view.setTextColor(Color.BLACK);
                view.setHeight(tagHeight);
                view.setSingleLine(true);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
                // The horizontal padding and the left and right margins are the same values
                // computeTagLengths adds around the measured text.
                view.setPaddingRelative(tagTextPadding, tagVerticalPadding, tagTextPadding, tagVerticalPadding);

                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_find_flowlayout));
                mFlowLayout.addView(view, params);
                mFlowLayout.setOnTagClickListener(this);
            }
        }
    }

    /**
     * Replaces the category adapter with a new one over the given list and routes item clicks to
     * onItemClick; a null or empty list changes nothing.
     */
    private void showChannels(ArrayList<FindChannelItem> channels) {
        if (channels != null && channels.size() > 0) {
            adapterCategoryRecommend = new CategoryGridAdapter(getActivity(), channels);
            adapterCategoryRecommend.setItemClickListener(this);
            categoryRecyclerView.setAdapter(adapterCategoryRecommend);
            if (channels.size() > 4) {
            }
        }
    }

    /**
     * Reads the cached home row written after a network response. Only the first row is used. The
     * tag and channel lists are stored as JSON strings and parsed back with fastjson before being
     * assigned to the shared fields and drawn, and an empty table does nothing.
     */
    private void restoreHomeFromDb() {
        List<FindHomeData> data = loadLocalHomeData();
        if (data != null && data.size() > 0) {
            FindHomeData findHomeData = data.get(0);
            String hotTagsStr = findHomeData.getHotTagsToString();
            String channelToString = findHomeData.getChannelToString();

            List<Tags> hotTagList = JSON.parseArray(hotTagsStr, Tags.class);
            List<FindChannelItem> findChannelItems = JSON.parseArray(channelToString, FindChannelItem.class);
            findHomeData.setHotTags((ArrayList<Tags>) hotTagList);
            findHomeData.setChannel((ArrayList<FindChannelItem>) findChannelItems);

            searchHint = findHomeData.getSearchword();
            hotTags = findHomeData.getHotTags();
            channels = findHomeData.getChannel();

            if (mLinearNotNetContaienr.getVisibility() == View.VISIBLE) {
                mLinearNotNetContaienr.setVisibility(View.GONE);
            }
            mFindContainer.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(searchHint)) {
                mEditSearchExpandContent.setHint("");
            } else {
                mEditSearchExpandContent.setHint(searchHint);
            }

            showHotTags(hotTags);
            showChannels(channels);
        }
    }

    /**
     * The request runs on the io scheduler and results are delivered on the main thread, where
     * callback updates views. The filter passes only responses whose C renders as "0"; any other
     * response is dropped without calling onNext or onError, so the screen keeps what it showed. A
     * null C throws inside the filter, which RxJava routes to onError.
     */
    public void subscribeFindHome(Observer<FindHomeObject> callback) {
        if (findApi == null) {
            findApi = ApiClient.createService(FindApi.class);
        }
        subscription = findApi.getFindHome()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<FindHomeObject, Boolean>() {
                    @Override
                    public Boolean call(FindHomeObject findHomeObject) {
                        return isValidHome(findHomeObject);
                    }

                    public Boolean isValidHome(FindHomeObject data) {
                        Logger.debug("see", "===================---==C==" + data.getC());
                        return "0".equals(data.getC().toString());
                    }
                })
                .subscribe(callback);
    }

    public void requestFindHome() {

        homeSubscriber = new Observer() {
            @Override
            public void onNext(Object o) {
                handleHomeObject((FindHomeObject) o);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the no-network view replaces the content only when no channels are on
                // screen, so cached data stays visible; the timeout toast is chosen by matching
                // exception class names in the error's text.
                if (isActive) {
                    if (channels == null || channels.size() == 0) {
                        if (mFindContainer.getVisibility() == View.VISIBLE) {
                            mFindContainer.setVisibility(View.GONE);
                        }
                        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
                    }

                    if (e.toString().contains("GaiException")
                            || e.toString().contains("SocketTimeoutException")
                            || e.toString().contains("UnknownHostException")
                            ) {
                        showToast("网络超时，稍后再试试吧。");
                    }
                }

                e.printStackTrace();
                Logger.debug("see", "===================---==loadData=e=" + e.toString());
            }

            // Copies the response into the shared fields and redraws. With neither tags nor
            // channels it shows the empty view. Otherwise, missing tags hide the tag title and
            // container, while missing channels hide only the category title. A null response or
            // null data shows the empty view only if no channels are loaded.
            public void handleHomeObject(FindHomeObject data) {
                if (isActive) {
                    if (data != null) {
                        Logger.debug("see", "===================---==findHomeObject=e=" + data.toString());
                        Logger.debug("see", "===================---==findHomeObject.getD()=e=" + data.getD());
                        FindHomeData findHomeData = data.getD();

                        if (findHomeData != null) {
                            searchHint = findHomeData.getSearchword();
                            hotTags = findHomeData.getHotTags();
                            channels = findHomeData.getChannel();

                            if (TextUtils.isEmpty(searchHint)) {
                                mEditSearchExpandContent.setHint("");
                            } else {

                                mEditSearchExpandContent.setHint(searchHint);
                            }

                            if ((hotTags == null || hotTags.size() == 0)
                                    && (channels == null || channels.size() == 0)) {
                                mLinearCommentEmpty.setVisibility(View.VISIBLE);
                                mEmptyText.setText("稍等，最全最IN的内容马上就到~");
                            } else {
                                if (mLinearCommentEmpty != null && mLinearCommentEmpty.getVisibility() == View.VISIBLE) {
                                    mLinearCommentEmpty.setVisibility(View.GONE);
                                }

                                mFindContainer.setVisibility(View.VISIBLE);
                                if (hotTags != null && hotTags.size() != 0) {
                                    showHotTags(hotTags);
                                    findHomeData.setHotTagsToString(JSON.toJSONString(hotTags));
                                } else {
                                    if (mSearchTagContainer != null && mSearchTagContainer.getVisibility() == View.VISIBLE) {
                                        mSearchTagContainer.setVisibility(View.GONE);
                                    }
                                    if (mFindTagContainer != null && mFindTagContainer.getVisibility() == View.VISIBLE) {
                                        mFindTagContainer.setVisibility(View.GONE);
                                    }
                                }

                                if (channels != null && channels.size() != 0) {
                                    showChannels(channels);
                                    findHomeData.setChannelToString(JSON.toJSONString(channels));
                                } else {
                                    if (mFindCategoryTitle != null && mFindCategoryTitle.getVisibility() == View.VISIBLE) {
                                        mFindCategoryTitle.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // Deleting before saving keeps a single cached row, which is the row
                            // restoreHomeFromDb reads at index 0; the lists were stored on this
                            // object as JSON strings just above, and the row is saved even when
                            // both lists are empty.
                            deleteLocalHomeData();
                            List<FindHomeData> list = new ArrayList<FindHomeData>();
                            list.clear();
                            list.add(findHomeData);
                            saveHomeData(list);
                        } else {
                            Logger.debug("see", "===================---==findHomeData=null=");
                            if (channels == null || channels.size() == 0) {
                                if (mFindContainer.getVisibility() == View.VISIBLE) {
                                    mFindContainer.setVisibility(View.GONE);
                                }
                                mLinearCommentEmpty.setVisibility(View.VISIBLE);
                                mEmptyText.setText("稍等，最全最IN的内容马上就到~");
                            }
                        }
                    } else {
                        Logger.debug("see", "===================---==findHomeObject=null=");
                        if (channels == null || channels.size() == 0) {
                            if (mFindContainer.getVisibility() == View.VISIBLE) {
                                mFindContainer.setVisibility(View.GONE);
                            }
                            mLinearCommentEmpty.setVisibility(View.VISIBLE);
                            mEmptyText.setText("稍等，最全最IN的内容马上就到~");
                        }
                    }
                }
            }
        };

        subscribeFindHome(homeSubscriber);
    }

    /**
     * Builds the recommendation observer and starts the request. A failure or a null or empty
     * result hides the recommendation title, and a non-empty result gets a new adapter whose item
     * clicks reach onItemClick2.
     */
    public void requestHotRecommend() {

        hotRecommendSubscriber = new Observer() {
            @Override
            public void onNext(Object o) {
                handleHotRecommend((HotRecommendData) o);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isActive) {
                    if (mLinearHotreommendTitle.getVisibility() == View.VISIBLE) {
                        mLinearHotreommendTitle.setVisibility(View.GONE);
                    }
                }
                e.printStackTrace();
                Logger.debug("see", "===================---==loadData=e=" + e.toString());
            }

            public void handleHotRecommend(HotRecommendData data) {
                if (isActive) {
                    if (data != null) {
                        // The response list replaces mHotRecommend and may be null, in which case
                        // the next tap on the search field requests it again.
                        mHotRecommend = data.getD();
                        if (mHotRecommend != null && mHotRecommend.size() > 0) {
                            Logger.debug("see", "===================---==mHotRecommend.get(0)====e=" + mHotRecommend.get(0));
                            mLinearHotreommendTitle.setVisibility(View.VISIBLE);
                            adapterHotRecommend = new HotRecommendAdapter(mHotRecommend);
                            adapterHotRecommend.setItemClickListener(FindFragment.this);
                            hotRecommendRecyclerView.setAdapter(adapterHotRecommend);
                        } else {
                            if (mLinearHotreommendTitle.getVisibility() == View.VISIBLE) {
                                mLinearHotreommendTitle.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (mLinearHotreommendTitle.getVisibility() == View.VISIBLE) {
                            mLinearHotreommendTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };

        subscribeHotRecommend(hotRecommendSubscriber);
    }

    /**
     * Same scheduling and "0" filter on C as subscribeFindHome; the request argument is a fixed
     * string.
     */
    public void subscribeHotRecommend(Observer<HotRecommendData> callback) {
        if (findApi == null) {
            findApi = ApiClient.createService(FindApi.class);
        }
        subscription = findApi.getHotRecommend("0")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<HotRecommendData, Boolean>() {
                    @Override
                    public Boolean call(HotRecommendData data) {
                        return isValid(data);
                    }

                    public Boolean isValid(HotRecommendData data) {
                        return "0".equals(data.getC().toString());
                    }
                })
                .subscribe(callback);
    }

    /**
     * LitePal persistence for the cached home data; these calls run on the caller's thread, which
     * for the response handler is the main thread.
     */
    public void saveHomeData(List<FindHomeData> data) {
        DataSupport.saveAll(data);
    }

    public List<FindHomeData> loadLocalHomeData() {
        return DataSupport.findAll(FindHomeData.class);
    }

    public void deleteLocalHomeData() {
        DataSupport.deleteAll(FindHomeData.class);
    }

    /**
     * Each resume clears any search in progress and shows the tag panel again.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetSearch();
        showHotTagPanel(true);
    }

    /**
     * Only the subscription stored last is cancelled; the earlier request started in onViewCreated
     * is no longer referenced here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * position indexes channels, the list the category adapter was built from. The channel's tid
     * picks the target: three ids open StarListActivity and three others open ItemActivity, each
     * with id, openway and name. Any other id opens nothing, and so does the null id left when no
     * channels are loaded.
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        String id = null;
        String googleopenway = null;
        String title = null;
        if (channels != null && channels.size() > 0) {
            title = channels.get(position).getName();
            id = channels.get(position).getTid();
            googleopenway = channels.get(position).getOpenway();
        }

        Logger.debug("see", "==onFindItemClick=================---======id=" + id);
        if ("1".equals(id) || "3".equals(id) || "6".equals(id)) {
            bundle.putString("id", id);
            bundle.putString("openway", googleopenway);
            bundle.putString("name", title);
            openActivity(StarListActivity.class, bundle);
        } else if ("2".equals(id) || "4".equals(id) || "7".equals(id)) {
            bundle.putString("id", id);
            bundle.putString("openway", googleopenway);
            bundle.putString("name", title);
            openActivity(ItemActivity.class, bundle);
        }
    }

    /**
     * Handles taps from the recommendation adapter, with position indexing mHotRecommend. An empty
     * string leaves the bundle without content, and the launch is delayed 200 ms as in
     * actionSearch.
     */
    @Override
    public void onItemClick2(View view, int position) {
        if (mHotRecommend != null && mHotRecommend.size() > 0) {
            final Bundle bundle = new Bundle();
            String content = mHotRecommend.get(position);
            if (!TextUtils.isEmpty(content)) {
                bundle.putString("content", content);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openActivity(SearchResultActivity.class, bundle);
                }
            }, 200L);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * position comes from the flow layout and indexes visibleTags, the list its views were created
     * from. A tag click first reports a stats action carrying the tag name, then opens
     * SearchTagResultActivity with that name; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (visibleTags != null && visibleTags.size() > 0) {
            Bundle bundle = new Bundle();
            String content = visibleTags.get(position).getName();

            ActionRecord actionRecord = new ActionRecord();
            actionRecord.setType("hotlab");
            actionRecord.setActionId("yes");
            actionRecord.setLn(content);
            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(GlobalConfig.getContext(), actionRecord);
            StatsReporter.report(GlobalConfig.getContext(), commonInfo);

            bundle.putString("content", content);
            openActivity(SearchTagResultActivity.class, bundle);
        }
        return false;
    }

    /**
     * Reports a page-view record each time the fragment becomes visible to the user; becoming
     * hidden reports nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            PageRecord pageRecord = new PageRecord();
            pageRecord.setPageId("list_discover");
            pageRecord.setType("list");
            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), commonInfo);
        }
    }

    /**
     * For a back key-down while the recommendation panel is showing, it restores the idle search
     * state and tag panel and returns true. In every other case, including key-up events, it
     * returns false and leaves the event to the caller.
     */
    public boolean handleBackKey(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mLinearHotrecommendContainer.getVisibility() == View.VISIBLE) {
                resetSearch();
                showHotTagPanel(true);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }
}
