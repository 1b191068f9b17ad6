// Stand-in for Google Play services' pending result: the result is already there and goes to the
// callback at once.
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(final R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
