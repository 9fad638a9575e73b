/*
 * Shows the time and text of one other-type message by copying the two string extras straight into
 * two TextViews.
 */
package cn.com.dalnofen.dalvivik.msc.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.msc.R;

/**
 * 其他消息的文字详情页，extra "time"（yyyy-MM-dd）与 "content"
 */
public class OtherDetailMsgActivity extends DalvivikBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_detail_msg);
        mToolbar.setTitle("消息详情");
        TextView timeText = findViewById(R.id.tv_time);
        TextView contentText = findViewById(R.id.tv_content);
        // getStringExtra returns null when the extra is absent.
        timeText.setText(getIntent().getStringExtra("time"));
        contentText.setText(getIntent().getStringExtra("content"));
    }
}
