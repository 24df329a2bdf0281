import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.content.Intent;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import java.util.concurrent.TimeUnit;
import jp.galmedex.ane.android.AndroidExtension;
import jp.zenvanex.OmotenashiANE.OmotenashiExtension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Does the AIR runtime's part: loads each extension, hands it an Activity, calls its functions by name. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FREContext device = new AndroidExtension().createContext("");
        device.setActivity(activity);
        for (String name : new String[] {"getModel", "getVersionRelease"}) {
            System.out.println(name + ": " + device.getFunctions().get(name).call(device, null).getAsString());
        }
        FREObject shared = device.getFunctions().get("shareTweet")
                .call(device, new FREObject[] {FREObject.newObject("Hello #AIR"), new FREByteArray(new byte[] {1, 2, 3})});
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("shareTweet: " + shared.getAsBool() + " " + intent + " text=" + intent.getStringExtra(Intent.EXTRA_TEXT)
                + " stream=" + intent.getParcelableExtra(Intent.EXTRA_STREAM) + " " + activity.getFileStreamPath("a.png").length() + " bytes");

        AdServer server = new AdServer();
        System.setProperty("omotenashi.api.url", server.getUrl());
        FREContext ads = new OmotenashiExtension().createContext("");
        ads.getFunctions().get("showAd")
                .call(ads, new FREObject[] {FREObject.newObject("ICON"), FREObject.newObject("TOP_LEFT"), FREObject.newObject(7)});
        String[] event = ads.getEvents().poll(10, TimeUnit.SECONDS);
        System.out.println("showAd: " + event[0] + " " + event[1]);
        server.stop();
    }
}
