package com.sylevia.xypx.view.system;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmemex.common.utils.UIUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.utils.PermissionUtils;

public class PermissonDialog extends Dialog implements View.OnClickListener {


    private TextView mPermissonLabel;
    private TextView mPermissonBtn;
    private Activity mContext;

    private String mPermissonText;
    private int mRequestCode;

    public PermissonDialog(Activity context) {
        super(context, R.style.ShareDialog);
        this.mContext = context;
        setContentView(R.layout.permisson_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        lp.width = UIUtils.getScreenWidth(getContext());
        initView();
    }

    private void initView() {
        mPermissonLabel = findViewById(R.id.permission_label);
        mPermissonBtn = findViewById(R.id.permission_btn);
        mPermissonBtn.setOnClickListener(this);
    }

    public void setData(String Intent, int requestCode) {
        mPermissonText = Intent;
        this.mRequestCode = requestCode;
        mPermissonLabel.setText(mPermissonText);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.permission_btn) {
            if (PermissionUtils.getNeedRequestPermissions() != null){
                PermissionUtils.goIntentSetting(mContext, mRequestCode);
            }
            dismiss();
        }
    }
}
