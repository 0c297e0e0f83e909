/*
 * Shows one star image loaded from a URL that is passed to the constructor. onViewCreated restores
 * the URL from saved state when the system has recreated the fragment. It then finds the image
 * view and passes the URL, together with the app's shared image loader, to that view.
 */
package com.bm.yingwang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.views.CustomNetworkImageView;

/**
 * 明星档案
 */

public class StarDataFragment extends Fragment {


    private Activity mActivity;
    private CustomNetworkImageView csniv_star;
    private String dataImg;

    public StarDataFragment() {
    }

    /**
     * The URL is kept in a field and in the saved state, so a fragment that the system recreates
     * through the no-argument constructor gets it back in onViewCreated.
     */
    public StarDataFragment(String starImg) {
        dataImg = starImg;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under dataImg, the same key that onViewCreated reads back.
        outState.putString("dataImg", dataImg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_star_data, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // Only a recreated fragment has a saved state, so a new fragment keeps the constructor's
        // value.
        if (savedInstanceState != null) {
            dataImg = savedInstanceState.getString("dataImg");
        }
        findViews(view);
        init();
        addListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 监听事件
     */
    private void addListeners() {
    }

    /**
     * 寻找控件
     *
     * @param view 资源
     */
    private void findViews(View view) {
        csniv_star = (CustomNetworkImageView) view.findViewById(R.id.csniv_star);
    }

    /**
     * 加载网络图片
     */
    private void init() {
        // The default image and CENTER_CROP are both set before the URL is handed to the view.
        csniv_star.setDefaultImage(true);
        csniv_star.setScaleType(ImageView.ScaleType.CENTER_CROP);
        csniv_star.setImageUrl(dataImg, App.getInstance().mImageLoader);
    }

}
