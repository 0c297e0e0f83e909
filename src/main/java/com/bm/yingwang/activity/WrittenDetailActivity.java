/*
 * Renders one note, passed as the "written" extra, by using WrittenListAdapter's row view outside
 * any list, and handles that row's callbacks. Tapping an image opens the full-screen viewer at the
 * tapped index. Like and follow actions post to the server and report the outcome as a toast. The
 * stored user id is read on every callback, so a login made elsewhere takes effect on the next
 * tap.
 */
package com.bm.yingwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.WrittenListAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.WrittenBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.utils.constant.URLs;
import com.bm.yingwang.views.zoomimage.ImagesViewerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手记详情: 显示 extra "written" 的手记(作者、时间、正文、图片、评论和点赞数), 点图片看大图; 点赞、关注作者、点头像看作者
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
		// The adapter works on lists, so the one note is wrapped in a one-element list and row 0
		// is built by hand below.
		List<WrittenBean> list = new ArrayList<WrittenBean>();
		list.add((WrittenBean) getIntent().getSerializableExtra("written"));
		WrittenListAdapter adapter = new WrittenListAdapter(this, list);
		adapter.setOnItemClickListener(new WrittenListAdapter.ItemClick() {
			// 点赞(4)、关注(5)如手记列表那样要先登录, 不能关注自己; 头像(6)进设计师主页
			@Override
			public void onItemClick(View view, int type, Object tag) {
				WrittenBean item = (WrittenBean) tag;
				String userId = new SharedPreferencesUtil(WrittenDetailActivity.this, "user_info").getStringByKey("user_info_id");
				HashMap<String, String> params = new HashMap<String, String>();
				if (type == 6) {
					startActivity(new Intent(WrittenDetailActivity.this, StylistActivity.class).putExtra("stylist_id", item.focus.memberId));
				} else if (type != 3 && Tools.isNull(userId)) {
					startActivity(new Intent(WrittenDetailActivity.this, UserLoginActivity.class));
				} else if (type == 4) {
					// Sends the expected new count: a likeCount of "7" is sent as "8". A
					// non-numeric count throws NumberFormatException.
					params.put("likeCount", (Integer.valueOf(item.focus.likeCount) + 1) + "");
					params.put("member_id", userId);
					params.put("like_id", item.focus.id);
					params.put("like_type", "4");
					post(URLs.GET_DZ_DETAILS, params, "点赞成功！", "不能重复点赞！");
				} else if (type == 5 && item.focus.memberId.equals(userId)) {
					showToast("自己无法关注自己！");
				} else if (type == 5) {
					params.put("memberId", userId);
					params.put("stylistId", item.focus.memberId);
					post(URLs.GET_ATTENTION_STY, params, "关注成功!", "已经关注了!");
				}
			}

			@Override
			public void onClick(View view, Object tag, int i) {
				@SuppressWarnings("unchecked")
				List<WrittenBean.FocusImg> focusImgs = (List<WrittenBean.FocusImg>) tag;
				// The tag is the note's image list; only the URLs are passed on, with i as the
				// starting position.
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
		// Passing null as convertView makes the adapter build a fresh row, which is then attached
		// to fl_written.
		mFlWritten.addView(adapter.getView(0, null, mFlWritten));
	}

	private void post(String url, HashMap<String, String> params, final String ok, final String refused) {
		new HttpVolleyRequest<BaseData>(this, false).HttpVolleyRequestPost(url, params, BaseData.class, null,
				new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						// Any status other than "1" shows the refusal text, whatever the server's
						// reason. Because the error listener is null, network failures show
						// nothing.
						showToast("1".equals(response.status) ? ok : refused);
					}
				}, null);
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
