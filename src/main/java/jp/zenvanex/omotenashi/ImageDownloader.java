/*
 * Fetches one ad's image with a GET on the calling thread and stores the bytes in the shared file
 * cache under its URL; a failed fetch or write is logged and nothing is stored.
 */
package jp.zenvanex.omotenashi;

import java.io.IOException;

/**
 * 広告画像を同期でダウンロードし、キャッシュに保存します。
 */
class ImageDownloader {

    private final AdInfo mAdInfo;

    ImageDownloader(AdInfo adInfo) {
        mAdInfo = adInfo;
    }

    void startDownload() {
        final String url = mAdInfo.getUrl();
        try {
            ImageFileCacheManager.getInstance().put(url, AbstractApiRequest.fetch(url, null));
        } catch (IOException e) {
            OmoteLog.e("画像のダウンロードに失敗しました。: %s (%s)", url, e);
        }
    }
}
