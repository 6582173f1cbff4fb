/*
 * startScan, cancelScan and clean run on the main thread and replace the shared scanData and
 * junkFiles. Each Scan walks its folders on the single executor thread and sends every update back
 * through the main-thread handler. A Scan's updates count only while it is current; cancelScan and
 * a new startScan drop it. Its result makes junkFiles the list of files it found, and clean hands
 * that list to the same executor to delete.
 */
package app.cleaner.scan.auto.manager;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.cleaner.scan.model.ScanState;

/**
 * The junk scan: walks the cache folders the app can see (its own, and every app's cache folder
 * under Android/data in shared storage) on a worker thread and sums the files it finds. The scan
 * data starts idle, goes to scanning with the size found so far, then to the result. Called from
 * the main thread; a cancelled scan posts nothing more.
 */
public final class AutoScanManager {
    private static final String TAG = "AutoScanManager";
    private static final AutoScanManager instance = new AutoScanManager();

    /**
     * Starts idle with size 0, so observers get a state before any scan has run.
     */
    private final MutableLiveData<ScanState> scanData = new MutableLiveData<>(new ScanState(ScanState.IDLE, 0L));
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs scans and deletions in the order they are submitted, so a clean queued
     * before a new scan finishes its deletions first.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Scan current;
    /**
     * Empty until a scan posts its result; each later result replaces it, and clean empties it.
     */
    private List<File> junkFiles = Collections.emptyList();

    public static AutoScanManager getInstance() {
        return instance;
    }

    public LiveData<ScanState> getScanData() {
        return scanData;
    }

    /**
     * The files the last finished scan found.
     */
    public List<File> getJunkFiles() {
        return junkFiles;
    }

    public void startScan(Context context, long delay) {
        // Any running scan is cancelled first, so at most one scan is current; the idle state this
        // sets is overwritten just below.
        cancelScan();
        // The folder list is built here, on the calling thread, before the scan is queued.
        current = new Scan(junkFolders(context), delay);
        scanData.setValue(new ScanState(ScanState.SCANNING, 0L));
        // future is set only after submit returns, but cancelScan reads it on the same main
        // thread, so it is set by the time cancelScan runs.
        current.future = executor.submit(current);
    }

    public void cancelScan() {
        if (current != null) {
            // cancel(true) interrupts the worker, and the sleep or the check in walk turns that
            // into InterruptedException; a scan still waiting in the queue never runs.
            current.future.cancel(true);
            // Clearing current makes every update the scan has already posted return without
            // effect.
            current = null;
        }
        scanData.setValue(new ScanState(ScanState.IDLE, 0L));
    }

    /**
     * Deletes the junk the last scan found and goes back to idle.
     */
    public void clean() {
        // The list is taken and cleared on the main thread, so a second clean finds it empty and
        // deletes nothing.
        final List<File> files = junkFiles;
        junkFiles = Collections.emptyList();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    // Only files were collected, so the folders themselves stay.
                    if (!file.delete()) {
                        Log.d(TAG, "not deleted: " + file);
                    }
                }
            }
        });
        // Idle is set at once, before the deletions finish on the executor.
        scanData.setValue(new ScanState(ScanState.IDLE, 0L));
    }

    private static List<File> junkFolders(Context context) {
        // The set drops duplicate paths but keeps their order, so a folder reached by both routes
        // is walked only once.
        Set<File> folders = new LinkedHashSet<>();
        folders.add(context.getCacheDir().getAbsoluteFile());
        // Null when shared storage is not available.
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            folders.add(externalCache.getAbsoluteFile());
        }
        // listFiles returns null when the folder cannot be listed; the check below treats that as
        // no apps.
        File[] apps = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        if (apps != null) {
            for (File app : apps) {
                // A cache folder that does not exist is still added; walk skips it, because
                // listFiles returns null for it.
                folders.add(new File(app, "cache").getAbsoluteFile());
            }
        }
        return new ArrayList<>(folders);
    }

    private final class Scan implements Runnable {
        final List<File> folders;
        final long delay;
        /**
         * Filled only on the executor thread; it becomes junkFiles only when the result is
         * handled.
         */
        final List<File> found = new ArrayList<>();
        long size;
        Future<?> future;

        Scan(List<File> folders, long delay) {
            this.folders = folders;
            this.delay = delay;
        }

        @Override
        public void run() {
            try {
                // The delay comes first and can also be interrupted, so cancelling during it posts
                // nothing.
                Thread.sleep(delay);
                for (File folder : folders) {
                    walk(folder);
                }
                // Reached only after every folder has been walked; an interruption skips it.
                post(new ScanState(ScanState.RESULT, size));
            } catch (InterruptedException e) {
                Log.d(TAG, "scan cancelled");
            }
        }

        private void walk(File folder) throws InterruptedException {
            // Null for a missing, unreadable or non-directory path, so such a folder adds nothing.
            File[] files = folder.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                // Thread.interrupted clears the flag, so the exception is what carries the cancel
                // out of the recursion.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                if (file.isDirectory()) {
                    walk(file);
                } else {
                    found.add(file);
                    // Lengths are in bytes: files of 100 and 300 bytes leave size at 400.
                    size += file.length();
                }
            }
            // Every folder listed, at any depth, posts the running total, so a folder with two
            // readable subfolders posts three updates.
            post(new ScanState(ScanState.SCANNING, size));
        }

        // Runs on the main thread, where a cancel clears current, so a cancelled scan changes nothing.
        private void post(final ScanState state) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (current != Scan.this) {
                        return;
                    }
                    // The result ends the scan: current is cleared, so a later cancelScan only
                    // resets the state and leaves junkFiles in place.
                    if (state.getState() == ScanState.RESULT) {
                        junkFiles = found;
                        current = null;
                    }
                    scanData.setValue(state);
                }
            });
        }
    }
}
