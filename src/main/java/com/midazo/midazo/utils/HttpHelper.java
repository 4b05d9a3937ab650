/*
 * Wraps one POST request per instance: the constructor starts it at once, and the outcome reaches
 * the caller's Handler as a single Message whose what field classifies it. A url that is not
 * absolute gets a base address prefixed, and the system property midazo.mobi.url can override that
 * base. An optional loading dialog from ProDialog is shown before sending and cancelled in either
 * callback. HttpUtil then delivers the reply to callBackSuccess or callBackFail, which fill and
 * send the Message obtained in request().
 */
package com.midazo.midazo.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.DataBean;
import com.midazo.midazo.second.util.Urls;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper implements HttpRequestCallBack {

	public static String httpUrl = System.getProperty("midazo.mobi.url", "http://www.service-host.example/YZWD/");
	private boolean isDialog;
	private Context context;
	private String url;
	private RequestParams params;
	private Handler handler;
	private Dialog Dialog;
	private Message msg;
	private HttpUtil httpUtils;

	public HttpHelper(String url, RequestParams params, Context context,
					  boolean isDialog, Handler handler) {
		this.isDialog = isDialog;
		this.context = context;
		this.url = url;
		this.params = params;
		this.handler = handler;
		request();
	}

	private synchronized void request() {

		msg = handler.obtainMessage();
		if (!NetUtils.isConnected(context)) {
			// what 3 means no network; nothing is sent and no dialog is created.
			msg.what = 3;
			handler.sendMessage(msg);
			Toast.makeText(context,
					context.getResources().getString(R.string.net_fail),
					Toast.LENGTH_SHORT).show();
		} else {

			if (isDialog) {
				Dialog = ProDialog.createLoadingDialog(context);
				Dialog.show();
			}

			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = httpUrl + url;
			}

			httpUtils = new HttpUtil();

			// The entity is read into text only for the log line below; read failures are printed
			// and leave the logged text empty.
			HttpEntity httpEntity = params.getEntity();
			String paramsText = "";
			try {
				paramsText = EntityUtils.toString(httpEntity, "UTF-8");
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("httpUtils", url + "--params--" + paramsText);
			
			httpUtils.doPost(url, params, this,context);
		}
	}

	@Override
	public void callBackSuccess(String info) {
		if (isDialog) {
			if (Dialog.isShowing()) {
				Dialog.cancel();
			}
		}
		System.out.println("---info--" + info);
		DataBean dataBean = new DataBean();
		try {
			JSONObject jsonObject = new JSONObject(info);
			// Prefers the code field and falls back to status; data is stored only when the code
			// is 1, so any other code leaves it unset.
			if(!TextUtils.isEmpty(jsonObject.optString(("code")))){
				dataBean.setCode(jsonObject.optString(("code")));
			}else {
				dataBean.setCode(jsonObject.optString(("status")));
			}

			dataBean.setMsg(jsonObject.optString(("msg")));
			if ("1".equals(dataBean.getCode())) {
				dataBean.setData(jsonObject.optString(("data")));
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		int code;
		String codes = dataBean.getCode();
		if (TextUtils.isEmpty(codes)) {
			code = 0;
			dataBean.setMsg(context.getString(R.string.request_fail));
		} else {

			code = Integer.parseInt(codes);
		}
		// Maps the server code to msg.what: code 2 becomes what 1 with the server msg, code 1
		// becomes what 0, and a missing code becomes what 2; any other number sends no message.
		switch (code) {

		case 2:
			msg.what = 1;
			msg.obj = dataBean.getMsg();
			handler.sendMessage(msg);
			break;
		case 1:
			String data = dataBean.getData();
			if (data != null && !data.equals("") && !data.equals(" ")) {
				String rows = null;
				String total = null;
				JSONObject js;
				try {
					// Example: data {"rows":[...],"total":"5"} sets arg1 to 5 and obj to the rows
					// text.
					js = new JSONObject(data);
					rows = js.optString(("rows"));
					total = js.optString(("total"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (total != null && !total.equals("") && !total.equals(" ")) {
					msg.arg1 = Integer.parseInt(total);
				}

				// Empty or [] rows fall back to the whole data text for the getCoursesByName url,
				// compared against the url as rewritten in request(); otherwise obj is the server
				// msg.
				if (rows != null && !rows.equals("") && !rows.equals("[]")) {
					msg.obj = rows;
				}else if (url.equals(Urls.getCoursesByName)){
					msg.obj = dataBean.getData();
				}else {
					msg.obj = dataBean.getMsg();
				}

			} else {
				msg.obj = dataBean.getMsg();
			}
			msg.what = 0;
			handler.sendMessage(msg);
			break;
		case 0:
			/* 获取数据失败 */
			msg.what = 2;
			msg.obj = dataBean.getMsg();
			handler.sendMessage(msg);
			break;

		}

	}

	@Override
	public void callBackFail(String info) {
		// what 4 marks a transport or non-200 failure; it is sent before the dialog is cancelled
		// and the toast is shown.
		msg.what = 4;
		handler.sendMessage(msg);
		if (isDialog) {
			if (Dialog.isShowing()) {
				Dialog.cancel();
			}
		}
		Toast.makeText(context,
				context.getResources().getString(R.string.request_fail),
				Toast.LENGTH_SHORT).show();

	}

}
