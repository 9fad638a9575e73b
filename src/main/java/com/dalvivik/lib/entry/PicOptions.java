package com.dalvivik.lib.entry;

import com.dalvivik.lib.album.listener.ResultListener;

import java.util.ArrayList;

/**
 * 选择器的参数
 */

public class PicOptions {

    /**
     * 能够选择的总照片数
     */
    public int maxCount;
    /***
     * 历史的图片
     */
    public ArrayList<String> historyImages;

    /***
     * 照相方向
     */
    public int direction = -1;

    /**
     * 图片源
     */
    public int originTag = 0;

    /***
     * 是否清楚历史的图片
     */
    public boolean cleanHistory = true;

    /**
     * 是否需要编辑图片后可删除
     */
    public boolean picEditable;

    //标题
    public String title;

    //文件的文件夹名字
    public String dirName = "pictures";

    /**
     * 选择器的主题色
     */
    public int accentColor;

    /**
     * 选择照片的资源id
     */
    public PicTypeSpec picTypeSpec;

    //图片选择的结果监听者
    public ResultListener albumOptions;


}
