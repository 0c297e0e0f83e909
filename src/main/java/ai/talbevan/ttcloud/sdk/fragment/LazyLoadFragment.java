/*
 * Defers a fragment's first data load until its view exists and it is visible to the user, as a
 * base for ViewPager pages. checkLazyLoad runs from setUserVisibleHint and from subclasses once
 * their views are ready; it calls onLazyLoad at most once per created view and onInvisible on
 * later checks. onDestroyView resets both flags, so a rebuilt view loads again.
 */
package ai.talbevan.ttcloud.sdk.fragment;

import ai.talbevan.ttcloud.sdk.util.Logger;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class LazyLoadFragment extends Fragment {

	private final String LOG_TAG = LazyLoadFragment.class.getSimpleName();

	protected boolean isViewCreated = false;

	protected boolean isDataLoaded = false;

	private View fragmentRootView;

	protected abstract int getLayoutId();

	@SuppressWarnings("SameParameterValue")
    protected <T extends View> T findLayoutView(int viewId) {
		// Null until onCreateView has run, so views can only be looked up after it.
		return getRootView().findViewById(viewId);
	}

	protected abstract void onLazyLoad();

	// 视图已创建且可见时只加载一次，已加载过则回调 onInvisible
	protected void checkLazyLoad() {
		if (isViewCreated) {
			if (getUserVisibleHint() && !isDataLoaded) {
				onLazyLoad();
				isDataLoaded = true;
			} else if(isDataLoaded) {
				onInvisible();
			}
		}
    }

	protected View getRootView() {
		return fragmentRootView;
	}

	protected void onInvisible() {
    }

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		fragmentRootView = inflater.inflate(getLayoutId(), container, false);
		fragmentRootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
		// Subclasses find their views later, in onActivityCreated, so they call checkLazyLoad
		// again there.
		isViewCreated = true;
		return fragmentRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isViewCreated = false;
		// Reset so the next view created for this instance loads again on first visibility.
		isDataLoaded = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Logger.d(LOG_TAG, "isVisibleToUser" + isVisibleToUser);
        checkLazyLoad();
    }

}
