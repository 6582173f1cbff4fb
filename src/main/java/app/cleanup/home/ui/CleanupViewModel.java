/*
 * Answers the home page's scan requests by passing them to the single AutoScanManager, and checks
 * for or asks for READ_EXTERNAL_STORAGE itself. It holds no state, so every instance behaves the
 * same.
 */
package app.cleanup.home.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import ad.sdk.base.common.context.ContextProvider;
import app.cleaner.clean.core.viewmodel.ScanActions;
import app.cleaner.scan.auto.manager.AutoScanManager;

/**
 * The cleanup home page's scan actions, run through AutoScanManager. The scan reads shared
 * storage, so it needs the storage permission.
 */
public final class CleanupViewModel extends ViewModel implements ScanActions {
    private static final String TAG = "CleanupViewModel";
    /**
     * The request code the permission answer comes back with; this class does not read the answer.
     */
    private static final int REQUEST_STORAGE = 1;

    @Override
    public boolean checkPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(FragmentActivity activity) {
        // The answer arrives later, in the activity's onRequestPermissionsResult; this call
        // returns at once.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    @Override
    public void startScan(long delay) {
        // The application context comes from ContextProvider, so it is null if
        // ContextProvider.init has not yet run.
        AutoScanManager.getInstance().startScan(ContextProvider.getInstance().getContext(), delay);
    }

    @Override
    public void stopScan(Context context, int from) {
        // from is only logged; neither it nor context changes what is cleaned.
        Log.d(TAG, "clean from " + from);
        AutoScanManager.getInstance().clean();
    }

    @Override
    public void cancelScan() {
        AutoScanManager.getInstance().cancelScan();
    }

    @Override
    public void showScanDetail(Context context) {
        // context should be an activity: Android refuses to start an activity from another kind of
        // context without FLAG_ACTIVITY_NEW_TASK, which is not set here.
        context.startActivity(new Intent(context, ScanDetailActivity.class));
    }
}
