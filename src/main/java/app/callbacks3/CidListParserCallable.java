/*
 * Callable with two jobs chosen by taskId. Job 0 returns the article cids of the view's issue. Any
 * other id walks the children of the "cids" element of an XML tree and turns each into a
 * Publication from its attributes. An entry with a missing or unparsable date is skipped. An entry
 * is kept only if some field changed, and the tree is released once all entries are read.
 */
package app.callbacks3;

import android.text.TextUtils;

import com.evsanor.pressreader.android.NewspaperView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.xml.XmlNode;
import catalog.Publication;
import logging.Logger2;

public final class CidListParserCallable implements Callable {
	public final int taskId;
    /**
     * A NewspaperView for job 0, an XmlNode (possibly null) otherwise.
     */
    public final Object source;

	@Override
	public final Object call()
	{
		if (taskId == 0) {
            NewspaperView view = (NewspaperView) this.source;
			return view.issue.getArticleCids();

        } else {
            XmlNode root = (XmlNode) this.source;
            ArrayList result = new ArrayList<>();
			Locale locale = Locale.US;
            // Both formatters are created per call because SimpleDateFormat is not thread-safe;
            // Locale.US keeps parsing independent of the device locale.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
            DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);

            // A null root skips parsing and returns the empty list.
            if (root != null) {
				XmlNode cidsElement = root.getChild("cids");
				for (XmlNode pi : cidsElement.children) {
                    Publication publication = new Publication();
                    // Lowercased with Locale.US so the same cid gives the same key on every device
                    // locale.
                    publication.cid = pi.getAttribute("cid").toLowerCase(Locale.US);

                    boolean updated = false;

					try {
                        String date = pi.getAttribute("date");
						if (!TextUtils.isEmpty(date)) {
                            Date issueDate = dateFormat.parse(date);
							// A parsed date that differs from the stored one marks the publication
							// as changed.
							if (!issueDate.equals(publication.issueDate)) {
                                publication.issueDate = issueDate;
                                updated = true;
                            }
                        } else {
                            // An entry without a date is skipped entirely.
                            continue;
                        }
                    }
					catch (ParseException e)
					{
                        Logger2.error(e);
                        continue;
                    }

					Date endDate;
					try {
                        String activated = pi.getAttribute("activated");
						if (!TextUtils.isEmpty(activated)) {
                            // Uses the date and time pattern, unlike the date-only issue date
                            // above.
                            endDate = dateTimeFormat.parse(activated);
						} else {
                            endDate = new Date();
                        }

                    }
					catch (ParseException e)
					{
                        // An unparsable activation time is logged and falls back to the current
                        // time instead of dropping the entry.
                        endDate = new Date();
                        Logger2.error(e);
                    }

					if (!endDate.equals(publication.endDate)) {
                        publication.endDate = endDate;
                        updated = true;
                    }

					if (pi.getAttribute("layout-version") != null) {
                        // A non-numeric value throws NumberFormatException, which is not caught
                        // here and ends the whole call.
                        int version = Integer.parseInt(pi.getAttribute("layout-version"));
                        // Non-short-circuit OR accumulates a change flag across all attributes;
                        // once true it stays true.
                        updated = updated | (publication.radioCount != version);
                        publication.radioCount = version;
					}
					if (pi.getAttribute("sound-disabled") != null) {
                        int disabled = Integer.parseInt(pi.getAttribute("sound-disabled"));
                        updated = updated | (publication.mode != disabled);
                        publication.mode = disabled;
					}
					// When both attributes are present, expunge-id wins and expunge-version is
					// ignored.
					if (pi.getAttribute("expunge-id") != null) {
						String expungeId = pi.getAttribute("expunge-id");
                        updated = updated | !expungeId.equals(publication.expungeVersion);
                        publication.expungeVersion = expungeId;
					} else if (pi.getAttribute("expunge-version") != null) {
						String expungeVersion = pi.getAttribute("expunge-version");
                        updated = updated | !expungeVersion.equals(publication.expungeVersion);
                        publication.expungeVersion = expungeVersion;
                    }
					if (pi.getAttribute("issue-version") != null) {
                        int height = Integer.parseInt(pi.getAttribute("issue-version"));
                        updated = updated | (publication.issueVersion != height);
                        publication.issueVersion = height;
                    }
					if (pi.getAttribute("width") != null) {
                        int sort = Integer.parseInt(pi.getAttribute("width"));
                        updated = updated | (publication.sortOrder != sort);
                        publication.sortOrder = sort;
                    }
					if (pi.getAttribute("height") != null) {
                        int pos = Integer.parseInt(pi.getAttribute("height"));
                        updated = updated | (publication.position != pos);
                        publication.position = pos;
                    }

					// Unchanged entries are left out of the result.
					if (updated) {
						result.add(publication);
                    }
                }
                // Releases the tree once all of its entries have been read.
                root.release();
			}
			return result;

        }
    }

	public CidListParserCallable(Object source, int taskId) {
		super();
		this.taskId = taskId;
		this.source = source;
	}
}
