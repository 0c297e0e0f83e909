package com.bm.yingwang;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.bm.yingwang.permission.JPUSH_MESSAGE";
    }
}
