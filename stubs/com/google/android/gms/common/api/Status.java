// Stand-in for Google Play services' call status.
package com.google.android.gms.common.api;

public class Status {

    private final int statusCode;

    public Status(final int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
