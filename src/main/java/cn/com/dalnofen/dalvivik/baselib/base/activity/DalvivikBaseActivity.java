/*
 * Base activity that, after any of the three setContentView overloads, looks up the view with id
 * toolbar and keeps it in mToolbar for subclasses to use.
 */
package cn.com.dalnofen.dalvivik.baselib.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.R;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;

@Deprecated
public class DalvivikBaseActivity extends DalvivikMonitorActivity {
    /**
     * Null until a setContentView overload runs, and it stays null when the layout has no view
     * with id toolbar, because findViewById then returns null.
     */
    protected DLToolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initGeneraComponent();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initGeneraComponent();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initGeneraComponent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initGeneraComponent() {
        mToolbar = findViewById(R.id.toolbar);
    }
}
