/*
 * Gathers Android view helpers into one singleton. It holds tables of attribute ids, asks for
 * missing runtime permissions, and offers small View extensions for visibility, layout timing and
 * saving hierarchy state. It also builds publication catalog requests, runs filter and reduce over
 * script arrays, and wraps coroutine scope and ViewModel creation. The one piece of persisted
 * state is a private SharedPreferences file named by AppConfiguration.instance.baseName.
 * requestMissingPermissions writes "Permission.Asked.<permission>" keys to it, and
 * hasLocationPermissionAsked reads one of them back, so that check stays false until a request for
 * fine location has run at least once.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import model.ArticleItem
import config.AppConfiguration
import app.content.MastheadMapper
import app.content.ProfileMapper
import app.content.ResponseMapper
import app.content.ResultMapper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.reflect.AccessLevel
import app.reflect.AccessLevels
import app.reflect.VisibilityKind
import app.reflect.jvm.VisibilityMappings
import app.script.ArrayValue
import app.script.ControlValue
import app.script.FeatureFlags
import app.script.FunctionValue
import app.script.NumberValue
import app.script.ScriptEnvironment
import app.script.Value
import app.shared.SharedDefaults
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import java.util.Arrays
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/**
 * As an object, every array and sharedDefaults below is built once, on first access to
 * ViewHelpers, and shared by all callers. The ValueSupplier contract is met by the get() override
 * near the end.
 */
object ViewHelpers : ValueSupplier {

