/*
 * Shows one topic category as a list with pull-to-refresh and a publish menu. onCreate reads the
 * category from the launching intent, titles the screen with it, and adds a HomeContentFragment
 * for that category. The fragment loads the data and the activity owns the refresh header. They
 * talk both ways: the PtrHandler asks the fragment whether a pull may start and tells it to load
 * page 0, and the fragment calls back through RefreshListener to start or close the header. The
 * publish button is shown only for the default category and opens either the login screen or a
 * publish chooser.
 */
package com.tortemex.hystyle.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.handarticle.activity.HandArticleActivity;
import com.tortemex.hystyle.home.fragment.BaseHomeContentFragment;
import com.tortemex.hystyle.home.fragment.HomeContentFragment;
import com.tortemex.hystyle.home.listener.RefreshListener;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.longarticle.LongArticleEditActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.misc.publish.BlurPublishNewDialog;
import com.tortemex.hystyle.publish.activity.PublishActivity;
import com.tortemex.pulltorefresh.PtrClassGifFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 直播列表页
 */
public class TopicListActivity extends BaseStyleActivity implements RefreshListener {

    // 发布页回调标识
    protected static int REQUEST_PUBLISH = 1;
    protected static int REQUEST_LONG_ARTICLE = 2;
    /**
     * Request code passed with each of the three publish screens started from the chooser in
     * rightMenu.
     */
    protected static int REQUEST_CODE = 3;

    @Bind(R.id.ptrClassGifFrameLayout)
    PtrClassGifFrameLayout mPtrClassGifFrameLayout;
    @Bind(R.id.imageButton_main_active)
    ImageButton ibActive;
    @Bind(R.id.layout_cover)
    LinearLayout mCoverLayout;
    @Bind(R.id.view_publish_cover)
    View mViewPublishCover;

    /**
     * Used when the intent carries no category; only this category gets the publish icon.
     */
    private String defaultCategory = "广场";



    private HomeContentFragment homeContentFragment;
    /**
     * False until the first refresh begins, so the ad exposure report can tell the first refresh
     * from later ones.
     */
    private boolean hasRequestedRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Callers must put the category under this exact key; if the extra is missing, the default
        // category is used.
        String catogary = intent.getStringExtra("catogary");
        if (catogary == null) {
            catogary = defaultCategory;
        }
        this.setHomeAsUpEnabled(true);
        this.setMiddleTitle(catogary);
        if (defaultCategory.equals(catogary)) {
            this.setTopRightIcon(R.drawable.icon_sequare_publish);

        }
        this.setTopRightSize(54);

        // The fragment is told which category to load and gets this activity as its
        // RefreshListener.
        homeContentFragment = HomeContentFragment.newInstance(catogary);
        ((BaseHomeContentFragment) homeContentFragment).setTabListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fram_live_list_container, homeContentFragment);
        // commit() is asynchronous, so the fragment may not be attached yet when onCreate returns.
        transaction.commit();

        AdBackModle adBackModle = AdManager.buildRefreshBackground(this);
        // The pull header image comes from AdManager, along with a flag saying whether it is a
        // GIF.
        mPtrClassGifFrameLayout.setPullGifDrawabl(adBackModle.objView,adBackModle.isGif);
        // Horizontal swipes do not start a pull.
        mPtrClassGifFrameLayout.disableWhenHorizontalMove(true);
        mPtrClassGifFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout fatherV, View childV, View headerV) {
                // The fragment alone decides whether a pull may start.
                return homeContentFragment.canRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With a network, the fragment reloads page 0 and must later call
                // onRefreshComplete to close the header. Without one, the header is closed here at
                // once and a toast is shown.
                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                    ((BaseHomeContentFragment) homeContentFragment).loadPage(0, true);
                } else {
                    //异常情况
                    mPtrClassGifFrameLayout.refreshComplete();
                    showToast(getString(R.string.without_network));
                }

                // Runs on every refresh, with or without a network. It reports false on the first
                // refresh of this screen and true on each later one.
                AdManager.reportExposure(hasRequestedRefresh);
                hasRequestedRefresh = true;
            }
        });

        // The first automatic refresh is posted 500 ms after onCreate instead of running
        // immediately. autoRefresh(true) shows the header and leads into onRefreshBegin above.
        mPtrClassGifFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassGifFrameLayout.autoRefresh(true);
            }
        }, 500);

    }

    @Override
    public void rightMenu(View view) {
        // A non-empty stored session id counts as logged in. An empty or missing one sends the
        // user to the login screen instead of the chooser.
        String sId = (String) PreferenceUtils.getValue(TopicListActivity.this, "user", "sid", "");
        if (!TextUtils.isEmpty(sId)) {
            // The cover view fades in behind the chooser dialog and fades out on any selection.
            alphaQuickIn(mViewPublishCover);

            final BlurPublishNewDialog dialog = new BlurPublishNewDialog();
            dialog.show(getSupportFragmentManager(), "PublishBlurDialog_new");
            dialog.setListener(new BlurPublishNewDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    alphaQuickOut(mViewPublishCover);
                    // Position 0 only closes the dialog. Positions 1, 2 and 3 close it and open
                    // PublishActivity, LongArticleEditActivity or HandArticleActivity for a
                    // result. Any other position fades the cover out but leaves the dialog open.
                    switch (position) {
                        case 0:
                            dialog.dismiss();
                            break;
                        case 1:
                            dialog.dismiss();
                            openActivityForResult(PublishActivity.class, null, REQUEST_CODE);
                            break;
                        case 2:
                            dialog.dismiss();
                            openActivityForResult(LongArticleEditActivity.class, null, REQUEST_CODE);
                            break;
                        case 3:
                            dialog.dismiss();
                            openActivityForResult(HandArticleActivity.class, null, REQUEST_CODE);
                            break;
                    }
                }
            });

        } else {
            openActivity(LoginActivity.class, new Bundle());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list;
    }




    @Override
    public void onStartRefresh(int position) {
        ((BaseHomeContentFragment) homeContentFragment).loadPage(0, true);
        // Called by the fragment through RefreshListener to reload from page 0 and show the
        // refresh header; the position argument is not used.
        mPtrClassGifFrameLayout.autoRefresh(true);
    }

    @Override
    public void onRefreshComplete() {
        // Closes the header once the fragment has finished loading.
        mPtrClassGifFrameLayout.refreshComplete();
    }

    @Override
    public void onBackPressed() {
        // While the cover layout is visible, Back hides it instead of leaving the screen.
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
