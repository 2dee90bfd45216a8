/*
 * Shows a draggable icon as its own overlay window through WindowManager and keeps it docked at a
 * screen edge. newInstance builds one shared instance, and its constructor must run initParams,
 * then createIcon, then setupWindowLayout, because later steps read the static window params and
 * sizes that the first step fills. Touches pass from onInterceptTouchEvent to onTouchEvent, which
 * moves the window during a drag and calls restorePosition on release. The animation callback then
 * slides the icon to the nearer edge, and after HIDE_DURATION the refresh listener pushes half of
 * it off screen; the docking axis is x in portrait and y in landscape. A tap on a half-hidden icon
 * first brings it fully back, while a tap on a fully shown one reaches the FloatClickListener.
 */
package com.belrevex.access.account.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrevex.access.open.fastaccess.channel.GlobalConfig;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

/**
 * 显示悬浮球,悬浮球支持自由拖动,松手后会自动停靠到屏幕边缘
 */
public class HLFloatingBar extends RelativeLayout {

    //左上
    public static final int LEFTTOP = 1;
    //右上
    public static final int RIGHTTOP = 2;
    //左下
    public static final int LEFTBOTTOM = 3;
    //右下
    public static final int RIGHTBOTTOM = 4;

    /**
     * Singleton returned by newInstance; only onDestroy clears it.
     */
    private static HLFloatingBar myFloat;
    /**
     * Delay in milliseconds before a docked icon is tucked half off screen by the refresh
     * listener.
     */
    private static final int HIDE_DURATION = 1000;
    private static WindowManager windowManager;
    /**
     * Static window parameters shared by every method; each move writes x and y here through
     * updateIconParams.
     */
    private static WindowManager.LayoutParams iconparams;
    private final Context mContext;
    private RelativeLayout mFrameLayout;

    /**
     * 停靠方向
     */
    private int mDirection = LEFTTOP;
    //记录移动之前的位置
    private int mPrevX = 0;
    private int mPrevY = 0;

    //是否处于显示中
    private boolean isVisible = false;

    /**
     * Screen size in pixels, read once in initParams from the default display and used as the
     * docking bounds.
     */
    public static int m_screenWidth;
    public static int m_screenHeight;

    /**
     * Orientation captured at construction; it picks the docking axis, x in portrait and y in
     * landscape.
     */
    private boolean isPortrait;

    /**
     * Icon edge length in pixels, 44dp converted by dip2px; half of it is how far a tucked icon
     * sits off screen.
     */
    private int ICONSIZE;

    //是否正在拖拽
    private boolean isTouching;

    /**
     * Receives the icon's coordinate on the docking axis; 0 means the left or top edge, any other
     * value the far edge.
     */
    public interface FloatRefreshListener {
        void refresh(int index);
    }

    private FloatRefreshListener floatRefreshListener;

    /**
     * Starts null, and the click handler calls it directly, so it must be set before a fully
     * visible icon is tapped.
     */
    private FloatClickListener floatClickListener;

    public interface FloatClickListener {
        void onFloatClick();
    }

    private HLFloatingBar(Context context) {
        super(context);
        mContext = context;
        this.setPadding(0, 0, 0, 0);
        initParams();
        createIcon();
        setupWindowLayout(mDirection);
    }

    /**
     * The context passed on the first call is kept; later contexts are ignored until onDestroy
     * clears the instance.
     */
    public static HLFloatingBar newInstance(Context context) {
        if (myFloat == null) {
            myFloat = new HLFloatingBar(context);
            myFloat.setId(992150735);
        }
        return myFloat;
    }

    /**
     * Fills the static window state and screen metrics, and installs the default refresh listener
     * that tucks the icon half off screen.
     */
    private void initParams() {
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        iconparams = new WindowManager.LayoutParams();
        iconparams.format = PixelFormat.RGBA_8888;
        //各属性的意义查阅{@link WindowManager.LayoutParams}
        iconparams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // With FLAG_LAYOUT_NO_LIMITS above, LEFT|TOP gravity makes x and y offsets from the
        // top-left corner, so negative values place part of the window beyond the edge.
        iconparams.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);

