/*
 * Models a media overlay tied to a page number and a LayoutRect, built either from a JSON object
 * or field by field through MediaItemBuilder's SAX callbacks. Both paths end in loadThumbnail,
 * which either downloads and caches an image or renders a drawable chosen by type as a
 * placeholder. draw paints that image scaled to the page. Subclasses with a player, such as
 * VideoItem, override the empty view hooks.
 */
package app.issue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;
import android.view.ViewGroup;

import app.di2.AppContainer;
import files.FileUtils;
import logging.Logger2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.kioskoymas.android.hc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

public class MediaItem
{
	public enum MediaType {
		video, imageGallery, webView, youtube, audio;
		/**
		 * Exact constant names such as "youtube" match first. Anything else is logged, then
		 * "ImageGallery" or "20" gives imageGallery, "WebView" or "30" gives webView, "Audio"
		 * gives audio, and every other string gives video.
		 */
		public static MediaType parse(String value) {
			try {
				return MediaType.valueOf(value);
			} catch (Exception error) {
				Logger2.log(error);
				switch (value) {
					case "ImageGallery":
					case "20":
						return imageGallery;
					case "WebView":
					case "30":
						return webView;
					case "Audio":
						return audio;
					default:
						return video;
				}
			}
		}
		/**
		 * Indexes values() directly, so declaration order is stored data: 0 video, 1 imageGallery,
		 * 2 webView, 3 youtube, 4 audio, and anything else throws.
		 */
		public static MediaType fromOrdinal(int i) {
			return MediaType.values()[i];
		}
	}

	public enum ContentKind { Form, MediaContent, VideoUrl, YouTubeId }

	public int pageNumber;
	public LayoutRect layoutRect;
	public MediaType mediaType;
	public ArrayList<String> galleryLinks;
	/**
	 * For a YouTube item the constructor replaces videoUrl with the bare 11-character id, and
	 * xmlPrefix plus thumbnailName names the remote thumbnail.
	 */
	public String videoUrl, webViewUrl, xmlPrefix, thumbnailName, caption;
	public Bitmap thumbnail, cachedBitmap;
	public Drawable placeholder;

	/**
	 * Captures the text after markers such as "watch?v=" or "embed/", so a watch link ending
	 * "watch?v=abcdefghijk" gives "abcdefghijk". Null, blank or non-http input, no match, or an id
	 * of any other length gives the empty string.
	 */
	public static String extractYouTubeId(String url) {
		String pattern = "^.*(?:youtu.be/|v/|/u/\\w/|embed/|watch\\?|shared\\?)\\??(?:v)?(?:ci)?=?([^#&?]*)[^$]*";
		if (url != null && url.trim().length() > 0 && url.startsWith("http")) {
			Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
			Matcher matcher = compiledPattern.matcher(url);
			if (matcher.matches()) {
				String id = matcher.group(1);
				if (id != null && id.length() == 11) {
					return id;
				}
			}
		}
		return "";
	}

	/**
	 * When both thumbnailName and xmlPrefix are set, the image comes from downloadBitmap and
	 * placeholder is left alone. Otherwise a drawable chosen by mediaType becomes placeholder and
	 * is rendered at its intrinsic size into thumbnail. On that path mediaType must be non-null,
	 * because switching on a null enum throws.
	 */
	public static void loadThumbnail(MediaItem item) {
		final int imageResId;
		if (item.thumbnailName != null && item.xmlPrefix != null) {
			item.thumbnail = downloadBitmap(item.xmlPrefix + item.thumbnailName);
			return;
		}
		switch (item.mediaType) {
			case video: imageResId = R.drawable.ic_adget_video; break;
			case imageGallery: imageResId = R.drawable.ic_adget_galley; break;
			case webView: imageResId = R.drawable.ic_adget_url; break;
			case youtube: imageResId = R.drawable.ic_adget_video; break;
			case audio: imageResId = R.drawable.ic_adget_video; break;
			default: imageResId = 0; break;
		}
		if (imageResId != 0) {
			Context context = AppContainer.getInstance().appContext;
			item.placeholder = androidx.core.content.ContextCompat.getDrawable(context, imageResId);
			item.thumbnail = drawableToBitmap(item.placeholder, item.placeholder.getIntrinsicWidth(), item.placeholder.getIntrinsicHeight());
		}
	}

