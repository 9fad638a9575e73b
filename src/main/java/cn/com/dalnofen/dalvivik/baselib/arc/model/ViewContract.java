package cn.com.dalnofen.dalvivik.baselib.arc.model;

/**
 * View side contract bound to a presenter.
 */
public interface ViewContract extends BaseContract{



}
