/*
 * Stores each image as a file named by its URL-encoded URL in an omotenashi folder under
 * java.io.tmpdir, through the one shared instance. gc deletes files whose modification time is
 * more than seven days old. put and gc synchronize on that instance; exists only checks the file.
 */
package jp.zenvanex.omotenashi;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * java.io.tmpdir (Android ではキャッシュフォルダ) 内の画像キャッシュ
 */
class ImageFileCacheManager implements ImageCacheManager {

    /** キャッシュの保持期間 (7 日) */
    private static final long MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    private static final ImageFileCacheManager INSTANCE = new ImageFileCacheManager();

    private final File mDir = new File(System.getProperty("java.io.tmpdir"), "omotenashi");

    static ImageFileCacheManager getInstance() {
        return INSTANCE;
    }

    File getFile(String url) {
        return new File(mDir, Uri.encode(url));
    }

    @Override
    public synchronized void gc() {
        File[] files = mDir.listFiles();
        // listFiles gives null when the folder does not exist yet, such as before the first put.
        if (files != null) {
            for (File file : files) {
                // A file last written eight days ago is deleted; writing it again with put resets
                // its age.
                if (System.currentTimeMillis() - file.lastModified() > MAX_AGE) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public boolean exists(String url) {
        return getFile(url).exists();
    }

    @Override
    public synchronized void put(String url, byte[] image) throws IOException {
        // Creates the folder on first use; an existing file for the same URL is truncated and
        // overwritten.
        mDir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(getFile(url))) {
            fos.write(image);
        }
    }
}
