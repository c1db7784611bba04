/*
 * Turns the server configuration state into a status the UI can show, with a localized message and
 * action label. It checks three cases in priority order: fully configured, values present but the
 * transport is blocked, and not set up. Only the application context is kept, so the service does
 * not hold on to the caller's screen.
 */
package com.example.myapplication.cloud;

import android.content.Context;

import com.example.myapplication.R;
import com.example.myapplication.network.ServerConfig;

public class CloudPlaceholderService {

    public static final class Status {
        public final boolean notConfigured;
        public final String message;
        public final String actionLabel;

        public Status(boolean notConfigured, String message, String actionLabel) {
            this.notConfigured = notConfigured;
            this.message = message;
            this.actionLabel = actionLabel;
        }
    }

    private final Context context;

    public CloudPlaceholderService(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isConfigured() {
        return ServerConfig.isConfigured();
    }

    public Status status() {
        if (ServerConfig.isConfigured()) {
            return new Status(
                    false,
                    context.getString(R.string.cloud_configured_message, ServerConfig.baseUrl()),
                    context.getString(R.string.cloud_configured_action)
            );
        }
        // Reached only when the server is not configured. This branch separates blocked values
        // from absent ones, and both cases still report notConfigured as true.
        if (ServerConfig.hasValuesButTransportBlocked()) {
            return new Status(
                    true,
                    context.getString(R.string.cloud_insecure_transport_blocked),
                    context.getString(R.string.cloud_placeholder_action)
            );
        }
        return new Status(
                true,
                context.getString(R.string.cloud_placeholder_message),
                context.getString(R.string.cloud_placeholder_action)
        );
    }
}
