/*
 * Shows stock check sheets with their identifiers, type names, remark and two counts, and lets the
 * user open or delete a sheet. On each bind, onBindViewHolder queries StockProductStore by crno
 * for the sheet's marked and pending products, derives the total and local counts, and writes them
 * into the StockCheck before displaying them. A tap opens StockDetailActivity for result. A long
 * press goes to StockCheckLongClickListener and its DeleteConfirmListener, which read the
 * package-private checks and context fields and then either call deleteCheck or remove the row
 * themselves. updateTotals lets the host write new counts back by position.
 */
package com.brarovia.tools.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.StockDetailActivity;
import com.brarovia.tools.dao.stock.StockProductStore;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.database.db.StockProductSave;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class StockCheckAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so the delete listeners in this package can remove entries and then call
     * refreshAdapter.
     */
    List<StockCheck> checks;
    /**
     * Created once per adapter with the application context, and queried twice on every bind.
     */
    private StockProductStore dbHelper = new StockProductStore(MyApplication.getInstance());
    private Fragment fragment;
    Context context;

    public StockCheckAdapter(Fragment fragment) {
        this(fragment, null);
    }

    /**
     * The fragment is dereferenced here to obtain the context, so it must not be null.
     */
    public StockCheckAdapter(Fragment fragment, ArrayList<StockCheck> checks) {
        if (checks == null) {
            checks = new ArrayList<>();
        }
        this.checks = checks;
        this.fragment = fragment;
        this.context = fragment.getContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockCheckHolder(LayoutInflater.from(context).inflate(R.layout.item_stock_check, parent, false));
    }

    /**
     * There is no null guard here, but getItemCount reports zero rows for a null list.
     */
    public void setChecks(List<StockCheck> checks) {
        this.checks = checks;
        refreshAdapter();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StockCheck check = checks.get(position);
        if (holder instanceof StockCheckHolder) {
            StockCheckHolder viewHolder = (StockCheckHolder) holder;
            viewHolder.checkNoText.setText(check.checkno);
            viewHolder.crNoText.setText(check.crno);
            viewHolder.pdTypeNameText.setText(check.pdtypename);
            viewHolder.makeNameText.setText(check.makename);
            viewHolder.goodsTypeNameText.setText(check.goodstypename);
            viewHolder.remarkText.setText(check.remark);
            String total = check.oddnum;
            String local = "0";
            // The local count is the number of marked products stored for this crno, and it stays
            // "0" if the query returns null.
            List<StockProductSave> localProducts = dbHelper.findMarkedByCrno(check.crno);
            List<StockProductSave> netProducts = dbHelper.findPendingByCrno(check.crno);
            if (localProducts != null) {
                local = String.valueOf(localProducts.size());
            }
            // Pending products, when any exist, override oddnum as the total. Otherwise a
            // non-empty oddnum is parsed and printed again, so "007" becomes "7", and a
            // non-numeric oddnum throws NumberFormatException. An empty or null oddnum gives "0".
            // For example, oddnum "12" with no pending and 3 marked products shows total 12 and
            // local 3.
            if (netProducts != null && netProducts.size() > 0) {
                total = String.valueOf(netProducts.size());
            } else if (!TextUtils.isEmpty(total)) {
                total = String.valueOf(Integer.valueOf(total));
            } else {
                total = "0";
            }
            // Binding changes the model: the derived counts are stored on the StockCheck, so they
            // travel with it in the Intent built on tap.
            check.local = local;
            check.total = total;
            viewHolder.totalText.setText(check.total);
            viewHolder.localCountText.setText(check.local);
            // The count area and its divider are shown only when the AppPrefs user id equals the
            // sheet's makerid.
            if (AppPrefs.getUserId().equals(check.makerid)) {
                viewHolder.countLayout.setVisibility(View.VISIBLE);
                viewHolder.lineView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.countLayout.setVisibility(View.GONE);
                viewHolder.lineView.setVisibility(View.GONE);
            }
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StockDetailActivity.class);
                    intent.putExtra("stock_check_bean", check);
                    // The position captured at bind time is passed along with the check, and the
                    // request code is 274.
                    intent.putExtra("position", position);
                    if (fragment == null) {
                        ((Activity) context).startActivityForResult(intent, 274);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else {
                        fragment.getActivity().startActivityForResult(intent, 274);
                        fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }

                }
            });

            viewHolder.rootView.setOnLongClickListener(new StockCheckLongClickListener(StockCheckAdapter.this , check));
        }
    }


    @Override
    public int getItemCount() {
        return checks == null ? 0 : checks.size();
    }

    /**
     * Sends the crno as the only argument of the DeleteMasterAndDetail remote method. The row is
     * removed only when the response parses as JSON. A non-JSON reply shows the not_json toast,
     * and a failure is logged and passed to UiUtils.handleError; in both cases the list is left
     * unchanged.
     */
    void deleteCheck(final StockCheck check) {
        Object params[] = new Object[]{check.crno};
        ApiClient.request(ApiUrls.checkStockUrl, "DeleteMasterAndDetail", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                LogUtils.error("devlog", "DeleteMasterAndDetail:" + error);
                UiUtils.handleError(context, error);
            }

            @Override
            public void onSuccess(String strResult, Object[] args) {
                Log.i("devlog", "DeleteMasterAndDetail: " + strResult);
                JsonValidator validator = new JsonValidator();
                if (validator.isJson(strResult)) {
                    // List.remove matches by equals, so this removes the first entry equal to the
                    // captured check.
                    checks.remove(check);
                    refreshAdapter();
                } else {
                    UiUtils.showToast(context, context.getString(R.string.not_json));
                }

            }
        });
    }

    public class StockCheckHolder extends RecyclerView.ViewHolder {
        private View rootView, lineView, countLayout;
        private TextView checkNoText, crNoText, pdTypeNameText, makeNameText, totalText, localCountText
                , goodsTypeNameText, remarkText;

        public StockCheckHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            checkNoText = (TextView) itemView.findViewById(R.id.tvCheckNo);
            crNoText = (TextView) itemView.findViewById(R.id.tvCrNo);
            pdTypeNameText = (TextView) itemView.findViewById(R.id.tvPDTypeName);
            makeNameText = (TextView) itemView.findViewById(R.id.tvMakeName);
            goodsTypeNameText = (TextView) itemView.findViewById(R.id.tvGoodsTypeName);
            remarkText = (TextView) itemView.findViewById(R.id.tvRemark);
            totalText = (TextView) itemView.findViewById(R.id.tvTotal);
            localCountText = (TextView) itemView.findViewById(R.id.tvLocalCount);
            lineView = itemView.findViewById(R.id.line);
            countLayout = itemView.findViewById(R.id.layoutCount);
        }
    }

    /**
     * Sets the new counts on the check at the given position and refreshes; a position at or past
     * the end of the list is ignored.
     */
    public void updateTotals(int position,String total,String local){
        if(checks.size()>position){
            StockCheck check=checks.get(position);
            check.total=total;
            check.local=local;
            refreshAdapter();
        }
    }

}
