/*
 * Full-screen image gallery: onCreate reads the start index "pos" and the URL list "picture" from
 * the intent, wraps each URL in an ImageFragment, and shows them in the bound ViewPager starting
 * at that index. The activity listens to its own pager, so onPageSelected keeps the "n/total"
 * counter in step with the visible page.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.ImageViewPagerAdapter;
import com.tortemex.hystyle.fragment.ImageFragment;
import com.tortemex.hystyle.util.Logger;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.viewpager_image_preview)
    ViewPager mViewPager;
    @Bind(R.id.text_image_num)
    TextView mTextImageNum;

    private ArrayList<Fragment> imageFragments;
    private ImageViewPagerAdapter pagerAdapter;
    /**
     * Zero-based index of the first page shown; the counter displays it plus one.
     */
    private int currentPosition;
    /**
     * Total shown after the slash; set from the list size and otherwise left at 0.
     */
    private int imageCount;

    private ArrayList<String> pictureUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentPosition = bundle.getInt("pos");
            pictureUrls = bundle.getStringArrayList("picture");
            imageCount = pictureUrls.size();

            Logger.debug("----------->pic==onItemClick==mPictureLists=" + pictureUrls.size());
        }

        if (imageFragments == null) {
            imageFragments = new ArrayList<Fragment>();
        }

        // With no extras the URL list stays null, the fragment list stays empty and the pager
        // shows no pages.
        imageFragments.clear();
        if (pictureUrls != null) {
            for (int i = 0; i < pictureUrls.size(); i++) {
                ImageFragment fragment = new ImageFragment();
                Bundle imageBundle = new Bundle();
                imageBundle.putString("picture", pictureUrls.get(i));
                fragment.setArguments(imageBundle);

                imageFragments.add(fragment);
            }
        }

        pagerAdapter = new ImageViewPagerAdapter(getSupportFragmentManager(), imageFragments);
        mViewPager.setAdapter(pagerAdapter);
        // The current item is set before the page listener is added, so this initial jump does not
        // reach onPageSelected; the counter text below covers it instead.
        mViewPager.setCurrentItem(currentPosition);
        // Up to five pages on each side stay loaded, so swiping back within that range reuses the
        // existing fragments.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(this);

        mTextImageNum.setText((currentPosition + 1) + "/" + imageCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Example: selecting position 2 with seven images shows "3/7".
        mTextImageNum.setText((position + 1) + "/" + imageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
