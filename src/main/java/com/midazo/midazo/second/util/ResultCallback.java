/*
 * Base okhttputils callback that turns a JSON response into the subclass's type argument T and
 * shows a loading dialog between onBefore and onAfter. parseNetworkResponse filters out empty and
 * HTML bodies, then reads the envelope's status. A status of "0" stores msg and data through
 * SpUtil and yields null; anything else goes through wristResultCallback.dropArrayNulls and is
 * deserialized with Gson. Every failure path returns null rather than throwing.
 */
package com.midazo.midazo.second.util;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.$Gson$Types;
import com.midazo.midazo.utils.ProDialog;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class ResultCallback<T> extends Callback<T> {

    private Dialog loading;
    private Type type;
    private Context context;


    public ResultCallback(Context context) {
        loading = ProDialog.createLoadingDialog(context);
        // Resolved once per instance from the concrete subclass, so T must be fixed there, e.g.
        // new ResultCallback<Foo>(ctx) { ... }; a raw subclass makes the cast in
        // getSuperClassTypeParameter throw.
        type = getSuperClassTypeParameter(getClass());
        this.context = context;
    }

    private static Type getSuperClassTypeParameter(Class<?> subClass) {
        Type superclass = subClass.getGenericSuperclass();
        if (superclass instanceof Class) {
            try {
                throw new Exception("缺少实体");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);

    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (loading != null) {
            loading.show();
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        if (Block.isConnected(context)) {
            Toast.makeText(context, "接口请求失败,请稍后再试！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "网络连接失败，请检查网络设置！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {

        T result = null;
        try {
            String temp = response.body().string();

            Log.e("OkHttpUtils", temp);



            if (Block.isEmpty(temp)) {
                Log.e("OkHttpUtils", "返回值空");
            } else if (temp.contains("<html>")){
                // Reached when the body contains the literal text <html>, such as an error page;
                // nothing is parsed and null is returned.
                Log.e("OkHttpUtils", "返回错误");
            } else {
                JSONObject jsonTokener = new JSONObject(temp);


                // The optString defaults keep missing keys from throwing; a body with no status
                // yields "", which is not "0", so it goes on to Gson.
                String msg = jsonTokener.optString("msg", "");
                String status = jsonTokener.optString("status", "");
                String data = jsonTokener.optString("data", "");


                if (status.equals("0")){
                    Log.e("OkHttpUtils", "status:"+status);
                    Log.e("OkHttpUtils", "msg:"+msg);
                    Log.e("OkHttpUtils", "data:"+data);
                    // Example: {"status":"0","msg":"x"} stores "x" under ERRORMSG and "" under
                    // ERRORDATA, and parseNetworkResponse returns null.
                    SpUtil.setString(context,SpUtil.ERRORMSG,msg);
                    SpUtil.setString(context,SpUtil.ERRORDATA,data);

                }else {
                    JsonElement tree = new JsonParser().parse(temp);
                    wristResultCallback.dropArrayNulls(tree);


                    Log.e("OkHttpUtils", tree.toString());
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(wristResultCallback.NULL_VALUES).create();
                    // Deserializes straight from the tree that went through dropArrayNulls, using
                    // a Gson that has NULL_VALUES registered as a type adapter factory.
                    result = gson.fromJson(tree, type);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OkHttpUtils", "网络IO流读取错误");
        }

        return result;
    }

    @Override
    public abstract void onResponse(T response, int id);
}
