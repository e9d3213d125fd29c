/*
 * Builds an article in the editor's own model (TotalEditData with cover, title, body blocks and
 * tags) and opens LongArticlePreviewActivity with it under the "long_article_data" extra. The test
 * then checks that every part is drawn, including the paragraph's text with its HTML tags removed.
 * It also checks that each drawn block fits inside the preview's width.
 */
package com.tortemex.hystyle.longarticle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.longarticle.model.EditData;
import com.tortemex.hystyle.longarticle.model.LongArticleCoverData;
import com.tortemex.hystyle.longarticle.model.TotalEditData;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LongArticlePreviewActivityTest {

    /** An article being written, handed over as the editor holds it, shows as it will read. */
    @Test
    public void previewsArticle() {
        TotalEditData article = new TotalEditData();
        article.setTitle("一周穿搭");
        LongArticleCoverData cover = new LongArticleCoverData();
        cover.setUrl("http://img.example/c.jpg");
        article.setCover(cover);
        EditData paragraph = new EditData();
        paragraph.setRichType("p");
        // The body keeps HTML bold, the form the editor hands over; the preview must show it as
        // "穿白色".
        paragraph.setDetail_content("穿<b>白色</b>");
        EditData point = new EditData();
        point.setRichType("li");
        point.setDetail_content("白衬衫");
        article.setBody(new ArrayList<EditData>(Arrays.asList(paragraph, point)));
        article.setTags(new ArrayList<String>(Arrays.asList("穿搭")));
        Intent intent = Launch.intent(LongArticlePreviewActivity.class).putExtra("long_article_data", article);

        Activity activity = Launch.activity(intent).get();
        List<String> shown = Views.texts(activity.getWindow().getDecorView());
        // "长文预览" is the screen's own title; the other texts come from the article.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("长文预览", "一周穿搭", "穿白色", "白衬衫", "穿搭")));
        // Each block is drawn within the screen's width, one under another.
        ViewGroup preview = (ViewGroup) activity.findViewById(R.id.long_article_preview_rich_text_view);
        for (int i = 0; i < preview.getChildCount(); i++) {
            View block = preview.getChildAt(i);
            // Each child must be laid out with a width and end no further right than the preview;
            // the index is the failure message.
            assertTrue(i + "", block.getWidth() > 0 && block.getRight() <= preview.getWidth());
        }
    }
}
