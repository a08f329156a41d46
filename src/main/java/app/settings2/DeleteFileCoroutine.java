/*
 * A coroutine body that deletes the given file or folder through FileUtils.deleteRecursive in one
 * plain call and finishes with Unit. It does not suspend, so the deletion ends within the first
 * invoke.
 */
package app.settings2;

import java.io.File;

import files.FileUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Removes what is left of a deleted file or folder, on the IO dispatcher. */
public final class DeleteFileCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SettingsViewModel viewModel;
    /**
     * The file or folder whose remains are removed when the body runs.
     */
    public final File file;

    public DeleteFileCoroutine(SettingsViewModel viewModel, File file, Continuation<? super Unit> completion) {
        this.viewModel = viewModel;
        this.file = file;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        FileUtils.deleteRecursive(file);
        return Unit.INSTANCE;
    }
}
