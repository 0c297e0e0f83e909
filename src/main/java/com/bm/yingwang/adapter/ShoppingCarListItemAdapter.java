/*
 * Binds a list of ShoppingItemBean.ProductList entries to item_shopping_layout rows. In getView
 * each row gets only its selection icon, chosen from selectedStatus. A tap on that icon is
 * reported as the row position through OnCheckChangedListener, and the adapter does not toggle
 * selectedStatus itself. The class also declares an OnNumChangeListener and a CountChangeListener;
 * when notified, the CountChangeListener passes the new quantity and its stored position to
 * OnNumChangeListener.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.ShoppingItemBean;
import com.bm.yingwang.bean.ShoppingItemBean.ProductList;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.SubPlusTextView;

import java.util.ArrayList;

public class ShoppingCarListItemAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Backing list of products; getCount treats null as empty.
     */
    private ArrayList<ShoppingItemBean.ProductList> studioList;

    private OnNumChangeListener onNumChangeListener;

    private OnCheckChangedListener onCheckChangedListener;

    public ShoppingCarListItemAdapter(Context pContext,
            ArrayList<ProductList> pStudioList) {

        mContext = pContext;
        studioList = pStudioList;

    }

    public int getCount() {

        return studioList == null ? 0 : studioList.size();

    }

    public ProductList getItem(int pPosition) {

        // Unlike getCount, this has no null guard.
        return studioList.get(pPosition);

    }

    public long getItemId(int pPosition) {

        return pPosition;

    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {

        ProductList shopItem = getItem(pPosition);

        // Rows are recycled, so the icon and its click handler are reset on every bind.
        if (pConvertView == null) {

            pConvertView = View.inflate(mContext, R.layout.item_shopping_layout,
                    null);

        }

        ImageView item_shopping_car_iv_1 = ViewHolder.get(pConvertView,
                R.id.item_shopping_car_iv_1);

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

        // 产品选中与不选中
        item_shopping_car_iv_1.setOnClickListener(new OnSelectClick(pPosition));

        return pConvertView;

    }

    // 产品数量改变监听
    public interface OnNumChangeListener {

        /**
         * productPosition is the adapter position, and productNum is the new count.
         */
        public void onNumberChanged(int productPosition, int productNum);

    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {

        onNumChangeListener = listener;

    }

    // 产品数量监听
    class CountChangeListener implements SubPlusTextView.GoodsCountChangeListener {

        /**
         * -1 marks "no position" and blocks forwarding.
         */
        private int position = -1;

        public CountChangeListener(int position) {

            this.position = position;

        }

        @Override
        public void goodsChange(int count) {

            // For example, a listener built for row 2 that is told of a count of 4 calls
            // onNumberChanged(2, 4).
            if (onNumChangeListener != null && position != -1)

                onNumChangeListener.onNumberChanged(position, count);

        }

    }

    public interface OnCheckChangedListener {

        public void onCheckChanged(int productPosition);

    }

    // 设置产品是否选中监听
    public void setOnCheckChangedListener(
            OnCheckChangedListener onCheckChangedListener) {

        this.onCheckChangedListener = onCheckChangedListener;

    }

    private final class OnSelectClick implements OnClickListener {

        /**
         * -1 marks "no position"; the constructor always overwrites it with the given value.
         */
        private int position = -1;

        public OnSelectClick(int pPostion) {

            this.position = pPostion;

        }

        @Override
        public void onClick(View pV) {

            // Taps are dropped when no listener is set or when the position is -1.
            if (onCheckChangedListener != null && position != -1) {

                onCheckChangedListener.onCheckChanged(position);

            }

        }

    }

}
