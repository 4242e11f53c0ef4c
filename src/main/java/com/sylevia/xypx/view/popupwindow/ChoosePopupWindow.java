/*
 * A full-width drop-down list of choices that reports which position the user picked. The
 * constructor builds the content view and adapter first, then wires the adapter's select callback,
 * so the adapter exists before the callback is set on it. A pick is passed to the listener set
 * with setChooseCompleteListener, and the window then closes. setData forwards the list to the
 * adapter, and showPopupWindow toggles the window below an anchor view. The window takes focus and
 * closes on a tap outside it.
 */
package com.sylevia.xypx.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.R;
import com.sylevia.xypx.model.DataModel;

import java.util.ArrayList;

public class ChoosePopupWindow extends PopupWindow {
	private Context context;
	private RecyclerView recyclerView;
	private ChooseAdapter chooseAdapter;
	private OnChooseListener onChooseListener;
	private ArrayList<DataModel> dataList;

	public ChoosePopupWindow(Context context) {
		this.context = context;
		// initView must run first because initListener sets the callback on the adapter that
		// initView creates.
		initView();
		initListener();
	}

	private void initView() {
		View popView = View.inflate(context, R.layout.choose_pop, null);
		recyclerView = popView.findViewById(R.id.recycler_view);
		chooseAdapter = new ChooseAdapter(context);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(chooseAdapter);
		//设置弹出窗体的View
		this.setContentView(popView);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可获得焦点，点击外部可关闭
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		//透明背景
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		//为弹出窗口实例设置背景
		this.setBackgroundDrawable(dw);
		//添加pop窗口关闭事件
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	public void setData(ArrayList<DataModel> list) {
		dataList = list;
		chooseAdapter.setData(list);
	}

	private void initListener() {
		chooseAdapter.setOnChoosePopupSelectListener(new ChooseAdapter.OnChoosePopupSelectListener() {
			@Override
			public void OnChoosePopupSelect(int position) {
				// If no listener has been set, a tap neither reports a choice nor closes the
				// window.
				if (onChooseListener != null) {
					onChooseListener.onChoose(position);
					dismiss();
				}
			}
		});
	}

	public void showPopupWindow(View parent) {
		// Calling this again while the window is showing closes it, so one anchor button can both
		// open and close it.
		if (!isShowing()) {
			//以下拉方式显示popupwindow
			showAsDropDown(parent);
		} else {
			dismiss();
		}
	}

	public void setChooseCompleteListener(OnChooseListener onChooseListener) {
		this.onChooseListener = onChooseListener;
	}

	public interface OnChooseListener {
		void onChoose(int position);
	}
}
