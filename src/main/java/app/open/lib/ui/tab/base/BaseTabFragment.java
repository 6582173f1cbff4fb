package app.open.lib.ui.tab.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.open.lib.R;

/**
 * A tab page shown in the tab container; each tab answers its own id.
 */
public abstract class BaseTabFragment extends Fragment {

    public abstract String getTabId();

    public void clearViewCache() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.open_fragment_tab_container, container, false);
    }
}
