/*
 * Read-only preview of a long article. onCreate sets up the action bar, reads the TotalEditData
 * passed under the "long_article_data" extra, and gives it to the bound RichPreview to render.
 */
package com.tortemex.hystyle.longarticle;

import android.os.Bundle;

import butterknife.Bind;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.longarticle.model.TotalEditData;
import com.tortemex.hystyle.longarticle.view.RichPreview;

/**
 * 描述：长文预览
 */
public class LongArticlePreviewActivity extends BaseStyleActivity {

    @Bind(R.id.long_article_preview_rich_text_view)
    RichPreview richTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setActionBarTitle("长文预览");
        setPublishText(false, "");
        if (getIntent() != null) {
            // getParcelable returns null when the key is missing, and that null is then passed to
            // setData.
            TotalEditData totalEditData = getIntent().getExtras().getParcelable("long_article_data");
            showData(totalEditData);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_article_preview;
    }

    protected void showData(TotalEditData totalEditData) {
        richTextView.setData(totalEditData);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen and does not call super.onBackPressed.
        finish();
    }
}
