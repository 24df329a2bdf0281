/*
 * Sends an ad API request built by a subclass, which supplies the URL, the form body and what to
 * do with the response text. doSendWaitConversion runs the whole exchange on a new thread, so the
 * caller returns at once and onRequestSuccess runs on that thread. fetch is the shared HTTP
 * helper, also used for image downloads.
 */
package jp.zenvanex.omotenashi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 広告 API へのリクエスト
 */
abstract class AbstractApiRequest {

    /** 再送が有効な場合の送信回数 */
    private static final int MAX_TRIES = 3;

    @NonNull
    public abstract ApiRequestUrl getUrl();

    /**
     * Called once per attempt, while getUrl is called once per send.
     */
    @NonNull
    public abstract ApiRequestBody getBody();

    public abstract void onRequestSuccess(String response);

    /**
     * Subclasses return false to get a single attempt; the default allows MAX_TRIES.
     */
    protected boolean isRetryEnabled() {
        return true;
    }

    /**
     * 別スレッドで送信します。コンバージョンのリクエストは無いため、待たずに送信します。
     */
    void doSendWaitConversion() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String url = getUrl().toString();
                // Counts attempts down: with retry on, i goes 3, 2, 1, so a request failing twice
                // and then succeeding calls onRequestSuccess once; with retry off the loop runs
                // once.
                for (int i = isRetryEnabled() ? MAX_TRIES : 1; i > 0; i--) {
                    try {
                        // Body and response are both UTF-8; since the body is never null here,
                        // every send is a POST, and returning stops further attempts.
                        onRequestSuccess(new String(fetch(url, getBody().toString().getBytes("UTF-8")), "UTF-8"));
                        return;
                    } catch (IOException e) {
                        // Failures are only logged; after the last one the thread ends without
                        // calling onRequestSuccess.
                        OmoteLog.e("API request failed: %s (%s)", url, e);
                    }
                }
            }
        }).start();
    }

    /**
     * body があれば POST、無ければ GET し、レスポンスを返します。
     */
    static byte[] fetch(String url, @Nullable byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            // Enabling output makes HttpURLConnection send a POST; without a body it stays a GET,
            // as for images.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        // エラー応答では IOException
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which also ends this loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
