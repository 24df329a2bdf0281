/*
 * Builds an endpoint URL from the base URL plus the endpoint, with a query string made by the form
 * Builder that always starts with the SDK parameter.
 */
package jp.zenvanex.omotenashi;

/**
 * 広告 API の URL。ベース URL はシステムプロパティ omotenashi.api.url で設定します。
 */
class ApiRequestUrl {

    private final String mUrl;
    private final ApiRequestBody.Builder mQuery = new ApiRequestBody.Builder();

    ApiRequestUrl(String endpoint) {
        // The base is read once here, so a later property change does not affect this URL; an
        // unset property leaves just the endpoint.
        mUrl = getBaseUrl() + endpoint;
        addQueryParam("SDK", SdkVersion.getSdkVersion() + SdkVersion.getSdkEdition());
    }

    static String getBaseUrl() {
        return System.getProperty("omotenashi.api.url", "");
    }

    void addQueryParam(String key, String value) {
        mQuery.addParam(key, value);
    }

    @Override
    public String toString() {
        return mUrl + "?" + mQuery.build();
    }
}
