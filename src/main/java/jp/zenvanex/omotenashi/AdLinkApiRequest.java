/*
 * Sends an ad request for one ad slot, then downloads the ad images before reporting to a
 * listener. showAd builds the request: the URL carries SHOW_ID, and the body carries the ad type,
 * position, id and fixed size, display and OS values. It then sends the request through the
 * inherited doSendWaitConversion. On success, a background thread parses the response into AdInfo
 * entries and starts one DownloadImageJob thread per entry. It waits on a shared lock object until
 * a counter of pending jobs reaches zero, and only then passes the entries to the listener.
 * Retries are turned off.
 */
package jp.zenvanex.omotenashi;

import android.support.annotation.NonNull;

public class AdLinkApiRequest extends AbstractApiRequest {

    /**
     * Constants for the AD_TYPE and POSITION values that callers pass to showAd.
     */
    public static final String AD_PARAM_TYPE_BANNER = "BANNER";
    public static final String AD_PARAM_TYPE_ICON = "ICON";
    public static final String AD_PARAM_TYPE_POPUP = "POPUP";
    public static final String AD_PARAM_POSITION_TOP_LEFT = "TOP_LEFT";
    public static final String AD_PARAM_POSITION_TOP_CENTER = "TOP_CENTER";
    public static final String AD_PARAM_POSITION_TOP_RIGHT = "TOP_RIGHT";
    public static final String AD_PARAM_POSITION_BOTTOM_LEFT = "BOTTOM_LEFT";
    public static final String AD_PARAM_POSITION_BOTTOM_CENTER = "BOTTOM_CENTER";
    public static final String AD_PARAM_POSITION_BOTTOM_RIGHT = "BOTTOM_RIGHT";

    private static final String ENDPOINT = "Ad";

    private final AdApiListener mListener;
    private final ApiRequestUrl mRequestUrl;
    private final ApiRequestBody mRequestBody;
    private final String mAdType;

    /**
     * Number of image jobs still pending for the current response, shared between the waiting
     * thread and every DownloadImageJob.
     */
    private int mDownloadWaitingCount = 0;


    /**
     * 広告枠を表示し、広告リクエストを行います。
     *
     * @param adType      広告タイプ
     * @param position    広告を表示する位置
     * @param showId      広告ID
     * @param apiListener 広告情報取得コールバックリスナー
     */
    public static void showAd(String adType, String position, int showId, AdApiListener apiListener) {
        // When API mode is off, the request is dropped and the listener is never called.
        if (!ApiRequestMode.isEnabled()) {
            OmoteLog.i("API 通信モードが停止されているため、広告リクエストを行いません。");
            return;
        }

        new AdLinkApiRequest(adType, position, showId, apiListener).doSendWaitConversion();
    }

    private AdLinkApiRequest(String adType, String position, int showId, AdApiListener listener) {

        mRequestUrl = new ApiRequestUrl(ENDPOINT);
        mRequestUrl.addQueryParam("SHOW_ID", String.valueOf(showId));

        ApiRequestBody.Builder builder = new ApiRequestBody.Builder();
        builder.addParam("AD_TYPE", adType);
        builder.addParam("POSITION", position);
        builder.addParam("SHOW_ID", String.valueOf(showId));
        builder.addParam("SIZE_TYPE", "1");
        builder.addParam("DISP_TYPE", "RETINA");
        builder.addParam("OS", "Android");
        mRequestBody = builder.build();

        // response のデータで使用するので variable として持つ
        mAdType = adType;
        mListener = listener;
    }

    @NonNull
    @Override
    public ApiRequestUrl getUrl() {
        return this.mRequestUrl;
    }

    @NonNull
    @Override
    public ApiRequestBody getBody() {
        return this.mRequestBody;
    }

    @Override
    public void onRequestSuccess(final String response) {

        // 通信の結果をログに出力
        OmoteLog.i(response);

        // A null response produces no callback at all.
        if (response != null) {

            // Parsing and waiting run on a new thread, so this callback returns at once instead of
            // blocking until the downloads finish.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    AdInfo[] data = AdInfo.buildFromJsonString(response, mAdType);

                    // If parsing yields null, no downloads start and the listener is not called.
                    if (data != null) {
                        // 画像取得結果の受け取りに利用
                        final Thread threadForSync = new Thread();

                        // 画像のダウンロードを開始
                        mDownloadWaitingCount = 0;
                        // The counter is raised before each job starts, and each job lowers it
                        // once when it finishes. With three entries, the wait below ends only
                        // after the third decrement, however the increments and decrements
                        // interleave.
                        for (AdInfo info : data) {
                            synchronized (threadForSync) {
                                mDownloadWaitingCount++;
                            }

                            OmoteLog.i(info.toString());
                            new Thread(new DownloadImageJob(info, threadForSync)).start();
                        }

                        // ダウンロードが完了したら listener を通知
                        synchronized (threadForSync) {
                            // The count is rechecked after every wake-up, because each notify
                            // comes from one finished job while others may still be pending. An
                            // interrupt is only printed, and the wait resumes.
                            while (mDownloadWaitingCount > 0) {
                                try {
                                    // ほかのスレッドから呼ばれるまで待つ
                                    threadForSync.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        OmoteLog.d("Omotenashi からの画像取得処理が終了しました。");

                        // Without a listener the downloads still happen, but nobody is told.
                        if (mListener != null) {
                            mListener.onRequestSuccess(data);
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    protected boolean isRetryEnabled() {
        // 広告は再送を行わない
        return false;
    }

    /**
     * Downloads one ad image only if its URL is an Omotenashi URL that is not yet cached, then
     * lowers the shared pending count and wakes the waiting thread.
     */
    private final class DownloadImageJob implements Runnable {

        private final AdInfo mAdInfo;
        private final Thread mThreadForSync;

        private DownloadImageJob(AdInfo adInfo, Thread threadForSync) {
            mAdInfo = adInfo;
            mThreadForSync = threadForSync;
        }

        @Override
        public void run() {

            // キャッシュ画像の整理
            final ImageCacheManager icm = ImageFileCacheManager.getInstance();
            icm.gc();

            // Holding the cache manager's lock across the exists check and the download means two
            // jobs cannot both pass the check for the same URL at the same time.
            synchronized (icm) {
                final String url = mAdInfo.getUrl();

                // Omotenashi の画像のみダウンロード対象
                if (!mAdInfo.isUrlOmotenashi()) {
                    OmoteLog.d("URL:%s は Omotenashi の画像ではありません。", url);
                } else if (icm.exists(url)) {
                    // これより前に画像が存在する場合はダウンロードしない
                    OmoteLog.d("画像はすでにキャッシュされているためダウンロードを行いません。: %s", url);
                } else {
                    // 無い場合のみダウンロードを行う
                    new ImageDownloader(mAdInfo).startDownload();
                }

                // 終了の通知を行うこと
                synchronized (mThreadForSync) {
                    // The decrement and the notify happen under the same lock the waiting thread
                    // uses, so the waiter sees the new count when it wakes and rechecks it.
                    --mDownloadWaitingCount;
                    mThreadForSync.notify();
                }
            }
        }
    }
}
