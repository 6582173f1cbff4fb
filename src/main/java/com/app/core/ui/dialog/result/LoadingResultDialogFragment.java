/*
 * Gets its image path and scene id only through the arguments newInstance packs, so it has to be
 * built that way. onStart logs both values and posts the image check to the main looper. The check
 * reads just the image bounds via ScanManager and passes the chosen code to closeWithResult. That
 * call dismisses the dialog and emits the code to whoever subscribed through showForResult.
 */
package com.app.core.ui.dialog.result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.core.common.ScanManager;
import com.app.core.common.util.log.LogUtil;
import com.base.ui.kit.dialog.BaseDialog;

import app.launch.R;

/**
 * Shows a loading view while it reads the scanned image, then closes with RESULT_IMAGE when the
 * path holds a readable image, else RESULT_NO_IMAGE.
 */
public class LoadingResultDialogFragment extends BaseDialog {
    /**
     * The two codes this dialog emits: 1 when the path decodes as an image, otherwise 0.
     */
    public static final int RESULT_NO_IMAGE = 0;
    public static final int RESULT_IMAGE = 1;

    public static BaseDialog newInstance(String imagePath, String sceneId) {
        LoadingResultDialogFragment dialog = new LoadingResultDialogFragment();
        Bundle args = new Bundle();
        args.putString("imagePath", imagePath);
        args.putString("sceneId", sceneId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scan_dialog_loading_result, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        final String imagePath = requireArguments().getString("imagePath");
        LogUtil.get().debug("load result of scene " + requireArguments().getString("sceneId") + ", path = " + imagePath);
        // Posting makes the check run after onStart returns rather than inside it; the read still
        // happens on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                closeWithResult(ScanManager.Companion.readImageSize(imagePath) != null ? RESULT_IMAGE : RESULT_NO_IMAGE);
            }
        });
    }
}
