package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView (not served by any registry here): only the members this
 * project calls.
 *
 * A one-level options picker: a dialog holding the builder's custom layout above a single-choice
 * list of the items' texts ({@link IPickerViewData#getPickerViewText()}, else toString()).
 * Tapping a row chooses it; {@link #returnData()} reports the chosen position to the builder's
 * OnOptionsSelectListener. The custom layout is inflated, and handed to the CustomListener,
 * when the picker is built.
 */
public class OptionsPickerView<T> {

    private static final float TEXT_SIZE_SP = 18;

    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final View customView;
    private final ListView listView;
    private final int rowHeight;
    private final List<String> texts = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private int selectedOption;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (builder.layoutRes != 0) {
            customView = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
            content.addView(customView);
        } else {
            customView = null;
        }

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        rowHeight = Math.round(textSize * builder.lineSpacingMultiplier);
        // A tap-to-choose list stands in for the library's scrolling wheel; rows get the wheel's
        // height from lineSpacingMultiplier.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
                row.getLayoutParams().height = rowHeight;
                return row;
            }
        };
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDivider(new ColorDrawable(builder.dividerColor));
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedOption = position;
            }
        });
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // Always a Dialog here; when isDialog is false, the library instead adds its view to the
        // activity's decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (!builder.isDialog && window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        if (customView != null && builder.customListener != null) {
            builder.customListener.customLayout(customView);
        }
    }

    /** The items to choose from; the list shows at most the builder's itemVisibleCount rows at once. */
    public void setPicker(List<T> items) {
        texts.clear();
        for (T item : items) {
            texts.add(item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        adapter.notifyDataSetChanged();
        int rows = Math.min(texts.size(), builder.itemVisibleCount);
        listView.getLayoutParams().height = rows * rowHeight + Math.max(rows - 1, 0) * listView.getDividerHeight();
        listView.requestLayout();
        checkSelectedOption();
    }

    /** Makes the item at option the chosen one. */
    public void setSelectOptions(int option) {
        selectedOption = option;
        checkSelectedOption();
    }

    private void checkSelectedOption() {
        if (selectedOption >= 0 && selectedOption < texts.size()) {
            listView.setItemChecked(selectedOption, true);
            listView.setSelection(selectedOption);
        }
    }

    /** Tells the select listener the chosen position; the picker stays open. */
    public void returnData() {
        builder.selectListener.onOptionsSelect(selectedOption, 0, 0, customView);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
