/*
 * Builds the form for one qualification template from a response bean and then validates it and
 * packs the data back. setData adds an AptitudeTitle first, then walks the template's properties
 * in order: picture-type properties become AptitudePic rows, one or two per row, and every other
 * property becomes an AptitudeInput. checkRequired, checkLegal and packData later walk those child
 * views in the same order. For templates with id "2003" or "2002" only, setUseable can lock the
 * whole item against touches.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse;
import cn.com.dalnofen.dalvivik.uc.qualification.exception.QualificationException;
import cn.com.dalnofen.dalvivik.uc.qualification.exception.QualificationFailureException;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个资质的呈现
 */
public class AptitudeItem extends LinearLayoutCompat {

  /**
   * Set by setData and read by packData, onInterceptTouchEvent and setUseable; the last two read
   * its template id without a null check, so setData must have been called with a non-null bean
   * first.
   */
  private AptitudeListResponse.ApitudeTmpListBean listBean;
  /**
   * 该条资质是否可用
   */
  private boolean useable = false;

  public AptitudeItem(Context context) {
    super(context);
    init();
  }

  /**
   * Draws the divider before the first child and between children, so the title and every property
   * row are separated by the shared rectangle drawable.
   */
  private void init() {
    setOrientation(VERTICAL);
    setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_BEGINNING
        | LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
    setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_rect_cccccc));
  }

  /**
   * A null bean is ignored and leaves the previous state, while a bean with an empty name is
   * stored but adds no views, so packData still returns a bean with an empty property list.
   */
  public void setData(AptitudeListResponse.ApitudeTmpListBean listBean) {
    if (listBean == null) {
      return;
    }
    this.listBean = listBean;

    String aptitudeTmplName = this.listBean.getAptitudeTmplName();
    if (TextUtils.isEmpty(aptitudeTmplName)) {
      return;
    }
    //标题
    initMainTitle(aptitudeTmplName);
    //更细子内容
    List<AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean> aptitudeTemplatePropertyList;
    aptitudeTemplatePropertyList = this.listBean.getAptitudeTemplatePropertyList();
    // With no properties only the title row is added.
    if (aptitudeTemplatePropertyList == null || aptitudeTemplatePropertyList.size() == 0) {
      return;
    }
    for (int i = 0; i < aptitudeTemplatePropertyList.size(); i++) {
      AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean child =
          aptitudeTemplatePropertyList.get(i);
      String aptitudeTmplPropName = child.getAptitudeTmplPropName();
      String aptitudeTmplPropType = child.getAptitudeTmplPropType();
      // Two picture properties are paired only when the next entry has the same name, whatever
      // that entry's type; e.g. [A type "021" name "ID", B type "022" name "ID", C type "01"]
      // gives one AptitudePic holding A and B, then one AptitudeInput for C.
      if ("02".equals(aptitudeTmplPropType)
          || "021".equals(aptitudeTmplPropType) || "022".equals(aptitudeTmplPropType)){
        List<AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean> pics = new ArrayList<>();
        String nameNext = "";
        // The last entry has no successor, so nameNext stays the empty string.
        if ((i + 1) < aptitudeTemplatePropertyList.size()) {
          nameNext = aptitudeTemplatePropertyList.get((i + 1)).getAptitudeTmplPropName();
        }
        boolean sameNext = nameNext.equals(aptitudeTmplPropName);
        if (sameNext) {
          pics.add(child);
          pics.add(aptitudeTemplatePropertyList.get(i + 1));
          initPicLayout(pics);
          // Skips the partner that was just placed in the same AptitudePic, so it does not also
          // get its own row.
          i++;
        } else {
          pics.add(child);
          initPicLayout(pics);
        }
      } else {
        // Each remaining property gets its own AptitudeInput row.
        initOtherLayout(child);
      }
    }
  }

  private void initMainTitle(String title) {
    AptitudeTitle aptitudeTitle = new AptitudeTitle(getContext());
    aptitudeTitle.setTitle(title);
    addView(aptitudeTitle);
  }

  private void initPicLayout(
      List<AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean> pics) {
    AptitudePic aptitudePic = new AptitudePic(getContext());
    aptitudePic.setData(pics);
    addView(aptitudePic);
  }

  private void initOtherLayout(
      AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean) {
    AptitudeInput aptitudeInput = new AptitudeInput(getContext());
    aptitudeInput.bindProperty(bean);
    addView(aptitudeInput);
  }

  /**
   * 检查图片表单项是否有必要无误填
   *
   * @param updateMode 是否是资质更新模式。某些条目是不必要进行验证的。
   */
  public void checkRequired(boolean updateMode) throws QualificationFailureException {
    // Children are checked in display order and the title row is skipped; the first child that
    // throws stops the loop, so only the topmost failure is reported.
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child instanceof AptitudePic) {
        AptitudePic aptitudePic = (AptitudePic) child;
        aptitudePic.checkRequired(updateMode);
      } else if (child instanceof AptitudeInput) {
        AptitudeInput aptitudeInput = (AptitudeInput) child;
        aptitudeInput.checkRequired(updateMode);
      }
    }
  }

  /**
   * 检查表单填写是否合法
   */
  public void checkLegal() throws QualificationException {
    // Only input rows are format-checked; picture rows are covered by checkRequired alone.
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child instanceof AptitudeInput) {
        AptitudeInput aptitudeInput = (AptitudeInput) child;
        aptitudeInput.validateFormat();
      }
    }
  }

  /**
   * 打包该单项资质列表数据
   */
  public AptitudeListResponse.ApitudeTmpListBean packData() {
    // Returns null until setData has stored a bean.
    if (listBean == null) {
      return null;
    }
    AptitudeListResponse.ApitudeTmpListBean targetBean = new AptitudeListResponse.ApitudeTmpListBean();
    List<AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean> list = new ArrayList<>();
    int childCount = getChildCount();
    // Walks the rows in display order, so the packed list keeps the order of the rows on screen: a
    // picture row adds all of its properties, and an input row adds one.
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child instanceof AptitudePic) {
        AptitudePic aptitudePic = (AptitudePic) child;
        list.addAll(aptitudePic.getPropertyList());
      } else if (child instanceof AptitudeInput) {
        AptitudeInput input = (AptitudeInput) child;
        list.add(input.getProperty());
      }
    }
    targetBean.setAptitudeTemplatePropertyList(list);
    // Template-level fields are copied from the stored bean; only the property list is rebuilt
    // from the views.
    targetBean.setAptitudeTmplSort(listBean.getAptitudeTmplSort());
    targetBean.setAptitudeTmplUIType(listBean.getAptitudeTmplUIType());
    targetBean.setAptitudeTmplId(listBean.getAptitudeTmplId());
    targetBean.setAptitudeTmplName(listBean.getAptitudeTmplName());
    return targetBean;
  }

  public AptitudeListResponse.ApitudeTmpListBean getListBean() {
    return listBean;
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    AptitudeListResponse.ApitudeTmpListBean bean = listBean;
    // For templates "2003" and "2002" the item intercepts every touch while useable is true, so
    // its child rows receive none; other templates keep the default behaviour.
    if ("2003".equals(bean.getAptitudeTmplId()) || "2002".equals(bean.getAptitudeTmplId())) {
      return useable;
    } else {
      return super.onInterceptTouchEvent(ev);
    }
  }

  /**
   * 设置是否被禁用
   */
  public void setUseable(boolean useable) {
    AptitudeListResponse.ApitudeTmpListBean bean = listBean;
    // Calls for any other template id are ignored, so useable stays false for them; when set to
    // true the item is drawn at half opacity and drops focus.
    if ("2003".equals(bean.getAptitudeTmplId()) || "2002".equals(bean.getAptitudeTmplId())) {
      this.useable = useable;
      setAlpha(useable ? .5f : 1f);
      if (useable) {
        clearFocus();
      }
    }
  }
}
