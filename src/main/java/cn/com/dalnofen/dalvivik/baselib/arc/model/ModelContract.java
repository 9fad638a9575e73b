package cn.com.dalnofen.dalvivik.baselib.arc.model;

/**
 * Model side contract bound to a presenter.
 */
public interface ModelContract extends BaseContract{


}
