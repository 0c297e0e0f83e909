/*
 * Binds a list of WrittenBean posts to rows of an AdapterView, each row showing an author head
 * image and name, a date, optional text, comment and like counts, and up to nine images in three
 * rows of three. getView inflates or reuses a row and looks its child views up through ViewHolder.
 * It sets the adapter itself as click and long-click listener on those views and tags them with
 * the row's bean or image list. A tap reaches onClick, which reads the tag back and forwards it
 * with a type code or image index to the ItemClick callback, while onLongClick turns the tag into
 * a list position for ItemLongClick. Both callbacks are optional and are set after construction.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.WrittenBean;
import com.bm.yingwang.utils.ViewHolder;
import com.bm.yingwang.views.CustomSquareNetworkImageView;

import java.util.List;

/**
 * One adapter instance is the listener for every view of every row, so it cannot tell rows apart
 * from the view alone; the tag set during binding is what ties a tap back to its data.
 */
public class WrittenListAdapter extends BaseAdapter implements
		OnClickListener, OnLongClickListener {

	/**
	 * Kept by reference as passed in, so edits to the caller's list reach the adapter; it may be
	 * null, which the adapter treats as an empty list.
	 */
	private List<WrittenBean> listData;
	private Context mContext;
	/**
	 * Null until setOnItemLongClickListener is called; onLongClick checks for null, so long
	 * presses before then are consumed without a callback.
	 */
	private ItemLongClick itemLongClick;
	/**
	 * Null until setOnItemClickListener is called; every branch of onClick checks for null first,
	 * so taps before then are ignored.
	 */
	private ItemClick itemClick;

	public WrittenListAdapter(Context mContext, List<WrittenBean> listData) {
		super();
		this.mContext = mContext;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the widget asks for no views in that case.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Only a null list yields null; a position outside a non-null list still throws from
		// List.get.
		return listData == null ? null : listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when entries before it are
		// inserted or removed.
		return position;
	}

	/**
	 * Configures the row in full on every call, not just on inflation: scale types, default
	 * images, listeners and tags are all reset, so a recycled row ends up wired the same way as a
	 * fresh one before the bean at position is filled in.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row arrives as convertView and skips inflation; the layout is inflated with a
		// null parent.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_written_list,
					null);
		}
		LinearLayout layout = ViewHolder.get(convertView, R.id.ll_content);
		RelativeLayout rlTitle = ViewHolder.get(convertView, R.id.rl_title);
		CustomSquareNetworkImageView csnivHead = ViewHolder.get(convertView,
				R.id.csniv_head);
		TextView name = ViewHolder.get(convertView, R.id.tv_written_name);
		TextView date = ViewHolder.get(convertView, R.id.tv_written_date);
		TextView content = ViewHolder.get(convertView, R.id.tv_content);
		TextView tv_time_customization = ViewHolder.get(convertView,
				R.id.tv_time_customization);
		TextView tv_state_customization = ViewHolder.get(convertView,
				R.id.tv_state_customization);
		TextView tvAll = ViewHolder.get(convertView, R.id.tv_all);
		TextView tvHalf = ViewHolder.get(convertView, R.id.tv_half);
		LinearLayout lv_written_more = ViewHolder.get(convertView,
				R.id.lv_written_more);

		// The three image rows hold image1 to image3, image4 to image6 and image7 to image9, as
		// the visibility choices below for each count show.
		LinearLayout llImages = ViewHolder.get(convertView,
				R.id.ll_written_images);
		LinearLayout llImages2 = ViewHolder.get(convertView,
				R.id.ll_written_images2);
		LinearLayout llImages3 = ViewHolder.get(convertView,
				R.id.ll_written_images3);

		CustomSquareNetworkImageView image1 = ViewHolder.get(convertView,
				R.id.csniv_written_image1);
		CustomSquareNetworkImageView image2 = ViewHolder.get(convertView,
				R.id.csniv_written_image2);
		CustomSquareNetworkImageView image3 = ViewHolder.get(convertView,
				R.id.csniv_written_image3);
		CustomSquareNetworkImageView image4 = ViewHolder.get(convertView,
				R.id.csniv_written_image4);
		CustomSquareNetworkImageView image5 = ViewHolder.get(convertView,
				R.id.csniv_written_image5);
		CustomSquareNetworkImageView image6 = ViewHolder.get(convertView,
				R.id.csniv_written_image6);
		CustomSquareNetworkImageView image7 = ViewHolder.get(convertView,
				R.id.csniv_written_image7);
		CustomSquareNetworkImageView image8 = ViewHolder.get(convertView,
				R.id.csniv_written_image8);
		CustomSquareNetworkImageView image9 = ViewHolder.get(convertView,
				R.id.csniv_written_image9);

		// CENTER_CROP scales each image to fill its square cell and crops what overflows, instead
		// of leaving empty bands.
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
		// Every image cell routes taps to onClick, which maps the cell's id to an index from 0 to
		// 8.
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

		// Short taps on the title area, the text, the two counters, the "more" area and the head
		// image all go to onClick.
		rlTitle.setOnClickListener(this);
		content.setOnClickListener(this);

		tv_state_customization.setOnClickListener(this);
		tv_time_customization.setOnClickListener(this);
		lv_written_more.setOnClickListener(this);
		csnivHead.setOnClickListener(this);

		// Long presses are registered on the title, the text and the three image rows, not on the
		// single image cells; onLongClick resolves them through the bean tag.
		rlTitle.setOnLongClickListener(this);
		content.setOnLongClickListener(this);
		llImages.setOnLongClickListener(this);
		llImages2.setOnLongClickListener(this);
		llImages3.setOnLongClickListener(this);

		// Every tag is rewritten on each bind because convertView is recycled; a row kept from an
		// earlier position would otherwise report that position's bean when tapped. Only the
		// title, content, image rows, "more", head, like and comment views carry the bean.
		WrittenBean bean = listData.get(position);
		// bean.focus is read with no null check below, so any non-null bean must carry a focus
		// object.
		if (bean != null) {
			rlTitle.setTag(bean);
			content.setTag(bean);
			llImages.setTag(bean);
			llImages2.setTag(bean);
			llImages3.setTag(bean);
			lv_written_more.setTag(bean);
			csnivHead.setTag(bean);
			tv_state_customization.setTag(bean);
			tv_time_customization.setTag(bean);
			// The head image and every grid image load through the same application-wide image
			// loader.
			csnivHead.setImageUrl(bean.head, App.getInstance().mImageLoader);
			name.setText(bean.name);

			date.setText(bean.focus.createDate);
			// The counts arrive as strings, and only the exact text "0" is swapped for the fixed
			// label; any other value, such as "00" or "12", is shown as the count.
			if ("0".equals(bean.focus.commentCount)) {
				tv_time_customization.setText("评论");
			} else {
				tv_time_customization.setText(bean.focus.commentCount);
			}
			// The like counter follows the same rule as the comment counter: a count of exactly
			// "0" shows the fixed label instead.
			if ("0".equals(bean.focus.likeCount)) {
				tv_state_customization.setText("点赞");
			} else {
				tv_state_customization.setText(bean.focus.likeCount);
			}
			// Null or empty text hides the content view with GONE, so the row closes up instead of
			// keeping a blank line.
			if (!TextUtils.isEmpty(bean.focus.content)) {
				content.setText(bean.focus.content);
				content.setVisibility(View.VISIBLE);
			} else {
				content.setVisibility(View.GONE);
			}

			// Row one shows for one or more images, row two from four, row three from seven.
			// Unused cells in the last visible row are made INVISIBLE rather than GONE, so they
			// keep their space in the row. Example: five images shows rows one and two, loads
			// image1 to image5 from indexes 0 to 4, hides image6 and collapses row three.
			if (bean.focusImg != null && bean.focusImg.size() > 0) {
				llImages.setVisibility(View.VISIBLE);
				int size = bean.focusImg.size();
				// Each image cell is tagged with the whole focusImg list, not its own entry;
				// onClick pairs that list with the cell's fixed index to say which image was
				// tapped.
				if (size == 1) {
					llImages2.setVisibility(View.GONE);
					llImages3.setVisibility(View.GONE);
					image1.setTag(bean.focusImg);
					image1.setImageUrl(bean.focusImg.get(0).img,
							App.getInstance().mImageLoader);
					image1.setVisibility(View.VISIBLE);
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
					// From four images on, the second row appears and the first row's three cells
					// are all filled.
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
					// From seven images on, all three rows are shown and only cells past the count
					// in the third row are hidden.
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
					// More than nine images binds exactly as nine does: entries from index 9 on
					// are never shown.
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
				// A null or empty image list collapses all three rows with GONE, so the row takes
				// no grid space.
				llImages.setVisibility(View.GONE);
				llImages2.setVisibility(View.GONE);
				llImages3.setVisibility(View.GONE);
			}

		}

		// The same view object is returned so the widget can hand it back as convertView later.
		return convertView;
	}

	/**
	 * Replaces any earlier long-click listener; passing null turns the callback off again.
	 */
	public void setOnItemLongClickListener(ItemLongClick itemLongClick) {
		this.itemLongClick = itemLongClick;
	}

	/**
	 * Replaces any earlier click listener; passing null turns the callback off again.
	 */
	public void setOnItemClickListener(ItemClick itemClick) {
		this.itemClick = itemClick;
	}

	/**
	 * A view with no tag, such as an image cell never filled in any bind of this row, produces no
	 * callback at all.
	 */
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag == null) {
			return;
		}
		// Row-level areas call onItemClick with a type: 0 to 2 for the image rows, 3 for the
		// title, text and comment counter, 4 for the like counter, 5 for "more" and 6 for the
		// head. Single images call onClick with the image list and an index from 0 to 8 that
		// matches image1 to image9 and the entry's position in focusImg.
		switch (v.getId()) {
		case R.id.ll_written_images:
			if (itemClick != null) {
				itemClick.onItemClick(v, 0, tag);
			}
			break;
		// Example: a tap on image3 of a three-image post delivers focusImg with index 2, the list
		// entry it was loaded from.
		case R.id.csniv_written_image1:
			if (itemClick != null) {
				itemClick.onClick(v, tag, 0);
			}
			break;
		case R.id.ll_written_images2:
			if (itemClick != null) {
				itemClick.onItemClick(v, 1, tag);
			}
			break;
		case R.id.csniv_written_image2:
			if (itemClick != null) {
				itemClick.onClick(v, tag, 1);
			}
			break;
		case R.id.ll_written_images3:
			if (itemClick != null) {
				itemClick.onItemClick(v, 2, tag);
			}
			break;
		case R.id.csniv_written_image3:
			if (itemClick != null) {
				itemClick.onClick(v, tag, 2);
			}
			break;
		case R.id.csniv_written_image4:
			if (itemClick != null) {
				itemClick.onClick(v, tag, 3);
			}
			break;

		case R.id.csniv_written_image5:
			if (itemClick != null) {
				itemClick.onClick(v, tag, 4);
			}
			break;

		case R.id.csniv_written_image6:
			if (itemClick != null) {
				itemClick.onClick(v, tag, 5);
			}
			break;

		case R.id.csniv_written_image7:
			if (itemClick != null) {
				itemClick.onClick(v, tag, 6);
			}
			break;

		case R.id.csniv_written_image8:
			if (itemClick != null) {
				itemClick.onClick(v, tag, 7);
			}
			break;

		case R.id.csniv_written_image9:
			if (itemClick != null) {
				itemClick.onClick(v, tag, 8);
			}
			break;
		case R.id.tv_content:
			if (itemClick != null) {
				itemClick.onItemClick(v, 3, tag);
			}
			break;
		// The comment counter shares type 3 with the title and the text, so a receiver that needs
		// to tell them apart has to look at the view passed along.
		case R.id.tv_time_customization:
			if (itemClick != null) {
				itemClick.onItemClick(v, 3, tag);
			}
			break;
		// The like counter is the only area reported with type 4; its tag is the row's bean.
		case R.id.tv_state_customization:
			if (itemClick != null) {
				itemClick.onItemClick(v, 4, tag);
			}
			break;

		case R.id.rl_title:
			if (itemClick != null) {
				itemClick.onItemClick(v, 3, tag);
			}
			break;

		// The "more" area reports type 5 with the row's bean as its tag.
		case R.id.lv_written_more:
			if (itemClick != null) {
				itemClick.onItemClick(v, 5, tag);
			}
			break;
		// The head image reports type 6 with the row's bean.
		case R.id.csniv_head:
			if (itemClick != null) {
				itemClick.onItemClick(v, 6, tag);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returning true always consumes the long press, even with no listener set, so a normal click
	 * does not follow it.
	 */
	@Override
	public boolean onLongClick(View v) {
		// indexOf compares with equals, so the result is the position of the first bean equal to
		// the tag; a tag that isn't in the list gives -1.
		int position = listData.indexOf(v.getTag());
		if (itemLongClick != null) {
			itemLongClick.longClick(v, position);
		}
		// The long press counts as handled whether or not a listener received it.
		return true;
	}

	/**
	 * Receives the view that was long pressed and the position of its row's bean in the list (-1 for
	 * a view that carries no bean).
	 */
	public interface ItemLongClick {
		public void longClick(View view, int position);
	}

	/**
	 * For onItemClick the tag passed is the row's WrittenBean. For onClick it is the row's
	 * focusImg list, and the index selects the image within it.
	 */
	public interface ItemClick {
		public void onItemClick(View view, int type, Object tag);

		/**
		 * The index is fixed by which cell was tapped, from 0 for image1 to 8 for image9, not by
		 * how many images the post has.
		 */
		public void onClick(View view, Object tag, int index);
	}
}
