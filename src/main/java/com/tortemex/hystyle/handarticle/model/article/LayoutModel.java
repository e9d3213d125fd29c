/*
 * Holds where a decoration sits: its rotation, scale and two points. The JSON constructor reads
 * each point through readPoint, encodePoint writes it back as {"x","y"}, and clone copies both
 * PointF objects so the copy and the original can be moved apart.
 */
package com.tortemex.hystyle.handarticle.model.article;

import android.graphics.PointF;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.handarticle.util.JsonFieldReader;

/**
 * Where a decoration sits on its page: rotation in degrees, scale, and the centre and top-left
 * points as fractions of the screen width (see StickerTextView.updateStickerLayout).
 */
public class LayoutModel implements EncodJSONable, Cloneable {
    public float rotate;
    /**
     * 1 means unscaled; the JSON constructor also falls back to 1.
     */
    public float scale = 1;
    public PointF centerPosition = new PointF();
    public PointF leftTopPosition = new PointF();

    public LayoutModel() {
    }

    /**
     * A null object or a missing key keeps the default.
     */
    public LayoutModel(JSONObject jsonObject) {
        this.rotate = JsonFieldReader.read(jsonObject, "rotate", 0f);
        this.scale = JsonFieldReader.read(jsonObject, "scale", 1f);
        // readPoint always returns a new PointF, so neither point is ever null after this
        // constructor.
        this.centerPosition = readPoint(JsonFieldReader.read(jsonObject, "centerPosition", (JSONObject) null));
        this.leftTopPosition = readPoint(JsonFieldReader.read(jsonObject, "leftTopPosition", (JSONObject) null));
    }

    private static PointF readPoint(JSONObject point) {
        // A missing x or y reads as 0.
        return new PointF(JsonFieldReader.read(point, "x", 0f), JsonFieldReader.read(point, "y", 0f));
    }

    private static JSONObject encodePoint(PointF point) {
        JSONObject object = new JSONObject();
        object.put("x", point.x);
        object.put("y", point.y);
        return object;
    }

    @Override
    public JSONObject encodeWithJSON() {
        JSONObject object = new JSONObject();
        object.put("rotate", rotate);
        object.put("scale", scale);
        object.put("centerPosition", encodePoint(centerPosition));
        object.put("leftTopPosition", encodePoint(leftTopPosition));
        return object;
    }

    @Override
    public LayoutModel clone() {
        // Both points are new PointF objects; sharing them would make a move of the copy move the
        // original.
        LayoutModel copy = new LayoutModel();
        copy.rotate = rotate;
        copy.scale = scale;
        copy.centerPosition = new PointF(centerPosition.x, centerPosition.y);
        copy.leftTopPosition = new PointF(leftTopPosition.x, leftTopPosition.y);
        return copy;
    }
}
