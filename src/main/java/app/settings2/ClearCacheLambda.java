package app.settings2;

import app.util.v_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ss.l0_2;

/**
 * Callback with no arguments; each call starts one ClearCacheCoroutine and returns Unit.
 */
public final class ClearCacheLambda extends Lambda implements Function0 {
    public final SettingsFragment fragment;

    public ClearCacheLambda(SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        SettingsFragment settingsFragment = this.fragment;
        SettingsFragment.Companion companion = SettingsFragment.Companion;
        // Looked up on each invoke, not at construction.
        SettingsViewModel viewModel = settingsFragment.getViewModel();
        ss.f_2.a(v_2.j(viewModel), l0_2.c, null, new ClearCacheCoroutine(viewModel, null), 2);
        return Unit.INSTANCE;
    }
}
