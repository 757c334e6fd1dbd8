/*
 * Account deletion screen: it shows the phone number passed in the "MOBILE" extra, sends an SMS
 * code with a 60-second resend lock, and can list the user's course cards before deletion.
 * Confirming goes through a dialog whose delete button has a 10-second countdown. Only a tap on
 * that button calls destroyUser with the typed code. On success, destroyUser clears the stored
 * user and all activities. The code timer (timeCount) and the dialog timer (mCountDownTimerUtils)
 * are separate, and each is cancelled on a different exit path.
 */
package com.nordeza.aishufa.v2.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.aishufa.R;
import com.nordeza.common.widget.MroeBaseAdapter;
import com.nordeza.common.widget.MoreBaseHolder;
import com.nordeza.aishufa.pojo.SendSmsCodeBean;
import com.nordeza.aishufa.requestNet.DesCallBack;
import com.nordeza.aishufa.requestNet.MainVM;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.aishufa.utils.UiUtils;
import com.nordeza.aishufa.v2.bean.CardManagerBean;
import com.nordeza.aishufa.v2.utils.CountDownTimerUtils;
import com.nordeza.aishufa.word.App;
import com.nordeza.aishufa.word.BaseActivity;
import com.nordeza.common.utils.ToastUtil;

public class AccountDeleteActivity extends BaseActivity implements View.OnClickListener {


    ImageView back;
    TextView tvTitle;
    TextView tv_phone_number;
    EditText etCode;
    TextView btCode;
    Button btNext;
    Button bt_next_1;
    RecyclerView recyclerViewVip;
    LinearLayout root_view;
    ScrollView scroll_view;
    LinearLayout ll_next;

    /**
     * Adapter for the course cards shown after bt_next_1 is tapped; it is empty until getCardInfo
     * succeeds.
     */
    private MroeBaseAdapter<CardManagerBean.CourseCardBean> vipCardBeanBaseAdapter;