        m_screenWidth = dm.widthPixels;
        m_screenHeight = dm.heightPixels;
        isPortrait = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // For example, at density 3.0 the result is 44 * 3 + 0.5 = 132.5, truncated to 132.
        ICONSIZE = dip2px(mContext, 44f);
        setFloatRefreshListener(new FloatRefreshListener() {
            @Override
            public void refresh(int index) {
                // Index 0 maps to -ICONSIZE/2, half off the left or top; any other index is the
                // far docked position, so with width 1080 and ICONSIZE 132 the index 948 becomes
                // 948 + 66 = 1014, leaving 66 px past the edge.
                if (isPortrait)
                    //有一半在屏幕外，刷新坐标
                    updateIconParams(index == 0 ? -ICONSIZE / 2 : index + ICONSIZE / 2, iconparams.y);
                else
                    updateIconParams(iconparams.x, index == 0 ? -ICONSIZE / 2 : index + ICONSIZE / 2);
            }
        });
    }

    /**
     * 创建icon
     */
    private void createIcon() {
        //透明背景
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setPadding(0, 0, 0, 0);

        // The layout and the image view id are looked up by resource name at runtime.
        mFrameLayout = (RelativeLayout) inflate(
                mContext,mContext.getResources().getIdentifier("hl_account_floatbar","layout",mContext.getPackageName()), null);
        ImageView imageView = (ImageView) mFrameLayout.findViewById(mContext.getResources().getIdentifier("hl_account_floatbar_icon", "id", mContext.getPackageName()));

        try{
            // Two configured UI types get one icon variant and every other value gets the "other"
            // variant; a failed lookup is printed and the layout's own image stays.
            int type = TextUtils.equals(GlobalConfig.uiType,"belrevex") || TextUtils.equals(GlobalConfig.uiType,"wanda") ? 1 : 0;
            int iconId = ResUtils.getDrawableId("icon_hl_floatbar_" + (type == 0 ? "other" : "wanda"));
            imageView.setImageDrawable(mContext.getResources().getDrawable(iconId));        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        // Taps reach this listener only while the finger stays within the 10 px slop of
        // onInterceptTouchEvent.
        mFrameLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.i("点击了悬浮球");
                if (isPortrait) {
                    // Half tucked at the left edge: pull it to x = 0, and if it is still there
                    // after HIDE_DURATION, refresh(0) tucks it again.
                    if ((iconparams.x) == -ICONSIZE / 2) {
                        updateIconParams(0, iconparams.y);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (iconparams.x == 0) {
                                    floatRefreshListener.refresh(iconparams.x);
                                }
                            }
                        }, HIDE_DURATION);//悬浮球延迟可弹性动画显示的时间
                    } else if (iconparams.x > m_screenWidth - ICONSIZE) {
                        // Beyond width - ICONSIZE means tucked on the right: show it fully at that
                        // position, then tuck it again after the delay if it has not moved.
                        updateIconParams(m_screenWidth - ICONSIZE, iconparams.y);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (iconparams.x == m_screenWidth - ICONSIZE) {
                                    floatRefreshListener.refresh(iconparams.x);
                                }
                            }
                        }, HIDE_DURATION);//悬浮球延迟可弹性动画显示的时间
                    } else {
                        // Fully visible icon, so the tap goes to the click listener.
                        floatClickListener.onFloatClick();
                    }
                } else {
                    // Landscape mirrors the portrait branch on the y axis, using the top edge and
                    // the screen height.
                    if ((iconparams.y) == -ICONSIZE / 2) {
                        updateIconParams(iconparams.x, 0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (iconparams.y == 0) {
                                    floatRefreshListener.refresh(iconparams.y);
                                }
                            }
                        }, HIDE_DURATION);
                    } else if (iconparams.y > m_screenHeight - ICONSIZE) {
                        updateIconParams(iconparams.x, m_screenHeight - ICONSIZE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (iconparams.y == m_screenHeight - ICONSIZE) {
                                    floatRefreshListener.refresh(iconparams.y);
                                }
                            }
                        }, HIDE_DURATION);//悬浮球延迟可弹性动画显示的时间
                    } else {
                        floatClickListener.onFloatClick();
                    }
                }
            }
        });

        this.addView(mFrameLayout);
    }

    /**
     * Writes a new window position and clamps only the axis across the docking edge, so negative
     * tucked offsets on the docking axis are kept.
     */
    private void updateIconParams(int x, int y) {
        try {
            if (isPortrait) {
                // Portrait keeps y between 100 and height - 235 px, so with height 1920 a y of
                // 1800 becomes 1685; landscape does the same for x against the width.
                if (y < 100) {
                    y = 100;
                } else if (y > m_screenHeight - 235) {//控制悬浮球能拖放的最底部位置
                    y = m_screenHeight - 235;
                }
            } else {
                if (x < 100) {
                    x = 100;
                } else if (x > m_screenWidth - 235) {//控制悬浮球能拖放的最右边位置
                    x = m_screenWidth - 235;
                }
            }
            iconparams.x = x;
            iconparams.y = y;
            // Exceptions from updateViewLayout are printed instead of propagated.
            windowManager.updateViewLayout(this, iconparams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Decides whether a gesture is a drag; small moves leave the events with the child so its
        // click listener fires.
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // DOWN seeds the previous raw position that the first MOVE in onTouchEvent
                // measures from.
                mPrevX = (int) ev.getRawX();
                mPrevY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move of more than 10 px on either axis claims the gesture and routes the rest
                // of it to onTouchEvent.
                if (Math.abs(ev.getRawX() - mPrevX) > 10 || Math.abs(ev.getRawY() - mPrevY) > 10)
                    return true;
                break;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        // Always reports the click as handled.
        super.performClick();
        return true;
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used because the window itself moves, which would shift
        // view-relative coordinates.
        int curX = (int) ev.getRawX();
        int curY = (int) ev.getRawY();
        int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://按下
                performClick();
                break;
            case MotionEvent.ACTION_MOVE://拖动
                isTouching = true;
                // Adds the finger delta since the last event to the window position; for example,
                // x 200 with the finger moving from 500 to 530 gives 230. The previous position is
                // then advanced so deltas are not counted twice.
                int newX = iconparams.x + (curX - mPrevX);
                int newY = iconparams.y + (curY - mPrevY);
                updateIconParams(newX, newY);
                mPrevX = curX;
                mPrevY = curY;
                break;
            case MotionEvent.ACTION_UP: //松开
            case MotionEvent.ACTION_CANCEL:
                // Clearing isTouching lets the delayed tuck runnables act again.
                isTouching = false;
                // The release point on the docking axis, not the window position, decides the edge
                // and starts the slide.
                if (isPortrait) {
                    restorePosition(curX);
                } else {
                    restorePosition(curY);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 恢复位置，靠近屏幕边缘
     */
    private void restorePosition(float currX) {
        // Picks the nearer edge by comparing the release coordinate with half the screen dimension
        // and stores it in mDirection for the animation callback; in portrait with width 1080, a
        // release at x 700 > 540 gives RIGHTTOP. Landscape chooses between RIGHTBOTTOM and LEFTTOP
        // against half the height.
        if (isPortrait) {
            if (currX > (m_screenWidth / 2.f)) {
                mDirection = RIGHTTOP;
                WindowAnimation anim =
                        new WindowAnimation(this.m_AnimationCallback, (int) currX);
                mFrameLayout.startAnimation(anim);
            } else {
                mDirection = LEFTTOP;
                WindowAnimation anim =
                        new WindowAnimation(this.m_AnimationCallback, (int) currX);
                mFrameLayout.startAnimation(anim);
            }
        } else {
            if (currX > (m_screenHeight / 2.f)) {
                mDirection = RIGHTBOTTOM;
                WindowAnimation anim =
                        new WindowAnimation(this.m_AnimationCallback, (int) currX);
                mFrameLayout.startAnimation(anim);
            } else {
                mDirection = LEFTTOP;
                WindowAnimation anim =
                        new WindowAnimation(this.m_AnimationCallback, (int) currX);
                mFrameLayout.startAnimation(anim);
            }
        }

    }

    /**
     * 设置悬浮窗初始位置
     */
    private void setupWindowLayout(int direction) {
        // Sets the start position for a direction before the window is added; show() later
        // replaces the size with ICONSIZE.
        iconparams.width = LayoutParams.WRAP_CONTENT;
        iconparams.height = LayoutParams.WRAP_CONTENT;

        if (isPortrait) {
            // Portrait places the icon a third of the way down, half tucked at the left or right;
            // with height 1920 y is 640, and LEFTTOP puts x at -66 when ICONSIZE is 132.
            int y = m_screenHeight / 3;
            int x = ICONSIZE / 2;
            switch (direction) {
                case LEFTTOP:
                    iconparams.x = -x;
                    iconparams.y = y;
                    break;
                case RIGHTTOP:
                    iconparams.x = m_screenWidth - x;
                    iconparams.y = y;
                    break;
                case LEFTBOTTOM:
                    iconparams.x = -x;
                    iconparams.y = m_screenHeight - y;
                    break;
                case RIGHTBOTTOM:
                    iconparams.x = m_screenWidth - x;
                    iconparams.y = m_screenHeight - y;
                    break;
            }
        } else {
            // Landscape places the icon a third of the way across, half tucked above the top or
            // below the bottom edge.
            int x = m_screenWidth / 3;
            int y = ICONSIZE / 2;
            switch (direction) {
                case LEFTTOP:
                    iconparams.x = x;
                    iconparams.y = -y;
                    break;
                case RIGHTTOP:
                    iconparams.x = m_screenWidth - x;
                    iconparams.y = -y;
                    break;
                case LEFTBOTTOM:
                    iconparams.x = x;
                    iconparams.y = m_screenHeight - y;
                    break;
                case RIGHTBOTTOM:
                    iconparams.x = m_screenWidth - x;
                    iconparams.y = m_screenHeight - y;
                    break;
            }
        }
    }

    /**
     * 回弹动画回调
     */
    private final WindowAnimation.AnimationCallback m_AnimationCallback = new WindowAnimation.AnimationCallback() {
        @Override
        public void callback(float percentage, int curPosiY) {
            // Moves the icon along the docking axis on each animation step.
            int currentPosiY = curPosiY;
            if (isPortrait) {
                if (mDirection == LEFTBOTTOM || mDirection == LEFTTOP) {
                    // Toward the near edge the position scales down to 0 as percentage goes from 0
                    // to 1.
                    currentPosiY = (int) (currentPosiY * (1.0F - percentage));
                } else {
                    // Toward the far edge the position interpolates to width - ICONSIZE; for start
                    // 700, width 1080, ICONSIZE 132 and percentage 0.5 it gives 700 + 248 * 0.5 =
                    // 824.
                    currentPosiY = (int) (currentPosiY + (m_screenWidth - ICONSIZE - currentPosiY) * percentage);
                }
                updateIconParams(currentPosiY, iconparams.y);
                // Portrait accepts the far edge within one pixel because of the int truncation,
                // while landscape needs an exact match.
                if ((m_screenWidth >= (currentPosiY + ICONSIZE - 1) && m_screenWidth <= currentPosiY + ICONSIZE + 1)) {
                    final int index = currentPosiY;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A tuck posted here does nothing if a new drag is in progress when it
                            // fires.
                            if (!isTouching)
                                floatRefreshListener.refresh(index);
                        }
                    }, HIDE_DURATION);//悬浮球延迟可弹性动画显示的时间
                } else if (currentPosiY == 0) {
                    final int index = currentPosiY;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isTouching)
                                floatRefreshListener.refresh(index);
                        }
                    }, HIDE_DURATION);//悬浮球延迟可弹性动画显示的时间
                }
            } else {
                if (mDirection == LEFTBOTTOM || mDirection == LEFTTOP) {
                    currentPosiY = (int) (currentPosiY * (1.0F - percentage));
                } else {
                    currentPosiY = (int) (currentPosiY + (m_screenHeight - ICONSIZE - currentPosiY) * percentage);
                }
                Logger.i("弹性动画时y坐标= (" + currentPosiY + ")");
                updateIconParams(iconparams.x, currentPosiY);
                if (m_screenHeight == (currentPosiY + ICONSIZE)) {
                    final int index = currentPosiY;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isTouching)
                                floatRefreshListener.refresh(index);
                        }
                    }, HIDE_DURATION);//悬浮球延迟可弹性动画显示的时间
                } else if (currentPosiY == 0) {
                    final int index = currentPosiY;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isTouching)
                                floatRefreshListener.refresh(index);
                        }
                    }, HIDE_DURATION);//悬浮球延迟可弹性动画显示的时间
                }
            }

        }
    };


    /**
     * 悬浮窗是否显示.
     * 返回 {@code true} if the window is currently showing
     */
    public boolean isShowing() {
        return isVisible;
    }

    /**
     * 显示悬浮窗
     */
    public void show() {
        // Does nothing until initParams has obtained the window manager.
        if (windowManager == null)
            return;
        // A fixed ICONSIZE square replaces the WRAP_CONTENT size set by setupWindowLayout.
        iconparams.width = ICONSIZE;
        iconparams.height = ICONSIZE;
        // Removing an attached view first lets show() be called again without adding a view that
        // already has a parent.
        if (this.getParent() != null) {
            //如果已经添加,先让其从窗口移除,再进行添加操作
            windowManager.removeView(this);
        }
        try {
            windowManager.addView(this, iconparams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        isVisible = true;
    }

    /**
     * 移除悬浮窗口
     */
    public void hide() {
        // Removes the overlay only while it is attached, so repeated calls do nothing more.
        if (this.getParent() != null) {
            windowManager.removeView(this);
        }
        isVisible = false;
    }

    /**
     * Drops the singleton so the next newInstance builds a new view; the window itself is removed
     * only by hide().
     */
    public void onDestroy() {
        mFrameLayout = null;
        myFloat = null;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // The inverse of dip2px with the same rounding; 132 px at density 3 gives 44.5, truncated
        // to 44.
        float scale = context.getResources().getDisplayMetrics().density;
        Logger.i(scale + "");
        return (int) (pxValue / scale + 0.5f);
    }

    public void setFloatClickListener(FloatClickListener floatClickListener) {
        this.floatClickListener = floatClickListener;
    }

    /**
     * Replaces the default listener installed by initParams, which is the one that does the
     * tucking.
     */
    public void setFloatRefreshListener(FloatRefreshListener floatRefreshListener) {
        this.floatRefreshListener = floatRefreshListener;
    }

}
