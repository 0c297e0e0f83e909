/*
 * Binds a list of SceneBean entries to item_scene rows, each showing a cover image, a title, an
 * abstract and a like count. Taps on the cover or on the like area go to one ItemClickListener.
 * getView stores the row's bean as the tag on each clickable view, and onClick reads that tag
 * back, so the listener receives the tapped row's bean together with a type code. The adapter
 * itself is the click listener for every row, so a listener set later applies to all rows from the
 * next tap on.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.SceneBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

public class SceneAdapter extends BaseAdapter implements OnClickListener {

    private Context mContext;
    private List<SceneBean> listData;
    /**
     * Receives row taps; while it is null, taps are silently dropped.
     */
    private ItemClickListener clickListener;

    public interface ItemClickListener {

        /**
         * type is 0 for the cover image, 1 for the like area and -1 for any other view; data is
         * the SceneBean held in that view's tag.
         */
        void click(View v, int type, Object data);

    }

    public void setOnItemClickListener(ItemClickListener listener) {

        clickListener = listener;

    }

    public SceneAdapter(Context context, List<SceneBean> list) {

        mContext = context;
        listData = list;

    }

    @Override
    public int getCount() {

        // A null list is shown as an empty list rather than causing a failure.
        return listData == null ? 0 : listData.size();

    }

    @Override
    public Object getItem(int position) {

        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so a reused view still holds the previous row's content and every
        // field below must be rebound.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_scene, null);
        }

        // Unlike getCount, this does not check listData for null; that holds because a null list
        // reports a count of zero.
        SceneBean bean = listData.get(position);

        CustomNetworkImageView scene_detailes_image = ViewHolder.get(convertView,
                R.id.scene_detailes_image);
        TextView scene_title_tv = ViewHolder.get(convertView, R.id.scene_title_tv);
        TextView scene_detailes_tv = ViewHolder.get(convertView,
                R.id.scene_detailes_tv);
        TextView zan_tv = ViewHolder.get(convertView, R.id.zan_tv);
        RelativeLayout zan_rl = ViewHolder.get(convertView, R.id.zan_rl);

        scene_detailes_image.setDefaultImage(true);
        scene_detailes_image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The same adapter instance handles clicks for every row; the row is told apart only by
        // the tag set below.
        scene_detailes_image.setOnClickListener(this);
        zan_rl.setOnClickListener(this);

        if (bean != null) {

            // Tagging each clickable view with the bean is what lets onClick pass the right row's
            // data to the listener.
            scene_detailes_image.setTag(bean);
            zan_rl.setTag(bean);
            zan_tv.setTag(bean);

            scene_detailes_image.setImageUrl(bean.cover_url,
                    App.getInstance().mImageLoader);
            scene_title_tv.setText(bean.title);
            scene_detailes_tv.setText(bean.abs_content);
            zan_tv.setText(bean.likeCount);

        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        int type = -1;
        // The cast expects a SceneBean tag; a view that was never tagged yields null here.
        SceneBean tag = (SceneBean) v.getTag();

        switch (v.getId()) {

        case R.id.scene_detailes_image:

            type = 0;

            break;

        case R.id.zan_rl:

            type = 1;

            break;

        }

        // The type stays -1 when the view id matches neither case.
        if (clickListener != null) {

            clickListener.click(v, type, tag);

        }

    }

}