    /**
     * Phone number read from the "MOBILE" extra; it stays null when the intent has no extras.
     */
    private String mobile;
    private Dialog loading;
    /**
     * Resend lock for the SMS code button; it is started only after a successful send.
     */
    private TimeCount timeCount;
    /**
     * Dialog countdown; null means no countdown exists, so showDestroyDialog creates a fresh one.
     */
    private CountDownTimerUtils mCountDownTimerUtils = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_delete);
        // init must run first, because initData writes to tv_phone_number and recyclerViewVip,
        // which init looks up.
        init();
        initData();
    }

    private void init() {
        back = (ImageView) this.findViewById(R.id.back);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tv_phone_number = (TextView) this.findViewById(R.id.tv_phone_number);
        etCode = (EditText) this.findViewById(R.id.et_code);
        btCode = (TextView) this.findViewById(R.id.bt_code);
        btNext = (Button) this.findViewById(R.id.bt_next);
        bt_next_1 = (Button) this.findViewById(R.id.bt_next_1);
        ll_next = (LinearLayout) this.findViewById(R.id.ll_next);
        recyclerViewVip = (RecyclerView) this.findViewById(R.id.recycler_view_vip);
        root_view = (LinearLayout) this.findViewById(R.id.root_view);
        scroll_view = (ScrollView) this.findViewById(R.id.scroll_view);

        btCode.setOnClickListener(this);
        btNext.setOnClickListener(this);
        bt_next_1.setOnClickListener(this);
        back.setOnClickListener(this);
        ll_next.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mobile  = bundle.getString("MOBILE");
        }
        tv_phone_number.setText("将"+UiUtils.PhoneNumber(mobile) + "所绑定的账号注销");

        // Sixty seconds in total with one-second ticks; each tick rewrites btCode through
        // onTheTick.
        timeCount = new TimeCount(60000, 1000);

        UiUtils.configRecycleView(recyclerViewVip, new LinearLayoutManager(AccountDeleteActivity.this));
        vipCardBeanBaseAdapter = new MroeBaseAdapter<CardManagerBean.CourseCardBean>(AccountDeleteActivity.this, 0) {
            @Override
            public int[] getLayoutId() {
                return new int[]{R.layout.item_zhuxiao_vip_card};
            }

            @Override
            public void onBindItemHolder(MoreBaseHolder holder, int position) {
                CardManagerBean.CourseCardBean courseCardBean = vipCardBeanBaseAdapter.getDataList().get(position);
                holder.setText(R.id.item_title,courseCardBean.getName());
                // Keeps the first ten characters of the expiration time, so it expects a value at
                // least ten characters long.
                holder.setText(R.id.item_num, "有效期至 " + courseCardBean.getExpiration_time().substring(0, 10));



            }
        };


        recyclerViewVip.setAdapter(vipCardBeanBaseAdapter);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.bt_code) {
            // The second argument is an empty image string; sendRegCode accepts it but does not
            // pass it on.
            sendRegCode(mobile,"");
        } else if (id == R.id.bt_next) {
            LogUtil.i("点击了确认注销");
            showDestroyDialog();
        } else if (id == R.id.bt_next_1) {
            //展示会员列表
            bt_next_1.setVisibility(View.GONE);
            ll_next.setVisibility(View.VISIBLE);
            getCardInfo();
        }
    }

    private void showMessage(String msg) {
        ToastUtil.INSTANCE.show(msg);
    }

    private void sendRegCode(final String mobile,String imgStr) {

        MainVM.INSTANCE.sendRegCode(mobile, new DesCallBack<SendSmsCodeBean>() {
            @Override
            public void success(SendSmsCodeBean any) {
                // The resend lock starts only when the response and its result are present, so a
                // failed or empty reply leaves the button usable.
                if (any!=null&&any.result!=null){
                    showMessage(any.result.msg);
                    timeCount.start();
                }
            }

            @Override
            public void failed(Throwable t) {
                ToastUtil.INSTANCE.showError(t.getMessage());
            }
        });



    }

    private void getCardInfo() {
        MainVM.INSTANCE.getCardManagerList("","", new DesCallBack<CardManagerBean>() {
            @Override
            public void success(CardManagerBean any) {
                // Clearing before addAll makes each response replace the list rather than append
                // to it.
                vipCardBeanBaseAdapter.clear();
                vipCardBeanBaseAdapter.addAll(any.getCourseCard());
            }

            @Override
            public void failed(Throwable t) {

            }
        });
    }

    /**
     * The code argument comes from etCode at the moment the dialog button is tapped; the code is
     * not checked here before the request.
     */
    private void destroyUser(final String mobile, String code) {

        MainVM.INSTANCE.destroyUser(mobile, code, new DesCallBack<Object>() {
            @Override
            public void success(Object any) {
                showMessage("销毁账号成功！");

                // The user is cleared before all activities are closed, so no screen that reopens
                // finds the old account.
                App.setUser(null);
                //清除所有页面
                App.activityClear();
            }

            @Override
            public void failed(Throwable t) {
                ToastUtil.INSTANCE.showError(t.getMessage());
            }
        });
    }

    /**
     * Forwards its callbacks to the activity's onTheTick and onTheFinish, which keeps the button
     * styling in the activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            onTheFinish();
        }

        @Override
        public void onTick(long l) {
            onTheTick(l);
        }
    }

    public void onTheTick(long l) {
        btCode.setEnabled(false);
        // Whole seconds left, rounded down: a tick with 45300 ms left shows 45.
        btCode.setText((l / 1000) + "s后可重新获取");
        btCode.setTextColor(getResources().getColor(R.color.c_40ADFF));
        btCode.setBackgroundResource(R.drawable.login_botton_bg_two);
    }

    public void onTheFinish() {
        // Re-enables the button that every tick had disabled, so a new code can be requested.
        btCode.setEnabled(true);
        btCode.setText("重新获取");
        btCode.setTextColor(getResources().getColor(R.color.white));
        btCode.setBackgroundResource(R.drawable.login_botton_bg1_two);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Any view in the window supplies the token; tvTitle is used here.
            imm.hideSoftInputFromWindow(tvTitle.getWindowToken(), 0);
        }
    }

    /**
     * 注销账号确认弹框
     */
    public void showDestroyDialog() {
        View view;
        view = getLayoutInflater().inflate(R.layout.layout_feedback_delete_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("账号注销后，将无法恢复，请谨慎操作");
        TextView tv_delete = view.findViewById(R.id.tv_delete);

        // The button starts with the label "注销(10)" in grey. The 10 000 ms / 1 000 ms countdown
        // below is handed this same view, together with two label strings.
        tv_delete.setClickable(true);

        tv_delete.setText("注销(10)");
        tv_delete.setTextColor(Color.parseColor("#BBBBBB"));

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        dialog.show();
        // Covers dismissal by back press or an outside touch, where neither dialog button runs.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mCountDownTimerUtils.cancle();
                mCountDownTimerUtils = null;
            }
        });

        // A countdown left over from an earlier dialog is reused and restarted; otherwise a new
        // one is bound to this dialog's button.
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = new CountDownTimerUtils(tv_delete , "注销" , "确认注销" , 10 * 1000L , 1000L);
        }
        mCountDownTimerUtils.start();

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current code and closes the dialog. The countdown reference is then
                // cleared so the next dialog builds its own.
                destroyUser(mobile,etCode.getText().toString().trim());
                dialog.dismiss();

                mCountDownTimerUtils = null;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown before the dialog closes, so it no longer updates the
                // dismissed view.
                mCountDownTimerUtils.cancel();
                mCountDownTimerUtils = null;
                dialog.dismiss();
            }
        });
    }

    /**
     * Cancels the SMS timer and hides the keyboard before finishing; the loading field is only
     * cleared.
     */
    public void killMyself() {
        if (loading != null) {
            loading = null;
        }
        hideKeyboard();
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        finish();
    }



    @Override
    protected void onDestroy() {
        // Stops a dialog countdown that may still be running when the activity is destroyed.
        if (mCountDownTimerUtils!=null){
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        super.onDestroy();
    }
}
