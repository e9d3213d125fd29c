/*
 * Two sticker kinds, each stored in JSON by its number and not by its name. valueOfInt turns a
 * stored number back into a type.
 */
package com.tortemex.hystyle.handarticle.model.article;

import com.alibaba.fastjson.JSONAware;

/**
 * Picture or text sticker. Stored in the article JSON as its number under "type".
 */
public enum StickerType implements JSONAware {
    StickerPic(0),
    StickerText(1);

    private final int value;

    StickerType(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives StickerPic.
     */
    public static StickerType valueOfInt(int value) {
        // Matches on the stored number, not the ordinal, so reordering the constants keeps old
        // JSON readable.
        for (StickerType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return StickerPic;
    }

    @Override
    public String toJSONString() {
        // fastjson uses this for the enum, so it is written as the bare number, 0 or 1.
        return String.valueOf(value);
    }
}
