package com.brarovia.tools.adapter;

import android.content.DialogInterface;

import com.brarovia.tools.MyApplication;
import com.brarovia.tools.dao.stock.StockCheckRepository;
import com.brarovia.tools.dao.stock.StockProductStore;
import com.brarovia.tools.util.CollectionUtils;

/**
 * Handles the option picked in the long-press dialog for one stock check.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
   final StockCheckLongClickListener listener;

   DeleteConfirmListener(StockCheckLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Index 0 is the dialog's only option, delete.
        if (which == 0) {
            StockCheckRepository stockCheckRepository = new StockCheckRepository(MyApplication.getInstance());
            // A check with no local record for its crno is deleted on the server. Otherwise it
            // never reaches the server: it is deleted from the repository, dropped from the list,
            // and its stored products are deleted by crno.
            if (CollectionUtils.isEmpty(stockCheckRepository.findByCrno(listener.check.crno))) {
                listener.adapter.deleteCheck(listener.check);
            } else {
                stockCheckRepository.delete(listener.check);
                listener.adapter.checks.remove(listener.check);
                StockProductStore stockProductSaveDB = new StockProductStore(MyApplication.getInstance());
                stockProductSaveDB.deleteByCrno(listener.check.crno);
                listener.adapter.refreshAdapter();
            }

        }
    }
}
