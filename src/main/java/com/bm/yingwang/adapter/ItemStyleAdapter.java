/*
 * Shows each HomeStylistBean.DjrmBean as a narrow RecyclerView cell whose image, taken from the
 * imgurl1 field, is a fifth of the screen wide. A tap on a cell goes to the OnItemClickListener
 * with the view, the position and the item, so setOnItemClickListener must be called before any
 * cell can be tapped.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.utils.DisplayUtil;
import com.bm.yingwang.views.CustomSelfFitNetworkImageView;

import java.util.List;

public class ItemStyleAdapter extends RecyclerView.Adapter<ItemStyleAdapter.MyHolder> {
    private Context mContext;
    private List<HomeStylistBean.DjrmBean> list;
    private int screenWidth=0;
    public ItemStyleAdapter(Context context, List<HomeStylistBean.DjrmBean> list) {
        this.mContext=context;
        this.list=list;
        screenWidth=DisplayUtil.getScreenWidth(mContext);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Set through setOnItemClickListener and called by every cell's click handler.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.img.setDefaultImage(true);
        LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
        // On a 1080-pixel screen this gives 1080/5 = 216 pixels. The screen width comes from the
        // constructor.
        itemParams.width=screenWidth/5 * 1;
        holder.img.setLayoutParams(itemParams);
        holder.img.setImageUrl(list.get(position).imgurl1, App.getInstance().mImageLoader);
        // A new listener is set on each bind and captures the final position. The item is looked
        // up in the list only when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(v,position,list.get(position));
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the root's layout_* attributes are not applied at
        // inflation.
        return new MyHolder(View.inflate(mContext, R.layout.item_style,null));
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        CustomSelfFitNetworkImageView img;
        public MyHolder(View itemView) {
            super(itemView);
            img= (CustomSelfFitNetworkImageView) itemView.findViewById(R.id.item_style_img);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public interface OnItemClickListener{
        void itemClick(View view, int position, Object object);
    }

}
