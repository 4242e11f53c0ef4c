/*
 * A frame that switches one page area between loading, empty, network error, content and an
 * optional other view. The constructor inflates the built-in state views into itself and hides
 * every child. Each show method hides all direct children again and then makes its one view
 * visible, so only that state shows. Tapping the network error view switches to loading and then
 * calls the refresh listener. The empty, content and other views can be replaced, and the show and
 * hide helpers skip any view that is null.
 */
package com.melmemex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.common.R;
import com.melmemex.common.utils.UIUtils;

public class PageLoadingView extends FrameLayout implements View.OnClickListener {

	private View mLoadingView;
	private View mEmptyView;
	private View mNetworkErrorView;
	private View mContent;
	private TextView mEmptyText;
	private ImageView mEmptyImage;


	private View mOther;

	private OnErrorRefreshClickListener mOnErrorRefreshClickListener;

	public interface OnErrorRefreshClickListener {
		void onErrorRefreshClick();
	}

	public PageLoadingView(Context context) {
		this(context, null);
	}

	public PageLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.commons_page_view, this);
		initView();
	}


	private void initView(){
		mLoadingView = findViewById(R.id.page_view_loading);
		mEmptyView = findViewById(R.id.page_view_empty);
		mEmptyText = findViewById(R.id.page_view_empty_text);
		mEmptyImage = findViewById(R.id.page_view_empty_image);
		mNetworkErrorView = findViewById(R.id.page_view_network_error);
		mNetworkErrorView.setOnClickListener(this);
		hideAll();

	}

	/**
	 * Only direct children are hidden; views deeper in the tree keep their own visibility.
	 */
	protected void hideAll(){
		int count = getChildCount();
		for(int i = 0; i < count;i++){
			getChildAt(i).setVisibility(GONE);
		}
	}


	public void setOnErrorRefreshClickListener(OnErrorRefreshClickListener listener) {
		mOnErrorRefreshClickListener = listener;
	}

	public void setOtherView(View view) {
		if (view != null) {
			mOther = view;
			hideView(mOther);
		}
	}

	/**
	 * The id is looked up inside this view, so the view must already be in its tree.
	 */
	public void setOtherView(int layoutId) {
		setOtherView(findViewById(layoutId));
	}

	public void showOtherView() {
		hideAll();
		showView(mOther);
	}

	public void showOtherView(boolean isShow) {
		if (isShow) {
			showOtherView();
		} else {
			hideOtherView();
		}
	}

	public void hideOtherView() {
		hideView(mOther);
	}
	
	
	/**
	 * Writes to the built-in empty text view, even after setEmptyView has replaced the empty view.
	 */
	public void setEmptyText(String message) {
		mEmptyText.setText(message);
	}

	public void setEmptyText(int message) {
		mEmptyText.setText(message);
	}
	
	public void setEmptyImage(int res){
		mEmptyImage.setImageResource(res);
	}
	
	public View getEmptyView(){
		return mEmptyView;
	}

	public void setEmptyView(int layoutId) {
		setEmptyView(findViewById(layoutId));
	}

	public void setEmptyView(View view) {
		if (view != null) {
			// A view from elsewhere is detached from its old parent and added here, so hideAll and
			// showEmpty act on it.
			if (view.getParent() != this) {
				UIUtils.removeFromParent(view);
				addView(view);
			}
			mEmptyView = view;
			hideView(mEmptyView);
		}
	}

	/**
	 * The view is only stored and hidden, not added to this layout.
	 */
	public void setContentView(View view) {
		mContent = view;
		hideView(mContent);
	}

	public void showLoading() {
		hideAll();
		showView(mLoadingView);
	}

	public void hideLoading(){
		hideView(mLoadingView);
	}

	public void showNetworkError() {
		hideAll();
		showView(mNetworkErrorView);
	}

	/**
	 * Passing false does nothing; it does not hide the content.
	 */
	public void showContent(boolean isShow) {
		if (isShow) {
			showContent();
		}
	}

	public void showContent() {
		hideAll();
		showView(mContent);
	}

	public void showEmpty(boolean isShow) {
		if (isShow) {
			showEmpty();
		}
	}

	public void showEmpty() {
		hideAll();
		showView(mEmptyView);
	}

	
	private static void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	
	private static void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Loading is shown before the listener runs, so a retry starts in the loading state.
		showLoading();
		if (mOnErrorRefreshClickListener!=null) {
			mOnErrorRefreshClickListener.onErrorRefreshClick();
		}
	}

	public boolean isContentShow() {
		return mContent.getVisibility() == VISIBLE;
	}

	public boolean isShowError() {
		// isShown is true only when the error view and all its ancestors are visible and attached,
		// unlike isContentShow, which checks only the content view's own visibility.
		return mNetworkErrorView.isShown();
	}

	public View getLoadingView() {
		return mLoadingView;
	}


	public void setNonContentViewPadding(int left, int top, int right, int bottom) {
		mLoadingView.setPadding(left, top, right, bottom);
		mNetworkErrorView.setPadding(left, top, right, bottom);
		mEmptyView.setPadding(left, top, right, bottom);
	}
}
