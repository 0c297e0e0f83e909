/*
 * Shows WordsBean keywords as tappable labels, one per row of item_words, and passes the tapped
 * bean to an optional ItemClickListener. getView stores each bean as its label's tag, and onClick
 * reads that tag back, so both must keep using WordsBean as the tag type. A null list counts as
 * empty.
 */
package com.bm.yingwang.adapter;

import static com.bm.yingwang.utils.ViewHolder.get;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.WordsBean;

import java.util.List;

public class WordsAdapter  extends BaseAdapter implements View.OnClickListener{
	
	private Context mContext;
	private List<WordsBean> listData;
	
	/**
	 * Null until setOnItemClickListener is called; taps on labels are dropped while it is null.
	 */
	private ItemClickListener clickListener;
	public WordsAdapter(Context mContext,List<WordsBean> listData){
		this.mContext = mContext;
		this.listData = listData;
	}
	
	public void setOnItemClickListener(ItemClickListener clickListener){
		this.clickListener = clickListener;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Null entries are allowed: the label is then blank and a tap reports null.
		WordsBean bean = listData.get(position);
		if(convertView == null)
			convertView = View.inflate(mContext, R.layout.item_words, null);
		TextView tv_words = get(convertView, R.id.tv_words);
		if(bean != null){
			tv_words.setTag(bean);
			tv_words.setText(bean.keyword);
		} else {
			// Clearing both the tag and the text matters because the row may be recycled. Without
			// this, a null entry would show and report the keyword of the row's previous entry.
			tv_words.setTag(null);
			tv_words.setText("");
		}
		// The adapter is registered again on each bind, and onClick tells labels apart only by
		// their tags.
		tv_words.setOnClickListener(this);
		return convertView;
	}


	@Override
	public void onClick(View v) {
		// The tag is null for a null entry, and the listener then gets null.
		WordsBean bean = (WordsBean)v.getTag();
		switch (v.getId()) {
		case R.id.tv_words:
			if(clickListener != null){
				clickListener.click(v, bean);
			}
			break;
		default:
			break;
		}
	}
	
	public interface ItemClickListener{
		/**
		 * object is the tapped WordsBean, or null for a null entry.
		 */
		void click(View v,Object object);
	}
}
