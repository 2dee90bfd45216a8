/*
 * A LinearLayout that inflates a layout holding an ImageView, sets its background from the icon
 * attribute, and passes taps on it to an ImgOnClickListener's doLogin. Only the constructors that
 * take attributes build this content.
 */
package com.belrevex.access.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrevex.access.account.R;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 封装的图片按钮，可设置点击事件
 */

public class HLImageButton extends LinearLayout {
    /**
     * May be null, in which case taps on the image do nothing.
     */
    private ImgOnClickListener imgOnClickListener;

    public HLImageButton(Context context) {
        // Does not call initView, so this layout gets no children and no click handling.
        super(context);
    }

    public HLImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        //实例化
        initView(context, attrs);
    }

    /**
     * Single callback fired on each tap of the image.
     */
    public interface ImgOnClickListener {
        public void doLogin();
    }

    private View mView;

    public HLImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Inflated with attachToRoot true, so the returned view is this layout with the inflated
        // children added to it.
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(ResUtils.getLayoutId("hl_view_imgbutton"), this, true);
        ImageView imgBtn = (ImageView) mView.findViewById(ResUtils.getViewId(""));
        // The listener field is read at tap time, so setImgOnClickListener may be called after
        // inflation.
        imgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                if (imgOnClickListener != null) {
                    imgOnClickListener.doLogin();
                }
            }
        });
        // Attributes are read and the array recycled at once; with no icon attribute the image
        // keeps the background from the layout.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HLImageButton);
        Drawable imgSrc = array.getDrawable(R.styleable.HLImageButton_icon);
        array.recycle();
        if (imgSrc != null) {
            // Applied as background, not image source, so it stretches to the image view's bounds.
            imgBtn.setBackground(imgSrc);
        }
    }

    public ImgOnClickListener getImgOnClickListener() {
        return imgOnClickListener;
    }

    public void setImgOnClickListener(ImgOnClickListener imgOnClickListener) {
        this.imgOnClickListener = imgOnClickListener;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
