/*
 * Runs a search screen with two modes: a default pull-to-refresh list of recommended users, and an
 * expanded search bar whose text drives live user or topic searches. The category shown in the
 * expand-mode label ("用户" or "话题") decides which of two SearchAdapter-backed lists is shown and
 * which search task runs. The spinner popup sets that label and replays the typed text so the
 * search runs again. Loads and searches are posted as task objects on a Handler, and each adapter
 * shares its list with the activity, so handlers change the list and then notify the adapter.
 * onCreate must run its init steps in order, and the app bar offset listener is attached only
 * while the default list is visible.
 */
package com.tortemex.hystyle.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.SearchAdapter;
import com.tortemex.hystyle.model.RecommendUser;
import com.tortemex.hystyle.model.Search;
import com.tortemex.hystyle.model.stat.PageRecord;
import com.tortemex.hystyle.tracking.PageRecorder;
import com.tortemex.hystyle.util.NetworkUtils;
import com.tortemex.hystyle.util.StringUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerViewWithoutLoadMore;

import java.io.IOException;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as its own AppBarLayout offset listener, to control pull-down on the default list, and as
 * its own click listener for the two popup rows.
 */
public class SearchActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    @Bind(R.id.appBarLayout_search)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.linear_search_normal)
    LinearLayout mLinearSearchNormal;
    @Bind(R.id.text_search_normal_topic)
    TextView mTextSearchNormalTopic;
    @Bind(R.id.image_search_normal_spinner)
    ImageView mImageSearchNormalSpinner;
    @Bind(R.id.linear_search_expand)
    LinearLayout mLinearSearchExpand;
    @Bind(R.id.text_search_expand_topic)
    TextView mTextSearchExpandTopic;
    @Bind(R.id.edit_search_expand_content)
    EditText mEditSearchExpandContent;
    @Bind(R.id.image_search_expand_clear)
    ImageView mImageSearchExpandClear;
    @Bind(R.id.image_search_expand_spinner)
    ImageView mImageSearchExpandSpinner;
    @Bind(R.id.linear_search_empty)
    LinearLayout mLinearSearchEmpty;
    @Bind(R.id.recyclerView_search_user)
    RecyclerView mRecyclerViewSearchUser;
    @Bind(R.id.recyclerView_search_topic)
    RecyclerView mRecyclerViewSearchTopic;
    @Bind(R.id.pullToRefreshLayout_search_default)
    PullToRefreshLayout mPullToRefreshLayoutSearchDefault;
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearContentLoadingContainer;
    @Bind(R.id.image_content_loading)
    GifImageView mGifImageLoading;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNoNetContentContainer;

    /**
     * userAdapter wraps this same list instance, so the user results refresh when the list is
     * cleared or added to and notifyDataSetChanged is called. A row with item type 0 is the
     * zero-count label row.
     */
    SearchAdapter userAdapter;
    ArrayList<Search> userSearches;
    /**
     * Shared with topicAdapter in the same way userSearches is shared with userAdapter.
     */
    SearchAdapter topicAdapter;
    ArrayList<Search> topicSearches;
    /**
     * Animated GIF shown in the loading container; noNetReload starts it and initRecommendUsers
     * stops it when offline.
     */
    GifDrawable loadingDrawable;
    private PopupWindow popupWindow;
    private LayoutInflater layoutInflater;
    private LinearLayout linearSpinnerUser;
    private LinearLayout linearSpinnerTopic;
    private ImageView imageSpinnerUser;
    private TextView textSpinnerUser;
    private ImageView imageSpinnerTopic;
    private TextView textSpinnerTopic;

    /**
     * The pullable view of the default refresh layout; it shows userRecommendList through
     * userRecommendAdapter.
     */
    PullableRecyclerViewWithoutLoadMore pullableRecyclerView;
    SearchAdapter userRecommendAdapter;
    ArrayList<Search> userRecommendList;
    /**
     * Page counters, reset to 0 each time a new user or topic search starts.
     */
    int userPage = 0;
    int topicPage = 0;

    /**
     * 1 for a user search and 0 for a topic search; the same codes go into the result activity's
     * "type" extra.
     */
    int searchType = 0;
    String searchContent = "";
    /**
     * Starts as "话题", matching the selectSpinnerType(1) call in initSpinnerPopup, so that first
     * call sees no category change and leaves the lists alone.
     */
    private String searchCategory = "话题";

    /**
     * Hides the no-network panel and checks connectivity again. If online it shows the loading GIF
     * and reloads recommendations; otherwise it puts the panel back with a toast so the user can
     * tap again.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload(View view) {
        mLinearNoNetContentContainer.setVisibility(View.GONE);
        if (NetworkUtils.isConnected(context)) {
            mLinearContentLoadingContainer.setVisibility(View.VISIBLE);
            loadingDrawable.start();
            loadRecommendUsers();
        } else {
            mLinearNoNetContentContainer.setVisibility(View.VISIBLE);
            showToast("没有查到你的网络,请开启网络吧.");
        }
    }

    /**
     * Setting empty text fires editTextChanged, which hides this clear button. Both lists are then
     * emptied entirely, without the zero-count row.
     */
    @OnClick(R.id.image_search_expand_clear)
    public void searchExpandClear(View view) {
        mEditSearchExpandContent.setText("");
        userSearches.clear();
        topicSearches.clear();
        userAdapter.notifyDataSetChanged();
        topicAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.linear_search_expand_spinner)
    public void searchExpandSpinner(View view) {
        toggleSpinnerPopup();
    }

    @OnClick(R.id.linear_search_normal_spinner)
    public void searchNormalSpinner(View view) {
        toggleSpinnerPopup();
    }

    /**
     * Runs on every edit, including programmatic setText. Empty text hides the clear button. Text
     * of 16 or more characters only shows a centred toast, so a 16-character entry searches
     * nothing. Otherwise the trimmed text and the current label choose the path: "用户" resets
     * userPage and runs searchUsers, "话题" resets topicPage and runs searchTopics, and
     * whitespace-only text such as "  " clears both lists and shows the zero-count row for the
     * current category.
     */
    @OnTextChanged(R.id.edit_search_expand_content)
    public void editTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            mImageSearchExpandClear.setVisibility(View.VISIBLE);

            if (s.length() >= 16) {
                Toast toast = Toast.makeText(context, "现在只支持1~16个字的搜索", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                mImageSearchExpandClear.setVisibility(View.VISIBLE);

                // The category is read from the label on each call, so a label changed just before
                // a setText is the one this search uses.
                searchCategory = mTextSearchExpandTopic.getText().toString().trim();
                searchContent = mEditSearchExpandContent.getText().toString().trim();
                if (!TextUtils.isEmpty(searchContent)) {
                    if ("用户".equals(searchCategory)) {
                        searchType = 1;
                        userPage = 0;
                        userSearches.clear();
                        searchUsers();

                    } else if ("话题".equals(searchCategory)) {
                        searchType = 0;
                        topicPage = 0;
                        topicSearches.clear();
                        searchTopics();
                    }
                } else {
                    userSearches.clear();
                    topicSearches.clear();
                    if ("用户".equals(searchCategory)) {
                        Search search = new Search();
                        search.setLabel("共搜到0位用户");
                        search.setItemType(0);
                        userSearches.add(search);
                        userAdapter.notifyDataSetChanged();

                    } else if ("话题".equals(searchCategory)) {
                        Search search = new Search();
                        search.setLabel("共搜到0个话题");
                        search.setItemType(0);
                        topicSearches.add(search);
                        topicAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            mImageSearchExpandClear.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on the keyboard's search action. Non-blank text opens the user or topic result
     * screen with "type" (1 or 0) and "content" extras and hides the keyboard. Blank text resets
     * the zero-count row instead. Returning false leaves the action unconsumed for the editor.
     */
    @OnEditorAction(R.id.edit_search_expand_content)
    public boolean actionSearch(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchCategory = mTextSearchExpandTopic.getText().toString().trim();
            searchContent = mEditSearchExpandContent.getText().toString().trim();
            if (!TextUtils.isEmpty(searchContent)) {
                if ("用户".equals(searchCategory)) {
                    searchType = 1;
                    userPage = 0;

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("content", searchContent);
                    openActivity(SearchUserResultActivity.class, bundle);

                } else if ("话题".equals(searchCategory)) {
                    searchType = 0;
                    topicPage = 0;

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("content", searchContent);
                    openActivity(SearchTopicResultActivity.class, bundle);
                }

                hideSoftInput();
            } else {
                userSearches.clear();
                topicSearches.clear();
                if ("用户".equals(searchCategory)) {
                    Search search = new Search();
                    search.setLabel("共搜到0位用户");
                    search.setItemType(0);
                    userSearches.add(search);
                    userAdapter.notifyDataSetChanged();

                } else if ("话题".equals(searchCategory)) {
                    Search search = new Search();
                    search.setLabel("共搜到0个话题");
                    search.setItemType(0);
                    topicSearches.add(search);
                    topicAdapter.notifyDataSetChanged();
                }

                hideSoftInput();

            }
        }
        return false;
    }

    /**
     * Switches from the default list to search mode. The offset listener is removed because the
     * pull-to-refresh list it controls is now hidden. onPause and onResume check that list's
     * visibility, so they stay paired with this. Only the list for the current label is shown,
     * reset to its zero-count row, and then the keyboard is raised.
     */
    @OnClick(R.id.text_search_normal)
    public void searchNormal(View view) {
        mLinearSearchExpand.setVisibility(View.VISIBLE);
        mPullToRefreshLayoutSearchDefault.setVisibility(View.GONE);
        pullableRecyclerView.setVisibility(View.GONE);

        mAppBarLayout.removeOnOffsetChangedListener(this);

        searchCategory = mTextSearchExpandTopic.getText().toString().trim();
        if ("话题".equals(searchCategory)) {
            mRecyclerViewSearchTopic.setVisibility(View.VISIBLE);
            mRecyclerViewSearchUser.setVisibility(View.GONE);
            if (topicSearches != null) {
                topicSearches.clear();
                Search search = new Search();
                search.setLabel("共搜到0个话题");
                search.setItemType(0);
                topicSearches.add(search);
                topicAdapter.notifyDataSetChanged();
            }

        } else if ("用户".equals(searchCategory)) {
            mRecyclerViewSearchTopic.setVisibility(View.GONE);
            mRecyclerViewSearchUser.setVisibility(View.VISIBLE);
            if (userSearches != null) {
                userSearches.clear();
                Search search = new Search();
                search.setLabel("共搜到0位用户");
                search.setItemType(0);
                userSearches.add(search);
                userAdapter.notifyDataSetChanged();
            }
        }

        showSoftInput();
    }

    /**
     * Reverses searchNormal. Clearing the text fires editTextChanged, which hides the clear
     * button. The default list comes back with its offset listener re-added, and both result lists
     * are hidden and emptied.
     */
    @OnClick(R.id.text_search_expand_cancel)
    public void expandCancel(View view) {
        hideSoftInput();

        mLinearSearchExpand.setVisibility(View.GONE);
        mEditSearchExpandContent.setText("");

        mPullToRefreshLayoutSearchDefault.setVisibility(View.VISIBLE);
        pullableRecyclerView.setVisibility(View.VISIBLE);

        mAppBarLayout.addOnOffsetChangedListener(this);

        mRecyclerViewSearchTopic.setVisibility(View.GONE);
        mRecyclerViewSearchUser.setVisibility(View.GONE);

        topicSearches.clear();
        userSearches.clear();
    }

    /**
     * The steps depend on order. pullableRecyclerView must be fetched before initRecommendUsers
     * sets its adapter, and both result lists must exist before initSpinnerPopup calls
     * selectSpinnerType. The loading panel starts visible; initRecommendUsers hides it again when
     * offline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle("搜索");
        setHomeButtonEnabled(true);

        mLinearNoNetContentContainer.setVisibility(View.GONE);
        mLinearContentLoadingContainer.setVisibility(View.VISIBLE);
        try {
            loadingDrawable = new GifDrawable(this.getAssets(), "loading_small.gif");
            loadingDrawable.setSpeed(1.3f);
            mGifImageLoading.setImageDrawable(loadingDrawable);

            GifDrawable refreshDrawable = new GifDrawable(this.getResources(), R.drawable.style_refresh);
            refreshDrawable.setSpeed(1.5f);
            mPullToRefreshLayoutSearchDefault.setGifRefreshView(refreshDrawable);
        } catch (IOException e) {
            // ignore if exception
        }
        pullableRecyclerView = (PullableRecyclerViewWithoutLoadMore) mPullToRefreshLayoutSearchDefault.getPullableView();

        initRecommendUsers();
        initUserSearch();
        initTopicSearch();
        initSpinnerPopup();

        mPullToRefreshLayoutSearchDefault.setOnPullListener(new PullRefreshListener(this));
    }

    /**
     * Re-attaches the offset listener only while the default list is showing, mirroring onPause.
     * App.skipNextRecord is a one-shot flag: when it is set, this resume is not recorded and the
     * flag is cleared so the next resume is. Otherwise a page record for "list_search" is sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPullToRefreshLayoutSearchDefault.getVisibility() == View.VISIBLE) {
            mAppBarLayout.addOnOffsetChangedListener(this);
        }

        if (App.skipNextRecord) {
            App.skipNextRecord = false;
        } else {
            PageRecord record = new PageRecord();
            record.setPageId("list_search");
            record.setType("list");
            record.setRef("list_square");

            PageRecorder pageRecorder = new PageRecorder(this);
            pageRecorder.record(record);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPullToRefreshLayoutSearchDefault.getVisibility() == View.VISIBLE) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    /**
     * toggleSoftInput flips the keyboard state, so it hides the keyboard if it is already shown.
     * The edit text then takes focus.
     */
    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) mEditSearchExpandContent.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        mEditSearchExpandContent.findFocus();
        mEditSearchExpandContent.requestFocus();
    }

    /**
     * isActive is checked so nothing happens when no view is using the input method.
     * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mEditSearchExpandContent.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditSearchExpandContent.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Builds the category popup once; the null check makes any later call do nothing. PopupWindow
     * needs a background drawable for outside touches to dismiss it on older platform versions,
     * and focusable lets the back key close it.
     */
    private void initSpinnerPopup() {
        if (popupWindow == null) {
            this.layoutInflater = LayoutInflater.from(this);
            View contentView = layoutInflater.inflate(R.layout.layout_search_pop_spinner, null);

            popupWindow = new PopupWindow();
            popupWindow.setContentView(contentView);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            linearSpinnerUser = (LinearLayout) contentView.findViewById(R.id.linear_search_spinner_user);
            linearSpinnerTopic = (LinearLayout) contentView.findViewById(R.id.linear_search_spinner_topic);
            imageSpinnerUser = (ImageView) contentView.findViewById(R.id.image_search_spinner_user);
            textSpinnerUser = (TextView) contentView.findViewById(R.id.text_search_spinner_user);
            imageSpinnerTopic = (ImageView) contentView.findViewById(R.id.image_search_spinner_topic);
            textSpinnerTopic = (TextView) contentView.findViewById(R.id.text_search_spinner_topic);

            linearSpinnerUser.setOnClickListener(this);
            linearSpinnerTopic.setOnClickListener(this);

            // Selects the topic row to match the initial searchCategory.
            selectSpinnerType(1);
        }
    }

    /**
     * Both spinner buttons anchor the popup under the normal-mode label, shifted 16 px left and 8
     * px up.
     */
    private void toggleSpinnerPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                dismissSpinnerPopup();
            } else {
                popupWindow.showAsDropDown(mTextSearchNormalTopic, -16, -8);
            }
        }
    }

    private void dismissSpinnerPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returning to this activity refreshes whatever is showing. The recommended list reloads if
     * the default view is visible, and a fresh user search from page 0 runs if user results are
     * visible. Topic results are left as they are.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (mPullToRefreshLayoutSearchDefault.getVisibility() == View.VISIBLE) {
            if (NetworkUtils.isConnected(SearchActivity.this)) {
                loadRecommendUsers();
            }
        }
        if (mRecyclerViewSearchUser.getVisibility() == View.VISIBLE) {
            if (NetworkUtils.isConnected(SearchActivity.this)) {
                searchType = 1;
                userPage = 0;
                userSearches.clear();
                searchUsers();
            }
        }
    }

    /**
     * The adapter holds userRecommendList itself, so a posted load fills the list later. When
     * offline, the loading panel is swapped for the no-network panel, which noNetReload handles.
     * The item listener is set after the load is posted but before it runs, because the task waits
     * on the Handler.
     */
    private void initRecommendUsers() {
        if (userRecommendList == null) {
            userRecommendList = new ArrayList<>();
        }

        userRecommendList.clear();
        userRecommendAdapter = new SearchAdapter(this, userRecommendList);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        pullableRecyclerView.setLayoutManager(llm);
        pullableRecyclerView.setAdapter(userRecommendAdapter);

        if (NetworkUtils.isConnected(SearchActivity.this)) {
            loadRecommendUsers();
        } else {
            showToast("没有查到你的网络,请开启网络吧.");
            mLinearContentLoadingContainer.setVisibility(View.GONE);
            loadingDrawable.stop();
            mLinearNoNetContentContainer.setVisibility(View.VISIBLE);
        }

        userRecommendAdapter.setItemListener(new RecommendAdapterListener(this));
    }

    /**
     * new Handler() binds to the calling thread's Looper, here the main thread. The task therefore
     * runs on that thread after the current callback returns, not in the background.
     */
    final void loadRecommendUsers() {
        new Handler().post(new LoadRecommendUsersTask(this));
    }

    /**
     * Removes every stored RecommendUser row through LitePal.
     */
    final void deleteRecommendUsers() {
        DataSupport.deleteAll(RecommendUser.class);
    }

    /**
     * Writes the whole list in one LitePal call.
     */
    private void saveRecommendUsers(ArrayList<RecommendUser> recommendUsers) {
        DataSupport.saveAll(recommendUsers);
    }

    /**
     * Seeds the list with one item-type-0 row labelled with a zero count, then builds the adapter
     * over that same list.
     */
    private void initUserSearch() {
        if (userSearches == null) {
            userSearches = new ArrayList<>();
        }

        userSearches.clear();
        Search search = new Search();
        search.setLabel("共搜到0位用户");
        search.setItemType(0);
        userSearches.add(search);

        userAdapter = new SearchAdapter(this, userSearches);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSearchUser.setLayoutManager(llm);
        mRecyclerViewSearchUser.setAdapter(userAdapter);

        userAdapter.setItemListener(new UserItemListener(this));
    }

    /**
     * Shows the user list and hides the empty panel before posting the task, so the view is in
     * place when results arrive.
     */
    private void searchUsers() {
        mRecyclerViewSearchUser.setVisibility(View.VISIBLE);
        mLinearSearchEmpty.setVisibility(View.GONE);
        new Handler().post(new SearchUsersTask(this));
    }

    private void initTopicSearch() {
        if (topicSearches == null) {
            topicSearches = new ArrayList<>();
        }

        topicSearches.clear();
        Search search = new Search();
        search.setLabel("共搜到0个话题");
        search.setItemType(0);
        topicSearches.add(search);

        topicAdapter = new SearchAdapter(this, topicSearches);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSearchTopic.setLayoutManager(llm);
        mRecyclerViewSearchTopic.setAdapter(topicAdapter);

        topicAdapter.setTagListener(new TopicTagListener(this));
        topicAdapter.setItemListener(new TopicItemListener(this));
    }

    /**
     * Same pattern as searchUsers, for the topic list and task.
     */
    private void searchTopics() {
        mRecyclerViewSearchTopic.setVisibility(View.VISIBLE);
        mLinearSearchEmpty.setVisibility(View.GONE);
        new Handler().post(new SearchTopicsTask(this));
    }

    /**
     * These codes differ from searchType: here 0 selects users and 1 selects topics.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_search_spinner_user:
                selectSpinnerType(0);
                break;
            case R.id.linear_search_spinner_topic:
                selectSpinnerType(1);
                break;
            default:
                break;
        }
    }

    /**
     * Restyles the two popup rows, giving the chosen one the pressed background and a yellow icon
     * and text, and sets both labels. When the category actually changes, it empties both lists,
     * shows the matching list and updates searchCategory. Setting the text to "" and then to its
     * trimmed value fires editTextChanged twice, the second time with the new label, so the search
     * runs for the new category; for example, switching to users with "cat" typed runs
     * searchUsers. The zero-count row added afterwards appears before the posted task runs. Every
     * path ends by dismissing the popup.
     */
    private void selectSpinnerType(int type) {
        if (type == 0) {
            linearSpinnerUser.setBackgroundResource(R.drawable.pop_spinner_item_shape_pressed);
            linearSpinnerTopic.setBackgroundResource(R.drawable.pop_spinner_item_selector);
            mTextSearchNormalTopic.setText("用户");
            mTextSearchExpandTopic.setText("用户");
            imageSpinnerUser.setImageResource(R.drawable.icon_user_yellow);
            textSpinnerUser.setTextColor(0xFFFCC700);
            imageSpinnerTopic.setImageResource(R.drawable.icon_topics_white);
            textSpinnerTopic.setTextColor(0xFFFFFFFF);

            if (!"用户".equals(searchCategory)) {
                userSearches.clear();
                topicSearches.clear();
                mRecyclerViewSearchTopic.setVisibility(View.GONE);
                mLinearSearchEmpty.setVisibility(View.GONE);
                mRecyclerViewSearchUser.setVisibility(View.VISIBLE);
                searchCategory = "用户";

                String content = mEditSearchExpandContent.getText().toString().trim();
                // Setting the text to empty first makes sure a text change fires even when the
                // content equals the current text.
                mEditSearchExpandContent.setText("");
                mEditSearchExpandContent.setText(content);

                if (StringUtils.isNotEmpty(content)) {
                    Search search = new Search();
                    search.setLabel("共搜到0位用户");
                    search.setItemType(0);
                    userSearches.add(search);
                    userAdapter.notifyDataSetChanged();
                }
            }

        } else if (type == 1) {
            linearSpinnerUser.setBackgroundResource(R.drawable.pop_spinner_item_selector);
            linearSpinnerTopic.setBackgroundResource(R.drawable.pop_spinner_item_shape_pressed);
            mTextSearchNormalTopic.setText("话题");
            mTextSearchExpandTopic.setText("话题");
            imageSpinnerUser.setImageResource(R.drawable.icon_user_white);
            textSpinnerUser.setTextColor(0xFFFFFFFF);
            imageSpinnerTopic.setImageResource(R.drawable.icon_topics_yellow);
            textSpinnerTopic.setTextColor(0xFFFCC700);

            if (!"话题".equals(searchCategory)) {
                topicSearches.clear();
                userSearches.clear();
                mRecyclerViewSearchUser.setVisibility(View.GONE);
                mLinearSearchEmpty.setVisibility(View.GONE);
                mRecyclerViewSearchTopic.setVisibility(View.VISIBLE);

                searchCategory = "话题";

                String content = mEditSearchExpandContent.getText().toString().trim();
                mEditSearchExpandContent.setText("");
                mEditSearchExpandContent.setText(content);

                if (StringUtils.isNotEmpty(content)) {
                    Search search = new Search();
                    search.setLabel("共搜到0个话题");
                    search.setItemType(0);
                    topicSearches.add(search);
                    topicAdapter.notifyDataSetChanged();
                }
            }
        }

        dismissSpinnerPopup();
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows more negative as it collapses.
     * For example, with a 168 px toolbar and a 56 px minimum height, an offset of -100 leaves 68
     * px, so pulling stays enabled; at -120 only 48 px remain, which is below 56, so pulling is
     * turned off.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // pull-to-refresh is only allowed while the toolbar is fully shown
        if (mToolBar != null) {
            if (mToolBar.getHeight() + verticalOffset < ViewCompat.getMinimumHeight(mToolBar)) {
                pullableRecyclerView.setIsCanPullDown(false);
            } else {
                pullableRecyclerView.setIsCanPullDown(true);
            }
        }

    }

}
