/*
 * Converts between the editor's TotalEditData, whose body is a list of EditData blocks, and a list
 * of LongArticleRD records, and counts body characters. toRichList maps blocks one to one in
 * order, and toRichJson serialises that list with GsonUtils. fromDetail builds editor data from a
 * DetailData: the first cover, tag names, title and its contentJ records turned back into blocks.
 * countWords gives the count that PublishPresenter.validate checks against its 20000 limit.
 */
package com.tortemex.hystyle.longarticle.util;

import android.text.Html;
import android.text.TextUtils;

import com.tortemex.hystyle.detail.model.content.DetailData;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.longarticle.html.GsonUtils;
import com.tortemex.hystyle.longarticle.model.EditData;
import com.tortemex.hystyle.longarticle.model.LongArticleCoverData;
import com.tortemex.hystyle.longarticle.model.LongArticleRD;
import com.tortemex.hystyle.longarticle.model.TotalEditData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：数据转换工具
 */
public class ArticleConverter {

    /**
     * 把所有数据转为json字符串
     */
    public static String toRichJson(TotalEditData totalEditData) {
        List<LongArticleRD> richDataList = toRichList(totalEditData);
        return GsonUtils.toJson(richDataList);
    }

    /**
     * 把所有数据转为List
     */
    public static List<LongArticleRD> toRichList(TotalEditData totalEditData) {
        //文章所有内容
        List<EditData> list = totalEditData.getBody();
        //contentJ转List
        List<LongArticleRD> richDataList = new ArrayList<>();
        // A null body yields an empty list rather than null.
        if (null != list) {
            for (EditData editData : list) {
                // Every block is added, even one whose type matches no branch; such an entry
                // carries only its type.
                LongArticleRD richData = new LongArticleRD();
                richData.setType(editData.getRichType());
                if (TextUtils.equals(editData.getRichType(), "h1")) {
                    richData.setText(editData.getDetail_content());
                } else if (TextUtils.equals(editData.getRichType(), "p")) {
                    richData.setText(editData.getDetail_content());
                } else if (TextUtils.equals(editData.getRichType(), "hr")) {
                    //分割线只保留类型
                } else if (TextUtils.equals(editData.getRichType(), "img")) {
                    // The caption goes into text, and the int sizes become decimal strings, so a
                    // width of 640 is sent as "640".
                    richData.setSrc(editData.getImagePath());
                    richData.setText(editData.getImageDesc());
                    richData.setWidth(String.valueOf(editData.getWidth()));
                    richData.setHeight(String.valueOf(editData.getHeight()));
                } else if (TextUtils.equals(editData.getRichType(), "li")) {
                    richData.setText(editData.getDetail_content());
                } else if (TextUtils.equals(editData.getRichType(), "blockquote")) {
                    richData.setText(editData.getDetail_content());
                }
                richDataList.add(richData);
            }
        }
        return richDataList;
    }

    /**
     * DetailData转TotalEditData
     */
    public static TotalEditData fromDetail(DetailData detailData) {
        //大的实体
        TotalEditData totalEditData = new TotalEditData();
        //细节部分
        //封面
        ArrayList<CoverPic> coverPics = detailData.getCoverPic();
        LongArticleCoverData longArticleCoverData = new LongArticleCoverData();
        // Precondition: getCoverPic() must hold at least one entry, since only the first one is
        // read with get(0).
        longArticleCoverData.setUrl(coverPics.get(0).getUrl());
        //标签
        List<Tags> tags = detailData.getTags();
        List<String> tagString = new ArrayList<>();
        for (Tags t : tags) {
            tagString.add(t.getName());
        }
        //标题
        String title = detailData.getTitle();
        // A null or empty title becomes "", so validate's title.trim() always has a string to work
        // on.
        String rightTitle = TextUtils.isEmpty(title) ? "" : title;
        //正文部分
        ArrayList<EditData> longArticleEditData = toEditData(detailData);

        totalEditData.setTitle(rightTitle);
        totalEditData.setCover(longArticleCoverData);
        totalEditData.setTags(tagString);
        totalEditData.setBody(longArticleEditData);
        return totalEditData;
    }

    /**
     * DetailData转EditData
     */
    private static ArrayList<EditData> toEditData(DetailData detailData) {
        ArrayList<EditData> longArticleEditData = new ArrayList<>();
        //正文部分
        if (detailData.getContentJ() != null) {
            List<LongArticleRD> richData = detailData.getContentJ();

            for (LongArticleRD rich : richData) {
                EditData editData = new EditData();
                //获取类型
                String type = rich.getType();
                if (type != null) {
                    // h2 and h3 are folded into h1, so an h2 heading comes back as h1 after a
                    // round trip through toRichList.
                    if (TextUtils.equals(type, "h1") || TextUtils.equals(type, "h2") || TextUtils.equals(type, "h3")) {
                        editData.setRichType("h1");
                        editData.setDetail_content(rich.getText());
                    } else if (TextUtils.equals(type, "hr")) {
                        editData.setRichType("hr");
                    } else if (TextUtils.equals(type, "p")) {
                        editData.setRichType("p");
                        editData.setDetail_content(rich.getText());
                    } else if (TextUtils.equals(type, "img")) {
                        editData.setRichType("img");
                        // The caption is set only when present; otherwise EditData keeps its own
                        // default.
                        if (null != rich.getText()) {
                            editData.setImageDesc(rich.getText());
                        }
                        editData.setImagePath(rich.getSrc());
                        String width = rich.getWidth();
                        String height = rich.getHeight();
                        // A null, empty or non-integer size string counts as 0, so width "" with
                        // height "480" gives 0 x 480.
                        int w = parseSize(width);
                        int h = parseSize(height);
                        editData.setWidth(w);
                        editData.setHeight(h);
                    } else if (TextUtils.equals(type, "li")) {
                        editData.setRichType("li");
                        editData.setDetail_content(rich.getText());
                    } else if (TextUtils.equals(type, "blockquote")) {
                        editData.setRichType("blockquote");
                        editData.setDetail_content(rich.getText());
                    }
                }
                // A record with a null or unknown type still adds an EditData, with no rich type
                // set.
                longArticleEditData.add(editData);
            }
        }
        return longArticleEditData;
    }

    /**
     * Integer.parseInt accepts a leading sign, so "-5" gives -5, while "12px" or "12.5" gives 0.
     */
    private static int parseSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return 0;
        }
        try {
            return Integer.parseInt(size);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 正文字数计算
     */
    public static int countWords(TotalEditData totalEditData) {
        int length = 0;
        if (totalEditData != null && totalEditData.getBody() != null) {
            if (totalEditData.getBody().size() > 0) {
                for (EditData editData : totalEditData.getBody()) {
                    // Only h1, li, p and blockquote blocks are counted; img and hr blocks add
                    // nothing.
                    if (TextUtils.equals(editData.getRichType(), "h1")
                            || TextUtils.equals(editData.getRichType(), "li")
                            || TextUtils.equals(editData.getRichType(), "p")
                            || TextUtils.equals(editData.getRichType(), "blockquote")) {
                        // Spaces and "&nbsp;" are removed and HTML tags stripped before counting,
                        // so "<b>ab c</b>" counts as 3.
                        String process = editData.getDetail_content().trim();
                        process = process.replace(" ", "");
                        process = process.replace("&nbsp;", "");
                        // fromHtml also decodes entities, so "&amp;" counts as one character. The
                        // length is in UTF-16 units, so a character outside the Basic Multilingual
                        // Plane counts as 2.
                        length = length + Html.fromHtml(process).toString().length();
                    }
                }
            }
        }
        return length;
    }
}
