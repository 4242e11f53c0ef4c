/*
 * Shows a list of DataModel entries as text rows in a RecyclerView, where each entry's payload is
 * drawn by a ChoosePopupTextItemView. setData swaps in the caller's list and redraws every row,
 * and onBindViewHolder fills each row from its payload. A tap on a row reports the row's bound
 * position to the listener given through setOnChoosePopupSelectListener.
 */
package com.sylevia.xypx.view.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.DataModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdapter extends RecyclerView.Adapter {

	/**
	 * getItemViewType is not overridden, so RecyclerView's default of 0 makes every row this type.
	 */
	public static final int TEXT_TYPE = 0;
	private Context context;
	/**
	 * Starts as an empty list, so getItemCount returns 0 until setData is called.
	 */
	private List<DataModel> dataList = new ArrayList<>();
	private OnChoosePopupSelectListener onChoosePopupSelectListener;

	public ChooseAdapter(Context context) {
		this.context = context;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		switch (viewType) {
			case TEXT_TYPE:
				ChoosePopupTextItemView textItemView = new ChoosePopupTextItemView(context);
				// The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract
				// and needs no extra fields here.
				return new RecyclerView.ViewHolder(textItemView) {
				};
		}
		return null;
	}


	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		int type = holder.getItemViewType();
		switch (type) {
			case TEXT_TYPE:
				ChoosePopupTextItemView itemView = ((ChoosePopupTextItemView) holder.itemView);
				DataModel dataModel = dataList.get(position);
				// The cast requires every DataModel's data to be a ChoosePopupTextModel, or
				// binding throws a ClassCastException.
				ChoosePopupTextModel textModel = (ChoosePopupTextModel) dataModel.getData();
				itemView.setData(textModel);
				// Each bind sets a new click listener, replacing the one a recycled row still
				// carried, so the reported position is the one from this bind.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onChoosePopupSelectListener != null) {
							onChoosePopupSelectListener.OnChoosePopupSelect(position);
						}
					}
				});
				break;
		}
	}

	public void setData(ArrayList<DataModel> list) {
		// The caller's list is kept by reference, and notifyDataSetChanged rebinds every row
		// rather than diffing.
		dataList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}


	public void setOnChoosePopupSelectListener(OnChoosePopupSelectListener onChoosePopupSelectListener) {
		this.onChoosePopupSelectListener = onChoosePopupSelectListener;
	}

	public interface OnChoosePopupSelectListener {
		void OnChoosePopupSelect(int position);
	}
}
