package app.issue;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How a page's media region is told apart: its stored type, a YouTube link's id, the player a video gets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaRegionRulesTest {

    @Test
    public void typesYouTubeIdsAndPlayers() {
        // Stored types: the constant's name, the layout's display names and codes; anything else is a video.
        assertEquals(MediaItem.MediaType.imageGallery, MediaItem.MediaType.parse("imageGallery"));
        assertEquals(MediaItem.MediaType.imageGallery, MediaItem.MediaType.parse("20"));
        assertEquals(MediaItem.MediaType.webView, MediaItem.MediaType.parse("WebView"));
        assertEquals(MediaItem.MediaType.audio, MediaItem.MediaType.parse("Audio"));
        assertEquals(MediaItem.MediaType.video, MediaItem.MediaType.parse("Flash"));

        // A YouTube link's 11-character id, from the watch, short and embed forms; anything else has none.
        assertEquals("abcdefghijk", MediaItem.extractYouTubeId("https://www.youtube.com/watch?v=abcdefghijk&t=10"));
        assertEquals("abcdefghijk", MediaItem.extractYouTubeId("https://youtu.be/abcdefghijk"));
        assertEquals("abcdefghijk", MediaItem.extractYouTubeId("https://www.youtube.com/embed/abcdefghijk?autoplay=1"));
        assertEquals("", MediaItem.extractYouTubeId("https://www.youtube.com/watch?v=short"));
        assertEquals("", MediaItem.extractYouTubeId("https://media.example/clips/goal.mp4"));
        assertEquals("", MediaItem.extractYouTubeId(null));

        // The player: native for a video file, the embed player for YouTube and Vimeo, none for a gallery.
        assertEquals(0, video(MediaItem.MediaType.video, "https://media.example/clips/goal.mp4").playerKind());
        assertEquals(1, video(MediaItem.MediaType.youtube, "abcdefghijk").playerKind());
        assertEquals(2, video(MediaItem.MediaType.video, "https://player.vimeo.com/video/42").playerKind());
        assertEquals(-1, video(MediaItem.MediaType.imageGallery, null).playerKind());
    }

    private static VideoItem video(MediaItem.MediaType type, String url) {
        MediaItem item = new MediaItem();
        item.mediaType = type;
        item.videoUrl = url;
        item.layoutRect = new LayoutRect(0, 0, 320, 180);
        return new VideoItem(item);
    }
}
