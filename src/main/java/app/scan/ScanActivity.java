/*
 * Shows a loading-result dialog for an image path passed in the intent. Once the dialog emits a
 * result, it routes to the camera result page and closes. initWindow drives the whole sequence: it
 * sets the window's system UI flags, reads the "path" extra, records it with ScanManager and calls
 * launchResult. launchResult pairs the path with the current ScanManager scene id.
 */
package app.scan;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.core.common.ScanManager;
import com.app.core.common.util.log.LogUtil;
import com.app.core.ui.dialog.result.LoadingResultDialogFragment;
import com.base.ui.kit.dialog.BaseDialog;
import com.base.ui.kit.view.activity.BaseActivity;
import com.tools.ui.window.WindowHelper;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Lets ARouter open this activity by the path "/photo/scan".
 */
@Route(path = "/photo/scan")
public final class ScanActivity extends BaseActivity {

    public String scanPath = "";

    public final void launchResult() {
        showLoadingDialog(scanPath, ScanManager.Companion.getCurrent().getSceneId());
    }

    public final void showLoadingDialog(String imagePath, String sceneId) {
        final BaseDialog dialogFragment = LoadingResultDialogFragment.newInstance(imagePath, sceneId);

        // Errors from the dialog's result stream go to RxJavaPlugins.onError wrapped in
        // OnErrorNotImplementedException, completion does nothing, and each result goes to
        // ResultCallback.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // 显示加载结果弹窗，收到结果后由 ResultCallback 处理
        SubscribersKt.subscribeBy(dialogFragment.showForResult(fragmentManager, "LoadingResultDialogFragment"), error -> { RxJavaPlugins.onError(new OnErrorNotImplementedException(error)); return Unit.INSTANCE; }, () -> Unit.INSTANCE, new ResultCallback());

    }

    @Override
    public void initWindow() {
        WindowHelper.INSTANCE.setup(getWindow());

        View decorView = getWindow().getDecorView();
        // 内容延伸到状态栏下，并将StatusBar的字体变成暗色
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(visibility);

        // getStringExtra gives null when there is no "path" extra; recordPath is then skipped, but
        // launchResult still runs with that null path.
        scanPath = getIntent().getStringExtra("path");
        LogUtil.get().debug("ScanActivity path = " + scanPath);
        if (scanPath != null) {
            ScanManager.Companion.recordPath(this, scanPath);
        }
        launchResult();
    }

    /**
     * One-argument function used as the result handler; invoke expects the result to be a Number.
     */
    private final class ResultCallback extends Lambda implements Function1 {

        ResultCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object result) {
            onResult(((Number) result).intValue());
            return Unit.INSTANCE;
        }

        /**
         * For any result value, this navigates to the camera result route and then finishes this
         * activity.
         */
        public final void onResult(int result) {
            ARouter.getInstance().build("/magic/camera/result/main").navigation();
            ScanActivity.this.finish();
        }
    }
}
