/*
 * Declares the procurement view and presenter contracts; both are empty, and the presenter one
 * inherits BaseView.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.mvp.view.BaseView;

public interface ProcurementContract {

    interface ViewContract {

    }

    interface PresenterContract extends BaseView {

    }
}
