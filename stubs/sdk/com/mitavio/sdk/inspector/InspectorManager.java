package com.mitavio.sdk.inspector;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SDK's ad inspector store: whether the inspector is enabled (the SDK enables it
 * for a registered test device) and the ad events the SDK records for it.
 */
public class InspectorManager {
    private static final InspectorManager INSTANCE = new InspectorManager();
    private final List<String> events = new ArrayList<>();
    private boolean enable;

    public static InspectorManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public synchronized void addEvent(String event) {
        events.add(event);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
