/*
 * Lets the user browse course types and courses, then open one course's detail screen. On start it
 * requests the course-type list. Tapping a type requests that type's courses and shows them in a
 * popup. A non-empty search text instead requests courses by name and shows them in the main list.
 * The int field tag records which mode the main list and the pending request are in (0 types, 1
 * courses), and the handlers, item clicks and refresh all branch on it.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.CourseAdapter;
import com.midazo.midazo.adapter.CourseQueryAdapter;
import com.midazo.midazo.bean.CourseMold;
import com.midazo.midazo.bean.CourseType;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.ScreenUtils;
import com.midazo.midazo.view.TextViewCenter;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class UseCourseQueryActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 输入内容
     */
    @InjectView(R.id.et_search_content)
    private EditText et_search_content;
    /**
     * 搜索
     */
    @InjectView(R.id.tv_search)
    private TextViewCenter tv_search;
    /**
     * 查询结果
     */
    @InjectView(R.id.lv_listView)
    private XListView lv_listView;
    /**
     * Root layout that the course popup is shown against.
     */
    @InjectView(R.id.ll_use_course_query)
    private LinearLayout ll_use_course_query;
    /**
     * 查询结果
     */
    private CourseQueryAdapter adapter;
    /**
     * 课程类型
     */
    private List<CourseType> courseTypes;
    /**
     * 课程
     */
    private List<CourseMold> courseList;
    /**
     * 查询内容
     **/
    private String content;
    /**
     * 标签，0 课程类型，1 课程
     */
    private int tag;
    /**
     * Name of the tapped course type, shown as the popup title.
     */
    private String courseClass;
    private CourseAdapter courseAdapter;
    private ListView lv_listView_course;
    private PopupWindow popupWindow;
    /**
     * Id of the tapped course type, sent as the tid parameter when loading its courses.
     */
    private int tid;

    /**
     * Overlay shown while the popup is open; hidden on dismiss or on a press near the popup's left
     * edge.
     */
    @InjectView(R.id.iv_Shadow)
    private ImageView iv_Shadow;

    private Gson gson = new Gson();

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch so the refresh header stops and the search button is restored
            // on success and on failure alike.
            onLoadOver();
            btnChange(true);
            if (msg.what != 0) {
                // The main list still holds course types, so stay in type mode.
                tag = 0;
            }
            switch (msg.what) {
                case 0:
                    // 加载成功
                    if (tag == 0) {
                        List<CourseType> types = gson.fromJson(msg.obj.toString(), new
                                TypeToken<List<CourseType>>() {
                                }.getType());
                        initValue(types);
                    } else if (tag == 1) {
                        courseList = new ArrayList<>();
                        courseList = gson.fromJson(msg.obj.toString(), new TypeToken<List<CourseMold>>
                                () {
                        }.getType());
                        showPopWindow();
                    }
                    break;

                case 1:
                    showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onLoadOver();
            btnChange(true);
            switch (msg.what) {
                case 0:
                    // 加载成功
                    List<CourseType> types = gson.fromJson(msg.obj.toString(), new
                            TypeToken<List<CourseType>>() {
                    }.getType());
                    initValue(types);
                    break;

                case 1:
                    showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.ac_use_course_query);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.use_course_query);

        tv_search.setOnClickListener(this);
        lv_listView.setPullLoadEnable(false);
        lv_listView.setPullRefreshEnable(true);

        courseTypes = new ArrayList<>();
        adapter = new CourseQueryAdapter(UseCourseQueryActivity.this, courseTypes);
        lv_listView.setAdapter(adapter);

        lv_listView.setXListViewListener(this);
        lv_listView.setOnItemClickListener(this);

        //网络请求加载初始数据
        obtainData();
    }

    private void initValue(List<CourseType> types) {
        // Appends rather than replaces, so callers clear courseTypes before a fresh request;
        // otherwise rows would repeat.
        for (CourseType c : types) {
            courseTypes.add(c);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 网络请求加载初始数据
     */
    private void obtainData() {
        // Set before the request so handler reads the reply as a type list.
        tag = 0;
        String url = "mobi/opreate/opreate!getCoursetypeList.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        new HttpHelper(url, params, UseCourseQueryActivity.this, true, handler);
    }

    private void obtainCourseData() {
        tag = 1;
        String url = "mobi/opreate/opreate!getCourseList.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        // tid comes from the tapped type; stype N marks a lookup by type, while the name search
        // sends Y.
        params.addBodyParameter("tid", tid + "");
        params.addBodyParameter("stype", "N");
        new HttpHelper(url, params, UseCourseQueryActivity.this, true, handler);
    }

    private void obtainCourseDataForName() {
        tag = 1;
        String url = "mobi/opreate/opreate!getCourseList.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("name", content);
        params.addBodyParameter("stype", "Y");
        // Goes to handler2, not handler, so the found courses land in the main list rather than in
        // the popup.
        new HttpHelper(url, params, UseCourseQueryActivity.this, true, handler2);
    }

    @Override
    public void onRefresh() {
        courseTypes.clear();
        adapter.notifyDataSetChanged();
        // With tag 0 the list showed types, so reload them. Otherwise repeat the name search, or
        // fall back to types when the box is now empty.
        if (tag == 0) {
            obtainData();
        } else {
            content = et_search_content.getText().toString();
            if (content.equals("")) {
                obtainData();
            } else {
                obtainCourseDataForName();
            }
        }
    }

    @Override
    public void onLoadMore() {
    }

    private void onLoadOver() {
        lv_listView.stopRefresh();
        lv_listView.stopLoadMore();
        lv_listView.setRefreshTime(MyUtil.dateTimeNow());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_search:
                // The button shows the cancel text until a handler calls btnChange(true).
                btnChange(false);
                content = et_search_content.getText().toString();
                // Cleared here because initValue appends; onLoadOver later refreshes the adapter.
                courseTypes.clear();
                if (content.equals("")) {
                    obtainData();
                } else {

                    obtainCourseDataForName();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lv_listView) {
            if (tag == 0) {
                // Main-list positions run one ahead of courseTypes indexes, so position 1 reads
                // element 0.
                courseClass = courseTypes.get(position - 1).getName();
                tid = courseTypes.get(position - 1).getId();
                obtainCourseData();
            } else {
                // In course mode the main list holds name-search results, so a tap opens the
                // result screen with that course's name and id.
                String course = courseTypes.get(position - 1).getName();
                Intent intent = new Intent(UseCourseQueryActivity.this, CourseQueryResultActivity.class);
                intent.putExtra("name", course);
                intent.putExtra("courseId", courseTypes.get(position - 1).getId());
                AnimationUtil.startActivityAnimation(UseCourseQueryActivity.this, intent);

            }
        } else if (parent == lv_listView_course) {
            // The popup's plain ListView has no offset, so position indexes courseList directly.
            String course = courseList.get(position).getName();
            Intent intent = new Intent(UseCourseQueryActivity.this, CourseQueryResultActivity.class);
            intent.putExtra("name", course);
            intent.putExtra("courseId", courseList.get(position).getId());
            AnimationUtil.startActivityAnimation(UseCourseQueryActivity.this, intent);
        }
    }

    /**
     * true restores the search icon and label; false drops the icon and shows the cancel text
     * while a request runs.
     */
    public void btnChange(boolean isSreach) {
        if (isSreach) {
            tv_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_white_course_people, 0, 0, 0);
            tv_search.setText(R.string.sreach);
        } else {
            tv_search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_search.setText(R.string.cancel);
        }
    }

    /**
     * Builds a new popup on each call from courseList and courseClass, so both must be set first,
     * as handler does before calling it.
     */
    @SuppressLint({"InflateParams", "RtlHardcoded"})
    private void showPopWindow() {
        //加载弹出框的布局
        View view = LayoutInflater.from(UseCourseQueryActivity.this).inflate(R.layout.pw_use_course_query, null);

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        lv_listView_course = (ListView) view.findViewById(R.id.lv_listView);

        int screenHeight = ScreenUtils.getScreenHeight(UseCourseQueryActivity.this);
        int statusBarHeight = ScreenUtils.getStatusHeight(UseCourseQueryActivity.this);
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        // Height fills the screen below the status and title bars, e.g. 1920 - 60 - 144 = 1716
        // pixels.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, screenHeight - statusBarHeight - titleHeight, true);
        // 必须设置，否则点击外部不会消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置窗口显示的位置
        popupWindow.showAtLocation(ll_use_course_query, Gravity.RIGHT, 0, titleHeight);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnimation);

        // 点击弹出框左侧 100dp 范围内时关闭弹出框
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is checked. A press whose x lies strictly between 0 and 100dp
                // in pixels closes the popup. Returning false lets the touch still reach the
                // popup.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        float xpoint = event.getX();
                        int max = ScreenUtils.dip2px(UseCourseQueryActivity.this, 100f);

                        if (0 < xpoint && xpoint < max * 1.0f) {
                            popupWindow.dismiss();
                            iv_Shadow.setVisibility(View.GONE);
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Back to type mode, so later taps on the main list load a type's courses again.
                tag = 0;
                iv_Shadow.setVisibility(View.GONE);
            }
        });

        popupWindow.update();
        // Dims the screen behind the popup. It is hidden again when the popup is dismissed.
        iv_Shadow.setVisibility(View.VISIBLE);
        tv_name.setText(courseClass);

        // A new adapter on each call, so the popup lists exactly the latest courseList.
        courseAdapter = new CourseAdapter(UseCourseQueryActivity.this, courseList);
        lv_listView_course.setAdapter(courseAdapter);
        lv_listView_course.setOnItemClickListener(this);
    }
}
