/*
 * Holds the views of the full settings screen. The constructor builds six section objects from one
 * root. Each section looks up its title, its optional divider, its row container and its rows by
 * id in the whole tree under root, so each id must be unique across the screen. inflate creates
 * the layout and passes the inflated view to the constructor.
 */
package com.evsanor.pressreader.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;

/**
 * The views of the full settings screen (fragment_settins_all): one section each for General,
 * Reading, HotSpot, Information, For publishers and Debug, with its title, divider, row container
 * and rows.
 */
public final class FragmentSettinsAllBinding implements ViewBinding {
    /**
     * The view given to the constructor; every lookup below starts from it.
     */
    public final View root;
    public final SectionGeneral sectionGeneral;
    public final SectionReading sectionReading;
    public final SectionHotspot sectionHotspot;
    public final SectionInfo sectionInfo;
    public final SectionPublishers sectionPublishers;
    public final SectionDebug sectionDebug;

    /**
     * The sections are independent lookups, so the order of these lines does not matter.
     */
    public FragmentSettinsAllBinding(View root) {
        this.root = root;
        this.sectionGeneral = new SectionGeneral(root);
        this.sectionReading = new SectionReading(root);
        this.sectionHotspot = new SectionHotspot(root);
        this.sectionInfo = new SectionInfo(root);
        this.sectionPublishers = new SectionPublishers(root);
        this.sectionDebug = new SectionDebug(root);
    }

