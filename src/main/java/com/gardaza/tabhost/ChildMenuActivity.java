/*
 * Holds a full-screen layout that setRotation turns by 90 or 270 degrees with width and height
 * swapped, so it appears in landscape. onCreate stores the screen size and the layout that
 * setRotation uses, so setRotation must be called after it.
 */
package com.gardaza.tabhost;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;

public class ChildMenuActivity extends FragmentActivity {

    private Context mContext;
    private LinearLayout mViewLayout;
    int screenWidth;
    int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay);
        mContext = this;
        Point _pPoint = AndroidTools.getZB(mContext);
        screenWidth = _pPoint.x;
        screenHeight = _pPoint.y;
        mViewLayout = (LinearLayout) findViewById(R.id.view);

    }

    public void setRotation() {
        // Only the stored value "90" gives 90 degrees; any other value, or none, gives 270.
        String mLandscape = AndroidTools.getSharedPreferences(mContext, "config", "landscape");
        if ("90".equals(mLandscape)) {
            mViewLayout.setRotation(90f);
        } else {
            mViewLayout.setRotation(270f);
        }
        LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sp_params.gravity = Gravity.CENTER;
        sp_params.width = screenHeight;
        sp_params.height = screenWidth;
        mViewLayout.setLayoutParams(sp_params);
        // Rotation turns about the view's center, so the shift recenters it: on a 1080 by 1920
        // screen the layout is 1920 wide, 1080 high and moved down 420 px.
        mViewLayout.setTranslationY((screenHeight - screenWidth) / 2);
    }
}
