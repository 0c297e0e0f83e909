/*
 * Shows timed offers in rows that alternate between a left and a right layout, each with a
 * picture, name, current and old price, and a countdown. The remaining time is the gap between two
 * server timestamps in the bean, less the time since the row was first bound. The first bind
 * writes that moment into the bean's shownAt, so later binds of the same bean continue the same
 * countdown. Taps on the picture go to the ItemClickListener with the bean taken from the view's
 * tag.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.TimesBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CountdownView;
import com.bm.yingwang.views.CustomSelfProportionNetworkImageView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class TimesListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<TimesBean> timesData;
    private ItemClickListener itemClickListener;

    /**
     * These are also the values getItemViewType returns, so they must stay between 0 and
     * getViewTypeCount() - 1 for the list to recycle rows.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    public TimesListAdapter(Context mContext, List<TimesBean> timesData) {
        this.mContext = mContext;
        this.timesData = timesData;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return timesData == null ? 0 : timesData.size();
    }

    @Override
    public Object getItem(int position) {
        return timesData == null ? null : timesData.get(position);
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
        // Even positions use the left layout and odd ones the right: position 3 gives 1, TYPE_2.
        int p = position % 2;
        if (p == 0) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // The list hands back a recycled view of the same view type, so inflating only when it is
        // null keeps left and right layouts apart.
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    convertView = View.inflate(mContext, R.layout.item_times_list_left, null);
                    break;
                case TYPE_2:
                    convertView = View.inflate(mContext, R.layout.item_times_list_right, null);
                    break;
            }
        }
        TimesBean bean = timesData.get(position);
        CustomSelfProportionNetworkImageView civPic = ViewHolder.get(convertView, R.id.civ_product_image);
        TextView tvDes1 = ViewHolder.get(convertView, R.id.tv_des1);
        TextView tvDes2 = ViewHolder.get(convertView, R.id.tv_des2);
        TextView tvDes3 = ViewHolder.get(convertView, R.id.tv_des3);
        TextView tvCurrentPrice = ViewHolder.get(convertView, R.id.tv_current_price);
        TextView tvOldPrice = ViewHolder.get(convertView, R.id.tv_old_price);
        CountdownView countdownView = ViewHolder.get(convertView, R.id.countdownView);
        // Replaces all paint flags, giving a struck-through, anti-aliased old price.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        civPic.setDefaultImage(true);
        civPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        civPic.setOnClickListener(this);
        if (bean != null) {
            civPic.setTag(bean);
            civPic.setImageUrl(bean.cover, App.getInstance().mImageLoader);
            tvDes1.setText(bean.item_name);
            // Grouping and two decimals: "1999" shows as "1,999.00"; parseDouble throws on text
            // that is not a number.
            DecimalFormat f = new DecimalFormat("#,##0.00");
            if (!TextUtils.isEmpty(bean.new_prc)) {
                String newPrice = f.format(Double.parseDouble(bean.new_prc));
                tvCurrentPrice.setText("¥ " + newPrice);
                tvCurrentPrice.setVisibility(View.VISIBLE);
            } else {
                tvCurrentPrice.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.old_prc)) {
                String oldPrice = f.format(Double.parseDouble(bean.old_prc));
                tvOldPrice.setText("¥ " + oldPrice);
                tvOldPrice.setVisibility(View.VISIBLE);
            } else {
                tvOldPrice.setVisibility(View.GONE);
            }
            // Both stamps must match this pattern; a ParseException is only printed, and the
            // countdown is then not set for this bind.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {


                // real_date is the reference time, so the countdown length is count_date minus
                // real_date, less the time since the row was first shown, not measured against
                // the device clock.
                long countTimes = formatter.parse(bean.count_date).getTime();
                long realTimes = formatter.parse(bean.real_date).getTime();
                // Zero marks a bean that was never bound; elapsedRealtime counts from boot and
                // ignores changes to the wall clock.
                if (bean.shownAt == 0) {
                    bean.shownAt = SystemClock.elapsedRealtime();
                }

                // With count_date 12:00:00, real_date 11:00:00 and a first bind 10 s ago, time is
                // 3,600,000 - 10,000 = 3,590,000 ms.
                long time = countTimes - realTimes - (SystemClock.elapsedRealtime() - bean.shownAt);
                if (time > 0) {
                    countdownView.setTimeMillisecond(time);
                } else {
                    countdownView.setTimeMillisecond(0);
                }
                // The timer is restarted on every bind, from the time still left, so scrolling a
                // row back into view goes on where it was.
                countdownView.startTimer();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The code is 0 for the picture and -1 for any other view.
        int type = -1;
        switch (v.getId()) {
            case R.id.civ_product_image:
                type = 0;
                break;
        }

        if (itemClickListener != null) {
            itemClickListener.click(v, type, v.getTag());
        }
    }

    public interface ItemClickListener {
        void click(View view, int type, Object data);
    }
}
