/*
 * Lists billing addresses from a string-array resource in a ListView through BillAdressAda. On
 * back it sets PERSONAL_CENTER_FLAG as the result for its caller.
 */
package com.android.cargo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.ada.BillAdressAda;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;

/**帐单地址
 */
public class BillsAdressActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills_adress);
        initResource();
    }

    private void initResource() {
        TextView title_textview=(TextView)findViewById(R.id.title_textview);
        title_textview.setText(getString(R.string.bill_adress_title));
        ListView bill_adress_lv=(ListView)findViewById(R.id.bill_adress_lv);
        LayoutInflater inflater=LayoutInflater.from(getApplicationContext());
        // The resource array and the inflater are handed to BillAdressAda, which supplies the list
        // rows.
        String []adress=getResources().getStringArray(R.array.bills_adress);
        BillAdressAda billAdressAda=new BillAdressAda(inflater,adress);
        bill_adress_lv.setAdapter(billAdressAda);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super.onKeyDown handles the key, so it is already in place by
        // the time the activity closes. The intent carries no extras, so the caller only learns
        // the result code.
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount()==0) {
            Intent intent=new Intent(this,MainActivity.class);
            setResult(Const.PERSONAL_CENTER_FLAG,intent);
            ActivityCollector.removeActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
