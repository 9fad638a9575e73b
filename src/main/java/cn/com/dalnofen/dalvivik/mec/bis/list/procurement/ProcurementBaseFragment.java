/*
 * Presenter base for the procurement list. It extends RxPresenter and adds no members of its own.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.RxPresenter;

public class ProcurementBaseFragment extends RxPresenter {

}
