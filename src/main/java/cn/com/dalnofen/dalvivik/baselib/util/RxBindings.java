/*
 * Turns EditText text changes and Spinner selections into RxJava Observables. Each subscription
 * must start on the main thread; it then attaches a view listener that forwards events to the
 * observer, and disposing the subscription removes that listener.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class RxBindings {

  private RxBindings() {
  }

  /**
   * 接收文本框的输入变化事件
   * @param view 文本框
   */
  public static Observable<CharSequence> textChanges(EditText view) {
    return new TextChangeObservable(view);
  }

  /**
   * 接收spinner选择事件
   * @param view spinner
   */
  public static Observable<Integer> itemSelections(Spinner view) {
    return new SpinnerSelectionObservable(view);
  }

  /**
   * Sends IllegalStateException to the observer and returns false off the main thread, so the
   * caller attaches no listener.
   */
  public static boolean checkMainThread(Observer<?> observer) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      observer.onError(
          new IllegalStateException(
              "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
      return false;
    }
    return true;
  }


  // region SpinnerSelectionObservable
  private static class SpinnerSelectionObservable extends Observable<Integer> {

    private final Spinner spinner;

    public SpinnerSelectionObservable(Spinner spinner) {
      this.spinner = spinner;
    }

    @Override protected void subscribeActual(final Observer<? super Integer> observer) {
      if (!checkMainThread(observer)) {
        return;
      }
      // Emits the selected position; onNothingSelected emits nothing.
      final AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
          @Instrumented
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // Reports the selection to the GrowingIO agent before the position is emitted.
          VdsAgent.onItemSelected(this, parent, view, position, id);
          observer.onNext(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
      };
      // A Spinner holds a single selection listener, so this replaces any listener set earlier,
      // and disposal clears it to null.
      spinner.setOnItemSelectedListener(listener);
      // MainThreadDisposable runs onDispose on the main thread even when dispose is called from
      // another thread.
      observer.onSubscribe(new MainThreadDisposable() {
        @Override
        protected void onDispose() {
          spinner.setOnItemSelectedListener(null);
        }
      });
    }
  }
  // endregion

  // region TextChangeObservable
  private static class TextChangeObservable extends Observable<CharSequence> {

    private final EditText editText;

    public TextChangeObservable(EditText editText) {
      this.editText = editText;
    }

    @Override
    protected void subscribeActual(final Observer<? super CharSequence> observer) {
      if (!checkMainThread(observer)) {
        return;
      }
      final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Emits the current text on every change, during the edit and before afterTextChanged
          // runs.
          observer.onNext(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      };
      // TextWatchers are additive, so other watchers on the same EditText keep working, and
      // disposal removes only this one.
      editText.addTextChangedListener(watcher);
      observer.onSubscribe(new MainThreadDisposable() {
        @Override protected void onDispose() {
          editText.removeTextChangedListener(watcher);
        }
      });
    }
  }
  // endregion
}
