/*
 * Lists SceneBean titles, one per row. Tapping a title opens NewsActivity with an Intent that
 * carries no extras. Each time a row is bound, its title replays an entry animation.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.activity.NewsActivity;
import com.bm.yingwang.bean.SceneBean;
import com.bm.yingwang.utils.ViewHolder;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context mContext;
    private List<SceneBean> listData;

    public NewsAdapter(Context mContext, List<SceneBean> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getView is only called for positions below getCount, so listData is non-null here even
        // though getCount allows null.
        SceneBean bean = listData.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_news, null);
        }
        TextView tv_news = (TextView) ViewHolder.get(convertView, R.id.tv_news);
        if (bean != null) {
            tv_news.setTag(bean);
            tv_news.setText(bean.title);
            tv_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // false lets each child animation keep its own interpolator instead of sharing the
            // set's.
            AnimationSet as = new AnimationSet(false);
            // Y moves from minus one view height to zero, so the title slides down into place from
            // just above itself; meanwhile the alpha animation fades it from half to full opacity.
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            AlphaAnimation ala = new AlphaAnimation(0.5f, 1);
            as.addAnimation(ta);
            as.addAnimation(ala);
            // The 800 ms duration applies to both children. Fill-after keeps the final position
            // and full opacity once the animation ends.
            as.setDuration(800);
            as.setFillAfter(true);
            // setAnimation only attaches the set, which starts when the view is next drawn, so the
            // animation replays whenever a row is bound, including during scrolling.
            tv_news.setAnimation(as);
            return convertView;
        }
        return convertView;
    }
}
