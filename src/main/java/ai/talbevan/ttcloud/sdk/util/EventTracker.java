package ai.talbevan.ttcloud.sdk.util;

import ai.talbevan.ttcloud.sdk.data.DataLoader;

/**
 * Reports list refreshes and load-mores of a page to the SDK's server.
 */
public class EventTracker {

    public static void trackRefresh(String page) {
        new DataLoader().reportEvent(null, null, "refresh", page, null, null);
    }

    public static void trackLoadMore(String page) {
        new DataLoader().reportEvent(null, null, "loadmore", page, null, null);
    }
}
