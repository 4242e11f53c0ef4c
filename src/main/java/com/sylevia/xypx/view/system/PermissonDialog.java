/*
 * A centred dialog that shows a permission message and a single button. The button sends the user
 * to settings through PermissionUtils with the stored request code, then dismisses. setData should
 * be called before showing, so that the label has text and the request code is set; until then the
 * request code stays 0.
 */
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


    private TextView mPermissionLabel;
    private TextView mPermissionBtn;
    private Activity mContext;

    private String mPermissionText;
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
        mPermissionLabel = findViewById(R.id.permission_label);
        mPermissionBtn = findViewById(R.id.permission_btn);
        mPermissionBtn.setOnClickListener(this);
    }

    public void setData(String message, int requestCode) {
        mPermissionText = message;
        this.mRequestCode = requestCode;
        mPermissionLabel.setText(mPermissionText);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.permission_btn) {
            // The settings jump happens only when PermissionUtils reports a non-null set of
            // permissions still to request, but the dialog is dismissed either way.
            if (PermissionUtils.getNeedRequestPermissions() != null){
                PermissionUtils.goIntentSetting(mContext, mRequestCode);
            }
            dismiss();
        }
    }
}
