// Stand-in for a swipe-menu pull-to-refresh list (not in the served pulltorefresh library; built on its
// PullToRefreshListView): swiping a row to the left shows a delete button over its right end; tapping it reports
// the row's position in the adapter's data to the ItemDeleteListener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SwipeMenuPullToRefreshListView extends PullToRefreshListView {
	public interface ItemDeleteListener {
		void delete(View v, int position);
	}

	private ItemDeleteListener itemDeleteListener;
	private PopupWindow menu;
	private float downX;
	private float downY;

	public SwipeMenuPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemDeleteListener(ItemDeleteListener listener) {
		itemDeleteListener = listener;
	}

	@Override
	protected ListView createListView(Context context, AttributeSet attrs) {
		final int slop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
		// The list sees the gesture before its rows, so a row that handles its own taps does not hide the swipe.
		return new InternalListView(context, attrs) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = event.getX();
					downY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float dx = downX - event.getX();
					if (dx > slop && Math.abs(event.getY() - downY) < dx / 2) {
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(event);
						return showMenu(this, pointToPosition((int) downX, (int) downY));
					}
				}
				return super.dispatchTouchEvent(event);
			}
		};
	}

	private boolean showMenu(ListView list, int listPosition) {
		final int position = listPosition - list.getHeaderViewsCount();
		if (listPosition == AdapterView.INVALID_POSITION || position < 0
				|| position >= list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()) {
			return false;
		}
		final View row = list.getChildAt(listPosition - list.getFirstVisiblePosition());
		TextView delete = new TextView(getContext());
		delete.setText("删除");
		delete.setTextColor(Color.WHITE);
		delete.setBackgroundColor(Color.RED);
		delete.setGravity(android.view.Gravity.CENTER);
		int width = row.getHeight() * 3 / 2;
		if (menu != null) {
			menu.dismiss();
		}
		menu = new PopupWindow(delete, width, row.getHeight(), true);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.dismiss();
				if (itemDeleteListener != null) {
					itemDeleteListener.delete(row, position);
				}
			}
		});
		menu.showAsDropDown(row, row.getWidth() - width, -row.getHeight());
		return true;
	}
}
