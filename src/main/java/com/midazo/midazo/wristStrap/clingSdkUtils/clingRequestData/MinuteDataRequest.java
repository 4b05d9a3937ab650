/*
 * Fetches a wristband's per-minute records for a time range in seconds and reduces them to chart
 * series and summary counts. Each fetch method sets startTime and endTime, reads the SDK's local
 * copy through ClingSdk.getMinuteData, and falls back to ClingSdk.requestMinuteData when that copy
 * is short. The list then goes to the registered callBack. The handle methods place records into
 * slots counted from startTime, so a fetch call has to come before them. They also leave totals
 * and zone counts in the shared fields total, size, heart_rate, skin_temp and sleep_times, which
 * the caller reads after the call.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData;

import android.util.Log;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.TimeActivityModel;
import com.midazo.midazo.wristStrap.bean.ChartData;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.MinuteDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingConstants;
import com.midazo.midazo.wristStrap.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public class MinuteDataRequest implements MinuteDataCallBack{
    private static final String TAG=MinuteDataRequest.class.getSimpleName();
    /**
     * Receives every fetched list and failure message; while it is null, results are only logged.
     */
    private MinuteDataCallBack callBack;
    private TreeSet<TimeActivityModel> set;
    /**
     * Both in epoch seconds and overwritten by every fetch call; the handle methods read
     * startTime, so they lay out slots for the most recent fetch even when given a list from
     * elsewhere.
     */
    private long startTime,endTime;
    public float total;//运动总步数/卡路里

    private int [] heart_rate={0,0,0,0};//4种心率状态的个数

    private int [] skin_temp={0,0,0};//3种体温状态的个数

    /**
     * Index 0 sums sleepSecond for sleep state 2 and index 1 for state 3, refilled by
     * handleSleepData.
     */
    private int [] sleep_times={0,0};
    public int size;//测量时间内dianshu 大于0 的点的个数 用这个个数来均值 而不是用96
    public void setCallBack(MinuteDataCallBack callBack){
        this.callBack=callBack;
    }

    public void addCallBack(){

    }

    public int[] getHeart_rate() {
        return heart_rate;
    }

    public int[] getSkin_temp() {
        return skin_temp;
    }

    public int[] getSleep_times() {
        return sleep_times;
    }

    public void getTodayMinuteData(){
        // Today's range runs from the start of the day to now, and it always goes to the network
        // without checking the local copy.
        endTime=System.currentTimeMillis()/1000;//秒
        startTime=TimeUtil.getDayStart(System.currentTimeMillis())/1000;
        ClingSdk.requestMinuteData(startTime, endTime, new OnNetworkListener() {
            @Override
            public void onSucceeded(Object o1, Object o2) {
                Log.i(TAG, "onRequestMinuteDataReady()");
                // When the SDK reports success with a null list, neither OnSuccess nor OnFailed is
                // called.
                if(o1!=null){
                    ArrayList<MinuteData> arrayList=(ArrayList<MinuteData>)o1;

                    for(MinuteData md:arrayList){
                        Log.i(TAG,"分钟数据"+md.toString());
                    }
                    if(callBack!=null)
                        callBack.OnSuccess( (ArrayList<MinuteData>) o1);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                Log.i(TAG, "onRequestMinuteDataFailed(): " + i + ", " + s);
                if(callBack!=null)
                    callBack.OnFailed(s);
            }
        });
    }

    public void getMinuteDataForAwhile(long sTime,long eTime){
        startTime=sTime;
        endTime=eTime;
        ArrayList<MinuteData> arrlist=ClingSdk.getMinuteData(startTime,endTime);
        // A full day has 1440 minutes, so a local result under 1400 records, or none at all, is
        // replaced by a network request; otherwise the local list is delivered synchronously.
        if(arrlist==null||arrlist.size()<1400){
            ClingSdk.requestMinuteData(startTime, endTime, new OnNetworkListener() {
                @Override
                public void onSucceeded(Object o1, Object o2) {
                    Log.i(TAG, "onRequestMinuteDataReady()");
                    if(o1!=null){
                        ArrayList<MinuteData> arrayList=(ArrayList<MinuteData>)o1;

                        for(MinuteData md:arrayList){
                            Log.i(TAG,"分钟数据"+md.toString());
                        }
                        if(callBack!=null)
                            callBack.OnSuccess( (ArrayList<MinuteData>) o1);
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    Log.i(TAG, "onRequestMinuteDataFailed(): " + i + ", " + s);
                    if(callBack!=null)
                        callBack.OnFailed(s);
                }
            });
        }else {
            if(callBack!=null)
                callBack.OnSuccess(arrlist);
        }
    }

    public void getMinuteData(long time){

        Date date=new Date();
        date.setTime(time);
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The first ten characters of the formatted time are the date part, so parsing it with a
        // zero clock gives local midnight of that day; if parsing throws, date keeps the original
        // instant and the range starts there instead.
        String temp_time=sf.format(date).substring(0,10);
        try {
            date=sf.parse(temp_time+"  00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        startTime=date.getTime()/1000;
        // Adding 86399 seconds makes the range exactly one day, inclusive at both ends.
        endTime=startTime+24*60*60-1;
        ArrayList<MinuteData> arrlist=ClingSdk.getMinuteData(startTime,endTime);
        if(arrlist==null||arrlist.size()<1400){
            ClingSdk.requestMinuteData(startTime, endTime, new OnNetworkListener() {
                @Override
                public void onSucceeded(Object o1, Object o2) {
                    Log.i(TAG, "onRequestMinuteDataReady()");
                    if(o1!=null){
                        ArrayList<MinuteData> arrayList=(ArrayList<MinuteData>)o1;

                        for(MinuteData md:arrayList){
                            Log.i(TAG,"分钟数据"+md.toString());
                        }
                        if(callBack!=null)
                            callBack.OnSuccess( (ArrayList<MinuteData>) o1);
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    Log.i(TAG, "onRequestMinuteDataFailed(): " + i + ", " + s);
                    if(callBack!=null)
                        callBack.OnFailed(s);
                }
            });
        }else {
            if(callBack!=null)
                callBack.OnSuccess(arrlist);
        }
    }

    public void getMinuteData2(long time){
        Date date=new Date();
        date.setTime(time);
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp_time=sf.format(date).substring(0,10);
        try {
            date=sf.parse(temp_time+"  00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The window is shifted back twelve hours, so a time on day D gives noon of day D-1 up to
        // 11:59:59 on day D.
        startTime=date.getTime()/1000-12*3600;
        endTime=startTime+24*60*60-1;
        ArrayList<MinuteData> arrlist=ClingSdk.getMinuteData(startTime,endTime);
        if(arrlist==null||arrlist.size()<1400){
            ClingSdk.requestMinuteData(startTime, endTime, new OnNetworkListener() {
                @Override
                public void onSucceeded(Object o1, Object o2) {
                    Log.i(TAG, "onRequestMinuteDataReady()");
                    if(o1!=null){
                        ArrayList<MinuteData> arrayList=(ArrayList<MinuteData>)o1;

                        for(MinuteData md:arrayList){
                            Log.i(TAG,"分钟数据"+md.toString());
                        }
                        if(callBack!=null)
                            callBack.OnSuccess( (ArrayList<MinuteData>) o1);
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    Log.i(TAG, "onRequestMinuteDataFailed(): " + i + ", " + s);
                    if(callBack!=null)
                        callBack.OnFailed(s);
                }
            });
        }else {
            if(callBack!=null)
                callBack.OnSuccess(arrlist);
        }
    }

    /**
     * 步数等分数据计算
     * @param arrlist
     * @return
     */
    public ArrayList<BarEntry> handleStepData2(ArrayList<MinuteData> arrlist) {
        // total becomes walk plus run steps over all records; size counts the buckets above 0.
        total=0;
        size=0;
        ArrayList<BarEntry> list=new ArrayList<>();
        // 96 slots of 15 minutes cover 24 hours; a range that is not a day long is still split
        // into 96 slots from startTime.
        int count=96;
        //24小时按15分钟算等分 一天为24小时 一共计算出 24*60/15
        for(int i=0;i<count;i++){
            long s_time=startTime/60;
            // Slot i ends at minute startTime/60 + (i+1)*15 and covers [end-15, end); with
            // startTime/60 = 1000, slot 0 covers minutes 1000 to 1014 and a record at minute 1031
            // lands in slot 2 (1030 to 1044).
            long time=s_time+(i+1)*15;
            // The slot's end minute is stored as the entry's data object and read back as a long
            // when matching.
            BarEntry bean=new BarEntry(0f,i,time);
            list.add(bean);
        }
        if(arrlist!=null){
            int temp=0;
            for(int i=0;i<arrlist.size();i++){
                MinuteData mData=arrlist.get(i);
                total+=mData.wSteps+mData.rSteps;
                long time=mData.minuteTimeStamp/60;//时间戳转成分钟的格式
                // The scan resumes at the last matched slot, so records must come in ascending
                // time order; a record before that slot or after the last one finds no slot,
                // leaves temp at 95, and every later record can only match the last slot.
                for(int j=temp;j<count;j++){
                    temp=j;
                    BarEntry bean=list.get(j);
                    long e_time=(long)bean.getData();
                    long s_time=e_time-15;
                    if(s_time<=time&&time<e_time){//在这个区间之内，就累加运动总步数
                        bean.setVal(bean.getVal()+mData.wSteps+mData.rSteps);
                        break;
                    }
                }
            }
        }
        // A slot with no steps, or with no records, is not counted, so size can be used to average
        // over active slots only.
        for(BarEntry bean:list){
            if(bean.getVal()>0)
                size++;
        }
        return list;
    }

    /**
     * 步数等分数据计算
     * @param arrlist
     * @return
     */
    public List<ChartData> handleStepData(ArrayList<MinuteData> arrlist) {
        // Same slotting as handleStepData2 but into ChartData, and total and size are left
        // untouched.
        List<ChartData> list=new ArrayList<>();
        //24小时按15分钟算等分 一天为24小时 一共计算出 24*60/15
        for(int i=0;i<96;i++){
            long s_time=startTime/60;
            long time=s_time+(i+1)*15;
            ChartData bean=new ChartData();
            bean.setValue(0);
            bean.setTimestamp(time);
            list.add(bean);
        }
        if(arrlist!=null){
            int temp=0;
            for(int i=0;i<arrlist.size();i++){
                MinuteData mData=arrlist.get(i);
                long time=mData.minuteTimeStamp/60;//时间戳转成分钟的格式
                for(int j=temp;j<96;j++){
                    temp=j;
                    ChartData bean=list.get(j);
                    long e_time=bean.getTimestamp();
                    long s_time=e_time-15;
                    if(s_time<=time&&time<e_time){//在这个区间之内，就累加运动总步数
                        bean.setValue(bean.getValue()+mData.wSteps+mData.rSteps);
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * 卡路里等分数据计算
     * @param arrlist
     * @return
     */
    public List<ChartData> handleHeatData(ArrayList<MinuteData> arrlist) {
        // Same 15-minute slotting, summing calories; total and size are not changed here.
        List<ChartData> list=new ArrayList<>();
        //24小时按15分钟算等分 一天为24小时 一共计算出 24*60/15
        for(int i=0;i<96;i++){
            long s_time=startTime/60;
            long time=s_time+(i+1)*15;
            ChartData bean=new ChartData();
            bean.setValue(0);
            bean.setTimestamp(time);
            list.add(bean);
        }
        if(arrlist!=null){
            int temp=0;
            for(int i=0;i<arrlist.size();i++){
                MinuteData mData=arrlist.get(i);
                long time=mData.minuteTimeStamp/60;//时间戳转成分钟的格式
                for(int j=temp;j<96;j++){
                    temp=j;
                    ChartData bean=list.get(j);
                    long e_time=bean.getTimestamp();
                    long s_time=e_time-15;
                    if(s_time<=time&&time<e_time){//在这个区间之内，就累加卡路里
                        bean.setValue(bean.getValue()+mData.calories);
                        break;
                    }
                }
            }
        }
        return list;
    }

    public ArrayList<BarEntry> handleHeatData2(ArrayList<MinuteData> arrlist) {
        // Resets total to the calorie sum; size counts the buckets above 0.
        total=0;
        size=0;
        ArrayList<BarEntry> list=new ArrayList<>();
        //24小时按15分钟算等分 一天为24小时 一共计算出 24*60/15
        int count=96;
        for(int i=0;i<count;i++){
            long s_time=startTime/60;
            long time=s_time+(i+1)*15;
            BarEntry bean=new BarEntry(0f,i,time);
            list.add(bean);
        }
        if(arrlist!=null){
            int temp=0;
            for(int i=0;i<arrlist.size();i++){
                MinuteData mData=arrlist.get(i);
                total+=mData.calories;
                long time=mData.minuteTimeStamp/60;//时间戳转成分钟的格式
                for(int j=temp;j<count;j++){
                    temp=j;
                    BarEntry bean=list.get(j);
                    long e_time=(long) bean.getData();
                    long s_time=e_time-15;
                    if(s_time<=time&&time<e_time){//在这个区间之内，就累加卡路里
                        bean.setVal(bean.getVal()+mData.calories);
                        break;
                    }
                }
            }
        }
        for(BarEntry bean:list){
            if(bean.getVal()>0)
                size++;
        }
        return list;
    }

    public List<ChartData> handleSleepData(ArrayList<MinuteData> arrlist) {
        // Counters are cleared first so repeated calls do not add to the previous day's sums.
        for(int i=0;i<sleep_times.length;i++){
            sleep_times[i]=0;
        }
        List<ChartData> list=new ArrayList<>();
        //一天为24小时 一共计算出 24*60
        for(int i=0;i<60*24;i++){
            // One slot per minute, so slot i holds minute startTime/60 + i; minutes with no record
            // keep the value 0.
            long time=startTime/60+i;
            ChartData bean=new ChartData();
            bean.setValue(0);
            bean.setTimestamp(time);
            list.add(bean);
        }
        if(arrlist!=null){
            int temp=0;
            for(int i=0;i<arrlist.size();i++){
                MinuteData mData=arrlist.get(i);
                long time=(mData.minuteTimeStamp*1000/1000)/60;//时间戳转成分钟的格式
                for(int j=temp;j<60*24;j++){
                    temp=j;
                    ChartData bean=list.get(j);
                    long e_time=bean.getTimestamp();
                    // Sleep uses an exact minute match rather than a range, and a matched slot is
                    // overwritten, not summed.
                    if(time==e_time){
                        //按睡眠状态设置图表值：状态2为200，状态3为300，其他为100
                        Date date=new Date();
                        Date date2=new Date();
                        date.setTime(((time*1000)*60));
                        date2.setTime((e_time*1000)*60);
                        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Log.d("时间：",sf.format(date)+"---"+sf.format(date2));
                        switch (mData.sleepState){
                            case 2:
                                bean.setValue(200f);
                                // Seconds of sleep are summed from every matched record, so two
                                // records in the same minute both add to the total while the chart
                                // keeps only the last state.
                                sleep_times[0]+=mData.sleepSecond;
                                break;
                            case 3:
                                bean.setValue(300f);
                                sleep_times[1]+=mData.sleepSecond;
                                break;
                            default:
                                bean.setValue(100f);
                                break;
                        }
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * 心率等分数据计算
     * @param arrlist
     * @return
     */
    public ArrayList<Entry> handleHeatrRateData(ArrayList<MinuteData> arrlist) {
        total=0;
        size=0;
        // Zone counts, total and size start from zero on each call.
        for(int i=0;i<heart_rate.length;i++){
            heart_rate[i]=0;
        }
        ArrayList<Entry> list=new ArrayList<>();
        //24小时按15分钟算等分 一天为24小时 一共计算出 24*60/15
        int count=96;
        for(int i=0;i<count;i++){
            long s_time=startTime/60;
            long time=s_time+(i+1)*15;
            Entry bean=new Entry(0f,i,time);
            list.add(bean);
        }
        if(arrlist!=null){
            int temp=0;
            for(int i=0;i<arrlist.size();i++){
                MinuteData mData=arrlist.get(i);
                // total includes zero readings but size counts only readings above 0, so
                // total/size is an average over valid readings.
                total+=mData.heartRate;
                if(mData.heartRate>0)
                    size++;

                //分析心率区间个数  暖身，燃脂，心肺和极限
                if(ClingConstants.HEART_RATE_WARM_UP[0]<=mData.heartRate&&mData.heartRate<=ClingConstants.HEART_RATE_WARM_UP[1]){
                    // Zones are tested in order and the first match wins; a reading that falls in
                    // none of the ranges, such as 0, is counted in no zone.
                    heart_rate[0]++;
                }else if(ClingConstants.HEART_RATE_BURNING[0]<=mData.heartRate&&mData.heartRate<=ClingConstants.HEART_RATE_BURNING[1]){
                    heart_rate[1]++;
                }else if(ClingConstants.HEART_RATE_HEART_LUNG[0]<=mData.heartRate&&mData.heartRate<=ClingConstants.HEART_RATE_HEART_LUNG[1]){
                    heart_rate[2]++;
                }else if(mData.heartRate>=ClingConstants.HEART_RATE_MUSCLE[0]){
                    heart_rate[3]++;
                }

                long time=mData.minuteTimeStamp/60;//时间戳转成分钟的格式
                for(int j=temp;j<count;j++){
                    temp=j;
                    Entry bean=list.get(j);
                    // Each heart-rate slot keeps the highest reading seen in its 15 minutes, not a
                    // sum or average.
                    long e_time=(long) bean.getData();
                    long s_time=e_time-15;
                    if(s_time<=time&&time<e_time){//在这个区间之内，就计算最大值
                        if(bean.getVal()<mData.heartRate)
                            bean.setVal(mData.heartRate);
                        break;
                    }
                }
            }
        }
        return list;
    }
    public ArrayList<Entry> handleTemperatureData(ArrayList<MinuteData> arrlist) {
        // Temperature totals, size and the three band counts are reset on each call.
        total=0;
        size=0;
        for(int i=0;i<skin_temp.length;i++){
            skin_temp[i]=0;
        }
        ArrayList<Entry> list=new ArrayList<>();
        //24小时按15分钟算等分 一天为24小时 一共计算出 24*60/15
        int count=96;
        for(int i=0;i<count;i++){
            long s_time=startTime/60;
            long time=s_time+(i+1)*15;
            Entry bean=new Entry(0f,i,time);
            list.add(bean);
        }
        if(arrlist!=null){
            int temp=0;
            for(int i=0;i<arrlist.size();i++){
                MinuteData mData=arrlist.get(i);
                // 体温
                if(mData.skinTemperature!=20&&mData.skinTemperature>0){//排除值为20的数据
                    // A reading of exactly 20 or at or below 0 is left out of the sum and the
                    // count, so total/size averages only the other readings.
                    total+=mData.skinTemperature;
                    size++;
                }

                // Readings at or below 20 fall into no band; below the standard range goes to
                // index 0, inside it to 1, and above it to 2.
                if(mData.skinTemperature<=20){

                }else if(mData.skinTemperature<ClingConstants.SKIN_TEMP_STANDARD_START[0]) {
                    skin_temp[0] ++;
                } else if(ClingConstants.SKIN_TEMP_STANDARD_START[0]<=mData.skinTemperature&&mData.skinTemperature<=ClingConstants.SKIN_TEMP_STANDARD_START[1]) {
                    skin_temp[1] ++;
                } else {
                    skin_temp[2] ++;
                }

                long time=mData.minuteTimeStamp/60;//时间戳转成分钟的格式
                for(int j=temp;j<count;j++){
                    temp=j;
                    Entry bean=list.get(j);
                    long e_time=(long) bean.getData();
                    long s_time=e_time-15;
                    // The slot keeps the highest reading except 20, so a slot holding only
                    // readings of 20 stays at 0.
                    if(s_time<=time&&time<e_time){//在这个区间之内，就计算最大值
                        if(bean.getVal()<mData.skinTemperature&&mData.skinTemperature!=20)
                            bean.setVal((float)mData.skinTemperature);
                        break;
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void OnSuccess(ArrayList<MinuteData> arrlist) {
        if(callBack!=null)
            callBack.OnSuccess(arrlist);
        // The list is forwarded before logging, and arrlist.size() is read here, so a null list
        // must not be passed in.
        Log.d("分钟数据", "size: " + arrlist.size());
        for(MinuteData data : arrlist){
            Log.d("分钟数据",data.toString());
        }
    }

    @Override
    public void OnFailed(String info) {
        // Failures are only passed on, with no retry.
        if(callBack!=null)
            callBack.OnFailed(info);
    }
}
