/*
 * Shows a drop-down list of accounts under an anchor view, using a RecyclerView with
 * BelrevexAccountAdapter. Tapping or deleting a row reports to the PopupClickListener and closes
 * the popup. selectIndex follows the chosen row so a delete can tell whether the current selection
 * was removed. A listener must be set before rows are tapped, since the adapter callbacks call it
 * directly.
 */
package com.belrevex.access.account.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.platform.library.model.Account;
import com.belrevex.access.account.adapter.BelrevexAccountAdapter;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

import java.util.List;

/**
 * 弹出菜单
 */
public class MorePopWindow extends PopupWindow {

    private PopupClickListener popupClickListener;
    /**
     * Starts at 0, so the first account counts as selected until another row is picked.
     */
    private int selectIndex = 0;

    public MorePopWindow(Activity activity, int width, List<Account> list) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResUtils.getLayoutId("hl_account_popup_dialog"), null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ResUtils.getViewId("hl_sdk_popup_recyclerView"));
        setContentView(view);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable means a tap outside the list closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0000000000);
        setBackgroundDrawable(dw);
        // 设置popWindow的显示和消失动画
        setAnimationStyle(ResUtils.getStyleId("HlAccountPopuAnimation"));

        BelrevexAccountAdapter adapter = new BelrevexAccountAdapter(activity);
        adapter.add(list);
        adapter.setOnClicked(new BelrevexAccountAdapter.OnClicked() {
            @Override
            public void onItemDelete(int position) {
                // Example: with row 2 selected, deleting row 2 reports (2, true) and resets the
                // selection to 0. Deleting row 1 instead reports (1, false) and leaves it at 2.
                popupClickListener.onDeleted(position, position == selectIndex);
                selectIndex = position == selectIndex ? 0 : selectIndex;
                dismiss();
            }

            @Override
            public void onItemSelect(int position) {
                // The index is updated before the listener runs, so the listener already sees the
                // new selection.
                selectIndex = position;
                popupClickListener.onSelected(position);
                dismiss();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示popWindow
     */
    public void showPopupWindow(View view) {
        // Acts as a toggle: the first call opens the list 2px below the anchor, and the next call
        // closes it.
        if (!isShowing()) {
            showAsDropDown(view, 0, 2);
        } else {
            dismiss();
        }
    }

    public void setPopupClickListener(PopupClickListener popupClickListener) {
        this.popupClickListener = popupClickListener;
    }

    public interface PopupClickListener {
        void onDeleted(int position, boolean isSelectTop);

        void onSelected(int position);
    }
}
