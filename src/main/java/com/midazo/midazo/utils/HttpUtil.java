/*
 * Thin wrapper over xUtils HttpUtils that sends POST requests and reports back through
 * HttpRequestCallBack, plus a file download helper. Each instance owns one HttpUtils client built
 * with a 30000 ms timeout. Only an HTTP 200 reply passes its body to callBackSuccess. Any other
 * status, and any transport error, calls callBackFail with the same localized request-failure
 * string.
 */
package com.midazo.midazo.utils;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.midazo.midazo.R;

import java.io.File;

public class HttpUtil {
	HttpUtils http;

	public HttpUtil() {
		http = new HttpUtils(30000);
	}

	public void doPost(String url, RequestParams params,
			final HttpRequestCallBack httpRequestCallBack,final Context context) {
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("HttpUtil",
								"getExceptionCode" + error.getExceptionCode());
						Log.e("HttpUtil", "getMessage" + error.getMessage());
						Log.e("HttpUtil", "getCause" + error.getCause());

						// Error details go only to the log; the callback receives a generic
						// message, so callers cannot tell failure kinds apart.
						httpRequestCallBack.callBackFail(context.getResources().getString(
								R.string.request_fail));

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// Example: a 500 reply arriving here is still reported as a failure, and
						// its body is dropped.
						if (info.statusCode == 200) {
							httpRequestCallBack.callBackSuccess(info.result);
						} else {
							httpRequestCallBack.callBackFail(context.getResources().getString(
									R.string.request_fail));
						}
					}
				});
	}

	/*
	 * 下载文件
	 * download(String url, String target,boolean autoResume(断点续传), boolean
	 * autoRename,RequestCallBack<File> callBackout) url 下载url target 下载文件保存位置
	 * autoResume 是否断点续传 autoRename 是否重写文件名 callBack 回调
	 */
	public void downLoadFile(String url, String targetPosition) {
		// The two true flags ask the library to resume a partial download and to rename the saved
		// file.
		http.download(url, targetPosition, true, true,
				new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> info) {

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}
}
