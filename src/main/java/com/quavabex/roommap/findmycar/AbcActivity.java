/*
 * Shows one button that opens MarketMapActivity for a fixed map model, passing the model as a bean
 * plus a data-type flag, then closes itself.
 */
package com.quavabex.roommap.findmycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.chenenyu.router.annotation.Route;
import com.quavabex.roommap.MarketMapActivity;
import com.quavabex.roommap.R;
import com.utils.utilsibrary.pubbean.MapModelBean;

@Route("AbcActivity")
public class AbcActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc);
        Button button=this.findViewById(R.id.btn_ok);
        // Only the fid is set on the bean before it is passed on.
        final MapModelBean modelBean = new MapModelBean();
        modelBean.setFid("9795189701829");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AbcActivity.this, MarketMapActivity.class);

                i.putExtra("modelBean", modelBean);

                // Data type 2 is sent under MarketMapActivity's key constant.
                i.putExtra(MarketMapActivity.DATA_TYPE, 2);
                startActivity(i);
                // Finishing here keeps Back from returning to this launcher screen.
                finish();
            }
        });
    }
}
