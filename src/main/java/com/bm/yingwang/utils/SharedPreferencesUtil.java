/*
 * Wraps one named, private SharedPreferences file for storing and reading strings. A single Editor
 * is created in the constructor and reused by every save.
 */
package com.bm.yingwang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences快捷方式,方便存取键值对
 *
 */
public class SharedPreferencesUtil {

	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

    /**
     * @param sharedName
     * shared的name字段
     */
	public SharedPreferencesUtil(Context context, String sharedName) {
		sp = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
		editor=sp.edit();
	}
	
	/**
     * 保存字符串数据
     * @param key key值
     * @param value value值
     * @return 是否保存成功
     *
     */
	public boolean saveString(String key,String value){
	    boolean isSave=false;
	    try {	        
	        editor.putString(key,value);
	        // commit writes synchronously and returns its success flag; an exception leaves the
	        // result false.
	        isSave=editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }	    
        return isSave;
	}
	
	/**
     *  获取保存的键值对的值
     * @param key
     * 保存时设定好的key
     * @return 值,默认返回""
     */
	public String getStringByKey(String key){
	    String info="";
	    try {
	        // A non-string value under the key throws, and the catch then returns the empty
	        // default; a missing key also yields the empty string.
	        info=sp.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }	    
        return info;
	}
}
