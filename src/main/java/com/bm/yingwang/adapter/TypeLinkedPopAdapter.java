package com.bm.yingwang.adapter;

/**
 * 作品页筛选弹窗的适配器; 作品页只声明了它的字段, 还没有用到
 */
public class TypeLinkedPopAdapter {
}
