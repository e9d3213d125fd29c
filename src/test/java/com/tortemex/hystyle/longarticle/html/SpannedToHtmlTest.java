/*
 * Checks that a long article's text keeps its content across the HTML form it is sent in. The
 * first test turns styled text into HTML with SpannedToHtml and reads it back with Android's
 * Html.fromHtml, checking both the exact HTML and the spans that return. The second test writes
 * editor blocks as contentJ with ArticleConverter.toRichJson, parses them inside a topic, and
 * reads them back with fromDetail. It compares the blocks field by field and compares their word
 * counts.
 */
package com.tortemex.hystyle.longarticle.html;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import com.alibaba.fastjson.JSON;
import com.tortemex.hystyle.detail.model.content.DetailData;
import com.tortemex.hystyle.longarticle.model.EditData;
import com.tortemex.hystyle.longarticle.model.TotalEditData;
import com.tortemex.hystyle.longarticle.util.ArticleConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rule: a long article's text goes out as HTML and comes back to the same text and styles. */
@RunWith(RobolectricTestRunner.class)
public class SpannedToHtmlTest {

    /** The editor's styles (bold, italic, colour, link) and plain text that HTML would eat (<, &, runs of spaces). */
    @Test
    public void editorTextSurvivesHtml() {
        // Indices: "粗体" 0–2, "斜体" 3–5, "红字" 6–8, "链接" 9–11, each pair followed by a space, then
        // text with "<", "&" and a run of three spaces.
        SpannableStringBuilder text = new SpannableStringBuilder("粗体 斜体 红字 链接 a<b & c   d");
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.ITALIC), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.RED), 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new URLSpan("http://example.com/x"), 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String html = SpannedToHtml.toHtml(text);
        // The three spaces go out as two &nbsp; and one plain space; "<" and "&" go out as
        // entities.
        assertEquals("<b>粗体</b> <i>斜体</i> <font color=\"#FF0000\">红字</font> <a href=\"http://example.com/x\">链接</a> "
                + "a&lt;b &amp; c&nbsp;&nbsp; d", html);
        Spanned back = Html.fromHtml(html);
        // fromHtml turns &nbsp; into U+00A0, so the text comes back with two non-breaking spaces
        // before the ordinary one.
        assertEquals(text.toString().replace("   ", "\u00a0\u00a0 "), back.toString());
        assertEquals(Typeface.BOLD, back.getSpans(0, 2, StyleSpan.class)[0].getStyle());
        assertEquals(Typeface.ITALIC, back.getSpans(3, 5, StyleSpan.class)[0].getStyle());
        assertEquals(Color.RED, back.getSpans(6, 8, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals("http://example.com/x", back.getSpans(9, 11, URLSpan.class)[0].getURL());
    }

    private static EditData block(String type, String text) {
        // A block with only a type and its text; pictures are built separately because they need
        // path, caption and size.
        EditData data = new EditData();
        data.setRichType(type);
        data.setDetail_content(text);
        return data;
    }

    /** The editor's blocks, sent as contentJ and read back from the topic, give the same blocks (and words). */
    @Test
    public void blocksSurviveContentJ() {
        EditData picture = new EditData();
        picture.setRichType("img");
        picture.setImagePath("http://img.example/a.jpg");
        picture.setImageDesc("配图");
        picture.setWidth(600);
        picture.setHeight(400);
        TotalEditData written = new TotalEditData();
        // Six blocks, one of each type; the rule has null content, which must also come back as
        // null.
        written.setBody(new ArrayList<EditData>(Arrays.asList(block("h1", "标题"), block("p", "穿<b>白色</b>"),
                block("hr", null), picture, block("li", "衬衫"), block("blockquote", "引用"))));

        // toRichJson's output is wrapped in a topic with a cover, tags and a title, so DetailData
        // parses a whole topic.
        DetailData topic = JSON.parseObject("{cover_pic:[{url:'http://img.example/c.jpg'}],tags:[{name:'穿搭'}],title:'一周',contentJ:"
                + ArticleConverter.toRichJson(written) + "}", DetailData.class);
        List<EditData> read = ArticleConverter.fromDetail(topic).getBody();

        // No block may be dropped or added on the way back.
        assertEquals(6, read.size());
        for (int i = 0; i < read.size(); i++) {
            EditData in = written.getBody().get(i);
            EditData out = read.get(i);
            // Type, content, picture path, caption, width and height must match at the same index,
            // so the order is kept too.
            assertEquals(Arrays.asList(in.getRichType(), in.getDetail_content(), in.getImagePath(), in.getImageDesc(), in.getWidth(), in.getHeight()),
                    Arrays.asList(out.getRichType(), out.getDetail_content(), out.getImagePath(), out.getImageDesc(), out.getWidth(), out.getHeight()));
        }
        // Counting words on the written and the read article must give the same number.
        assertEquals(ArticleConverter.countWords(written), ArticleConverter.countWords(ArticleConverter.fromDetail(topic)));
    }
}
