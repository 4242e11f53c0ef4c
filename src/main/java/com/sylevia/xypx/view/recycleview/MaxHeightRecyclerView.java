/*
 * A RecyclerView that caps its measured height at the maxRecyclerHeight attribute and wraps its
 * content below that cap. Only the constructors that receive an AttributeSet read the cap; with
 * the one-argument constructor, mMaxHeight stays 0 and no cap applies.
 */
package com.sylevia.xypx.view.recycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.R;

public class MaxHeightRecyclerView extends RecyclerView {

	private int mMaxHeight;

	public MaxHeightRecyclerView(Context context) {
		super(context);
	}

	public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}

	private void initialize(Context context, AttributeSet attrs) {
		TypedArray layoutDimension = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
		// The default is the current mMaxHeight of 0, and the layout values match_parent and
		// wrap_content read as negative numbers, so neither sets a cap.
		mMaxHeight = layoutDimension.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxRecyclerHeight, mMaxHeight);
		// The TypedArray is returned to the system once the value has been read.
		layoutDimension.recycle();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		if (mMaxHeight > 0) {
			// The parent's height spec is replaced. For example, a cap of 300px with 500px of
			// content measures 300px, and the list scrolls to show the rest.
			heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthSpec, heightSpec);
	}

}
