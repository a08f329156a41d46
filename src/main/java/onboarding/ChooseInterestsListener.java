package onboarding;

import android.os.Bundle;
import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.di2.AppContainer;
import ui.transitions.FragmentFactory;

/**
 * The "choose interests" button of the recommended card: opens the topics screen in the main
 * router of the activity that shows the card.
 */
public final class ChooseInterestsListener implements View.OnClickListener {
    public static final ChooseInterestsListener INSTANCE = new ChooseInterestsListener();

    private ChooseInterestsListener() {
    }

    @Override
    public void onClick(View view) {
        RouterFragment router = FragmentFactory.getRouterFragment(view.getContext());
        if (router != null) {
            router.openFragment(AppContainer.getInstance().getNavigationController().getFragmentFactory().createTopicScreen(new Bundle()));
        }
    }
}
