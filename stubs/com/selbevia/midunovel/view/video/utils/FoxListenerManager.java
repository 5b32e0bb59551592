/* Stand-in for the Fox SDK's FoxListenerManager (not served by any registry): observers by key; a message goes to the observer of its key. */
package com.selbevia.midunovel.view.video.utils;

import com.selbevia.midunovel.view.video.FoxListenerObserver;

import java.util.HashMap;
import java.util.Map;

public class FoxListenerManager {
    private static final FoxListenerManager INSTANCE = new FoxListenerManager();
    private final Map<String, FoxListenerObserver> observers = new HashMap<>();

    public static FoxListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registrationObserver(String key, FoxListenerObserver observer) {
        if (key != null && observer != null) {
            observers.put(key, observer);
        }
    }

    public synchronized void unregistrationObserver(String key, FoxListenerObserver observer) {
        if (key != null && observers.get(key) == observer) {
            observers.remove(key);
        }
    }

    public void sendMsg(String action, Object data, String key) {
        FoxListenerObserver observer;
        synchronized (this) {
            observer = key == null ? null : observers.get(key);
        }
        if (observer != null) {
            observer.update(action, data);
        }
    }

    public synchronized void clearObserverHashMap() {
        observers.clear();
    }
}
