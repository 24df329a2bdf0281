/*
 * Cache keyed by image URL: prune old entries, check presence, store bytes.
 */
package jp.zenvanex.omotenashi;

import java.io.IOException;

/**
 * URL ごとの画像キャッシュ
 */
interface ImageCacheManager {

    void gc();

    boolean exists(String url);

    void put(String url, byte[] image) throws IOException;
}
