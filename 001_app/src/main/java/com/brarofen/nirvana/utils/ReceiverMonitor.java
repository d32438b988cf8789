/*
 * Process-wide singleton holding five listener lists: app action, network, media state, proxy and
 * screen state. Callers register listeners through the add methods, which ignore null. Event
 * sources call the matching dispatch method, which hands the same argument to each registered
 * listener in turn. All dispatch methods except the screen-state one walk a ListenerIterator until
 * next() returns null; screen state iterates over snapshot() instead.
 */
package com.brarofen.nirvana.utils;

import android.net.NetworkInfo;

import com.brarofen.common.listener.ListenerIterator;
import com.brarofen.common.listener.ListenerList;

import java.util.List;

public class ReceiverMonitor {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ReceiverMonitor instance = new ReceiverMonitor();

    private final ListenerList<AppActionListener> appActionListeners = new ListenerList<>();
    private final ListenerList<NetworkListener> networkListeners = new ListenerList<>();
    private final ListenerList<MediaStateListener> mediaStateListeners = new ListenerList<>();
    private final ListenerList<ProxyStateListener> proxyStateListeners = new ListenerList<>();
    private final ListenerList<ScreenStateListener> screenStateListeners = new ListenerList<>();

    /**
     * The private constructor means the static instance is the only ReceiverMonitor.
     */
    private ReceiverMonitor() {
    }

    public static ReceiverMonitor getInstance() {
        return instance;
    }

    public void addAppActionListener(AppActionListener listener) {
        if (listener != null) {
            appActionListeners.add(listener);
        }
    }

    /**
     * The loop ends when next() returns null; since add rejects nulls, null acts only as an end
     * marker. Every listener receives the same pkgNames list.
     */
    public void dispatchAppAction(AppActionType type, List<String> pkgNames) {
        for (ListenerIterator<AppActionListener> it = appActionListeners.iterate(); true; ) {
            AppActionListener listener = it.next();
            if (listener == null) {
                break;
            }
            listener.onAppAction(type, pkgNames);
        }
    }


    public void addMediaStateListener(MediaStateListener listener) {
        if (listener != null) {
            mediaStateListeners.add(listener);
        }
    }

    /**
     * Removing null is ignored, just as adding null is.
     */
    public void removeMediaStateListener(MediaStateListener listener) {
        if (listener != null) {
            mediaStateListeners.remove(listener);
        }
    }

    public void addScreenStateListener(ScreenStateListener listener) {
        if (listener != null) {
            screenStateListeners.add(listener);
        }
    }

    public void removeScreenStateListener(ScreenStateListener listener) {
        if (listener != null) {
            screenStateListeners.remove(listener);
        }
    }

    /**
     * Walks snapshot() rather than the null-terminated iterator used by the other dispatch
     * methods.
     */
    public void dispatchScreenState(boolean screenOn) {
        for (ScreenStateListener listener : screenStateListeners.snapshot()) {
            listener.onScreenStateChanged(screenOn);
        }
    }

    public void dispatchMediaState(MediaState data) {
        for (ListenerIterator<MediaStateListener> it = mediaStateListeners.iterate(); true; ) {
            MediaStateListener listener = it.next();
            if (listener == null) {
                break;
            }
            listener.onMediaStateChanged(data);
        }
    }


    public void addProxyStateListener(ProxyStateListener listener) {
        if (listener != null) {
            proxyStateListeners.add(listener);
        }
    }

    public void removeProxyStateListener(ProxyStateListener listener) {
        if (listener != null) {
            proxyStateListeners.remove(listener);
        }
    }

    /**
     * Each proxy listener receives the same ProxyState object, in iteration order.
     */
    public void dispatchProxyState(ProxyState data) {
        for (ListenerIterator<ProxyStateListener> it = proxyStateListeners.iterate(); true; ) {
            ProxyStateListener listener = it.next();
            if (listener == null) {
                break;
            }
            listener.onProxyStateChanged(data);
        }
    }

    public void addNetworkListener(NetworkListener listener) {
        if (listener != null) {
            networkListeners.add(listener);
        }
    }

    public void removeNetworkListener(NetworkListener listener) {
        if (listener != null) {
            networkListeners.remove(listener);
        }
    }

    /**
     * networkInfo is passed through unchanged, including when the caller supplies null.
     */
    public void dispatchNetworkInfo(NetworkInfo networkInfo) {
        for (ListenerIterator<NetworkListener> it = networkListeners.iterate(); true; ) {
            NetworkListener listener = it.next();
            if (listener == null) {
                break;
            }
            listener.onNetworkChanged(networkInfo);
        }
    }
}
