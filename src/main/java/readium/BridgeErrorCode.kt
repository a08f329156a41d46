/*
 * Lists bridge error kinds, each with a numeric code, and builds a fixed message text for each
 * constant when it is created.
 */
package readium

import java.util.Locale

enum class BridgeErrorCode(
    val errorCode: Int
) {
    /**
     * The codes run in blocks: 50001–50009, 80001–80016, 81001–81002, and on up to 87001–87004.
     * Within a block, each entry takes the next number.
     */
    metadata(50001),
    contributor(50002),
    publication(50003),
    localizedString(50004),
    subject(50005),
    belongsTo(50006),
    presentation(50007),
    highlight(50008),
    stringConversionError(50009),
    setContentModuleBase(80001),
    setReadiumCssBase(80002),
    setCustomStyleSheetPaths(80003),
    enablePageLabelRendering(80004),
    setPageLabelVisibility(80005),
    setViewSettings(80006),
    setPrefetchPercent(80007),
    clearSelection(80008),
    tapInfo(80009),
    selectionInfo(80010),
    selectedHighlightInfo(80011),
    viewSettings(80012),
    locator(80013),
    pageLabelInfo(80014),
    compareCFIs(80015),
    pageLinkToLocation(80016),
    enableScreenTransitionAnimation(81001),
    setScreenTransitionAnimation(81002),
    deleteHighlight(82001),
    deleteHighlightList(82002),
    updateHighlight(82003),
    removeReflowHighlightAndRefreshID(82004),
    addHighlight(82005),
    setHighlightingOnReflow(82006),
    addHighlightList(82007),
    nextScreen(83001),
    previousScreen(83002),
    getCurrentLocation(84001),
    goToLocationWithLocatorJSON(84002),
    goToLocationWithLink(84003),
    goToEdge(84004),
    goToLocationWithAbsolutePosition(84005),
    updateInitialSetting(85001),
    getViewSettings(85002),
    openPublication(86001),
    loadPublication(86002),
    createNavigatorForNative(86003),
    navigatorIsNil(86004),
    blobPathForSpineHref(87001),
    blobPathForSpineIndex(87002),
    blobsArray(87003),
    blobDataObject(87004);

    /**
     * It is set once in init, but as a var it can still be reassigned.
     */
    var message: String = ""

    init {
        // For highlight (50008) this gives a backslash, " HIGHLIGHT Error ", a backslash, " 50008
        // " and a newline. Locale.ROOT keeps the uppercasing the same on every device locale.
        val str = "\\ ${name.uppercase(Locale.ROOT)} Error \\ $errorCode \n"
        // The text ends with a pointer to a help page whose anchor is the same code.
        message =
            "$str Please see https://sdk-docs.example/wiki/spaces/KB/pages/1721172190/JalbeTix+SDK+Errors#$errorCode for more information."
    }
}
