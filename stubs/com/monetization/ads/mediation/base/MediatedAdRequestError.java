// Stand-in for the Yandex Mobile Ads SDK mediation API (the SDK is not available here); only what the adapters use.
package com.monetization.ads.mediation.base;

public class MediatedAdRequestError {
    private final int code;
    private final String description;

    public MediatedAdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
