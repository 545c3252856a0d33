/*
 * Lists service orders waiting for verification and lets the user start it with a button on each
 * row, which passes the order to a listener. Each row shows the name, order number and creation
 * time, then one of two layouts chosen by isCustom. Custom-time orders show a marker icon and, for
 * customStatus 3, first-visit and deadline rows. Other orders show the total and unused visit
 * counts. Custom orders with customStatus 1 or 2 get a disabled button. setItems puts a list in
 * place, addItems appends, and both call the base class's refreshAdapter.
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
import com.brarovia.tools.bean.LuxuryVerificationData;

import java.util.ArrayList;
import java.util.List;

public class LuxuryVerificationAdapter extends BaseRecyclerAdapter {

    private Context context;
    //核销数据
    private List<LuxuryVerificationData> items = new ArrayList<>();

    public LuxuryVerificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null becomes an empty list. The caller's list is stored itself, so it must accept additions
     * if addItems follows.
     */
    public void setItems(List<LuxuryVerificationData> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        refreshAdapter();
    }

    /**
     * Appends to whatever list is current, which after setItems is the caller's own list.
     */
    public void addItems(List<LuxuryVerificationData> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.addAll(items);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_luxury_verification, viewGroup, false);
        LuxuryVerificationViewHolder viewHolder = new LuxuryVerificationViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every branch below sets the visibility of each optional view, because a recycled holder
        // keeps the state of the order it last showed.
        if (viewHolder instanceof LuxuryVerificationViewHolder) {
            LuxuryVerificationViewHolder verificationHolder = (LuxuryVerificationViewHolder) viewHolder;
            final LuxuryVerificationData verification = items.get(i);
            if (verification == null) {
                return;
            }

            verificationHolder.nameText.setText(verification.getName());
            verificationHolder.snText.setText(verification.getSbillno());
            verificationHolder.timeText.setText(verification.getStime());

            // Only isCustom 1 is treated as a custom-time order; any other value takes the else
            // path and shows the visit counts.
            if (verification.getIsCustom() == 1) {
                //自定义时间到店
                verificationHolder.diyIcon.setVisibility(View.VISIBLE);
                // Only customStatus 3 shows the first-visit and deadline rows; 1, 2 or any other
                // value hides them.
                if (verification.getCustomStatus() == 3) {
                    verificationHolder.firstTimeLayout.setVisibility(View.VISIBLE);
                    verificationHolder.firstTimeText.setText(verification.getSetTime());
                    verificationHolder.timeLimitLayout.setVisibility(View.VISIBLE);
                    verificationHolder.timeLimitText.setText(verification.getDeadTime());
                } else {
                    verificationHolder.firstTimeLayout.setVisibility(View.GONE);
                    verificationHolder.timeLimitLayout.setVisibility(View.GONE);
                }

                verificationHolder.countLayout.setVisibility(View.GONE);
                verificationHolder.notUsedLayout.setVisibility(View.GONE);
            } else {
                // INVISIBLE keeps the icon's space in the layout, while GONE would remove it.
                verificationHolder.diyIcon.setVisibility(View.INVISIBLE);
                verificationHolder.firstTimeLayout.setVisibility(View.GONE);
                verificationHolder.timeLimitLayout.setVisibility(View.GONE);

                verificationHolder.countLayout.setVisibility(View.VISIBLE);
                verificationHolder.countText.setText(verification.getNumber());
                verificationHolder.notUsedLayout.setVisibility(View.VISIBLE);
                verificationHolder.notUsedText.setText(verification.getNotUsed());
            }

            //自定义时间未达到店，按钮置灰不可点
            if (verification.getIsCustom() == 1
                    && (verification.getCustomStatus() == 1 ||
                    verification.getCustomStatus() == 2)) {
                // Example: isCustom 1 with customStatus 2 disables the button and shows the
                // not-arrived text. customStatus 3, or any isCustom other than 1, enables it with
                // a verify listener.
                verificationHolder.verifyButton.setEnabled(false);
                // Clearing the listener matters on a recycled holder, which may still carry the
                // listener of an earlier, enabled order.
                verificationHolder.verifyButton.setOnClickListener(null);
                verificationHolder.verifyButton.setText(context.getResources().getString(R.string.not_arrive_store));
            } else {
                verificationHolder.verifyButton.setEnabled(true);
                verificationHolder.verifyButton.setText(context.getResources().getString(R.string.verification));
                // The listener captures the order bound now, but the clickListener field is read
                // when the button is tapped, so one set later through setItemClickListener still
                // applies.
                verificationHolder.verifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onVerifyClick(verification);
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks up every view once, at creation. The *Layout views are shown or hidden as a whole, and
     * their paired text views take the values.
     */
    class LuxuryVerificationViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;    //服务名称
        private ImageView diyIcon;    //是否自定义
        private TextView snText; //服务订单号
        private TextView timeText;    //创建时间
        private TextView countText;     //服务总次数
        private TextView notUsedText;   //剩余的服务到店次数
        /**
         * A TextView used as the button; binding changes its text, its enabled state and its
         * listener.
         */
        private TextView verifyButton;   //核销按钮

        private View countLayout;
        private View notUsedLayout;

        private View firstTimeLayout;   //首次到店时间
        private TextView firstTimeText;     //首次到店时间
        private View timeLimitLayout;   //截止时间
        private TextView timeLimitText;     //截止时间

        public LuxuryVerificationViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            diyIcon = (ImageView) itemView.findViewById(R.id.ivDiy);

            snText = (TextView) itemView.findViewById(R.id.tvSn);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            countText = (TextView) itemView.findViewById(R.id.tvCount);
            notUsedText = (TextView) itemView.findViewById(R.id.tvNotUsed);

            verifyButton = (TextView) itemView.findViewById(R.id.tvBtnVerification);

            countLayout = itemView.findViewById(R.id.layoutCount);
            notUsedLayout = itemView.findViewById(R.id.layoutNotUsed);
            firstTimeLayout = itemView.findViewById(R.id.layoutFirstTime);
            firstTimeText = (TextView) itemView.findViewById(R.id.tvFirstTime);
            timeLimitLayout = itemView.findViewById(R.id.layoutTimeLimit);
            timeLimitText = (TextView) itemView.findViewById(R.id.tvTimeLimit);
        }
    }

    /**
     * Null until setItemClickListener is called; until then, taps on enabled buttons do nothing.
     */
    private VerificationClickListener clickListener;

    public void setItemClickListener(VerificationClickListener listener) {
        this.clickListener = listener;
    }

    public interface VerificationClickListener {
        void onVerifyClick(LuxuryVerificationData data);
    }

}
