/*
 * Each download request registers its callback under the URL. The request then either waits on a
 * fetch that is already running, is answered from a cached file that still exists, or starts a new
 * fetch on the worker pool. The fetch streams into a .part file, posts percentages to the main
 * thread and renames the file into place. Its main-thread reply then notifies a snapshot of the
 * URL's callbacks and, for an APK, calls install. install records the archive's package name and
 * registers a single package receiver; onPackageChanged matches each broadcast against those names
 * to reach ApkDownloadCallbacks.
 */
package union.ad.sdk.core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the ad's files over HTTP into the app's cache, one file per URL: a video (kind 0) or
 * an APK (kind 1), which is then handed to the installer. Callbacks and progress listeners are
 * kept per URL and called on the main thread, where all of this class's state is kept. A video's
 * callbacks are dropped once it is downloaded; an APK's stay, to hear its package installed or
 * removed, until removeCallback.
 */
public class DownloadManager {
    public static final DownloadManager instance = new DownloadManager();
    /**
     * Callbacks per URL, in registration order without duplicates; the entry goes after a failure,
     * after a video's success, or when removeCallback empties it.
     */
    public final HashMap<String, List<DownloadCallback>> callbacks = new HashMap<>();
    public final HashMap<String, List<ProgressListener>> progressListeners = new HashMap<>();
    /**
     * Target cache file per URL, set when a fetch starts and removed on failure or by deleteCache.
     */
    public final HashMap<String, File> files = new HashMap<>();
    /**
     * URLs with a fetch in flight; a second download of one of them only adds its callback, so a
     * URL is never fetched twice at once.
     */
    public final HashSet<String> running = new HashSet<>();
    /**
     * APK URL to its package name, read from the archive; "" when the archive does not tell it, in
     * which case the next package installed is taken to be it.
     */
    public final HashMap<String, String> packages = new HashMap<>();
    /**
     * Two threads, so at most two fetches run at once and later ones queue.
     */
    public final ExecutorService worker = Executors.newFixedThreadPool(2);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created and registered on the first install, then reused for every later one.
     */
    public BroadcastReceiver packageReceiver;

    public interface DownloadCallback {
        void onProgress(int percent);

        void onFailed(String msg);

        /**
         * Every call in this class passes the receiving callback itself as the second argument.
         */
        void onSuccess(String path, DownloadCallback callback);
    }

    public interface ApkDownloadCallback extends DownloadCallback {
        void onInstalled(String packageName);

        void onUninstalled(String packageName);
    }

