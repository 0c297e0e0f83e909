/*
 * Horizontal adapter view. Each layout pass discards all children, asks the adapter for a fresh
 * view per item, measures it at full height and lines the views up starting at -offset. Drags
 * change offset through the GestureDetector and request a new layout, and the observer does the
 * same when the data changes. contentWidth, computed in onLayout, bounds the scroll, and taps are
 * matched to children by x.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表: 适配器的各项从左到右排开, 左右拖动滚动; 点一项通知 OnItemClickListener 和 OnItemSelectedListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private int offset;
	private int contentWidth;
	private final GestureDetector gestures;
	/**
	 * Any data change triggers a full rebuild in onLayout.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down is what makes the detector report the later scrolls and
				// taps.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is positive when the finger moves left, which moves the content left, and
				// offset is clamped between 0 and contentWidth minus the view width. With content
				// 800, view 300 and offset 480, a dx of 40 clamps to 500. Content narrower than
				// the view gives 0.
				offset = Math.max(0, Math.min(contentWidth - getWidth(), offset + (int) dx));
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// The child index serves as both position and id. This holds because
						// children are added in adapter order starting from item 0.
						performItemClick(child, i, i);
						if (getOnItemSelectedListener() != null) {
							getOnItemSelectedListener().onItemSelected(HorizontalListView.this, child, i, i);
						}
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		offset = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestures.onTouchEvent(ev);
		// The detector sees every event first. Returning true keeps the gesture coming whatever
		// the children did.
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		int height = bottom - top, x = -offset;
		for (int i = 0; i < adapter.getCount(); i++) {
			// No view is recycled, because convertView is always null.
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			addViewInLayout(child, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT), true);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(x, 0, x + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
		// Adding offset back gives the total width of all items.
		contentWidth = x + offset;
		invalidate();
	}
}
