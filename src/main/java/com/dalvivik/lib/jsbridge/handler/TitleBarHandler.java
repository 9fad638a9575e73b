/*
 * Carries out the page's title-bar calls on one BridgeToolBar. Each call's data is parsed into a
 * JSONObject and switched on the handler name. setTitleBar combines the single-purpose helpers in
 * a fixed order. Option-menu taps report back to the page through the web view's callHandler,
 * while pop-menu choices answer through the call's own reply callback. Image titles and icons need
 * the shared JsBridgeImageLoader engine and otherwise fall back or do nothing.
 */
package com.dalvivik.lib.jsbridge.handler;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.jsbridge.callback.IViewBridge;
import com.dalvivik.lib.jsbridge.callback.WVJBResponseCallback;
import com.dalvivik.lib.jsbridge.constant.ActionNames;
import com.dalvivik.lib.jsbridge.engine.JsBridgeImageLoader;
import com.dalvivik.lib.jsbridge.entity.model.TransparentTitleModel;
import com.dalvivik.lib.jsbridge.util.ColorUtils;
import com.dalvivik.lib.jsbridge.view.BridgeToolBar;
import com.dalvivik.lib.jsbridge.view.PopMenuDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 标题栏相关的JS调用:
 * <ul>
 * <li>setTitleBar {"title", "titleColor", "titleBarColor": [colors], "backBtnColor", "transparentTitle"}: any of these</li>
 * <li>setTitle {"title"} or {"image": url}</li>
 * <li>setTitleBarColor {"titleBarColor": [colors]}, one color fills, more make a gradient</li>
 * <li>setBackBtnColor {"color"}</li>
 * <li>setTransparentTitle {"transparentTitle"}</li>
 * <li>setOptionMenu {"menus": [{"title", "icon", "color"}]}: right-hand buttons; a tap sends
 * handlerNativeMessage {"event": "optionMenuClickEvent", "idx"}</li>
 * <li>showOptionMenu / hideOptionMenu</li>
 * <li>showPopMenu {"menus": [{"name", "tag", "redDot"}], "cancelable"}: replies
 * {"event": "popMenuClickEvent", "idx"}</li>
 * </ul>
 * Colors are strings such as "#FF8800".
 */
public class TitleBarHandler extends BaseHandler {

    /**
     * With no toolbar, every call is ignored.
     */
    private final BridgeToolBar toolBar;

    public TitleBarHandler(IViewBridge bridge, BridgeToolBar toolBar) {
        super(bridge);
        this.toolBar = toolBar;
    }

    @Override
    public void handler(String handlerName, Object data, WVJBResponseCallback callback) {
        if (isEmpty(handlerName) || toolBar == null) {
            return;
        }
        String jsonData = stringOf(data);
        JSONObject json = parseJsonObject(jsonData);
        switch (handlerName) {
            case ActionNames.SET_TITLE_BAR:
                setTitle(json);
                // has() keeps an absent titleColor from resetting the current color.
                if (json.has("titleColor")) {
                    toolBar.setTitleColor(ColorUtils.colorFromString(json.optString("titleColor")));
                }
                setTitleBarColor(json);
                // optString gives "" for a missing key, and setBackBtnColor skips empty strings.
                setBackBtnColor(json.optString("backBtnColor"));
                // This runs after the bar color, so a transparent bar overrides any color given in
                // the same call. false changes nothing.
                if (json.optBoolean("transparentTitle")) {
                    setTransparent(true);
                }
                break;
            case ActionNames.SET_TITLE:
                setTitle(json);
                break;
            case ActionNames.SET_TITLE_BAR_COLOR:
                setTitleBarColor(json);
                break;
            case ActionNames.SET_BACK_BTN_COLOR:
                setBackBtnColor(json.optString("color"));
                break;
            case ActionNames.SET_TRANSPARENT_TITLE:
                TransparentTitleModel model = parseModel(jsonData, TransparentTitleModel.class);
                if (model != null) {
                    // Only true has an effect. false leaves the current background as it is.
                    setTransparent(model.isTransparentTitle());
                }
                break;
            case ActionNames.SET_OPTION_MENU:
                setOptionMenu(json.optJSONArray("menus"));
                break;
            case ActionNames.SHOW_OPTION_MENU:
                toolBar.showRightView();
                break;
            case ActionNames.HIDE_OPTION_MENU:
                toolBar.hideRightView();
                break;
            case ActionNames.SHOW_POP_MENU:
                showPopMenu(json, callback);
                break;
            default:
                break;
        }
    }

