/*
 * Inflates fragment_mianfei and shows short toasts as its visibility changes: "onResume" on
 * resume, and the hidden flag as text on hide or show. onViewCreated runs findViews, init and
 * addListeners in that order, but all three have empty bodies, so no views are wired.
 */
package com.bm.yingwang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bm.yingwang.R;

public class MianFeiFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_mianfei,container,false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is converted to text, so the toast reads "true" when the fragment is
        // hidden and "false" when it is shown again.
        Toast.makeText(getActivity(),""+hidden,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        findViews(view);
        init();
        addListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Toast.makeText(getActivity(),"onResume",Toast.LENGTH_SHORT).show();
    }

    private void init() {
    }

    private void addListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    private void findViews(View rootView) {
    }
}
