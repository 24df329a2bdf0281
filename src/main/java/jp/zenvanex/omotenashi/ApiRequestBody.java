/*
 * Holds a form-encoded text; the Builder joins key=value pairs with '&', percent-encoding each key
 * and value with Uri.encode, and build takes a snapshot of the text so far.
 */
package jp.zenvanex.omotenashi;

import android.net.Uri;

/**
 * リクエストのフォーム形式の本文
 */
class ApiRequestBody {

    private final String mContent;

    private ApiRequestBody(String content) {
        mContent = content;
    }

    @Override
    public String toString() {
        return mContent;
    }

    static class Builder {

        private final StringBuilder mContent = new StringBuilder();

        void addParam(String key, String value) {
            // The separator goes before every pair but the first: addParam("a","1") then
            // addParam("b","x y") gives a=1&b=x%20y.
            if (mContent.length() > 0) {
                mContent.append('&');
            }
            mContent.append(Uri.encode(key)).append('=').append(Uri.encode(value));
        }

        ApiRequestBody build() {
            return new ApiRequestBody(mContent.toString());
        }
    }
}
