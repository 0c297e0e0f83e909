/*
 * Binds a list of WrittenBean posts to rows of the item_written_list layout and turns taps in a
 * row into callbacks. getView fills one row per call. It tags the avatar with the whole bean and
 * each shown image with the post's focusImg list, and it makes this adapter the click listener of
 * those views. onClick reads the tag back and picks a callback by view id: an image slot goes to
 * ItemClick with the slot's index, and the avatar goes to the avatar listener as a new
 * UserFocusBean. Both listeners are optional, and while one is null its taps are dropped.
 */
package com.bm.yingwang.adapter;

import static com.bm.yingwang.utils.ViewHolder.get;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.UserFocusBean;
import com.bm.yingwang.bean.WrittenBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomSquareNetworkImageView;

import java.util.List;

/**
 * Adapter for a list of WrittenBean posts, each row showing the poster's avatar and name, the post
 * date, text, comment and like counts, and up to nine images in three rows of three. It is also
 * the click listener for every image, both count labels and the avatar in every row; a tap on the
 * avatar reaches the avatar listener with the poster.
 */
public class UserFocusAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private List<WrittenBean> listData;

	/**
	 * Receives image taps and stays null until setOnItemClickListener is called; while it is null,
	 * onClick skips the image cases without any other effect.
	 */
	private ItemClick itemClick;
	/**
	 * Receives avatar taps as a UserFocusBean built in onClick; while it is null, avatar taps are
	 * ignored.
	 */
	private PrivateMessageAdapter.OnUserAvatarClickListener listener;

	private LayoutInflater inflater;
	private ViewHolder holder;
	private UserFocusBean focus;

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show up
	 * after the owner calls notifyDataSetChanged. The list must not be null, because getCount
	 * reads its size without a check.
	 */
	public UserFocusAdapter(Context mContext, List<WrittenBean> listData) {
		this.mContext = mContext;
		this.listData = listData;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Can be set or replaced at any time, because onClick reads the field when the tap happens.
	 */
	public void setOnItemClickListener(ItemClick itemClick) {
		this.itemClick = itemClick;
	}

	public void setOnUserAvatarClickListener(PrivateMessageAdapter.OnUserAvatarClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows a row's place in the list, not the post
		// shown there.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and everything below rebinds it. Any view state not
		// set again here carries over from the post the row showed before.
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.item_written_list,
					null);
		// Every id looked up here must exist in item_written_list, since the results are used
		// without null checks.
		CustomSquareNetworkImageView csnivHead = get(convertView,
				R.id.csniv_head);

		TextView name = get(convertView, R.id.tv_written_name);
		TextView date = get(convertView, R.id.tv_written_date);
		TextView content = get(convertView, R.id.tv_content);
		TextView tv_time_customization = get(convertView,
				R.id.tv_time_customization);
		TextView tv_state_customization = get(convertView,
				R.id.tv_state_customization);
		LinearLayout llImages = get(convertView, R.id.ll_written_images);
		LinearLayout llImages2 = get(convertView, R.id.ll_written_images2);
		LinearLayout llImages3 = get(convertView, R.id.ll_written_images3);

		CustomSquareNetworkImageView image1 = get(convertView,
				R.id.csniv_written_image1);
		CustomSquareNetworkImageView image2 = get(convertView,
				R.id.csniv_written_image2);
		CustomSquareNetworkImageView image3 = get(convertView,
				R.id.csniv_written_image3);
		CustomSquareNetworkImageView image4 = get(convertView,
				R.id.csniv_written_image4);
		CustomSquareNetworkImageView image5 = get(convertView,
				R.id.csniv_written_image5);
		CustomSquareNetworkImageView image6 = get(convertView,
				R.id.csniv_written_image6);
		CustomSquareNetworkImageView image7 = get(convertView,
				R.id.csniv_written_image7);
		CustomSquareNetworkImageView image8 = get(convertView,
				R.id.csniv_written_image8);
		CustomSquareNetworkImageView image9 = get(convertView,
				R.id.csniv_written_image9);

		// These settings are the same for every row and are applied again on each bind, so new and
		// recycled rows end up alike.
		csnivHead.setScaleType(ScaleType.CENTER_CROP);
		image1.setScaleType(ScaleType.CENTER_CROP);
		image2.setScaleType(ScaleType.CENTER_CROP);
		image3.setScaleType(ScaleType.CENTER_CROP);
		image4.setScaleType(ScaleType.CENTER_CROP);
		image5.setScaleType(ScaleType.CENTER_CROP);
		image6.setScaleType(ScaleType.CENTER_CROP);
		image7.setScaleType(ScaleType.CENTER_CROP);
		image8.setScaleType(ScaleType.CENTER_CROP);
		image9.setScaleType(ScaleType.CENTER_CROP);

		csnivHead.setDefaultImage(true);
		image1.setDefaultImage(true);
		image2.setDefaultImage(true);
		image3.setDefaultImage(true);
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setDefaultImage(true);
		image5.setDefaultImage(true);
		image6.setDefaultImage(true);
		image4.setOnClickListener(this);
		image5.setOnClickListener(this);
		image6.setOnClickListener(this);
		image7.setDefaultImage(true);
		image8.setDefaultImage(true);
		image9.setDefaultImage(true);
		image7.setOnClickListener(this);
		image8.setOnClickListener(this);
		image9.setOnClickListener(this);
		tv_time_customization.setOnClickListener(this);
		tv_state_customization.setOnClickListener(this);
		csnivHead.setOnClickListener(this);
		// A non-null bean must also carry a non-null focus, because focus.createDate and the other
		// focus fields are read below without a check.
		WrittenBean bean = listData.get(position);
		if (bean != null) {
			// The avatar's tag is the whole bean, and onClick casts it back to WrittenBean to
			// build the avatar callback's UserFocusBean.
			csnivHead.setTag(bean);
			// The avatar and every image slot load their URLs through the image loader held by
			// App.getInstance().
			csnivHead.setImageUrl(bean.head, App.getInstance().mImageLoader);
			name.setText(bean.name);
			date.setText(bean.focus.createDate);
			
			// Null or empty text hides the content view with GONE, so it takes no space and the
			// row closes up around it.
			if(!TextUtils.isEmpty(bean.focus.content)){
				content.setText(bean.focus.content);
				content.setVisibility(View.VISIBLE);
			}else{
				content.setVisibility(View.GONE);
			}
			
			// Counts arrive as strings. Exactly "0" shows the action label instead of a number,
			// while any other value, such as "12", is shown as given.
			if("0".equals(bean.focus.commentCount)){
				tv_time_customization.setText("评论");
			}else{
				tv_time_customization.setText(bean.focus.commentCount);
			}
			if("0".equals(bean.focus.likeCount)){
				tv_state_customization.setText("点赞");
			}else{
				tv_state_customization.setText(bean.focus.likeCount);
			}

			// Each branch shows one row per started group of three images: 1 to 3 images use only
			// the first row, 4 to 6 add llImages2, and 7 or more add llImages3. For example, 5
			// images fill slots 1 to 5, make slot 6 INVISIBLE and hide llImages3.
			if (bean.focusImg != null && bean.focusImg.size() > 0) {
				llImages.setVisibility(View.VISIBLE);
				int size = bean.focusImg.size();
				if (size == 1) {
					llImages2.setVisibility(View.GONE);
					llImages3.setVisibility(View.GONE);
					// Every shown slot is tagged with the same list, and onClick adds the slot's
					// index so the receiver knows which image was tapped.
					image1.setTag(bean.focusImg);
					image1.setImageUrl(bean.focusImg.get(0).img,
							App.getInstance().mImageLoader);
					image1.setVisibility(View.VISIBLE);
					// Unused slots in a shown row are INVISIBLE rather than GONE, so they keep
					// their space and the shown images stay in their places.
					image2.setVisibility(View.INVISIBLE);
					image3.setVisibility(View.INVISIBLE);
				} else if (size == 2) {
					llImages2.setVisibility(View.GONE);
					llImages3.setVisibility(View.GONE);
					image1.setTag(bean.focusImg);
					image2.setTag(bean.focusImg);
					image1.setImageUrl(bean.focusImg.get(0).img,
							App.getInstance().mImageLoader);
					image2.setImageUrl(bean.focusImg.get(1).img,
							App.getInstance().mImageLoader);
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.INVISIBLE);
				} else if (size == 3) {
					llImages2.setVisibility(View.GONE);
					llImages3.setVisibility(View.GONE);
					image1.setTag(bean.focusImg);
					image2.setTag(bean.focusImg);
					image3.setTag(bean.focusImg);
					image1.setImageUrl(bean.focusImg.get(0).img,
							App.getInstance().mImageLoader);
					image2.setImageUrl(bean.focusImg.get(1).img,
							App.getInstance().mImageLoader);
					image3.setImageUrl(bean.focusImg.get(2).img,
							App.getInstance().mImageLoader);
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.VISIBLE);
				} else if (size == 4) {
					llImages2.setVisibility(View.VISIBLE);
					llImages3.setVisibility(View.GONE);
					image1.setTag(bean.focusImg);
					image2.setTag(bean.focusImg);
					image3.setTag(bean.focusImg);
					image4.setTag(bean.focusImg);
					image1.setImageUrl(bean.focusImg.get(0).img,
							App.getInstance().mImageLoader);
					image2.setImageUrl(bean.focusImg.get(1).img,
							App.getInstance().mImageLoader);
					image3.setImageUrl(bean.focusImg.get(2).img,
							App.getInstance().mImageLoader);
					image4.setImageUrl(bean.focusImg.get(3).img,
							App.getInstance().mImageLoader);
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.VISIBLE);
					image4.setVisibility(View.VISIBLE);
					image5.setVisibility(View.INVISIBLE);
					image6.setVisibility(View.INVISIBLE);
				} else if (size == 5) {
					llImages2.setVisibility(View.VISIBLE);
					llImages3.setVisibility(View.GONE);
					image1.setTag(bean.focusImg);
					image2.setTag(bean.focusImg);
					image3.setTag(bean.focusImg);
					image4.setTag(bean.focusImg);
					image5.setTag(bean.focusImg);
					image1.setImageUrl(bean.focusImg.get(0).img,
							App.getInstance().mImageLoader);
					image2.setImageUrl(bean.focusImg.get(1).img,
							App.getInstance().mImageLoader);
					image3.setImageUrl(bean.focusImg.get(2).img,
							App.getInstance().mImageLoader);
					image4.setImageUrl(bean.focusImg.get(3).img,
							App.getInstance().mImageLoader);
					image5.setImageUrl(bean.focusImg.get(4).img,
							App.getInstance().mImageLoader);
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.VISIBLE);
					image4.setVisibility(View.VISIBLE);
					image5.setVisibility(View.VISIBLE);
					image6.setVisibility(View.INVISIBLE);
				} else if (size == 6) {
					llImages2.setVisibility(View.VISIBLE);
					llImages3.setVisibility(View.GONE);
					image1.setTag(bean.focusImg);
					image2.setTag(bean.focusImg);
					image3.setTag(bean.focusImg);
					image4.setTag(bean.focusImg);
					image5.setTag(bean.focusImg);
					image6.setTag(bean.focusImg);
					image1.setImageUrl(bean.focusImg.get(0).img,
							App.getInstance().mImageLoader);
					image2.setImageUrl(bean.focusImg.get(1).img,
							App.getInstance().mImageLoader);
					image3.setImageUrl(bean.focusImg.get(2).img,
							App.getInstance().mImageLoader);
					image4.setImageUrl(bean.focusImg.get(3).img,
							App.getInstance().mImageLoader);
					image5.setImageUrl(bean.focusImg.get(4).img,
							App.getInstance().mImageLoader);
					image6.setImageUrl(bean.focusImg.get(5).img,
							App.getInstance().mImageLoader);
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.VISIBLE);
					image4.setVisibility(View.VISIBLE);
					image5.setVisibility(View.VISIBLE);
					image6.setVisibility(View.VISIBLE);
				} else if (size == 7) {
					llImages2.setVisibility(View.VISIBLE);
					llImages3.setVisibility(View.VISIBLE);
					image1.setTag(bean.focusImg);
					image2.setTag(bean.focusImg);
					image3.setTag(bean.focusImg);
					image4.setTag(bean.focusImg);
					image5.setTag(bean.focusImg);
					image6.setTag(bean.focusImg);
					image7.setTag(bean.focusImg);
					image1.setImageUrl(bean.focusImg.get(0).img,
							App.getInstance().mImageLoader);
					image2.setImageUrl(bean.focusImg.get(1).img,
							App.getInstance().mImageLoader);
					image3.setImageUrl(bean.focusImg.get(2).img,
							App.getInstance().mImageLoader);
					image4.setImageUrl(bean.focusImg.get(3).img,
							App.getInstance().mImageLoader);
					image5.setImageUrl(bean.focusImg.get(4).img,
							App.getInstance().mImageLoader);
					image6.setImageUrl(bean.focusImg.get(5).img,
							App.getInstance().mImageLoader);
					image7.setImageUrl(bean.focusImg.get(6).img,
							App.getInstance().mImageLoader);
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.VISIBLE);
					image4.setVisibility(View.VISIBLE);
					image5.setVisibility(View.VISIBLE);
					image6.setVisibility(View.VISIBLE);
					image7.setVisibility(View.VISIBLE);
					image8.setVisibility(View.INVISIBLE);
					image9.setVisibility(View.INVISIBLE);
				} else if (size == 8) {
					llImages2.setVisibility(View.VISIBLE);
					llImages3.setVisibility(View.VISIBLE);
					image1.setTag(bean.focusImg);
					image2.setTag(bean.focusImg);
					image3.setTag(bean.focusImg);
					image4.setTag(bean.focusImg);
					image5.setTag(bean.focusImg);
					image6.setTag(bean.focusImg);
					image7.setTag(bean.focusImg);
					image8.setTag(bean.focusImg);
					image1.setImageUrl(bean.focusImg.get(0).img,
							App.getInstance().mImageLoader);
					image2.setImageUrl(bean.focusImg.get(1).img,
							App.getInstance().mImageLoader);
					image3.setImageUrl(bean.focusImg.get(2).img,
							App.getInstance().mImageLoader);
					image4.setImageUrl(bean.focusImg.get(3).img,
							App.getInstance().mImageLoader);
					image5.setImageUrl(bean.focusImg.get(4).img,
							App.getInstance().mImageLoader);
					image6.setImageUrl(bean.focusImg.get(5).img,
							App.getInstance().mImageLoader);
					image7.setImageUrl(bean.focusImg.get(6).img,
							App.getInstance().mImageLoader);
					image8.setImageUrl(bean.focusImg.get(7).img,
							App.getInstance().mImageLoader);
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.VISIBLE);
					image4.setVisibility(View.VISIBLE);
					image5.setVisibility(View.VISIBLE);
					image6.setVisibility(View.VISIBLE);
					image7.setVisibility(View.VISIBLE);
					image8.setVisibility(View.VISIBLE);
					image9.setVisibility(View.INVISIBLE);
				} else if (size == 9) {
					llImages2.setVisibility(View.VISIBLE);
					llImages3.setVisibility(View.VISIBLE);
					image1.setTag(bean.focusImg);
					image2.setTag(bean.focusImg);
					image3.setTag(bean.focusImg);
					image4.setTag(bean.focusImg);
					image5.setTag(bean.focusImg);
					image6.setTag(bean.focusImg);
					image7.setTag(bean.focusImg);
					image8.setTag(bean.focusImg);
					image9.setTag(bean.focusImg);
					image1.setImageUrl(bean.focusImg.get(0).img,
							App.getInstance().mImageLoader);
					image2.setImageUrl(bean.focusImg.get(1).img,
							App.getInstance().mImageLoader);
					image3.setImageUrl(bean.focusImg.get(2).img,
							App.getInstance().mImageLoader);
					image4.setImageUrl(bean.focusImg.get(3).img,
							App.getInstance().mImageLoader);
					image5.setImageUrl(bean.focusImg.get(4).img,
							App.getInstance().mImageLoader);
					image6.setImageUrl(bean.focusImg.get(5).img,
							App.getInstance().mImageLoader);
					image7.setImageUrl(bean.focusImg.get(6).img,
							App.getInstance().mImageLoader);
					image8.setImageUrl(bean.focusImg.get(7).img,
							App.getInstance().mImageLoader);
					image9.setImageUrl(bean.focusImg.get(8).img,
							App.getInstance().mImageLoader);
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.VISIBLE);
					image4.setVisibility(View.VISIBLE);
					image5.setVisibility(View.VISIBLE);
					image6.setVisibility(View.VISIBLE);
					image7.setVisibility(View.VISIBLE);
					image8.setVisibility(View.VISIBLE);
					image9.setVisibility(View.VISIBLE);
				} else {
					llImages2.setVisibility(View.VISIBLE);
					llImages3.setVisibility(View.VISIBLE);
					image1.setTag(bean.focusImg);
					image2.setTag(bean.focusImg);
					image3.setTag(bean.focusImg);
					image4.setTag(bean.focusImg);
					image5.setTag(bean.focusImg);
					image6.setTag(bean.focusImg);
					image7.setTag(bean.focusImg);
					image8.setTag(bean.focusImg);
					image9.setTag(bean.focusImg);
					image1.setImageUrl(bean.focusImg.get(0).img,
							App.getInstance().mImageLoader);
					image2.setImageUrl(bean.focusImg.get(1).img,
							App.getInstance().mImageLoader);
					image3.setImageUrl(bean.focusImg.get(2).img,
							App.getInstance().mImageLoader);
					image4.setImageUrl(bean.focusImg.get(3).img,
							App.getInstance().mImageLoader);
					image5.setImageUrl(bean.focusImg.get(4).img,
							App.getInstance().mImageLoader);
					image6.setImageUrl(bean.focusImg.get(5).img,
							App.getInstance().mImageLoader);
					image7.setImageUrl(bean.focusImg.get(6).img,
							App.getInstance().mImageLoader);
					image8.setImageUrl(bean.focusImg.get(7).img,
							App.getInstance().mImageLoader);
					image9.setImageUrl(bean.focusImg.get(8).img,
							App.getInstance().mImageLoader);
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.VISIBLE);
					image4.setVisibility(View.VISIBLE);
					image5.setVisibility(View.VISIBLE);
					image6.setVisibility(View.VISIBLE);
					image7.setVisibility(View.VISIBLE);
					image8.setVisibility(View.VISIBLE);
					image9.setVisibility(View.VISIBLE);
				}
			} else {
				// A null or empty image list hides all three rows. Slots that are not shown may
				// keep tags and URLs from an earlier bind, but views that are not visible receive
				// no taps, so those tags never reach onClick.
				llImages.setVisibility(View.GONE);
				llImages2.setVisibility(View.GONE);
				llImages3.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Views without a tag are ignored, so only views that getView tagged can raise a callback.
		Object obj = v.getTag();
		if (obj != null) {
			// The view id picks the callback. Slot n reports index n-1 into the tagged focusImg
			// list; for example, a tap on csniv_written_image5 calls itemClick with index 4.
			switch (v.getId()) {
			case R.id.csniv_written_image1:
				if (itemClick != null) {
					itemClick.onClick(v, obj, 0);
				}
				break;
			case R.id.csniv_written_image2:
				if (itemClick != null) {
					itemClick.onClick(v, obj, 1);
				}
				break;

			case R.id.csniv_written_image3:
				if (itemClick != null) {
					itemClick.onClick(v, obj, 2);
				}
				break;
			case R.id.csniv_written_image4:
				if (itemClick != null) {
					itemClick.onClick(v, obj, 3);
				}
				break;
			case R.id.csniv_written_image5:
				if (itemClick != null) {
					itemClick.onClick(v, obj, 4);
				}
				break;
			case R.id.csniv_written_image6:
				if (itemClick != null) {
					itemClick.onClick(v, obj, 5);
				}
				break;
			case R.id.csniv_written_image7:
				if (itemClick != null) {
					itemClick.onClick(v, obj, 6);
				}
				break;
			case R.id.csniv_written_image8:
				if (itemClick != null) {
					itemClick.onClick(v, obj, 7);
				}
				break;
			case R.id.csniv_written_image9:
				if (itemClick != null) {
					itemClick.onClick(v, obj, 8);
				}
				break;
			case R.id.csniv_head:
				if (listener != null) {
					// getView tags the avatar with a WrittenBean, so this cast holds. Only
					// studioId, name and head are copied into a fresh UserFocusBean for the
					// listener.
					WrittenBean bean = (WrittenBean) obj;
					UserFocusBean user = new UserFocusBean();
					user.studioId = bean.studioId;
					user.name = bean.name;
					user.head = bean.head;
					listener.onUserAvatarClick(user);
				}
				break;
			}
		}
	}

	/**
	 * Callback for image taps: view is the tapped slot, object is that post's focusImg list, and
	 * position is the slot's index in that list, from 0 to 8.
	 */
	public interface ItemClick {
		void onClick(View view, Object object, int position);
	}

}
