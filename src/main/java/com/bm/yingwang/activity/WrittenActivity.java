/*
 * Composes a personal note from free text plus up to nine pictures and uploads it. Tapping a slot
 * records which slot was chosen and opens a camera-or-gallery chooser. The returned picture is
 * decoded, re-saved to a file, shown in that slot, and its path is stored in picMap under the
 * slot's index. Long-pressing a filled slot offers deletion, which renumbers the remaining paths
 * and redraws the grid. Submitting posts the text and the picMap files from a pool thread. The
 * upload callback hands its result to mHandler, so the toast and finish happen on the UI thread.
 */
package com.bm.yingwang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.yingwang.R;
import com.bm.yingwang.utils.BitmapHelper;
import com.bm.yingwang.utils.EmojiFilter;
import com.bm.yingwang.utils.FileUtils;
import com.bm.yingwang.utils.MultiFileUploadUtil;
import com.bm.yingwang.utils.MultiFileUploadUtil.OnUploadProcessListener;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.TakePhoto;
import com.bm.yingwang.utils.ThreadPoolManager;
import com.bm.yingwang.views.CustomDialog;
import com.bm.yingwang.views.CustomSquareImageView;

import java.io.File;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表手记
 *
 */
public class WrittenActivity extends BaseActivity implements OnClickListener,OnUploadProcessListener,OnLongClickListener {

