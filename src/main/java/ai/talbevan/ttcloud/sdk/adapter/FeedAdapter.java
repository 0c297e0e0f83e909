/*
 * Positions are offset by chipRows(), so the chip row, when present, sits at position 0 and the
 * items follow it. The two view types keep the chip row and article rows from being recycled into
 * each other. Article rows reuse one layout with the dislike button hidden, and entries that are
 * not articles show a placeholder ad title with no click action.
 */
package ai.talbevan.ttcloud.sdk.adapter;

import ai.talbevan.ttcloud.sdk.R;
import ai.talbevan.ttcloud.sdk.activity.H5ReaderActivity;
import ai.talbevan.ttcloud.sdk.model.BuriedPointEvent;
import ai.talbevan.ttcloud.sdk.model.ClickCategoryEvent;
import ai.talbevan.ttcloud.sdk.model.RecommendEntity;
import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.player.YoukuPlayerView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The feed of a column: first a row of its sub-column chips (when it has any; a tap posts ClickCategoryEvent), then
 * one row an item. A tap on an article posts its click event and opens it in H5ReaderActivity. Ad rows come from
 * the ad SDKs, which here load none; no video plays, so playerView stays null.
 */
public class FeedAdapter extends BaseAdapter {

    private final Context context;
    private final List<Object> items;
    private final List<TopTitleEntity.SubColumns> subColumns;
    private SparseArray<String> adPositions = new SparseArray<>();
    public YoukuPlayerView playerView;

    public FeedAdapter(Context context, List<Object> items, List<TopTitleEntity.SubColumns> subColumns) {
        this.context = context;
        this.items = items;
        this.subColumns = subColumns;
    }

    /**
     * With 3 sub-columns and 5 items, getCount is 6 and position 3 maps to items.get(2). With null
     * or empty subColumns, position 3 maps to items.get(3).
     */
    private int chipRows() {
        return subColumns != null && !subColumns.isEmpty() ? 1 : 0;
    }

    /**
     * The given map replaces the current one; it is not copied here.
     */
    public void setAdPositions(SparseArray<String> positions) {
        adPositions = positions;
    }

    /**
     * @return true when an ad slot got a new ad; the ad SDKs here load none
     */
    public boolean updateAds() {
        return false;
    }

    /**
     * Detaches the player from whatever view group holds it, so it can be added elsewhere. A
     * player with no parent is left as it is.
     */
    public void resetPlayer(YoukuPlayerView player) {
        if (player.getParent() != null) ((ViewGroup) player.getParent()).removeView(player);
    }

    @Override
    public int getCount() {
        return chipRows() + items.size();
    }

    @Override
    public Object getItem(int position) {
        // The chip row's item is the whole subColumns list.
        return position < chipRows() ? subColumns : items.get(position - chipRows());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < chipRows() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The chip row is built anew on every call and ignores convertView.
        if (position < chipRows()) return chips();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ttc_item_article, parent, false);
            // Hidden only at inflation; views are reused only among article rows, which all keep
            // it hidden.
            convertView.findViewById(R.id.ttc_tv_dislike).setVisibility(View.GONE);
        }
        Object item = getItem(position);
        TextView title = convertView.findViewById(R.id.ttc_tv_title);
        if (!(item instanceof RecommendEntity.Data)) {
            title.setText(R.string.ttc_ad);
            // Clearing the listener stops a recycled article row that now shows an ad from still
            // opening its old article.
            convertView.setOnClickListener(null);
            return convertView;
        }
        final RecommendEntity.Data2 article = ((RecommendEntity.Data) item).data;
        title.setText(article.title);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null iid is sent as an empty string in both the click event and the extra.
                String iid = article.iid != null ? article.iid : "";
                EventBus.getDefault().post(new BuriedPointEvent("click", iid, article.alg, null, null));
                context.startActivity(new Intent(context, H5ReaderActivity.class).putExtra("extra_iid", iid));
            }
        });
        return convertView;
    }

    private View chips() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < subColumns.size(); i++) {
            TextView chip = new TextView(context);
            chip.setText(subColumns.get(i).name);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(24, 16, 24, 16);
            // The selected sub-column is drawn in the highlight colour and the others in dark
            // grey; the padding above is in pixels.
            chip.setTextColor(Color.parseColor(subColumns.get(i).isSelected ? "#37baf9" : "#333333"));
            // Each chip posts its own index in subColumns, not its adapter position.
            final int index = i;
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ClickCategoryEvent(index));
                }
            });
            row.addView(chip);
        }
        return row;
    }
}
