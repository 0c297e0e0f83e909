package com.bm.yingwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.adapter.WrittenListAdapter;
import com.bm.yingwang.bean.WrittenBean;
import com.bm.yingwang.views.zoomimage.ImagesViewerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 手记详情: 显示 extra "written" 的手记(作者、时间、正文、图片、评论和点赞数), 点图片看大图
 */
public class WrittenDetailActivity extends BaseActivity implements OnClickListener {
	private TextView mTvTitle;
	private ViewGroup mFlWritten;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_written_detail);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_top_title);
		mFlWritten = (ViewGroup) findViewById(R.id.fl_written);
	}

	@Override
	public void init() {
		mTvTitle.setText("手记详情");
		List<WrittenBean> list = new ArrayList<WrittenBean>();
		list.add((WrittenBean) getIntent().getSerializableExtra("written"));
		WrittenListAdapter adapter = new WrittenListAdapter(this, list);
		adapter.setOnItemClickListener(new WrittenListAdapter.ItemClick() {
			@Override
			public void onItemClick(View view, int type, Object tag) {
			}

			@Override
			public void onClick(View view, Object tag, int i) {
				@SuppressWarnings("unchecked")
				List<WrittenBean.FocusImg> focusImgs = (List<WrittenBean.FocusImg>) tag;
				ArrayList<String> pics = new ArrayList<String>();
				for (WrittenBean.FocusImg focusImg : focusImgs) {
					pics.add(focusImg.img);
				}
				Intent intent = new Intent(WrittenDetailActivity.this, ImagesViewerActivity.class);
				intent.putStringArrayListExtra("selected_pic_view", pics);
				intent.putExtra("current_position", i);
				startActivity(intent);
			}
		});
		mFlWritten.addView(adapter.getView(0, null, mFlWritten));
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
