/*
 * Host view modes; TextView and Bookmarks change comments and menu entries.
 */
package app.articledetails;

public enum ViewMode {
	SmartFlow,
	Search,
	TopNews,
	Bookmarks,
	Similar,
	None,
	Category,
	TextView
}
