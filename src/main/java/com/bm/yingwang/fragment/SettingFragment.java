/*
 * Settings screen whose rows either open a child fragment through the host activity's fragment
 * manager, start the stylist application activity, or run an app version check. The version check
 * shows a progress dialog and posts the installed versionName to the server. Its success listener
 * closes the dialog and, when a download URL comes back, asks the user to confirm; on confirmation
 * startAppUpdate queues the APK with the system DownloadManager and registers a broadcast receiver
 * for download completion. mContext is set in onCreateView and mDialogHelper in initWidget, so
 * appUpdateRequest only works once the view has been created.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.ApplyForStylistActivity;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.VersionUpdateBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.utils.UpdateVersionBroadCast;
import com.bm.yingwang.views.CustomDialog;

import java.util.HashMap;

public class SettingFragment extends Fragment implements View.OnClickListener {
	/**
	 * Host activity captured in onCreateView; used to build the update dialog, to start
	 * ApplyForStylistActivity and to reach the download service.
	 */
	private Activity mContext; 
	private DialogHelper mDialogHelper;
	private static final String DL_ID = "downloadId";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored before inflating, so click handlers and async callbacks can reach the activity
		// without calling getActivity again.
		mContext = getActivity();
		return inflater.inflate(R.layout.fragment_setting, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Rows are wired and the dialog helper is built before the base callback runs.
		initWidget(view);
		super.onViewCreated(view, savedInstanceState);
	}

	private void initWidget(View view) {
		SharedPreferencesUtil userInfoSP = new SharedPreferencesUtil(getActivity(), "user_info");
		String type = userInfoSP.getStringByKey("user_info_memberType");
		RelativeLayout userAgreement = (RelativeLayout) view.findViewById(R.id.fragment_setting_rl_1);
		RelativeLayout versionUpdate = (RelativeLayout) view.findViewById(R.id.fragment_setting_rl_2);
		RelativeLayout aboutUsInfo = (RelativeLayout) view.findViewById(R.id.fragment_setting_rl_3);
		RelativeLayout help = (RelativeLayout) view.findViewById(R.id.fragment_setting_rl_4);
		RelativeLayout applyForStylist = (RelativeLayout)view.findViewById(R.id.fragment_setting_rl_5);
		// When the stored member type is "1", the apply row is disabled and its label greyed. A
		// disabled view delivers no clicks, so the listener set below never fires for it.
		if("1".equals(type)) {
			applyForStylist.setEnabled(false);
			((TextView)view.findViewById(R.id.setting_apply_sty_tv)).setTextColor(getActivity().getResources().getColor(R.color.general_text_color4));
		}
		userAgreement.setOnClickListener(this);
		versionUpdate.setOnClickListener(this);
		aboutUsInfo.setOnClickListener(this);
		help.setOnClickListener(this);
		applyForStylist.setOnClickListener(this);
		// appUpdateRequest and both of its listeners use this helper, so a version check can only
		// start after this line has run.
		mDialogHelper = new DialogHelper(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Rows 1, 3 and 4 follow the same pattern: replace whatever is in setting_framelayout with
		// a new fragment, slide it in from the right, and add the transaction to the back stack so
		// Back returns to this screen.
		case R.id.fragment_setting_rl_1:
			FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
			AboutAppFragment aboutAppFragment = new AboutAppFragment();
			transaction1.setCustomAnimations(R.anim.in_right_left,R.anim.out_right_left);
			transaction1.replace(R.id.setting_framelayout, aboutAppFragment);
			transaction1.addToBackStack(null);
			transaction1.commit();
			break;
		case R.id.fragment_setting_rl_2:
			appUpdateRequest();
			break;
		case R.id.fragment_setting_rl_3:
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			AboutUsFragment aboutUsFragment = new AboutUsFragment();
			transaction.setCustomAnimations(R.anim.in_right_left,R.anim.out_right_left);
			transaction.replace(R.id.setting_framelayout, aboutUsFragment);
			transaction.addToBackStack(null);
			transaction.commit();
			break;
		case R.id.fragment_setting_rl_4:
			FragmentTransaction transaction2 = getActivity().getSupportFragmentManager().beginTransaction();
			HelpFragment helpFragment = new HelpFragment();
			transaction2.setCustomAnimations(R.anim.in_right_left,R.anim.out_right_left);
			transaction2.replace(R.id.setting_framelayout, helpFragment);
			transaction2.addToBackStack(null);
			transaction2.commit();
			break;
		case R.id.fragment_setting_rl_5:
			// 申请成为设计师
			mContext.startActivity(new Intent(mContext,ApplyForStylistActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts the version check. The progress dialog stays open until one of the two listeners
	 * below closes it.
	 */
	public void appUpdateRequest() {
		mDialogHelper.startProgressDialog();
		mDialogHelper.setDialogMessage("正在检查新版本，请稍候...");
		String url = "https://backend.example/appserver/app/findLatestVersion.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		// The versionName string is sent under the key "versionCode". It is an empty string if the
		// package lookup failed.
		params.put("versionCode", getVersionNameNum());
		params.put("deviceId", "2");
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(getActivity(), false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, VersionUpdateBean.class, successListener(), errorListener());
	}

	@SuppressLint("ShowToast") 
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A network failure only closes the progress dialog, and the user sees no message.
				mDialogHelper.stopProgressDialog();
			}
		};
	}

	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData baseData) {
				mDialogHelper.stopProgressDialog();
				// A non-empty version_url means a newer build is available, so the user is asked
				// whether to download it. An empty or null URL is treated as already up to date.
				if (baseData.status.equals("1")) { // 接口返回成功的数据
					// 如果apk的链接地址为空,那么就是已经是最新的版本了.
					if (!Tools.isNull(baseData.data.versions.version_url)) {
						showAppUpdateDialog(baseData.data.versions.version_url); // 提示用户开启下载任务
					} else {
						Toast.makeText(getActivity(), "已经是最新版本了", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Four known msg codes map to toasts. Any other non-null code produces no
					// toast. A null msg gives the generic server error toast.
					if (baseData.msg != null) {
						if (baseData.msg.equals("param_error")) {
							Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_SHORT).show();
						} else if (baseData.msg.equals("system_access_error")) {
							Toast.makeText(getActivity(), "系统异常", Toast.LENGTH_SHORT).show();
						} else if (baseData.msg.equals("already_latest_version")) {
							Toast.makeText(getActivity(), "已经是最新版本了", Toast.LENGTH_SHORT).show();
						} else if (baseData.msg.equals("no_data")) {
							Toast.makeText(getActivity(), "暂无版本信息", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getActivity(), "服务器返回错误,请联系后台人员", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}

	/**
	 * Reads versionName of this app's own package from the PackageManager. If the lookup throws
	 * NameNotFoundException, it returns "".
	 */
	public String getVersionNameNum() {
		String versionName = "";
		try {
			PackageManager packageManager = getActivity().getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Confirm dismisses the dialog, shows the queued toast and starts the download. Cancel, Back
	 * or a touch outside only dismisses it.
	 */
	private void showAppUpdateDialog(final String appLoaderUrl) {
		final CustomDialog dialog = new CustomDialog(mContext,R.style.custom_dialog_style, R.layout.custom_common_dialog_layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText("发现新的版本,确认要更新吗?");
		dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				Toast.makeText(getActivity(), "已添加到下载任务..", Toast.LENGTH_SHORT).show();
				startAppUpdate(appLoaderUrl); // 开启系统的下载任务
			}
		});
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	// 系统下载软件
	@SuppressLint("NewApi")
	public void startAppUpdate(String appLoaderUrl) {
		try {
			DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appLoaderUrl));
			// The name and path are fixed, so every update download goes to the same file under
			// the public Downloads directory.
			request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, "AppVendor/download/zhayan.apk");
			// setDescription is called again below, and the later value is the one the request
			// keeps.
			request.setDescription("软件新版本下载");
			request.setMimeType("application/vnd.android.package-archive");
			request.allowScanningByMediaScanner();
			request.setVisibleInDownloadsUi(true);
			request.setTitle("眨眼");
			request.setDescription("全新版本,重磅归来");
			// The notification stays visible after the download finishes, so the user can open the
			// APK from it.
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			downloadManager.enqueue(request);
			// A new receiver is registered after each enqueue. It listens for
			// ACTION_DOWNLOAD_COMPLETE, which the system broadcasts for completed downloads.
			getActivity().registerReceiver(new UpdateVersionBroadCast(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		} catch (Exception e) {
			// Any failure, such as a URL that DownloadManager rejects, is only printed. The user
			// has already seen the queued toast.
			e.printStackTrace();
		}
	}
	
}
