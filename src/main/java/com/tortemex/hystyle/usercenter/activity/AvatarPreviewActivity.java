/*
 * Full-screen avatar viewer. onCreate reads an image URL from the launching intent's "avatar"
 * extra and shows it in the bound photo view, or shows a default drawable when there is none.
 * Tapping either the photo or the close control finishes the activity.
 */
package com.tortemex.hystyle.usercenter.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.images.photoview.FrescoPhotoView;

//查看头像页面，只能查看头像
public class AvatarPreviewActivity extends BaseStyleActivity {

    @Bind(R.id.photoView_avatar)
    FrescoPhotoView mPhotoView;

    private String avatarUrl;

    @OnClick(R.id.frameNar_close)
    public void close(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            avatarUrl = args.getString("avatar");
        }
        // With no extras bundle, avatarUrl stays null before this check. reset runs before either
        // image is set.
        mPhotoView.reset();
        if (!StringUtils.isEmpty(avatarUrl)) {
            mPhotoView.setImageUrl(avatarUrl);
        } else {
            mPhotoView.setImageResource(R.drawable.img_square_default);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_avatar_preview;
    }
}
