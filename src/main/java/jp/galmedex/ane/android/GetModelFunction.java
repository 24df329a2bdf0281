/*
 * Wraps the device model name from Build.MODEL in an FREObject for the calling extension; if
 * wrapping throws, the exception is swallowed and null is returned instead.
 */
package jp.galmedex.ane.android;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/** getModel
 * 
 * Android端末の機種情報を取得します。
 * 
 * @return 機種情報
 *
 */
public class GetModelFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Return object
		FREObject result = null;
		try {
			result = FREObject.newObject(Build.MODEL);
		} catch (Exception e) {
		}
		return result;
	}
}
