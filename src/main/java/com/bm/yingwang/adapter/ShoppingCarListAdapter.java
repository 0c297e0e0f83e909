/*
 * Renders a flat shopping-cart list of ShoppingItemNewBean rows. Each row shows one product, and
 * rows whose index is "0" also show a store header. Quantity changes from the SubPlusTextView and
 * taps on the select icon are passed to the host only as row positions, through
 * OnNumChangeListener and OnCheckChangedListener. The adapter itself never modifies item data.
 * Tapping the product area opens ProductDetailActivity with the item's id. New listener objects
 * are created on every bind, and each carries the position of the row it was bound to.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.bean.ShoppingItemNewBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;
import com.bm.yingwang.views.SubPlusTextView;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCarListAdapter extends BaseAdapter {

    private Context mContext;

    private List<ShoppingItemNewBean> mList;

    private OnNumChangeListener onNumChangeListener;

    private OnCheckChangedListener onCheckChangedListener;

    public ShoppingCarListAdapter(Context pContext,
            List<ShoppingItemNewBean> pList) {

        mContext = pContext;
        mList = pList;

    }

    public int getCount() {

        return mList == null ? 0 : mList.size();

    }

    /**
     * Unlike getCount, this has no null guard, so it relies on the list being present whenever
     * rows exist.
     */
    public ShoppingItemNewBean getItem(int pPosition) {

        return mList.get(pPosition);

    }

    // 每个item的id数值
    public long getItemId(int pPosition) {

        return pPosition;

    }

    // 每个item显示的view
    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {

        final ShoppingItemNewBean shopItem = getItem(pPosition);

        // Rows are recycled, so everything below must be set on every call, including visibility
        // and the selection icon.
        if (pConvertView == null) {

            pConvertView = View.inflate(mContext,
                    R.layout.item_shopping_layout_list, null);

        }

        LinearLayout ll = ViewHolder.get(pConvertView, R.id.ll);

        LinearLayout item_shopping_layout_list_ll_1 = ViewHolder.get(
                pConvertView, R.id.item_shopping_layout_list_ll_1);

        ImageView item_shopping_car_iv_3 = ViewHolder.get(pConvertView,
                R.id.item_shopping_car_iv_3);

        // 产品图片
        CustomNetworkImageView item_shopping_car_iv_2 = ViewHolder.get(
                pConvertView, R.id.item_shopping_car_iv_2);

        item_shopping_car_iv_2.setDefaultImage(true);

        item_shopping_car_iv_2.setImageUrl(shopItem.cover,
                App.getInstance().mImageLoader);

        // 店铺名称
        TextView item_shopping_layout_list_tv_1 = ViewHolder.get(pConvertView,
                R.id.item_shopping_layout_list_tv_1);
        item_shopping_layout_list_tv_1.setText(shopItem.studioName);

        // 产品名称
        TextView item_shopping_tv_titie = ViewHolder.get(pConvertView,
                R.id.item_shopping_tv_titie);
        item_shopping_tv_titie.setText(shopItem.itemName);

        // 产品尺寸
        TextView item_shopping_tv_2 = ViewHolder.get(pConvertView,
                R.id.item_shopping_tv_2);
        item_shopping_tv_2.setText(shopItem.itemSize);

        // 产品价格
        DecimalFormat f = new DecimalFormat("#,##0.00");
        // newPrc is parsed as a double and formatted with grouping and two decimals, for example
        // "1234.5" becomes "1,234.50" under a locale that uses those separators. A null or
        // non-numeric string throws here.
        String newPrice = f.format(Double.parseDouble(shopItem.newPrc));

        TextView item_shopping_tv_4 = ViewHolder.get(pConvertView,
                R.id.item_shopping_tv_4);

        item_shopping_tv_4.setText("￥" + newPrice);

        // 产品颜色
        TextView item_shopping_tv_6 = ViewHolder.get(pConvertView,
                R.id.item_shopping_tv_6);
        item_shopping_tv_6.setText(shopItem.itemColor);

        // 产品数量
        SubPlusTextView productAmount = ViewHolder.get(pConvertView,
                R.id.item_shopping_sptv);

        // quantity is stored as a string. Integer.parseInt throws if it is null or not a whole
        // number.
        productAmount.setGoodsCount(Integer.parseInt(shopItem.quantity));
        // A fresh listener bound to this position replaces the one from the recycled view, so a
        // count change reports the row currently shown.
        productAmount.setGoodsCountChangeListener(new CountChangeListener(
                pPosition));

        // 产品选中与不选中
        ImageView item_shopping_car_iv_1 = ViewHolder.get(pConvertView,
                R.id.item_shopping_car_iv_1);

        // As with the count listener, the select handler is rebuilt per bind so that it reports
        // the current row's position.
        item_shopping_car_iv_1.setOnClickListener(new OnSelectClick(pPosition));

        // 获取列表index
        // 0为店名 1为产品信息
        if (shopItem.index.equals("0")) {

            // 店名
            item_shopping_layout_list_ll_1.setVisibility(View.VISIBLE);

            item_shopping_car_iv_3.setVisibility(View.VISIBLE);

        } else {

            // 产品
            item_shopping_layout_list_ll_1.setVisibility(View.GONE);

            item_shopping_car_iv_3.setVisibility(View.GONE);
        }

        // shopItem is final, so this anonymous listener captures the item of the row being bound
        // and sends its itemId as the "id" extra.
        ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,
                        ProductDetailActivity.class);

                intent.putExtra("id", shopItem.itemId);

                mContext.startActivity(intent);
            }
        });

        // 判断产品是否被选中
        if (shopItem.selectedStatus != null) {

            if (shopItem.selectedStatus.equals("1")) {

                // 选中
                item_shopping_car_iv_1
                        .setImageResource(R.drawable.register_agree_selected_icon);

            } else {

                // 不选中
                item_shopping_car_iv_1
                        .setImageResource(R.drawable.register_agree_default_icon);

            }

        } else {

            // 默认为不选中
            item_shopping_car_iv_1
                    .setImageResource(R.drawable.register_agree_default_icon);

        }

        return pConvertView;

    }

    // 产品数量改变监听
    public interface OnNumChangeListener {

        /**
         * productPosition is the adapter position, and productNum is the new count reported by the
         * SubPlusTextView.
         */
        public void onNumberChanged(int productPosition, int productNum);

    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {

        onNumChangeListener = listener;

    }

    // 产品数量监听
    class CountChangeListener implements SubPlusTextView.GoodsCountChangeListener {

        /**
         * -1 acts as a "no position" marker and is checked before forwarding.
         */
        private int position = -1;

        public CountChangeListener(int position) {

            this.position = position;

        }

        @Override
        public void goodsChange(int count) {

            // Forwards the position with the new count; for example, row 3 changed to 2 calls
            // onNumberChanged(3, 2).
            if (onNumChangeListener != null && position != -1)

                onNumChangeListener.onNumberChanged(position, count);

        }

    }

    public interface OnCheckChangedListener {

        /**
         * productPosition is the adapter position of the row whose select icon was tapped.
         */
        public void onCheckChanged(int productPosition);

    }

    // 设置产品是否选中监听
    public void setOnCheckChangedListener(
            OnCheckChangedListener onCheckChangedListener) {

        this.onCheckChangedListener = onCheckChangedListener;

    }

    /**
     * Handles taps on the select icon for one row. It only reports the position and leaves
     * selectedStatus unchanged, so the icon changes only after the data and list are refreshed.
     */
    private final class OnSelectClick implements OnClickListener {

        private int position = -1;

        public OnSelectClick(int pPostion) {

            this.position = pPostion;

        }

        @Override
        public void onClick(View pV) {

            // Nothing is reported when no listener is set or when the position is the -1 marker.
            if (onCheckChangedListener != null && position != -1) {

                onCheckChangedListener.onCheckChanged(position);

            }

        }

    }

}
