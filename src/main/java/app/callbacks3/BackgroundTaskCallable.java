/*
 * Runs one of three background jobs chosen by taskId, each casting the shared target to its own
 * type. Job 0 records an issue open for analytics and keeps a persistent count of opened issues.
 * Job 1 performs a RestRequest synchronously over HttpURLConnection: every failure along the way
 * is stored in restRequest.error and thrown at the end, otherwise the parsed JSON is returned. Any
 * other id reads the cached articles of a feed collection from the local database into a
 * JsonArray.
 */
package app.callbacks3;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.TrafficStats;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.analytics.customprofiles.AnalyticsTracker;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.core.net.exception.JsonException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.config.ServerConfig;
import app.core.NetworkUtils;
import app.cache.ArticleCache;
import app.db.QueryHelper;
import app.di2.AppContainer;
import app.errors.ErrorParser;
import app.homefeed.CachedFeed;
import app.homefeed.FeedActionHandler;
import app.issue.ActionHandler;
import app.issue.Issue;
import logging.Logger2;
import app.prefs.PrefsUtils;
import io.reactivex.Observable;
import app.rx.functions.ThreadSchedulers;
import app.util.StreamUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class BackgroundTaskCallable implements Callable {
    /**
     * Selects the branch in call(); target must be a NewspaperView for 0, a RestRequest for 1 and
     * a CachedFeed for anything else, or the cast throws ClassCastException.
     */
    public final int taskId;
    public final Object target;

    @Override
	public final Object call() throws Exception
	{
		if (taskId == 0) {
            NewspaperView view = (NewspaperView) this.target;
			view.readingTracker.trackOpen(view, view.issue);

			AnalyticsTracker analyticsTracker = view.analyticsTracker;
			Issue metadata = view.issue.getMetadata();
			// Fails fast with an exception if the issue metadata is null, before any analytics
			// work starts.
			Intrinsics.checkNotNullParameter(metadata, "issue");
			Observable profiles = analyticsTracker.getIssueProfiles(metadata);

			FeedActionHandler item = new FeedActionHandler(metadata, 3);

			// Success results go to FeedActionHandler and errors to an ActionHandler writing to
			// the shared log sink; the two schedulers decide which threads subscribe and observe.
			profiles.subscribe(item, new ActionHandler(Logger2.sink, 1), ThreadSchedulers.subscribeScheduler,
					ThreadSchedulers.observeScheduler);

			ServerConfig config = AppContainer.getInstance().getServerConfig();
			// A missing counter reads as 0, so the first open stores 1; the ninth stores 9 and the
			// tenth stores 10, which is the first value to pass the check below.
			int opens = config.preferences.getInt("issue_opens_count", 0) + 1;
			config.preferences.edit().putInt("issue_opens_count", opens).apply();
			// the tenth opened issue is reported only once
			if (opens >= 10 && !config.preferences.getBoolean("issue_10_opens", false)) {
				view.readingTracker.trackTenIssueOpens();
				PrefsUtils.putBoolean(config.preferences, "issue_10_opens", true);
			}
			return Unit.INSTANCE;
        } else if (taskId == 1) {
            RestRequest restRequest = (RestRequest) this.target;
			// Tags this thread's socket traffic so Android network statistics attribute it to this
			// tag.
			TrafficStats.setThreadStatsTag(2);

			restRequest.error = null;
			// Cleared state from an earlier run: errors never leak between calls, and headers and
			// body are written again for this connection.
			restRequest.headersAdded = false;

			JsonElement result = null;
			// Without a connection no request is made and the IOException is thrown at the end of
			// the branch.
			if (!NetworkUtils.isConnected()) {
				restRequest.error = new IOException("No network connection");
			} else {
				final String url = restRequest.getUrl();
				// An empty URL makes no request and records no error, so the call returns
				// JsonNull.
				if (!TextUtils.isEmpty(url)) {
					HttpURLConnection urlConnection = null;
					Logger2.Sink sink = Logger2.sink;
					try {
						// create connection
						URL parsedUrl = new URL(url);
						urlConnection = (HttpURLConnection) parsedUrl.openConnection();
						// Connecting may take 5 seconds and each read 60 seconds before a timeout
						// exception, which the outer catch stores as the error.
						urlConnection.setConnectTimeout(5000);
						urlConnection.setReadTimeout(60000);
						// add header
						if (!restRequest.headersAdded) {
							urlConnection.setRequestProperty("User-Agent",
									AppContainer.getInstance().sharedPrefsProvider.userAgent);
							urlConnection.setRequestProperty("Accept-Language",
									RestRequest.buildAcceptLanguage(Locale.getDefault()));

							urlConnection.setRequestMethod(restRequest.method);
							if (restRequest.authorize) {
								restRequest.addAuth(urlConnection);
							}

							if (!TextUtils.isEmpty(restRequest.body)) {
								urlConnection.setRequestProperty("Content-Type", restRequest.contentType);
								OutputStream out = urlConnection.getOutputStream();

								OutputStreamWriter wr = new OutputStreamWriter(out, Charsets.UTF_8);
								wr.write(restRequest.body);
								wr.close();

								out.close();
							}
						}
						sink.setTag("REST API");
						sink.info(restRequest.tag + " [RQ]:\n " + restRequest.method + " " + parsedUrl + "\n" + restRequest.body);

						// Set before getResponseCode, which sends the request.
						restRequest.headersAdded = true;
						long started = System.currentTimeMillis();
						int code = urlConnection.getResponseCode();
						// Only 2xx counts as success; the body is parsed only for 200, so a 204
						// just logs and returns JsonNull.
						if (code >= 200 && code < 300) {
							if (code == 200) {
								try (InputStreamReader reader = new InputStreamReader(urlConnection.getInputStream())) {
									JsonParser parser = new JsonParser();
									result = parser.parse(reader);
									sink.setTag("REST API");
									sink.info(
											restRequest.tag + " [RS]: Code:" + code + "(ws:"
													+ urlConnection.getHeaderFields().get("ws") + "), " + (System.currentTimeMillis() - started)
													+ "ms\n" + result.toString());

									// Proxied responses wrap the payload as Status plus Data:
									// "success" unwraps Data as the result, any other status turns
									// Data into an error. A missing Status raises an exception
									// that the catch below stores.
									if (url.contains("useContentProxy") && result.isJsonObject()) {
										JsonObject object = result.getAsJsonObject();
										String status = object.get("Status").getAsString();
										if ("success".equalsIgnoreCase(status)) {
											result = object.get("Data");

										} else {
											ErrorParser parser1 = new ErrorParser();
											restRequest.error = parser1.parse(object.get("Data"));
										}
									}
								}
								catch (Exception e) {
									// Parse or unwrap failures are stored, not thrown, so the
									// connection is still disconnected before the error surfaces.
									sink.setTag("REST API");
									sink.error(e);
									restRequest.error = e;
								}
							} else {

								sink.setTag("REST API");
								sink.info(restRequest.tag + " [RS]: Code:" + code + "(ws:" + urlConnection.getHeaderFields().get("ws") + "), " + (System
										.currentTimeMillis() - started) + "ms");
							}

						} else {
							// error case
							String body = RestRequest.readBody(urlConnection);
							// A 404 on a request that ignores it is logged at info level and
							// leaves no error, so the caller gets JsonNull.
							if (code == 404 && restRequest.ignoreNotFound) {
								sink.setTag("REST API");
								sink.info(
										restRequest.tag + " [RS]: Code:" + code + "(ws:" + urlConnection.getHeaderFields().get("ws") + "), " + (System
												.currentTimeMillis() - started) + "ms" + "\n Content: " + body);
							} else {
								sink.setTag("REST API");
								sink.warn(restRequest.tag + " [RS]: Code:" + code + "(ws:" + urlConnection.getHeaderFields().get("ws") + "), " + (System
										.currentTimeMillis() - started) + "ms" + "\n Content: " + body);
								// The error keeps both the response body and the status code.
								restRequest.error = new JsonException(body, code);
							}
						}
					}
					catch (Exception e) {
						// Catches malformed URLs, I/O failures and timeouts from the whole
						// exchange.
						sink.setTag("REST API");
						sink.error(e);
						restRequest.error = e;
					} finally {
						// Runs on success and on every failure path.
						if (urlConnection != null)
							urlConnection.disconnect();
					}
				}
			}

			// One throw point for every recorded error, whether no network, HTTP failure or parse
			// failure.
			if (restRequest.error != null)
				throw restRequest.error;

			return result != null ? result : JsonNull.INSTANCE;

        } else {
            CachedFeed feed = (CachedFeed) this.target;
			Intrinsics.checkNotNullParameter(feed, "this$0");
			ArticleCache database = feed.cache;
			String collectionId = feed.collectionId;
			Intrinsics.checkNotNullParameter(collectionId, "collectionId");
			JsonArray array = new JsonArray();
			// sqlEscapeString quotes collectionId and escapes its quotes, so it stays a single
			// literal in the WHERE clause.
			Cursor cursor = QueryHelper.query(database.helper.getReadableDb(), "articles", null,
					"collection_id=" + DatabaseUtils.sqlEscapeString(collectionId), null, null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						// Each row's article_json must parse to a JSON object; anything else
						// throws and ends the loop.
						array.add(JsonParser.parseString(cursor.getString(cursor.getColumnIndex("article_json")))
								.getAsJsonObject());
					}
				} catch (Throwable e) {
					// Closes the cursor with the failure attached, then rethrows it unchanged.
					StreamUtils.closeFinally(cursor, e);
					throw e;
				}
				StreamUtils.closeFinally(cursor, null);
			}
			// Empty when the query returns no rows or a null cursor.
			return array;
        }
    }

    public BackgroundTaskCallable(Object target, int taskId) {
		super();
		this.taskId = taskId;
		this.target = target;
	}
}
