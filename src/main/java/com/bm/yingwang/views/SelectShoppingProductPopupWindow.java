package com.bm.yingwang.views;

import android.widget.PopupWindow;

/**
 * 作品页的选购弹窗; 作品页只声明了它的字段, 还没有用到
 */
public class SelectShoppingProductPopupWindow extends PopupWindow {
}
