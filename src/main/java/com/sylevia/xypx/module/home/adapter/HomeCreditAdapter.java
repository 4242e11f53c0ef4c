package com.sylevia.xypx.module.home.adapter;

import android.content.Context;

import com.sylevia.xypx.model.HomeCreditServiceModel;
import com.sylevia.xypx.module.home.view.HomeCreditItem;

/**
 * Cards of the home credit-service section; each one is a HomeCreditItem that opens its link.
 */
public class HomeCreditAdapter extends ItemListAdapter<HomeCreditItem> {

    public HomeCreditAdapter(Context context) {
        super(context);
    }

    @Override
    protected HomeCreditItem createItem() {
        return new HomeCreditItem(context);
    }

    @Override
    protected void bind(HomeCreditItem item, Object data) {
        // Entries passed to addListData must carry HomeCreditServiceModel data here, or this cast
        // throws ClassCastException.
        item.setData((HomeCreditServiceModel) data);
    }
}
