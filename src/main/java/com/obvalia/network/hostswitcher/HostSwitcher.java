package com.obvalia.network.hostswitcher;

import com.obvalia.network.interfaces.BackupUrlList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Where requests go.
 *
 * Backend setting: the system property "backend.url" (scheme://host:port, default
 * http://127.0.0.1:18080, where stubs/server/BackendStandIn.java listens by default). rewrite()
 * puts it in place of the scheme, host and port of every url the engine sends, keeping path and
 * query, so a run only talks to the backend this setting names, whatever host the app code builds
 * its urls with.
 *
 * Backup urls: a url on one of DispatchCenter's hosts can also be fetched from the others; the
 * outcome moves DispatchCenter's current host.
 */
public class HostSwitcher {

    public static final String BACKEND_PROPERTY = "backend.url";
    public static final String DEFAULT_BACKEND = "http://127.0.0.1:18080";

    private static final HostSwitcher instance = new HostSwitcher();

    public static HostSwitcher getInstance() {
        return instance;
    }

    public static String getBackendUrl() {
        String value = System.getProperty(BACKEND_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return DEFAULT_BACKEND;
        }
        value = value.trim();
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }

    public String rewrite(String url) {
        HttpUrl source = HttpUrl.parse(url);
        HttpUrl backend = HttpUrl.parse(getBackendUrl());
        if (source == null || backend == null) {
            return url;
        }
        return source.newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build()
                .toString();
    }

    public BackupUrlList getBackupUrlList(String url) {
        List<String> urls = new ArrayList<>();
        HttpUrl source = url == null ? null : HttpUrl.parse(url);
        if (source != null && DispatchCenter.isKnownHost(source.host())) {
            for (String host : DispatchCenter.getHosts()) {
                if (!host.equals(source.host())) {
                    urls.add(source.newBuilder().host(host).build().toString());
                }
            }
        }
        return new HostBackupList(urls);
    }

    private static final class HostBackupList implements BackupUrlList {
        private final List<String> urls;
        private int index;

        HostBackupList(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public boolean hasNext() {
            return index < urls.size();
        }

        @Override
        public String next() {
            return hasNext() ? urls.get(index++) : null;
        }

        @Override
        public void recordFailure(String url, int errorCode) {
            HttpUrl failed = url == null ? null : HttpUrl.parse(url);
            if (failed != null) {
                DispatchCenter.onHostFailed(failed.host());
            }
        }

        @Override
        public void recordSuccess(String url) {
            HttpUrl ok = url == null ? null : HttpUrl.parse(url);
            if (ok != null) {
                DispatchCenter.onHostSucceeded(ok.host());
            }
        }
    }
}
