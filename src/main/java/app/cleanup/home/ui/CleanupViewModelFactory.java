/*
 * Returns a new CleanupViewModel for any requested class; asking for another class fails at the
 * caller's cast.
 */
package app.cleanup.home.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CleanupViewModelFactory implements ViewModelProvider.Factory {

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new CleanupViewModel();
    }
}
