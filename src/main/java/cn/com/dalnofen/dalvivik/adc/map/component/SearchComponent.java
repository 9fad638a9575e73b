/*
 * Builds an address search box with a result panel beneath it, backed by AMap input tips. Focusing
 * the input shows the panel and a cancel button. Each text change strips spaces and sends an
 * asynchronous tips query with the city code as a preference; only the reply to the newest query
 * is shown. Replies lose entries without coordinates, fill the adapter and toggle an empty-state
 * view; tapping an entry turns it into a LocationBean for MapNavigator.chooseLocation. Cancel, the
 * mask and the back key all return the view to idle through closeActiveStatus.
 */
package cn.com.dalnofen.dalvivik.adc.map.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.map.adapter.AddressAdapter;
import cn.com.dalnofen.dalvivik.adc.map.address.MapNavigator;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.LocationBean;
import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import com.dalvivik.dlpay.base.util.KeyboardUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.loadmore.LoadMoreAdapter;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchComponent extends LinearLayout implements TextWatcher, Inputtips.InputtipsListener {


    private TextView tvCancel;
    private EditText etInput;
    private LoadMoreAdapter wrapper;


    private View contentView, maskView;
    private ImageView ivClear;
    private TextView tvEmptyView;

    private RecyclerView recyclerView;


    /**
     * Identifies the newest request: replies for any other query object are dropped, and null
     * means no reply should be shown.
     */
    private InputtipsQuery inputtipsQuery;
    private Inputtips searchApi;
    private AddressAdapter adapter;
    /**
     * Passed unchanged into every query; stays null if setCityCode is never called.
     */
    private String cityCode;

    public SearchComponent(Context context) {
        this(context, null);
    }


    public SearchComponent(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setSelfAttr();
        initView(context);

        initApi(context);
    }

    private void initApi(Context context) {

        // Selecting a tip hides the keyboard and hands the tip to converse.
        adapter = new AddressAdapter(item -> {
            KeyboardUtil.hideKeyboard(getContext(), etInput);

            converse((Tip) item);

        }, true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Every scroll state change, including the start of a drag, hides the keyboard.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                KeyboardUtil.hideKeyboard(getContext(), etInput);
            }
        });

        wrapper = new LoadMoreAdapter(getContext(), adapter);
        wrapper.markEndFooter();
        recyclerView.setAdapter(wrapper);

    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Copies the tip's area code, coordinates, address, district and name into a LocationBean and
     * sends it with the hosting Activity to MapNavigator.chooseLocation. getPoint is non-null here
     * because filterNoLatlngData removed tips without one.
     */
    private void converse(Tip tip) {
        Activity activity = ActivityUtils.getActivity(getContext());

        LocationBean bean = new LocationBean();
        bean.setAdCode(tip.getAdcode());
        bean.setLongitude(tip.getPoint().getLongitude());
        bean.setLatitude(tip.getPoint().getLatitude());
        bean.setDetailAddress(tip.getAddress());
        bean.setDistrict(tip.getDistrict());
        bean.setPoiLoc(tip.getName());

        MapNavigator.chooseLocation(activity, bean);
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int resultCode) {
        // A null list becomes an empty one, so updateList shows the empty view instead of failing
        // in the filter.
        if (tipList == null) {
            tipList = new ArrayList<>();
        }
        updateList(tipList);
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only toggles the clear button; searching is started from afterTextChanged.
        if (TextUtils.isEmpty(charSequence)) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Old results leave the adapter on every edit, before any new reply arrives.
        adapter.clear();

        // Spaces are removed before searching, so "north road" is sent as "northroad" and text of
        // only spaces counts as empty.
        String newText = editable.toString().replace(" ", "");

        if (!TextUtils.isEmpty(newText)) {
            searchAction(newText);
            adapter.setKeyword(newText);
        } else {
            // With no current query, a reply still in flight for earlier text is ignored.
            inputtipsQuery = null;
        }

    }

    private void searchAction(String newText) {
        // Each edit makes a new query object, and the lambda captures it so the identity check can
        // spot stale replies. Example: typing a then ab sends two requests; if the reply for a
        // arrives last, inputtipsQuery already points to the ab query and that reply is discarded.
        inputtipsQuery = new InputtipsQuery(newText, cityCode);
        final InputtipsQuery query = inputtipsQuery;
        // With the city limit off, tips from outside cityCode are still returned.
        inputtipsQuery.setCityLimit(false);
        searchApi = new Inputtips(getContext(), inputtipsQuery);
        searchApi.setInputtipsListener((tipList, resultCode) -> {
            if (query == inputtipsQuery) {
                onGetInputtips(tipList, resultCode);
            }
        });
        searchApi.requestInputtipsAsyn();
    }

    private void updateList(List<Tip> tipList) {

        // Filters in place, so the list must allow removal through its iterator.
        filterNoLatlngData(tipList);

        adapter.setItems(tipList);

        wrapper.notifyDataSetChanged();

        if (tipList == null || tipList.isEmpty()) {
            tvEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }


    private void filterNoLatlngData(List<Tip> tipList) {
        Iterator<Tip> tipIterator = tipList.iterator();

        while (tipIterator.hasNext()) {

            Tip tip = tipIterator.next();

            if (tip.getPoint() == null) {
                tipIterator.remove();
            }
        }

    }

    ///Search--------------------------------------------------------------------------------------------------
    private void setSelfAttr() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Stacks the input row above the result panel; the panel and the cancel button start hidden
     * until the input gains focus.
     */
    private void initView(Context context) {

        View view = View.inflate(context, R.layout.adc_map_search_view, null);
        etInput = view.findViewById(R.id.et_input_key);
        tvCancel = view.findViewById(R.id.tv_cancel);
        ivClear = view.findViewById(R.id.iv_clear);

        addView(view);

        contentView = inflate(context, R.layout.adc_map_search_result_view, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        maskView = contentView.findViewById(R.id.translucent_mask);
        tvEmptyView = contentView.findViewById(R.id.tv_empty);

        addView(contentView);

        contentView.setVisibility(View.GONE);

        tvCancel.setVisibility(View.GONE);

        bindAction();

        postDelayed(() -> KeyboardUtil.hideKeyboard(context, etInput), 200);

    }

    private void bindAction() {

        // Focus, cancel, mask and clear events go through small listener classes that call the
        // package-private handlers below.
        etInput.setOnFocusChangeListener(new SearchFocusListener(this));

        etInput.addTextChangedListener(this);

        tvCancel.setOnClickListener(new SearchCancelListener(this));

        maskView.setOnClickListener(new SearchMaskListener(this));

        tvEmptyView.setOnClickListener(null);

        ivClear.setOnClickListener(new SearchClearListener(this));


    }

    /**
     * Visibility follows focus only; the text and the results are left as they are.
     */
    final void onSearchFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            contentView.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);

        } else {
            contentView.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);

        }


    }

    final void onCancelClick(View view) {
        closeActiveStatus();
    }

    final void onMaskClick(View view) {

        closeActiveStatus();
    }

    final void onClearClick(View view) {
        // Clearing the text fires afterTextChanged, which empties the adapter and drops the
        // current query.
        etInput.getText().clear();
    }
    /// Search--------------------------------------------------------------------------------------------------


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops text events from reaching this component once it is detached.
        etInput.removeTextChangedListener(this);
    }


    /**
     * The keyboard is hidden and focus cleared before the panel is hidden. Clearing the text then
     * runs afterTextChanged, and nulling the query last makes sure any pending reply is ignored.
     */
    public void closeActiveStatus() {
        KeyboardUtil.hideKeyboard(getContext(), etInput);
        etInput.clearFocus();

        tvCancel.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        tvEmptyView.setVisibility(View.GONE);

        etInput.getText().clear();

        inputtipsQuery = null;

    }

    /**
     * Active means the result panel is showing, which follows input focus.
     */
    public boolean isActive() {
        return contentView.getVisibility() == View.VISIBLE;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Back is consumed only while the panel is open; otherwise the event is dispatched as
        // usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isActive()) {
            closeActiveStatus();
            return true;
        }

        return super.dispatchKeyEvent(event);

    }

}
