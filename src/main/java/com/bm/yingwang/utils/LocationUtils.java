/*
 * A process-wide singleton around the location SDK. startLocationCity configures and starts the
 * App's shared LocationClient and stores the caller's listener. notifyLocOK then reads the fix
 * kept on App.bdLocation and reports city, address and coordinates. A network fix is reported
 * directly, a GPS fix is first reverse geocoded to obtain a city, and any other fix type reports
 * an error. getCityLatlng forward geocodes a city name, and getLatlngInfo reverse geocodes a point
 * for the listener given to setGeoCityListener. Each geocoding call creates a new GeoCoder and
 * stores it in mCoder, replacing the previous one.
 */
package com.bm.yingwang.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bm.yingwang.App;

public class LocationUtils {
    private LocationClient mLocationClient;
    private GeoCoder mCoder;
    private App applicationContext;
    private BDLocation bdLocation;
    /**
     * Created eagerly with the class; getInstance always returns this one object, so its listeners
     * and client are shared by every caller.
     */
    private static LocationUtils locationUtils = new LocationUtils();

    private LocationUtils() {
    }

    public static LocationUtils getInstance() {
        return locationUtils;
    }

    private LocationCityListener cityListener;
    private GeoCityListener geoCityListener;

    public void setGeoCityListener(GeoCityListener listener) {
        this.geoCityListener = listener;
    }

    public void startLocationCity(Context context, LocationCityListener listener) {
        this.cityListener = listener;
        applicationContext = (App) context.getApplicationContext();
        mLocationClient = applicationContext.mLocationClient;
        // 配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // The scan span makes the client keep producing fixes until notifyLocOK calls stop.
        int span = 5000;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);// 返回具体地址信息
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    // 定位成功后通知,拿到定位存储数据并回调
    public void notifyLocOK() {
        // Relies on startLocationCity having run first, since applicationContext is set only
        // there.
        bdLocation = applicationContext.bdLocation;
        String city = null;
        String addrstr = null;
        double latitude = 0;
        double longitude = 0;
        if (cityListener != null) {
            int type = bdLocation.getLocType();
            // Only a network fix carries the city and address directly, so it is reported without
            // geocoding.
            if (type == BDLocation.TypeNetWorkLocation) {
                // 通过网络定位得到
                addrstr = bdLocation.getAddrStr();
                city = bdLocation.getCity();
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                cityListener.success(city, addrstr, latitude, longitude);
            } else if (type == BDLocation.TypeGpsLocation){
                //gps定位得不到城市，通过gps定位得到的结果去网络定位
                mCoder = GeoCoder.newInstance();
                // A GPS fix gives only coordinates, so the city and address come from reverse
                // geocoding that point; the listener reports the geocoder's location, not the
                // fix's.
                mCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude())));
                mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult arg0) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(
                            ReverseGeoCodeResult result) {
                        if (result == null
                                || result.error != SearchResult.ERRORNO.NO_ERROR) {
                            cityListener.error();
                            return;
                        }
                        ReverseGeoCodeResult.AddressComponent address_Component = result
                                .getAddressDetail();
                        String city = address_Component.city;
                        String address = result.getAddress();
                        double latitude = result.getLocation().latitude;
                        double longitude = result.getLocation().longitude;
                        // 将地理编码结果回调
                        cityListener.success(city, address, latitude,
                                longitude);
                    }
                });
            } else {
                cityListener.error();
            }
            // Stops the periodic fixes after the first handled one; this runs only when a listener
            // is set, and does not wait for a pending reverse geocode.
            mLocationClient.stop();
        }
    }

    /**
     * Same setup as startLocationCity but in Device_Sensors mode; it also reads
     * applicationContext, so startLocationCity must have run before it.
     */
    private void startLocationOnlyGPS() {
        mLocationClient = applicationContext.mLocationClient;
        // 配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        option.setCoorType("bd09ll");
        int span = 5000;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);// 返回具体地址信息
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    public interface LocationCityListener {
        void success(String city, String address, double lat, double lng);

        void error();
    }

    public void getCityLatlng(final String cityName,
                              final ReGeoCityListener geoCityListener) {
        // The parameter shadows the field of the same name and has a different type; this method
        // reports only to the listener passed in.
        if (geoCityListener != null) {
            mCoder = GeoCoder.newInstance();
            mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                @Override
                public void onGetReverseGeoCodeResult(
                        ReverseGeoCodeResult result) {
                }

                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    if (result == null
                            || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        // On any failure the listener receives a fixed default city and coordinate
                        // pair instead of nothing.
                        geoCityListener.error(
                                "北京市", 39.926887, 116.417492);
                        return;
                    }
                    double latitude = result.getLocation().latitude;
                    double longitude = result.getLocation().longitude;
                    // 将地理编码结果回调
                    geoCityListener.success(cityName, latitude,
                            longitude);
                }
            });
            // The name is used as both city and address; on success, the name passed in is
            // reported rather than one returned by the geocoder.
            mCoder.geocode(new GeoCodeOption().city(cityName).address(
                    cityName));
        }
    }

    public interface ReGeoCityListener {
        void success(String city, double latitude, double longitude);

        void error(String city, double defaultLatitude, double defaultLongitude);
    }

    // 根据经纬度获取城市和用户详细位置
    public void getLatlngInfo(final LatLng latLng) {
        mCoder = GeoCoder.newInstance();
        mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult arg0) {
            }

            @Override
            public void onGetReverseGeoCodeResult(
                    ReverseGeoCodeResult result) {
                // Locks on the singleton while the listener set by setGeoCityListener is read and
                // called.
                synchronized (LocationUtils.this) {
                    if (result == null
                            || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        if (geoCityListener != null) {
                            geoCityListener.error();
                        }
                        return;
                    }
                    String address = result.getAddress();
                    ReverseGeoCodeResult.AddressComponent address_Component = result.getAddressDetail();
                    if (geoCityListener != null) {
                        // Reports the point passed in, not the geocoder's location, with the
                        // resolved city and full address.
                        geoCityListener.success(latLng, address_Component.city, address);
                    }
                }
            }
        });
    }

    public interface GeoCityListener {
        void success(LatLng cenLatLng, String cityName, String toaddress);

        void error();
    }

}
