/*
 * Finds http and https URLs in comment text and makes each one a clickable, accent-colored span.
 * linkify turns the HTML into styled text and runs findLinkRanges on the plain string of that
 * text. It then attaches a LinkSpan over each range it gets back. The ranges come from the
 * rendered text rather than the raw HTML, so they index straight into the builder. Tapping a span
 * opens WebViewActivity with the matched URL.
 */
package com.tortemex.hystyle.detail.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.login.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkUtils {
    /**
     * 文本中查找链接的位置
     *
     * @param text
     * @return link ranges; point.x contains the start index, point.y contains
     * the end index
     */
    public static List<Point> findLinkRanges(String text) {
        Pattern pattern = Pattern.compile("(?is)(?<!')(https?://[/=&?\\.\\w]+)");
        Matcher m = pattern.matcher(text);

        List<Point> pointList = new ArrayList<>();
        while (m.find()) {
	            Log.e("tag",m.group());	
	            Log.e("tag",m.start()+"--"+ m.end());
            // x is the inclusive start and y the exclusive end. Matches come in text order and
            // never overlap.
            Point point = new Point(m.start(), m.end());
            pointList.add(point);
        }

        // With no match the list is empty, never null.
        return pointList;
    }

    public static CharSequence linkify(Activity activity, String content) {
        // Html.fromHtml replaces tags and entities with spans, and the builder keeps those spans.
        Spanned msp = Html.fromHtml(content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(msp);

        // The builder holds the same characters as msp, so offsets found in this string are valid
        // offsets into ssb.
        String des = msp.toString();
        List<Point> pointList = findLinkRanges(des);
        // When nothing matches, the text comes back with only the spans produced from the HTML.
        if(pointList != null && pointList.size() != 0) {
            for (int i = 0; i < pointList.size(); i++) {
                Point point = pointList.get(i);
                LinkSpan linkSpan = new LinkSpan(activity, des.substring(point.x,point.y));
                // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later at either edge is not added
                // to the link.
                ssb.setSpan(linkSpan, point.x, point.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;
    }

    /**
     * Holds the activity and the URL it opens; clicks reach onClick only if the TextView passes
     * span clicks on, for example through LinkMovementMethod.
     */
    public static class LinkSpan extends ClickableSpan {

        private Activity activity;
        private String path;

        public LinkSpan(Activity activity, String path) {
            this.activity = activity;
            this.path = path;
        }

        @Override
        public void onClick(View widget) {
            // If the path is null or empty, a click does nothing.
            if(!TextUtils.isEmpty(path)) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("h5Type", 2);
                // WebViewActivity reads these extras by key, and the URL travels under "path".
                intent.putExtra("path", path);
                intent.putExtra("from", "");
                activity.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link color and underline; the next two lines then replace
            // the color with mainColorAccent and turn the underline off.
            super.updateDrawState(ds);
            ds.setColor(activity.getResources().getColor(R.color.mainColorAccent));
            ds.setUnderlineText(false);
        }
    }

}
