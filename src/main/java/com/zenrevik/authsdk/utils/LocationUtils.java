/*
 * Wraps an AMap location client to take one high-accuracy fix with address and hands the result to
 * a LocationResult callback as a JSON string. The constructor builds and configures the client,
 * and the caller then calls startLocation. The listener fills a reused map with six gps fields and
 * reports success with real values or failure with empty strings, then stops the client.
 * destoryLocation releases the client.
 */
package com.zenrevik.authsdk.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;
import java.util.Map;

public class LocationUtils {
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Shared by every callback and cleared before each fill, so it only ever holds the six gps
     * keys.
     */
    private Map<String, Object> mMapParams=new HashMap<>();
    private Context mContext;
    private LocationResult mLocationResult;

    public LocationUtils(Context context, LocationResult locationResult) {
        this.mContext = context;
        this.mLocationResult = locationResult;
        // start, stop and destroy all dereference mLocationClient, so init must have run before
        // any of them.
        init();
    }

    public void destoryLocation() {
        mLocationClient.onDestroy();
    }

    public void init() {

        // mLocationListener is already set at this point: field initializers run before the
        // constructor body, even when declared later in the class.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位一次,且使用最新定位值
        mLocationOption.setOnceLocation(true).setOnceLocationLatest(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // Turns off the client's location cache, so a fix is not served from it.
        mLocationOption.setLocationCacheEnable(false);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    //启动定位
    public void startLocation() {
        mLocationClient.startLocation();
    }

    //停止定位
    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    //定位监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            Log.i("test", "定位信息2=");
            // A null location and a nonzero error code both lead to the failure report below.
            boolean isHaveError = false;
            if (amapLocation == null) {
                isHaveError = true;
            } else if (amapLocation.getErrorCode() != 0) {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                isHaveError = true;
            } else {
                Log.i("test", "定位信息="+amapLocation.getProvince()+amapLocation.getCity()+amapLocation.getDistrict()+amapLocation.getAddress());
                mMapParams.clear();
                // Latitude and longitude go in as doubles, while the province, city, district and
                // address go in as strings.
                mMapParams.put("gpsLat",amapLocation.getLatitude());
                mMapParams.put("gpsLng",amapLocation.getLongitude());
                mMapParams.put("gpsProvince",amapLocation.getProvince());
                mMapParams.put("gpsCity",amapLocation.getCity());
                mMapParams.put("gpsDistrict",amapLocation.getDistrict());
                mMapParams.put("gpsAddress",amapLocation.getAddress());
                mLocationResult.getLocationResult(true, JzSdkJsonUtils.getJsonObjectString(mMapParams,false));
            }
            if (isHaveError) {
                // Failure sends the same six keys with empty strings, so the receiver always gets
                // the same shape.
                mMapParams.clear();
                mMapParams.put("gpsLat","");
                mMapParams.put("gpsLng","");
                mMapParams.put("gpsProvince","");
                mMapParams.put("gpsCity","");
                mMapParams.put("gpsDistrict","");
                mMapParams.put("gpsAddress","");
                mLocationResult.getLocationResult(false,JzSdkJsonUtils.getJsonObjectString(mMapParams,false));
            }
            // Runs after every callback, success or failure, so each startLocation gives one
            // result.
            stopLocation();
        }
    };

    //位置返回接口
    public interface LocationResult {
        /**
         * When isSuccess is false, every field in result is an empty string.
         */
        void getLocationResult(boolean isSuccess, String result);
    }
}
