/*
 * Tests the sticker text screen, which takes typed text, a colour row and a font row and returns
 * them as a HandArticleStickerText parcel under "stickerText". Each test picks rows through
 * tapItem and ends with sent, which presses send and reads the result of the finishing screen.
 * Fonts come from the GetFontList answer. A font that has an archive is downloaded through a
 * progress dialog before the text can be sent with it.
 */
package com.tortemex.hystyle.handarticle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.model.article.HandArticleStickerText;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.FontHandler;

@RunWith(RobolectricTestRunner.class)
public class StickerInputFontActivityTest {

    /** As the hand article's text menu opens it, before its font list has come. */
    private static AppCompatActivity open() {
        return (AppCompatActivity) Launch.activity(Launch.intent(StickerInputFontActivity.class)).get();
    }

    /**
     * Taps the view with the given id inside the row at position of the RecyclerView with id list;
     * the row must already be laid out, or findViewHolderForAdapterPosition returns null.
     */
    private static void tapItem(Activity activity, int list, int position, int view) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(list);
        Views.tap(recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(view));
    }

    /**
     * Send must finish the screen; the sticker text is then read from its result intent.
     */
    private static HandArticleStickerText sent(Activity activity) {
        Views.tap(activity.findViewById(R.id.ll_hand_sticker_text_send));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent().getParcelableExtra("stickerText");
    }

    /** Text in a colour and a font that is downloaded from the font list's address and unzipped. */
    @Test
    public void downloadsFontForText() {
        // Fonts are added under the state's monitor, the lock these tests take whenever they touch
        // StandIns.state().
        synchronized (StandIns.state()) {
            FontHandler.Fonts fonts = StandIns.state().part(FontHandler.Fonts.class);
            String[] names = {"苹方常规", "方正稚艺简体", "方正少儿简体", "方正准圆简体", "站酷高端黑", "站酷快乐体"};
            for (int i = 0; i < names.length; i++) {
                // Rows 0 and 1 get an empty archive name; row i from 2 on gets "font" + i +
                // ".zip", so row 2 is "font2.zip", the one tapped below.
                fonts.add(names[i], i < 2 ? "" : "font" + i + ".zip");
            }
        }
        AppCompatActivity activity = open();
        // The list must have arrived and its rows been bound before any row can be tapped.
        Wait.forCall("GetFontList");
        Wait.idle();
        ((EditText) activity.findViewById(R.id.et_hand_sticker_text_input)).setText("周末愉快");
        tapItem(activity, R.id.recyclerView_sticker_text_color, 3, R.id.ll_item_sticker_text_color_item_container);

        tapItem(activity, R.id.recyclerView_sticker_text_font, 2, R.id.ll_item_sticker_text_font_item_container);
        // Choosing font row 2 shows the dialog tagged "downloadProgressDialog"; its start button
        // begins the download, and the wait ends once the dialog is no longer added.
        DialogFragment download = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("downloadProgressDialog");
        Views.tap(download.getView().findViewById(R.id.tv_sticker_text_font_start_download));
        Wait.until(() -> !download.isAdded());

        // The archive is fetched from the FONTS address followed by its name.
        assertEquals(FontHandler.FONTS + "font2.zip", StandIns.server().calls("font2.zip").get(0).path);
        HandArticleStickerText text = sent(activity);
        assertEquals("周末愉快", text.text);
        assertEquals(2, text.fontPosition);
        // fontName holds the path of a non-empty file, the unzipped font.
        assertTrue(new File(text.fontName).length() > 0);
        assertEquals(3, text.textColorPosition);
        // Colour row 3 gives a colour other than black.
        assertFalse(text.textColor == Color.BLACK);
    }

    /** The first colour is white; an edited text goes back with its index. */
    @Test
    public void editsTextInWhite() {
        HandArticleStickerText old = new HandArticleStickerText();
        old.text = "旧的";
        old.fontPosition = 0;
        // A colour position of -1, so the white colour can only come from the tap on row 0.
        old.textColorPosition = -1;
        Activity activity = Launch.activity(Launch.intent(StickerInputFontActivity.class)
                .putExtra("stickerText", old).putExtra("index", 4)).get();
        assertEquals("旧的", ((EditText) activity.findViewById(R.id.et_hand_sticker_text_input)).getText().toString());
        tapItem(activity, R.id.recyclerView_sticker_text_color, 0, R.id.ll_item_sticker_text_color_item_container);

        HandArticleStickerText text = sent(activity);
        assertEquals(Color.WHITE, text.textColor);
        // The "index" extra given at launch comes back unchanged, so the caller can tell which
        // sticker was edited.
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("index", -1));
    }
}
