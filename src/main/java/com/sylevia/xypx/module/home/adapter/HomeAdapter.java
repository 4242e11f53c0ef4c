/*
 * Builds the home screen as a list of sections, choosing each section's view by its DataModel's
 * type. Callers empty it with clearData and then add sections one at a time; rows keep the order
 * of the add calls, and each add announces only its new row. onCreateViewHolder turns a type into
 * its section view, and onBindViewHolder gives that view either the model's list or its single
 * data object.
 */
package com.sylevia.xypx.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.HomeCreditServiceModel;
import com.sylevia.xypx.module.home.view.BannerView;
import com.sylevia.xypx.module.home.view.HomeCreditItemView;
import com.sylevia.xypx.module.home.view.HomeIconView;
import com.sylevia.xypx.module.home.view.HomeNewsView;
import com.sylevia.xypx.view.FooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home sections, one row each, in the order they are added: banner (type 0), icons (1), news (2),
 * credit services (3) and the footer (4).
 */
public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * These must match the type stored in each DataModel, since getItemViewType returns that type
     * unchanged.
     */
    public static final int BANNER_TYPE = 0;
    public static final int ICON_TYPE = 1;
    public static final int NEWS_TYPE = 2;
    public static final int CREDIT_TYPE = 3;
    public static final int FOOTER_TYPE = 4;

    private Context context;
    private List<DataModel> dataList = new ArrayList<>();

    public HomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Notifies a full change, so the next section added is inserted at position 0 of an empty
     * list.
     */
    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * The five add methods differ only in name; none checks the model's type, so a row's look
     * comes from the model and its place from the call order.
     */
    public void addBannerData(DataModel data) {
        addData(data);
    }

    public void addIconData(DataModel data) {
        addData(data);
    }

    public void addNewData(DataModel data) {
        addData(data);
    }

    public void addCreditData(DataModel data) {
        addData(data);
    }

    public void addFooterData(DataModel data) {
        addData(data);
    }

    /**
     * For example, the third section added lands at index 2, and notifyItemInserted(2) lets
     * RecyclerView add just that row without rebinding the ones above it.
     */
    private void addData(DataModel data) {
        dataList.add(data);
        notifyItemInserted(dataList.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case BANNER_TYPE:
                view = new BannerView(context);
                break;
            case ICON_TYPE:
                view = new HomeIconView(context);
                break;
            case NEWS_TYPE:
                view = new HomeNewsView(context);
                break;
            case CREDIT_TYPE:
                view = new HomeCreditItemView(context);
                break;
            // Any type outside 0 to 3, not only FOOTER_TYPE, gets a FooterView.
            default:
                view = new FooterView(context);
                break;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // HomeCreditItemView adds each list it is given to the one it shows, so a refresh gets a
        // new view rather than a reused one.
        holder.setIsRecyclable(viewType != CREDIT_TYPE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DataModel data = dataList.get(position);
        // Banner, icon and news views take the model's list; the credit view takes its single data
        // object, which must be a HomeCreditServiceModel.
        switch (holder.getItemViewType()) {
            case BANNER_TYPE:
                ((BannerView) holder.itemView).setData(data.getList());
                break;
            case ICON_TYPE:
                ((HomeIconView) holder.itemView).setData(data.getList());
                break;
            case NEWS_TYPE:
                ((HomeNewsView) holder.itemView).setData(data.getList());
                break;
            case CREDIT_TYPE:
                ((HomeCreditItemView) holder.itemView).setData((HomeCreditServiceModel) data.getData());
                break;
            // Footer rows, and rows of any unknown type, have nothing to bind.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }
}
