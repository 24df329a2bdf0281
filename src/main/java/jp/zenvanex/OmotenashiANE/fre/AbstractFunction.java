/*
 * Base class for extension functions that checks the argument array against an expected count
 * fixed in the constructor, and then hands the arguments to the subclass's call(FREObject[]). A
 * null array, a count mismatch, or any exception thrown by the subclass is logged or printed and
 * turns into a null result. Callers therefore cannot tell these cases apart from a subclass that
 * itself returns null.
 */
package jp.zenvanex.OmotenashiANE.fre;

import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import jp.zenvanex.omotenashi.OmoteLog;

/**
 * 引数の数を検証してから処理を呼び出す ANE 関数の基底クラス
 */
public abstract class AbstractFunction implements FREFunction {

    private final int mParamLength;

    public AbstractFunction(@IntRange(from = 0) int length) {
        mParamLength = length;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] params) {

        if (this.checkParams(params)) {
            try {
                return this.call(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private boolean checkParams(@Nullable FREObject[] param) {
        if (param == null) {
            OmoteLog.e("Invalid parameter: parameter object is null.");
        } else if (param.length != this.getLength()) {
            OmoteLog.e("Invalid parameter length(expected=%d, actual=%d)", this.getLength(), param.length);
        } else {
            return true;
        }

        return false;
    }

    public int getLength() {
        return mParamLength;
    }


    @Nullable
    protected abstract FREObject call(FREObject[] params) throws Exception;
}
