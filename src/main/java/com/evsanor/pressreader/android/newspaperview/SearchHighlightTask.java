/*
 * Computes search-highlight rectangles for one page as a Completable source. It takes the page's
 * word list from the owner's word cache. On a miss, it extracts the page's words XML from the
 * issue archive into a temp folder, parses it and caches the result. It then marks each occurrence
 * of each query word in the matching captions, stores the rectangles in the owner's highlight
 * cache under cacheKey and completes. Each stage checks disposal first, and once disposed it stops
 * without caching or completing.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.sax.RootElement;
import android.util.Xml;

import app.content.BundleXmlListener;
import app.core.StorageUtils;
import files.FileUtils;
import app.issue.CaptionText;
import app.issue.IssuePage;
import app.issue.RegionStartListener;
import logging.Logger2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SearchHighlightTask implements io.reactivex.CompletableOnSubscribe
{
    public final String           query;
    public final IssuePage        page;
    public final String               cacheKey;
    public final SearchHighlightState owner;

    public SearchHighlightTask(SearchHighlightState outer, IssuePage pg, String inputQuery, String key)
    {
        owner = outer;
        page = pg;
        query = inputQuery;
        cacheKey = key;
    }

    @Override
    public final void subscribe(io.reactivex.CompletableEmitter emitter)
    {
        String pageNumber = page.number + "";
        List<CaptionText> pageWords;
        synchronized (owner.wordCache)
        {
            pageWords = owner.wordCache.get(pageNumber);
        }
        if(!emitter.isDisposed())
        {
            if (pageWords == null)
            {
                final File zipFile = page.layout.getIssue().getContentArchive();
                final File textFile = new File(StorageUtils.getSubdirectory("temp/index_word_highlight"),
                        String.format(Locale.US, "%s_p%s.words.xml", page.layout.getIssue().getIssueKey(), page.number));
                // Extracts only when the archive exists, is not empty and no earlier extraction
                // left the file behind. Extraction failures are logged, and if the file is still
                // absent the word list stays empty.
                if(zipFile.exists() && zipFile.length() != 0 && !textFile.exists())
                {
                    // the file is present and is valid but has to be extracted
                    try
                    {
                        List<String> fileNames = new ArrayList<>();
                        fileNames.add(textFile.getName());
                        FileUtils.extractEntries(zipFile, textFile.getParentFile(), fileNames, emitter);
                    }
                    catch (Throwable th)
                    {
                        Logger2.logError(th);
                    }
                }
                if(!emitter.isDisposed())
                {
                    pageWords = new ArrayList<>();
                    if (textFile.exists())
                    {
                        BufferedInputStream bIs = null;
                        try
                        {
                            bIs = new BufferedInputStream(new FileInputStream(textFile));
                            RootElement rootElement = new RootElement("words");
                            rootElement.getChild("word").setStartElementListener(new RegionStartListener(pageWords, 1));
                            rootElement.getChild("word").getChild("rect").setStartElementListener(new BundleXmlListener(pageWords, 1));
                            Xml.parse(bIs, Xml.Encoding.UTF_8, rootElement.getContentHandler());
                        }
                        catch (Throwable th)
                        {
                            Logger2.logError(th);
                        }
                        finally
                        {
                            FileUtils.closeQuietly(bIs);
                        }
                    }
                    // Caches the list even when it is empty or parsing failed, so the page is not
                    // read again while its entry stays in the single-slot cache.
                    synchronized (owner.wordCache)
                    {
                        owner.wordCache.put(pageNumber, pageWords);
                    }
                }
            }
            if(!emitter.isDisposed())
            {
                List<RectF> linkBounds = new ArrayList<>();

                // search matching lines
                for (CaptionText cText : pageWords)
                {
                    if (emitter.isDisposed())
                    {
                        // Leaves mid-search without caching a partial list.
                        return;
                    }
                    boolean foundMatch = false;
                    // A caption matches when its lowercased text contains any space-separated
                    // query term. Empty captions and captions without lines are skipped.
                    if (cText.text != null && cText.text.length() != 0 && !cText.lines.isEmpty())
                    {
                        for (String s : query.toLowerCase().split(" "))
                        {
                            if (cText.text.toLowerCase().contains(s))
                            {
                                foundMatch = true;
                                break;
                            }
                        }
                    }
                    if (foundMatch)
                    {
                        List<RectF> lineBounds = new ArrayList<>();
                        // find all words
                        for (String word : query.split(" "))
                        {
                            // empty words come from repeated spaces and would match at every index
                            if (word.isEmpty())
                                continue;
                            // find all substrings
                            int val = 0;
                            // The word width is measured once per query word, in the case it was
                            // typed.
                            float wordWidth = CaptionText.PAINT.measureText(word);
                            if (emitter.isDisposed())
                                break;
                            while ((val = cText.text.toLowerCase().indexOf(word.toLowerCase(), val)) != -1)
                            {
                                if (emitter.isDisposed())
                                    break;
                                // The index is found in the lowercased text but measured on the
                                // original text. Both the offset and the word width are paint
                                // measurements that are multiplied by cText.width.
                                float optimisticOffset = CaptionText.PAINT.measureText(cText.text, 0, val);
                                // Each occurrence adds one rectangle per line of the caption, all
                                // at the same horizontal offset, so a two-line caption with two
                                // hits yields four rectangles.
                                for (Rect r : (List<Rect>) cText.lines)
                                {
                                    RectF line = new RectF();
                                    line.left = r.left + cText.width * optimisticOffset;
                                    line.top = r.top;
                                    line.bottom = r.bottom;
                                    line.right = line.left + cText.width * wordWidth;
                                    lineBounds.add(line);
                                }
                                // Advances by one character, so overlapping hits are found: "aa"
                                // in "aaa" matches at index 0 and at index 1.
                                val++;
                            }
                        }
                        linkBounds.addAll(lineBounds);
                    }
                }

                if(!emitter.isDisposed())
                {
                    // save the highlights for further reuse
                    synchronized (owner.highlightCache)
                    {
                        // The list is stored even when it is empty, so a page with no hits is
                        // cached as having none.
                        owner.highlightCache.put(cacheKey, linkBounds);
                    }
                    emitter.onComplete();
                }
            }
        }
    }
}
