/*
 * Shows a list of status labels as single-choice rows inflated from item_status, with the row at
 * selectedIndex drawn selected. A tap stores that row's position as the new selection and calls
 * refreshAdapter so that every bound row re-evaluates its selected state. Callers read the choice
 * back through getSelectedIndex or set it through setSelectedIndex.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;

import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends BaseRecyclerAdapter {

   private List<String> statuses=new ArrayList<>();

    private Context context;

    /**
     * Defaults to 0, so the first status is selected until changed. It is not checked against the
     * list size; an index outside the list leaves no row selected.
     */
    private int selectedIndex;

    public StatusAdapter(Context context){
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      StatusViewHolder holder=new StatusViewHolder(LayoutInflater.from(context).inflate(R.layout.item_status,parent,false));
      return holder;
    }

    public void setSelectedIndex(int index){
        this.selectedIndex=index;
        refreshAdapter();
    }

    public int getSelectedIndex(){
        return this.selectedIndex;
    }

    public void setStatuses(List<String> statuses){
        if (statuses==null){
            statuses=new ArrayList<String>();
        }
        this.statuses=statuses;
        refreshAdapter();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, final int position) {
        if (baseViewHolder instanceof StatusViewHolder){
            StatusViewHolder holder=(StatusViewHolder)baseViewHolder;
            holder.statusText.setText(statuses.get(position));
            // Both states are set because RecyclerView reuses holders. For example, with
            // selectedIndex 2, the row at 2 is selected, and a holder that last showed row 2 is
            // cleared when bound to row 0.
            if (position==selectedIndex){
                holder.statusText.setSelected(true);
            }else{
                holder.statusText.setSelected(false);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is only stored here and nothing outside is notified, so callers
                    // read it with getSelectedIndex.
                    selectedIndex=position;
                    refreshAdapter();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    class StatusViewHolder extends RecyclerView.ViewHolder{
        public TextView statusText;


        public StatusViewHolder(View itemView) {
            super(itemView);
            statusText=(TextView) itemView.findViewById(R.id.tvStatus);
        }
    }
}
