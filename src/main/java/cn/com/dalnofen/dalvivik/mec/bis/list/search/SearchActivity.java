/*
 * Search entry screen. It opens with an optional preset keyword and shows the soft keyboard after
 * a 500 ms delay. Submitting, by the keyboard's search action or the search area, packs the
 * trimmed text into a CategoryDto and sends it as a local broadcast, then closes the screen. The
 * isGlobal flag passed to startSelf decides whether the DTO is typed search_global or search_part.
 * The back area closes without sending anything.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.search;

import io.reactivex.Observable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseDalvivikActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    private static final String EXTRA_SEARCH_KEY = "EXTRA_SEARCH_KEY";
    private static final String EXTRA_SEARCH_TYPE = "EXTRA_SEARCH_TYPE";

    private LinearLayout llytBack;
    private LinearLayout llytSearch;
    private EditText edtSearch;
    private RelativeLayout rlySearchBG;
    private Disposable subscribe;


    /**
     * A null or empty searchKey leaves the field empty. isGlobal is read back only in
     * executeSearch.
     */
    public static void startSelf(Context context, String searchKey, boolean isGlobal) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_KEY, searchKey);
        intent.putExtra(EXTRA_SEARCH_TYPE, isGlobal);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedPresenter() {
        // Returning false tells the base activity this screen runs without a presenter.
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mec_activity_search);
        // initViews must run first because setViews and setListener use the fields it fills. The
        // listeners are attached after the preset text, so setting that text does not run
        // afterTextChanged.
        initViews();
        setViews();
        setListener();
    }

    private void initViews() {
        llytBack = (LinearLayout) findViewById(R.id.llytBack);
        llytSearch = (LinearLayout) findViewById(R.id.llytSearch);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        rlySearchBG = (RelativeLayout) findViewById(R.id.rlySearchBG);
    }

    private void setViews() {
        String searchKey = getIntent().getStringExtra(EXTRA_SEARCH_KEY);
        if (!TextUtils.isEmpty(searchKey)) {
            edtSearch.setText(searchKey);
        }
        // The timer delays the keyboard by 500 ms. The Disposable is kept so onDestroy can cancel
        // it if the screen closes before it fires. Errors are only logged.
        subscribe = Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            ClickUtil.showSoftInput(this, edtSearch);
        }, throwable -> {
            Logger.warn(SearchActivity.class.getSimpleName() + throwable.toString());
        });
        // Puts the cursor after any preset text. For example, the key "abc" puts it at 3, and an
        // empty field at 0.
        edtSearch.setSelection(edtSearch.getText().length());
    }

    private void setListener() {
        edtSearch.addTextChangedListener(this);
        llytSearch.setOnClickListener(this);
        edtSearch.setOnEditorActionListener(this);
        llytBack.setOnClickListener(this);
    }

    /**
     * A missing type extra defaults to false, which gives search_part. The trimmed text is sent
     * even when empty, since only receivers registered with LocalBroadcastManager in this process
     * get the intent. The BUNDLE_ALLOW_STATELOSS flag goes inside the DTO's extras, not on the
     * intent itself.
     */
    private void executeSearch() {
        boolean isGlobal = getIntent().getBooleanExtra(EXTRA_SEARCH_TYPE, false);
        Intent intent = new Intent("cn.com.dalnofen.dalvivik.main.broadcast.action");
        CategoryDto searchDto = new CategoryDto();
        searchDto.setType(isGlobal ? CategoryDto.CallerType.search_global : CategoryDto.CallerType.search_part);
        searchDto.setSearchName(edtSearch.getText().toString().trim());
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_ALLOW_STATELOSS", true);
        searchDto.setExtras(bundle);
        intent.putExtra("EXTRA_CATEGORYDTO", searchDto);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed. Any other action returns false, so the system's
        // default handling still applies.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                executeSearch();
                return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested again on every resume, for example when returning from another
        // screen.
        edtSearch.requestFocus();

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs before afterTextChanged, which then sets the final state. Typing "a" into an
        // empty field hides the view, then shows it. Deleting the last character hides it both
        // times.
        rlySearchBG.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().isEmpty()) {
            rlySearchBG.setVisibility(View.GONE);
        } else {
            rlySearchBG.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // Views other than back and search fall through and only get the analytics report.
        if (id == R.id.llytBack) {
            finish();
        } else if (id == R.id.llytSearch) {
            executeSearch();
        }
    }


    @Override
    protected void onDestroy() {
        // A timer still pending is disposed here, so the keyboard call cannot run after the
        // activity is destroyed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        super.onDestroy();
    }
}
