/*
 * Contract for the qualification flow. AptitudeView displays the template list from an
 * AptitudeListResponse, the bottom button state and checkbox changes, while
 * AptitudeActivityListener drives an AptitudeActivity through page setup, item rendering, loading,
 * submission and back handling. BottomButton pairs each button mode with the string resource used
 * as its label.
 */
package cn.com.dalnofen.dalvivik.uc.qualification;

import android.content.Context;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeActivity;

import java.util.List;

public interface AptitudeContract {

    interface AptitudeView extends ViewContract.BaseView {

        /**
         * 渲染界面
         *
         * @param apitudeTmpList
         */
        void renderingUI(List<AptitudeListResponse.ApitudeTmpListBean> apitudeTmpList);

        /**
         * 设置底部按钮显示状态
         * @param isProtocolEnabled
         * @param isCheckBoxChecked
         * @param button
         */
        void setBottomButtonStatus(boolean isProtocolEnabled, BottomButton button, boolean isCheckBoxChecked);

        /**
         * 勾选协议回调
         * @param isChecked
         */
        void onCheckBoxEvent(boolean isChecked);

        Context getContext();
    }

    /**
     * Two button modes, each bound to its label's string resource id.
     */
    enum BottomButton {
        NEXTSTEP(R.string.uc_next_step),
        COMMIT(R.string.uc_commit);

        /**
         * String resource id of the label; it is public and not final, so code can reassign it for
         * every use of that constant.
         */
        public int res;

        BottomButton(int res) {
            this.res = res;
        }
    }

    interface AptitudeActivityListener {

        void initPage(AptitudeActivity activity); //初始化activity布局

        void renderItem(Context context, LinearLayout linearLayout); //渲染各方类型

        /**
         * Same rendering target as renderItem, with an extra flag passed through to the
         * implementation.
         */
        void renderItemWithCheck(Context context, LinearLayout viewGroup, boolean isCompletePhase); //渲染各类

        void loadData(AptitudeActivity activity); //查询资质列表数据获取

        void submitData(AptitudeActivity activity); //提交资质审核

        void onBackPressed(AptitudeActivity activity); //backpressed

    }

}
