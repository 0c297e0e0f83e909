/*
 * Shows one order per row, filling in the product image, size, unit price, color, quantity, order
 * total, order code and a status label from an OrderDetailBean. orderStatus decides which action
 * button is visible: "1" shows the first button labelled 改价 (change price), and "2" shows the
 * second labelled 发货 (ship). The adapter is the click listener for all three buttons and forwards
 * each tap to ItemClickListener with a button type and the order bean stored in that button's tag.
 * A tap on the product image opens ProductDetailActivity for the order's item.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.bean.OrderDetailBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

public class StudioOrderAdapter extends BaseAdapter implements OnClickListener {

    private List<OrderDetailBean> listData;
    private Context mContext;
    private OnButtonClick mListener;
    public static final int ACTION_PAY = 0;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {

        /**
         * type is 0, 1 or 2 for the three buttons, -1 otherwise; data is the row's OrderDetailBean
         * tag.
         */
        void click(View v, int type, Object data);

    }

    public void setOnItemClickListener(ItemClickListener listener) {

        itemClickListener = listener;

    }

    public StudioOrderAdapter(Context context, List<OrderDetailBean> list) {

        listData = list;
        mContext = context;

    }

    @Override
    public int getCount() {

        // A null list is shown as empty.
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

        // Rows are recycled, so visibility, labels and tags are rewritten on every bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_studio_order, null);
        }

        TextView tvStudio = ViewHolder.get(convertView, R.id.tv_studio_name);
        CustomNetworkImageView cnsiv = ViewHolder.get(convertView, R.id.iv_order_detail);
        TextView tvSize = ViewHolder.get(convertView, R.id.tv_order_size);
        TextView tvPrice = ViewHolder.get(convertView, R.id.tv_order_price_per);
        TextView tvColor = ViewHolder.get(convertView, R.id.tv_order_color);
        TextView tvCount = ViewHolder.get(convertView, R.id.tv_order_quantity);
        TextView tvOrderPricce = ViewHolder.get(convertView, R.id.tv_order_price_all_one);
        TextView tvOrderCode = ViewHolder.get(convertView, R.id.tv_unpay_ordercode);
        TextView btPay = ViewHolder.get(convertView, R.id.btn_order_pay_one);
        TextView btPay1 = ViewHolder.get(convertView, R.id.btn_order_pay_two);
        TextView btPay2 = ViewHolder.get(convertView, R.id.btn_order_pay_three);

        // This reads the list without a null check, which relies on getCount returning 0 for a
        // null list.
        final OrderDetailBean bean = listData.get(position);

        cnsiv.setDefaultImage(true);
        cnsiv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // All three buttons share this adapter as their listener; the tags set below tie each
        // button to this row's order.
        btPay.setOnClickListener(this);
        btPay1.setOnClickListener(this);
        btPay2.setOnClickListener(this);

        // The pattern "#,##0.00" gives grouping and two decimals; for example "2500" becomes
        // "2,500.00". Double.parseDouble throws on a null or non-numeric newPrc or totalPayMoney.
        DecimalFormat f = new DecimalFormat("#,##0.00");

        if (bean != null) {

            // onClick passes these tags as the data argument of ItemClickListener.click.
            btPay.setTag(bean);
            btPay1.setTag(bean);
            btPay2.setTag(bean);

            cnsiv.setImageUrl(bean.cover, App.getInstance().mImageLoader);
            // 产品尺寸
            tvSize.setText(bean.itemSize);
            // 产品价格
            String newPrice = f.format(Double.parseDouble(bean.newPrc));

            tvPrice.setText("¥" + newPrice);
            // 产品颜色
            tvColor.setText(bean.itemColor);
            // 产品数量
            tvCount.setText(bean.quantity);

            // 订单总价格
            String totalPayMoney = f.format(Double
                    .parseDouble(bean.totalPayMoney));

            tvOrderPricce.setText("¥" + totalPayMoney);
            // 订单编号
            tvOrderCode.setText(bean.orderCode);

            // Status "1" (awaiting payment) shows only the first button, status "2" shows only the
            // second, and any other status hides both. Each branch sets both buttons so that a
            // recycled row does not keep buttons from an earlier order.
            if ("1".equals(bean.orderStatus)) {

                btPay.setVisibility(View.VISIBLE);
                btPay1.setVisibility(View.GONE);
                btPay.setText("改价");

            } else if ("2".equals(bean.orderStatus)) {

                btPay.setVisibility(View.GONE);
                btPay1.setVisibility(View.VISIBLE);
                btPay1.setText("发货");

            } else {

                btPay.setVisibility(View.GONE);
                btPay1.setVisibility(View.GONE);

            }

            // Codes 1 to 5 map to awaiting payment, awaiting shipment, awaiting receipt, completed
            // and refunding.
            if ("1".equals(bean.orderStatus)) {

                tvStudio.setText("待付款");

            } else if ("2".equals(bean.orderStatus)) {

                tvStudio.setText("待发货");

            } else if ("3".equals(bean.orderStatus)) {

                tvStudio.setText("待收货");

            } else if ("4".equals(bean.orderStatus)) {

                tvStudio.setText("已完成");

            } else if ("5".equals(bean.orderStatus)) {

                tvStudio.setText("退款中");

            }

        }

        // bean is final, so the listener opens the detail screen for this row's itemId, passed as
        // the "id" extra.
        cnsiv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,
                        ProductDetailActivity.class);

                intent.putExtra("id", bean.itemId);

                mContext.startActivity(intent);
            }
        });

        return convertView;

    }

    public interface OnButtonClick {

        void onButtonClick(int position, int type);

    }

    public void setOnButtonClickListener(OnButtonClick pListener) {

        mListener = pListener;

    }

    @Override
    public void onClick(View pV) {

        // The type stays -1 if the clicked view is none of the three buttons.
        int type = -1;

        switch (pV.getId()) {

        case R.id.btn_order_pay_one:

            type = 0;

            break;

        case R.id.btn_order_pay_two:

            type = 1;

            break;

        case R.id.btn_order_pay_three:

            type = 2;

            break;

        }

        if (itemClickListener != null) {

            // The data is the OrderDetailBean tagged in getView, so the receiver can cast it back.
            itemClickListener.click(pV, type, pV.getTag());

        }

    }

}
