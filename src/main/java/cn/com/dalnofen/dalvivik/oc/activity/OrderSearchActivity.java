/*
 * Runs the order search screen: a spinner picks product name, order number or transaction number,
 * and a text box feeds a debounced Rx stream that asks the order API for matching suggestions in
 * product-name mode. When the box is empty, or after a clear or a numeric mode switch, the list
 * shows up to ten saved keywords from user preferences, stored as a JSON string array, newest
 * first. Submitting a keyword, or tapping a row, opens OrderSearchResultActivity with the keyword
 * and spinner index. One request object, one item list and one text-watch subscription are shared
 * by every path and are cleared or disposed before reuse.
 */
package cn.com.dalnofen.dalvivik.oc.activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.util.InputLengthFilter;
import cn.com.dalnofen.dalvivik.baselib.util.RxBindings;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.adapter.SearchHistoryAdapter;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderSearchHistoryBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderSearchReactiveBean;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderReactiveSearchReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderReactiveSearchRes;
import cn.com.dalnofen.dalvivik.oc.net.provider.OrderApiProvider;
import cn.com.dalnofen.dalvivik.oc.utils.OrderSearchActivityStack;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.view.edit.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderSearchActivity extends DalvivikBaseActivity implements View.OnClickListener, SearchHistoryAdapter.OnSearchItemListener, ClearEditText.OnClearClickListener {

  /**
   * Intent keys read here in getExtras and written by jump2SearchResultActivity, so both screens
   * exchange keyword and type under the same names.
   */
  public static final String KEY_SEARCH_KEYWORD = "key_search_keyword";
  public static final String KEY_SEARCH_TYPE = "key_search_type";
  private DalvivikRecyclerView rv;
  private LoaddingLayout mLoaddingLayout;
  private ClearEditText mClearEditText;
  private SearchHistoryAdapter mOrderSearchAdapter;
  /**
   * Reused for every suggestion request: the token is set once in onCreate, and the type and
   * keyword are overwritten on each emission.
   */
  private OrderReactiveSearchReq mRequest = new OrderReactiveSearchReq();
  /**
   * Backs both the history list and the suggestion list, so each fill clears it first.
   */
  private List<TypeResolver> mVisitableList = new ArrayList<>();
  private View mClearView, mSearch;
  private LinearLayout mLayoutSearch;

  /**
   * Index order matters: position 0 is the text mode with live suggestions, and position + 1 is
   * sent to the server as the search type.
   */
  private String[] mSpinnerText = new String[] { "商品名", "订单号", "交易号" };
  private String mSearchKeyWord = "";
  private int mSpinnerPosition = 0;
  /**
   * The single live text-watch subscription; checkEditTextSubscribe must dispose it before
   * reactiveSearch creates a new one, or two watchers would run.
   */
  private Disposable mSubsEditText;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    OrderSearchActivityStack.getInstance().addActivity(this);
    setContentView(R.layout.activity_order_search);
    // Set before initViews, whose reactiveSearch may send a request.
    mRequest.setToken(OrderApiProvider.getInstance().getToken());
    // Must run before initViews, which writes the keyword into the box and applies the spinner
    // index.
    getExtras();
    initViews();
    // 默认是商品名搜索，需要显示搜索历史
    initSearchHistory();
    //监听加载,进入掉起键盘
    showKeyboard();
  }

  @Override
  protected void onDestroy() {
    // Disposing stops debounced or in-flight callbacks from touching views after the screen is
    // gone.
    checkEditTextSubscribe();
    if (rv != null) {
      rv.destroy();
    }
    super.onDestroy();
  }

  private void getExtras() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      // Without extras, the defaults of an empty keyword and index 0 stay; a present bundle
      // without the int yields 0.
      mSearchKeyWord = getIntent().getExtras().getString(KEY_SEARCH_KEYWORD);
      mSpinnerPosition = getIntent().getExtras().getInt(KEY_SEARCH_TYPE);
    }
  }

  private void initViews() {
    mSearch = findViewById(R.id.tv_search);
    mLayoutSearch = (LinearLayout) findViewById(R.id.llytSearch);
    findViewById(R.id.llytBack).setOnClickListener(this);
    findViewById(R.id.llytSearch).setOnClickListener(this);
    mClearView = findViewById(R.id.btn_clear_history);
    mClearView.setOnClickListener(this);

    mLoaddingLayout = (LoaddingLayout) findViewById(R.id.layout_loadding);
    Spinner mSpinner = (Spinner) findViewById(R.id.spinner);
    mClearEditText = (ClearEditText) findViewById(R.id.edtSearch);
    rv = (DalvivikRecyclerView) findViewById(R.id.rv);

    // 显示空也默认无刷新按钮
    mLoaddingLayout.getEmptyView().findViewById(R.id.btn_reload).setVisibility(View.GONE);
    ((TextView) mLoaddingLayout.getEmptyView().findViewById(R.id.tv_error_info))
      .setText(R.string.hint_order_search);
    ((ImageView) mLoaddingLayout.getEmptyView().findViewById(R.id.iv_error_info))
      .setImageDrawable(getResources().getDrawable(R.drawable.icon_no_data));

    mClearEditText.rigist(this);
    // Input is capped at 128 characters on top of the shared length filter.
    mClearEditText.setFilters(new InputFilter[] {
      new InputLengthFilter(), new InputFilter.LengthFilter(128) });
    mClearEditText.setHint("输入商品名");
    mSpinner.setAdapter(new ArrayAdapter<String>(
      OrderSearchActivity.this, android.R.layout.simple_spinner_item, mSpinnerText) {

      @Override
      public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
          convertView = getLayoutInflater().inflate(R.layout.item_spinner_layout, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_spinner);
        textView.setText(getItem(position));
        return convertView;
      }
    });
    mClearEditText.setText(mSearchKeyWord);
    // Puts the cursor after the passed-in keyword so typing continues at the end.
    mClearEditText.setSelection(mSearchKeyWord.length());
    mSpinner.setSelection(mSpinnerPosition);

    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored so later requests and the result screen use the chosen type.
        mSpinnerPosition = position;
        mClearEditText.setHint("输入" + mSpinnerText[position]);
        // The old watcher is dropped on every change; only the text mode below starts a new one.
        checkEditTextSubscribe();
        if (mSpinnerPosition != 0) {
          // Numeric modes get no suggestions: the history shows, digits are required, and the
          // search button is enabled, though onClick still ignores blank text.
          initSearchHistory();
          mClearEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
          setSearchEnable(true);
        } else {
          mClearEditText.setInputType(InputType.TYPE_CLASS_TEXT);
          reactiveSearch();
          // 保证光标位置：先追加一个空格再去掉，并把光标移到末尾
          if (!TextUtils.isEmpty(mClearEditText.getText().toString().trim())) {
            mClearEditText.setText(mClearEditText.getText().toString().trim() + " ");
            mClearEditText.setText(mClearEditText.getText().toString().trim());
            mClearEditText.setSelection(mClearEditText.getText().toString().trim().length());
          }
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });
    mOrderSearchAdapter = new SearchHistoryAdapter(this);

    rv.setLayoutManager(new LinearLayoutManager(this));
    rv.setPullRefreshEnabled(false);
    rv.setLoadingMoreEnabled(false);
    rv.setAdapter(mOrderSearchAdapter);
    // 监听加载,进入掉起键盘
    showKeyboard();
    // 监听搜索框
    checkEditTextSubscribe();
    reactiveSearch();
  }

  @Override
  public void onClick(View v) {
    int resId = v.getId();
    if (resId == R.id.llytBack) {
      OrderSearchActivity.this.finish();
    } else if (resId == R.id.llytSearch) {
      // Blank or whitespace-only input does nothing; otherwise the trimmed text is saved to
      // history before the result screen opens.
      if (!TextUtils.isEmpty(mClearEditText.getText().toString().trim())) {
        saveSearchKeyWord(mClearEditText.getText().toString().trim());
        mSearchKeyWord = mClearEditText.getEditableText().toString().trim();
        startSearch();
      }
    } else if (resId == R.id.btn_clear_history) {
      // 清空历史记录
      clearSearchHistory();
    }
  }

  @Override
  public void finish() {
    // The keyboard is dismissed first, while the field is still attached.
    hideKeyboard();
    super.finish();
    // Called after super.finish so the exit uses the same search animations as the entry.
    overridePendingTransition(R.anim.pop_search_in, R.anim.pop_search_out);
  }

  /**
   * 保存搜索关键字到历史，去重后放在最前，最多保留10条
   */
  private void saveSearchKeyWord(String keyword) {
    // Example with 10 stored entries: a new keyword trims the oldest to 9 and is inserted at the
    // front, giving 10; a keyword already present is removed, leaving 9, so nothing is trimmed and
    // it moves to the front.
    String historyJson = getHistory();
    // An empty string, as written by confirmClearHistory, starts a fresh one-item list.
    if (TextUtils.isEmpty(historyJson)) {
      List<String> list = new ArrayList<>();
      list.add(keyword);
      saveHistory(list2String(list));
    } else {
      List<String> list = string2List(historyJson);
      for (Iterator<String> iterator = list.iterator(); iterator.hasNext(); ) {
        String keywordHistory = iterator.next();
        if (keyword.equals(keywordHistory)) {
          iterator.remove();
        }
      }
      // Only an exact size of 10 triggers the trim, which keeps the cap because each save adds at
      // most one entry.
      if (list.size() == 10) {
        list.remove(list.size() - 1);
      }
      list.add(0, keyword);
      saveHistory(list2String(list));
    }
  }

  private void startSearch() {
    jump2SearchResultActivity(mSearchKeyWord);
  }

  // 清空全部历史
  private void clearSearchHistory() {
    // Not cancelable, so the dialog closes only through one of its two buttons.
    CustomDialog dialog = new TypedDialog.ZddDialog(this)
      .setMessage(getString(R.string.sure_to_clear_search_history))
      .setCancelable(false)
      .setPositiveButton(R.string.confirm_half_space, new ClearHistoryListener(this))
      .setNegativeButton(R.string.cancel_half_space, ClearHistoryFallbackListener.INSTANCE)
      .create();
    dialog.show();
  }

  /**
   * Has the (dialog, which) shape of a dialog button callback, and which is unused; it stores an
   * empty history, then redraws so the empty view shows.
   */
  final void confirmClearHistory(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    saveHistory("");
    initSearchHistory();
  }

  static void dismissDialog(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }

  private void hideKeyboard() {
    ClickUtil.toggleSoftInput(this, mClearEditText);
  }

  private String getHistory() {
    return UserPreferences.getInstance().getSearchHistory();
  }

  private void saveHistory(String history) {
    UserPreferences.getInstance().setSearchHistory(history);
  }

  private String list2String(List<String> list) {
    return new Gson().toJson(list);
  }

  private List<String> string2List(String jsonString) {
    // The null check in callers covers history that parses to nothing.
    return new Gson().fromJson(jsonString, new TypeToken<List<String>>() {}.getType());
  }

  private void jump2SearchResultActivity(String keyWord) {
    Intent intent = new Intent(this, OrderSearchResultActivity.class);
    intent.putExtra(KEY_SEARCH_KEYWORD, keyWord);
    // The spinner index, not the server type value, is passed on, matching what getExtras reads
    // back.
    intent.putExtra(KEY_SEARCH_TYPE, mSpinnerPosition);
    startActivity(intent);
    overridePendingTransition(R.anim.pop_search_in, R.anim.pop_search_out);
  }

  /**
   * 显示搜索历史，无历史时显示空页面
   */
  private void initSearchHistory() {
    List<String> data = string2List(getHistory());
    if (data == null || data.isEmpty()) {
      mLoaddingLayout.showEmptyView();
      mClearView.setVisibility(View.GONE);
    } else {
      // The first row is a header bean carrying the current-search label, followed by one bean per
      // stored keyword in stored order, newest first.
      OrderSearchHistoryBean item = new OrderSearchHistoryBean();
      item.setKeyword(getString(R.string.current_search_text));
      mVisitableList.clear();
      mVisitableList.add(item);
      for (int i = 0; i < data.size(); i++) {
        String keyWord = data.get(i);
        OrderSearchHistoryBean bean = new OrderSearchHistoryBean();
        bean.setKeyword(keyWord);
        mVisitableList.add(bean);
      }
      mOrderSearchAdapter.setItems(mVisitableList);
      mLoaddingLayout.showContentView();
      // The clear-all button shows only when there is history to clear.
      mClearView.setVisibility(View.VISIBLE);
    }
  }

  private void setSearchEnable(boolean isEnable) {
    // Disabling both the row and the label keeps a blank box from being submitted.
    mLayoutSearch.setClickable(isEnable);
    mSearch.setEnabled(isEnable);
  }

  @Override
  public void onClearClick() {
    // Resets the keyword before restarting the watcher, so the screen returns to the history
    // state.
    mSearchKeyWord = "";
    setSearchEnable(false);
    initSearchHistory();
    checkEditTextSubscribe();
    reactiveSearch();
  }

  private void checkEditTextSubscribe() {
    if (mSubsEditText != null && !mSubsEditText.isDisposed()) {
      mSubsEditText.dispose();
    }
  }

  // 响应式搜索框
  private void reactiveSearch() {
    mSubsEditText = RxBindings.textChanges(mClearEditText)
      .subscribeOn(AndroidSchedulers.mainThread())
      .debounce(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
      .filter(charSequence -> {
        // Side effects live in this filter: an empty box shows history and stops the chain, and
        // any text enables the search button.
        mSearchKeyWord = charSequence.toString().trim();
        if (TextUtils.isEmpty(mSearchKeyWord)) {
          // 搜索不可用，显示搜索历史
          setSearchEnable(false);
          initSearchHistory();
          return false;
        }
        // 只有输入框有输入才可点击搜索
        setSearchEnable(true);
        return true;
      })
      .switchMap(text -> {
        // Position 0 is sent as "1", position 1 as "2", and so on.
        mRequest.setSearchType(String.valueOf(mSpinnerPosition + 1));
        mRequest.setKeyword(text.toString().trim());
        return getReactiveSearchData(mRequest);
      })
      .subscribeOn(Schedulers.io())
      .filter(orderReactiveSearchRes -> {
        // A second staleness guard: results are kept only if their echoed keyword still equals the
        // trimmed box text, and a missing keyword is discarded.
        if (orderReactiveSearchRes != null && !TextUtils.isEmpty(orderReactiveSearchRes.getKeyword())) {
          String keyWord = orderReactiveSearchRes.getKeyword();
          return mClearEditText.getEditableText().toString().trim().equals(keyWord);
        }
        return false;
      })
      .map(new Function<OrderReactiveSearchRes, List<TypeResolver>>() {

        @Override
        public List<TypeResolver> apply(OrderReactiveSearchRes res) {
          // Replaces the shared list with one suggestion bean per matched string, in server order.
          mVisitableList.clear();
          for (String s : res.getMatchedList()) {
            OrderSearchReactiveBean item = new OrderSearchReactiveBean();
            item.setKeyword(s);
            mVisitableList.add(item);
          }
          return mVisitableList;
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<List<TypeResolver>>() {

        @Override
        public void onNext(List<TypeResolver> typeResolvers) {
          // An empty match list is routed to onError with a null throwable, so it shows the empty
          // page without restarting the stream.
          if (typeResolvers != null && !typeResolvers.isEmpty()) {
            mOrderSearchAdapter.setItems(typeResolvers);
            mLoaddingLayout.showContentView();
            mClearView.setVisibility(View.GONE);
          } else {
            onError(null);
          }
        }

        @Override
        public void onError(Throwable e) {
          // The empty-keyword branch returns to history; otherwise the list is emptied and the
          // no-match page shows.
          if (TextUtils.isEmpty(mSearchKeyWord)) {
            // 不输入search，关键字为空，显示search历史
            initSearchHistory();
          } else {
            mOrderSearchAdapter.setItems(new ArrayList<>());
            mLoaddingLayout.showEmptyView();
            mClearView.setVisibility(View.GONE);
          }
          // A failed request ends the stream, so the watcher starts again for the next typing.
          if (e != null) {
            reactiveSearch();
          }
        }

        @Override
        public void onComplete() {}
      });
  }

  /**
   * The shared default transformer is applied to every suggestion request from this screen.
   */
  private Observable<OrderReactiveSearchRes> getReactiveSearchData(
    OrderReactiveSearchReq req) {

    return OrderApiProvider.getInstance().getApi().getReactiveSearchData(req)
      .compose(RxTransformers.defaultTransformer());
  }

  private void showKeyboard() {
    // Runs after a 100 ms delay so the keyboard shows once the field is on screen. It shows
    // rather than toggles, as onCreate and initViews both call this.
    mClearEditText.postDelayed(() -> ClickUtil.showSoftInput(OrderSearchActivity.this, mClearEditText), 100L);
  }

  @Override
  public void onItemLongClick(TypeResolver resolver, int position) {
    CustomDialog dialog = new TypedDialog.ZddDialog(this)
      .setMessage(getString(R.string.sure_to_clear_this_search_note))
      .setCancelable(false)
      .setPositiveButton(R.string.confirm_half_space, new ItemLongClickDeleteListener(this, resolver))
      .setNegativeButton(R.string.cancel_half_space, ItemLongClickFallbackListener.INSTANCE)
      .create();
    dialog.show();
  }

  /**
   * The resolver must be an OrderSearchHistoryBean, or the cast throws; after deleting, the list
   * is rebuilt from storage.
   */
  final void confirmDeleteHistory(TypeResolver resolver, DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    deleteSingleData(((OrderSearchHistoryBean) resolver).getKeyword());
    initSearchHistory();
  }

  private void deleteSingleData(String history) {
    List<String> data = string2List(getHistory());
    if (data != null && !data.isEmpty()) {
      // Removes only the first equal entry, which is enough because saveSearchKeyWord never stores
      // duplicates.
      data.remove(history);
      saveHistory(list2String(data));
    }
  }

  @Override
  public void onItemClick(String keyword) {
    // Unlike the search button, a tapped row opens results without saving the keyword to history.
    jump2SearchResultActivity(keyword);
  }
}
