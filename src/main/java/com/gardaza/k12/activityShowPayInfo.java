/*
 * Shows a payment information screen. Its layout is chosen from the "payType" extra and the "ban"
 * setting, and the text sizes of its views are then rescaled for the screen. The back key opens
 * MenuUpdateVip and closes this screen.
 */
package com.gardaza.k12;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.tabhost.BaseTimeActivity;

public class activityShowPayInfo extends BaseTimeActivity {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean bKey = true;
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back opens MenuUpdateVip, finishes this activity and reports the key as handled;
                // other keys go to the base class.
                Intent i = new Intent(mContext, com.gardaza.k12.MenuUpdateVip.class);
                startActivity(i);
                finish();
            break;
            default:
                bKey = super.onKeyDown(keyCode, event);
        }
        return bKey;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added, so the menu stays empty.
        return true;
    }
    /**
     * Walks the view tree depth-first, descending only into LinearLayout and ScrollView children;
     * views inside any other container type are not rescaled.
     */
    private void adaptTextView(ViewGroup viewLayout){
        for(int i = 0;i<viewLayout.getChildCount();i++){
            View _view = viewLayout.getChildAt( i );
            if(_view instanceof TextView){
                TextView _newDtv = (TextView)_view;
                // The current pixel size is cut to an int and then converted by
                // Common.changePx2Px.
                _newDtv.setTextSize( TypedValue.COMPLEX_UNIT_PX,
                        Common.changePx2Px( (int) _newDtv.getTextSize() ) );
                boolean isNum = _newDtv.getId() == R.id.txtNum1 ||
                        _newDtv.getId() == R.id.txtNum2 ||
                        _newDtv.getId() == R.id.txtNum3 ||
                        _newDtv.getId() == R.id.txtNum4 ||
                        _newDtv.getId() == R.id.txtNum5 ||
                        _newDtv.getId() == R.id.txtNum6 ||
                        _newDtv.getId() == R.id.txtNum7;
                // Only the seven number views also get their layout width and height converted the
                // same way.
                if( isNum ){
                    _newDtv.getLayoutParams().height = Common.changePx2Px(_newDtv.getLayoutParams().height);
                    _newDtv.getLayoutParams().width =  Common.changePx2Px(_newDtv.getLayoutParams().width);
                }
            }
            if(_view instanceof LinearLayout){
                LinearLayout _newDtv = (LinearLayout)_view ;
                adaptTextView( _newDtv );
            }
            if(_view instanceof ScrollView){
                ScrollView _newDtv = (ScrollView)_view ;
                adaptTextView( _newDtv );
            }
        }
    }
    @Override
    protected void onCreate(Bundle args){
        // getLayoutId reads mContext for its preferences lookup, so mContext is assigned before
        // super.onCreate, ahead of any getLayoutId call made from there.
        mContext = this;
        super.onCreate( args );
        // Runs after the base onCreate, so only the views present at that point are rescaled.
        adaptTextView( mViewLayout );
    }
    @Override
    protected int getLayoutId(){
        int layoutId = R.layout.activity_paywx_h;
        // A missing extra counts as payType 0.
        int _payType = getIntent().getIntExtra( "payType", 0);
        // A "ban" value of "2" selects the _s layouts, and any other value the _h ones. payType 0
        // and 1 pick between the two pay layouts; any other payType keeps the default
        // activity_paywx_h, even in the "2" branch.
        if(AndroidTools.getSharedPreferences( mContext, "config", "ban" ).equals( "2" )){
            if( _payType == 0){
                layoutId = R.layout.activity_paywx_s;
            }else if( _payType == 1){
                layoutId = R.layout.activity_payzfb_s;
            }
        }else{
            if( _payType == 0){
                layoutId = R.layout.activity_paywx_h;
            }else if( _payType == 1){
                layoutId = R.layout.activity_payzfb_h;
            }
        }
        return layoutId;
    }
}
