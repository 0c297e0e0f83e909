/*
 * Feeds a list or grid with square network images, one for each
 * HomeStylistBean.ClassListBean.ListBean, each sized to a third of the screen width. getView keeps
 * the image view in a MyHolder stored as the cell's tag, so recycled cells skip the view lookup.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.utils.DisplayUtil;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.List;

public class ItemClassedAdapter extends BaseAdapter{
private Context mContext;
    private List<HomeStylistBean.ClassListBean.ListBean> list;
    private int screenWidth = 0;

    public ItemClassedAdapter(Context context, List<HomeStylistBean.ClassListBean.ListBean> list) {
        this.mContext=context;
        this.list=list;
        // The screen width is taken once here and used to size every cell.
        this.screenWidth=DisplayUtil.getScreenWidth(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder h=null;
        if (convertView==null){
            convertView=View.inflate(mContext,R.layout.item_classed,null);
            h=new MyHolder();
            h.classed_img= (CustomNetworkImageView) convertView.findViewById(R.id.classed_img);
            convertView.setTag(h);
        }else {
            // A recycled cell already carries the holder that was created with it.
            h= (MyHolder) convertView.getTag();
        }
        // Changes the image's existing params object in place. On a 900-pixel screen, width and
        // height both become 900/3 = 300 pixels, keeping the image square. On a 1000-pixel screen
        // the remainder is dropped, giving 333.
        LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) h.classed_img.getLayoutParams();
        itemParams.width=screenWidth/3* 1;
        itemParams.height=screenWidth/3* 1;
        h.classed_img.setDefaultImage(true);
        Log.e("===itemclassed===", "getView: "+list.get(position).imgurl );
        h.classed_img.setImageUrl(list.get(position).imgurl, App.getInstance().mImageLoader);
        return convertView;
    }
    /**
     * Caches the image view so that getView finds it without searching the layout again.
     */
    private class MyHolder{
        CustomNetworkImageView classed_img;
    }
}
