/*
 * A text sticker on a page, filled from the article JSON or rebuilt from a Parcel. The JSON
 * constructor and encodeWithJSON use the same keys as the base class, plus this class's own
 * fields. The Parcel constructor reads everything back in the order writeToParcel wrote it, and
 * resType goes last so the font can be loaded. stickerType is always set to StickerText, so a
 * decoded object never takes the picture type.
 */
package com.tortemex.hystyle.handarticle.model.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.handarticle.util.JsonFieldReader;

/**
 * 文字贴纸: the text, its colour, size and font (fontName is an asset path or a file path, by
 * resType), the chosen font and colour positions of the text screen, and the page it is on.
 */
public class HandArticleStickerText extends HandArticleSticker implements Parcelable {
    public String text;
    public int textColor;
    public float fontSize;
    public String fontName;
    public int fontPosition;
    /**
     * -1 for no chosen colour position, which the JSON constructor keeps when the key is missing.
     */
    public int textColorPosition = -1;
    public int textPageIndex;

    /**
     * Used for a new text; all other fields keep their Java defaults.
     */
    public HandArticleStickerText() {
        stickerType = StickerType.StickerText;
    }

    public HandArticleStickerText(JSONObject jsonObject) {
        super(jsonObject);
        stickerType = StickerType.StickerText;
        // Missing keys fall back to empty text, opaque black 0xff000000, size 18, no font name and
        // font position 0.
        this.text = JsonFieldReader.read(jsonObject, "text", "");
        this.textColor = JsonFieldReader.read(jsonObject, "textColor", 0xff000000);
        this.fontSize = JsonFieldReader.read(jsonObject, "fontSize", 18f);
        this.fontName = JsonFieldReader.read(jsonObject, "fontName", (String) null);
        this.fontPosition = JsonFieldReader.read(jsonObject, "fontPosition", 0);
        // A missing key keeps -1, the same as the field default, so old JSON and a new object
        // agree.
        this.textColorPosition = JsonFieldReader.read(jsonObject, "textColorPosition", -1);
        this.textPageIndex = JsonFieldReader.read(jsonObject, "textPageIndex", 0);
    }

    /**
     * The base fields first, in the base order, then this class's, then resType, which the font
     * loading needs.
     */
    protected HandArticleStickerText(Parcel in) {
        // super() leaves the base fields empty; they are filled from the Parcel one by one below.
        super();
        setFolderName(in.readString());
        this.icon = in.readString();
        this.rid = in.readInt();
        this.deviceWidth = in.readInt();
        this.deviceHeight = in.readInt();
        this.deviceDPI = in.readInt();
        this.text = in.readString();
        this.textColor = in.readInt();
        this.fontSize = in.readFloat();
        this.fontName = in.readString();
        this.fontPosition = in.readInt();
        this.textColorPosition = in.readInt();
        this.textPageIndex = in.readInt();
        String type = in.readString();
        // Stored by enum name; a null name gives a null resType, and an unknown name makes
        // Enum.valueOf throw.
        this.resType = type == null ? null : ResType.valueOf(type);
        // Set after the reads so the no-argument base constructor cannot leave another type.
        stickerType = StickerType.StickerText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first; the Parcel constructor above reads them in that order.
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeInt(textColor);
        dest.writeFloat(fontSize);
        dest.writeString(fontName);
        dest.writeInt(fontPosition);
        dest.writeInt(textColorPosition);
        dest.writeInt(textPageIndex);
        // Written by name so the value read back does not depend on the enum's declaration order.
        dest.writeString(resType == null ? null : resType.name());
    }

    public static final Creator<HandArticleStickerText> CREATOR = new Creator<HandArticleStickerText>() {
        @Override
        public HandArticleStickerText createFromParcel(Parcel in) {
            return new HandArticleStickerText(in);
        }

        @Override
        public HandArticleStickerText[] newArray(int size) {
            return new HandArticleStickerText[size];
        }
    };

    @Override
    public JSONObject encodeWithJSON() {
        // Starts from the base object so the base keys and these share one JSON object.
        JSONObject object = super.encodeWithJSON();
        object.put("text", text);
        object.put("textColor", textColor);
        object.put("fontSize", fontSize);
        object.put("fontName", fontName);
        object.put("fontPosition", fontPosition);
        object.put("textColorPosition", textColorPosition);
        object.put("textPageIndex", textPageIndex);
        return object;
    }
}
