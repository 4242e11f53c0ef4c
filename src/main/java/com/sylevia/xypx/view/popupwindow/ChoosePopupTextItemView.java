/*
 * A full-width row that shows one ChoosePopupTextModel, with its text and colours showing whether
 * it is selected. Every constructor calls initView, which inflates choose_popup_item into this
 * view and looks up the child views once, so setData and isShowLine depend on that layout.
 */
package com.sylevia.xypx.view.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevia.xypx.R;

/**
 * 文本
 */
public class ChoosePopupTextItemView extends LinearLayout {
	private LinearLayout wholeView;
	private TextView textView;
	private View line;

	public ChoosePopupTextItemView(Context context) {
		super(context);
		initView();
	}

	public ChoosePopupTextItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ChoosePopupTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, 0);
		initView();
	}

	private void initView() {
		// The row spans the list's width, and its height follows the text.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		// With this view as the root, the inflated layout is attached inside this LinearLayout.
		inflate(getContext(), R.layout.choose_popup_item, this);
		wholeView = findViewById(R.id.whole_view);
		textView = findViewById(R.id.text);
		line = findViewById(R.id.line);
	}

	public void setData(ChoosePopupTextModel model) {
		// A null model leaves the previous text and colours in place.
		if (model == null) {
			return;
		}
		textView.setText(model.getText());
		// Both branches set both text colour and background, so a recycled row never keeps the
		// look of its last item.
		if (model.isSelected()) {
			textView.setTextColor(getResources().getColor(R.color.app_color));
			wholeView.setBackgroundResource(R.color.color_aaaaaa);
		} else {
			textView.setTextColor(getResources().getColor(R.color.color_333333));
			wholeView.setBackgroundResource(R.color.white);
		}
	}

	public void isShowLine(boolean isShowLine) {
		// GONE also frees the divider's space in the layout.
		line.setVisibility(isShowLine ? VISIBLE : GONE);
	}
}
