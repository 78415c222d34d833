/*
 * Runs a questionnaire as swipeable pages, one per question, loaded from the server with the
 * cached token. Each answer tap records the choice in that question's CePingAnswerAdapter. 800 ms
 * later a shared task pages to the next unanswered question and updates the answered/total count.
 * Once every question is answered, it opens CePingEndActivity with the summed score and finishes.
 * The items list is the shared state: its order matches the pager pages, and both the count and
 * the score are computed from it.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.adapter.CePingAnswerAdapter;
import com.veltezo.finance.adapter.CePingPagerAdapter;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.entity.req.ReqOneTokenParamEntity;
import com.veltezo.finance.net.http.entity.res.ResTiKuListItemEntity;
import com.veltezo.finance.net.http.request.TiKuDetailRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 测评页面
 */

public class CePingDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String tag = this.getClass().getName();

    // viewpager
    ViewPager viewPager;

    private List<View> pageViews = new ArrayList<View>();

    CePingPagerAdapter pagerAdapter;

    private Button backButton;

    TextView scoreText;

    TextView countText;

    private Handler handler = new Handler();

    /**
     * One Runnable instance is reused for every delayed post from onItemClick.
     */
    private ScrollToNextTask clearSelectionTask = new ScrollToNextTask(this);

    /** 详情内容 */
    private List<CePingAnswerAdapter> items = new ArrayList<CePingAnswerAdapter>();

    @Override
    public void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ceping_detail_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_ceping_colu);
        backButton = (Button) findViewById(R.id.btn_back);
        scoreText = (TextView) findViewById(R.id.tv_ceping_col_score_count);
        countText = (TextView) findViewById(R.id.tv_ceping_col_score_all_count);

        backButton.setOnClickListener(this);

        loadTiKuDetail(ActivityCacheStore.getString(getPackageName(), "token", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }

    }

    private class ScrollToNextTask implements Runnable {
        WeakReference<CePingDetailActivity> activity;

        public ScrollToNextTask(CePingDetailActivity ac) {
            this.activity = new WeakReference<CePingDetailActivity>(ac);
        }

        @Override
        public void run() {
            // 寻找下一个位置
            CePingDetailActivity ac = activity.get();
            if (ac == null)
                return;
            // Finds the first answered question q and pages to the next unanswered one after it.
            // When none is left, the score goes to the result page.
            int len = ac.items.size();

            // Example with 3 questions, q0 answered and q1 not: the first answered index is 0,
            // findNextUnfinished(0) returns 1, and the pager moves to page 1. Once all questions
            // are answered, every lookup returns -1, so the loop ends with next still -1.
            int q, next = -1;
            for (q = 0; q < len; q++) {
                if (next != -1)
                    break;

                // 找到了当前位置
                if (items.get(q).getSelectedPosition() != -1) {
                    next = findNextUnfinished(q);

                    // 找到了 进行下一个view的滚动
                    if (next != -1) {
                        viewPager.setCurrentItem(next, true);
                    }
                }
            }
            updateProgress(false);
            // The isFinishing check stops a second queued run, from repeated taps, from opening
            // the result page again after finish has been called.
            if (next == -1 && !ac.isFinishing()) {
                startActivity(new Intent(ac, CePingEndActivity.class).putExtra("score_extral", updateProgress(true)));
                finish();
            }
        }
    }

    /**
     * Scans forward from pos+1 to the end, then wraps from 0 up to pos itself. It returns the
     * question index of the first adapter with no selection, or -1 when every question has one. A
     * pos at or past the list size logs an error and returns 100; run only passes indexes below
     * the size.
     */
    private int findNextUnfinished(int pos) {
        int len = items.size();
        if (pos < len) {
            int v = 0;
            for (v = pos + 1; v < len; v++) {
                CePingAnswerAdapter itemView = items.get(v);
                if (itemView != null && itemView.getSelectedPosition() == -1) {
                    return itemView.getQuestionIndex();
                }
            }
            // 从头再次查询
            for (v = 0; v <= pos; v++) {
                CePingAnswerAdapter itemView = items.get(v);
                if (itemView != null && itemView.getSelectedPosition() == -1) {
                    return itemView.getQuestionIndex();
                }
            }
            return -1;
        } else {
            LogUtils.e(tag, "ERROR!!");
            return 100;
        }
    }

    /**
     * With false, counts the answered questions and writes them as answered/total; for example, 3
     * of 5 answered shows 3/5. With true, sums getScore over the answered ones and leaves the text
     * alone. Either way the computed value is returned.
     */
    int updateProgress(boolean updateTitle) {
        int tempSumPerc = 0;

        for (int q = 0; q < items.size(); q++) {
            CePingAnswerAdapter itemView = items.get(q);
            if (itemView != null && itemView.getSelectedPosition() >= 0) {
                // 计算做题百分比
                if (!updateTitle)
                    tempSumPerc++;// 按题计算
                else
                    tempSumPerc += itemView.getScore();
            }
        }

        if (!updateTitle) {
            // 设置答题数量
            String title = tempSumPerc + "/" + items.size();
            scoreText.setText(title);
        }
        return tempSumPerc;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when the parent or its adapter is null, or when the list is not backed
        // by a CePingAnswerAdapter.
        if (parent == null || parent.getAdapter() == null)
            return;

        // 过滤非法的AdapterView
        if (!(parent.getAdapter() instanceof CePingAnswerAdapter))
            return;

        CePingAnswerAdapter detailAdapter = (CePingAnswerAdapter) parent.getAdapter();
        // 设置选中位置
        detailAdapter.setSelectedPosition(position);

        // 延时滚动到下一题
        handler.postDelayed(clearSelectionTask, 800);

    }

    /**
     * Shows the loading indicator and sends the token. The reply goes to
     * TiKuDetailResponseListener, which is given this activity.
     */
    private void loadTiKuDetail(String cacheToken) {
        LogUtils.d(tag, "getTiKuDetail");
        ReqOneTokenParamEntity reqEntity = new ReqOneTokenParamEntity();
        reqEntity.setToken(cacheToken);

        showLoading();

        TiKuDetailRequest request = new TiKuDetailRequest(new TiKuDetailResponseListener(this));
        request.execute(reqEntity);
    }

    /**
     * Rebuilds items from the server list. Each question gets an inflated page with its title and
     * an answer list, and that list's adapter is appended to items while the page goes into
     * pageViews. The same order is used for both.
     */
    void showQuestions(List<ResTiKuListItemEntity> questions) {
        items.clear();
        for (int q = 0; q < questions.size(); q++) {
            ResTiKuListItemEntity item = questions.get(q);

            // 容器 框架
            View resView = LayoutInflater.from(this).inflate(R.layout.activity_ceping_questions_col, null, false);
            // 标题
            TextView tvTitle = (TextView) resView.findViewById(R.id.tv_ceping_col_title);
            tvTitle.setText(item.getThemeContent());

            // 选项
            ListView lvQuestions = (ListView) resView.findViewById(R.id.lv_ceping_colu_detail);
            CePingAnswerAdapter detailAdapter = new CePingAnswerAdapter(this, item.getAnswerList());
            // findNextUnfinished returns this index as the pager page to show, so it must equal
            // the page's position.
            detailAdapter.setQuestionIndex(q);
            items.add(detailAdapter);
            lvQuestions.setAdapter(detailAdapter);
            lvQuestions.setOnItemClickListener(this);

            pageViews.add(resView);
        }

        pagerAdapter = new CePingPagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("FFF", "cancel update broadcast");
    }

}
