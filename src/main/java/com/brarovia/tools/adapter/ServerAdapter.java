/*
 * Shows a list of selectable servers, each with name, development URL and a check mark, and after
 * a tap marks only the tapped one. The isCheck flag lives on the ServerData objects themselves, so
 * the selection is shared with whoever holds that list. A tap first updates the flags and
 * refreshes, then notifies the optional ServerSelectListener.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.ServerData;

import java.util.List;

public class ServerAdapter extends BaseRecyclerAdapter<ServerAdapter.ServerViewHolder> {

    private Context context;
    /**
     * May be null when built with the one-argument constructor; getItemCount treats null as zero
     * rows until setServers supplies a list.
     */
    private List<ServerData> servers;
    private ServerSelectListener listener;

    public ServerAdapter(Context context, List<ServerData> servers) {
        this.context = context;
        this.servers = servers;
    }

    public void setServers(List<ServerData> servers) {
        this.servers = servers;
        refreshAdapter();
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_server, parent, false);
        return new ServerViewHolder(rootView);
    }

    public ServerAdapter(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        final ServerData server = servers.get(position);
        // Selection runs before the listener call, so the listener already sees isCheck updated on
        // the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectServer(server);
                if (listener != null) {
                    listener.onServerSelected(server);
                }
            }
        });
        holder.nameView.setText(server.name);
        holder.urlView.setText(server.devUrl);
        holder.checkIcon.setImageResource(server.isCheck ? R.mipmap.icon_cart_sel : R.mipmap.icon_cart_nor);
    }

    /**
     * Compares by reference, not equals: only the exact object bound to the tapped row becomes
     * checked and every other entry is cleared, e.g. tapping the second of three sets the flags to
     * false, true, false.
     */
    private void selectServer(ServerData selServer) {
        for (ServerData server : servers) {
            if (server == selServer) {
                server.isCheck = true;
            } else {
                server.isCheck = false;
            }
        }
        refreshAdapter();
    }

    @Override
    public int getItemCount() {
        return servers == null ? 0 : servers.size();
    }

    public static class ServerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView checkIcon;
        public TextView urlView;

        public ServerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            checkIcon = (ImageView) itemView.findViewById(R.id.ivCheck);
            urlView = (TextView) itemView.findViewById(R.id.etInput);
        }
    }

    public void setItemClickListener(ServerSelectListener listener) {
        this.listener = listener;
    }

    public interface ServerSelectListener {
        void onServerSelected(ServerData server);
    }
}
