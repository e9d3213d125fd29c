/*
 * Shows a palette of ColorItem swatches as square cells a fifth of the screen wide, each drawn by
 * a SmartColorView. The view's inner fill, strokes and selected ring come from the item's color
 * and checked flag. Taps only report the view and position to the OnColorClickListener. Checked
 * flags change through selectColor, which rewrites them in the caller's list and rebinds every row
 * so the drawing follows. The first item has styling rules of its own.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.colorview.SmartColorView;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.model.ColorItem;

import java.util.ArrayList;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ColorViewHolder> {
    private ArrayList<ColorItem> colors;
    private Context context;
    /**
     * Side length of each square cell in pixels: the screen width divided by 5 with the remainder
     * dropped, so a 1080 px screen gives 216.
     */
    private int itemSize;
    private OnColorClickListener colorClickListener;

    public TextColorAdapter(Context context, ArrayList<ColorItem> colors) {
        this.context = context;
        this.colors = colors;
        this.itemSize = DisplayUtils.getScreenWidth(context) / 5;
    }

    @Override public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_sticker_text_color_item, parent, false);
        ColorViewHolder viewHolder = new ColorViewHolder(view);
        return viewHolder;
    }

    @Override public void onBindViewHolder(ColorViewHolder holder, int position) {
        final ColorViewHolder viewHolder = holder;
        // Set on every bind, so recycled and new cells alike are itemSize square.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemSize, itemSize);
        holder.mLinearTextColorContainer.setLayoutParams(params);

        ColorItem colorItem = colors.get(position);
        if (colorItem != null) {
            // Position 0 always fills white whatever its stored color, while its outer stroke
            // below still uses that color.
            if (position == 0) {
                //白色颜色,单独设置
                holder.mSmartColorView.setInnerCircleColor(Color.WHITE);
            } else {
                holder.mSmartColorView.setInnerCircleColor(colorItem.getColor());
            }
            holder.mSmartColorView.setOutStrokeColor(colorItem.getColor());
            //判断选中的状态
            if (colorItem.isChecked()) {
                // When checked, only position 0 also gets an inner ring in its own color; other
                // colors rely on the selected outer ring alone.
                if (position == 0) {
                    holder.mSmartColorView.setNeedCircleStroke(true);
                    holder.mSmartColorView.setInnerCircleStrokeColor(colorItem.getColor());
                } else {
                    holder.mSmartColorView.setNeedCircleStroke(false);
                }
                //更新外圈为选中
                holder.mSmartColorView.setSelect(true);
            } else {
                holder.mSmartColorView.setNeedCircleStroke(false);
                // When unchecked, position 0 keeps an outer stroke while the other colors show
                // none.
                if (position == 0) {
                    holder.mSmartColorView.setNeedOutStroke(true);
                } else {
                    holder.mSmartColorView.setNeedOutStroke(false);
                }
                //更新外圈为不选中
                holder.mSmartColorView.setSelect(false);
            }
        }

        //添加监听
        holder.mLinearTextColorContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (colorClickListener != null) {
                    int position = viewHolder.getLayoutPosition();
                    colorClickListener.onColorClick(v, position);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return colors.size();
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_item_sticker_text_color_item_container) LinearLayout mLinearTextColorContainer;

        @Bind(R.id.smartColorView) SmartColorView mSmartColorView;

        public ColorViewHolder(View layoutView) {
            super(layoutView);
            ButterKnife.bind(this, layoutView);
        }
    }

    public interface OnColorClickListener {
        void onColorClick(View view, int position);
    }

    public void setColorClickListener(OnColorClickListener listener) {
        this.colorClickListener = listener;
    }

    /**
     * Checks exactly the given item: selectColor(2) on five colors leaves 0, 1, 3 and 4 unchecked
     * and 2 checked. A position at or past the end, or a null list, changes nothing.
     */
    public void selectColor(int position) {
        if (colors == null || position >= colors.size()) {
            return;
        }

        //所有都设置为未选中，然后修改当前的
        for (int i = 0; i < colors.size(); i++) {
            colors.get(i).setChecked(false);
        }

        colors.get(position).setChecked(true);
        // Rebinds all rows, since the previously checked swatch needs repainting as well as the
        // new one.
        this.notifyDataSetChanged();
    }
}
