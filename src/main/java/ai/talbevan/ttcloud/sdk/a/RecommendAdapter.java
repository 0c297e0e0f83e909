/*
 * Binds the picture list's rows, each showing its entry's title, and turns a tap on a row's
 * dislike button into a DislikeEvent on the default EventBus. The event carries this adapter and
 * the row's position, so the receiver can tell which list and which row to act on.
 */
package ai.talbevan.ttcloud.sdk.a;

import ai.talbevan.ttcloud.sdk.R;
import ai.talbevan.ttcloud.sdk.model.DislikeEvent;
import ai.talbevan.ttcloud.sdk.model.RecommendEntity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Rows of the picture list: the title and a dislike button, which posts a DislikeEvent for its row.
 */
public class RecommendAdapter extends BaseAdapter {

    private final Context context;
    private final List<RecommendEntity.Data> list;
    private int columnIndex;

    public RecommendAdapter(Context context, List<RecommendEntity.Data> list) {
        this.context = context;
        this.list = list;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they shift whenever a row before them leaves the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ttc_item_article, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.ttc_tv_title)).setText(list.get(position).data.title);
        // The listener is set again on every bind, so a recycled view posts the position it shows
        // now rather than the one it was inflated for.
        convertView.findViewById(R.id.ttc_tv_dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DislikeEvent(RecommendAdapter.this, position));
            }
        });
        return convertView;
    }
}
