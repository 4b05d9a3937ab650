/*
 * Paged list of push messages for the logged-in user, identified by telephone number, with
 * pull-to-refresh, load-more, delete by long press and clear-all from the title bar's right
 * button. onResume resets paging and reloads, so the list is rebuilt each time the screen returns,
 * and handler appends each page and decides whether more can be loaded. Tapping a message marks it
 * read on the server and opens a screen chosen by its push type. Delete and clear pass through a
 * confirmation dialog whose text selects the request, and their own handlers update the shared
 * list.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.MessageCenterAdapter;
import com.midazo.midazo.bean.MessageCenter;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.activity.WebAc;
import com.midazo.midazo.second.bean.BaseBean;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心页面
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class MessageCenterActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemLongClickListener,
        View.OnClickListener {

    @InjectView(R.id.lv_listView)
    private XListView lv_listView;

    private MessageCenterAdapter adapter;

    // Shared with adapter and changed in place by the load, delete and clear handlers.
    private List<MessageCenter> list;

    // Recreated by each showDialog call; its callback reads it to learn whether the user
    // confirmed.
    private DialogHelper dialogHelper;

    private Gson gson = new Gson();

    // Number of pages loaded so far; requests ask for page + 1, so 0 means nothing is loaded yet.
    private int page = 0;

    // Page size; a response with exactly this many items turns load-more on.
    private int rows = 10;

    /**
     * 消息类型：普通动态id：15001
     */
    public static final String NEWS = "15001";
    /**
     * 消息类型：普通活动id：15002
     */
    public static final String ACTIVITY = "15002";
    /**
     * 消息类型：发货id：15003
     */
    public static final String SHIPMENTS = "15003";
    /**
     * 消息类型：退货审核id：15004
     */
    public static final String RETURN_PASS = "15004";
    /**
     * 消息类型：留言id：15005
     */
    public static final String LEAVE_WORDS = "15005";
    /**
     * 消息类型：评论id：15006
     */
    public static final String EVALUATE = "15006";
    /**
     * 消息类型：消息详情id：15007
     */

    public static final String MESSAGE_AC = "15007";

    // Position in list of the long-pressed message, set before the delete dialog opens and read by
    // both the dialog callback and delectRespond; -1 until a long press.
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addChildView(R.layout.ac_message_center);
        Injector.get(this).inject();
        initialise();

    }

    @Override
    public void initialise() {
        this.setTitle(R.string.messageCenter);
        // The right button becomes the clear control, handled by onClick.
        setBt_rightText(getResources().getString(R.string.clear));
        Bt_rightOnClickListener(this);
        list = new ArrayList<MessageCenter>();
        adapter = new MessageCenterAdapter(this, list);
        lv_listView.setAdapter(adapter);
        // Load-more starts off and is switched on by handler only after a full page arrives.
        lv_listView.setPullLoadEnable(false);
        lv_listView.setPullRefreshEnable(true);
        lv_listView.setXListViewListener(this);
        lv_listView.setOnItemLongClickListener(this);
        lv_listView
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The item is taken from the adapter view rather than from list by
                        // position, and a null item is skipped.
                        MessageCenter messageCenter = (MessageCenter) parent
                                .getItemAtPosition(position);
                        if (messageCenter != null) {
                            // The read mark is sent before navigating and its response is ignored.
                            readMessage(String.valueOf(messageCenter.getId()));
                            Intent intent = new Intent();
                            String push_type = messageCenter.getPush_type();
                            // push_type picks the target: NEWS goes to WebAc as type "3" with the
                            // link id, ACTIVITY to the event screen, SHIPMENTS and RETURN_PASS
                            // both to the order list without extras, LEAVE_WORDS and EVALUATE pass
                            // the link as proId, and MESSAGE_AC passes the message text itself.
                            // Any other type only marks the message read.
                            if (push_type.equals(NEWS)) {
                                intent.setClass(MessageCenterActivity.this, WebAc.class);
                                intent.putExtra("id", String.valueOf(messageCenter
                                        .getPush_link()));
                                intent.putExtra("type", "3");
                                AnimationUtil.startActivityAnimation(MessageCenterActivity.this,
                                        intent);
                            } else if (push_type.equals(ACTIVITY)) {
                                intent.setClass(MessageCenterActivity.this,
                                        MatchEventActivity.class);
                                intent.putExtra("id",
                                        String.valueOf(messageCenter.getPush_link()));
                                AnimationUtil.startActivityAnimation(MessageCenterActivity.this,
                                        intent);
                            } else if (push_type.equals(SHIPMENTS)) {
                                intent.setClass(MessageCenterActivity.this,
                                        MyIndentActivity.class);
                                AnimationUtil.startActivityAnimation(MessageCenterActivity.this,
                                        intent);
                            } else if (push_type.equals(RETURN_PASS)) {
                                intent.setClass(MessageCenterActivity.this,
                                        MyIndentActivity.class);
                                AnimationUtil.startActivityAnimation(MessageCenterActivity.this,
                                        intent);
                            } else if (push_type.equals(LEAVE_WORDS)) {
                                intent.setClass(MessageCenterActivity.this,
                                        ECLeaveWordsActivity.class);
                                intent.putExtra("proId",
                                        String.valueOf(messageCenter.getPush_link()));
                                AnimationUtil.startActivityAnimation(MessageCenterActivity.this,
                                        intent);
                            } else if (push_type.equals(EVALUATE)) {
                                intent.setClass(MessageCenterActivity.this,
                                        ECEvaluateDetailsActivity.class);
                                intent.putExtra("proId",
                                        String.valueOf(messageCenter.getPush_link()));
                                AnimationUtil.startActivityAnimation(MessageCenterActivity.this,
                                        intent);
                            } else if (push_type.equals(MESSAGE_AC)) {
                                intent.setClass(MessageCenterActivity.this,
                                        MessageDetailsAc.class);
                                intent.putExtra("messageContent",
                                        messageCenter.getPush_content());
                                AnimationUtil.startActivityAnimation(MessageCenterActivity.this,
                                        intent);
                            }
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paging restarts and the list is emptied so the reload does not append duplicates;
        // initialise does not fetch, so this is also the first load.
        page = 0;
        if (list != null) {
            list.clear();
        }
        if (lv_listView != null) {
            lv_listView.setPullLoadEnable(false);
        }
        obtainData(false);
    }

    /**
     * 读取消息
     */
    private void readMessage(String messageId) {
        OkHttpUtils.post().url(Urls.readMessage).tag(this)
                .addParams("messageId", messageId).build()
                .execute(new ResultCallback<BaseBean>(MessageCenterActivity.this) {
                    @Override
                    public void onResponse(BaseBean bean, int internetId) {

                    }
                });
    }

    private void obtainData(boolean isDialog) {
        String url = "mobi/push/push!list.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        // The server gets page + 1: with page 0 the request asks for page "1" with rows "10".
        params.addBodyParameter("page", (page + 1) + "");
        params.addBodyParameter("rows", rows + "");
        params.addBodyParameter("i",
                BMApplication.getUserData().getmUserInfo().getTelephone() + "");
        new HttpHelper(url, params, this, isDialog, handler);
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Both pull indicators are stopped whatever the outcome.
            onLoadOver();
            switch (msg.what) {

                case 0:
                    // page advances only on success, so a failed load-more asks for the same page
                    // again; after two successful loads page is 2 and the next request asks for
                    // "3".
                    page += 1;

                    List<MessageCenter> data = (List) gson.fromJson(
                            msg.obj.toString(), new TypeToken<List<MessageCenter>>() {
                            }.getType());

                    initValue(data);
                    // A full page means more may follow: 10 items enable load-more and 7 disable
                    // it; when the total is a multiple of 10 it stays on until an empty page
                    // arrives.
                    if (data.size() == rows) {
                        lv_listView.setPullLoadEnable(true);
                    } else {
                        lv_listView.setPullLoadEnable(false);
                    }

                    break;
                case 1:
                    showToast(msg.obj.toString());
                    // Code 1 shows the server message and stops load-more; other codes fall to
                    // default and change nothing.
                    lv_listView.setPullLoadEnable(false);
                    break;

                default:
                    break;
            }
        }

        ;

    };

    // Appends in server order after the pages already shown, notifying the adapter after each
    // item.
    private void initValue(List<MessageCenter> data) {
        for (MessageCenter m : data) {
            list.add(m);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Same reset as onResume, but the adapter is notified before the request so the old rows
        // vanish at once.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        lv_listView.setPullLoadEnable(false);
        obtainData(false);
    }

    @Override
    public void onLoadMore() {
        // Relies on page, already advanced by the last successful load, to request the next page.
        obtainData(false);
    }

    private void onLoadOver() {
        lv_listView.stopRefresh();
        lv_listView.stopLoadMore();
        lv_listView.setRefreshTime(MyUtil.dateTimeNow());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog(final String content) {
        // The dialog text doubles as the mode: the isDelect string deletes the long-pressed
        // message by id, any other text clears all messages.
        dialogHelper = new DialogHelper(this, new CallBack() {

            @Override
            public void callBackFunction() {
                if (dialogHelper.isConfirm()) {
                    if (content.equals(getResources().getString(
                            R.string.isDelect))) {
                        // index must still be a valid position in list when the user confirms.
                        delectData("" + list.get(index).getId());
                    } else {
                        delectData();
                    }
                }
            }
        });
        dialogHelper.showDialog(getResources().getString(R.string.hint),
                content, false, false);
    }

    /**
     * 删除消息
     */
    private void delectData(String mid) {
        // The single delete sends messageId; the clear request uses the same URL without it.
        String url = "mobi/push/push!del.action?";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("messageId", mid);
        params.addBodyParameter("i",
                BMApplication.getUserData().getmUserInfo().getTelephone() + "");
        new HttpHelper(url, params, this, true, delectRespond);
    }

    /**
     * 清空消息
     */
    private void delectData() {
        String url = "mobi/push/push!del.action?";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("i",
                BMApplication.getUserData().getmUserInfo().getTelephone() + "");
        // Same endpoint and user parameter as the single delete but without messageId, answered
        // through clearRespond.
        new HttpHelper(url, params, this, true, clearRespond);
    }

    Handler delectRespond = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            onLoadOver();
            switch (msg.what) {
                case 0:
                    // On success the entry at index is removed locally instead of reloading, so
                    // index must not have changed since the dialog was shown.
                    list.remove(index);
                    adapter.notifyDataSetChanged();
                    showToast(msg.obj.toString());
                    break;
                case 1:
                    showToast(msg.obj.toString());
                    break;
                case 2:
                    showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }

        ;

    };

    Handler clearRespond = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            onLoadOver();
            switch (msg.what) {
                case 0:
                    // Success empties the local list without a new request.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    showToast(msg.obj.toString());
                    break;
                case 1:
                    showToast(msg.obj.toString());
                    break;
                case 2:
                    showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }

        ;

    };

    @Override
    public void onClick(View v) {
        // Clearing is offered only when something is listed.
        if (list.size() > 0) {
            showDialog(getResources().getString(R.string.isClear));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Stored one below the reported position and used as the index into list by the delete
        // path; returning true consumes the press.
        index = position - 1;
        showDialog(getResources().getString(R.string.isDelect));
        return true;
    }

}
