package com.sylevia.xypx.module.home.adapter;

import android.content.Context;

import com.sylevia.xypx.model.CreditServiceModel;
import com.sylevia.xypx.module.credit.view.CreditIconItem;

/**
 * Service entries of one credit section; each one is a CreditIconItem that opens its link.
 */
public class CreditServiceAdapter extends ItemListAdapter<CreditIconItem> {

    public CreditServiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected CreditIconItem createItem() {
        return new CreditIconItem(context);
    }

    @Override
    protected void bind(CreditIconItem item, Object data) {
        // Entries passed to addListData must carry CreditServiceModel data here, or this cast
        // throws ClassCastException.
        item.setData((CreditServiceModel) data);
    }
}
