/*
 * Robolectric tests of the hand-article editor, run with a logged-in user. Each test opens the
 * editor, taps entries of its bottom menu (0 to 5) and works in the dialogs they open, which are
 * looked up by fragment tag, or in the screens they start for a result, whose results are
 * delivered back by hand. Checks cover page and sticker views found by walking the view tree,
 * toasts, and drafts stored through LitePal's DataSupport. Those drafts are Draft rows of type 19
 * whose content2 JSON is parsed back into a HandArticleContainer, so a saved article can be
 * compared by its structure.
 */
package com.tortemex.hystyle.handarticle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.dialog.StickerMenuDialog;
import com.tortemex.hystyle.handarticle.model.HandSticker;
import com.tortemex.hystyle.handarticle.model.article.HandArticleContainer;
import com.tortemex.hystyle.handarticle.model.article.HandArticleSticker;
import com.tortemex.hystyle.handarticle.model.article.HandArticleStickerText;
import com.tortemex.hystyle.handarticle.model.article.HandArticleTemplete;
import com.tortemex.hystyle.handarticle.view.hand.HandArticleItemContainer;
import com.tortemex.hystyle.handarticle.view.stickerview.StickerTextView;
import com.tortemex.hystyle.handarticle.view.stickerview.StickerView;
import com.tortemex.hystyle.publish.model.Draft;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.photopicker.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HandArticleActivityTest {

    @Before
    public void loggedIn() {
        Given.loggedIn("小周");
    }

    /** As MainActivity's publish menu opens it; with a draftId as the drafts list does. */
    private static HandArticleActivity open(Intent intent) {
        // get returns the created editor; the intent decides whether it starts empty or loads a
        // draft.
        return (HandArticleActivity) Launch.activity(intent).get();
    }

    /** Taps entry pos of the bottom menu (0 template … 5 page) and returns the view of the dialog it opens. */
    private static View menu(HandArticleActivity activity, int pos, String dialog) {
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.recyclerView_hand_article);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // entry must already be on screen when this is called.
        Views.tap(menu.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.ll_item_hand_menu_container));
        // Null is passed for entries that start an activity instead of opening a dialog, such as 0
        // and 3, and then nothing is looked up.
        return dialog == null ? null : ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialog)).getView();
    }

    private static void tapFirst(View dialog, int list, int view) {
        RecyclerView recycler = (RecyclerView) dialog.findViewById(list);
        // Taps the given child view inside row 0 of the list found in the dialog's view.
        Views.tap(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(view));
    }

    private static int pages(Activity activity) {
        // Counts the direct children of the page container, which the tests use as the page count.
        return ((ViewGroup) activity.findViewById(R.id.handArticlePageContainer)).getChildCount();
    }

    private static int count(View view, Class<?> type) {
        // The root itself is counted, and isInstance also matches subclasses of the given type.
        int n = type.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Recurses into every child, so a match at any depth is counted once.
                n += count(((ViewGroup) view).getChildAt(i), type);
            }
        }
        return n;
    }

    /** Leaves through the save option of the exit dialog; returns the draft as stored. */
    private static HandArticleContainer saveAndLeave(HandArticleActivity activity) {
        // Back on an edited article opens the exit dialog; Wait.idle lets its fragment transaction
        // run so findFragmentByTag can find it.
        activity.onBackPressed();
        Wait.idle();
        Views.tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exitDialog")).getView()
                .findViewById(R.id.ll_hand_article_save));
        // The clock is moved on 2100 ms before isFinishing is checked, so the save path may finish
        // on a delayed task.
        Wait.advance(2100);
        assertTrue(activity.isFinishing());
        List<Draft> drafts = DataSupport.findAll(Draft.class);
        // Exactly one draft: saving a reopened draft must not add a second row.
        assertEquals(1, drafts.size());
        // The same type 19 is used for the drafts that fill the box in
        // fullDraftBoxKeepsArticleOpen.
        assertEquals(19, drafts.get(0).getType());
        // content2 holds the article as JSON; parsing it gives the structure that assertComposed
        // checks.
        return new HandArticleContainer(JSON.parseObject(drafts.get(0).getContent2()));
    }

    private static void assertComposed(HandArticleContainer article) {
        // The shape composesAndReopensDraft builds: page 1 with the default background, the first
        // sticker and then the text, in the order they were added, and page 2 empty.
        assertEquals(2, article.pageCount);
        HandArticleTemplete first = article.templetes.get(0);
        assertEquals("background/default/back.png", first.background.backImageUrl);
        assertEquals(2, first.decorates.size());
        assertEquals("stickers/sticker01.png", ((HandArticleSticker) first.decorates.get(0)).stickerPicUrl);
        assertEquals("你好", ((HandArticleStickerText) first.decorates.get(1)).text);
        assertTrue(article.templetes.get(1).decorates.isEmpty());
    }

    /** Background, sticker, text and a second page; the saved draft opens as it was and saves the same. */
    @Test
    public void composesAndReopensDraft() {
        HandArticleActivity activity = open(Launch.intent(HandArticleActivity.class));
        // Entry 1 opens the background dialog; its first background is the default that
        // assertComposed expects.
        tapFirst(menu(activity, 1, "backgroundDialog"), R.id.recyclerView_background, R.id.iv_item_hand_background_icon);
        View stickers = menu(activity, 2, "stickerDialog");
        // The sticker dialog's pager holds one sticker list per tab, and the first sticker of the
        // first page is tapped.
        tapFirst(((ViewPager) stickers.findViewById(R.id.viewPager_hand_sticker)).getChildAt(0),
                R.id.recyclerView_sticker, R.id.ll_item_hand_sticker_container);
        // Entry 3 starts the text input screen for a result, so its request is peeked, not
        // removed, before Launch.next starts it.
        menu(activity, 3, null);
        ShadowActivity.IntentForResult textScreen = shadowOf(activity).peekNextStartedActivityForResult();
        Activity input = Launch.next(activity).get();
        ((EditText) input.findViewById(R.id.et_hand_sticker_text_input)).setText("你好");
        Views.tap(input.findViewById(R.id.ll_hand_sticker_text_send));
        // The input screen's result is delivered to the editor by hand, with the original request
        // intent.
        shadowOf(activity).receiveResult(textScreen.intent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        // Entry 5 adds the second page, which stays empty.
        Views.tap(menu(activity, 5, "pageDialog").findViewById(R.id.ll_hand_menu_add_page));

        assertComposed(saveAndLeave(activity));

        // Reopening by the stored draft's id makes the editor load that draft.
        HandArticleActivity again = open(Launch.intent(HandArticleActivity.class)
                .putExtra("draftId", DataSupport.findAll(Draft.class).get(0).getId()));
        // The clock is moved on 600 ms before the rebuilt pages are counted.
        Wait.advance(600);
        assertEquals(2, pages(again));
        View page = again.findViewById(R.id.handArticlePageContainer);
        assertEquals(1, count(page, StickerView.class));
        assertEquals(1, count(page, StickerTextView.class));
        // Saving again must give the same shape and, through saveAndLeave, still exactly one
        // draft.
        assertComposed(saveAndLeave(again));
    }

    /** A shipped background other than the default, picked in the menu, is content: back offers to keep the draft. */
    @Test
    public void pickedBackgroundOffersDraft() {
        HandArticleActivity activity = open(Launch.intent(HandArticleActivity.class));
        RecyclerView backgrounds = (RecyclerView) menu(activity, 1, "backgroundDialog").findViewById(R.id.recyclerView_background);
        // Two shipped backgrounds: the default at 0 and another at 1.
        assertEquals(2, backgrounds.getAdapter().getItemCount());
        // Only the background changes, yet back must still offer to save.
        Views.tap(backgrounds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_hand_background_icon));
        activity.onBackPressed();
        Wait.idle();
        DialogFragment offer = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exitDialog");
        // isShown needs the view and every ancestor to be visible, so the save option must really
        // be on screen.
        assertTrue(offer != null && offer.getView().findViewById(R.id.ll_hand_article_save).isShown());
    }

    /** With the draft box full, saving a new article stores nothing and keeps the article open. */
    @Test
    public void fullDraftBoxKeepsArticleOpen() {
        // Thirty drafts of type 19 fill the box before the editor opens.
        for (int i = 0; i < 30; i++) {
            Draft draft = new Draft();
            draft.setType(19);
            draft.save();
        }
        HandArticleActivity activity = open(Launch.intent(HandArticleActivity.class));
        RecyclerView backgrounds = (RecyclerView) menu(activity, 1, "backgroundDialog").findViewById(R.id.recyclerView_background);
        Views.tap(backgrounds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_hand_background_icon));
        activity.onBackPressed();
        Wait.idle();
        Views.tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exitDialog")).getView()
                .findViewById(R.id.ll_hand_article_save));
        Wait.advance(2100);
        // Saving is refused with this toast and the editor stays open.
        assertEquals("草稿箱已满～清理后才可继续存储。", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Still 30 rows, so the refused save stored nothing.
        assertEquals(30, DataSupport.findAll(Draft.class).size());
    }

    /** Pages are added up to nine and removed down to one. */
    @Test
    public void keepsOneToNinePages() {
        HandArticleActivity activity = open(Launch.intent(HandArticleActivity.class));
        // Nine adds from one page: the first eight succeed and the ninth is refused with a toast,
        // leaving nine pages.
        for (int i = 0; i < 9; i++) {
            Views.tap(menu(activity, 5, "pageDialog").findViewById(R.id.ll_hand_menu_add_page));
        }
        assertEquals(9, pages(activity));
        assertEquals("不能再加页啦。", ShadowToast.getTextOfLatestToast());
        // Nine removes from nine pages: eight succeed and the ninth is refused, leaving one.
        for (int i = 0; i < 9; i++) {
            Views.tap(menu(activity, 5, "pageDialog").findViewById(R.id.ll_hand_menu_remove_page));
        }
        assertEquals(1, pages(activity));
    }

    /** A page takes three extra sheets of paper at most, and gives back only those. */
    @Test
    public void addsAndRemovesPaper() {
        HandArticleActivity activity = open(Launch.intent(HandArticleActivity.class));
        // Expand is tapped before the paper buttons are used.
        Views.tap(activity.findViewById(R.id.iv_hand_article_expand));
        HandArticleItemContainer page = (HandArticleItemContainer) activity.findViewById(R.id.haic_hand_article_page1);
        // Four adds: three succeed and the fourth is refused, so the page reports 3 extra sheets.
        for (int i = 0; i < 4; i++) {
            Views.tap(activity.findViewById(R.id.iv_hand_article_add_paper));
        }
        assertEquals("不能再加纸了~", ShadowToast.getTextOfLatestToast());
        assertEquals(3, page.getBackgroundView().getPageCount());
        // Three removes take the page back to 0 extra sheets.
        for (int i = 0; i < 3; i++) {
            Views.tap(activity.findViewById(R.id.iv_hand_article_remove_pager));
        }
        assertEquals(0, page.getBackgroundView().getPageCount());
        // One more remove at 0 is refused with a toast.
        Views.tap(activity.findViewById(R.id.iv_hand_article_remove_pager));
        assertEquals("不能再减纸了~", ShadowToast.getTextOfLatestToast());
    }

    /** The watermark that publishing puts on a page is no sticker in edit: the page stays ready. */
    @Test
    public void watermarkKeepsPageReady() {
        HandArticleActivity activity = open(Launch.intent(HandArticleActivity.class));
        HandArticleItemContainer page = (HandArticleItemContainer) activity.findViewById(R.id.haic_hand_article_page1);
        // Confirm and then undo, in that order, must leave the page reporting ready.
        page.getBackgroundView().confirmComponent();
        page.getBackgroundView().undoComponent();
        assertTrue(page.getBackgroundView().isComponentReady());
    }

    /** A template from the gallery fills the page; a cut-out album photo becomes a sticker. */
    @Test
    public void appliesTemplateAndPhoto() throws Exception {
        HandArticleActivity activity = open(Launch.intent(HandArticleActivity.class));
        // Entry 0 starts the template gallery for a result rather than opening a dialog.
        menu(activity, 0, null);
        ShadowActivity.IntentForResult galleryScreen = shadowOf(activity).peekNextStartedActivityForResult();
        Activity gallery = Launch.next(activity).get();
        // The template is picked by position: the third child of the gallery's root view.
        ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        Views.tap(root.getChildAt(2));
        // The gallery's own result code and intent are passed on unchanged, as the system would
        // deliver them.
        shadowOf(activity).receiveResult(galleryScreen.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        View page = activity.findViewById(R.id.handArticlePageContainer);
        // The applied template puts one sticker on the page.
        assertEquals(1, count(page, StickerView.class));

        // One photo is put in the media store before the album opens; the album then lists two
        // items, with the photo at position 1.
        MediaStoreStandIn.fill("photo.jpg");
        Views.tap(menu(activity, 4, "pictureDialog").findViewById(R.id.ll_hand_menu_add_koutu));
        ShadowActivity.IntentForResult cropScreen = shadowOf(activity).peekNextStartedActivityForResult();
        Activity crop = Launch.next(activity).get();
        // The chain is two deep: the editor starts the crop screen, which starts the album, and
        // results go back from album to crop to editor, each delivered by hand.
        ShadowActivity.IntentForResult albumScreen = shadowOf(crop).peekNextStartedActivityForResult();
        Activity album = Launch.next(crop).get();
        RecyclerView photos = (RecyclerView) album.findViewById(com.tortemex.photopicker.R.id.rv_photos);
        // The album fills its list later, so the test polls until both items are there.
        Wait.until(() -> photos.getAdapter().getItemCount() == 2);
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        album.findViewById(com.tortemex.photopicker.R.id.tv_album_next).performClick();
        shadowOf(crop).receiveResult(albumScreen.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        shadowOf(activity).receiveResult(cropScreen.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The cut-out photo adds a second sticker next to the template's one.
        assertEquals(2, count(page, StickerView.class));
    }

    /** A sticker menu whose second tab has no sticker list yet: tapping that tab empties the pager, which lays out again with no page. */
    @Test
    public void stickerTabWithoutListEmptiesPager() {
        HandArticleActivity activity = open(Launch.intent(HandArticleActivity.class));
        HandSticker sticker = new HandSticker();
        sticker.setIcon(new ArrayList<String>(Arrays.asList("asset:///stickers/sticker01.png")));
        sticker.setStickerUrl(new ArrayList<String>(Arrays.asList("stickers/sticker01.png")));
        Bundle bundle = new Bundle();
        // Two tab titles but only one sticker list, so tab 1 has no list.
        bundle.putStringArrayList("tabTitle", new ArrayList<String>(Arrays.asList("贴纸", "新品")));
        bundle.putStringArrayList("tabTitleIcon", new ArrayList<String>(Arrays.asList("asset:///stickers/sticker01.png", "asset:///stickers/sticker01.png")));
        bundle.putParcelableArrayList("stickerList", new ArrayList<HandSticker>(Arrays.asList(sticker)));
        // The arguments are built by hand here, with 300 as the sticker height the dialog
        // receives.
        bundle.putInt("stickerHeight", 300);
        StickerMenuDialog dialog = new StickerMenuDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "stickerDialog");
        Wait.idle();
        ViewPager pager = (ViewPager) dialog.getView().findViewById(R.id.viewPager_hand_sticker);
        // With one sticker list, the pager starts with one page.
        assertEquals(1, pager.getChildCount());

        RecyclerView tabs = (RecyclerView) dialog.getView().findViewById(R.id.recyclerView_hand_sticker_title);
        // Selecting tab 1, which has no list, empties the pager, which then lays out with no page
        // children.
        Views.tap(tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_item_hand_sticker_title_container));
        assertEquals(0, pager.getChildCount());
    }
}
