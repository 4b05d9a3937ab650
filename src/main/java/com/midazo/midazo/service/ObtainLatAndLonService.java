/*
 * Gets one usable latitude/longitude fix, stores it in the application, then stops. onCreate
 * starts a LocationClient that asks for GPS, bd09ll coordinates and high-accuracy mode. Each fix
 * reaches the listener, which copies it into lat and lon and writes both to BMApplication as
 * strings. A fix is accepted only when both values are non-zero; otherwise another fix is
 * requested and the client keeps running.
 */
package com.midazo.midazo.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.midazo.midazo.BMApplication;

/**
 * 获取经纬度
 */
@SuppressLint("HandlerLeak")
public class ObtainLatAndLonService extends Service {
    private BMApplication application;
    /**
     * Scan span in milliseconds passed to the location option.
     */
    private static final int UPDATE_TIME = 5000;
    private double lat = 0;
    private double lon = 0;
    private LocationClient locationClient = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = (BMApplication) getApplication();
        obtainLocation();
    }

    private void saveLatAndLog() {
        // Values are stored even when zero, so readers may see 0.0 until a real fix arrives.
        application.setLat(lat+"");
        application.setLon(lon+"");
        Log.i("--lat--",lat+"");
        Log.i("--lon--",lon+"");
    }

    private void obtainLocation(){
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");//设置坐标类型
        option.setProdName("YiZhaoWeiDe");
        option.setScanSpan(UPDATE_TIME);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                lat = bdLocation.getLatitude();
                lon = bdLocation.getLongitude();

                saveLatAndLog();

                // Example: lat 31.2 with lon 0 counts as no fix, so a new request is made; lat
                // 31.2 with lon 121.5 stops the client and the service.
                if((lat != 0) && (lon != 0)){
                    locationClient.stop();
                    stopSelf();
                }else{
                    locationClient.requestLocation();
                }
            }
        } );   //注册监听函数
        locationClient.start();
    }
}
