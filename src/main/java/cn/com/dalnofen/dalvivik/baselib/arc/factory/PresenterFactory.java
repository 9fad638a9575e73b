package cn.com.dalnofen.dalvivik.baselib.arc.factory;

import cn.com.dalnofen.dalvivik.baselib.arc.presenter.BasePresenter;

/**
 * Creates 'P extends BasePresenter' instances from the class given by {@link CreatePresenter}.
 */
public class PresenterFactory<P extends BasePresenter> {
    private final Class<P> presenterClass;

    /**
     * Reads the presenter class from the {@link CreatePresenter} annotation of the view class.
     */
    public static <P extends BasePresenter> PresenterFactory<P> create(Class viewClass) {
        CreatePresenter annotation = (CreatePresenter) viewClass.getAnnotation(CreatePresenter.class);
        // When the annotation is missing, the class is null. create still succeeds, and the
        // failure only shows up in newPresenter.
        final Class<P> clazz = annotation != null ? (Class<P>) annotation.presenter() : null;
        return new PresenterFactory<>(clazz);
    }

    private PresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    /**
     * Use reflection to create a presenter instance
     * @return P A new presenter instance
     */
    public P newPresenter() {
        try {
            return presenterClass.newInstance();
        } catch (Exception e) {
            // A null class surfaces as NullPointerException, and a class without a no-arg
            // constructor as InstantiationException. A non-public no-arg constructor surfaces as
            // IllegalAccessException. Any other exception falls through to return null.
            if (e instanceof NullPointerException) {
                throw new RuntimeException("check that your ChildActivity declares the @CreatePresenter annotation");
            } else if (e instanceof InstantiationException) {
                throw new RuntimeException("Whether a presenter exists has a non-parametric construction method");
            } else if (e instanceof IllegalAccessException) {
                throw new RuntimeException("Presenter no-arg constructor is not accessible", e);
            }
        }
        return null;
    }

}