    public static FragmentSettinsAllBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, the inflater returns parent, and every section then searches
        // the parent's whole tree.
        return new FragmentSettinsAllBinding(inflater.inflate(R.layout.fragment_settins_all, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        // Returns the root, which the fragment uses as its content view.
        return root;
    }

    /** Title, divider (null where the section has none) and row container of a section. */
    public static class Section {
        /**
         * Every section has a title and a row container, looked up by id.
         */
        public final TextView tvTitle;
        public final View divider;
        public final LinearLayout container;

        /**
         * Takes layout ids. A divider id of 0 means the section has no divider.
         */
        Section(View root, int title, int divider, int container) {
            this.tvTitle = root.findViewById(title);
            // With 0, no lookup is made and the field is null.
            this.divider = divider == 0 ? null : root.findViewById(divider);
            this.container = root.findViewById(container);
        }
    }

    /**
     * Rows of the General section.
     */
    public static final class SectionGeneral extends Section {
        public final SettingsItemView itemStartScreen;
        public final SettingsItemView itemTips;
        public final SettingsItemView itemRemoveIssues;
        public final SettingsItemView itemStoragePath;
        public final SettingsItemView itemDataAccess;
        public final SettingsItemView itemDelivery;
        public final SettingsItemView itemInternalStorage;
        public final SettingsItemView itemAccordion;
        public final SettingsItemView itemDataManagement;

        SectionGeneral(View root) {
            // Passes 0 for the divider, so this section's divider field is null.
            super(root, R.id.settings_general_title, 0, R.id.settings_general_container);
            itemStartScreen = root.findViewById(R.id.settings_itemStartScreen);
            itemTips = root.findViewById(R.id.settings_itemTips);
            itemRemoveIssues = root.findViewById(R.id.settings_itemRemoveIssues);
            itemStoragePath = root.findViewById(R.id.settings_itemStoragePath);
            itemDataAccess = root.findViewById(R.id.settings_itemDataAccess);
            itemDelivery = root.findViewById(R.id.settings_itemDelivery);
            itemInternalStorage = root.findViewById(R.id.settings_itemInternalStorage);
            itemAccordion = root.findViewById(R.id.settings_itemAccordion);
            itemDataManagement = root.findViewById(R.id.settings_itemDataManagement);
        }
    }

    /**
     * Rows of the Reading section.
     */
    public static final class SectionReading extends Section {
        public final SettingsItemView itemTheme;
        public final SettingsItemView itemSmartZoom;
        public final SettingsItemView itemSmartFlow;
        public final SettingsItemView itemTts;
        public final SettingsItemView itemFullScreen;
        public final SettingsItemView itemFullScreenHighlight;
        public final SettingsItemView itemSleep;
        public final SettingsItemView itemTranslation;

        SectionReading(View root) {
            // Unlike General and Debug, this section looks up a divider.
            super(root, R.id.settings_reading_title, R.id.settings_reading_divider, R.id.settings_reading_container);
            itemTheme = root.findViewById(R.id.settings_itemTheme);
            itemSmartZoom = root.findViewById(R.id.settings_itemSmartZoom);
            itemSmartFlow = root.findViewById(R.id.settings_itemSmartFlow);
            itemTts = root.findViewById(R.id.settings_itemTts);
            itemFullScreen = root.findViewById(R.id.settings_itemFullScreen);
            itemFullScreenHighlight = root.findViewById(R.id.settings_itemFullScreenHighlight);
            itemSleep = root.findViewById(R.id.settings_itemSleep);
            itemTranslation = root.findViewById(R.id.settings_itemTranslation);
        }
    }

    /**
     * Rows of the HotSpot section.
     */
    public static final class SectionHotspot extends Section {
        public final SettingsItemView itemHotSpot;
        public final SettingsItemView itemLocation;
        public final SettingsItemView itemSponsor;

        SectionHotspot(View root) {
            // Looks up a title, a divider and a container like Reading; any id missing from the
            // layout leaves that field null.
            super(root, R.id.settings_hotspot_title, R.id.settings_hotspot_divider, R.id.settings_hotspot_container);
            itemHotSpot = root.findViewById(R.id.settings_itemHotSpot);
            itemLocation = root.findViewById(R.id.settings_itemLocation);
            itemSponsor = root.findViewById(R.id.settings_itemSponsor);
        }
    }

    /**
     * Rows of the Information section.
     */
    public static final class SectionInfo extends Section {
        public final SettingsItemView itemFeedback;
        public final SettingsItemView itemVersion;
        public final SettingsItemView itemTermsOfUse;
        public final SettingsItemView itemPrivacyPolicy;

        SectionInfo(View root) {
            super(root, R.id.settings_info_title, R.id.settings_info_divider, R.id.settings_info_container);
            itemFeedback = root.findViewById(R.id.settings_itemFeedback);
            itemVersion = root.findViewById(R.id.settings_itemVersion);
            itemTermsOfUse = root.findViewById(R.id.settings_itemTermsOfUse);
            itemPrivacyPolicy = root.findViewById(R.id.settings_itemPrivacyPolicy);
        }
    }

    /**
     * For publishers holds a single row.
     */
    public static final class SectionPublishers extends Section {
        public final SettingsItemView itemPublishers;

        SectionPublishers(View root) {
            super(root, R.id.settings_publishers_title, R.id.settings_publishers_divider, R.id.settings_publishers_container);
            itemPublishers = root.findViewById(R.id.settings_itemPublishers);
        }
    }

    /**
     * Rows of the Debug section.
     */
    public static final class SectionDebug extends Section {
        public final SettingsItemView itemServiceName;
        public final SettingsItemView itemDebugMode;
        public final SettingsItemView itemResetHotspot;
        public final SettingsItemView itemOnboardingFullReset;
        public final SettingsItemView itemOnboardingSkipReset;
        public final SettingsItemView itemInternalCommand;

        SectionDebug(View root) {
            // Like General, Debug passes 0 and so gets a null divider.
            super(root, R.id.settings_debug_title, 0, R.id.settings_debug_container);
            itemServiceName = root.findViewById(R.id.settings_itemServiceName);
            itemDebugMode = root.findViewById(R.id.settings_itemDebugMode);
            itemResetHotspot = root.findViewById(R.id.settings_itemResetHotspot);
            itemOnboardingFullReset = root.findViewById(R.id.settings_itemOnboardingFullReset);
            itemOnboardingSkipReset = root.findViewById(R.id.settings_itemOnboardingSkipReset);
            itemInternalCommand = root.findViewById(R.id.settings_itemInternalCommand);
        }
    }
}
