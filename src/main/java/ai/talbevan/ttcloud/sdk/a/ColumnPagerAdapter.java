package ai.talbevan.ttcloud.sdk.a;

import ai.talbevan.ttcloud.sdk.fragment.GraphicFragment;
import ai.talbevan.ttcloud.sdk.fragment.RecommendHomeFragment;
import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page a column: the picture list for a column of type "graphic", the feed for the others.
 */
public class ColumnPagerAdapter extends FragmentPagerAdapter {

    private final List<TopTitleEntity.Columns> columns;

    public ColumnPagerAdapter(FragmentManager fm, List<TopTitleEntity.Columns> columns) {
        super(fm);
        this.columns = columns;
    }

    @Override
    public Fragment getItem(int position) {
        TopTitleEntity.Columns column = columns.get(position);
        if ("graphic".equals(column.type)) return GraphicFragment.newInstance(position, column);
        Fragment fragment = new RecommendHomeFragment();
        Bundle args = new Bundle();
        args.putInt("param1", position);
        args.putSerializable("param2", column);
        fragment.setArguments(args);
        return fragment;
    }

    /** Pages are kept by column id, so a new column list does not reuse another column's page. */
    @Override
    public long getItemId(int position) {
        return columns.get(position).id.hashCode();
    }

    @Override
    public int getCount() {
        return columns.size();
    }
}
