package com.zenrevik.authsdk.provider;

import android.support.v4.content.FileProvider;

/**
 * The SDK's file provider (authority: process name + ".JzSdkProvider", see JzSdkFileProvider7).
 */
public class JzSdkProvider extends FileProvider {
}