	/**
	 * The cache file name is the suffix with each "/" turned into "_", so "42_3.xml/thumb.jpg"
	 * becomes "42_3.xml_thumb.jpg". An existing file is decoded without downloading.
	 */
	public static Bitmap downloadBitmap(String suffix) {
		String fileName = suffix.replace("/", "_");
		File dir = AppContainer.getInstance().appContext.getCacheDir();
		File cachedImage = new File(dir, fileName);
		if (!cachedImage.exists()) {
			URL url = null;
			try {
				url = new URL("http://download.media.example/mediaservice/" + suffix);
			} catch (MalformedURLException e) {
				Logger2.log(e);
			}
			InputStream inputStream = null;
			ReadableByteChannel rbc = null;
			FileOutputStream fos = null;
			FileChannel channel = null;
			try {
				inputStream = url.openStream();
				rbc = Channels.newChannel(inputStream);
				fos = new FileOutputStream(new File(
												   AppContainer.getInstance().appContext.getCacheDir(),
												   suffix.replace("/", "_")));
				channel = fos.getChannel();
				ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
				// Each read fills the 256 KB buffer, flip exposes the bytes for writing, and clear
				// readies it for the next read; -1 marks the end of the stream.
				while (rbc.read(buffer) != -1) {
					buffer.flip();
					channel.write(buffer);
					buffer.clear();
				}
				buffer.flip();
			} catch (IOException e) {
				Logger2.log(e);
				cachedImage.delete();
			} finally {
				FileUtils.closeQuietly(inputStream);
				FileUtils.closeQuietly(rbc);
				FileUtils.closeQuietly(fos);
				FileUtils.closeQuietly(channel);
			}
		}
		try
		{
			BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
			sBitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			// decodeFile returns null for a file it cannot decode, and errors, including
			// OutOfMemoryError, are logged and also give null.
			return BitmapFactory.decodeFile(cachedImage.getAbsolutePath());
		}
		catch (OutOfMemoryError | Exception error) {
			Logger2.log(error);
		}
		return null;
	}

	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * The size is the layout rect times scale, with a floor of 60 by 50 layout units; a 40 by 100
	 * rect at scale 2 gives 120 by 200 pixels, placed at imageOffset's top-left. The placeholder
	 * bitmap is rebuilt only when that size changes, while the thumbnail is rescaled on every
	 * call, and with neither one nothing is drawn.
	 */
	public void draw(Canvas canvas, float scale, RectF imageOffset)
	{
		int w = (int) (Math.max(layoutRect.width, 60) * scale);
		int h = (int) (Math.max(layoutRect.height, 50) * scale);

		if (placeholder != null) {
			if (cachedBitmap == null || w != cachedBitmap.getWidth() || h != cachedBitmap.getHeight()) {
				cachedBitmap = drawableToBitmap(placeholder, w, h);
			}
		} else {
			if (thumbnail == null) {
				return;
			}
			RectF drawRect = new RectF(
					imageOffset.left,
					imageOffset.top,
					w + imageOffset.left,
					h + imageOffset.top);
			cachedBitmap = Bitmap.createScaledBitmap(thumbnail, (int) drawRect.width(), (int) drawRect.height(), false);
		}

		canvas.drawBitmap(cachedBitmap, imageOffset.left, imageOffset.top, null);
	}

	/**
	 * The base hooks do nothing; VideoItem overrides them to take its player view off the group.
	 */
	public boolean tryDetach(ViewGroup group) {
		return false;
	}

	public void detach(ViewGroup group) {
	}

	/**
	 * addItem hands these playable types to the ad configuration to build the object it stores.
	 */
	public final boolean isPlayable() {
		return mediaType == MediaItem.MediaType.video || mediaType == MediaItem.MediaType.youtube ||
			   mediaType == MediaItem.MediaType.audio;
	}

	public void resetLayout() {
	}

	/** Whether the overlay's player is running on its page; a plain overlay has none. */
	public boolean isPlaying() {
		return false;
	}

	/** The reader keeps the overlay on its page; a plain overlay has nothing to restart. */
	public void resume() {
	}

	/** The page is left: the overlay's player is taken off the group and stopped. */
	public void release(ViewGroup group) {
		detach(group);
	}

	/** Back was pressed while the overlay is shown: true when the overlay took the press. */
	public boolean handleBack(ViewGroup group) {
		return false;
	}

