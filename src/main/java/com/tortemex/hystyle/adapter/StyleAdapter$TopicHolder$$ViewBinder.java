/*
 * Connects the ten view fields of a TopicHolder to the views of a topic row. bind looks each one
 * up by resource id in the given source and casts it to the field's type, and unbind sets the same
 * ten fields to null. The TopicHolder constructor reaches this class through ButterKnife.bind, so
 * the fields are filled before StyleAdapter's onBindViewHolder reads them. Each id used here
 * matches the @Bind annotation on the corresponding TopicHolder field.
 */
package com.tortemex.hystyle.adapter;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class StyleAdapter$TopicHolder$$ViewBinder<T extends com.tortemex.hystyle.adapter.StyleAdapter.TopicHolder> implements ViewBinder<T> {
    /**
     * Every lookup is required. findRequiredView throws when the id is absent from the row, and
     * castView throws when the view does not fit the field type. Both name the field through the
     * quoted description, so a layout change that drops or retypes a view fails here and not at
     * first use.
     */
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.civPhoto = finder.castView(finder.findRequiredView(source, R.id.layout_item_style_circleimageview, "field 'civPhoto'"), R.id.layout_item_style_circleimageview, "field 'civPhoto'");
        target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.layout_item_style_username, "field 'tvUserName'"), R.id.layout_item_style_username, "field 'tvUserName'");
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.layout_item_style_time, "field 'tvTime'"), R.id.layout_item_style_time, "field 'tvTime'");
        target.ivSex = finder.castView(finder.findRequiredView(source, R.id.layout_item_style_sex, "field 'ivSex'"), R.id.layout_item_style_sex, "field 'ivSex'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.layout_item_style_title, "field 'tvTitle'"), R.id.layout_item_style_title, "field 'tvTitle'");
        target.ivPic = finder.castView(finder.findRequiredView(source, R.id.layout_item_style_pic, "field 'ivPic'"), R.id.layout_item_style_pic, "field 'ivPic'");
        target.tvFavournum = finder.castView(finder.findRequiredView(source, R.id.layout_item_style_favournum, "field 'tvFavournum'"), R.id.layout_item_style_favournum, "field 'tvFavournum'");
        target.tvCommentnum = finder.castView(finder.findRequiredView(source, R.id.layout_item_style_commentnum, "field 'tvCommentnum'"), R.id.layout_item_style_commentnum, "field 'tvCommentnum'");
        target.rlContainer = finder.castView(finder.findRequiredView(source, R.id.relative_item_style_container, "field 'rlContainer'"), R.id.relative_item_style_container, "field 'rlContainer'");
        target.ivTag = finder.castView(finder.findRequiredView(source, R.id.layout_item_style_tag, "field 'ivTag'"), R.id.layout_item_style_tag, "field 'ivTag'");
    }

    /**
     * Nulling every field lets the row's views be released while the holder object lives on. Code
     * that touches these fields after unbind has to expect null.
     */
    @Override
    public void unbind(T target) {
        target.civPhoto = null;
        target.tvUserName = null;
        target.tvTime = null;
        target.ivSex = null;
        target.tvTitle = null;
        target.ivPic = null;
        target.tvFavournum = null;
        target.tvCommentnum = null;
        target.rlContainer = null;
        target.ivTag = null;
    }
}