    public interface ProgressListener {
        void onProgress(int percent);
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * A URL already downloading only gains the callback; one already downloaded answers it at once
     * from the cache.
     */
    public void download(Context context, final String url, final int kind, final DownloadCallback callback) {
        // An empty URL fails through the main thread without registering the callback, so no later
        // event reaches it.
        if (TextUtils.isEmpty(url)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed("download url is empty");
                }
            });
            return;
        }
        final Context app = context.getApplicationContext();
        List<DownloadCallback> list = callbacks.get(url);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(url, list);
        }
        // Registering the same callback twice for a URL keeps one entry, so it hears each event
        // once.
        if (!list.contains(callback)) {
            list.add(callback);
        }
        // This check comes after registering, so a caller joining a running fetch is answered by
        // that fetch's reply.
        if (running.contains(url)) {
            return;
        }
        final File cached = files.get(url);
        // A running fetch returns above and a failed one drops its entry, so an existing file here
        // is a finished download: the fetch writes only to the .part file until its rename.
        if (cached != null && cached.exists()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only this new callback is answered; a video's entry is dropped first, while
                    // an APK's stays for package broadcasts and install runs again.
                    if (kind != 1) {
                        callbacks.remove(url);
                    }
                    callback.onSuccess(cached.getPath(), callback);
                    if (kind == 1) {
                        install(app, url, cached);
                    }
                }
            });
            return;
        }
        // The name is the URL's hash in hex plus .apk, or .video for any kind other than 1, under
        // a union folder of the app cache.
        final File file = new File(new File(app.getCacheDir(), "union"),
                Integer.toHexString(url.hashCode()) + (kind == 1 ? ".apk" : ".video"));
        files.put(url, file);
        running.add(url);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                fetch(app, url, kind, file);
            }
        });
    }

    public void fetch(final Context context, final String url, final int kind, final File file) {
        String error = null;
        // Bytes reach the final name only by rename, so file never holds a partial download.
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Any status outside 200 to 299, such as 404, fails the download with the message
            // "http 404".
            if (code / 100 != 2) {
                throw new IOException("http " + code);
            }
            // getContentLength gives -1 when the server sends no length; then no progress is
            // posted during the copy, only the final 100.
            long total = connection.getContentLength();
            int percent = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // A percentage is posted only when it rises by a whole point; for 20000 bytes
                    // read in chunks of 8192, 8192 and 3616 the posts are 40, 81 and 100.
                    if (total > 0 && done * 100 / total > percent) {
                        percent = (int) (done * 100 / total);
                        postProgress(url, percent);
                    }
                }
            }
            connection.disconnect();
            // Ends listeners at 100 when the length was unknown or the body ended short of it.
            if (percent < 100) {
                postProgress(url, 100);
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        } catch (IOException e) {
            // Any failure, including the rename, removes the partial file, and the exception text
            // becomes every callback's message.
            part.delete();
            error = e.toString();
        }
        final String message = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // On the main thread the URL leaves running in the same step that answers its
                // callbacks, so a later download sees either the cache or a fresh start.
                running.remove(url);
                List<DownloadCallback> list = callbacks.get(url);
                // Callbacks are called from a copy, so one that calls removeCallback or download
                // during its call does not change the list being looped over; a list already
                // removed gives an empty copy.
                List<DownloadCallback> copy = list == null ? new ArrayList<DownloadCallback>() : new ArrayList<>(list);
                if (message != null) {
                    // Dropping both entries makes the next download of this URL start a new fetch.
                    callbacks.remove(url);
                    files.remove(url);
                    for (DownloadCallback callback : copy) {
                        callback.onFailed(message);
                    }
                    return;
                }
                if (kind != 1) {
                    callbacks.remove(url);
                }
                for (DownloadCallback callback : copy) {
                    callback.onSuccess(file.getPath(), callback);
                }
                if (kind == 1) {
                    install(context, url, file);
                }
            }
        });
    }

    /**
     * The download's own callbacks hear its progress; the URL's progress listeners only when it has
     * none left, as a union ad forwards both to the same listener.
     */
    public void postProgress(final String url, final int percent) {
        // The worker posts the value, but the callbacks are looked up on the main thread at
        // delivery, so one removed before then hears no further updates.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callbacks.containsKey(url)) {
                    for (DownloadCallback callback : new ArrayList<>(callbacks.get(url))) {
                        callback.onProgress(percent);
                    }
                } else if (progressListeners.containsKey(url)) {
                    for (ProgressListener listener : new ArrayList<>(progressListeners.get(url))) {
                        listener.onProgress(percent);
                    }
                }
            }
        });
    }

    /**
     * Opens the system installer on the APK; the package's install or removal reaches the URL's
     * APK callbacks.
     */
    public void install(Context context, String url, File file) {
        // A file that cannot be parsed as an APK gives null, which is stored as "" so the next
        // installed package is taken for it.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        packages.put(url, info != null ? info.packageName : "");
        if (packageReceiver == null) {
            packageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (intent.getData() != null) {
                        onPackageChanged(intent.getAction(), intent.getData().getSchemeSpecificPart());
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            context.registerReceiver(packageReceiver, filter);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws IllegalArgumentException unless a provider with this authority is
        // declared whose paths cover the cache file.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".union.files", file),
                "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start from a non-activity context such as the application
        // one; the read grant lets it open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public void onPackageChanged(String action, String packageName) {
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(action);
        for (Map.Entry<String, String> entry : packages.entrySet()) {
            // On an install every entry still holding "" adopts the new name, so two unnamed APKs
            // pending at once both take the same package.
            if (packageName.equals(entry.getValue()) || (added && entry.getValue().isEmpty())) {
                entry.setValue(packageName);
                List<DownloadCallback> list = callbacks.get(entry.getKey());
                // The adopted name is kept even when the URL has no callbacks left.
                if (list == null) {
                    continue;
                }
                for (DownloadCallback callback : new ArrayList<>(list)) {
                    // Plain DownloadCallbacks are skipped; only APK callbacks hear package events.
                    if (callback instanceof ApkDownloadCallback) {
                        if (added) {
                            ((ApkDownloadCallback) callback).onInstalled(packageName);
                        } else {
                            ((ApkDownloadCallback) callback).onUninstalled(packageName);
                        }
                    }
                }
            }
        }
    }

    public void removeCallback(String url, DownloadCallback callback) {
        List<DownloadCallback> list = callbacks.get(url);
        if (list != null) {
            list.remove(callback);
            // Removing the empty entry sends the URL's progress to progressListeners and makes
            // package events skip it.
            if (list.isEmpty()) {
                callbacks.remove(url);
            }
        }
    }

    public void deleteCache(String url) {
        // Forgets the URL's file so its next download fetches again; the delete's result is not
        // checked.
        File file = files.remove(url);
        if (file != null) {
            file.delete();
        }
    }

    public void addProgressListener(String url, ProgressListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<ProgressListener> list = progressListeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            progressListeners.put(url, list);
        }
        // Unlike callbacks, duplicates are kept, so a listener added twice hears each update
        // twice.
        list.add(listener);
    }
}
