/*
 * Shows a paged, pull-to-refresh list of the signed-in member's reservations, filtered by a status
 * string passed in through the fragment arguments. The view setup reads the member id from the
 * "user_info" preferences and binds an adapter to a shared list. Each resume, pull-down or pull-up
 * goes through getData, whose success listener clears the list on page 1 and appends on later
 * pages. A delete request removes one row and reloads page 1 when few rows remain; pageIndex is
 * shared by every request path.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.ReservationsAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.ReservationsBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReservationsFragment extends Fragment implements
		OnRefreshListener2<ListView> {

	private DialogHelper mDialogHelper;
	private Activity mActivity;
	private PullToRefreshListView lv_reservations;
	private Handler handler;
	/**
	 * Ends the pull-to-refresh spinner and redraws the rows; it assumes the list view and adapter
	 * already exist.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			lv_reservations.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	};
	private String userId;
	private String status;
	/**
	 * One-based page number last requested. The success listener reads it to choose between
	 * replacing and appending rows.
	 */
	private int pageIndex = 1;
	private List<ReservationsBean> data;
	private ReservationsAdapter adapter;

	/**
	 * The empty constructor lets Android recreate the fragment, which then gets its status back
	 * from the saved arguments.
	 */
	public ReservationsFragment() {
	}

	public ReservationsFragment(String status) {
		Bundle arguments = new Bundle();
		arguments.putString("status", status);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_reservations, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mActivity = getActivity();
		// findViews must run before init, because setAdapter binds the adapter to lv_reservations.
		// The progress dialog that init starts is closed by a later request listener.
		findViews(view);
		init();
		addListeners();
		super.onViewCreated(view, savedInstanceState);
	}

	private void findViews(View view) {
		lv_reservations = (PullToRefreshListView) view
				.findViewById(R.id.lv_reservations);
	}

	private void init() {
		mDialogHelper = new DialogHelper(mActivity);
		mDialogHelper.startProgressDialog();
		SharedPreferencesUtil userInfo = new SharedPreferencesUtil(mActivity,
				"user_info");
		userId = userInfo.getStringByKey("user_info_id");
		// The status comes from the arguments, so a fragment the system recreates keeps it.
		status = getArguments().getString("status");
		handler = new Handler();
		data = new ArrayList<ReservationsBean>();
		setAdapter();
	}

	private void addListeners() {
		lv_reservations.setOnRefreshListener(this);
	}

	/**
	 * The null check binds the adapter once, so later calls keep the same list instance that every
	 * listener changes.
	 */
	private void setAdapter() {
		if (null == adapter) {
			adapter = new ReservationsAdapter(mActivity, data, status);
			lv_reservations.setAdapter(adapter);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		getData(1);
	}

	private void getData(int page) {
		// keep the current page in step with the requested one
		pageIndex = page;
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", userId);
		params.put("status", status);
		params.put("pageNo", pageIndex + "");
		// Each page asks the server for 5 rows. For example, pageNo 3 covers rows 11 to 15.
		params.put("pageSize", "5");
		HttpVolleyRequest<ReservationsBean> request = new HttpVolleyRequest<ReservationsBean>(
				mActivity, false);
		request.HttpVolleyRequestPost(
				"https://app-server.example/app/getCustomOrderList.htm", params,
				BaseData.class, ReservationsBean.class, successListener(),
				errorListener());
	}

	private Listener<BaseData> successListener() {
		return new Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				lv_reservations.onRefreshComplete();
				// Only status "1" counts as success. Any other status shows the server message, if
				// there is one, and leaves the rows as they were.
				if ("1".equals(response.status)) {
					// A success status with no list leaves the list untouched.
					if (null != response.data && null != response.data.list) {
						if (pageIndex == 1) {
							data.clear();
						}
						data.addAll(response.data.list);
						adapter.notifyDataSetChanged();
					}
				} else if (null != response.msg) {
					Toast.makeText(mActivity, response.msg, Toast.LENGTH_LONG)
							.show();
				}
			}
		};
	}

	@SuppressLint("ShowToast")
	private ErrorListener errorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any network error dismisses the dialog and spinner and takes back a pull-up's
				// page, so the next pull-up asks for it again; the list keeps its rows.
				mDialogHelper.stopProgressDialog();
				lv_reservations.onRefreshComplete();
				if (pageIndex > 1) pageIndex--;
			}
		};
	}

	/**
	 * For example, from page 2 a pull-up requests page 3. On success the rows are appended because
	 * pageIndex is not 1; on error pageIndex goes back to 2.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; a failed load takes it back in errorListener.
		pageIndex++;
		getData(pageIndex);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On each resume the list is emptied before page 1 is loaded again, so returning to the
		// screen never shows stale rows.
		if (null != data) {
			data.clear();
			adapter.notifyDataSetChanged();
		}
		getData(1);
	}
	
	/**
	 * The position must be a valid index into data; it is captured for the success listener, which
	 * removes that index.
	 */
	protected void deleteItem(final int position) {
		mDialogHelper.startProgressDialog();
		final ReservationsBean bean = data.get(position);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", bean.id);
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(
				mActivity, false);
		request.HttpVolleyRequestPost("https://app-server.example/app/delMyC2DOrder.htm", params, BaseData.class, null, deleteSuccessListener(position), deleteErrorListener());
	}
	
	private Listener<BaseData> deleteSuccessListener(final int position) {
		return new Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					Toast.makeText(mActivity, R.string.order_msg_1,
							Toast.LENGTH_LONG).show();
					// The position is the one captured when the request was sent, so the list must
					// not have been reordered in the meantime.
					data.remove(position);
					adapter.notifyDataSetChanged();
					// For example, deleting one of 4 rows leaves 3, which triggers a reload of
					// page 1; that clears the list and refills it with up to 5 rows.
					if(data.size()<=3){
						getData(1);
					}
				} else if (null != response.msg) {
					Toast.makeText(mActivity, response.msg, Toast.LENGTH_LONG)
							.show();
					// Only the failure branch stops the pull-to-refresh spinner here; the success
					// branch relies on any page 1 reload to do it.
					lv_reservations.onRefreshComplete();
				}
			}
		};
	}

	@SuppressLint("ShowToast")
	private ErrorListener deleteErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
				lv_reservations.onRefreshComplete();
			}
		};
	}
	
}