    /**
     * Each array is an IntArray held in a val. The val fixes the reference but not the elements,
     * so any write into an array changes it for every reader. If an array is passed to
     * obtainStyledAttributes, an id's position is its index in the returned TypedArray. Inserting
     * or removing an entry therefore shifts the index of every later entry. Here the three
     * platform ids sit at indexes 0 to 2, elevation from a library R class at 3, and the four app
     * attributes at 4 to 7.
     */
    val appBarLayoutAttrs =
            intArrayOf(
                android.R.attr.background,
                android.R.attr.touchscreenBlocksFocus,
                android.R.attr.keyboardNavigationCluster,
                com.appboy.ui.R.attr.elevation,
                com.evsanor.kioskoymas.android.hc.R.attr.expanded,
                com.evsanor.kioskoymas.android.hc.R.attr.liftOnScroll,
                com.evsanor.kioskoymas.android.hc.R.attr.liftOnScrollTargetViewId,
                com.evsanor.kioskoymas.android.hc.R.attr.statusBarForeground
            )
    /**
     * Holds two entries: layout_scrollFlags at index 0 and layout_scrollInterpolator at index 1.
     */
    val appBarLayoutLayoutAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.layout_scrollFlags,
                com.evsanor.kioskoymas.android.hc.R.attr.layout_scrollInterpolator
            )
    /**
     * Holds seven app attributes. maxCharacterCount is at index 4 and number at index 5, so code
     * reading either by position depends on this order.
     */
    val badgeAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.backgroundColor,
                com.evsanor.kioskoymas.android.hc.R.attr.badgeGravity,
                com.evsanor.kioskoymas.android.hc.R.attr.badgeTextColor,
                com.evsanor.kioskoymas.android.hc.R.attr.horizontalOffset,
                com.evsanor.kioskoymas.android.hc.R.attr.maxCharacterCount,
                com.evsanor.kioskoymas.android.hc.R.attr.number,
                com.evsanor.kioskoymas.android.hc.R.attr.verticalOffset
            )
    /**
     * Holds nine entries, with the platform indeterminate flag at index 0. The circular and linear
     * variants keep their extra attributes in circularProgressAttrs and linearProgressAttrs rather
     * than here.
     */
    val progressIndicatorAttrs =
            intArrayOf(
                android.R.attr.indeterminate,
                com.evsanor.kioskoymas.android.hc.R.attr.hideAnimationBehavior,
                com.evsanor.kioskoymas.android.hc.R.attr.indicatorColor,
                com.evsanor.kioskoymas.android.hc.R.attr.minHideDelay,
                com.evsanor.kioskoymas.android.hc.R.attr.showAnimationBehavior,
                com.evsanor.kioskoymas.android.hc.R.attr.showDelay,
                com.evsanor.kioskoymas.android.hc.R.attr.trackColor,
                com.evsanor.kioskoymas.android.hc.R.attr.trackCornerRadius,
                com.evsanor.kioskoymas.android.hc.R.attr.trackThickness
            )
    /**
     * Holds eleven entries. backgroundTint and elevation come from a library R class at indexes 0
     * and 1, and the window-inset paddings fill the last three slots, 8 to 10.
     */
    val bottomAppBarAttrs =
            intArrayOf(
                com.appboy.ui.R.attr.backgroundTint,
                com.appboy.ui.R.attr.elevation,
                com.evsanor.kioskoymas.android.hc.R.attr.fabAlignmentMode,
                com.evsanor.kioskoymas.android.hc.R.attr.fabAnimationMode,
                com.evsanor.kioskoymas.android.hc.R.attr.fabCradleMargin,
                com.evsanor.kioskoymas.android.hc.R.attr.fabCradleRoundedCornerRadius,
                com.evsanor.kioskoymas.android.hc.R.attr.fabCradleVerticalOffset,
                com.evsanor.kioskoymas.android.hc.R.attr.hideOnScroll,
                com.evsanor.kioskoymas.android.hc.R.attr.paddingBottomSystemWindowInsets,
                com.evsanor.kioskoymas.android.hc.R.attr.paddingLeftSystemWindowInsets,
                com.evsanor.kioskoymas.android.hc.R.attr.paddingRightSystemWindowInsets
            )
    /**
     * A one-entry array, so its only index is 0.
     */
    val itemHorizontalTranslationAttrs =
            intArrayOf(
                    com.evsanor.kioskoymas.android.hc.R.attr.itemHorizontalTranslationEnabled)
    /**
     * Holds eighteen entries. elevation here is android.R.attr.elevation, a different id from the
     * library elevation used in the other arrays. The four window-inset paddings sit at indexes 12
     * to 15, in the same bottom, left, right, top order as systemWindowInsetsAttrs.
     */
    val bottomSheetBehaviorAttrs =
            intArrayOf(
                android.R.attr.maxWidth,
                android.R.attr.elevation,
                com.appboy.ui.R.attr.backgroundTint,
                com.evsanor.kioskoymas.android.hc.R.attr.behavior_draggable,
                com.evsanor.kioskoymas.android.hc.R.attr.behavior_expandedOffset,
                com.evsanor.kioskoymas.android.hc.R.attr.behavior_fitToContents,
                com.evsanor.kioskoymas.android.hc.R.attr.behavior_halfExpandedRatio,
                com.evsanor.kioskoymas.android.hc.R.attr.behavior_hideable,
                com.evsanor.kioskoymas.android.hc.R.attr.behavior_peekHeight,
                com.evsanor.kioskoymas.android.hc.R.attr.behavior_saveFlags,
                com.evsanor.kioskoymas.android.hc.R.attr.behavior_skipCollapsed,
                com.evsanor.kioskoymas.android.hc.R.attr.gestureInsetBottomIgnored,
                com.evsanor.kioskoymas.android.hc.R.attr.paddingBottomSystemWindowInsets,
                com.evsanor.kioskoymas.android.hc.R.attr.paddingLeftSystemWindowInsets,
                com.evsanor.kioskoymas.android.hc.R.attr.paddingRightSystemWindowInsets,
                com.evsanor.kioskoymas.android.hc.R.attr.paddingTopSystemWindowInsets,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearanceOverlay
            )
    /**
     * Holds thirteen entries. The platform minWidth and minHeight are at 0 and 1, and the rest
     * come from a third R class. contentPadding is at index 8, followed by its bottom, left, right
     * and top sides at 9 to 12.
     */
    val cardViewAttrs =
            intArrayOf(
                android.R.attr.minWidth,
                android.R.attr.minHeight,
                com.facebook.login.R.attr.cardBackgroundColor,
                com.facebook.login.R.attr.cardCornerRadius,
                com.facebook.login.R.attr.cardElevation,
                com.facebook.login.R.attr.cardMaxElevation,
                com.facebook.login.R.attr.cardPreventCornerOverlap,
                com.facebook.login.R.attr.cardUseCompatPadding,
                com.facebook.login.R.attr.contentPadding,
                com.facebook.login.R.attr.contentPaddingBottom,
                com.facebook.login.R.attr.contentPaddingLeft,
                com.facebook.login.R.attr.contentPaddingRight,
                com.facebook.login.R.attr.contentPaddingTop
            )
    /**
     * The largest widget table after textInputLayoutAttrs, with forty-two entries. The seven
     * platform ids fill indexes 0 to 6, and closeIcon, from a library R class, sits at index 25
     * between app ids.
     */
    val chipAttrs =
            intArrayOf(
                android.R.attr.textAppearance,
                android.R.attr.textSize,
                android.R.attr.textColor,
                android.R.attr.ellipsize,
                android.R.attr.maxWidth,
                android.R.attr.text,
                android.R.attr.checkable,
                com.evsanor.kioskoymas.android.hc.R.attr.checkedIcon,
                com.evsanor.kioskoymas.android.hc.R.attr.checkedIconEnabled,
                com.evsanor.kioskoymas.android.hc.R.attr.checkedIconTint,
                com.evsanor.kioskoymas.android.hc.R.attr.checkedIconVisible,
                com.evsanor.kioskoymas.android.hc.R.attr.chipBackgroundColor,
                com.evsanor.kioskoymas.android.hc.R.attr.chipCornerRadius,
                com.evsanor.kioskoymas.android.hc.R.attr.chipEndPadding,
                com.evsanor.kioskoymas.android.hc.R.attr.chipIcon,
                com.evsanor.kioskoymas.android.hc.R.attr.chipIconEnabled,
                com.evsanor.kioskoymas.android.hc.R.attr.chipIconSize,
                com.evsanor.kioskoymas.android.hc.R.attr.chipIconTint,
                com.evsanor.kioskoymas.android.hc.R.attr.chipIconVisible,
                com.evsanor.kioskoymas.android.hc.R.attr.chipMinHeight,
                com.evsanor.kioskoymas.android.hc.R.attr.chipMinTouchTargetSize,
                com.evsanor.kioskoymas.android.hc.R.attr.chipStartPadding,
                com.evsanor.kioskoymas.android.hc.R.attr.chipStrokeColor,
                com.evsanor.kioskoymas.android.hc.R.attr.chipStrokeWidth,
                com.evsanor.kioskoymas.android.hc.R.attr.chipSurfaceColor,
                com.appboy.ui.R.attr.closeIcon,
                com.evsanor.kioskoymas.android.hc.R.attr.closeIconEnabled,
                com.evsanor.kioskoymas.android.hc.R.attr.closeIconEndPadding,
                com.evsanor.kioskoymas.android.hc.R.attr.closeIconSize,
                com.evsanor.kioskoymas.android.hc.R.attr.closeIconStartPadding,
                com.evsanor.kioskoymas.android.hc.R.attr.closeIconTint,
                com.evsanor.kioskoymas.android.hc.R.attr.closeIconVisible,
                com.evsanor.kioskoymas.android.hc.R.attr.ensureMinTouchTargetSize,
                com.evsanor.kioskoymas.android.hc.R.attr.hideMotionSpec,
                com.evsanor.kioskoymas.android.hc.R.attr.iconEndPadding,
                com.evsanor.kioskoymas.android.hc.R.attr.iconStartPadding,
                com.evsanor.kioskoymas.android.hc.R.attr.rippleColor,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearanceOverlay,
                com.evsanor.kioskoymas.android.hc.R.attr.showMotionSpec,
                com.evsanor.kioskoymas.android.hc.R.attr.textEndPadding,
                com.evsanor.kioskoymas.android.hc.R.attr.textStartPadding
            )
    /**
     * Holds seven entries. selectionRequired and singleSelection also appear in
     * buttonToggleGroupAttrs, with the same ids but different indexes (4 and 6 here, 1 and 2
     * there).
     */
    val chipGroupAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.checkedChip,
                com.evsanor.kioskoymas.android.hc.R.attr.chipSpacing,
                com.evsanor.kioskoymas.android.hc.R.attr.chipSpacingHorizontal,
                com.evsanor.kioskoymas.android.hc.R.attr.chipSpacingVertical,
                com.evsanor.kioskoymas.android.hc.R.attr.selectionRequired,
                com.evsanor.kioskoymas.android.hc.R.attr.singleLine,
                com.evsanor.kioskoymas.android.hc.R.attr.singleSelection
            )
    /**
     * Three app attributes used only for the circular form of the progress indicator.
     */
    val circularProgressAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.indicatorDirectionCircular,
                com.evsanor.kioskoymas.android.hc.R.attr.indicatorInset,
                com.evsanor.kioskoymas.android.hc.R.attr.indicatorSize
            )
    /**
     * Holds two entries: the face background colour at 0 and the number text colour at 1.
     */
    val clockFaceAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.clockFaceBackgroundColor,
                com.evsanor.kioskoymas.android.hc.R.attr.clockNumberTextColor
            )
    /**
     * Holds three entries. materialCircleRadius at index 1 is the same id that makes up
     * circleImageAttrs.
     */
    val clockHandAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.clockHandColor,
                com.evsanor.kioskoymas.android.hc.R.attr.materialCircleRadius,
                com.evsanor.kioskoymas.android.hc.R.attr.selectorSize
            )
    /**
     * Holds eighteen entries and no platform ids. maxLines is the app attribute, not
     * android.R.attr.maxLines, and title at index 14 comes from a library R class.
     */
    val collapsingToolbarAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.collapsedTitleGravity,
                com.evsanor.kioskoymas.android.hc.R.attr.collapsedTitleTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.contentScrim,
                com.evsanor.kioskoymas.android.hc.R.attr.expandedTitleGravity,
                com.evsanor.kioskoymas.android.hc.R.attr.expandedTitleMargin,
                com.evsanor.kioskoymas.android.hc.R.attr.expandedTitleMarginBottom,
                com.evsanor.kioskoymas.android.hc.R.attr.expandedTitleMarginEnd,
                com.evsanor.kioskoymas.android.hc.R.attr.expandedTitleMarginStart,
                com.evsanor.kioskoymas.android.hc.R.attr.expandedTitleMarginTop,
                com.evsanor.kioskoymas.android.hc.R.attr.expandedTitleTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.maxLines,
                com.evsanor.kioskoymas.android.hc.R.attr.scrimAnimationDuration,
                com.evsanor.kioskoymas.android.hc.R.attr.scrimVisibleHeightTrigger,
                com.evsanor.kioskoymas.android.hc.R.attr.statusBarScrim,
                com.appboy.ui.R.attr.title,
                com.evsanor.kioskoymas.android.hc.R.attr.titleCollapseMode,
                com.evsanor.kioskoymas.android.hc.R.attr.titleEnabled,
                com.evsanor.kioskoymas.android.hc.R.attr.toolbarId
            )
    /**
     * The two layout_collapse attributes, with mode at index 0 and parallax multiplier at 1.
     */
    val collapsingToolbarLayoutAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.layout_collapseMode,
                com.evsanor.kioskoymas.android.hc.R.attr.layout_collapseParallaxMultiplier
            )
    /**
     * Holds six entries. elevation at index 1 is the library id, and the four motion specs take
     * indexes 2 to 5.
     */
    val extendedFabAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.collapsedSize,
                com.appboy.ui.R.attr.elevation,
                com.evsanor.kioskoymas.android.hc.R.attr.extendMotionSpec,
                com.evsanor.kioskoymas.android.hc.R.attr.hideMotionSpec,
                com.evsanor.kioskoymas.android.hc.R.attr.showMotionSpec,
                com.evsanor.kioskoymas.android.hc.R.attr.shrinkMotionSpec
            )
    /**
     * Holds two entries. behavior_autoHide at index 0 is also the only entry of fabBehaviorAttrs.
     */
    val hideBottomBehaviorAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.behavior_autoHide,
                com.evsanor.kioskoymas.android.hc.R.attr.behavior_autoShrink
            )
    /**
     * Holds seventeen entries. android.R.attr.enabled is the only platform id, at index 0.
     */
    val fabAttrs =
            intArrayOf(
                android.R.attr.enabled,
                com.appboy.ui.R.attr.backgroundTint,
                com.appboy.ui.R.attr.backgroundTintMode,
                com.evsanor.kioskoymas.android.hc.R.attr.borderWidth,
                com.appboy.ui.R.attr.elevation,
                com.evsanor.kioskoymas.android.hc.R.attr.ensureMinTouchTargetSize,
                com.evsanor.kioskoymas.android.hc.R.attr.fabCustomSize,
                com.evsanor.kioskoymas.android.hc.R.attr.fabSize,
                com.evsanor.kioskoymas.android.hc.R.attr.hideMotionSpec,
                com.evsanor.kioskoymas.android.hc.R.attr.hoveredFocusedTranslationZ,
                com.evsanor.kioskoymas.android.hc.R.attr.maxImageSize,
                com.evsanor.kioskoymas.android.hc.R.attr.pressedTranslationZ,
                com.evsanor.kioskoymas.android.hc.R.attr.rippleColor,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearanceOverlay,
                com.evsanor.kioskoymas.android.hc.R.attr.showMotionSpec,
                com.evsanor.kioskoymas.android.hc.R.attr.useCompatPadding
            )
    /**
     * A one-entry array that repeats the first id of hideBottomBehaviorAttrs.
     */
    val fabBehaviorAttrs =
            intArrayOf(com.evsanor.kioskoymas.android.hc.R.attr.behavior_autoHide)
    /**
     * Holds seven entries. layoutDirection at index 4 is an app attribute, a different id from
     * android.R.attr.layoutDirection.
     */
    val linearLayoutAttrs =
            intArrayOf(
                android.R.attr.gravity,
                android.R.attr.orientation,
                com.evsanor.kioskoymas.android.hc.R.attr.debugDraw,
                com.evsanor.kioskoymas.android.hc.R.attr.itemSpacing,
                com.evsanor.kioskoymas.android.hc.R.attr.layoutDirection,
                com.evsanor.kioskoymas.android.hc.R.attr.lineSpacing,
                com.evsanor.kioskoymas.android.hc.R.attr.weightDefault
            )
    /**
     * Holds three entries: the platform foreground and foregroundGravity, then the app
     * foregroundInsidePadding at index 2.
     */
    val foregroundAttrs =
            intArrayOf(
                android.R.attr.foreground,
                android.R.attr.foregroundGravity,
                com.evsanor.kioskoymas.android.hc.R.attr.foregroundInsidePadding
            )
    /**
     * The order is bottom, left, right, top, not the usual left, top, right, bottom. Index 0 is
     * therefore the bottom padding.
     */
    val systemWindowInsetsAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.paddingBottomSystemWindowInsets,
                com.evsanor.kioskoymas.android.hc.R.attr.paddingLeftSystemWindowInsets,
                com.evsanor.kioskoymas.android.hc.R.attr.paddingRightSystemWindowInsets,
                com.evsanor.kioskoymas.android.hc.R.attr.paddingTopSystemWindowInsets
            )
    /**
     * Holds two entries: the animation type at 0 and the linear direction at 1.
     */
    val linearProgressAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.indeterminateAnimationType,
                com.evsanor.kioskoymas.android.hc.R.attr.indicatorDirectionLinear
            )
    /**
     * A one-entry array holding only the platform inputType.
     */
    val editTextAttrs = intArrayOf(android.R.attr.inputType)
    /**
     * Holds twenty-one entries. The four insets sit at 1 to 4 in left, right, top, bottom order,
     * and checkable is the last platform id, at 5.
     */
    val materialButtonAttrs =
            intArrayOf(
                android.R.attr.background,
                android.R.attr.insetLeft,
                android.R.attr.insetRight,
                android.R.attr.insetTop,
                android.R.attr.insetBottom,
                android.R.attr.checkable,
                com.appboy.ui.R.attr.backgroundTint,
                com.appboy.ui.R.attr.backgroundTintMode,
                com.evsanor.kioskoymas.android.hc.R.attr.cornerRadius,
                com.appboy.ui.R.attr.elevation,
                com.appboy.ui.R.attr.icon,
                com.evsanor.kioskoymas.android.hc.R.attr.iconGravity,
                com.evsanor.kioskoymas.android.hc.R.attr.iconPadding,
                com.evsanor.kioskoymas.android.hc.R.attr.iconSize,
                com.appboy.ui.R.attr.iconTint,
                com.appboy.ui.R.attr.iconTintMode,
                com.evsanor.kioskoymas.android.hc.R.attr.rippleColor,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearanceOverlay,
                com.evsanor.kioskoymas.android.hc.R.attr.strokeColor,
                com.evsanor.kioskoymas.android.hc.R.attr.strokeWidth
            )
    /**
     * Holds three entries, with checkedButton at index 0 ahead of the two selection flags shared
     * with chipGroupAttrs.
     */
    val buttonToggleGroupAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.checkedButton,
                com.evsanor.kioskoymas.android.hc.R.attr.selectionRequired,
                com.evsanor.kioskoymas.android.hc.R.attr.singleSelection
            )
    /**
     * Holds ten entries. The platform windowFullscreen is at index 0 and the day and year styles
     * follow.
     */
    val calendarAttrs =
            intArrayOf(
                android.R.attr.windowFullscreen,
                com.evsanor.kioskoymas.android.hc.R.attr.dayInvalidStyle,
                com.evsanor.kioskoymas.android.hc.R.attr.daySelectedStyle,
                com.evsanor.kioskoymas.android.hc.R.attr.dayStyle,
                com.evsanor.kioskoymas.android.hc.R.attr.dayTodayStyle,
                com.evsanor.kioskoymas.android.hc.R.attr.nestedScrollable,
                com.evsanor.kioskoymas.android.hc.R.attr.rangeFillColor,
                com.evsanor.kioskoymas.android.hc.R.attr.yearSelectedStyle,
                com.evsanor.kioskoymas.android.hc.R.attr.yearStyle,
                com.evsanor.kioskoymas.android.hc.R.attr.yearTodayStyle
            )
    /**
     * Holds ten entries. The four platform insets at 0 to 3 use the same left, right, top, bottom
     * order as materialButtonAttrs.
     */
    val navigationMenuItemAttrs =
            intArrayOf(
                android.R.attr.insetLeft,
                android.R.attr.insetRight,
                android.R.attr.insetTop,
                android.R.attr.insetBottom,
                com.evsanor.kioskoymas.android.hc.R.attr.itemFillColor,
                com.evsanor.kioskoymas.android.hc.R.attr.itemShapeAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.itemShapeAppearanceOverlay,
                com.evsanor.kioskoymas.android.hc.R.attr.itemStrokeColor,
                com.evsanor.kioskoymas.android.hc.R.attr.itemStrokeWidth,
                com.evsanor.kioskoymas.android.hc.R.attr.itemTextColor
            )
    /**
     * Holds twelve entries, with checkable as the only platform id at 0. state_dragged at index 9
     * is a state attribute listed among the style ones.
     */
    val materialCardViewAttrs =
            intArrayOf(
                android.R.attr.checkable,
                com.evsanor.kioskoymas.android.hc.R.attr.cardForegroundColor,
                com.evsanor.kioskoymas.android.hc.R.attr.checkedIcon,
                com.evsanor.kioskoymas.android.hc.R.attr.checkedIconMargin,
                com.evsanor.kioskoymas.android.hc.R.attr.checkedIconSize,
                com.evsanor.kioskoymas.android.hc.R.attr.checkedIconTint,
                com.evsanor.kioskoymas.android.hc.R.attr.rippleColor,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearanceOverlay,
                com.evsanor.kioskoymas.android.hc.R.attr.state_dragged,
                com.evsanor.kioskoymas.android.hc.R.attr.strokeColor,
                com.evsanor.kioskoymas.android.hc.R.attr.strokeWidth
            )
    /**
     * Has the same two ids in the same order as radioButtonAttrs, but it is a separate array, so a
     * change to one does not reach the other.
     */
    val checkBoxAttrs =
            intArrayOf(
                    com.appboy.ui.R.attr.buttonTint,
                    com.evsanor.kioskoymas.android.hc.R.attr.useMaterialThemeColors)
    /**
     * Has the same contents as checkBoxAttrs: buttonTint at 0 and useMaterialThemeColors at 1.
     */
    val radioButtonAttrs =
            intArrayOf(
                    com.appboy.ui.R.attr.buttonTint,
                    com.evsanor.kioskoymas.android.hc.R.attr.useMaterialThemeColors)
    /**
     * This shapeAppearance/overlay pair recurs inside many of the larger tables above and below.
     */
    val shapeAttrs =
            intArrayOf(
                    com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearance,
                    com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearanceOverlay)
    /**
     * Holds two lineHeight ids: the platform one at index 1 and a library one at index 2. Only
     * index 0 differs from textAppearanceLineHeightAttrs.
     */
    val lineHeightAttrs =
            intArrayOf(
                    android.R.attr.letterSpacing,
                    android.R.attr.lineHeight,
                    com.appboy.ui.R.attr.lineHeight)
    /**
     * Matches lineHeightAttrs except that index 0 is textAppearance instead of letterSpacing.
     */
    val textAppearanceLineHeightAttrs =
            intArrayOf(
                    android.R.attr.textAppearance,
                    android.R.attr.lineHeight,
                    com.appboy.ui.R.attr.lineHeight)
    /**
     * Holds three app attributes: navigation icon tint, then the subtitle and title centring
     * flags.
     */
    val toolbarAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.navigationIconTint,
                com.evsanor.kioskoymas.android.hc.R.attr.subtitleCentered,
                com.evsanor.kioskoymas.android.hc.R.attr.titleCentered
            )
    /**
     * Holds eleven entries. menu, from a library R class, is the last, at index 10.
     */
    val bottomNavigationAttrs =
            intArrayOf(
                com.appboy.ui.R.attr.backgroundTint,
                com.appboy.ui.R.attr.elevation,
                com.evsanor.kioskoymas.android.hc.R.attr.itemBackground,
                com.evsanor.kioskoymas.android.hc.R.attr.itemIconSize,
                com.evsanor.kioskoymas.android.hc.R.attr.itemIconTint,
                com.evsanor.kioskoymas.android.hc.R.attr.itemRippleColor,
                com.evsanor.kioskoymas.android.hc.R.attr.itemTextAppearanceActive,
                com.evsanor.kioskoymas.android.hc.R.attr.itemTextAppearanceInactive,
                com.evsanor.kioskoymas.android.hc.R.attr.itemTextColor,
                com.evsanor.kioskoymas.android.hc.R.attr.labelVisibilityMode,
                com.appboy.ui.R.attr.menu
            )
    /**
     * Holds two entries. headerLayout here is the same id as index 4 of navigationViewAttrs.
     */
    val navigationHeaderAttrs =
            intArrayOf(
                    com.evsanor.kioskoymas.android.hc.R.attr.headerLayout,
                    com.evsanor.kioskoymas.android.hc.R.attr.menuGravity)
    /**
     * Holds twenty-three entries. The three platform ids fill 0 to 2, the item shape insets run
     * bottom, end, start, top at 14 to 17, and menu is at 20.
     */
    val navigationViewAttrs =
            intArrayOf(
                android.R.attr.background,
                android.R.attr.fitsSystemWindows,
                android.R.attr.maxWidth,
                com.appboy.ui.R.attr.elevation,
                com.evsanor.kioskoymas.android.hc.R.attr.headerLayout,
                com.evsanor.kioskoymas.android.hc.R.attr.itemBackground,
                com.evsanor.kioskoymas.android.hc.R.attr.itemHorizontalPadding,
                com.evsanor.kioskoymas.android.hc.R.attr.itemIconPadding,
                com.evsanor.kioskoymas.android.hc.R.attr.itemIconSize,
                com.evsanor.kioskoymas.android.hc.R.attr.itemIconTint,
                com.evsanor.kioskoymas.android.hc.R.attr.itemMaxLines,
                com.evsanor.kioskoymas.android.hc.R.attr.itemShapeAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.itemShapeAppearanceOverlay,
                com.evsanor.kioskoymas.android.hc.R.attr.itemShapeFillColor,
                com.evsanor.kioskoymas.android.hc.R.attr.itemShapeInsetBottom,
                com.evsanor.kioskoymas.android.hc.R.attr.itemShapeInsetEnd,
                com.evsanor.kioskoymas.android.hc.R.attr.itemShapeInsetStart,
                com.evsanor.kioskoymas.android.hc.R.attr.itemShapeInsetTop,
                com.evsanor.kioskoymas.android.hc.R.attr.itemTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.itemTextColor,
                com.appboy.ui.R.attr.menu,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearanceOverlay
            )
    /**
     * A one-entry array with the same id as index 1 of clockHandAttrs.
     */
    val circleImageAttrs =
            intArrayOf(com.evsanor.kioskoymas.android.hc.R.attr.materialCircleRadius)
    /**
     * Holds two entries: minSeparation at 0 and values at 1.
     */
    val rangeSliderAttrs =
            intArrayOf(
                    com.evsanor.kioskoymas.android.hc.R.attr.minSeparation,
                    com.evsanor.kioskoymas.android.hc.R.attr.values)
    /**
     * A one-entry array holding insetForeground.
     */
    val scrimInsetsAttrs =
            intArrayOf(com.evsanor.kioskoymas.android.hc.R.attr.insetForeground)
    /**
     * A one-entry array holding behavior_overlapTop.
     */
    val overlapBehaviorAttrs =
            intArrayOf(com.evsanor.kioskoymas.android.hc.R.attr.behavior_overlapTop)
    /**
     * Holds ten entries in two groups of five. cornerFamily takes 0 to 4 and cornerSize 5 to 9.
     * Each group has the all-corner value first, then bottom-left, bottom-right, top-left,
     * top-right.
     */
    val shapeableImageAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.cornerFamily,
                com.evsanor.kioskoymas.android.hc.R.attr.cornerFamilyBottomLeft,
                com.evsanor.kioskoymas.android.hc.R.attr.cornerFamilyBottomRight,
                com.evsanor.kioskoymas.android.hc.R.attr.cornerFamilyTopLeft,
                com.evsanor.kioskoymas.android.hc.R.attr.cornerFamilyTopRight,
                com.evsanor.kioskoymas.android.hc.R.attr.cornerSize,
                com.evsanor.kioskoymas.android.hc.R.attr.cornerSizeBottomLeft,
                com.evsanor.kioskoymas.android.hc.R.attr.cornerSizeBottomRight,
                com.evsanor.kioskoymas.android.hc.R.attr.cornerSizeTopLeft,
                com.evsanor.kioskoymas.android.hc.R.attr.cornerSizeTopRight
            )
    /**
     * Holds eleven entries. It mixes the contentPadding ids of a third R class with the app's
     * contentPaddingStart and contentPaddingEnd, so the padding sides are split across two
     * sources.
     */
    val materialCardContentAttrs =
            intArrayOf(
                com.facebook.login.R.attr.contentPadding,
                com.facebook.login.R.attr.contentPaddingBottom,
                com.evsanor.kioskoymas.android.hc.R.attr.contentPaddingEnd,
                com.facebook.login.R.attr.contentPaddingLeft,
                com.facebook.login.R.attr.contentPaddingRight,
                com.evsanor.kioskoymas.android.hc.R.attr.contentPaddingStart,
                com.facebook.login.R.attr.contentPaddingTop,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearanceOverlay,
                com.evsanor.kioskoymas.android.hc.R.attr.strokeColor,
                com.evsanor.kioskoymas.android.hc.R.attr.strokeWidth
            )
    /**
     * Holds twenty-two entries. The platform ids at 0 to 4 are enabled, value, stepSize,
     * valueFrom, valueTo, and the tick and track colours follow at 14 to 20.
     */
    val sliderAttrs =
            intArrayOf(
                android.R.attr.enabled,
                android.R.attr.value,
                android.R.attr.stepSize,
                android.R.attr.valueFrom,
                android.R.attr.valueTo,
                com.evsanor.kioskoymas.android.hc.R.attr.haloColor,
                com.evsanor.kioskoymas.android.hc.R.attr.haloRadius,
                com.evsanor.kioskoymas.android.hc.R.attr.labelBehavior,
                com.evsanor.kioskoymas.android.hc.R.attr.labelStyle,
                com.evsanor.kioskoymas.android.hc.R.attr.thumbColor,
                com.evsanor.kioskoymas.android.hc.R.attr.thumbElevation,
                com.evsanor.kioskoymas.android.hc.R.attr.thumbRadius,
                com.evsanor.kioskoymas.android.hc.R.attr.thumbStrokeColor,
                com.evsanor.kioskoymas.android.hc.R.attr.thumbStrokeWidth,
                com.evsanor.kioskoymas.android.hc.R.attr.tickColor,
                com.evsanor.kioskoymas.android.hc.R.attr.tickColorActive,
                com.evsanor.kioskoymas.android.hc.R.attr.tickColorInactive,
                com.evsanor.kioskoymas.android.hc.R.attr.tickVisible,
                com.evsanor.kioskoymas.android.hc.R.attr.trackColor,
                com.evsanor.kioskoymas.android.hc.R.attr.trackColorActive,
                com.evsanor.kioskoymas.android.hc.R.attr.trackColorInactive,
                com.evsanor.kioskoymas.android.hc.R.attr.trackHeight
            )
    /**
     * Holds eight entries. The platform maxWidth is at 0, and the tint, tint mode and elevation
     * from a library R class are at 4 to 6.
     */
    val snackbarAttrs =
            intArrayOf(
                android.R.attr.maxWidth,
                com.evsanor.kioskoymas.android.hc.R.attr.actionTextColorAlpha,
                com.evsanor.kioskoymas.android.hc.R.attr.animationMode,
                com.evsanor.kioskoymas.android.hc.R.attr.backgroundOverlayColorAlpha,
                com.appboy.ui.R.attr.backgroundTint,
                com.appboy.ui.R.attr.backgroundTintMode,
                com.appboy.ui.R.attr.elevation,
                com.evsanor.kioskoymas.android.hc.R.attr.maxActionInlineWidth
            )
    /**
     * A one-entry array holding the same id as index 1 of checkBoxAttrs and radioButtonAttrs.
     */
    val switchMaterialAttrs =
            intArrayOf(com.evsanor.kioskoymas.android.hc.R.attr.useMaterialThemeColors)
    /**
     * Holds only platform ids: icon at 0, layout at 1 and text at 2.
     */
    val tabItemAttrs =
            intArrayOf(android.R.attr.icon, android.R.attr.layout, android.R.attr.text)
    /**
     * Holds twenty-six app attributes and no platform ids. The five padding entries run from
     * tabPadding at 16 to tabPaddingTop at 20.
     */
    val tabLayoutAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.tabBackground,
                com.evsanor.kioskoymas.android.hc.R.attr.tabContentStart,
                com.evsanor.kioskoymas.android.hc.R.attr.tabGravity,
                com.evsanor.kioskoymas.android.hc.R.attr.tabIconTint,
                com.evsanor.kioskoymas.android.hc.R.attr.tabIconTintMode,
                com.evsanor.kioskoymas.android.hc.R.attr.tabIndicator,
                com.evsanor.kioskoymas.android.hc.R.attr.tabIndicatorAnimationDuration,
                com.evsanor.kioskoymas.android.hc.R.attr.tabIndicatorAnimationMode,
                com.evsanor.kioskoymas.android.hc.R.attr.tabIndicatorColor,
                com.evsanor.kioskoymas.android.hc.R.attr.tabIndicatorFullWidth,
                com.evsanor.kioskoymas.android.hc.R.attr.tabIndicatorGravity,
                com.evsanor.kioskoymas.android.hc.R.attr.tabIndicatorHeight,
                com.evsanor.kioskoymas.android.hc.R.attr.tabInlineLabel,
                com.evsanor.kioskoymas.android.hc.R.attr.tabMaxWidth,
                com.evsanor.kioskoymas.android.hc.R.attr.tabMinWidth,
                com.evsanor.kioskoymas.android.hc.R.attr.tabMode,
                com.evsanor.kioskoymas.android.hc.R.attr.tabPadding,
                com.evsanor.kioskoymas.android.hc.R.attr.tabPaddingBottom,
                com.evsanor.kioskoymas.android.hc.R.attr.tabPaddingEnd,
                com.evsanor.kioskoymas.android.hc.R.attr.tabPaddingStart,
                com.evsanor.kioskoymas.android.hc.R.attr.tabPaddingTop,
                com.evsanor.kioskoymas.android.hc.R.attr.tabRippleColor,
                com.evsanor.kioskoymas.android.hc.R.attr.tabSelectedTextColor,
                com.evsanor.kioskoymas.android.hc.R.attr.tabTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.tabTextColor,
                com.evsanor.kioskoymas.android.hc.R.attr.tabUnboundedRipple
            )
    /**
     * Holds sixteen entries, twelve of them platform ids. fontFamily appears twice, the platform
     * one at 10 and a library one at 12, and fontVariationSettings comes from a different R class
     * than its neighbours.
     */
    val textAppearanceAttrs =
            intArrayOf(
                android.R.attr.textSize,
                android.R.attr.typeface,
                android.R.attr.textStyle,
                android.R.attr.textColor,
                android.R.attr.textColorHint,
                android.R.attr.textColorLink,
                android.R.attr.shadowColor,
                android.R.attr.shadowDx,
                android.R.attr.shadowDy,
                android.R.attr.shadowRadius,
                android.R.attr.fontFamily,
                android.R.attr.textFontWeight,
                com.appboy.ui.R.attr.fontFamily,
                com.appboy.R.attr.fontVariationSettings,
                com.appboy.ui.R.attr.textAllCaps,
                com.appboy.ui.R.attr.textLocale
            )
    /**
     * A one-entry array holding the focused-rect flag for the edit text.
     */
    val textInputEditTextAttrs =
            intArrayOf(
                com.evsanor.kioskoymas.android.hc.R.attr.textInputLayoutFocusedRectEnabled
            )
    /**
     * The largest table, with sixty-five entries. The platform ids fill 0 to 4, the box attributes
     * 5 to 15, the counter ones 16 to 21 and the end-icon ones 22 to 27. The remaining groups
     * continue in alphabetical order up to the suffix entries at 62 to 64.
     */
    val textInputLayoutAttrs =
            intArrayOf(
                android.R.attr.enabled,
                android.R.attr.textColorHint,
                android.R.attr.maxWidth,
                android.R.attr.minWidth,
                android.R.attr.hint,
                com.evsanor.kioskoymas.android.hc.R.attr.boxBackgroundColor,
                com.evsanor.kioskoymas.android.hc.R.attr.boxBackgroundMode,
                com.evsanor.kioskoymas.android.hc.R.attr.boxCollapsedPaddingTop,
                com.evsanor.kioskoymas.android.hc.R.attr.boxCornerRadiusBottomEnd,
                com.evsanor.kioskoymas.android.hc.R.attr.boxCornerRadiusBottomStart,
                com.evsanor.kioskoymas.android.hc.R.attr.boxCornerRadiusTopEnd,
                com.evsanor.kioskoymas.android.hc.R.attr.boxCornerRadiusTopStart,
                com.evsanor.kioskoymas.android.hc.R.attr.boxStrokeColor,
                com.evsanor.kioskoymas.android.hc.R.attr.boxStrokeErrorColor,
                com.evsanor.kioskoymas.android.hc.R.attr.boxStrokeWidth,
                com.evsanor.kioskoymas.android.hc.R.attr.boxStrokeWidthFocused,
                com.evsanor.kioskoymas.android.hc.R.attr.counterEnabled,
                com.evsanor.kioskoymas.android.hc.R.attr.counterMaxLength,
                com.evsanor.kioskoymas.android.hc.R.attr.counterOverflowTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.counterOverflowTextColor,
                com.evsanor.kioskoymas.android.hc.R.attr.counterTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.counterTextColor,
                com.evsanor.kioskoymas.android.hc.R.attr.endIconCheckable,
                com.evsanor.kioskoymas.android.hc.R.attr.endIconContentDescription,
                com.evsanor.kioskoymas.android.hc.R.attr.endIconDrawable,
                com.evsanor.kioskoymas.android.hc.R.attr.endIconMode,
                com.evsanor.kioskoymas.android.hc.R.attr.endIconTint,
                com.evsanor.kioskoymas.android.hc.R.attr.endIconTintMode,
                com.evsanor.kioskoymas.android.hc.R.attr.errorContentDescription,
                com.evsanor.kioskoymas.android.hc.R.attr.errorEnabled,
                com.evsanor.kioskoymas.android.hc.R.attr.errorIconDrawable,
                com.evsanor.kioskoymas.android.hc.R.attr.errorIconTint,
                com.evsanor.kioskoymas.android.hc.R.attr.errorIconTintMode,
                com.evsanor.kioskoymas.android.hc.R.attr.errorTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.errorTextColor,
                com.evsanor.kioskoymas.android.hc.R.attr.expandedHintEnabled,
                com.evsanor.kioskoymas.android.hc.R.attr.helperText,
                com.evsanor.kioskoymas.android.hc.R.attr.helperTextEnabled,
                com.evsanor.kioskoymas.android.hc.R.attr.helperTextTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.helperTextTextColor,
                com.evsanor.kioskoymas.android.hc.R.attr.hintAnimationEnabled,
                com.evsanor.kioskoymas.android.hc.R.attr.hintEnabled,
                com.evsanor.kioskoymas.android.hc.R.attr.hintTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.hintTextColor,
                com.evsanor.kioskoymas.android.hc.R.attr.passwordToggleContentDescription,
                com.evsanor.kioskoymas.android.hc.R.attr.passwordToggleDrawable,
                com.evsanor.kioskoymas.android.hc.R.attr.passwordToggleEnabled,
                com.evsanor.kioskoymas.android.hc.R.attr.passwordToggleTint,
                com.evsanor.kioskoymas.android.hc.R.attr.passwordToggleTintMode,
                com.evsanor.kioskoymas.android.hc.R.attr.placeholderText,
                com.evsanor.kioskoymas.android.hc.R.attr.placeholderTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.placeholderTextColor,
                com.evsanor.kioskoymas.android.hc.R.attr.prefixText,
                com.evsanor.kioskoymas.android.hc.R.attr.prefixTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.prefixTextColor,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.shapeAppearanceOverlay,
                com.evsanor.kioskoymas.android.hc.R.attr.startIconCheckable,
                com.evsanor.kioskoymas.android.hc.R.attr.startIconContentDescription,
                com.evsanor.kioskoymas.android.hc.R.attr.startIconDrawable,
                com.evsanor.kioskoymas.android.hc.R.attr.startIconTint,
                com.evsanor.kioskoymas.android.hc.R.attr.startIconTintMode,
                com.evsanor.kioskoymas.android.hc.R.attr.suffixText,
                com.evsanor.kioskoymas.android.hc.R.attr.suffixTextAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.suffixTextColor
            )
    /**
     * Holds three entries: the platform textAppearance at 0, then the two enforce flags.
     */
    val materialTextViewAttrs =
            intArrayOf(
                android.R.attr.textAppearance,
                com.evsanor.kioskoymas.android.hc.R.attr.enforceMaterialTheme,
                com.evsanor.kioskoymas.android.hc.R.attr.enforceTextAppearance
            )
    /**
     * Holds seven entries. The six platform ids, from textAppearance to text, fill 0 to 5, and the
     * library backgroundTint is at 6.
     */
    val viewLayoutAttrs =
            intArrayOf(
                android.R.attr.textAppearance,
                android.R.attr.padding,
                android.R.attr.layout_margin,
                android.R.attr.minWidth,
                android.R.attr.minHeight,
                android.R.attr.text,
                com.appboy.ui.R.attr.backgroundTint
            )
    /**
     * A single SharedDefaults made when the object initialises. Every caller that reaches it
     * through ViewHelpers shares this one instance.
     */
    val sharedDefaults = SharedDefaults()

    /**
     * Returns true only when it has launched a system permission request. A permission counts only
     * if the app's own package declares it and it is not yet granted. For example, with A declared
     * and granted, B declared and denied, and C not declared, only B is requested and the result
     * is true. Passing the same permission twice adds it twice to the request.
     */
    fun requestMissingPermissions(context: Activity, vararg permission: String): Boolean {
        val notGrantedList = mutableListOf<String>()
        // Each permission is checked on its own. The flag below resets per permission, so one
        // declared entry does not mark the next one as available.
        for (value in permission) {
            var isAvailable = false
            try {
                // GET_PERMISSIONS fills requestedPermissions with what the package declares. If it
                // is null, the safe call skips the scan and the permission stays unavailable.
                context.packageManager.getPackageInfo(
                        context.packageName, PackageManager.GET_PERMISSIONS)
                        .requestedPermissions?.forEach {
                    if (it == value) {
                        isAvailable = true
                        // return@forEach ends only this element's lambda call, so the scan goes on
                        // over the remaining entries. isAvailable stays true once set.
                        return@forEach
                    }
                }
            } catch (e: Throwable) {
                // Any failure while reading package info is logged at debug level. The permission
                // then stays unavailable and is neither requested nor flagged.
                Timber.d(e)
            }
            // A permission is both requested and flagged only when it is declared and not yet
            // granted. Granted or undeclared ones are left alone.
            if (isAvailable && !isPermissionGranted(context, value)) {
                notGrantedList += value
                // The "Permission.Asked.<name>" flag is written before the dialog opens, whatever
                // the user later answers. apply() updates the in-memory preferences at once and
                // writes to disk in the background.
                context.getSharedPreferences(AppConfiguration.instance.baseName,
                        Context.MODE_PRIVATE).edit()
                        .putBoolean("Permission.Asked.$value", true).apply()
            }
        }
        // With nothing to ask for, no dialog is shown and the caller gets false.
        return if (notGrantedList.isEmpty()) {
            false
        } else {
            val array = notGrantedList.toTypedArray()
            // 124 is passed as the request code. The Activity receives the same code in its
            // permission result callback, which is where callers tell this request apart.
            ActivityCompat.requestPermissions(context, array, 124)
            true
        }
    }

    /**
     * True only for PERMISSION_GRANTED. A denied permission, or one the app never declared, gives
     * false.
     */
    fun isPermissionGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED

    /**
     * Reads the key that requestMissingPermissions writes for ACCESS_FINE_LOCATION, from the same
     * preferences file. It defaults to false, records only that a request was made and not whether
     * it was granted, and persists across launches.
     */
    fun hasLocationPermissionAsked(context: Context) =
            context.getSharedPreferences(AppConfiguration.instance.baseName, Context.MODE_PRIVATE)
                    .getBoolean("Permission.Asked." +
                            Manifest.permission.ACCESS_FINE_LOCATION, false)

    /**
     * A member extension, so Kotlin code calls it as view.getLayoutInflater() inside this object
     * or when ViewHelpers is in scope. The inflater comes from ContextHelpers.inflaterFor for the
     * view's own context.
     */
    fun View.getLayoutInflater(): LayoutInflater {
        return ContextHelpers.inflaterFor(context)
    }

    /**
     * The callback runs at once, on the calling thread, only when the view has been laid out and
     * has no pending layout request. Otherwise a layout-change listener is added. That listener is
     * not removed here, so l also runs on later layouts of the view. crossinline is needed because
     * l is called from inside the listener lambda rather than directly in the inlined body.
     */
    inline fun View.whenLaidOut(crossinline l: (View) -> Unit) {
        if (isLaidOut && !isLayoutRequested) l(this)
        else addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ -> l(view) }
    }

    @JvmStatic
    fun View.show() {
        // @JvmStatic lets Java call ViewHelpers.show(view) with the view as the argument.
        visibility = View.VISIBLE
    }

    @JvmStatic
    fun View.hide() {
        // GONE rather than INVISIBLE, so the hidden view also gives up its space in layout.
        visibility = View.GONE
    }

    fun ArticleItem.getTextWidthEstimate(): Double {
        // Multiplies the character count of the text block by 1.5. For example, 200 characters
        // give 300.0. A missing block or missing text gives 0.0 rather than failing.
        return 1.5 * (article.getTextBlock(true)?.text?.count()?.toDouble() ?: 0.0)
    }

    /**
     * Exposes viewModelScope so that Java callers can reach it. That scope is cancelled when the
     * ViewModel is cleared.
     */
    @JvmStatic
    fun ViewModel.getViewModelScope(): CoroutineScope = viewModelScope

    fun ViewGroup.restoreHierarchyState2(container: SparseArray<Parcelable>) {
        // Restores each direct child and, through the framework call, that child's descendants.
        // The group's own state is not restored here, only what saveHierarchyState below
        // collected.
        children.forEach { it.restoreHierarchyState(container) }
    }

    fun ViewGroup.saveHierarchyState(): SparseArray<Parcelable> {
        // The container is keyed by view id. Views with no id are not saved, and two views sharing
        // an id end up with one entry, the later one overwriting the earlier.
        val container = SparseArray<Parcelable>()
        // Only the children are visited, so the group's own state is left out. This mirrors
        // restoreHierarchyState2, which reads the same kind of container back.
        children.forEach { it.saveHierarchyState(container) }
        return container
    }

    /**
     * coroutineScope returns only after every coroutine launched inside block has finished. A
     * failing child cancels the others, and its exception is rethrown here.
     */
    suspend fun <R> runInScope(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)

    /**
     * cid is placed into the path as given, with no encoding. The result of execute() is then
     * mapped through the shared ResponseMapper.instance.
     */
    fun getPublicationOwner(service: Service?, cid: String) =
            ApiRequest(service, "catalog/publications/$cid/owner").execute()
                    .map(ResponseMapper.instance)

    /**
     * Builds on getPublicationOwner, so the owner request is made first. A new ProfileMapper for
     * the same service then flat-maps it, and ResultMapper.instance maps the result.
     */
    fun getPublicationOwnerProfile(service: Service?, cid: String) =
            getPublicationOwner(service, cid)
                    .flatMap(ProfileMapper(service))
                    .map(ResultMapper.instance)

    /** A screen's root over others takes the touches itself, so none reach the views below. */
    @JvmStatic
    fun prepare(root: View) {
        // Only clickability changes. No listener is attached, so taps the root receives are
        // consumed without any action.
        root.isClickable = true
    }

    /**
     * Uses the same request pattern as getPublicationOwner, with cid inserted raw, but on the
     * mastheads path and mapped through MastheadMapper.instance.
     */
    fun getPublicationMastheads(service: Service?, cid: String) =
            ApiRequest(service, "catalog/publications/$cid/mastheads").execute()
                    .map(MastheadMapper.instance)

    /**
     * The explicit table in VisibilityMappings.mapping wins. AccessLevels.fromVisibility is used
     * only when the table has no entry for this kind or maps it to null.
     */
    fun VisibilityKind.toAccessLevel(): AccessLevel =
            VisibilityMappings.mapping[this] ?: AccessLevels.fromVisibility(this)

    // Runs the callback on every present element; returns early once a result equals
    // stopValue and stores only results equal to keepValue (all of them when it is null).
    fun filterElements(
            array: ArrayValue,
            environment: ScriptEnvironment,
            callback: FunctionValue,
            stopValue: Boolean?,
            keepValue: Boolean?
    ): ArrayValue {
        // The result keeps each element's original index, so skipped entries leave holes rather
        // than closing up. The value stored is the callback's result, not the source element.
        val result = ArrayValue()
        val iterator = array.indexIterator()
        while (iterator.hasNext()) {
            // The iterator's items are cast to Int. An index of any other type fails here with a
            // ClassCastException.
            val index = iterator.next() as Int
            // Holes in the source array are skipped without calling the callback.
            if (array.hasElement(index)) {
                // The callback gets three arguments: the element, its index as a NumberValue, and
                // the whole array.
                val value = callback.call(environment,
                        Arrays.asList<Value>(array.getElement(index), NumberValue(index.toDouble()), array))
                // Example: callbacks answering true, false, true with stopValue false return at
                // index 1, holding only index 0. A null stopValue can only match a null result.
                if (value.asBoolean() == stopValue) {
                    return result
                }
                // Example: with stopValue null and keepValue true, answers true, false, true keep
                // indexes 0 and 2, and index 1 becomes a hole.
                if (keepValue != null && value.asBoolean() != keepValue) {
                    continue
                }
                result.setElement(index, value)
            }
        }
        return result
    }

    // Folds the array from the start or, when leftToRight is false, from the end.
    fun reduceArray(
            array: ArrayValue,
            environment: ScriptEnvironment,
            args: List<*>,
            leftToRight: Boolean
    ): Value? {
        // Exactly one or two arguments are allowed: the callback and, optionally, an initial
        // value.
        ArgumentChecks.requireAtLeast("reduce", 1, args)
        ArgumentChecks.requireAtMost("reduce", 2, args)
        // The cast requires an actual ArrayList. Any other List implementation fails here with a
        // ClassCastException.
        val arguments = args as ArrayList<*>
        // The first argument is evaluated before the type check, so an expression that yields a
        // function is accepted.
        val callback = environment.evaluate(arguments[0] as Value)
        if (callback !is FunctionValue) {
            throw IllegalArgumentException("Callback should be a method")
        }
        var accumulator: Value?
        if (arguments.size == 2) {
            // A control result from evaluating the initial value is rejected. A null result falls
            // through to the same path as no initial value, through the null check further down.
            accumulator = environment.evaluate(arguments[1] as Value)
            if (accumulator is ControlValue) {
                throw IllegalArgumentException("Failed to parse initial value")
            }
        } else {
            // With no initial value, an empty array throws. With an initial value and an empty
            // array, the loop never runs and the initial value is returned unchanged.
            if (array.length() == 0) {
                throw IllegalStateException("Empty array with no initial value error")
            }
            // null marks that the first visited element must seed the accumulator.
            accumulator = null
        }
        val length = array.length()
        // The step is 1 forwards and -1 backwards, so start, step and end are chosen together from
        // leftToRight.
        var index = if (leftToRight) 0 else length - 1
        var step = -1
        val end = if (leftToRight) length - 1 else 0
        if (leftToRight) {
            step = 1
        }
        if (accumulator == null) {
            // Seeding takes the element at the start index, then moves one step, so the callback
            // never sees that element.
            accumulator = array.getElement(index)
            index += step
        }
        // Multiplying by step makes one test work in both directions. For length 4 forwards it
        // runs while 3 - index >= 0, so indexes 1, 2, 3 after seeding. Backwards it runs while
        // index >= 0, so indexes 2, 1, 0.
        while ((end - index) * step >= 0) {
            // A hole is skipped without calling the callback, but the index still advances.
            if (array.hasElement(index)) {
                accumulator = callback.call(environment,
                        Arrays.asList<Value?>(accumulator, array.getElement(index),
                                NumberValue(index.toDouble()), array))
                // A control result from the callback aborts the whole reduction with an exception
                // instead of being returned.
                if (accumulator is ControlValue) {
                    throw IllegalStateException("Reduce operation failed")
                }
            }
            index += step
        }
        // For a one-element array with no initial value, the callback is never called and that
        // element is returned.
        return accumulator
    }

    // Supplies the value currently held by the flag store.
    override fun get(): Any? {
        // Reads the flag store on every call, with no caching, so callers always see its current
        // value.
        return FeatureFlags.instance.get().value()
    }

    /**
     * When the context has no Job, a fresh one is added, so the scope can be cancelled as a unit.
     * When it has a Job, that Job is reused, so cancelling the scope also cancels it.
     */
    fun createScope(context: CoroutineContext): CoroutineScope =
            CoroutineScope(if (context[Job] == null) context + Job() else context)

    /**
     * Reading value runs the lazy initialiser on the first call. Later calls return the same
     * owner.
     */
    fun resolveStoreOwner(owner: Lazy<ViewModelStoreOwner>): ViewModelStoreOwner = owner.value

    /**
     * Nothing is created until the returned Lazy is read. The ViewModelLazy constructor takes the
     * factory before the extras, which is why the argument order differs from this signature's.
     */
    fun <VM : ViewModel> Fragment.lazyViewModel(
            viewModelClass: KClass<VM>,
            storeProducer: () -> ViewModelStore,
            extrasProducer: () -> CreationExtras,
            factoryProducer: () -> ViewModelProvider.Factory
    ): Lazy<VM> = ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)

    // Callers' names (Kotlin callers call these with the view as the argument; Java callers statically).
    @JvmStatic
    @JvmName("layoutInflaterOf")
    fun getLayoutInflater(view: View): LayoutInflater = view.getLayoutInflater()

    @JvmName("whenLaidOutOf")
    fun whenLaidOut(view: View, l: (View) -> Unit) = view.whenLaidOut(l)

    /** The text with the whole of it in the given colour resource. */
    @JvmStatic
    fun coloredText(context: Context, text: CharSequence, colorRes: Int): CharSequence =
            SpannableString(text).apply {
                // The span covers index 0 to length, that is the whole text. EXCLUSIVE_EXCLUSIVE
                // means text later inserted at either edge of an editable copy is not coloured.
                // ContextCompat.getColor throws if colorRes is not a colour resource.
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

    /**
     * A Java-facing alias that returns exactly what getPublicationMastheads returns for the same
     * service and cid.
     */
    @JvmStatic
    fun getMastheads(service: Service?, cid: String) = getPublicationMastheads(service, cid)

    /** The publication owner's raw answer (the callers map it themselves). */
    @JvmStatic
    fun getOwnerInfo(service: Service?, cid: String) =
            ApiRequest(service, "catalog/publications/$cid/owner").execute()
}
