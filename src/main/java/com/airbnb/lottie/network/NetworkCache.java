/*
 * Caches network-fetched animation files in a "lottie_network_cache" directory under the app's
 * cache dir, one file per URL. writeToCache writes a download to a temp-named file. The file
 * becomes visible to findCachedFile and fetchCachedResult only after commitTempFile renames it to
 * its final name. Lookups try the JSON name before the ZIP name, and fetchCachedResult infers the
 * type from a ".zip" suffix.
 */
package com.airbnb.lottie.network;

import android.content.Context;

import androidx.core.util.Pair;

import com.airbnb.lottie.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NetworkCache {
  public final Context appContext;

  public NetworkCache(Context context) {
    this.appContext = context.getApplicationContext();
  }

  public static String buildCacheFileName(String url, FileExtension extension, boolean tempFile) {
    String temp = tempFile ? extension.tempExtension() : extension.extension;
    return "lottie_cache_" + url.replaceAll("\\W+", "") + temp;
  }

  /**
   * Returns null when no committed file exists or the file cannot be opened; otherwise the caller
   * receives the opened stream and must close it.
   */
  public Pair<FileExtension, InputStream> fetchCachedResult(String url) {
    final File file;
    FileInputStream inputStream;
    try {
      file = findCachedFile(url);
      if (file == null) return null;
      inputStream = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      return null;
    }

    FileExtension type = file.getAbsolutePath().endsWith(".zip") ? FileExtension.ZIP : FileExtension.JSON;
    Logger.debug("Cache hit for " + url + " at " + file.getAbsolutePath());
    return new Pair<>(type, inputStream);
  }

  /**
   * Writes the stream to a temp file in the network cache dir.
   */
  public File writeToCache(
      String url,
      InputStream stream,
      FileExtension extension
      ) throws IOException {
    // Copies in 1 KB chunks. Both the output and the given input stream are closed even when a
    // read or write throws, and the returned file still has its temp name.
    String temp = buildCacheFileName(url, extension, true);
    File fileToCache = new File(getNetworkCacheDir(), temp);
    try {
      OutputStream output = new FileOutputStream(fileToCache);
      try {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = stream.read(buffer)) != -1) {
          output.write(buffer, 0, read);
        }
        output.flush();
      } finally {
        output.close();
      }
    } finally {
      stream.close();
    }

    return fileToCache;
  }

  public void clear() {
    // Deletes each file in the directory and then the directory itself; a missing directory is
    // left alone.
    File cacheDir = getNetworkCacheDir();
    if (!cacheDir.exists()) {
      return;
    }
    File[] files = cacheDir.listFiles();
    if (files != null && files.length > 0) {
      for (File file : cacheDir.listFiles()) {
        file.delete();
      }
    }
    cacheDir.delete();
  }

  public final File findCachedFile(String url) throws FileNotFoundException {
    File json = new File(getNetworkCacheDir(), buildCacheFileName(url, FileExtension.JSON, false));
    if (json.exists()) return json;

    File zip = new File(getNetworkCacheDir(), buildCacheFileName(url, FileExtension.ZIP, false));
    if (zip.exists()) return zip;

    return null;
  }

  public final File getNetworkCacheDir() {
    File cacheDir = new File(appContext.getCacheDir(), "lottie_network_cache");
    // A plain file occupying the directory's name is deleted first, so the directory can be
    // created in its place.
    if (cacheDir.isFile()) {
      cacheDir.delete();
    }

    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }

    return cacheDir;
  }

  public void commitTempFile(String url, FileExtension extension) {
    String tempFilename = buildCacheFileName(url, extension, true);
    File file = new File(getNetworkCacheDir(), tempFilename);
    // The final path is the temp path with ".temp" removed; a failed rename is only logged, and
    // the temp file stays where it is.
    String cacheFile = file.getAbsolutePath().replace(".temp", "");
    File renamedFile = new File(cacheFile);
    boolean renameSucceeded = file.renameTo(renamedFile);
    Logger.debug("Copying temp file to real file (" + renamedFile + ")");
    if (!renameSucceeded) {
      Logger.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + renamedFile.getAbsolutePath() + ".");
    }
  }
}
