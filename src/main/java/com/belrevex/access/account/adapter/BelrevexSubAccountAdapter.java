/*
 * Lists child accounts in a RecyclerView, showing each ChildAccount's nickname with an enter
 * button, and reports the chosen child's uid through OnRightClicked. The owner supplies rows
 * through add, which replaces the list and refreshes the whole view. A listener must be registered
 * with setOnRightClicked before a button is tapped, because the click handler calls mOnClicked
 * directly. add and every override first check the Robust PatchProxy hook and return the patch
 * result when a patch handles the call.
 */
package com.belrevex.access.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.ChildAccount;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BelrevexSubAccountAdapter extends RecyclerView.Adapter<BelrevexSubAccountAdapter.MyViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    List<ChildAccount> list = new ArrayList<>();

    public BelrevexSubAccountAdapter(Context context) {
        this.context = context;
        // The list is still empty here, so this refresh shows zero rows until add is called.
        notifyDataSetChanged();
    }

    public void add(List<ChildAccount> list) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The caller's list is kept by reference. A full refresh is used because the new list may
        // differ from the old one in both length and order.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], MyViewHolder.class);
        if (proxy.isSupported) {
            return (MyViewHolder) proxy.result;
        }
        View inflate = LayoutInflater.from(context).inflate(ResUtils.getLayoutId("hl_account_sub_item"), parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the nickname is bound to a row.
        holder.subAccountTitle.setText(list.get(position).getNickname());
        holder.enterGameBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The list is read at click time using the position captured at bind time, so the
                // uid sent is that of whichever child sits at that index when the button is
                // tapped.
                BelrevexSubAccountAdapter.this.mOnClicked.onItemEnter(BelrevexSubAccountAdapter.this.list.get(position).getUid());
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Integer.TYPE);
        // The patch result is unboxed when a patch handles the call; otherwise the count is the
        // current list size.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView enterGameBtn;
        private TextView subAccountName;
        private TextView subAccountTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.subAccountTitle = itemView.findViewById(ResUtils.getViewId("hl_account_sub_item_title"));
            this.subAccountName = itemView.findViewById(ResUtils.getViewId("hl_account_sub_item_name"));
            this.enterGameBtn = itemView.findViewById(ResUtils.getViewId("hl_account_sub_item_enter"));
            // The button label comes from the "chileEnter" localization key. If that lookup yields
            // null or an empty string, the label set in the layout stays.
            String localizationDes = AccessFetchMgr.fetchInstance().LocalizationDes("chileEnter");
            if (!TextUtils.isEmpty(localizationDes)) {
                this.enterGameBtn.setText(localizationDes);
            }
        }
    }

    /**
     * Callback for the enter button. It receives the child account's uid rather than its row
     * position.
     */
    public interface OnRightClicked {
        void onItemEnter(long uid);
    }

    public OnRightClicked mOnClicked;

    public void setOnRightClicked(OnRightClicked clicked) {
        this.mOnClicked = clicked;
    }
}
