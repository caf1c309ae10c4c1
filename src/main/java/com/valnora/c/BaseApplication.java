package com.valnora.c;

import android.content.Context;

import com.andframe.application.AfApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valnora.refresh.PictureLoader;
import com.valnora.refresh.PullRefresher;

import java.io.File;

/**
 * The application base of the app: the instance, image loading, the pages' view query and
 * pull-to-refresh, the cache helper and the update check started with the app.
 */
public class BaseApplication extends AfApplication {

    /** The running application. */
    public static BaseApplication instance() {
        return (BaseApplication) AfApplication.a();
    }

    /**
     * Sets up the image loader before the subclass's onCreate code and the pages display images,
     * then starts the update check of updateService().
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options).build());
        UpdateService updater = updateService();
        if (updater != null) {
            updater.check();
        }
    }

    /** The app's caches on disk (images, web pages) and in memory. */
    public Caches caches() {
        return new Caches(this);
    }

    /** The view query of pages, rows and modules: images load through PictureLoader. */
    @Override
    public com.andframe.impl.DefaultViewQuery newViewQuery(com.andframe.api.query.ViewRoot root) {
        return new PictureLoader(root);
    }

    /** The pull-to-refresh of list and load pages. */
    @Override
    public com.andframe.api.refresh.RefreshLayouter newRefreshLayouter(Context context) {
        return new PullRefresher(context);
    }

    /** The update service; none unless the app gives one. */
    public UpdateService updateService() {
        return null;
    }

    /** The cache folders of the app: size() in bytes, clear() empties them. */
    public static class Caches {

        private final File[] folders;

        Caches(Context context) {
            folders = new File[]{context.getCacheDir(), context.getExternalCacheDir()};
        }

        public long size() {
            long size = 0;
            for (File folder : folders) {
                size += size(folder);
            }
            return size;
        }

        public void clear() {
            ImageLoader.getInstance().clearMemoryCache();
            for (File folder : folders) {
                File[] files = folder == null ? null : folder.listFiles();
                for (File file : files == null ? new File[0] : files) {
                    delete(file);
                }
            }
        }

        private static long size(File file) {
            File[] files = file == null ? null : file.listFiles();
            if (files == null) {
                return file == null ? 0 : file.length();
            }
            long size = 0;
            for (File child : files) {
                size += size(child);
            }
            return size;
        }

        private static void delete(File file) {
            File[] files = file.listFiles();
            for (File child : files == null ? new File[0] : files) {
                delete(child);
            }
            file.delete();
        }
    }
}
