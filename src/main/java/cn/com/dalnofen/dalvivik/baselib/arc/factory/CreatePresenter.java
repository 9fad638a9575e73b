package cn.com.dalnofen.dalvivik.baselib.arc.factory;

import cn.com.dalnofen.dalvivik.baselib.arc.presenter.BasePresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares the presenter class that is created for the annotated view.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    /**
     * The annotation is kept at runtime and inherited, so PresenterFactory can read it by
     * reflection from subclasses of the annotated view.
     */
    Class<? extends BasePresenter> presenter();
}
