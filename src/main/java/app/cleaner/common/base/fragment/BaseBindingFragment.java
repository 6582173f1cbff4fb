package app.cleaner.common.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

/**
 * A page whose view is the binding of getLayoutId. Its view model is made once the view exists,
 * then initView and observeData run; onPageShown runs each time the page is resumed.
 */
public abstract class BaseBindingFragment<B extends ViewDataBinding, VM extends ViewModel> extends Fragment {
    private B binding;
    private VM viewModel;

    public abstract VM createViewModel();

    public abstract int getLayoutId();

    public void initView() {
    }

    public void observeData() {
    }

    public void onPageShown() {
    }

    public B getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = createViewModel();
        initView();
        observeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageShown();
    }
}
