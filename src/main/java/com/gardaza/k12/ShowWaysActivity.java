/*
 * Shows a full-screen chooser with no title bar and two buttons. Each button saves a landscape
 * rotation of 90 or 270 degrees to the "config" preferences, stores a matching flag through
 * Settings.setxuanz and then calls Common.reset. On creation it also copies the screen size into
 * its own fields and into Settings, and adds itself to Settings._vtActivity. setRotation reads the
 * saved angle back and turns the content layout to match, so the chooser itself is drawn in the
 * current choice.
 */
package com.gardaza.k12;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;

/**
 * 选择版本OK
 *
 */
public class ShowWaysActivity extends Activity {
    /**
     * Screen size in pixels from AndroidTools.getZB; setRotation swaps the two values to size the
     * rotated layout.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    private Context mContext;
    private Activity mActivity;
    private LinearLayout mViewLayout;
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        // Window features have to be requested before setContentView, so this must stay ahead of
        // the layout inflation.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView(R.layout.activity_show_ways);

        final Button btn_rotate = (Button) findViewById( R.id.btn_rotate180 );
        final Button btn_invariability = (Button) findViewById( R.id.btn_invariability );
        final Activity activity = mActivity = this;
        final Context context = mContext = this;
        mViewLayout = (LinearLayout)findViewById( R.id.view );
        Point _pPoint = AndroidTools.getZB( mContext );
        screenWidth = _pPoint.x;
        screenHeight = _pPoint.y;
        Settings.screenHeight = _pPoint.y;
        Settings.screenWidth = _pPoint.x;
        Settings._vtActivity.add( this );

        btn_rotate.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick ( View v ) {
                //界面参数
                AndroidTools.setSharedPreferences ( mContext, "config", "Orientation", "landscape" );
                //旋转角度
                AndroidTools.setSharedPreferences ( mContext, "config", "landscape", "90" );

                // Flag 1 goes with the 90-degree choice; the other button passes 0 with 270.
                Settings.setxuanz( context, 1 );
                Common.reset( activity );
            }
        } );
        btn_invariability.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick ( View v ) {
                //界面参数
                AndroidTools.setSharedPreferences( mContext, "config", "Orientation", "landscape" );
                //旋转角度
                AndroidTools.setSharedPreferences( mContext, "config", "landscape", "270" );

                Settings.setxuanz( context, 0 );
                Common.reset(activity);
            }
        } );
        setRotation();
    }

    /**
     * 设置旋转的方法
     */
    public void setRotation () {
        System.out.println("开始执行屏幕旋转方法");
        String mLandscape = AndroidTools.getSharedPreferences( mContext, "config", "landscape" );
        // A missing or unknown preference value falls through to 270 degrees, since equals is
        // called on the literal and returns false for null.
        if ( "90".equals( mLandscape ) ) {
            mViewLayout.setRotation( 90f );
        } else {
            mViewLayout.setRotation( 270f );
        }
        //居中
        LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        sp_params.gravity = Gravity.CENTER;
        // Width and height are swapped because the view is turned a quarter turn. On a 1080 by
        // 1920 screen the box becomes 1920 wide and 1080 tall, and after rotating about its centre
        // it spans the screen again.
        sp_params.width = screenHeight;
        sp_params.height = screenWidth;
        mViewLayout.setLayoutParams( sp_params );
        // Moves the box down by half the size difference, (1920 - 1080) / 2 = 420 px in the
        // example, which puts its centre at 960 if the box starts at the top. The division is on
        // ints and drops an odd pixel.
        mViewLayout.setTranslationY( (screenHeight- screenWidth)/2 );
    }
}
