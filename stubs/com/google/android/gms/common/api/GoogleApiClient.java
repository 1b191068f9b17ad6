// Stand-in for Google Play services' client, which no registry serves: the sign-in always
// succeeds, in memory, and nothing is fetched.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Builder keeps only the connection callbacks; other settings are dropped and connecting never
 * fails.
 */
public class GoogleApiClient {

    private final ConnectionCallbacks connectionCallbacks;
    private boolean connected;

    private GoogleApiClient(final ConnectionCallbacks connectionCallbacks) {
        this.connectionCallbacks = connectionCallbacks;
    }

    /** Connects at once and tells the callbacks. */
    public void connect() {
        connected = true;
        if (connectionCallbacks != null) {
            // Play services reports onConnected later, after connect returns; this stub calls it
            // inside connect.
            connectionCallbacks.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return false;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private ConnectionCallbacks connectionCallbacks;

        public Builder(final Context context) {
        }

        public Builder addApi(final Object api) {
            return this;
        }

        public Builder addScope(final Object scope) {
            return this;
        }

        public Builder addConnectionCallbacks(final ConnectionCallbacks callbacks) {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(final OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks);
        }
    }
}
