package cn.com.dalnofen.dalvivik.baselib.arc.model;

/**
 * R is the model side and L is the view side.
 */
public interface PresenterContract<R extends ModelContract,L extends ViewContract> {

    void unbind(); // unbind model and view with presenter

    void bind(R r,L l); // bind model and view with presenter
}
