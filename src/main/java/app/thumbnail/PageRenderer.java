package app.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.download.Issue;
import ep.odyssey.PdfDocument;
import timber.log.Timber;

/**
 * Reads the page images of a downloaded issue and scales them for the reader, the page slider and
 * article images. The images stand in an archive ("pages", "small_pages", "zooms" or the layout
 * archive) or a folder, as p{n}.jpg / p{n}.png, or as a background p{n}_bg.jpg with a foreground
 * layer p{n}_fg.png. A page of a PDF is drawn only when the PDF engine renders it.
 */
public final class PageRenderer {

    public static final class RenderOptions {
        public boolean shared;
        public boolean fromPdf;
        public PdfDocument pdfDocument;
        public BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    }

    private PageRenderer() {
    }

    /** The archives of an issue that may hold its page images, the largest first. */
    public static File[] pageSources(Issue issue) {
        return new File[]{issue.getZoomsDir(), issue.getPagesDir(), issue.getSmallPagesDir(), issue.getLayoutFile()};
    }

    /** The page's background and foreground layers (either may be null), from the first source that has the page. */
    public static Bitmap[] loadPageBitmaps(Issue issue, int pageNumber) {
        if (issue == null) {
            return null;
        }
        for (File source : pageSources(issue)) {
            Bitmap whole = decodeBitmap(source, "p" + pageNumber + ".jpg");
            if (whole == null) {
                whole = decodeBitmap(source, "p" + pageNumber + ".png");
            }
            if (whole != null) {
                return new Bitmap[]{whole, null};
            }
            Bitmap background = decodeBitmap(source, "p" + pageNumber + "_bg.jpg");
            if (background != null) {
                return new Bitmap[]{background, decodeBitmap(source, "p" + pageNumber + "_fg.png")};
            }
        }
        return null;
    }

    public static Bitmap loadBitmap(String directory, String name) {
        return directory == null ? null : decodeBitmap(new File(directory), name);
    }

    public static Bitmap decodeBitmap(File source, String name) {
        return decode(source, name, new BitmapFactory.Options());
    }

    /** Decodes an entry of an archive, or a file of a folder; null when it is missing or unreadable. */
    public static Bitmap decode(File source, String name, BitmapFactory.Options options) {
        if (source == null || !source.exists()) {
            return null;
        }
        try {
            if (source.isDirectory()) {
                File file = new File(source, name);
                return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath(), options) : null;
            }
            try (ZipFile zip = new ZipFile(source)) {
                return decode(zip, name, options);
            }
        } catch (Throwable e) {
            Timber.e(e);
            return null;
        }
    }

    public static Bitmap decode(ZipFile zip, String name, BitmapFactory.Options options) throws java.io.IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            return null;
        }
        try (InputStream in = zip.getInputStream(entry)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The page image's size scaled to the given height (outWidth, outHeight); zero when the page has no image. */
    public static BitmapFactory.Options measurePage(Issue issue, int pageNumber, int height) {
        BitmapFactory.Options result = new BitmapFactory.Options();
        if (issue != null) {
            for (File source : pageSources(issue)) {
                result = measure(source, pageNumber, height);
                if (result.outWidth > 0) {
                    break;
                }
            }
        }
        return result;
    }

    public static BitmapFactory.Options measure(File source, int pageNumber, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        for (String name : new String[]{"p" + pageNumber + ".jpg", "p" + pageNumber + ".png", "p" + pageNumber + "_bg.jpg"}) {
            decode(source, name, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                break;
            }
        }
        if (options.outWidth > 0 && options.outHeight > 0 && height > 0) {
            options.outWidth = Math.round(options.outWidth * (float) height / options.outHeight);
            options.outHeight = height;
        }
        return options;
    }

    /**
     * Draws the page at the given height (a width of 0 keeps the page's aspect ratio) from the PDF
     * engine or the page images (the given archive first), writes it to target as a JPEG cache and
     * returns it; null when there is nothing to draw.
     */
    public static Bitmap renderPage(File target, Issue issue, int pageNumber, ZipFile zip, int width, int height, RenderOptions options) {
        if (options == null) {
            options = new RenderOptions();
        }
        Bitmap page = null;
        try {
            if (options.fromPdf && options.pdfDocument != null && !options.pdfDocument.isReleased()) {
                float scale = height / Math.max(1f, options.pdfDocument.getHeight(pageNumber));
                int w = width > 0 ? width : Math.round(options.pdfDocument.getWidth(pageNumber) * scale);
                if (w > 0 && height > 0) {
                    page = Bitmap.createBitmap(w, height, Bitmap.Config.RGB_565);
                    if (!options.pdfDocument.renderPageToBitmapWithBackground(page, pageNumber, scale, scale, -1)) {
                        page.recycle();
                        page = null;
                    }
                }
            } else {
                Bitmap[] layers = null;
                if (zip != null) {
                    Bitmap whole = decode(zip, "p" + pageNumber + ".jpg", options.bitmapOptions);
                    if (whole == null) {
                        whole = decode(zip, "p" + pageNumber + ".png", options.bitmapOptions);
                    }
                    if (whole != null) {
                        layers = new Bitmap[]{whole, null};
                    }
                }
                if (layers == null) {
                    layers = loadPageBitmaps(issue, pageNumber);
                }
                if (layers != null && layers[0] != null) {
                    page = scale(layers, width, height);
                }
            }
            if (page != null && target != null) {
                File dir = target.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(target)) {
                    page.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
        return page;
    }

    /** Merges the foreground onto the background and scales the result to the height. */
    private static Bitmap scale(Bitmap[] layers, int width, int height) {
        Bitmap background = layers[0];
        int h = height > 0 ? height : background.getHeight();
        int w = width > 0 ? width : Math.max(1, Math.round(background.getWidth() * (float) h / background.getHeight()));
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(-1);
        android.graphics.Rect dst = new android.graphics.Rect(0, 0, w, h);
        canvas.drawBitmap(background, null, dst, null);
        if (layers.length > 1 && layers[1] != null) {
            canvas.drawBitmap(layers[1], null, dst, null);
            layers[1].recycle();
        }
        background.recycle();
        return result;
    }
}
