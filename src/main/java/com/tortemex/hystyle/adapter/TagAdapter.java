/*
 * Shows a list of PublishTag items in a RecyclerView, drawing each row with a selected or normal
 * background and text colour according to the tag's checked flag. Next to the list it keeps a map
 * from position to tag for checked items. That map is filled in the constructor, added to whenever
 * a checked row is bound, and changed by setTagChecked. getSelectedTags and getSelectedCount read
 * from it. A click on a tag only passes its position to the listener, so the caller toggles the
 * state through setTagChecked.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.PublishTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * Class: TagAdapter
 * Description: 标签适配器
 *
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    /**
     * Rows are read from this list by index, and setTagChecked writes the checked flag back into
     * its items, so the caller's objects change too.
     */
    private ArrayList<PublishTag> tags;
    private LayoutInflater inflater;
    private Context context;
    OnItemClickListener listener;
    // 用于记录标签的选择状态
    private HashMap<Integer, PublishTag> selectedTags;
    // 最多只可以选几个
    private int maxCount;

    /**
     * The selection map starts with the tags that arrive already checked, keyed by their position.
     */
    public TagAdapter(Context ctx, ArrayList<PublishTag> tags) {
        this.context = ctx;
        this.tags = tags;
        inflater = LayoutInflater.from(ctx);

        // The field has no initializer, so a new map is always made here, and the clear leaves it
        // empty before the scan.
        if (selectedTags == null) {
            selectedTags = new HashMap<Integer, PublishTag>();
        }
        selectedTags.clear();
        // A null list leaves the map empty. Otherwise, if the tags at indexes 1 and 3 are checked,
        // the map ends up as {1, 3}.
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i).isChecked()) {
                    selectedTags.put(i, tags.get(i));
                }
            }
        }
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.item_tag, parent, false);
        return new TagViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, final int position) {
        final PublishTag tag = tags.get(position);
        String name = tag.getName();
        final boolean isSelected = tag.isChecked();
        if (isSelected) {
            holder.mTextTag.setBackgroundResource(R.drawable.tag_bg_selected);
            holder.mTextTag.setTextColor(Color.WHITE);
            // Binding a checked row also records it in the map, so a tag whose flag was set
            // directly on the object is counted once its row is shown. Unchecked rows are not
            // removed here.
            updateSelection(position,isSelected);
        } else {
            holder.mTextTag.setBackgroundResource(R.drawable.tag_bg_normal);
            holder.mTextTag.setTextColor(Color.BLACK);
        }

        // A null or empty name still sets an empty string, so a recycled holder does not keep the
        // previous tag's text.
        if (!TextUtils.isEmpty(name)) {
            holder.mTextTag.setText(name);
        } else {
            holder.mTextTag.setText("");
        }

        // A new listener is attached on every bind so that it reports the position of the row
        // currently shown in this holder.
        holder.mTextTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置对应位置的状态
     */
    public void setTagChecked(int pos, boolean isChecked) {
        if (tags != null) {
            // The flag on the item drives the colours at the next bind, and the redraw requested
            // here makes that happen for every visible row.
            tags.get(pos).setChecked(isChecked);
            notifyDataSetChanged();

            // The map is keyed by position, so checking the same position twice keeps a single
            // entry, and unchecking removes it.
            if (isChecked) {
                selectedTags.put(pos, tags.get(pos));
            } else {
                selectedTags.remove(pos);
            }
        }
    }

    /**
     * 更新选择状态
     */
    private void updateSelection(int pos, boolean isChecked) {
        // Applies the same map update as setTagChecked, but without touching the item's flag or
        // asking for a redraw.
        if (tags != null) {
            if (isChecked) {
                selectedTags.put(pos, tags.get(pos));
            } else {
                selectedTags.remove(pos);
            }
        }
    }

    /**
     * 获取选择的所有标签
     */
    public ArrayList<PublishTag> getSelectedTags() {
        // A fresh list is built on each call, and it is empty when nothing is selected. Its order
        // follows the HashMap's iteration, not the tag positions.
        ArrayList<PublishTag> array = new ArrayList<PublishTag>();
        if (selectedTags != null) {
            Iterator<Map.Entry<Integer, PublishTag>> it = selectedTags.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, PublishTag> entry = it.next();
                array.add(entry.getValue());
            }
        }
        return array;
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    public int getSelectedCount() {
        // Counts the map entries, which means checked positions, with 0 if the map is absent.
        return selectedTags==null?0:selectedTags.size();
    }

    /**
     * Holds the single text view of an item_tag row, bound by ButterKnife in the constructor.
     */
    class TagViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_item_tag)
        TextView mTextTag;

        public TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
