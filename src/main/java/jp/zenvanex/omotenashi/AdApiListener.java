/*
 * Receives the parsed ads of one ad request.
 */
package jp.zenvanex.omotenashi;

/**
 * 広告情報取得コールバックリスナー
 */
public interface AdApiListener {

    void onRequestSuccess(AdInfo[] data);
}
