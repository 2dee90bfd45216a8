/*
 * Demo screen: each button tap writes "Demo" followed by the current click count into the text
 * view and then increments the count.
 */
package com.belrevex.access.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrevex.access.account.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PluginDemoActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    Button mBtn;
    TextView mTv;
    /**
     * Starts at 1, so the first tap shows Demo1, the second Demo2, and so on; it is not saved
     * across recreation.
     */
    int clickCount = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Resources are referenced through R directly here rather than looked up by name.
        setContentView(R.layout.demo_activity);
        this.mTv = (TextView) findViewById(R.id.demo_text);
        this.mBtn = (Button) findViewById(R.id.demo_btn);
        this.mBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PluginDemoActivity.this.mTv.setText("Demo" + PluginDemoActivity.this.clickCount);
                // Incremented after the text is set, so the shown number always equals the tap
                // count.
                PluginDemoActivity.this.clickCount++;
            }
        });
    }
}
