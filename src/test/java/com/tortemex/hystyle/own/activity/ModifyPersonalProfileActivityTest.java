/*
 * Drives the profile editor through the widget fields it exposes, then checks the "UserEdit"
 * request it sends when submitted. It also checks the own tab and a reopened editor for the saved
 * values. The intro editor and the camera and crop steps run as separate activities, so their
 * results are handed back by hand with receiveResult. The tests also cover the avatar upload and
 * the refusal of a short nick, and the h1600dp qualifier gives the screen a tall height.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import standin.AvatarHandler;
import standin.Call;
import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ModifyPersonalProfileActivityTest {

    /** As the own tab opens it (no extras). */
    static ModifyPersonalProfileActivity open() {
        // Starts the editor with a bare intent, so it loads everything from the saved profile.
        return (ModifyPersonalProfileActivity) Launch.activity(Launch.intent(ModifyPersonalProfileActivity.class)).get();
    }

    /**
     * The view with that id must be a TextView, or the cast throws.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Nick, sex, constellation, city and intro are saved, then shown by the own tab and by the screen again. */
    @Test
    public void savesFieldsAndShowsThemAgain() {
        User me = Given.me("");
        ModifyPersonalProfileActivity activity = open();

        activity.mEditTextextModifyProfileNick.setText("Coco_2016");
        Views.tap(activity.mTextModifySexMale);
        Views.tap(activity.mRelativeModifyProfileConstellation);
        // Item 0 of the constellation wheel gives "白羊座", as the next assertion shows.
        activity.mWheelviewConstellation.setCurrentItem(0);
        Views.tap(activity.findViewById(R.id.text_modify_constellation_confirm));
        assertEquals("白羊座", text(activity, R.id.text_modify_profile_constellation));
        Views.tap(activity.mLinearModifyProfileLocation);
        // Province item 1 is "广东省"; the city wheel is left alone, and confirming gives "广州市".
        activity.mWheelviewProvince.setCurrentItem(1);
        Views.tap(activity.mTextModifyCityConfirm);
        // Only the start is compared, so anything shown after the city does not matter.
        assertTrue(text(activity, R.id.text_modify_profile_location).startsWith("广东省-广州市"));

        Views.tap(activity.mLinearModifyIntro);
        // Tapping the intro row starts the intro editor for a result with request code 217.
        ShadowActivity.IntentForResult write = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(217, write.requestCode);
        WriteIntroActivity intro = (WriteIntroActivity) Launch.activity(write.intent).get();
        intro.mEditRightSubmit.setText("爱穿搭");
        Views.tap(intro.mTextRightSubmit);
        assertTrue(intro.isFinishing());
        // The intro screen runs as its own activity, so its result intent is handed to the editor
        // with result code 218.
        shadowOf(activity).receiveResult(write.intent, 218, shadowOf(intro).getResultIntent());
        assertEquals("爱穿搭", text(activity, R.id.text_modify_profile_intro));

        Views.tap(activity.mTextRightSubmit);
        Wait.until(activity::isFinishing);
        // Flattens the request's parameters into one map keyed exactly as the screen sends them.
        Map<String, String> edit = Wait.forCall("UserEdit").flat();
        assertEquals("Coco_2016", edit.get("nick"));
        // Tapping the male option sends sex "M".
        assertEquals("M", edit.get("sex"));
        assertEquals("白羊座", edit.get("constelltion"));
        assertEquals("广东省", edit.get("province"));
        assertEquals("广州市", edit.get("city"));
        assertEquals("爱穿搭", edit.get(" intro"));

        // Opens the main screen on its own to check that the own tab reads back the values just
        // saved.
        MainActivity main = (MainActivity) Launch.activity(Launch.intent(MainActivity.class)).get();
        Views.tap(main.findViewById(R.id.main_tab_own));
        Wait.until(() -> "Coco_2016".equals(text(main, R.id.textview_fragment_own_title)));
        assertEquals("白羊座", text(main, R.id.text_own_info_constellation));
        assertEquals("爱穿搭", text(main, R.id.text_own_info_signature));
        assertTrue(text(main, R.id.text_own_info_location).contains("广州"));

        // A fresh editor must fill every field from the saved profile.
        ModifyPersonalProfileActivity again = open();
        assertEquals("Coco_2016", again.mEditTextextModifyProfileNick.getText().toString());
        assertEquals("白羊座", text(again, R.id.text_modify_profile_constellation));
        assertEquals("爱穿搭", text(again, R.id.text_modify_profile_intro));
        assertTrue(text(again, R.id.text_modify_profile_location).startsWith("广东省-广州市"));
        // Once set, the nick stays.
        Views.tap(again.mEditTextextModifyProfileNick);
        // The toast is the only sign of the refusal; the field keeps its value.
        assertEquals("昵称已经不能修改啦", ShadowToast.getTextOfLatestToast());
    }

    /** A photo from the camera, cropped, is uploaded to the image host and saved as the avatar. */
    @Test
    public void uploadsCroppedAvatar() throws IOException {
        Given.me("Coco");
        ModifyPersonalProfileActivity activity = open();

        // The photo row opens a chooser, and its take-photo entry starts the camera.
        Views.tap(activity.mLinearModifyProfilePhoto);
        Views.tap(activity.findViewById(R.id.tv_publish_takephoto));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's output file, named in EXTRA_OUTPUT, is written by the test as a camera
        // would.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        write(photo, new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The camera result leads on to a crop of the same file, with request code 301.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(301, crop.requestCode);
        byte[] cropped = {4, 5, 6, 7};
        // Overwriting the photo with other bytes proves that the upload sends the cropped file,
        // not the camera's.
        write(photo, cropped);
        // The crop returns an empty Intent, not null, as its result data.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        Views.tap(activity.mTextRightSubmit);
        Wait.until(activity::isFinishing);
        Call upload = Wait.forCall("index.php/Index/UploadImg");
        assertArrayEquals(cropped, upload.files.get("userfile"));
        String head = Wait.forCall("UserEdit").param("head");
        // The avatar address is built on the image host and then saved to the first user on the
        // server.
        assertTrue(head, head.startsWith(StandIns.url(AvatarHandler.IMAGES)));
        synchronized (StandIns.state()) {
            assertEquals(head, StandIns.state().users().get(0).info.get("head"));
        }
    }

    /** A nick of one letter is refused; leaving with changes asks to save, and "no" leaves them unsaved. */
    @Test
    public void refusesShortNickAndAsksBeforeLeaving() {
        Given.me("");
        ModifyPersonalProfileActivity activity = open();
        // The number of edit requests before the test, so a later request would show up as a
        // difference.
        int edits = StandIns.server().calls("UserEdit").size();

        // One letter is below the 2 to 14 characters the toast names.
        activity.mEditTextextModifyProfileNick.setText("a");
        Views.tap(activity.mTextRightSubmit);
        assertEquals("昵称应为2-14个字符,支持中英文、数字或下划线", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The nick has changed, so going back asks whether to save.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Answering "no" closes the editor without sending a new edit request.
        Views.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
        assertEquals(edits, StandIns.server().calls("UserEdit").size());
    }

    /**
     * Replaces the file's contents; try-with-resources closes the stream even when the write
     * throws.
     */
    static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
