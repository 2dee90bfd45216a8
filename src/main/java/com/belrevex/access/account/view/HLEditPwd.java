/*
 * Builds a password field by inflating a layout resource into this LinearLayout and looking up an
 * edit text, a right-side image and a clickable container inside it. Clicking the container
 * switches the edit text to masked password input and swaps the image resource. Callers can read
 * the entered text and the width of the inflated view.
 */
package com.belrevex.access.account.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrevex.access.open.fastaccess.utils.ResUtils;

public class HLEditPwd extends LinearLayout {
    private View mView;
    private HLEditText mEditView;
    private OnRightImgClickListener imgClickListener;
    private OnTextClickListener textClickListener;

    public HLEditPwd(Context context) {
        super(context);
        initView(context, null);
    }

    public HLEditPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HLEditPwd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context ctx, AttributeSet attrs) {

        LayoutInflater mLayoutInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, the layout's views become children of this layout and
        // inflate returns this layout itself as mView.
        mView = mLayoutInflater.inflate(ResUtils.getLayoutId(""), this, true);

        LinearLayout showDefaultImg = mView.findViewById(ResUtils.getViewId(""));

        // Declared final so the anonymous click listener can capture it.
        final ImageView rightImgView = mView.findViewById(ResUtils.getViewId(""));

        mEditView = mView.findViewById(ResUtils.getViewId(""));
        showDefaultImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Combining TYPE_CLASS_TEXT with the password variation makes the field mask the
                // typed characters.
                mEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                rightImgView.setImageResource(ResUtils.getMipmapId(""));

            }
        });
    }



    /**
     * Returns whatever the inner edit text currently holds, which is the password entered in this
     * field.
     */
    public String getAccountName() {
        return mEditView.getText().toString();
    }

    /**
     * Returns 0 until this view has been laid out.
     */
    public int getViewWidth(){ return mView.getWidth();}

    public interface OnRightImgClickListener {
        void onImgClick();
    }

    public interface OnTextClickListener {
        void onTextClick();
    }
}
