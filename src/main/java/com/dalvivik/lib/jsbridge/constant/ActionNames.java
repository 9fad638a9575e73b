/*
 * Holds the method names JavaScript calls on the native side, grouped into page navigation,
 * dialogs and toasts, loading, and title bar actions. It also holds the event names that native
 * code puts in the "event" field of its replies.
 */
package com.dalvivik.lib.jsbridge.constant;

/**
 * JS端调用的方法名及回调事件名
 */

public class ActionNames {

  /**
   * An event name, not a call name: it is sent back in the event field when an action sheet is
   * cancelled.
   */
  public static final String ACTION_SHEET_CANCEL_EVENT = "actionSheetCancelEvent";

  /**
   * Navigation calls, dispatched by JsPageHandler.
   */
  public static final String PUSH_WINDOW = "pushWindow";
  public static final String POP_WINDOW = "popWindow";
  public static final String POP_TO = "popTo";
  public static final String EXIT_APP = "exitApp";

  /**
   * Dialog, toast and action sheet calls, dispatched by JsUIHandler.
   */
  public static final String ALERT = "alert";
  public static final String CONFIRM = "confirm";
  public static final String TOAST = "toast";
  public static final String ACTION_SHEET = "actionSheet";

  /**
   * Loading calls; hideLoading also cancels any pending timeout.
   */
  public static final String SHOW_LOADING = "showLoading";
  public static final String HIDE_LOADING = "hideLoading";

  /**
   * Title bar calls; each string must match exactly what the page sends as the call name.
   */
  public static final String SET_TITLE_BAR = "setTitleBar";
  public static final String SET_TITLE = "setTitle";
  public static final String SET_TITLE_BAR_COLOR = "setTitleBarColor";
  public static final String SET_BACK_BTN_COLOR = "setBackBtnColor";
  public static final String SET_TRANSPARENT_TITLE = "setTransparentTitle";
  public static final String SET_OPTION_MENU = "setOptionMenu";
  public static final String SHOW_OPTION_MENU = "showOptionMenu";
  public static final String HIDE_OPTION_MENU = "hideOptionMenu";
  public static final String SHOW_POP_MENU = "showPopMenu";

  public static final String HANDLER_NATIVE_MESSAGE = "handlerNativeMessage";

  // 回调相关的事件名
  public static final String OPTION_MENU_CLICK_EVENT = "optionMenuClickEvent";
  public static final String POP_MENU_CLICK_EVENT = "popMenuClickEvent";
  
  /**
   * Reply events, e.g. a confirm dialog answers with confirmOKEvent or confirmCancelEvent
   * depending on the button tapped.
   */
  public static final String ALERT_CLICK_EVENT = "alertClickEvent";
  public static final String CONFIRM_OK_EVENT = "confirmOKEvent";
  public static final String CONFIRM_CANCEL_EVENT = "confirmCancelEvent";
  public static final String ACTION_SHEET_CLICK_EVENT = "actionSheetClickEvent";
}
