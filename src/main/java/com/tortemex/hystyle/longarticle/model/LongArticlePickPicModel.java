/*
 * Opens the photo album screen for exactly one photo, to be cropped to 1080 by 600, using request
 * code 2. The cropped result therefore comes back through the activity's onActivityResult.
 */
package com.tortemex.hystyle.longarticle.model;

import android.content.Intent;

import com.tortemex.hystyle.longarticle.LongArticleEditActivity;
import com.tortemex.hystyle.longarticle.contract.EditorView;
import com.tortemex.hystyle.longarticle.contract.PicPicker;
import com.tortemex.photopicker.activity.AlbumActivity;

public class LongArticlePickPicModel implements PicPicker {

    @Override
    public void pickAspectPic(LongArticleEditActivity activity, EditorView editView) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        // 最多选择1张照片
        intent.putExtra("MAX_COUNT", 1);

        intent.putExtra("CROP_X", 1080);
        intent.putExtra("CROP_Y", 600);
        intent.putExtra("IS_NEED_CROP", true);
        activity.startActivityForResult(intent, 2);
    }
}
