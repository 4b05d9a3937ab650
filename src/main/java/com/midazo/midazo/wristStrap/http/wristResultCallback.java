/*
 * Callback with the same flow as OneResultCallback: a loading dialog around the request, a toast
 * on error and generic JSON parsing into T. It also holds the null-handling pieces that both
 * callbacks share. Here the branch on the body's code works the other way round. A code of "1"
 * only logs and stores msg under SpUtil.ERRORMSG and yields null, while any other code, including
 * a missing one, parses the body. Parsing first strips nulls from every JSON array with
 * dropArrayNulls, then deserializes with a Gson built around NULL_VALUES.
 */
package com.midazo.midazo.wristStrap.http;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.SpUtil;
import com.midazo.midazo.utils.ProDialog;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 自定义的回调
 *
 */
public abstract class wristResultCallback<T> extends Callback<T> {
    private Dialog loading;
    private Context context;

    /**
     * Filled once from the subclass declaration, e.g. List<Bean> for a subclass of
     * wristResultCallback<List<Bean>>, and reused for every response.
     */
    private Type type;// 保存实体类的Type

    public wristResultCallback(Context context) {
        loading = ProDialog.createLoadingDialog(context);
        // getClass() is the concrete subclass, so it must name a concrete type argument for the
        // lookup below to find T.
        type = getSuperClassTypeParameter(getClass());
        this.context = context;
    }

    /**
     * 通过反射获得父类的实体类信息，并生成type，以给Gson解析
     */
    private static Type getSuperClassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            //这里没有检查！
            try {
                throw new Exception("缺少实体");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the first type argument of the direct generic superclass is used, put into Gson's
        // canonical form.
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        try {
            // Any exception from show is ignored, so the request still goes ahead.
            if (loading != null) {
                loading.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        try {
            // Only a dialog that is currently showing is cancelled.
            if ((loading != null) && (loading.isShowing())) {
                loading.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a long toast whose text depends on whether Block.isConnected reports a connection.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

        //自定义错误提示
        if (Block.isConnected(context)) {
            Toast.makeText(context, "接口请求失败,请稍后再试！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "网络连接失败，请检查网络设置！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // Returned as null for an empty body, an HTML page, a code of "1", or any exception below.
        T json = null;
        try {
            // The body can be consumed only once, so its text is read here and reused for the
            // later checks and the parse.
            String response_data = response.body().string();
            Log.e("OkHttpUtils", response_data);
            if (Block.isEmpty(response_data)) {
                Log.e("OkHttpUtils", "返回值空");
            } else {
                if (response_data.contains("<html>")) {
                    Log.e("OkHttpUtils", "返回错误");
                } else {
                    // org.json is used here only to read code and msg. A body that is not a JSON
                    // object throws and ends in the catch.
                    JSONObject jsonObject = new JSONObject(response_data);
                    String msg = jsonObject.optString("msg", "");
                    String code = jsonObject.optString("code", "");
                    // optString turns a number 1 into "1", so both "1" and 1 take this branch,
                    // while 1.0 reads as "1.0" and is parsed.
                    if (code.equals("1")) {
                        Log.e("OkHttpUtils", "code:" + code);
                        Log.e("OkHttpUtils", "msg:" + msg);
                        SpUtil.setString(context, SpUtil.ERRORMSG, msg);
                    } else {
                        // Nulls are dropped from arrays and null values read as NULL_VALUES says:
                        // {"a":null,"b":[null,1,null]} gives a String a of "" and b of [1].
                        JsonElement tree = new JsonParser().parse(response_data);
                        // Must run before fromJson. NULL_VALUES rejects a null element of a list
                        // of beans, which would fail the whole parse.
                        dropArrayNulls(tree);
                        response_data = tree.toString();
                        Log.e("OkHttpUtils", response_data);
                        // A new Gson is built for each response. The factory wraps every type Gson
                        // resolves, including the top-level type.
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(NULL_VALUES).create();
                        json = gson.fromJson(response_data, type);
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions are swallowed, including a JsonSyntaxException from NULL_VALUES, so
            // callers see null instead of an error.
            ex.printStackTrace();
            Log.e("OkHttpUtils", "网络IO流读取错误");
        }
        return json;
    }


    /**
     * A null string is read as "" and a null number or boolean as no value. Any other null, such as
     * an object or a list, still fails the parse, so a bean handed on has its objects and lists.
     */
    public static final TypeAdapterFactory NULL_VALUES = new TypeAdapterFactory() {
        @Override
        public <A> TypeAdapter<A> create(Gson gson, TypeToken<A> type) {
            // getDelegateAdapter skips this factory, so the delegate does Gson's normal work and
            // the wrapper does not end up calling itself.
            final TypeAdapter<A> delegate = gson.getDelegateAdapter(this, type);
            final Class<? super A> raw = type.getRawType();
            return new TypeAdapter<A>() {
                @Override
                public void write(JsonWriter out, A value) throws IOException {
                    // Writing is passed straight through; only reading treats null specially.
                    delegate.write(out, value);
                }

                @SuppressWarnings("unchecked")
                @Override
                public A read(JsonReader in) throws IOException {
                    // The null token is consumed before returning "", so a field like
                    // {"name":null} leaves the reader positioned on the next value.
                    if (in.peek() == JsonToken.NULL && raw == String.class) {
                        in.nextNull();
                        return (A) "";
                    }
                    // Object, JsonElement and Character are not on the excepted list, so a null
                    // under a field of those types also ends the parse.
                    if (in.peek() == JsonToken.NULL && !raw.isPrimitive() && raw != Boolean.class
                            && !Number.class.isAssignableFrom(raw)) {
                        throw new JsonSyntaxException("null for " + raw);
                    }
                    return delegate.read(in);
                }
            };
        }
    };

    /**
     * Edits the tree in place, recursing into nested arrays and object values. Nulls that are
     * object members stay, and NULL_VALUES handles them.
     */
    public static void dropArrayNulls(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            // Walking from the end keeps the indexes of elements not yet visited stable after a
            // removal. For [null,1,null], index 2 is removed, 1 is visited, then index 0 is
            // removed, leaving [1].
            for (int i = array.size() - 1; i >= 0; i--) {
                if (array.get(i).isJsonNull()) {
                    array.remove(i);
                } else {
                    dropArrayNulls(array.get(i));
                }
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                dropArrayNulls(entry.getValue());
            }
        }
    }

    /**
     * Receives the parsed T, or null in the cases listed for parseNetworkResponse.
     */
    @Override
    public abstract void onResponse(T response, int id);

}
