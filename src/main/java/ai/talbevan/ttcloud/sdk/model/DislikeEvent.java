package ai.talbevan.ttcloud.sdk.model;

import android.widget.BaseAdapter;

/**
 * Posted when the user dislikes the row at position of adapter's list.
 */
public class DislikeEvent {

    public BaseAdapter adapter;
    public int position;

    public DislikeEvent(BaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
