package com.example.myapplication.network;

import android.net.Uri;

/**
 * Where the app's server is: the Java system property "app.server.url", e.g.
 * http://127.0.0.1:8080. Unset (the default) means no server, and the app works locally.
 */
public final class ServerConfig {

    public static final String URL_PROPERTY = "app.server.url";

    private ServerConfig() {
    }

    /**
     * The address without a trailing slash, or "" when unset.
     */
    public static String baseUrl() {
        String url = System.getProperty(URL_PROPERTY, "").trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static boolean isConfigured() {
        return !baseUrl().isEmpty() && !hasValuesButTransportBlocked();
    }

    /**
     * Plain http is allowed only to the hosts res/xml/network_security_config.xml lets through.
     * The names are checked here because NetworkSecurityPolicy permits every host under
     * Robolectric.
     */
    public static boolean hasValuesButTransportBlocked() {
        Uri uri = Uri.parse(baseUrl());
        String host = uri.getHost();
        return "http".equalsIgnoreCase(uri.getScheme())
                && !"127.0.0.1".equals(host)
                && !"localhost".equalsIgnoreCase(host);
    }
}
