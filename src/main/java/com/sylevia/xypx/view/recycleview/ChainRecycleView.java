/*
 * Links two lists side by side: the left one acts as an index and the right one shows the content.
 * Both adapters get the same list, so position n on the left matches position n on the right.
 * Tapping a left item jumps the right list to that item when the right list is idle. When the
 * right list comes to rest, the left list is scrolled so the matching entry is in view, and that
 * entry is highlighted. firstVisibleItemPosition and leftClickPosition hold the last synced
 * position, and both change only through setSelectedPosition.
 */
package com.sylevia.xypx.view.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.utils.UIUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.news.adapter.ChainLeftRecycleAdapter;
import com.sylevia.xypx.module.news.adapter.ChainRightRecycleAdapter;

import java.util.List;

public class ChainRecycleView extends FrameLayout {
	/**
	 * Both start at 0, so before any sync a tap on left item 0 does nothing, and the right list
	 * resting on item 0 triggers no sync.
	 */
	private int firstVisibleItemPosition = 0, leftClickPosition = 0;
	private RecyclerView leftRecyclerView, rightRecyclerView;
	private List<DataModel> dataList;
	private ChainLeftRecycleAdapter leftAdapter;
	private ChainRightRecycleAdapter rightAdapter;

	public ChainRecycleView(Context context) {
		super(context);
		initView();
	}

	public ChainRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ChainRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, 0);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.chain_recycle_view, this);
		leftRecyclerView = findViewById(R.id.left_recycler_view);
		rightRecyclerView = findViewById(R.id.right_recycler_view);
		leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		rightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		leftAdapter = new ChainLeftRecycleAdapter(getContext());
		rightAdapter = new ChainRightRecycleAdapter(getContext());


		// Only the right list gets the margin decoration, and it asks rightAdapter for each row's
		// type.
		rightRecyclerView.addItemDecoration(new MarginDecoration(getContext()));
		leftRecyclerView.setAdapter(leftAdapter);
		rightRecyclerView.setAdapter(rightAdapter);
		// These run last because both listeners use the adapters and recycler views set up above.
		initScroll();
		initEvent();
	}

	private void initEvent() {
		leftAdapter.setChainItemViewListener(new ChainLeftRecycleAdapter.OnChainItemViewListener() {
			@Override
			public void onChainItemView(View view, int position) {
				// A tap on the already selected position is ignored, and a tap while the right
				// list is dragging or settling is dropped so it does not fight the running scroll.
				if (position != leftClickPosition) {
					if (ChainRecycleView.this.rightRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
						//滚动右侧RecyclerView到点击的位置
						rightRecyclerView.scrollToPosition(position);
						//设置选中位置
						setSelectedPosition(position);
					}
				}
			}
		});
	}

	private void initScroll() {
		rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			/**
			 * 重写滚动状态改变
			 */
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				RecyclerView.LayoutManager leftLayoutManager = leftRecyclerView.getLayoutManager();
				//我们还要判断下他的layoutManager 是不是我们设定了 LinearLayoutManager,这个直接决定我们后面要写什么代码,（如果没有这个判断，等下类型转换会蹦的很惨）

				if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager && leftLayoutManager instanceof LinearLayoutManager) {
					//获取右侧第一项的位置
					int rightFirstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
					LinearLayoutManager leftLinearLayoutManager = ((LinearLayoutManager) leftLayoutManager);
					// The visible range of the left list decides whether it must scroll and how
					// far.
					int leftFirstItemPosition = leftLinearLayoutManager.findFirstVisibleItemPosition();
					int leftLastItemPosition = leftLinearLayoutManager.findLastVisibleItemPosition();
					// This is half the visible span, an offset rather than a position. For
					// example, with left rows 3 to 12 in view, (12 - 3) / 2 = 4.
					int leftCenterItemPosition = (leftLastItemPosition - leftFirstItemPosition) / 2;
					// The left list syncs only when the right list's top item differs from the
					// last synced position.
					if (rightFirstItemPosition != firstVisibleItemPosition) {
						rightRecyclerView.scrollToPosition(rightFirstItemPosition);
						// If the matching left entry is already in view, no centring is needed.
						if (rightFirstItemPosition >= leftFirstItemPosition
								&& rightFirstItemPosition <= leftLastItemPosition) {
							//如果左侧RecyclerView已经看到了右侧RecylclerView第一项的位置，
							//就直接滚动到与右侧RecyclerView第一项相同的位置。
							leftRecyclerView.scrollToPosition(rightFirstItemPosition);
						} else if (firstVisibleItemPosition > rightFirstItemPosition) {
							//如果右侧RecyclerView第一项的位置小于上次选中的位置（向上滚动），
							//则左侧RecyclerView向上滚动，使该位置处于屏幕中间

							if (rightFirstItemPosition - leftCenterItemPosition < 0) {
								leftRecyclerView.scrollToPosition(0);
							} else {
								leftRecyclerView.scrollToPosition(rightFirstItemPosition - leftCenterItemPosition);
							}
						} else {
							//如果右侧RecyclerView第一项的位置大于上次选中的位置（向下滚动），
							//则左侧RecyclerView向下滚动，使该位置处于屏幕中间
							if (dataList.size() <= rightFirstItemPosition + leftCenterItemPosition) {
								leftRecyclerView.scrollToPosition(dataList.size() - 1);
							} else {
								leftRecyclerView.scrollToPosition(rightFirstItemPosition + leftCenterItemPosition);
							}
						}
						// Storing the new position here stops the same resting place from syncing
						// again and moves the left highlight.
						setSelectedPosition(rightFirstItemPosition);
					}
				}
			}

			/**
			 * 滚动中，dx：在x轴上滚动的距离    dy：在y轴上滚动的距离
			 */
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	public void setData(List<DataModel> dataModelList) {
		// A null or empty list is ignored, and the previous data stays shown.
		if (dataModelList != null && dataModelList.size() > 0) {
			dataList = dataModelList;
			// The same list goes to both adapters, which keeps left and right positions aligned.
			leftAdapter.setDataList(dataModelList);
			rightAdapter.setDataList(dataModelList);
		}
	}


	/**
	 * 设置选择位置
	 */
	private void setSelectedPosition(int position) {
		firstVisibleItemPosition = position;
		leftClickPosition = position;
		leftAdapter.setSelected(firstVisibleItemPosition);
	}

	/**
	 * 边距
	 */
	class MarginDecoration extends RecyclerView.ItemDecoration {
		/**
		 * The dp values are converted to pixels once, when the decoration is created.
		 */
		private int dp5 = UIUtils.dp2px(5f);
		private int dp10 = UIUtils.dp2px(10f);
		private int dp15 = UIUtils.dp2px(15f);

		public MarginDecoration(Context context) {
		}

		@Override
		public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
			int itemPosition = parent.getChildAdapterPosition(view);
			int type = rightAdapter.getItemViewType(itemPosition);
			switch (type) {
				case ChainRightRecycleAdapter.TITLE_TWO_ROW_IMAGE:
					// Rows of this type get 5dp on each side and 15dp above. Other types keep the
					// zero offsets RecyclerView passes in.
					outRect.set(dp5, dp15, dp5, 0);
					break;
			}
		}
	}
}
