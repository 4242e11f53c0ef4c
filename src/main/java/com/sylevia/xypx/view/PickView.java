/*
 * Wraps a one-column options picker from the pickerview library in a custom layout with a title, a
 * finish button and a cancel icon. setData supplies the items and the starting index, and show
 * opens the picker. A confirmed choice calls OnPickViewSelectedListener with the item's display
 * text and its index. The chosen index is kept in option and written back to the picker, so
 * reopening it starts at the last choice.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.sylevia.xypx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description:自定义优化选择器View
 */
public class PickView extends FrameLayout {

    private OptionsPickerView pvCustomOptions;
    private TextView tvTitle;
    /**
     * setData must run before any selection, because onOptionsSelect reads the chosen item from
     * this list.
     */
    private List<IPickerViewData> dataList = new ArrayList<>();//数据源
    private int option = 0;//选中的下标
    private String title;

    public PickView(Context context) {
        super(context);
        initCustomOptionPicker();
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomOptionPicker();
    }

    public PickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initCustomOptionPicker();
    }

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = dataList.get(options1).getPickerViewText();
                option = options1;
                if (onPickViewSelectedListener != null) {
                    onPickViewSelectedListener.onSelected(str, options1);
                }
                // Selecting the stored index again keeps that item highlighted the next time show
                // is called.
                pvCustomOptions.setSelectOptions(option);
                pvCustomOptions.dismiss();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        tvTitle = v.findViewById(R.id.tv_title);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Finish asks the picker to return its current choice, which
                                // reaches onOptionsSelect above; cancel only dismisses and reports
                                // nothing.
                                pvCustomOptions.returnData();
                            }
                        });
                        ivCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                        // The title is applied here only if it was already set when the layout is
                        // built; later titles go through setTitle.
                        if (!TextUtils.isEmpty(title)) {
                            tvTitle.setText(title);
                        }

                    }
                })
                .setLineSpacingMultiplier(1.8f)
                .setItemVisibleCount(14)
                .setDividerColor(getResources().getColor(R.color.app_color))
                .isDialog(false)//是否显示为对话框样式
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
    }

    public void setData(List<IPickerViewData> dataList, int option) {
        this.dataList = dataList;
        this.option = option;
        // option should be a valid index into dataList; the picker opens on that item.
        pvCustomOptions.setSelectOptions(option);
        pvCustomOptions.setPicker(dataList);
    }

    public void setTitle(String title) {
        this.title = title;
        // tvTitle is assigned in the custom layout callback, so this needs that callback to have
        // run first.
        tvTitle.setText(title);
    }


    public void show() {
        pvCustomOptions.show();
    }

    public interface OnPickViewSelectedListener {
        void onSelected(String selectedItem, int index);
    }

    private OnPickViewSelectedListener onPickViewSelectedListener;

    public void setOnPickViewSelectedListener(OnPickViewSelectedListener listener) {
        this.onPickViewSelectedListener = listener;
    }

}
