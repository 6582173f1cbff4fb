package app.cleaner.clean.core.viewmodel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * What a page can ask of the junk scan.
 */
public interface ScanActions {

    boolean checkPermission(Context context);

    void requestPermission(FragmentActivity activity);

    void startScan(long delay);

    /**
     * Ends a finished scan: cleans the junk it found and goes back to idle.
     */
    void stopScan(Context context, int from);

    void cancelScan();

    void showScanDetail(Context context);
}
