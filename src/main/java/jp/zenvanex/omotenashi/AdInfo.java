/*
 * Wraps the JSON object of one ad. buildFromJsonString parses a whole API response, tags each ad
 * with the requested type and returns null instead of a partial array on any parse error. getUrl
 * and isUrlOmotenashi read the image address, and toString gives the ad's JSON for the AIR event.
 */
package jp.zenvanex.omotenashi;

import android.net.Uri;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 広告情報。レスポンスは {"ADS":[{"IMAGE_URL":"...", ...}, ...]} の形式です。
 */
public class AdInfo {

    private final JSONObject mJson;

    private AdInfo(JSONObject json) {
        mJson = json;
    }

    /**
     * @return 広告ごとの AdInfo、JSON が不正な場合は null
     */
    @Nullable
    static AdInfo[] buildFromJsonString(String json, String adType) {
        try {
            JSONArray ads = new JSONObject(json).getJSONArray("ADS");
            AdInfo[] data = new AdInfo[ads.length()];
            for (int i = 0; i < data.length; i++) {
                // put adds AD_TYPE to the parsed object and returns that same object, so each ad
                // becomes e.g. {"IMAGE_URL":"...","AD_TYPE":"ICON"}.
                data[i] = new AdInfo(ads.getJSONObject(i).put("AD_TYPE", adType));
            }
            return data;
        } catch (JSONException e) {
            OmoteLog.e("Invalid response: %s", e.getMessage());
            return null;
        }
    }

    /** 広告画像の URL */
    public String getUrl() {
        // optString gives "" when IMAGE_URL is absent.
        return mJson.optString("IMAGE_URL");
    }

    /** 画像が広告 API と同じホストにある場合 true */
    boolean isUrlOmotenashi() {
        String host = Uri.parse(getUrl()).getHost();
        return host != null && host.equals(Uri.parse(ApiRequestUrl.getBaseUrl()).getHost());
    }

    @Override
    public String toString() {
        return mJson.toString();
    }
}
