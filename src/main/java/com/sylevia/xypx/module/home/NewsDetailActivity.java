/*
 * Shows one detail record (news, item or case reward/penalty) fetched by id, with title, time,
 * type and source in native views and the body in an HtmlFragment. The id and type come from query
 * parameters of the launch intent's data URI, and type chooses which of the three HomeApi requests
 * runs. Each request shares the isRefreshing guard and the newsDetailModel field, and on success
 * calls loadView, which fills the header texts and attaches the fragment. The activity is the
 * fragment's listener and only uses its progress callback, to drive the progress bar.
 */
package com.sylevia.xypx.module.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.CaseAwardPenaltiesDetailHttpTranslator;
import com.sylevia.xypx.http.httptranslator.ItemAwardPenaltiesDetailHttpTranslator;
import com.sylevia.xypx.http.httptranslator.NewsDetailHttpTranslator;
import com.sylevia.xypx.model.NewsDetailModel;
import com.sylevia.xypx.module.home.adapter.NewsDetailAdapter;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.EmptyView;

public class NewsDetailActivity extends BaseActivity implements HtmlFragment.WebViewActionListener {
    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private WebView webview;
    private PullToRefreshRecyclerView recyclerView;
    private NewsDetailAdapter adapter;
    private LinearLayout content;
    private TextView title;
    private TextView time;
    private TextView newsType;
    private TextView source;
    private ProgressBar progressBar;

    private String id;
    private String type;
    private HtmlFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        commonHeader = findViewById(R.id.common_header);
        pageView = findViewById(R.id.page_view);
        content = findViewById(R.id.content);
        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        newsType = findViewById(R.id.newsType);
        source = findViewById(R.id.source);
        progressBar = findViewById(R.id.progress);

        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        // The loading state stays until a request succeeds or fails.
        pageView.showLoading();

        Uri uri = getIntent().getData();
        // Without data in the intent, id and type stay null; a null type leads to the news
        // request.
        if (uri != null) {
            id = uri.getQueryParameter("id");
            type = uri.getQueryParameter("type");
        }
        // A missing or empty type loads news; "itemAwardPenalties" loads the item detail; any
        // other non-empty value loads the case detail.
        if (!TextUtils.isEmpty(type)) {
            if ("itemAwardPenalties".equals(type)) {
                loadItemAwardPenaltiesData();
            } else {
                loadCaseAwardPenaltiesDetailData();
            }
        } else {
            loadData();
        }
    }

    /**
     * Set before a request starts and cleared in onRequestFinish, so a second load call while one
     * is in flight returns without a request; all three loaders share it.
     */
    private boolean isRefreshing = false;
    private NewsDetailModel newsDetailModel;

    private void loadData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        HomeApi.getNewsDetail(id, RequestMap.getBaseParams(), new NewsDetailHttpTranslator() {
            @Override
            public void onRequestSuccess(NewsDetailModel data) {
                super.onRequestSuccess(data);
                if (data != null) {
                    newsDetailModel = data;
                    loadView(newsDetailModel);
                }
                // A null body counts as no data: content is hidden and the empty view shown.
                pageView.showContent(data != null);
                pageView.showEmpty(data == null);
            }

            @Override
            public void onRequestFinish() {
                isRefreshing = false;
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                // On failure the empty view is shown only if no earlier request has filled
                // newsDetailModel.
                pageView.showEmpty(newsDetailModel == null);
            }
        });
    }

    private void loadItemAwardPenaltiesData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        HomeApi.getItemAwardPenaltiesDetail(id, RequestMap.getBaseParams(),
                new ItemAwardPenaltiesDetailHttpTranslator() {
                    @Override
                    public void onRequestSuccess(NewsDetailModel data) {
                        super.onRequestSuccess(data);
                        if (data != null) {
                            newsDetailModel = data;
                            loadView(newsDetailModel);
                        }
                        pageView.showContent(data != null);
                        pageView.showEmpty(data == null);
                    }

                    @Override
                    public void onRequestFinish() {
                        isRefreshing = false;
                        super.onRequestFinish();
                    }

                    @Override
                    public void onRequestFailure(Error error) {
                        super.onRequestFailure(error);
                        pageView.showEmpty(newsDetailModel == null);
                    }
                });
    }

    private void loadCaseAwardPenaltiesDetailData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        HomeApi.getCaseAwardPenaltiesDetail(id, RequestMap.getBaseParams(),
                new CaseAwardPenaltiesDetailHttpTranslator() {
                    @Override
                    public void onRequestSuccess(NewsDetailModel data) {
                        super.onRequestSuccess(data);
                        if (data != null) {
                            newsDetailModel = data;
                            loadView(newsDetailModel);
                        }
                        pageView.showContent(data != null);
                        pageView.showEmpty(data == null);
                    }

                    @Override
                    public void onRequestFinish() {
                        isRefreshing = false;
                        super.onRequestFinish();
                    }

                    @Override
                    public void onRequestFailure(Error error) {
                        super.onRequestFailure(error);
                        pageView.showEmpty(newsDetailModel == null);
                    }
                });
    }

    /**
     * Each call adds a new HtmlFragment to R.id.container; the content field goes in under the
     * "url" key, which HtmlFragment loads as HTML markup. commitAllowingStateLoss lets the commit
     * run even when the response arrives after the state was saved, at the cost that the
     * transaction may not be restored.
     */
    private void loadView(NewsDetailModel newsDetailModel) {
        commonHeader.getTitleTextView().setText(newsDetailModel.getTitle());
        title.setText(newsDetailModel.getTitle());
        time.setText("发布时间：" + newsDetailModel.getTime());
        newsType.setText(newsDetailModel.getNewsType());
        source.setText("发布来源：" + newsDetailModel.getSource());
        webFragment = new HtmlFragment();
        Bundle args = new Bundle();
        args.putString("url", newsDetailModel.getContent());
        webFragment.setArguments(args);
        // The listener is set before the fragment is added, so the fragment's first page events
        // already reach this activity.
        webFragment.setActionListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.container, webFragment).commitAllowingStateLoss();
    }

    /**
     * Only progress is used; this and the other callbacks below do nothing here.
     */
    @Override
    public void onReceivedTitle(String url, String title) {

    }

    @Override
    public void onProgressChanged(int newProgress) {
        // For example, progress 40 shows the bar at 40, and 100 hides it until the next load
        // reports less.
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onCloseWindow() {

    }

    @Override
    public void onPageChanged(String url) {

    }

    @Override
    public void onJsResult(String method, String param) {

    }
}
