/*
 * A LinearLayout row that inflates a layout with a left image, a title and a right image, fills
 * them from styled attributes, and reports taps through two optional listeners. initView reads the
 * title text, size and colour and both icons in one pass over the attributes. The right image
 * becomes clickable only when a right icon is given, while the title is always clickable.
 * setAccount and getAccountName write and read the title, setLeftImg changes the left image's
 * source, and getViewWidth reports the inflated layout's width.
 */
package com.belrevex.access.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrevex.access.account.R;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HLTextView extends LinearLayout {

    public HLTextView(Context context) {
        // Skips initView, so the child view fields stay null; of the methods using them, only
        // setLeftImg and getViewWidth check for that.
        super(context);
    }

    public HLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The layout itself, since inflation attaches to this view.
     */
    private View mView;

    private ImageView leftImgBtn;

    private TextView mTitleView;

    private void initView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(ResUtils.getLayoutId("hl_account_view_textview"), this, true);
        leftImgBtn = (ImageView) mView.findViewById(ResUtils.getViewId("hl_view_textview_left"));
        // The right image is only set up here and not kept in a field.
        ImageView imgBtn = (ImageView) mView.findViewById(ResUtils.getViewId("hl_view_textview_right"));
        mTitleView = (TextView) mView.findViewById(ResUtils.getViewId("hl_view_textview_textview"));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HLTextView);
        // Null when the attribute is unset, which leaves the title showing no text.
        String text = array.getString(R.styleable.HLTextView_titleText);

        Drawable leftImg = array.getDrawable(R.styleable.HLTextView_icon_left);
        Drawable rightImg = array.getDrawable(R.styleable.HLTextView_icon_right);

        // Read as a plain float with a default of 14 and later passed to setTextSize, which treats
        // it as sp.
        float textSize = array.getFloat(R.styleable.HLTextView_titleTextSize, 14);

        // Defaults to gray when no colour attribute is given.
        int textColor = array.getColor(R.styleable.HLTextView_titleTextColor, Color.GRAY);
        // Every value is read before the array is recycled.
        array.recycle();
        if (leftImg != null) {
            leftImgBtn.setBackground(leftImg);
        }
        // Without a right icon no click listener is attached, so the right image ignores taps.
        if (rightImg != null) {
            imgBtn.setBackground(rightImg);
            imgBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    // The listener is read at tap time; with none set, the tap is ignored.
                    if (imgClickListener != null)
                        imgClickListener.onImgClick();
                }
            });
        }
        mTitleView.setText(text);
        mTitleView.setTextColor(textColor);
        mTitleView.setTextSize(textSize);
        // The title gets a listener whether or not a text listener is set yet; the field is
        // checked on each tap.
        mTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                if (textClickListener != null)
                    textClickListener.onTextClick();
            }
        });

    }

    /**
     * 返回本控件内容
     */
    public String getAccountName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns whatever the title shows, from the attribute or the latest setAccount call.
        return this.mTitleView.getText().toString();
    }

    public interface OnRightImgClickListener {
        public void onImgClick();
    }

    public interface OnTextClickListener {
        public void onTextClick();
    }

    private OnRightImgClickListener imgClickListener;

    private OnTextClickListener textClickListener;

    public void setImgClickListener(OnRightImgClickListener imgClick) {
        imgClickListener = imgClick;
    }

    public void setTextClickListener(OnTextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    public void setAccount(String account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        mTitleView.setText(account);
    }

    public void setLeftImg(int resid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (leftImgBtn != null) {
            // Sets the image source, while the attribute sets the background, so both can show
            // with the image drawn over the background.
            leftImgBtn.setImageResource(resid);
        }
    }

    public int getViewWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns 0 if the layout was never inflated; before the first layout pass the width is
        // also 0.
        if (mView != null) {
            return mView.getWidth();
        }
        return 0;
    }

    /**
     * Static hook passed into every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
