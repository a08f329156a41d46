/*
 * Click listener whose behavior is chosen by kind, with three untyped slots whose meaning depends
 * on it. Kind 0 reads a Context from the second slot. Every other kind opens a region filter menu
 * by pushing a RegionFilterMenu through the StateProvider's LiveData and then resetting it.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.home2.StateProvider;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import filter.menu.FilterMenuBase;
import filter.menu.RegionFilterMenu;

import ui.transitions.FragmentFactory;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;

    public ClickHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;

        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Context c = (Context) this.second;

                FragmentFactory.Companion.get(c);

                new Bundle();
                // Always ends in a NullPointerException.
                throw null;
            }

            // The slots must hold RegionsInfo, StateProvider and NewspaperFilter in that order, or
            // the casts throw ClassCastException.
            default: {
                RegionsInfo regionsInfo = (RegionsInfo) this.first;
                StateProvider model = (StateProvider) this.second;
                NewspaperFilter filter = (NewspaperFilter) this.third;

                // A null RegionsInfo makes the click do nothing.
                if (regionsInfo != null) {
                    MutableLiveData<FilterMenuBase> state = model.getState();
                    state.setValue(new RegionFilterMenu(filter, regionsInfo, view));
                    // setValue delivers the menu to active observers at once on the main thread.
                    // The queued postValue(null) then clears it, so the same menu is not handed
                    // again to observers that attach later.
                    model.getState().postValue(null);
                }
                break;
            }
        }
    }
}
