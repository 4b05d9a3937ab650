/*
 * Sets up single-shot, high-accuracy positioning with the Baidu location SDK and sorts its
 * results. init builds a client from setting, registers the caller's listener, starts it and keeps
 * it in a shared static field. The listener can hand each BDLocation to locationInfo, which maps
 * its location type to success or failure on a LocationCallback. getDistance is a separate helper
 * that measures the distance between two coordinates through the SDK's DistanceUtil.
 */
package com.midazo.midazo.second.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.midazo.midazo.BMApplication;
import com.umeng.socialize.utils.Log;

public class LocationUtil {

    /**
     * Shared by all callers and overwritten by each init, so it only points at the client from the
     * latest call.
     */
    public static LocationClient client = null;
    


    public static LocationClient init(BDLocationListener listener) {

        client = new LocationClient(BMApplication.context);        // 声明LocationClient类
        client.setLocOption(setting());
        client.registerLocationListener(listener);
        // Called after setLocOption and registerLocationListener so the first result already uses
        // these options and reaches the listener.
        client.start();

        return client;

    }


    //配置LocationClientOption
    private static LocationClientOption setting() {

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);//0表示仅定位一次
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        return option;

    }

    public static void locationInfo(BDLocation location, LocationCallback callback) {


        // GPS, network and offline fixes count as success; server error, network exception,
        // criteria exception and every other type call faild. The callback runs before the log
        // lines, so a callback that throws skips them.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            // GPS定位结果
            callback.success();
            Log.e("定位信息", "gps定位成功");
            Log.e("定位信息", "纬度" + location.getLongitude());
            Log.e("定位信息", "经度" + location.getLatitude());
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            // 网络定位结果
            callback.success();
            Log.e("定位信息", "网络定位成功");
            Log.e("定位信息", "纬度" + location.getLongitude());
            Log.e("定位信息", "经度" + location.getLatitude());

        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            // 离线定位结果
            callback.success();
            Log.e("定位信息", "离线定位成功，离线定位结果也是有效的");
            Log.e("定位信息", "纬度" + location.getLongitude());
            Log.e("定位信息", "经度" + location.getLatitude());
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            callback.faild();
            Log.e("定位信息", "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            callback.faild();
            Log.e("定位信息", "网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            callback.faild();
            Log.e("定位信息", "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        } else {
            callback.faild();
            Log.e("定位信息", "定位失败");
        }
    }


    //计算两个经纬度之间的距离（单位：米）
    public static double getDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        LatLng p1 = new LatLng(latitude1, longitude1);
        LatLng p2 = new LatLng(latitude2, longitude2);
        // Each point takes latitude first, then longitude, matching the LatLng constructor;
        // swapping them measures a different pair of points. For example, two points 0.001 degrees
        // of latitude apart come out at roughly 111.
        double distance = DistanceUtil.getDistance(p1, p2);
        return distance;
    }

    /**
     * Implemented by callers of locationInfo; exactly one of the two methods runs for each
     * location passed in.
     */
    public interface LocationCallback {
        void success();

        void faild();
    }


}
