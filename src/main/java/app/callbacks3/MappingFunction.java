/*
 * Maps a value in a reactive chain to a new result; kind picks the branch and source supplies its
 * context. Kind 0 passes the added flag to the repository's toggleMyNewspaperByCid for the
 * reader's service and document cid, and returns that stream. Kind 1 replaces a service's stored
 * recent orders with the given entries in one database transaction. Kind 2 pairs a license with a
 * renew message. Any other kind parses a JSON array of articles and links them into the matching
 * article items of the list, then returns the list.
 */
package app.callbacks3;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicenseMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.articles.parse.ArticleParser;
import app.content.MyNewspapersRepository;
import app.di2.AppContainer;
import app.issue.Article;
import app.issue.HomeFeedEntry;
import app.openflow.OpenBookHelper;
import catalog.CacheEntry;
import model.ArticleItem;
import items.ArticleResult;
import tables.RecentOrdersTable;

public final class MappingFunction implements io.reactivex.functions.Function {
   public final int kind;
   public final Object source;

   public MappingFunction(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object apply(Object value) {
      switch(this.kind) {
      case 0: {
         NewspaperView view = (NewspaperView)this.source;
         Boolean added = (Boolean)value;
         String tag = NewspaperView.TAG;
         // Throws before the repository is touched when the view is null.
         Objects.requireNonNull(view);
         // The returned stream is subscribed on io.reactivex.schedulers.Schedulers.io(), not the caller's thread.
         return new MyNewspapersRepository().toggleMyNewspaperByCid(view.serviceManager.getService(view.issue.getServiceName()), view.document.getCid(), added).subscribeOn(io.reactivex.schedulers.Schedulers.io());
      }
      case 1: {
         Service service = (Service)this.source;
         List list = (List)value;
         long serviceId = service.serviceId;
         SQLiteDatabase database = AppContainer.getInstance().networkProvider.getDatabase();
         try {
            // The clear and every insert share one transaction. If anything throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, so the old rows
            // stay in place.
            database.beginTransaction();
            RecentOrdersTable.clear(database, serviceId);
            DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(database, "my_library_recent_orders");
            try {
               int serviceIdColumn = helper.getColumnIndex("service_id");
               int cidColumn = helper.getColumnIndex("CID");
               int issueDateColumn = helper.getColumnIndex("issue_date");
               int widthColumn = helper.getColumnIndex("width");
               int heightColumn = helper.getColumnIndex("height");
               for (CacheEntry entry : (List<CacheEntry>)list) {
                  helper.prepareForInsert();
                  helper.bind(serviceIdColumn, entry.size);
                  helper.bind(cidColumn, entry.title);
                  // The issue date is stored as epoch milliseconds.
                  helper.bind(issueDateColumn, entry.date.getTime());
                  helper.bind(widthColumn, entry.rank);
                  helper.bind(heightColumn, entry.count);
                  helper.execute();
               }
            } finally {
               // The insert helper is closed even when an insert fails, before the outer handler
               // rolls back.
               helper.close();
            }

            database.setTransactionSuccessful();
         } catch (Exception error) {
            timber.log.Timber.e(error);
         } finally {
            database.endTransaction();
         }

         // Returns TRUE even after a rolled-back transaction; the failure is only logged.
         return Boolean.TRUE;
      }
      case 2: {
         BookRenewLicenseMessage message = (BookRenewLicenseMessage)this.source;
         License license = (License)value;
         return new OpenBookHelper.LicenseResult(license, message);
      }
      default: {
         JsonArray array = (JsonArray)this.source;
         List list = (List)value;
         // An empty array leaves the list unchanged.
         if (array.size() > 0) {
            HashMap map = new HashMap<>(array.size());
            for (JsonElement element : array) {
               try {
                  // Articles are keyed by each element's Id. An element that fails to parse is
                  // logged and skipped, and a duplicate Id keeps the last one parsed.
                  map.put(element.getAsJsonObject().get("Id").getAsString(), ArticleParser.parseArticle(element.getAsJsonObject()));
               } catch (Exception error) {
                  timber.log.Timber.e(error);
               }
            }

            for (ArticleResult result : (List<ArticleResult>)list) {
               // Results that are not ArticleItem pass through untouched.
               if (result instanceof ArticleItem) {
                  ArticleItem item = (ArticleItem)result;
                  Article article = item.article;
                  if (article.hyperlinks != null) {
                     // Each feed link whose id was parsed gets its section copied onto the linked
                     // article, which is then appended to hyperlinks.
                     for (HomeFeedEntry entry : (ArrayList<HomeFeedEntry>)article.feedLinks) {
                        if (map.containsKey(entry.id)) {
                           Article linked = (Article)map.get(entry.id);
                           if (linked != null) {
                              linked.setSection(entry.section);
                              item.article.hyperlinks.add(linked);
                           }
                        }
                     }
                  }
                  // Every ArticleItem gets these options, whether or not any links were added.
                  item.options = new ArticleItem.Options(false, false, false, false, true, true, true);
               }
            }
         }

         return list;
      }
      }
   }
}
