/*
 * Binds HomeStylistBean.DjrmBean items to RecyclerView cards whose image is four fifths of the
 * screen wide, with the item's name above its description. Tapping a card opens
 * NewRecommendationActivity with a web address built from the item's link, plus the name as a
 * title and the id. The screen width is read once in the constructor, so a later change in width
 * needs a new adapter.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.NewRecommendationActivity;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.utils.DisplayUtil;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

public class ItemBLJPRVAdapter extends RecyclerView.Adapter<ItemBLJPRVAdapter.ViewHolder>{
    private Context mContext;
    private List<HomeStylistBean.DjrmBean> list;
    private int screenWidth = 0;
    public ItemBLJPRVAdapter(Context context, List<HomeStylistBean.DjrmBean> list) {
        this.mContext=context;
        this.list=list;
        screenWidth = DisplayUtil.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size() is called on it directly.
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LinearLayout.LayoutParams itemParams= (LinearLayout.LayoutParams) holder.img.getLayoutParams();
        // Integer division runs first: on a 1080-pixel screen, 1080/5 = 216, and 216*4 = 864
        // pixels. Widths not divisible by 5 lose the remainder before the multiply, so 1081 also
        // gives 864.
        itemParams.width=screenWidth/5*4;
        // Setting the params back makes the view request a layout with the new width.
        holder.img.setLayoutParams(itemParams);
        holder.img.setDefaultImage(true);

        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搭配灵感，跳转web
                Intent intent=new Intent(mContext, NewRecommendationActivity.class);
                // The list is read at tap time with the bound position, so if the list changes
                // without a rebind, the tap uses whatever item now sits at that index. The address
                // is a fixed site prefix, then the link field, then an .htm suffix.
                intent.putExtra("url", "https://ais.brandsite.example/pages/" + list.get(position).link+".htm");
                intent.putExtra("titles", list.get(position).name);
                intent.putExtra("id", list.get(position).id);
                mContext.startActivity(intent);
            }
        });

        holder.img.setImageUrl(list.get(position).imgurl,
                App.getInstance().mImageLoader);
        Log.e("===dataimg===", "ViewHolder: "+list.get(position).imgurl1 );
        holder.top.setText(list.get(position).name);
        Log.e("===dataimg===", "ViewHolder: "+list.get(position).desc );
        holder.bot.setText(list.get(position).desc);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_* attributes on the item layout's root are
        // not applied at inflation.
        return new ViewHolder(View.inflate(mContext, R.layout.item_bkjp, null));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomNetworkImageView img;
        TextView top,bot;
        LinearLayout item_ll;
        public ViewHolder(View itemView) {
            super(itemView);
            // Child views are looked up once per holder, and every later bind reuses them.
            img= (CustomNetworkImageView) itemView.findViewById(R.id.item_bkjp_img);
            top= (TextView) itemView.findViewById(R.id.item_top_tv);
            bot= (TextView) itemView.findViewById(R.id.item_bot_tv);
            item_ll= (LinearLayout) itemView.findViewById(R.id.item_ll);
        }
    }
}
