/*
 * Exposes one AIR function, showAd, which reads an ad type string, a position string and an ad ID
 * int and hands them to AdLinkApiRequest.showAd. The call returns null at once; ads come back
 * later through the listener, which posts an AD_LOADED status event whose text is the ad array.
 */
package jp.zenvanex.OmotenashiANE;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import jp.zenvanex.OmotenashiANE.fre.AbstractFunction;
import jp.zenvanex.omotenashi.AdLinkApiRequest;

/**
 * showAd(広告タイプ, 位置, 広告ID) の拡張。広告は AD_LOADED イベントで渡します。
 */
public class OmotenashiExtension implements FREExtension {

    @Override
    public FREContext createContext(String contextType) {
        return new FREContext() {

            @Override
            public Map<String, FREFunction> getFunctions() {
                // Saved because inside the AbstractFunction subclass below, this would refer to
                // the function, not to the context.
                final FREContext context = this;
                return Collections.<String, FREFunction>singletonMap("showAd", new AbstractFunction(3) {

                    @Override
                    protected FREObject call(FREObject[] params) throws Exception {
                        // Arrays.toString joins each AdInfo's JSON, e.g.
                        // [{"IMAGE_URL":"a","AD_TYPE":"ICON"}, {...}], which the AIR side can
                        // parse as a JSON array; a null array would give the text "null".
                        AdLinkApiRequest.showAd(params[0].getAsString(), params[1].getAsString(), params[2].getAsInt(),
                                data -> context.dispatchStatusEventAsync("AD_LOADED", Arrays.toString(data)));
                        return null;
                    }
                });
            }
        };
    }
}
