/*
 * On a long press, offers the sheet's maker a one-option dialog whose choice is handled by
 * DeleteConfirmListener; anyone else only gets a toast.
 */
package com.brarovia.tools.adapter;

import android.view.View;

import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.dialog.MultiChoiceDialog;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.UiUtils;

class StockCheckLongClickListener implements View.OnLongClickListener {
  /**
   * Package-private so DeleteConfirmListener can read the adapter and the check through this
   * listener.
   */
  final  StockCheckAdapter adapter ;
  final  StockCheck check ;

  StockCheckLongClickListener(StockCheckAdapter adapter,StockCheck check) {
        this.adapter = adapter;
        this.check = check;
    }

    @Override
    public boolean onLongClick(View v) {
        // Compares the AppPrefs user id with the sheet's makerid, the same test StockCheckAdapter
        // uses to show the counts.
        if (AppPrefs.getUserId().equals(check.makerid)) {
            MultiChoiceDialog dialog = new MultiChoiceDialog(adapter.context, "操作", new String[]{"删除"}, new DeleteConfirmListener(this));
            dialog.show();
        } else {
            UiUtils.showToast(adapter.context, "无法操作非本人创建的盘点单");
        }
        // Returns true, so the long press is consumed.
        return true;
    }
}
