/*
 * Opens a story with three pictures by deep link and checks that its photos open a full-screen
 * ArticleGallery dialog at the tapped photo, that swipes move one page at a time, and that a
 * picture the server answers with 404 leaves its page blank without closing the gallery. The
 * header photo, an inline photo and a listed photo are each tapped, and the start index is
 * compared with that photo's place in the article's attachments. The helpers find views the test
 * holds no reference to: gallery by the dialog's content frame, page by a child's left edge,
 * details and find by walking the fragment's view tree. swipeLeft and details are reused by other
 * tests.
 */
package com.evsanor.pressreader.android.reading.simple;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.issue.ArticleMedia;
import app.ixdadex.ArticleFragment;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** A tap on an article's photo opens the full-screen gallery at that photo; a swipe shows the next one. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void photoOpensSwipeableGallery() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // get() fails the test if no article has exactly three pictures.
        ContentData.Article story = server.server.data.articles.values().stream().filter(a -> a.pictures == 3).findFirst().get();
        // The missing picture is set before the article opens, so the server already misses the
        // third picture's first request.
        story.missingPicture = 3;
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kioskoymas://article?article_id=" + story.id)));
        start.waitUntil(() -> details(start) != null && details(start).headerImage.getDrawable() != null);
        ArticleDetailsView view = details(start);
        // The article's first photo heads the text, from the image server by its region key.
        ArticleMedia first = view.article.getAttachments().get(0);
        assertEquals(story.pictures, view.article.getAttachments().size());
        assertEquals(first, view.savedImage);
        // The photo's url is built from the server base, the img/getimage path and the region key
        // of picture 1.
        assertEquals(server.server.url() + "img/getimage?regionKey=" + story.pictureKey(1), first.getUrl());
        // Its caption shows under it.
        assertTrue(AppStart.texts(view).contains(story.section + " photo 1 of " + story.pictures));

        view.headerImage.performClick();
        start.idle();
        // idle() runs the click's posted work first, so the latest dialog is the gallery the tap
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArticleGallery gallery = gallery(dialog);
        assertEquals(story.pictures, gallery.getAdapter().getCount());
        assertEquals(0, gallery.getCurrentItem());
        start.waitUntil(() -> page(gallery, 0) != null && page(gallery, 0).getDrawable() != null);
        assertNotNull(page(gallery, 0).getDrawable());

        swipeLeft(gallery);
        assertEquals(1, gallery.getCurrentItem());
        start.waitUntil(() -> page(gallery, 1) != null && page(gallery, 1).getDrawable() != null);
        assertNotNull(page(gallery, 1).getDrawable());

        // The third photo, which the image server does not have (404): its page stays empty, the gallery stays open on it.
        start.waitUntil(() -> server.server.pictureMisses.contains(story.pictureKey(3)));
        swipeLeft(gallery);
        assertEquals(2, gallery.getCurrentItem());
        assertNull(page(gallery, 2).getDrawable());
        assertTrue(dialog.isShowing());

        // The photo between the text blocks and the one under the text open the gallery at themselves.
        dialog.dismiss();
        ((View) ((View) view.allImageViews.get(0)).getParent()).performClick();
        // The expected index is where the first inline image sits among all attachments, so the
        // gallery must open at that photo rather than at 0.
        assertEquals(view.article.getAttachments().indexOf(view.inlineImages.get(0)), gallery(ShadowDialog.getLatestDialog()).getCurrentItem());
        ShadowDialog.getLatestDialog().dismiss();
        View listed = view.articleImages.getChildAt(0);
        listed.performClick();
        // Each listed photo row carries its attachment as its tag, and indexOf on that tag gives
        // the index the gallery should open at.
        assertEquals(view.article.getAttachments().indexOf(listed.getTag()), gallery(ShadowDialog.getLatestDialog()).getCurrentItem());
        // With three pictures, 1 header plus inline plus listed equals 3, so each attachment is
        // shown in exactly one place.
        assertEquals(story.pictures, 1 + view.inlineImages.size() + view.articleImages.getChildCount());
    }

    private static ArticleGallery gallery(Dialog dialog) {
        // The gallery must be the first child of the dialog's content frame; the cast fails if the
        // dialog holds some other view there.
        return (ArticleGallery) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A finger drags across the pager from right to left. */
    public static void swipeLeft(View pager) {
        // All events share this down time, and each event's own time advances 10 ms per move, with
        // the up at 110 ms.
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // On a 1000 px pager the finger goes down at x 900, moves 80 px per step to x 100 and
        // lifts at 900 - 800 = 100: a drag of 80 percent of the width, which the callers expect to
        // turn exactly one page.
        float from = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from - i * pager.getWidth() * 0.08f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, from - pager.getWidth() * 0.8f, y, 0));
        // Running the main looper for a second lets the pager's settle scroll finish before the
        // caller reads the current item.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The gallery's page of the image at position (its adapter keeps no other record of it). */
    private static ImageView page(ArticleGallery gallery, int position) {
        // Page n lies at n times the pager width, so position 2 of a 1000 px pager is the child
        // with left 2000. Pages not yet laid out give null, which lets waitUntil keep polling.
        int left = position * gallery.getWidth();
        for (int i = 0; i < gallery.getChildCount(); i++) {
            View child = gallery.getChildAt(i);
            if (child.getLeft() == left && child instanceof ImageView) {
                return (ImageView) child;
            }
        }
        return null;
    }

    /** The article text view of the article pager on top (null until it shows). */
    static ArticleDetailsView details(AppStart start) {
        // Any other top fragment, or one without a view yet, gives null, so callers can poll until
        // the article shows.
        if (!(start.router().getTopFragment() instanceof ArticleFragment)) {
            return null;
        }
        View view = start.router().getTopFragment().getView();
        return view == null ? null : find(view);
    }

    /**
     * Depth-first search in child order; the first ArticleDetailsView found wins.
     */
    private static ArticleDetailsView find(View view) {
        if (view instanceof ArticleDetailsView) {
            return (ArticleDetailsView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ArticleDetailsView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
