// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Handler;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * Reports the IP address of the active network: at start, on each network change, and on a
 * periodic check, which also repeats an address the app has not acknowledged yet. A missing
 * address is reported once per outage as failure 602.
 */
final class MyIpMonitor {
    static final long CHECK_INTERVAL_MS = 60_000L;
    private static final String TAG = "MyIpMonitor";

    private final ConnectivityManager connectivity;
    private final Handler handler;
    private final Runnable changeCheck = () -> check(false);
    private final Runnable periodicCheck = new Runnable() {
        @Override
        public void run() {
            check(true);
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };
    private VelveTecClientIpChangeListener listener;
    private ConnectivityManager.NetworkCallback networkCallback;
    private boolean running;
    private boolean failureReported;
    private String reported;
    private String acknowledged;

    MyIpMonitor(ConnectivityManager connectivity, Handler handler) {
        this.connectivity = connectivity;
        this.handler = handler;
    }

    /** Starts (or, when running, hands over to a new listener) and checks at once. */
    synchronized void start(VelveTecClientIpChangeListener newListener) {
        listener = newListener;
        if (!running) {
            running = true;
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    handler.post(changeCheck);
                }

                @Override
                public void onLost(Network network) {
                    handler.post(changeCheck);
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties properties) {
                    handler.post(changeCheck);
                }
            };
            try {
                connectivity.registerDefaultNetworkCallback(networkCallback, handler);
            } catch (RuntimeException e) {
                Log.w(TAG, "No network callback; periodic checks only", e);
                networkCallback = null;
            }
            handler.postDelayed(periodicCheck, CHECK_INTERVAL_MS);
        }
        reported = null; // the (new) listener hears the current state
        failureReported = false;
        handler.post(() -> check(true));
    }

    synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        listener = null;
        handler.removeCallbacks(changeCheck);
        handler.removeCallbacks(periodicCheck);
        if (networkCallback != null) {
            try {
                connectivity.unregisterNetworkCallback(networkCallback);
            } catch (RuntimeException e) {
                Log.w(TAG, "unregisterNetworkCallback failed", e);
            }
            networkCallback = null;
        }
        reported = null;
        acknowledged = null;
        failureReported = false;
    }

    synchronized boolean isRunning() {
        return running;
    }

    /** The last reported address counts as received by the app. */
    synchronized void acknowledge() {
        acknowledged = reported;
    }

    private void check(boolean periodic) {
        VelveTecClientIpChangeListener target;
        String ip = currentIp();
        synchronized (this) {
            target = listener;
            if (!running || target == null) {
                return;
            }
            if (ip == null) {
                if (failureReported) {
                    return;
                }
                failureReported = true;
                reported = null;
                acknowledged = null;
            } else {
                failureReported = false;
                if (ip.equals(reported) && (!periodic || ip.equals(acknowledged))) {
                    return;
                }
                reported = ip;
            }
        }
        if (ip == null) {
            target.onMyIpFailure(Error.NO_INTERNET_CONNECTION.getCode(),
                Error.NO_INTERNET_CONNECTION.getMessage() + ": the active network has no IP address",
                System.currentTimeMillis());
        } else {
            target.onMyIpSuccess(ip);
        }
    }

    /** First IPv4 address of the active network, else its first other address. */
    private String currentIp() {
        Network network = connectivity.getActiveNetwork();
        LinkProperties properties = network == null ? null : connectivity.getLinkProperties(network);
        if (properties == null) {
            return null;
        }
        InetAddress chosen = null;
        for (LinkAddress linkAddress : properties.getLinkAddresses()) {
            InetAddress address = linkAddress.getAddress();
            if (address instanceof Inet4Address) {
                chosen = address;
                break;
            }
            if (chosen == null && !address.isLinkLocalAddress() && !address.isLoopbackAddress()) {
                chosen = address;
            }
        }
        if (chosen == null) {
            return null;
        }
        String text = chosen.getHostAddress();
        int scope = text.indexOf('%');
        return scope < 0 ? text : text.substring(0, scope);
    }
}
