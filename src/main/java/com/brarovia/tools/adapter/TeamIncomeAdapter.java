/*
 * Shows TeamIncomeBean records as rows of item_list_team, each with a name and the getReallyIncome
 * value passed to PriceTextView.setPrice, and reports row taps through OnTeamIncomeClickListener.
 * setIncomes replaces the list and addIncomes appends to it, each followed by refreshAdapter, and
 * isEmpty checks the same list. The list is created with the adapter and only ever replaced by a
 * non-null one.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.TeamIncomeBean;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.view.PriceTextView;

import java.util.ArrayList;
import java.util.List;

public class TeamIncomeAdapter extends BaseRecyclerAdapter<TeamIncomeAdapter.TeamIncomeViewHolder> {

    private Context context;
    private OnTeamIncomeClickListener clickListener;

    public void setItemClickListener(OnTeamIncomeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnTeamIncomeClickListener {
        public void onTeamIncomeClick(TeamIncomeBean incomeBean);
    }

    /**
     * Uses incomes, declared below; field initializers run at construction, so the list exists
     * before any call.
     */
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(incomes);
    }

    private List<TeamIncomeBean> incomes = new ArrayList<TeamIncomeBean>();

    public TeamIncomeAdapter(Context context) {
        this.context = context;
    }

    public void addIncomes(List<TeamIncomeBean> data) {
        // Null adds nothing; items are appended to whichever list is held, including one handed in
        // by setIncomes.
        if (data == null) data = new ArrayList<TeamIncomeBean>();
        this.incomes.addAll(data);
        refreshAdapter();
    }

    public void setIncomes(List<TeamIncomeBean> data) {
        if (data == null) data = new ArrayList<TeamIncomeBean>();
        this.incomes = data;
        refreshAdapter();
    }

    @Override
    public void onBindViewHolder(TeamIncomeViewHolder holder, int position) {
        final TeamIncomeBean bean = incomes.get(position);
        // A null entry leaves the recycled row's name, price and old click listener in place.
        if (bean == null) return;
        holder.nameText.setText(bean.getName());
        holder.incomeText.setPrice(bean.getReallyIncome());

        // The listener field is read at tap time, so setItemClickListener takes effect whether it
        // is called before or after binding.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTeamIncomeClick(bean);
                }
            }
        });
    }

    @Override
    public TeamIncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_list_team, parent, false);
        return new TeamIncomeViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return incomes.size();
    }

    public class TeamIncomeViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameText;
        public PriceTextView incomeText;

        public TeamIncomeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            incomeText = (PriceTextView) itemView.findViewById(R.id.tvDes);
        }
    }
}
