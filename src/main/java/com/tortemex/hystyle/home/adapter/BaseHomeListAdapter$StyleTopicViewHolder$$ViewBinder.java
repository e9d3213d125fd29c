/*
 * Binds StyleTopicViewHolder on top of the HomeTopBottomBarHolder binder. super.bind fills the
 * inherited fields, then eleven lookups cover the container, title, picture, comment area and
 * goods-number pair from the item_style_picandtext row. unbind calls the parent's unbind and nulls
 * the same eleven fields. Most ids are shared with the new-focus binder, which binds iv_type_tag
 * in place of the goods-number views.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$StyleTopicViewHolder$$ViewBinder<T extends BaseHomeListAdapter.StyleTopicViewHolder> extends HomeTopBottomBarHolder$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Inherited fields are set first. Every later lookup must still succeed, because a missing
        // id aborts bind partway with only some fields assigned.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.linear_item_style_container, "field 'mLinearItemStyleContainer'");
        target.mLinearItemStyleContainer = finder.castView(view, R.id.linear_item_style_container, "field 'mLinearItemStyleContainer'");
        view = finder.findRequiredView(source, R.id.layout_item_style_title, "field 'mTextItemStyleTitle'");
        target.mTextItemStyleTitle = finder.castView(view, R.id.layout_item_style_title, "field 'mTextItemStyleTitle'");
        view = finder.findRequiredView(source, R.id.relative_item_style_pic_container, "field 'mRelativeItemStylePicContainer'");
        target.mRelativeItemStylePicContainer = finder.castView(view, R.id.relative_item_style_pic_container, "field 'mRelativeItemStylePicContainer'");
        view = finder.findRequiredView(source, R.id.layout_item_style_pic, "field 'mSimpleDraweeViewPic'");
        target.mSimpleDraweeViewPic = finder.castView(view, R.id.layout_item_style_pic, "field 'mSimpleDraweeViewPic'");
        view = finder.findRequiredView(source, R.id.linear_item_style_comment, "field 'mLinearItemStyleCommentContainer'");
        target.mLinearItemStyleCommentContainer = finder.castView(view, R.id.linear_item_style_comment, "field 'mLinearItemStyleCommentContainer'");
        // The comment area has a RecyclerView and a FullListView under separate ids, and both must
        // be present in the row.
        view = finder.findRequiredView(source, R.id.item_style_comment_recyclerView, "field 'mRecyclerViewStyleComment'");
        target.mRecyclerViewStyleComment = finder.castView(view, R.id.item_style_comment_recyclerView, "field 'mRecyclerViewStyleComment'");
        view = finder.findRequiredView(source, R.id.linear_list_comment_dots_more, "field 'mLinearDotsMore'");
        target.mLinearDotsMore = finder.castView(view, R.id.linear_list_comment_dots_more, "field 'mLinearDotsMore'");
        view = finder.findRequiredView(source, R.id.item_style_comment_fullListView, "field 'mFullListView'");
        target.mFullListView = finder.castView(view, R.id.item_style_comment_fullListView, "field 'mFullListView'");
        // mViewStyleListCommentCover is a plain View field, so no cast is needed and the found
        // view is stored as is.
        view = finder.findRequiredView(source, R.id.view_item_style_list_comment_cover, "field 'mViewStyleListCommentCover'");
        target.mViewStyleListCommentCover = view;
        // The goods-number container and its text are the two fields this binder has beyond the
        // ids it shares with the new-focus binder.
        view = finder.findRequiredView(source, R.id.layout_item_style_goodsNum_container, "field 'goodsNumContainer'");
        target.goodsNumContainer = finder.castView(view, R.id.layout_item_style_goodsNum_container, "field 'goodsNumContainer'");
        view = finder.findRequiredView(source, R.id.tv_item_style_goodsNum, "field 'tvGoodsNum'");
        target.tvGoodsNum = finder.castView(view, R.id.tv_item_style_goodsNum, "field 'tvGoodsNum'");
    }

    /**
     * Parent fields are cleared before this class's eleven; each step only writes null, so the
     * order does not change the end state.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.mLinearItemStyleContainer = null;
        target.mTextItemStyleTitle = null;
        target.mRelativeItemStylePicContainer = null;
        target.mSimpleDraweeViewPic = null;
        target.mLinearItemStyleCommentContainer = null;
        target.mRecyclerViewStyleComment = null;
        target.mLinearDotsMore = null;
        target.mFullListView = null;
        target.mViewStyleListCommentCover = null;
        target.goodsNumContainer = null;
        target.tvGoodsNum = null;
    }
}
