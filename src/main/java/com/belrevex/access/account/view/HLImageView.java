/*
 * An AppCompatImageView subclass with a private helper that copies a bitmap into a rounded-corner
 * image of fixed size. It also has static dp and pixel converters that use the display metrics of
 * the application returned by AppUtils.getApp().
 */
package com.belrevex.access.account.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrevex.access.open.fastaccess.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HLImageView extends AppCompatImageView {
    private int radius = 20;//圆角大小
    private Paint mPaint = new Paint();
    private Context mContext;

    public HLImageView(Context context) {
        this(context, null);
    }

    public HLImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Path path = new Path();
    }

    /**
     * 获取圆角的Bitmap
     */
    private Bitmap getCircleBitmap(Bitmap bitmap, int radius) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // The output size is fixed at 330 by 310 dp in pixels whatever the input size, and
        // ARGB_8888 gives the alpha channel that the rounded corners need.
        Bitmap output = Bitmap.createBitmap(dp2px(330), dp2px(310), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Rect sRect = new Rect(0, 0, dp2px(330), dp2px(310));
        mPaint.setAntiAlias(true);
        // Fills the new bitmap with fully transparent pixels, so the corners outside the rounded
        // rectangle stay clear.
        canvas.drawARGB(0, 0, 0, 0);

        final RectF rectF = new RectF(0, 0, dp2px(330), dp2px(310));
        // Draws the opaque mask shape, with corner radii of 24 pixels.
        canvas.drawRoundRect(rectF, 24, 24, mPaint);
        // SRC_IN keeps the bitmap's pixels only where the mask is already opaque, cutting the
        // image to the rounded shape.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rectangle is used as source and destination, so the top-left 330 by 310 dp
        // region of the input is copied without scaling.
        canvas.drawBitmap(bitmap, sRect, sRect, mPaint);
        return output;
    }

    public static int dp2px(int dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // applyDimension multiplies by the screen density and the cast truncates: at density 2.75,
        // 20 dp gives 55 and 330 dp gives 907.5, so 907.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppUtils.getApp().getResources().getDisplayMetrics());
    }

    public static int px2dp(int px) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Adding 0.5 before truncating rounds to the nearest dp: at density 2.75, 55 px gives
        // 20.5, so 20, and 57 px gives about 21.2, so 21.
        return (int) (px / AppUtils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
