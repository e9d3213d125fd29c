/*
 * Shows one page of a guide, chosen by the "position" argument. Positions inside the frame array
 * get a frame image and two captions, and any later position hides the image. Only the page at the
 * last framed position shows the start button, which opens MainActivity and finishes the host
 * activity.
 */
package com.tortemex.hystyle.misc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.live.LiveBase;
import com.tortemex.hystyle.misc.activity.MainActivity;

public class GuideFragment extends LiveBase {
    /**
     * The three arrays run in parallel, all indexed by position, so they must stay the same
     * length.
     */
    private final int[] frameResIds = {R.drawable.frame_blue, R.drawable.frame_yellow};
    private final String[] titles = {"新的发布模式已开启", "识装长文&识装手账"};
    private final String[] subtitles = {"晒好物/扮搭配/记旅行/追爱豆", "记录你的2017"};

    @Bind(R.id.iv_guide_pic)
    ImageView ivPic;
    @Bind(R.id.btn_guide_start)
    Button btnStart;
    @Bind(R.id.tv_word)
    TextView tvWord;
    @Bind(R.id.tv_word_small)
    TextView tvWordSmall;

    /**
     * Read once in onCreate and used in onViewCreated.
     */
    int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before the view exists, so onViewCreated can use it. A bundle without the key
        // yields 0, the first page.
        position = getArguments().getInt("position");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With two frames, positions 0 and 1 get an image and text. Position 2 hides the image and
        // leaves both text views as the layout sets them.
        if (position < frameResIds.length) {
            ivPic.setImageResource(frameResIds[position]);
            tvWord.setText(titles[position]);
            tvWordSmall.setText(subtitles[position]);
        } else {
            ivPic.setVisibility(View.GONE);
        }
        // With two frames this holds only for position 1. Other pages leave the button as the
        // layout defines it.
        if (position + 1 == frameResIds.length) {
            btnStart.setVisibility(View.VISIBLE);
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(MainActivity.class, null);
                    // Finishing the host means back does not return to the guide. The null check
                    // covers a click after the fragment has detached.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * The layout's ids must include every bound field, or binding fails.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }

}
