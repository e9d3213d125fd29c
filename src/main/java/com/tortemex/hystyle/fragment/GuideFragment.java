/*
 * Shows one page of a two-page guide: the page index comes from the fragment arguments and picks
 * the image, and only the final page reveals a start button wired to a click listener.
 */
package com.tortemex.hystyle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.tortemex.hystyle.R;

public class GuideFragment extends BaseFragment {

    @Bind(R.id.iv_guide_pic)
    ImageView ivPic;
    @Bind(R.id.tv_guide_start)
    TextView tvStart;

    private final int[] guideImages = {R.drawable.guide_1, R.drawable.guide_2};
    int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getInt returns 0 when the "position" key is absent, so the first image is shown.
        position = bundle.getInt("position");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // position must be 0 or 1, because any other value falls outside guideImages.
        ivPic.setImageResource(guideImages[position]);
        // Only the last guide page shows the start button
        if ((position + 1) == guideImages.length) {
            tvStart.setVisibility(View.VISIBLE);
            tvStart.setOnClickListener(new GuideStartClickListener(this));
        }
    }

}
