/*
 * Shows a month's income records (team or manager, picked by the "type" extra) in a paged list,
 * with that month's total above it. onCreate reads the type and token and loads page 0 of the
 * current month. The load-more listener and the month picker both pass a month's start and end
 * timestamps to getInitRemoteData, and its response goes to flushViews. The fields page, month and
 * isLoadMore are shared between these paths and decide whether a response replaces the list or is
 * appended to it.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.CircleIncomeItemAdapter;
import com.mimevo.letwo.bean.CircleIncomeBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;

public class IncomeDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aic_month_tv)
    TextView aicMonthTv;
    @BindView(R.id.aic_total_tv)
    TextView aicTotalTv;
    @BindView(R.id.aid_rv)
    RecyclerView aidRv;
    private Context mContext;

    /**
     * Holds 0 when the "type" extra is missing. getInitRemoteData sends no request for any value
     * other than 1 or 2.
     */
    private int type;//1.团队收入详情，2.经理人收入详情
    /**
     * Zero-based page index. Load-more increments it, and picking a month resets it to 0. num is
     * both the page size sent to the server and the size below which flushViews treats a page as
     * the last one.
     */
    private int page = 0;
    private int num = 10;

    private List<CircleIncomeBean.ListBean> mlist;
    private CircleIncomeItemAdapter madapter;
    private SimpleDateFormat simpleDateFormat;
    /**
     * The selected month as "yyyy-MM" text. Load-more parses it back into a Date, so it must stay
     * in the format of simpleDateFormat.
     */
    private String month;
    private String token;
    /**
     * Once load-more sets this, it stays true until a month is picked, and flushViews appends
     * rather than replaces while it is set.
     */
    private boolean isLoadMore;
    private double totalmoney;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        ButterKnife.bind(this);
        mContext = this;

        type = getIntent().getIntExtra("type", 0);
        // finish() only schedules the close and the rest of onCreate still runs. With type 0 the
        // initial request then stops at the default branch of getInitRemoteData.
        if (type == 0) {
            finish();
        }
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("收入详情");
        token = Sp.getSp(mContext, "user").get("token");
        simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        // Starts on the current month, matching the first request made at the end of onCreate.
        month = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        initRv();
        getInitRemoteData(getSEtime(new Date(System.currentTimeMillis())));
    }

    /**
     * 获取当月开始与结束的时间戳
     */
    private long[] getSEtime(Date date) {
        // Builds the first and last millisecond of the month holding the given date. In a 30-day
        // month the result runs from day 1 00:00:00.000 to day 30 23:59:59.999.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);//小时
        calendar.set(Calendar.MINUTE, 0);//分钟
        calendar.set(Calendar.SECOND, 0);//秒
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();

        // getActualMaximum gives the real length of that month, so 28-, 29-, 30- and 31-day months
        // all end on their last day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        long end = calendar.getTimeInMillis();
        return new long[]{start, end};
    }

    private void initRv() {
        // The adapter is handed this same list, so flushViews changes mlist in place and then
        // passes it back to the adapter.
        mlist = new ArrayList<>();
        madapter = new CircleIncomeItemAdapter(mlist);
        aidRv.setLayoutManager(new LinearLayoutManager(mContext));
        aidRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, 1));
        madapter.bindToRecyclerView(aidRv);
        madapter.setEmptyView(R.layout.item_empty_view);
        // Passing aidRv lets the adapter ask for the next page when the list is scrolled to its
        // end.
        madapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                page = page + 1;
                // 加载当前所选月份的下一页
                Date date;
                try {
                    // Parsing "yyyy-MM" gives the first day of that month at midnight, which is
                    // enough for getSEtime. If parsing fails, the current month is used instead.
                    date = simpleDateFormat.parse(month);
                } catch (ParseException e) {
                    date = new Date(System.currentTimeMillis());
                }
                getInitRemoteData(getSEtime(date));
            }
        }, aidRv);
        aidRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void getInitRemoteData(long[] date) {
        // Picks the endpoint by type. Both endpoints take the same page, size and time range and
        // return the same response shape.
        Observable<ResponseEntity<CircleIncomeBean>> observable = null;
        UserApi userApi = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);

        switch (type) {
            case 1:
                // Dividing by 1000 turns milliseconds into whole seconds and drops the remainder,
                // so an end of ...59.999 is sent as ...59.
                observable = userApi.getTeamIncomes(token, page, num, (int) (date[0] / 1000l), (int) (date[1] / 1000l));
                break;
            case 2:
                observable = userApi.getManagerIncomeList(token, page, num, (int) (date[0] / 1000l), (int) (date[1] / 1000l));
                break;
            default:
                return;
        }

        // The request shows a waiting dialog. Only a response with non-null data reaches
        // flushViews, so an empty response leaves the list and total unchanged.
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ResponseEntity<CircleIncomeBean>>(
                        new SubscriberOnNextListener<ResponseEntity<CircleIncomeBean>>() {
                            @Override
                            public void onNext(ResponseEntity<CircleIncomeBean> result) {
                                CircleIncomeBean data = result.getData();
                                if (data != null) {
                                    flushViews(data);
                                }
                            }
                        }
                ));
    }

    private void flushViews(CircleIncomeBean data) {
        // The displayed total is the server's total_income from the latest response, not a sum of
        // the pages loaded so far.
        double totalIncome = data.getTotal_income();
        if (page == 0) {
            totalmoney = 0;
        }
        totalmoney = totalIncome;
        aicTotalTv.setText("合计 " + totalmoney);
        List<CircleIncomeBean.ListBean> list = data.getList();
        if (data != null) {
            // A fresh load (first load or new month) replaces the rows. A load-more appends the
            // new page to the rows already shown.
            if (!isLoadMore) {
                mlist.clear();
            }
            mlist.addAll(list);
            madapter.setNewData(mlist);
            // For example, a page of 7 rows with num 10 ends paging. A full page of 10 leaves
            // paging open, so reaching the end of the list requests the next page.
            if (list.size() < num) {
                madapter.loadMoreEnd();
            } else {
                madapter.loadMoreComplete();
            }
        } else {
            if (mlist.size() > 0 && page > 0) {
                madapter.loadMoreEnd();
            } else {
                mlist.clear();
                madapter.notifyDataSetChanged();
            }
        }
    }


    @OnClick(R.id.aic_monthchoose_layout)
    public void onViewClicked() {
        // The picker is limited to the range from January 1 of the year set here up to now.
        // Calendar months are zero-based, so 0 means January.
        Calendar sCalendar = Calendar.getInstance();
        sCalendar.set(2019, 0, 1);
        Calendar eCalendar = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both dates are formatted as "yyyy-MM" so that only year and month are compared.
                // The current month is shown as "本月" and any other month as its "yyyy-MM" text.
                String nowTimeTag = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                String chooseTimeTag = simpleDateFormat.format(date);
                if (nowTimeTag.equals(chooseTimeTag)) {
                    aicMonthTv.setText("本月");
                } else {
                    aicMonthTv.setText(chooseTimeTag);
                }
                month = chooseTimeTag;
                // Resetting page and isLoadMore makes the new month load from page 0 and replace
                // the old month's rows instead of being appended to them.
                page = 0;
                isLoadMore = false;
                getInitRemoteData(getSEtime(date));
            }
        })
                .setRangDate(sCalendar, eCalendar)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setBgColor(getResources().getColor(R.color.ice_page_bg_color))
                .setTitleBgColor(getResources().getColor(R.color.gray_FC))
                .setTitleColor(getResources().getColor(R.color.black_3434))
                .setTextColorCenter(getResources().getColor(R.color.black_3333))
                .setCancelColor(getResources().getColor(R.color.gray_78))
                .setSubmitColor(getResources().getColor(R.color.tab_purple8300FF))
                .setTitleText("选择时间")
                .setTitleColor(getResources().getColor(R.color.white))
                .build();
        pvTime.show();
    }
}
