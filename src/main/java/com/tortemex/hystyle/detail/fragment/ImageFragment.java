/*
 * Shows one picture from a set, taking an address string and a Pictures object from the fragment
 * arguments and sizing the picture against the screen measured in onCreate. Once the view exists,
 * the picture's own width and height choose the mode. A normal picture goes to the zoomable photo
 * view, with a URL rewritten to request a screen-fitted size. A very tall one goes to the
 * subsampling view, loaded from a file under longPicDirectory or downloaded there first, and both
 * modes attach click and long-press listeners that receive this fragment.
 */
package com.tortemex.hystyle.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.hystyle.R;
import com.tortemex.commons.base.BaseFragment;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.images.photoview.FrescoPhotoView;
import com.tortemex.photopicker.utils.PathUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageFragment extends BaseFragment {
    /**
     * Taken from the host activity in onCreate only when nothing has set it earlier; the screen
     * size lookups there need it.
     */
    Context context;

    @Bind(R.id.image_fragment)
    FrescoPhotoView mImageView;
    @Bind(R.id.long_scale_imageview)
    SubsamplingScaleImageView mLongImageView;
    /**
     * Cache folder for tall pictures; each file is named after the last path segment of its URL.
     */
    String longPicDirectory = PathUtils.ROOT_DIR + "longPic/";
    @Bind(R.id.fragment_image_container)
    LinearLayout linearContainer;

    private int screenWidth;
    private int screenHeight;
    private Pictures pictures;
    /**
     * showImage only checks this for emptiness; the address it actually loads is built from
     * pictures.
     */
    String pictureUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            pictureUrl = bundle.getString("picture"); // 获取图集内值
            pictures = (Pictures) bundle.getSerializable("pictureObject");
        }

        if (context == null) {
            context = getActivity();
        }

        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_image;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("----------->pic==onItemClick==getLargeImageUrl=mPicture=" + pictureUrl);

        // Without a Pictures object carrying both sizes, neither view is configured and only a log
        // line is written.
        if (pictures != null && !TextUtils.isEmpty(pictures.getW()) && !TextUtils.isEmpty(pictures.getH())) {

            int w = Integer.parseInt(pictures.getW());
            int h = Integer.parseInt(pictures.getH());

            // Integer division: width 1000 with height 4999 gives 4 and the normal view, while
            // height 5000 gives 5 and the long-picture view.
            if (h / w < 5) {
                showImage();
            } else {
                showLongImage();
            }

        } else {
            Logger.info("haha", "null null null");
        }
    }

    /**
     * 构造图进大小url
     */
    private String buildImageUrl(Pictures pictures) {
        // 获取图片适应的宽高大小
        final Pattern pattern = Pattern.compile("(?<=http://d.photocdn.example/)[^/]+");
        // Rewrites the first path segment after the fixed host prefix into a size token; if either
        // size is empty or the pattern finds nothing, the URL comes back unchanged.
        String newUrl = pictures.getUrl();
        Matcher findMatcher = pattern.matcher(newUrl);

        if (!StringUtils.isEmpty(pictures.getW()) && !StringUtils.isEmpty(pictures.getH())) {
            int h = Integer.valueOf(pictures.getH());
            int w = Integer.valueOf(pictures.getW());

            // newHeight is the height when fitted to the screen width, and newWidth is the width
            // when fitted to the screen height. On a 1080x1920 screen, a 2000x1000 picture gives
            // 540 and 3840, so the first branch asks for w1080_h540. A 500x2000 picture gives 4320
            // and 480, so the second branch asks for w480_h1920.
            int newHeight = screenWidth * h / w;
            int newWidth = screenHeight * w / h;

            if (newWidth >= screenWidth && newHeight < screenHeight) {
                if (findMatcher.find()) {
                    String findStr = findMatcher.group();
                    Logger.debug("", findStr);
                    // replaceAll reads the matched segment as a regular expression and swaps every
                    // place it appears in the URL.
                    newUrl = newUrl.replaceAll(findStr, String.format("w%s_h%s_q75_webp", screenWidth, newHeight));
                }
            } else if (newWidth < screenWidth && newHeight >= screenHeight) {
                if (findMatcher.find()) {
                    String findStr = findMatcher.group();
                    Logger.debug("", findStr);
                    newUrl = newUrl.replaceAll(findStr, String.format("w%s_h%s_q75_webp", newWidth, screenHeight));
                }
            } else {
                // Reached when the picture has the screen's aspect ratio or rounding puts both
                // fitted sizes below the screen; 540x960 gives exactly 1920 and 1080, so the full
                // screen size is requested.
                if (findMatcher.find()) {
                    String findStr = findMatcher.group();
                    Logger.debug("", findStr);
                    newUrl = newUrl.replaceAll(findStr, String.format("w%s_h%s_q75_webp", screenWidth, screenHeight));
                }
            }

            Logger.log("----------->pic==onItemClick==getLargeImageUrl=" + newUrl);
        }

        return newUrl;
    }


    public void showImage() {
        mImageView.setVisibility(View.VISIBLE);
        mLongImageView.setVisibility(View.GONE);

        mImageView.reset();

        if (!TextUtils.isEmpty(pictureUrl)) {

            String newUrl = buildImageUrl(pictures);

            mImageView.setImageUrl(newUrl);
            Logger.info("haha", "newUrl = " + newUrl);

        } else {
            mImageView.setImageResource(R.drawable.img_photo_loading_black);
        }

        mImageView.setOnClickListener(new ImageClickListener(this));

        mImageView.setOnLongPressListener(new ImageLongPressListener(this));

    }

    public void showLongImage() {
        mImageView.setVisibility(View.GONE);
        mLongImageView.setVisibility(View.VISIBLE);
        mLongImageView.setOnClickListener(new LongImageClickListener(this));
        mLongImageView.setOnLongClickListener(new LongImageLongClickListener(this));

        String url = pictures.getUrl();
        // The text after the last slash becomes the cache file name, so URLs sharing a final
        // segment share one file.
        String imgName = url.substring(url.lastIndexOf('/') + 1, url.length());

        Logger.info("hehe", "url = " + url + ",imgName = " + imgName);

        File file = new File(longPicDirectory + imgName);

        // An earlier download under this name is reused; otherwise the download callback gets this
        // fragment and the target file.
        if (file.exists()) {
            mLongImageView.setImage(ImageSource.uri(file.getAbsolutePath()));
            Logger.info("hahaha", "exists");

        } else {
            Logger.info("hahaha", "no exists");
            new com.loopj.android.http.AsyncHttpClient().get(pictures.getUrl(), new ImageDownloadCallback(this, file));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
