package ai.talbevan.ttcloud.sdk.model;

/**
 * Posted when a sub-column chip of the feed is tapped.
 */
public class ClickCategoryEvent {

    public int position;

    public ClickCategoryEvent(int position) {
        this.position = position;
    }
}
