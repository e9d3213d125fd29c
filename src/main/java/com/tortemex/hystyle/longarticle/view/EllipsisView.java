/*
 * Shows a fixed divider drawable on a white background with 15 dp of space above and below. It can
 * also produce the matching "hr" EditData entry, which the preview turns back into this view.
 */
package com.tortemex.hystyle.longarticle.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.longarticle.model.EditData;

public class EllipsisView extends ImageView {

    public EllipsisView(Context context) {
        super(context);
        initView();
    }

    public EllipsisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EllipsisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Converted to pixels, so the gap above and below scales with screen density.
        int padding = DisplayUtils.dpToPx(getContext(), 15);
        setPadding(0, padding, 0, padding);
        setImageResource(R.drawable.long_article_icon_rules_long);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Only the rich type is set, so an "hr" entry carries no content or size.
     */
    public EditData buildHrData() {
        EditData editData = new EditData();
        editData.setRichType("hr");
        return editData;
    }
}
