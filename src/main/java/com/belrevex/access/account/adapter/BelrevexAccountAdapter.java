/*
 * Shows saved accounts in a RecyclerView, one row per Account with its passport string, and passes
 * row taps back to the owner through the OnClicked callback. The owner supplies the data with add
 * and registers a listener with setOnClicked before rows are bound, because bind wires both row
 * listeners to mOnClicked. Each overridden method first asks the Robust PatchProxy hook whether a
 * patch handles the call, and if one does it returns the patch result instead of running the body.
 */
package com.belrevex.access.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.platform.library.model.Account;
import com.belrevex.access.account.view.HLTextView;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BelrevexAccountAdapter extends RecyclerView.Adapter<BelrevexAccountAdapter.MyViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * Starts empty, so getItemCount is zero until add supplies a list.
     */
    List<Account> list = new ArrayList<>();

    public BelrevexAccountAdapter(Context context) {
        this.context = context;
        list.clear();
    }

    /**
     * Keeps the caller's list by reference and does not call notifyDataSetChanged, so the caller
     * refreshes the RecyclerView itself if rows are already shown.
     */
    public void add(List<Account> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A true isSupported means a patch took over this call, and its result is returned in
        // place of a newly inflated holder.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], MyViewHolder.class);
        if (proxy.isSupported) {
            return (MyViewHolder) proxy.result;
        }
        View inflate = LayoutInflater.from(context).inflate(ResUtils.getLayoutId("hl_account_popup_item"), parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both listeners below capture this position, so a click reports the index the row had
        // when it was bound; for example, the third row reports 2.
        final int currentPosition = position;
        holder.hlTextView.setAccount(list.get(currentPosition).getPassport());
        holder.hlTextView.setImgClickListener(new HLTextView.OnRightImgClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onImgClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The delete is reported to the owner by index, and then only that row is asked to
                // rebind.
                mOnClicked.onItemDelete(currentPosition);
                BelrevexAccountAdapter.this.notifyItemChanged(currentPosition);
            }
        });
        holder.hlTextView.setTextClickListener(new HLTextView.OnTextClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mOnClicked.onItemSelect(currentPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return list.size();
    }

    /**
     * Holds the one HLTextView of a row, found by resource name through ResUtils.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        HLTextView hlTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            hlTextView = itemView.findViewById(ResUtils.getViewId("hl_account_popup_tv"));
        }
    }

    public OnClicked mOnClicked;

    public void setOnClicked(OnClicked onClicked) {
        mOnClicked = onClicked;

    }

    /**
     * Row callback: both methods receive the position captured at bind time, not the account
     * itself.
     */
    public interface OnClicked {
        void onItemDelete(int position);

        void onItemSelect(int position);

    }

}
