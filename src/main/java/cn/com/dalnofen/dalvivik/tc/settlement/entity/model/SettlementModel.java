/*
 * Base for settlement row models that fill themselves from a response bean of type T through
 * convert.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.model;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.tc.settlement.factory.DefaultSettlementViewFactory;

public abstract class SettlementModel<T> extends TypeResolver<DefaultSettlementViewFactory> {

    public abstract void convert(T httpModel);
}
