/*
 * Drives showAd end to end against the local AdServer, whose URL is put in omotenashi.api.url
 * before each test. Events arrive on the stub context's queue, so tests poll it with a timeout
 * instead of waiting on a callback. tearDown stops the server and turns API mode back on, since
 * ApiRequestMode is a static switch shared across tests.
 */
package jp.zenvanex.omotenashi;

import static org.junit.Assert.*;

import adserver.AdServer;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import java.util.concurrent.TimeUnit;
import jp.zenvanex.OmotenashiANE.OmotenashiExtension;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShowAdTest {

    private final FREContext mContext = new OmotenashiExtension().createContext("");
    private AdServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new AdServer();
        // Set before showAd so request URLs are built with this server's port.
        System.setProperty("omotenashi.api.url", mServer.getUrl());
    }

    @After
    public void tearDown() {
        mServer.stop();
        ApiRequestMode.setEnabled(true);
    }

    private FREObject showAd(FREObject... params) {
        return mContext.getFunctions().get("showAd").call(mContext, params);
    }

    private String[] showIcons(int waitSeconds) throws Exception {
        showAd(FREObject.newObject("ICON"), FREObject.newObject("TOP_LEFT"), FREObject.newObject(7));
        // poll returns null if no event arrives within waitSeconds.
        return mContext.getEvents().poll(waitSeconds, TimeUnit.SECONDS);
    }

    @Test
    public void showAdHandsOnAdsWithCachedImages() throws Exception {
        String[] event = showIcons(10);
        assertEquals("AD_LOADED", event[0]);
        // event[1] is Arrays.toString of the AdInfo array, e.g. [{...}, {...}], which parses as a
        // JSON array.
        JSONArray ads = new JSONArray(event[1]);
        assertEquals(2, ads.length());
        ImageFileCacheManager cache = ImageFileCacheManager.getInstance();
        String url = ads.getJSONObject(0).getString("IMAGE_URL");
        // Checks that each image is already in the cache when AD_LOADED is read.
        assertTrue(cache.exists(url));
        assertTrue(cache.exists(ads.getJSONObject(1).getString("IMAGE_URL")));

        // A cached image is not fetched again.
        cache.put(url, new byte[] {1});
        showIcons(10);
        // A second download would replace the one-byte marker with AdServer's PNG, so a length of
        // 1 shows the cached file was kept.
        assertEquals(1, cache.getFile(url).length());
    }

    @Test
    public void showAdRequestsNothingOnWrongArgumentsOrWhenApiModeIsOff() throws Exception {
        // One argument instead of three returns null and logs Invalid parameter length first under
        // the Omotenashi tag.
        assertNull(showAd(FREObject.newObject("ICON")));
        assertTrue(ShadowLog.getLogsForTag("Omotenashi").get(0).msg.startsWith("Invalid parameter length"));
        ApiRequestMode.setEnabled(false);
        // With the switch off, no event arrives within one second.
        assertNull(showIcons(1));
    }

    @Test
    public void adInfoReadsOnlyTheAdJson() {
        assertNull(AdInfo.buildFromJsonString("<html>", "ICON"));
        // An empty ADS list gives an empty array, not null.
        assertEquals(0, AdInfo.buildFromJsonString("{\"ADS\":[]}", "ICON").length);
        // example.com differs from the localhost base, so isUrlOmotenashi is false.
        assertFalse(AdInfo.buildFromJsonString("{\"ADS\":[{\"IMAGE_URL\":\"http://example.com/a.png\"}]}", "ICON")[0]
                .isUrlOmotenashi());
    }
}
