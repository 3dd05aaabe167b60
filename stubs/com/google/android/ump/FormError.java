// Stand-in for Google's User Messaging Platform (consent) SDK, not served by the registry: only the members the app
// calls. It behaves as the SDK does where there is no consent to gather: an update finds no form required.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) { this.errorCode = errorCode; this.message = message; }
    public int getErrorCode() { return errorCode; }
    public String getMessage() { return message; }
}