	/**
	 * What codes that onUploadDone posts to mHandler. SEND_SUCCESS leads to a toast and a
	 * RESULT_OK finish; SEND_ERROR leads only to a toast.
	 */
	protected static final int SEND_SUCCESS = 0;
	protected static final int SEND_ERROR = 1;
	private Context mContext;
	private ImageView mIvLeftOperate;
	private TextView mTvTitle;
	private TextView mTvSubmit;
	private CustomSquareImageView mIvStylistWorks1;
	private CustomSquareImageView mIvStylistWorks2;
	private CustomSquareImageView mIvStylistWorks3;
	private CustomSquareImageView mIvStylistWorks4;
	private CustomSquareImageView mIvStylistWorks5;
	private CustomSquareImageView mIvStylistWorks6;
	private CustomSquareImageView mIvStylistWorks7;
	private CustomSquareImageView mIvStylistWorks8;
	private CustomSquareImageView mIvStylistWorks9;
	private SharedPreferencesUtil spf;
	private TakePhoto mTakePhoto = null;
	private ImageView mIvUsericonChose;
	/**
	 * Resource id of the slot tapped last. onClick sets it before the chooser opens, and
	 * onActivityResult reads it to pick both the target view and the picMap key for the returned
	 * picture.
	 */
	private int currentUsePhotoMark;
	private ImageView mIvLogoiconChose;
	private ImageView mIvIdcardUpload;
	private ImageView mIvIdcardUpload2;
	/**
	 * File path of the camera shot, read from mTakePhoto in the CAMERA_WITH_DATA branch just
	 * before decoding.
	 */
	private String takePhotoPath;
	/**
	 * Scratch values for one gallery result. Each pick overwrites them; only the copies in picMap
	 * and in the slot view outlive the call.
	 */
	private String originnalPath;
	private Bitmap bitmap;
	private EditText etWrite;
	private String userId;
	private LinearLayout lv_stylist_works1;
	private LinearLayout lv_stylist_works2;
	/**
	 * Screen width in pixels, captured in init. It is the decode target for camera shots and for
	 * gallery data that has no usable URI path.
	 */
	private int widthPixels;
	/**
	 * Both are rebuilt on each send on the UI thread and then read by the upload Runnable on a
	 * pool thread.
	 */
	private Map<String, File> files;
	private HashMap<String, String> params;
	/**
	 * Keys "0" to "8" stand for slots 1 to 9, and values are saved picture paths. A deleted
	 * picture is kept as an empty string rather than removed, so every loop over this map skips
	 * empty values.
	 */
	private HashMap<String, String> picMap = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViews must run before init and addListeners, because both of them dereference the
		// view fields that it fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_written);
		findViews();
		init();
		addListeners();
	}
	@Override
	public void findViews() {
		// 得到头部视图
		mIvLeftOperate = (ImageView) findViewById(R.id.iv_back_operate);
		mTvTitle = (TextView) findViewById(R.id.tv_top_title);
		mTvSubmit = (TextView) findViewById(R.id.tv_submit);
		etWrite = (EditText) findViewById(R.id.et_write);
		// 获取两行布局和9个加号按钮的视图
		lv_stylist_works1 = (LinearLayout) findViewById(R.id.lv_stylist_works1);
		lv_stylist_works2 = (LinearLayout) findViewById(R.id.lv_stylist_works2);
		
		mIvStylistWorks1 = (CustomSquareImageView) findViewById(R.id.iv_stylist_works1);
		mIvStylistWorks2 = (CustomSquareImageView) findViewById(R.id.iv_stylist_works2);
		mIvStylistWorks3 = (CustomSquareImageView) findViewById(R.id.iv_stylist_works3);
		mIvStylistWorks4 = (CustomSquareImageView) findViewById(R.id.iv_stylist_works4);
		mIvStylistWorks5 = (CustomSquareImageView) findViewById(R.id.iv_stylist_works5);
		mIvStylistWorks6 = (CustomSquareImageView) findViewById(R.id.iv_stylist_works6);
		mIvStylistWorks7 = (CustomSquareImageView) findViewById(R.id.iv_stylist_works7);
		mIvStylistWorks8 = (CustomSquareImageView) findViewById(R.id.iv_stylist_works8);
		mIvStylistWorks9 = (CustomSquareImageView) findViewById(R.id.iv_stylist_works9);
	}

	@Override
	public void init() {
		mContext = this;
		spf = new SharedPreferencesUtil(this, "user_info");
		widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
		mTvTitle.setText("个人手记");
		// TakePhoto receives this activity, so the camera and gallery requests it starts report
		// back through onActivityResult here with its PHOTO_PICKED_WITH_DATA and CAMERA_WITH_DATA
		// codes.
		mTakePhoto = new TakePhoto(mContext, this);
		//设置缩放
		mIvStylistWorks1.setScaleType(ScaleType.CENTER_CROP);
		// CENTER_CROP fills each square slot completely, cropping whatever overflows instead of
		// leaving bands around the picture.
		mIvStylistWorks2.setScaleType(ScaleType.CENTER_CROP);
		mIvStylistWorks3.setScaleType(ScaleType.CENTER_CROP);
		mIvStylistWorks4.setScaleType(ScaleType.CENTER_CROP);
		mIvStylistWorks5.setScaleType(ScaleType.CENTER_CROP);
		mIvStylistWorks6.setScaleType(ScaleType.CENTER_CROP);
		mIvStylistWorks7.setScaleType(ScaleType.CENTER_CROP);
		mIvStylistWorks8.setScaleType(ScaleType.CENTER_CROP);
		mIvStylistWorks9.setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	public void addListeners() {
		// All nine slots get both a click listener, which picks a picture, and a long-click
		// listener, which deletes one; onLongClick decides whether a long press does anything.
		mIvLeftOperate.setOnClickListener(this);
		mTvTitle.setOnClickListener(this);
		mTvSubmit.setOnClickListener(this);
		mIvStylistWorks1.setOnClickListener(this);
		mIvStylistWorks2.setOnClickListener(this);
		mIvStylistWorks3.setOnClickListener(this);
		mIvStylistWorks1.setOnLongClickListener(this);
		mIvStylistWorks2.setOnLongClickListener(this);
		mIvStylistWorks3.setOnLongClickListener(this);
		mIvStylistWorks4.setOnClickListener(this);
		mIvStylistWorks5.setOnClickListener(this);
		mIvStylistWorks6.setOnClickListener(this);
		mIvStylistWorks4.setOnLongClickListener(this);
		mIvStylistWorks5.setOnLongClickListener(this);
		mIvStylistWorks6.setOnLongClickListener(this);
		mIvStylistWorks7.setOnClickListener(this);
		mIvStylistWorks8.setOnClickListener(this);
		mIvStylistWorks9.setOnClickListener(this);
		mIvStylistWorks7.setOnLongClickListener(this);
		mIvStylistWorks8.setOnLongClickListener(this);
		mIvStylistWorks9.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each slot case stores its own id before opening the chooser, because the chooser and the
		// later activity result know the slot only through currentUsePhotoMark.
		switch (v.getId()) {
		case R.id.iv_back_operate: // 返回键
			finish();
			break;
		case R.id.iv_stylist_works1: // 练习作品1
			currentUsePhotoMark = R.id.iv_stylist_works1;
			createDialog();
			break;
			
		case R.id.iv_stylist_works2: // 练习作品2
			currentUsePhotoMark = R.id.iv_stylist_works2;
			createDialog();
			break;
			
		case R.id.iv_stylist_works3: // 练习作品3
			currentUsePhotoMark = R.id.iv_stylist_works3;
			createDialog();
			break;
		case R.id.iv_stylist_works4: // 练习作品4
			currentUsePhotoMark = R.id.iv_stylist_works4;
			createDialog();
			break;
			
		case R.id.iv_stylist_works5: // 练习作品5
			currentUsePhotoMark = R.id.iv_stylist_works5;
			createDialog();
			break;
			
		case R.id.iv_stylist_works6: // 练习作品6
			currentUsePhotoMark = R.id.iv_stylist_works6;
			createDialog();
			break;
		case R.id.iv_stylist_works7: // 练习作品7
			currentUsePhotoMark = R.id.iv_stylist_works7;
			createDialog();
			break;
			
		case R.id.iv_stylist_works8: // 练习作品8
			currentUsePhotoMark = R.id.iv_stylist_works8;
			createDialog();
			break;
			
		case R.id.iv_stylist_works9: // 练习作品9
			currentUsePhotoMark = R.id.iv_stylist_works9;
			createDialog();
			break;
		
		case R.id.tv_submit: // 提交
			submit();
			break;
		}
	}
	/**
	 * 提交数据
	 */
	private void submit() {
		// The member id is read from the "user_info" preferences at submit time, not in init, so
		// it reflects the value stored when the user presses submit.
		userId = spf.getStringByKey("user_info_id");
		String content = etWrite.getText().toString();
		// The note counts as empty only when the text is empty and every stored path is empty too.
		// For example, empty text with picMap {"0": ""} left by a deletion is rejected, while
		// empty text with one real path is sent.
		boolean empty = TextUtils.isEmpty(content);
		for (Entry<String, String> entry : picMap.entrySet()) {
			String val = entry.getValue();
			if(!TextUtils.isEmpty(val)){
				empty =false;
				break;
			}
		}
		if(empty){
			showToast("您还没填写内容呢~");
		}else{
			sendData(content);
		}
	}
	
	/**
	 * 发表手记
	 */
	private void sendData(String content) {
		// The request fields are memberId and the typed text with emoji removed by EmojiFilter;
		// the pictures travel separately in files.
		params = new HashMap<String, String>();
		params.put("memberId", userId);
		params.put("content", EmojiFilter.filterEmoji(content));
		// The file map is a snapshot of picMap taken now, so later edits to the grid do not affect
		// this upload.
		files = getFiles();
		// The progress dialog opens before the task is queued, and it is closed only in
		// onUploadDone.
		mDialogHelper.startProgressDialog();
		mDialogHelper.setDialogMessage("正在提交，请稍候...");
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				// The listener is registered inside the task, just before upload, so the
				// completion of this particular upload calls back into onUploadDone here.
				MultiFileUploadUtil.getInstance().setOnUploadProcessListener(WrittenActivity.this);
				MultiFileUploadUtil.getInstance().upload("http://back.notes.example/notesapp/app/sendFocus.htm", params, files);
			}
		});
	}
	/**
	 * 选择拍照或者相册
	 */
	private void createDialog() {
		// Chooser dialog with a camera option and a gallery option; tapping outside it or pressing
		// back closes it without starting anything.
		final CustomDialog dialog = new CustomDialog(mContext, R.style.custom_dialog_style, R.layout.custom_single_choice_dialog_layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		dialog.findViewById(R.id.tv_photograph).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera is started only when external storage is mounted. Otherwise a toast
				// is shown and no request is made, so onActivityResult will not fire.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					mTakePhoto.takeCropPhoto();
				} else {
					Toast.makeText(mContext, "无法拍照，请检查SD卡 ", Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.tv_gallery).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gallery opens only when currentUsePhotoMark holds one of the nine slot ids.
				// With any other value nothing is launched, and the dialog is dismissed in either
				// case.
				switch(currentUsePhotoMark){
				case R.id.iv_stylist_works1:
				case R.id.iv_stylist_works2:
				case R.id.iv_stylist_works3:
				case R.id.iv_stylist_works4:
				case R.id.iv_stylist_works5:
				case R.id.iv_stylist_works6:
				case R.id.iv_stylist_works7:
				case R.id.iv_stylist_works8:
				case R.id.iv_stylist_works9:
					mTakePhoto.doPickPhotoFromGallery();
					break;
				}
				dialog.dismiss();
			}
		});
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as the user backing out of the camera, leaves the
		// slots and picMap unchanged.
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
			//----------------处理返回图片-------------------------------------
			case TakePhoto.PHOTO_PICKED_WITH_DATA: // 从相册返回
				// A gallery result can carry the bitmap in its extras or only a URI; each branch
				// below ends with bitmap and originnalPath set for the assignment switch.
				Bundle extras = data.getExtras();
				if(extras != null){
					bitmap = (Bitmap) extras.get("data");
					// When the "data" extra holds no bitmap, the URI is resolved to a file path
					// and decoded at screen width. In both cases the bitmap is then re-saved
					// through saveBitmap2file, and picMap receives the path of that new file.
					if(bitmap == null){
						Uri originalUri = data.getData();
						String imagePath = TakePhoto.getKITKATPath(mContext,originalUri);
						bitmap = BitmapHelper.decodeSampledBitmapFromResource(imagePath, mContext.getResources().getDisplayMetrics().widthPixels);
					}
					//保存的文件路径
					originnalPath = BitmapHelper.saveBitmap2file(bitmap, 100);
				}else{
					//处理图片
					Uri originalUri = data.getData();
					// With no extras, the URI is turned into a file path and the switch below
					// decodes it to the tapped slot's measured width. It then re-saves the result,
					// so originnalPath ends up pointing at the re-encoded copy, not at the gallery
					// original.
					originnalPath = TakePhoto.getKITKATPath(mContext,originalUri);
					//根据不同的视图  优化图片至最优大小
					switch (currentUsePhotoMark) {
					// Each case uses the width of its own slot view as the decode target, which is
					// normally smaller than the screen width used on the camera path.
					case R.id.iv_stylist_works1:
						bitmap = BitmapHelper.decodeSampledBitmapFromResource(originnalPath, mIvStylistWorks1.getMeasuredWidth());
						originnalPath = BitmapHelper.saveBitmap2file(bitmap, 100);
						break;
					case R.id.iv_stylist_works2:
						bitmap = BitmapHelper.decodeSampledBitmapFromResource(originnalPath, mIvStylistWorks2.getMeasuredWidth());
						originnalPath = BitmapHelper.saveBitmap2file(bitmap, 100);
						break;
					case R.id.iv_stylist_works3:
						bitmap = BitmapHelper.decodeSampledBitmapFromResource(originnalPath, mIvStylistWorks3.getMeasuredWidth());
						originnalPath = BitmapHelper.saveBitmap2file(bitmap, 100);
						break;
					case R.id.iv_stylist_works4:
						bitmap = BitmapHelper.decodeSampledBitmapFromResource(originnalPath, mIvStylistWorks4.getMeasuredWidth());
						originnalPath = BitmapHelper.saveBitmap2file(bitmap, 100);
						break;
					case R.id.iv_stylist_works5:
						bitmap = BitmapHelper.decodeSampledBitmapFromResource(originnalPath, mIvStylistWorks5.getMeasuredWidth());
						originnalPath = BitmapHelper.saveBitmap2file(bitmap, 100);
						break;
					case R.id.iv_stylist_works6:
						bitmap = BitmapHelper.decodeSampledBitmapFromResource(originnalPath, mIvStylistWorks6.getMeasuredWidth());
						originnalPath = BitmapHelper.saveBitmap2file(bitmap, 100);
						break;
					case R.id.iv_stylist_works7:
						bitmap = BitmapHelper.decodeSampledBitmapFromResource(originnalPath, mIvStylistWorks7.getMeasuredWidth());
						originnalPath = BitmapHelper.saveBitmap2file(bitmap, 100);
						break;
					case R.id.iv_stylist_works8:
						bitmap = BitmapHelper.decodeSampledBitmapFromResource(originnalPath, mIvStylistWorks8.getMeasuredWidth());
						originnalPath = BitmapHelper.saveBitmap2file(bitmap, 100);
						break;
					case R.id.iv_stylist_works9:
						bitmap = BitmapHelper.decodeSampledBitmapFromResource(originnalPath, mIvStylistWorks9.getMeasuredWidth());
						originnalPath = BitmapHelper.saveBitmap2file(bitmap, 100);
						break;
					}
				}
				//赋值操作
				switch(currentUsePhotoMark){
				// Slot N shows the bitmap and key N-1 stores its path, for example slot 4 goes to
				// key "3". Picking again for a filled slot overwrites its entry, and setProViews
				// afterwards reveals the next empty slot.
				case R.id.iv_stylist_works1:
					mIvStylistWorks1.setImageBitmap(bitmap);
					picMap.put("0", originnalPath);
					break;
				case R.id.iv_stylist_works2:
					mIvStylistWorks2.setImageBitmap(bitmap);
					picMap.put("1", originnalPath);
					break;
				case R.id.iv_stylist_works3:
					mIvStylistWorks3.setImageBitmap(bitmap);
					picMap.put("2", originnalPath);
					break;
				case R.id.iv_stylist_works4:
					mIvStylistWorks4.setImageBitmap(bitmap);
					picMap.put("3", originnalPath);
					break;
				case R.id.iv_stylist_works5:
					mIvStylistWorks5.setImageBitmap(bitmap);
					picMap.put("4", originnalPath);
					break;
				case R.id.iv_stylist_works6:
					mIvStylistWorks6.setImageBitmap(bitmap);
					picMap.put("5", originnalPath);
					break;
				case R.id.iv_stylist_works7:
					mIvStylistWorks7.setImageBitmap(bitmap);
					picMap.put("6", originnalPath);
					break;
				case R.id.iv_stylist_works8:
					mIvStylistWorks8.setImageBitmap(bitmap);
					picMap.put("7", originnalPath);
					break;
				case R.id.iv_stylist_works9:
					mIvStylistWorks9.setImageBitmap(bitmap);
					picMap.put("8", originnalPath);
					break;
				}
				//更换视图
				setProViews();
				break;
				
			//---------------处理返回图片---------------------------------------
			case TakePhoto.CAMERA_WITH_DATA: // 当是拍照的时候
				// The camera wrote its shot to mTakePhoto.mCurrentPhotoFile. Each case decodes
				// that file at screen width, saves a copy, shows the bitmap in the tapped slot and
				// stores the copy's path under that slot's key.
				takePhotoPath = mTakePhoto.mCurrentPhotoFile.getPath();
				switch(currentUsePhotoMark){
				case R.id.iv_stylist_works1:
					Bitmap decodeSampledBitmapFromResource = BitmapHelper.decodeSampledBitmapFromResource(takePhotoPath, widthPixels);
					String saveBitmap2file = BitmapHelper.saveBitmap2file(decodeSampledBitmapFromResource, 100);
					mIvStylistWorks1.setImageBitmap(decodeSampledBitmapFromResource);
					picMap.put("0", saveBitmap2file);
					break;
				case R.id.iv_stylist_works2:
					decodeSampledBitmapFromResource = BitmapHelper.decodeSampledBitmapFromResource(takePhotoPath, widthPixels);
					saveBitmap2file = BitmapHelper.saveBitmap2file(decodeSampledBitmapFromResource, 100);
					mIvStylistWorks2.setImageBitmap(decodeSampledBitmapFromResource);
					picMap.put("1", saveBitmap2file);
					break;
				case R.id.iv_stylist_works3:
					decodeSampledBitmapFromResource = BitmapHelper.decodeSampledBitmapFromResource(takePhotoPath, widthPixels);
					saveBitmap2file = BitmapHelper.saveBitmap2file(decodeSampledBitmapFromResource, 100);
					mIvStylistWorks3.setImageBitmap(decodeSampledBitmapFromResource);
					picMap.put("2", saveBitmap2file);
					break;
				case R.id.iv_stylist_works4:
					decodeSampledBitmapFromResource = BitmapHelper.decodeSampledBitmapFromResource(takePhotoPath, widthPixels);
					saveBitmap2file = BitmapHelper.saveBitmap2file(decodeSampledBitmapFromResource, 100);
					mIvStylistWorks4.setImageBitmap(decodeSampledBitmapFromResource);
					picMap.put("3", saveBitmap2file);
					break;
				case R.id.iv_stylist_works5:
					decodeSampledBitmapFromResource = BitmapHelper.decodeSampledBitmapFromResource(takePhotoPath, widthPixels);
					saveBitmap2file = BitmapHelper.saveBitmap2file(decodeSampledBitmapFromResource, 100);
					mIvStylistWorks5.setImageBitmap(decodeSampledBitmapFromResource);
					picMap.put("4", saveBitmap2file);
					break;
				case R.id.iv_stylist_works6:
					decodeSampledBitmapFromResource = BitmapHelper.decodeSampledBitmapFromResource(takePhotoPath, widthPixels);
					saveBitmap2file = BitmapHelper.saveBitmap2file(decodeSampledBitmapFromResource, 100);
					mIvStylistWorks6.setImageBitmap(decodeSampledBitmapFromResource);
					picMap.put("5", saveBitmap2file);
					break;
				case R.id.iv_stylist_works7:
					decodeSampledBitmapFromResource = BitmapHelper.decodeSampledBitmapFromResource(takePhotoPath, widthPixels);
					saveBitmap2file = BitmapHelper.saveBitmap2file(decodeSampledBitmapFromResource, 100);
					mIvStylistWorks7.setImageBitmap(decodeSampledBitmapFromResource);
					picMap.put("6", saveBitmap2file);
					break;
				case R.id.iv_stylist_works8:
					decodeSampledBitmapFromResource = BitmapHelper.decodeSampledBitmapFromResource(takePhotoPath, widthPixels);
					saveBitmap2file = BitmapHelper.saveBitmap2file(decodeSampledBitmapFromResource, 100);
					mIvStylistWorks8.setImageBitmap(decodeSampledBitmapFromResource);
					picMap.put("7", saveBitmap2file);
					break;
				case R.id.iv_stylist_works9:
					decodeSampledBitmapFromResource = BitmapHelper.decodeSampledBitmapFromResource(takePhotoPath, widthPixels);
					saveBitmap2file = BitmapHelper.saveBitmap2file(decodeSampledBitmapFromResource, 100);
					mIvStylistWorks9.setImageBitmap(decodeSampledBitmapFromResource);
					picMap.put("8", saveBitmap2file);
					break;
				}
				// Same grid refresh as the gallery branch, so a new camera picture also reveals
				// the next add slot.
				setProViews();
				break;
			}
		}
	}
	private void setProViews(){
		// Counts the non-empty paths only. It changes visibility but neither renumbers picMap nor
		// replaces any image, unlike setProViewsAndData.
		int size = 0;
		for (Entry<String, String> entry : picMap.entrySet()) {
			String val = entry.getValue();
			if(!TextUtils.isEmpty(val)){
				size++;
			}
		}
		// For a count of n, slots 1 to n+1 become visible, with slot n+1 acting as the add button,
		// and the rest of the affected row is made INVISIBLE so it keeps its space. For example, n
		// = 4 shows slots 1 to 5, hides slot 6 and leaves the second row GONE. lv_stylist_works1
		// is shown once slot 4 is needed, lv_stylist_works2 once slot 7 is needed, and n = 9 shows
		// all nine slots with no add slot.
		switch (size) {
		case 0:
			lv_stylist_works1.setVisibility(View.GONE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.INVISIBLE);
			mIvStylistWorks3.setVisibility(View.INVISIBLE);
			
			break;
		case 1:
			lv_stylist_works1.setVisibility(View.GONE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.INVISIBLE);
			break;
		case 2:
			lv_stylist_works1.setVisibility(View.GONE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			break;
		case 3:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.INVISIBLE);
			mIvStylistWorks6.setVisibility(View.INVISIBLE);
			break;
		case 4:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.INVISIBLE);
			break;
		case 5:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.VISIBLE);
			break;
		case 6:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.VISIBLE);
			mIvStylistWorks7.setVisibility(View.VISIBLE);
			mIvStylistWorks8.setVisibility(View.INVISIBLE);
			mIvStylistWorks9.setVisibility(View.INVISIBLE);
			break;
		case 7:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.VISIBLE);
			mIvStylistWorks7.setVisibility(View.VISIBLE);
			mIvStylistWorks8.setVisibility(View.VISIBLE);
			mIvStylistWorks9.setVisibility(View.INVISIBLE);
			break;
		case 8:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.VISIBLE);
			mIvStylistWorks7.setVisibility(View.VISIBLE);
			mIvStylistWorks8.setVisibility(View.VISIBLE);
			mIvStylistWorks9.setVisibility(View.VISIBLE);
			break;
		case 9:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.VISIBLE);
			mIvStylistWorks7.setVisibility(View.VISIBLE);
			mIvStylistWorks8.setVisibility(View.VISIBLE);
			mIvStylistWorks9.setVisibility(View.VISIBLE);
			break;
		}
		
		
	}
	
	/**
	 * 获取所有路径
	 * @return Map<String, File>
	 */
	private Map<String, File> getFiles(){
		// IdentityHashMap compares keys by reference; each key here is a newly concatenated string
		// such as "fileList['0']", so every picture becomes its own entry. Empty values are
		// skipped, so cleared slots are not uploaded. For example, {"0": a, "1": ""} yields one
		// entry, fileList['0'] mapped to File(a).
		Map<String, File> map = new IdentityHashMap<String, File>();
		//遍历图片路径
		for (Entry<String, String> entry : picMap.entrySet()) {
			String key = entry.getKey();
			String val = entry.getValue();
			if(!TextUtils.isEmpty(val)){
				File file = new File(val);
				map.put("fileList['"+key+"']", file);
			}
		}
		return map;
	}
	/*
	 * UI线程执行
	 */
	private Handler mHandler = new Handler() {
		// The handler is created while the activity is constructed on the main thread, so it is
		// bound to the main looper. handleMessage therefore runs on the UI thread, which is why
		// onUploadDone posts here instead of touching views from its worker thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEND_SUCCESS:
				showToast("发表成功");
				// setResult is called before finish so that the activity that started this screen
				// receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
				break;
			case SEND_ERROR:
				showToast("发表失败");
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 清除文件
	 */
	private void clearCachePic() {
		// Hands a fixed upload folder under external storage to FileUtils for deletion. It runs
		// after every upload, whether it succeeded or failed, because onUploadDone calls it before
		// reading the response.
		File dir = new File(Environment.getExternalStorageDirectory().getPath()+"/YingWangTechnology/upload/");
		FileUtils.getInstance().deleteFiles(dir);
	}
	
	/**
	 * 文件上传完成回调  工作线程中执行
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		// 取消进度框
		mDialogHelper.stopProgressDialog();
		// 清除添加的图片
		clearCachePic();
		// The progress dialog is closed and the cache folder cleared before parsing, so both
		// happen even when the response is not valid JSON.
		try {
			JSONObject object = new JSONObject(message);
			String status = object.optString("status");
			String msg = object.optString("msg");
			Message mess = Message.obtain();
			mess.obj = msg;
			// Success needs both responseCode 1 and status "1". For example, responseCode 1 with
			// {"status":"0"} posts SEND_ERROR, and any other responseCode posts SEND_ERROR
			// whatever the body says.
			if(responseCode == 1){
				if("1".equals(status)){
					mess.what = SEND_SUCCESS;
				}else{
					mess.what = SEND_ERROR;
				}
			}else{
				mess.what = SEND_ERROR;
			}
			// Posting the message moves the toast, setResult and finish onto the UI thread through
			// mHandler.
			mHandler.sendMessage(mess);
		} catch (JSONException e) {
			// When parsing fails, no message is posted, so no toast appears and the screen stays
			// open with its text still in place.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Delete-or-cancel dialog for one filled slot. path is the slot's stored file path and
	 * position is its picMap key, "0" to "8".
	 */
	private void createDialog(final String path,final String position) {
		final CustomDialog dialog = new CustomDialog(mContext, R.style.custom_dialog_style, R.layout.custom_single_choice_small_dialog_layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		TextView tv1 = (TextView) dialog.findViewById(R.id.tv1);
		// Only the delete option gets a custom text colour, which sets it apart from cancel.
		tv1.setTextColor(Color.parseColor("#FF4500"));
		TextView tv2 = (TextView) dialog.findViewById(R.id.tv2);
		tv1.setText("删除");
		tv2.setText("取消");
		tv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty path only shows an error toast and closes the dialog; onLongClick opens
				// this dialog only for non-empty paths.
				if(TextUtils.isEmpty(path)){
					Toast.makeText(mContext, "参数错误", 300).show();
					dialog.dismiss();
				}else{
					// Deleting sets the key to an empty string instead of removing it, then
					// setProViewsAndData compacts the map and redraws the grid.
					picMap.put(position, "");
					setProViewsAndData();
					dialog.dismiss();
				}
				
			}
		});
		tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches of cancel only dismiss the dialog, leaving picMap and the grid
				// untouched.
				if(TextUtils.isEmpty(path)){
					dialog.dismiss();
				}else{
					
					dialog.dismiss();
				}
				
			}
		});
	}

	/**
	 * 删除图片后重新排列图片并刷新视图
	 **/
	protected void setProViewsAndData() {
		// Copies the non-empty paths into keys "0", "1", ... in picMap's iteration order and
		// counts them in k. This closes the gap left by a deletion, so key i again matches slot
		// i+1.
		int k = 0;
		HashMap<String, String> map = new HashMap<String, String>();
		//将整个图库的路劲重新遍历
		for (Entry<String, String> entry : picMap.entrySet()) {
			String val = entry.getValue();
			if(!TextUtils.isEmpty(val)){
				map.put(""+k, val);
				k++;
			}
		}
		//将重新创建的图片Map覆盖原有的Map
		picMap.clear();
		picMap.putAll(map);
		
		// For k pictures, slots 1 to k are re-decoded from their paths at slot 1's measured width,
		// and slot k+1 is reset to the add drawable; visibility follows the same pattern as in
		// setProViews. For example, with three pictures and one deleted, k is 2: slots 1 and 2
		// show the survivors, slot 3 shows the add icon, and both extra rows are GONE.
		switch (k) {
		case 0:
			// With no pictures left, only slot 1 stays visible, and it is set back to the add
			// icon.
			lv_stylist_works1.setVisibility(View.GONE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.INVISIBLE);
			mIvStylistWorks3.setVisibility(View.INVISIBLE);
			mIvStylistWorks1.setImageResource(R.drawable.stylist_works_add_btn);
			break;
		case 1:
			lv_stylist_works1.setVisibility(View.GONE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.INVISIBLE);
			mIvStylistWorks1.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("0"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks2.setImageResource(R.drawable.stylist_works_add_btn);
			break;
		case 2:
			lv_stylist_works1.setVisibility(View.GONE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("0"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks2.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("1"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks3.setImageResource(R.drawable.stylist_works_add_btn);
			break;
		case 3:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.INVISIBLE);
			mIvStylistWorks6.setVisibility(View.INVISIBLE);
			mIvStylistWorks1.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("0"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks2.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("1"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks3.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("2"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks4.setImageResource(R.drawable.stylist_works_add_btn);
			break;
		case 4:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.INVISIBLE);
			mIvStylistWorks1.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("0"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks2.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("1"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks3.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("2"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks4.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("3"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks5.setImageResource(R.drawable.stylist_works_add_btn);
			break;
		case 5:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.GONE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("0"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks2.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("1"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks3.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("2"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks4.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("3"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks5.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("4"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks6.setImageResource(R.drawable.stylist_works_add_btn);
			break;
		case 6:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.VISIBLE);
			mIvStylistWorks7.setVisibility(View.VISIBLE);
			mIvStylistWorks8.setVisibility(View.INVISIBLE);
			mIvStylistWorks9.setVisibility(View.INVISIBLE);
			mIvStylistWorks1.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("0"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks2.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("1"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks3.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("2"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks4.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("3"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks5.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("4"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks6.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("5"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks7.setImageResource(R.drawable.stylist_works_add_btn);
			break;
		case 7:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.VISIBLE);
			mIvStylistWorks7.setVisibility(View.VISIBLE);
			mIvStylistWorks8.setVisibility(View.VISIBLE);
			mIvStylistWorks9.setVisibility(View.INVISIBLE);
			mIvStylistWorks1.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("0"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks2.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("1"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks3.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("2"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks4.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("3"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks5.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("4"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks6.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("5"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks7.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("6"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks8.setImageResource(R.drawable.stylist_works_add_btn);
			break;
		case 8:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.VISIBLE);
			mIvStylistWorks7.setVisibility(View.VISIBLE);
			mIvStylistWorks8.setVisibility(View.VISIBLE);
			mIvStylistWorks9.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("0"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks2.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("1"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks3.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("2"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks4.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("3"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks5.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("4"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks6.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("5"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks7.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("6"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks8.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("7"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks9.setImageResource(R.drawable.stylist_works_add_btn);
			break;
		case 9:
			lv_stylist_works1.setVisibility(View.VISIBLE);
			lv_stylist_works2.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setVisibility(View.VISIBLE);
			mIvStylistWorks2.setVisibility(View.VISIBLE);
			mIvStylistWorks3.setVisibility(View.VISIBLE);
			mIvStylistWorks4.setVisibility(View.VISIBLE);
			mIvStylistWorks5.setVisibility(View.VISIBLE);
			mIvStylistWorks6.setVisibility(View.VISIBLE);
			mIvStylistWorks7.setVisibility(View.VISIBLE);
			mIvStylistWorks8.setVisibility(View.VISIBLE);
			mIvStylistWorks9.setVisibility(View.VISIBLE);
			mIvStylistWorks1.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("0"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks2.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("1"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks3.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("2"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks4.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("3"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks5.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("4"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks6.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("5"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks7.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("6"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks8.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("7"), mIvStylistWorks1.getMeasuredWidth()));
			mIvStylistWorks9.setImageBitmap(BitmapHelper.decodeSampledBitmapFromResource(picMap.get("8"), mIvStylistWorks1.getMeasuredWidth()));
			break;
		}
		
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press opens the delete dialog only on a slot whose key holds a non-empty path. On
		// an empty or add slot it does nothing.
		switch (v.getId()) {
		case R.id.iv_stylist_works1:
			if(!TextUtils.isEmpty(picMap.get("0"))){
				createDialog(picMap.get("0"),"0");
			}
			break;
		case R.id.iv_stylist_works2:
			if(!TextUtils.isEmpty(picMap.get("1"))){
				createDialog(picMap.get("1"),"1");
			}
			break;
		case R.id.iv_stylist_works3:
			if(!TextUtils.isEmpty(picMap.get("2"))){
				createDialog(picMap.get("2"),"2");
			}
			break;
		case R.id.iv_stylist_works4:
			if(!TextUtils.isEmpty(picMap.get("3"))){
				createDialog(picMap.get("3"),"3");
			}
			break;
		case R.id.iv_stylist_works5:
			if(!TextUtils.isEmpty(picMap.get("4"))){
				createDialog(picMap.get("4"),"4");
			}
			break;
		case R.id.iv_stylist_works6:
			if(!TextUtils.isEmpty(picMap.get("5"))){
				createDialog(picMap.get("5"),"5");
			}
			break;
		case R.id.iv_stylist_works7:
			if(!TextUtils.isEmpty(picMap.get("6"))){
				createDialog(picMap.get("6"),"6");
			}
			break;
		case R.id.iv_stylist_works8:
			if(!TextUtils.isEmpty(picMap.get("7"))){
				createDialog(picMap.get("7"),"7");
			}
			break;
		case R.id.iv_stylist_works9:
			if(!TextUtils.isEmpty(picMap.get("8"))){
				createDialog(picMap.get("8"),"8");
			}
			break;

		default:
			break;
		}
		// Returning true consumes the long press, so the slot's click listener does not also fire
		// and open the chooser afterwards.
		return true;
	}
}
