/*
 * Opens the picture gallery from a topic's first picture. The counter starts at 1/2 and follows
 * the pager. served places a finished upload in the server's TransmissionHandler.Files and returns
 * the URL that PublishHandler serves it under. The gallery fetches that long picture whole and
 * writes it under StoragePaths.picPathDir in longPic, named by its rid, where the bytes are
 * compared with what was served.
 */
package com.tortemex.hystyle.detail.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.photopicker.utils.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.PublishHandler;
import standin.TransmissionHandler;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    /** A picture the server holds as a finished upload, served under PublishHandler.PICTURES. */
    static String served(String rid, byte[] content) throws Exception {
        // The Upload constructor taking a String and an int is not public, so it is made
        // accessible and called by reflection. The 1 gives it the one block filled below.
        Constructor<TransmissionHandler.Upload> made = TransmissionHandler.Upload.class.getDeclaredConstructor(String.class, int.class);
        made.setAccessible(true);
        TransmissionHandler.Upload upload = made.newInstance("", 1);
        // The whole picture sits in block 0, so a fetch returns exactly these bytes.
        upload.blocks[0] = content;
        Given.locked(() -> StandIns.state().part(TransmissionHandler.Files.class).byId.put(rid, upload));
        // The URL is the server's base, then PublishHandler.PICTURES, then the rid, so the request
        // is recorded under the rid.
        return StandIns.server().base() + PublishHandler.PICTURES + rid;
    }

    /**
     * From a topic's picture: the gallery opens at the tapped picture with a counter that
     * follows the swipes; a long picture is fetched whole from its server into the long-picture cache.
     */
    @Test
    public void pagesThroughTopicPictures() throws Exception {
        byte[] content = "long picture".getBytes(StandardCharsets.UTF_8);
        String longUrl = served("longpic1", content);
        // The first picture is 100 wide and 600 high and is served by the server. The second is an
        // ordinary picture.
        JSONObject topic = Given.topicOf(Given.user("13800000001", "小美"), "{title:'春日穿搭',content:'上衣[)#](鞋子[)#](',"
                + "contentstyle:'1',pictures:[{url:'" + longUrl + "',w:'100',h:'600',rid:'longpic1'},"
                + "{url:'http://img.example/b.jpg',w:'600',h:'800',rid:'b'}]}");
        TopicDetailActivity detail = TopicDetailActivityTest.show(topic);
        RecyclerView rows = TopicDetailActivityTest.list(detail);
        Views.row(rows, "鞋子");
        // The row after the 上衣 text row holds the first picture. Its image view is clicked, so the
        // gallery opens at index 0.
        rows.findViewHolderForAdapterPosition(Views.position(rows, "上衣") + 1).itemView.findViewById(R.id.image_item_topic_pic).performClick();

        ImagePreviewActivity gallery = (ImagePreviewActivity) Launch.next(detail).get();
        TextView counter = (TextView) gallery.findViewById(R.id.text_image_num);
        assertEquals("1/2", counter.getText().toString());
        // The long picture's fetch is recorded under its rid. The cache file is then awaited,
        // because it is written after the download completes.
        Wait.forCall("longpic1");
        File cached = new File(StoragePaths.picPathDir + "longPic/longpic1");
        Wait.until(cached::exists);
        assertArrayEquals(content, Files.readAllBytes(cached.toPath()));

        ((ViewPager) gallery.findViewById(R.id.viewpager_image_preview)).setCurrentItem(1);
        // Moving the pager to the second picture updates the counter at once, to "2/2".
        assertEquals("2/2", counter.getText().toString());
    }
}
