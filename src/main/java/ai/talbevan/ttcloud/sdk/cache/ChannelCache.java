package ai.talbevan.ttcloud.sdk.cache;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory cache of the list shown last, the column index and the ad slots (position to ad type). The ad SDKs
 * here load no ad, so no slot is ever set.
 */
public class ChannelCache {

    private static final ChannelCache INSTANCE = new ChannelCache();

    private List<?> items = new ArrayList<>();
    private int currentIndex;
    private final SparseArray<String> adPositions = new SparseArray<>();

    public static ChannelCache getInstance() {
        return INSTANCE;
    }

    public void save(List<?> list) {
        items = list;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public SparseArray<String> getAdPositions() {
        return adPositions;
    }
}
