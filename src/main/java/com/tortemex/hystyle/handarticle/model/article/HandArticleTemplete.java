/*
 * One page of an article, built from its JSON and written back to JSON. The constructor turns each
 * part into its model class: background, decorations through HandArticleDecorate.parseModel, and
 * the original and thumbnail sizes through SizeF. encodeWithJSON writes the same keys back. Parts
 * that are missing stay null, so a page with no background or sizes stays that way through a round
 * trip.
 */
package com.tortemex.hystyle.handarticle.model.article;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.handarticle.util.JsonFieldReader;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a hand article: its background, its stickers and texts in stacking order, the
 * draft thumbnail and the page and thumbnail sizes.
 */
public class HandArticleTemplete implements EncodJSONable {
    public HandArticleBackground background;
    /**
     * In drawing order: each decoration is encoded and rebuilt in list order, so the order is
     * kept.
     */
    public List<HandArticleDecorate> decorates = new ArrayList<HandArticleDecorate>();
    public String thumbPic;
    public SizeF orgSize;
    public SizeF thumbSize;

    public HandArticleTemplete() {
    }

    /**
     * Decorations whose decorate_class names no known class are left out.
     */
    public HandArticleTemplete(JSONObject jsonObject) {
        JSONObject backgroundObject = JsonFieldReader.read(jsonObject, "background", (JSONObject) null);
        if (backgroundObject != null) {
            // A missing "background" leaves the field null rather than an empty background.
            background = new HandArticleBackground(backgroundObject);
        }
        JSONArray array = JsonFieldReader.read(jsonObject, "decorates", (JSONArray) null);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                // Each item is turned into its model class; a null result is dropped and the rest
                // keep their order.
                HandArticleDecorate decorate = HandArticleDecorate.parseModel(JsonFieldReader.readItem(array, i));
                if (decorate != null) {
                    decorates.add(decorate);
                }
            }
        }
        thumbPic = JsonFieldReader.read(jsonObject, "thumbPic", (String) null);
        JSONObject org = JsonFieldReader.read(jsonObject, "orgSize", (JSONObject) null);
        if (org != null) {
            orgSize = new SizeF(org);
        }
        JSONObject thumb = JsonFieldReader.read(jsonObject, "thumbSize", (JSONObject) null);
        if (thumb != null) {
            thumbSize = new SizeF(thumb);
        }
    }

    @Override
    public JSONObject encodeWithJSON() {
        JSONObject object = new JSONObject();
        if (background != null) {
            object.put("background", background.encodeWithJSON());
        }
        // "decorates" is always written, as an empty array when there are none, so the
        // constructor's null check only matters for other JSON.
        JSONArray array = new JSONArray();
        if (decorates != null) {
            for (HandArticleDecorate decorate : decorates) {
                array.add(decorate.encodeWithJSON());
            }
        }
        object.put("decorates", array);
        object.put("thumbPic", thumbPic);
        // The sizes are written only when set, so a null size stays null when read back.
        if (orgSize != null) {
            object.put("orgSize", orgSize.encodeWithJSON());
        }
        if (thumbSize != null) {
            object.put("thumbSize", thumbSize.encodeWithJSON());
        }
        return object;
    }
}