	/**
	 * Gives null when the key is absent or when Gson cannot read its value as a string; the second
	 * case is also logged.
	 */
	public final String getOptionalString(JsonObject obj, String key) {
		if (!obj.has(key))
			return null;
		try {
			return obj.get(key).getAsString();
		} catch (Exception error) {
			Logger2.log(error);
		}
		return null;
	}


	/**
	 * page_number, layout_rect and media_type are required, and media_type is an ordinal for
	 * fromOrdinal, not a name for parse. A video or youtube item whose video_url yields an id
	 * becomes youtube with that id. The thumbnail is loaded, possibly downloaded, before the
	 * constructor returns.
	 */
	public MediaItem(JsonObject mediaItem) {
		pageNumber = mediaItem.get("page_number").getAsInt();
		final LayoutRect parseResult = LayoutRect.parse(mediaItem.get("layout_rect").getAsString());
		layoutRect = parseResult;
		mediaType = MediaItem.MediaType.fromOrdinal(mediaItem.get("media_type").getAsInt());

		xmlPrefix = getOptionalString(mediaItem, "xml_prefix");
		thumbnailName = getOptionalString(mediaItem, "thumbnail");
		videoUrl = getOptionalString(mediaItem, "video_url");
		webViewUrl = getOptionalString(mediaItem, "web_view_url");

		if ((mediaType == MediaType.video ||
			 mediaType == MediaType.youtube)) {
			String youTubeId = extractYouTubeId(videoUrl);
			if (!TextUtils.isEmpty(youTubeId)) {
				mediaType = MediaType.youtube;
				videoUrl = youTubeId;
			}
		}

		if (mediaItem.has("gallery_links")) {
			galleryLinks = new ArrayList<>();

			JsonArray links = mediaItem.getAsJsonArray("gallery_links");
			for (JsonElement link : links) {
				galleryLinks.add(link.getAsString());
			}
		}

		loadThumbnail(this);
	}

	public MediaItem() {super();}

	/**
	 * Leaves null values out, matching getOptionalString, which reads absent keys back as null.
	 */
	public final void putIfNotNull(JsonObject obj, String propName, String value) {
		if (value != null) {
			obj.addProperty(propName, value);
		}
	}

	/**
	 * Collects items from SAX callbacks: listeners fill item and the id fields, and addItem
	 * appends each finished item to rects, a list of MediaItem created on the first add.
	 */
	public static final class MediaItemBuilder {
		public MediaItem item;
		public ArrayList<MediaItem> rects = null;
		public ContentKind kind;
		public String version, id, mediaObjectId;

		/**
		 * The end listener keeps file so that the media XML can later be read from that same zip.
		 */
		public MediaItemBuilder(File file, Element mp4Builder) {
			mp4Builder.setStartElementListener(new MediaStartListener(this));
			Element rectElement = mp4Builder.getChild("rect");
			rectElement.setEndTextElementListener(new ArticleFieldListener(this, 0));
			Element listener = mp4Builder.getChild("mediaObjectId");
			listener.setEndTextElementListener(new ArticleFlagListener(this, 0));

			mp4Builder.setEndElementListener(new MediaDocEndListener(this, file));
		}

		public final void addItem() {
			MediaItem current = item;
			if (rects == null) {
				rects = new ArrayList();
			}
			// The list holds the item reference itself, or for playable types the object the ad
			// configuration builds from it.
			if (current.isPlayable()) {
				rects.add(AppContainer.getInstance().adConfiguration.createPlayableItem(current));
			} else {
				rects.add(current);
			}
		}

		/**
		 * Parses the entry named text as UTF-8 through started's handler, and a missing entry or a
		 * parse error is logged and swallowed. The stream and the zip are closed in separate
		 * tries, so a failing close of one does not skip the other.
		 */
		public final void parseZip(File file, String text, RootElement started) {

			InputStream inputStream = null;
			ZipFile zipFile = null;
			try {
				zipFile = new ZipFile(file);
				inputStream = zipFile.getInputStream(zipFile.getEntry(text));
				Xml.parse(inputStream, Xml.Encoding.UTF_8, started.getContentHandler());
			} catch (Exception error) {
				Logger2.log(error);
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					Logger2.log(e);
				}
				try {
					if (zipFile != null) {
						zipFile.close();
					}
				} catch (IOException e) {
					Logger2.log(e);
				}
			}
		}
	}
}