    private void setTitle(JSONObject json) {
        // A title wins over an image. An image without a set engine leaves the title unchanged.
        if (json.has("title")) {
            toolBar.setTitle(json.optString("title"));
        } else if (json.has("image") && !JsBridgeImageLoader.getInstance().isImageEngineEmpty()) {
            JsBridgeImageLoader.getInstance().imageEngine.loadImage(toolBar.getTitleImageView(), json.optString("image"));
        }
    }

    private void setTitleBarColor(JSONObject json) {
        JSONArray colors = json.optJSONArray("titleBarColor");
        if (colors == null || colors.length() == 0) {
            return;
        }
        // Example: ["#FF8800","#FFFFFF"] becomes a two-int array, which the toolbar gets as a
        // gradient. A single color gives a one-element array.
        int[] values = new int[colors.length()];
        for (int i = 0; i < colors.length(); i++) {
            values[i] = ColorUtils.colorFromString(colors.optString(i));
        }
        toolBar.setBackgroundColor(values);
    }

    private void setBackBtnColor(String color) {
        if (!isEmpty(color)) {
            toolBar.setBackArrowColor(ColorUtils.colorFromString(color));
        }
    }

    private void setTransparent(boolean transparent) {
        // Skipped when no resources are available, for example when nothing provides them.
        if (transparent && getResources() != null) {
            toolBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    private void setOptionMenu(JSONArray menus) {
        // Clearing first makes each call replace the whole menu. A missing "menus" array leaves
        // the bar empty and not re-shown.
        toolBar.clearRightView();
        if (menus == null) {
            return;
        }
        for (int i = 0; i < menus.length(); i++) {
            JSONObject menu = menus.optJSONObject(i);
            if (menu == null) {
                continue;
            }
            View item;
            String icon = menu.optString("icon");
            // An icon is used only if an image engine is set. Otherwise the item is a text button
            // with the default color 0xFF444444 when none is given.
            if (!isEmpty(icon) && !JsBridgeImageLoader.getInstance().isImageEngineEmpty()) {
                ImageView imageView = toolBar.createImageView();
                JsBridgeImageLoader.getInstance().imageEngine.loadImage(imageView, icon);
                item = imageView;
            } else {
                String color = menu.optString("color");
                TextView textView = toolBar.createTextView(menu.optString("title"),
                        isEmpty(color) ? 0xFF444444 : ColorUtils.colorFromString(color));
                item = textView;
            }
            // Spacers go between items only, never before the first.
            if (i > 0) {
                toolBar.addPlaceholderView();
            }
            final int index = i;
            // Example: the third item gets OPTION_MENU_ID_OFFSET + 2, the same index the tap
            // reports.
            item.setId(BridgeToolBar.OPTION_MENU_ID_OFFSET + i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasWebView()) {
                        // Sent as a new call with no reply callback. The page gets {"event":
                        // optionMenuClickEvent, "idx": index} through handlerNativeMessage.
                        getWebView().callHandler(ActionNames.HANDLER_NATIVE_MESSAGE,
                                parseJsonObject(eventJsonWithIndex(ActionNames.OPTION_MENU_CLICK_EVENT, index)), null);
                    }
                }
            });
            toolBar.addRightView(item);
        }
        // Shown even when the array held no usable entries.
        toolBar.showRightView();
    }

    private void showPopMenu(JSONObject json, final WVJBResponseCallback callback) {
        JSONArray array = json.optJSONArray("menus");
        // Needs both the menus array and a fragment manager. Otherwise no dialog appears and no
        // reply is sent.
        if (array == null || !hasFragmentManager()) {
            return;
        }
        ArrayList<PopMenuDialog.Menu> menus = new Gson().fromJson(array.toString(),
                new TypeToken<ArrayList<PopMenuDialog.Menu>>() {
                }.getType());
        // Gson maps each menu object to a PopMenuDialog.Menu. "cancelable" defaults to true when
        // absent.
        PopMenuDialog dialog = PopMenuDialog.newInstance(menus, json.optBoolean("cancelable", true));
        dialog.setListener(new PopMenuDialog.PopMenuListener() {
            @Override
            public void onMenuClick(PopMenuDialog dialog, int position) {
                // The position is the tapped menu's index and is returned through the reply
                // callback of this showPopMenu call.
                respondWithString(eventJsonWithIndex(ActionNames.POP_MENU_CLICK_EVENT, position), callback);
            }
        });
        FragmentManager fragmentMgr = getFragmentManager();
        dialog.show(fragmentMgr, "PopMenuDialog");
    }
}
