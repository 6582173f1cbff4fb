package com.base.ui.kit.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A dialog whose caller gets the result it closes with: showForResult shows it and emits that
 * result once, then completes.
 */
public class BaseDialog extends DialogFragment {
    private final PublishSubject<Integer> result = PublishSubject.create();

    public Observable<Integer> showForResult(FragmentManager manager, String tag) {
        show(manager, tag);
        return result;
    }

    public void closeWithResult(int code) {
        dismissAllowingStateLoss();
        result.onNext(code);
        result.onComplete();
    }
}
