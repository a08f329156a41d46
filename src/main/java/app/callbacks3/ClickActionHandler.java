package app.callbacks3;

import android.app.Activity;
import android.view.View;

import app.ui4.BaseFragment3;
import app.onboarding3.OnboardingIntroFragment;
import reader.TocClickListener;

/**
 * One click listener class serving several screens; kind selects the action:
 * 0 (the one-argument form): the contents button of a text flow (RalraRoTextFragment), which opens
 *   the page slider like the reader's own contents button;
 * 1: the toolbar's navigation (back) button of a screen, which closes it;
 * 4: the "maybe later" button of the onboarding intro, which ends the intro as cancelled.
 */
public final class ClickActionHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickActionHandler(Object target) {
        this(target, 0);
    }

    public ClickActionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                new TocClickListener(target, 1).onClick(v);
                return;
            case 1:
                ((BaseFragment3) target).finish();
                return;
            case 4:
                ((OnboardingIntroFragment) target).finishWithResult(Activity.RESULT_CANCELED);
                return;
            default:
        }
    }
}
