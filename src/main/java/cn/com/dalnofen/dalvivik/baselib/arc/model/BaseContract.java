package cn.com.dalnofen.dalvivik.baselib.arc.model;

//base interface about Model,View
public interface BaseContract{



    /**
     * Both ModelContract and ViewContract inherit this, so every model and view must implement
     * release.
     */
    void release();

}
