/*
 * Lists stylists with a photo, a name and an icon-based level display, and reports taps on the
 * photo or the detail area to one ItemClickListener along with the row's StylistProBean. The
 * numeric level string drives two numbers. getCurrentLevel picks one of five drawables from
 * 5-point bands, and setLevel picks how many icons to show within the band. setLevelView then
 * hides every icon in ll_stylist_level, gives them all the chosen drawable and makes the first
 * that-many visible.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.StylistProBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomSquareNetworkImageView;

import java.util.List;

public class StylistAdapter extends BaseAdapter implements OnClickListener {

    private Context mContext;

    private List<StylistProBean> stylistData;

    private ItemClickListener clickListener;

    /**
     * Indexed by level - 1, so levels 1 to 5 select entries 0 to 4.
     */
    private int[] levelIcons = new int[] { R.drawable.stylist_level1,
            R.drawable.stylist_level2, R.drawable.stylist_level3,
            R.drawable.stylist_level4, R.drawable.stylist_level5 };

    public interface ItemClickListener {

        void click(View v, Object data);

    }

    public void setOnItemClickListener(ItemClickListener listener) {

        clickListener = listener;

    }

    public StylistAdapter(Context pContext, List<StylistProBean> pData) {

        mContext = pContext;
        stylistData = pData;

    }

    @Override
    public int getCount() {

        return stylistData == null ? 0 : stylistData.size();

    }

    @Override
    public Object getItem(int pPosition) {

        return stylistData == null ? null : stylistData.get(pPosition);

    }

    @Override
    public long getItemId(int pPosition) {

        return pPosition;

    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {

        StylistProBean bean = stylistData.get(pPosition);

        // Rows are recycled, so setLevelView first hides every icon before showing the current
        // row's count.
        if (pConvertView == null) {

            pConvertView = View.inflate(mContext, R.layout.item_stylist_list,
                    null);

        }

        LinearLayout llDetail = ViewHolder.get(pConvertView, R.id.ll_detail);

        CustomSquareNetworkImageView csnivImage = ViewHolder.get(pConvertView,
                R.id.csniv_stylist_image);

        TextView tvName = ViewHolder.get(pConvertView, R.id.tv_stylist_name);

        LinearLayout llLevel = ViewHolder.get(pConvertView,
                R.id.ll_stylist_level);

        ImageView ivLevel1 = ViewHolder.get(pConvertView, R.id.iv_stylist_level1);

        ImageView ivLevel2 = ViewHolder.get(pConvertView, R.id.iv_stylist_level2);

        ImageView ivLevel3 = ViewHolder.get(pConvertView, R.id.iv_stylist_level3);

        ImageView ivLevel4 = ViewHolder.get(pConvertView, R.id.iv_stylist_level4);

        ImageView ivLevel5 = ViewHolder.get(pConvertView, R.id.iv_stylist_level5);

        csnivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        csnivImage.setDefaultImage(true);

        // The tags let onClick hand the row's bean to the listener.
        if (bean != null) {

            csnivImage.setTag(bean);
            llDetail.setTag(bean);
            csnivImage.setImageUrl(bean.stylist_img,
                    App.getInstance().mImageLoader);
            tvName.setText(bean.stylist_name);

            setLevel(llLevel, bean);

        }

        csnivImage.setOnClickListener(this);
        llDetail.setOnClickListener(this);

        return pConvertView;

    }

    private void setLevel(LinearLayout llLevel, StylistProBean bean) {

        int level = getCurrentLevel(bean);// 得到当前等级
        int num = 0;// 等级当前级别中对应的颗数

        // The remainder mod 5, with 0 turned into 5 below, gives the icon count within a band. For
        // example, "7" gives 2 icons and "10" gives 5. A null level leaves num at 5, but
        // getCurrentLevel then returns 0, so no icons show.
        if (bean.level != null)
            num = Integer.parseInt(bean.level) % 5;

        if (num == 0) {

            num = 5;

        }

        setLevelView(llLevel, level, num);

    }

    private void setLevelView(LinearLayout llLevel, int level, int childnum) {

        // Every child of llLevel must be an ImageView, and there must be at least childnum
        // children, up to 5.
        int childCount = llLevel.getChildCount();

        // 初始化先清空图标
        for (int i = 0; i < childCount; i++) {

            ImageView view = (ImageView) llLevel.getChildAt(i);

            view.setVisibility(View.GONE);

        }

        // Level 0 leaves all icons hidden.
        if (level > 0) {

            int resId = levelIcons[level - 1];

            // Every icon gets the same band drawable, and visibility alone decides how many are
            // seen.
            for (int i = 0; i < childCount; i++) {

                ImageView view = (ImageView) llLevel.getChildAt(i);

                view.setImageResource(resId);// 给图标赋值

            }

            for (int i = 0; i < childnum; i++) {

                ImageView view = (ImageView) llLevel.getChildAt(i);

                view.setVisibility(View.VISIBLE);// 显示childnum个图标

            }

        }

    }

    private int getCurrentLevel(StylistProBean bean) {

        int level = 0;

        if (bean.level != null) {

            int percent = Integer.parseInt(bean.level);

            // The bands are 1–5 → 1, 6–10 → 2, 11–15 → 3, 16–20 → 4 and 21–25 → 5. Values of 0 or
            // less, or above 25, leave 0. For example, "12" gives level 3, and with 12 % 5 = 2,
            // two level-3 icons are shown. A non-numeric string throws.
            if (percent <= 0)
                level = 0;
            else if (percent <= 5)
                level = 1;
            else if (percent <= 10)
                level = 2;
            else if (percent <= 15)
                level = 3;
            else if (percent <= 20)
                level = 4;
            else if (percent <= 25)

                level = 5;

        }

        return level;

    }

    @Override
    public void onClick(View pV) {

        // The tag is the bean set in getView; an untagged view yields null.
        StylistProBean tag = (StylistProBean) pV.getTag();

        // Both the photo and the detail area deliver the same call, so the listener tells them
        // apart only by the view passed in.
        switch (pV.getId()) {

        case R.id.csniv_stylist_image:

            if (clickListener != null)
                clickListener.click(pV, tag);

            break;

        case R.id.ll_detail:

            if (clickListener != null)
                clickListener.click(pV, tag);

            break;

        }

    }

}
