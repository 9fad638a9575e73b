/*
 * Renders one qualification template property as a form row: a name label plus a right-hand
 * control chosen by the property's type code, which is a single-line text field, a checkbox image,
 * a bank or area picker label, or a picture-count label. Edits, toggles and picker results are
 * written straight back into the bound property bean, so that bean is the shared state that
 * checkRequired and validateFormat later read. bindProperty must run before validateFormat or any
 * bus event arrives, because those paths dereference the property without a null check. Checkbox
 * toggles and picture selections are published on UploadEventBus, and the view also listens on
 * that bus for picture lists and prefill values keyed by its property id.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.annotation.ServiceScope;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.AreaBean;
import cn.com.dalnofen.dalvivik.baselib.service.AreaService;
import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.InputLengthFilter;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.uc.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.model.CheckBoxData;
import cn.com.dalnofen.dalvivik.uc.qualification.model.IdPicsData;
import cn.com.dalnofen.dalvivik.uc.qualification.model.InputFillData;
import cn.com.dalnofen.dalvivik.uc.qualification.model.UploadData;
import cn.com.dalnofen.dalvivik.uc.qualification.model.UploadEventBus;
import cn.com.dalnofen.dalvivik.uc.qualification.exception.QualificationException;
import cn.com.dalnofen.dalvivik.uc.qualification.exception.QualificationFailureException;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvivik.lib.entry.PicSelector;
import com.dalvivik.lib.image.ImageManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * payService and areaService are filled by ARouter injection in initView rather than by the
 * constructor, so they are null until that call completes.
 */
@ServiceScope
class AptitudeInput extends LinearLayoutCompat {
    @Autowired(name = "/pay/api")
    PayService payService;
    @Autowired(name = "/address/area")
    AreaService areaService;

    /**
     * Only the controls for the bound type are created; the rest stay null, and checkRequired and
     * validateFormat use that null check to pick which branch applies.
     */
    private AppCompatEditText editInput;
    private FrameLayout rightLayout;
    private AppCompatTextView valueView;
    private AppCompatImageView checkBox;
    private TextView nameView;
    private AppCompatImageView arrowView;
    /**
     * Mirrors the property value for the checkbox type, where "1" means checked and anything else
     * unchecked.
     */
    private boolean checked = false;

    /**
     * Field initializers run before this body, so subscriptions already exists when
     * subscribeEvents adds to it; because the set is then non-empty, the first onAttachedToWindow
     * does not subscribe a second time.
     */
    public AptitudeInput(Context context) {
        super(context);
        initView(context);
        subscribeEvents();
    }

    /**
     * Null until bindProperty; every builder, click handler and bus handler reads it.
     */
    private AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean property;

    private void initView(Context context) {
        // With attachToRoot set to true, inflate returns this view itself, so the lookups below
        // search the freshly inflated children.
        View root = LayoutInflater.from(context).inflate(R.layout.uc_layout_aptitude_input, AptitudeInput.this, true);
        rightLayout = root.findViewById(R.id.layout_right);
        nameView = root.findViewById(R.id.tv_name);

        // Injection has to happen before the next line, which calls areaService and would
        // otherwise hit a null field.
        ARouter.getInstance().inject(this);
        areaService.init(context);
    }

    /**
     * Each call adds a new control to rightLayout and does not remove controls added by an earlier
     * call.
     */
    public void bindProperty(AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean property) {
        this.property = property;
        showName(property.getAptitudeTmplPropName());
        buildViewForType();
    }

    private void showName(String aptitudeTmplPropName) {
        nameView.setText(aptitudeTmplPropName);
    }

    /**
     * A type code outside these four adds no control and leaves every control field null, so the
     * per-control checks in checkRequired and validateFormat are skipped for this row.
     */
    private void buildViewForType() {
        String type = property.getAptitudeTmplPropType();
        if ("01".equals(type)) {
            buildEditText();
        } else if ("05".equals(type)) {
            buildCheckBox();
        } else if ("041".equals(type) || "042".equals(type)) {
            buildSelectText();
        } else if ("03".equals(type)) {
            buildPictureView();
        }
    }

    private void buildEditText() {
        editInput = new AppCompatEditText(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Clearing the background removes the default EditText underline so the field blends into
        // the row.
        editInput.setBackgroundDrawable(null);
        editInput.setPadding(0, 0, 0, 0);
        editInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        editInput.setHint(property.getAptitudeTmplPropTips());
        editInput.setMaxLines(1);
        editInput.setSingleLine(true);
        editInput.setText(property.getAptitudeTmplPropValue());
        editInput.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        editInput.setTextSize(14);
        editInput.setHintTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        editInput.setLayoutParams(params);
        // The LengthFilter caps input at getMaxLength(); when the property has no numeric length,
        // that is Integer.MAX_VALUE and the cap has no practical effect.
        editInput.setFilters(new InputFilter[]{new InputLengthFilter(), new InputFilter.LengthFilter(getMaxLength())});

        // The keyed tag holds the property id; checkRequired and validateFormat compare it with
        // the bound id before checking this field.
        editInput.setTag(property.getAptitudeTmplPropId());
        editInput.setTag(R.id.tag_edittext, property.getAptitudeTmplPropId());

        rightLayout.addView(editInput);

        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every keystroke is mirrored into the bean, so the bean is current even before
                // any save step; a null Editable is stored as an empty string.
                property.setAptitudeTmplPropValue(editable == null ? "" : editable.toString());
                if (editable != null) {
                    // LengthFilter stops the text from growing past the limit, so this fires when
                    // it reaches the limit exactly; with a limit of 11, typing the 11th character
                    // shows the toast.
                    if (editable.toString().length() >= getMaxLength()) {
                        ToastHelper.getInstance().showToast("最多只能输入" + getMaxLength() + "个字符");
                    }
                }
            }
        });
    }

    private void buildCheckBox() {
        checkBox = new AppCompatImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 24), DensityUtil.dpToPx(getContext(), 24));
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        checkBox.setLayoutParams(params);

        // For checkboxes the id is tagged on rightLayout, not on editInput or valueView, so
        // neither checkRequired nor validateFormat inspects this type.
        rightLayout.setTag(R.id.tag_layoutright_checkbox, property.getAptitudeTmplPropId());
        rightLayout.setTag(property.getAptitudeTmplPropId());

        // An empty value is normalised to "0"; any other value except "1" still shows unchecked,
        // and the first click then writes "1".
        if (TextUtils.isEmpty(property.getAptitudeTmplPropValue())) {
            property.setAptitudeTmplPropValue("0");
        }
        checked = "1".equals(property.getAptitudeTmplPropValue());
        checkBox.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), checked ? R.drawable.uc_icon_checkbox_checked : R.drawable.uc_icon_checkbox_uncheck));

        // The whole right-hand area toggles the box, not only the 24dp icon.
        rightLayout.setOnClickListener(v -> onCheckBoxClick(v));

        rightLayout.addView(checkBox);
    }

    /**
     * Flips the local flag, redraws the icon, stores "1" or "0" in the bean and publishes the new
     * state as CheckBoxData for other bus listeners.
     */
    final void onCheckBoxClick(View v) {
        checked = !checked;
        checkBox.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), checked ? R.drawable.uc_icon_checkbox_checked : R.drawable.uc_icon_checkbox_uncheck));
        property.setAptitudeTmplPropValue(checked ? "1" : "0");

        CheckBoxData data = new CheckBoxData(checked);
        UploadEventBus.INSTANCE.send(data);
    }

    /**
     * Stored values are expected as "id,name", and the label shows the part after the comma;
     * "7,Name" displays "Name", while a value with no comma shows the tips text instead.
     */
    private void buildSelectText() {
        buildValueView();
        String value = property.getAptitudeTmplPropValue();
        if (TextUtils.isEmpty(value)) {
            // When the value is empty, type "042" shows the generic choose-please string and "041"
            // shows the property's own tips.
            if ("042".equals(property.getAptitudeTmplPropType())) {
                valueView.setText(getContext().getString(R.string.uc_choose_please));
            } else {
                valueView.setText(property.getAptitudeTmplPropTips());
            }
            valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        } else {
            // The area picker stores only a city id without a comma, so a filled "042" value falls
            // into the tips branch below when the row is rebuilt.
            String[] values = value.split(",");
            if (values.length < 2) {
                valueView.setText(property.getAptitudeTmplPropTips());
            } else {
                valueView.setText(values[1]);
            }
            valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        }

        rightLayout.addView(valueView);

        // Only "042" rows get the trailing arrow; "041" rows show the label alone.
        if ("042".equals(property.getAptitudeTmplPropType())) {
            buildArrowIcon();
            rightLayout.addView(arrowView);
        }
    }

    /**
     * The value is a comma-separated list of image paths or URLs, and the label shows how many
     * there are; "a,b,c" displays a count of 3.
     */
    private void buildPictureView() {
        buildValueView();

        if (TextUtils.isEmpty(property.getAptitudeTmplPropValue())) {
            valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
            valueView.setText(property.getAptitudeTmplPropTips());
        } else {
            String[] values = property.getAptitudeTmplPropValue().split(",");
            // split drops trailing empty strings, so a value made only of commas yields an empty
            // array; that case is shown as one picture.
            if (values.length == 0) {
                valueView.setText(getContext().getString(R.string.updated_x_pic, 1));
            } else {
                valueView.setText(getContext().getString(R.string.updated_x_pic, values.length));
            }
            valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        }

        rightLayout.addView(valueView);

        buildArrowIcon();
        rightLayout.addView(arrowView);
    }

    /**
     * Builds the full-width label shared by the picker and picture types, tags it with the
     * property id under a type-specific key, and routes clicks through that key.
     */
    private void buildValueView() {
        valueView = new AppCompatTextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        valueView.setLayoutParams(params);
        valueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        valueView.setMaxLines(1);
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        valueView.setTextSize(14);

        // The key is captured by the click lambda below, so dispatchPicker receives the same key
        // the tag was stored under.
        int key = getTagForType(property.getAptitudeTmplPropType());
        valueView.setTag(key, property.getAptitudeTmplPropId());
        valueView.setTag(property.getAptitudeTmplPropId());

        valueView.setOnClickListener(v -> onValueClick(key, v));
    }

    final void onValueClick(int key, View v) {
        dispatchPicker(key);
    }

    private void buildArrowIcon() {
        arrowView = new AppCompatImageView(getContext());
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // valueView fills the FrameLayout, so the arrow is drawn on top of it at the end edge.
        p.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        arrowView.setLayoutParams(p);
        arrowView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_right_gray_12dp));
    }

    /**
     * 获取录入限制
     */
    private int getMaxLength() {
        // A digit-only string is parsed ("30" gives 30), while empty or non-numeric strings ("3a")
        // give Integer.MAX_VALUE; a digit string beyond int range makes parseInt throw
        // NumberFormatException.
        String limit = property.getAptitudeTmplPropLength();
        if (TextUtils.isEmpty(limit)) {
            limit = "";
        }
        if (!TextUtils.isEmpty(limit) && TextUtils.isDigitsOnly(limit)) {
            return Integer.parseInt(limit);
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * 根据控件类型获取tag去设置点击事件
     */
    private int getTagForType(String type) {
        // "03" and every other code fall through to tag_textview, which dispatchPicker treats as
        // the picture picker.
        if (type.equals("041")) {
            return R.id.tag_picker_bank;
        } else if (type.equals("042")) {
            return R.id.tag_picker_city;
        } else {
            return R.id.tag_textview;
        }
    }

    /**
     * 响应右侧控件的点击事件
     */
    private void dispatchPicker(int key) {
        // Compares against the same resource ids that getTagForType returns, so each label opens
        // the picker matching its type.
        if (key == R.id.tag_textview) {
            showPicturePicker();
        } else if (key == R.id.tag_picker_bank) {
            showBankPicker();
        } else if (key == R.id.tag_picker_city) {
            showAreaPicker();
        }
    }

    private void showBankPicker() {
        // The id part of a stored "id,name" value is passed to the dialog as the current bank; it
        // stays empty when no value exists yet.
        String bank = "";
        String value = property.getAptitudeTmplPropValue();
        if (!TextUtils.isEmpty(value)) {
            String[] values = value.split(",");
            if (values.length != 0) {
                bank = values[0];
            }
        }

        // The callback writes "id,name" back into the bean, which is the shape buildSelectText
        // splits when the row is rebuilt.
        payService.showSupportBankDialog(((AptitudeActivity) getContext()).getSupportFragmentManager(), (id, name) -> {
            valueView.setText(name);
            valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
            property.setAptitudeTmplPropValue(id + "," + name);
        }, bank, false, true);
    }

    /**
     * 展示省市选择
     */
    @SuppressLint("SetTextI18n")
    private void showAreaPicker() {
        // The first comma-separated part of the stored value seeds the area service before the
        // picker opens.
        String value = property.getAptitudeTmplPropValue();
        if (!TextUtils.isEmpty(value)) {
            String[] values = value.split(",");
            if (values.length != 0) {
                areaService.setCode(values[0], 1);
            }
        }
        // The label shows the province and city names joined with no separator, but only the
        // city's areaId is stored in the bean.
        areaService.showOptionalLevelView(getContext(), (area) -> {
            AreaBean province = area.province;
            AreaBean city = area.city;
            valueView.setText(province.areaName + city.areaName);
            valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
            property.setAptitudeTmplPropValue(city.areaId);
        }, true, 0, 1);
    }

    /**
     * Reopens the picker with the stored paths as history and caps the selection count with the
     * property's limit field when that field is all digits, or 8 otherwise; that is the same field
     * validateFormat reads as a regex for other types.
     */
    private void showPicturePicker() {
        String value = property.getAptitudeTmplPropValue();
        final ArrayList<String> history = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            // "a,b" gives history [a, b]; a value of only commas splits to nothing, so the raw
            // string is kept as one entry instead.
            String[] values = value.split(",");
            if (values.length != 0) {
                history.addAll(Arrays.asList(values));
            } else {
                history.add(value);
            }
        }

        // A non-empty selection updates the label count, stores the joined paths and publishes
        // UploadData mapping this property id to the selection; deleteOrigin is true only for
        // codes "03", "021" and "022".
        new PicSelector.Builder().setCleanHistory(false).setDirName("zdd_picture").setAlbumOptions(selected -> {
            if (selected != null && selected.size() != 0) {
                valueView.setText(valueView.getContext().getString(R.string.updated_x_pic, selected.size()));
                valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));

                // The loop leaves a trailing comma that is trimmed below; [a, b] becomes "a,b,"
                // and then "a,b".
                StringBuilder sb = new StringBuilder();
                for (String o : selected) {
                    sb.append(o).append(",");
                }
                String joined = sb.toString();
                if (joined.endsWith(",")) {
                    joined = sb.substring(0, joined.length() - 1);
                }
                property.setAptitudeTmplPropValue(joined);

                Map<String, List<String>> idAndPics = new HashMap<>();
                idAndPics.put(property.getAptitudeTmplPropId(), selected);
                boolean deleteOrigin = false;

                String type = property.getAptitudeTmplPropType();
                if ("03".equals(type) || "021".equals(type) || "022".equals(type)) {
                    deleteOrigin = true;
                }

                UploadData data = new UploadData(idAndPics, true, deleteOrigin, type);
                UploadEventBus.INSTANCE.send(data);

            } else {
                // A null or empty selection resets the label to the tips text and clears the
                // stored value.
                valueView.setText(property.getAptitudeTmplPropTips());
                valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
                property.setAptitudeTmplPropValue("");
            }
        }).setImageEngine((container, path, position, limit, placeholder) -> ImageManager.with(container.getContext()).asDrawable().load(path)
                .placeholder(placeholder).error(placeholder).into(container)).setDirection(-1).setPicEditable(true)
                .setMaxCount(TextUtils.isEmpty(property.getAptitudeTmplPropLimit()) ||
                        !TextUtils.isDigitsOnly(property.getAptitudeTmplPropLimit()) ?
                        8 : Integer.parseInt(property.getAptitudeTmplPropLimit())).setHistoryImages(history)
                .setOriginTag(0).setTitle(property.getAptitudeTmplPropName())
                .create((AppCompatActivity) getContext()).openPreview();
    }

    /**
     * @param required true为提交数据的必要校验
     */
    public void checkRequired(boolean required) throws QualificationFailureException {
        // The edit branch checks the live EditText text, and only when the tag matches and the
        // needed flag is 1; optional fields pass through untouched.
        if (editInput != null) {
            Object o = editInput.getTag(R.id.tag_edittext);
            String id = property.getAptitudeTmplPropId();
            if (o != null && o.equals(id) && 1 == property.getAptitudeTmplPropNeeded()) {
                String value = editInput.getText().toString();
                checkField(required, value, property.getAptitudeTmplPropTips());
            }
        }
        // Picker and picture rows are checked against the bean value instead; picture rows build
        // their message from the property name, and the other types use the tips text.
        if (valueView != null) {
            Object o = valueView.getTag(getTagForType(property.getAptitudeTmplPropType()));
            String id = property.getAptitudeTmplPropId();
            if (o != null && o.equals(id) && 1 == property.getAptitudeTmplPropNeeded()) {
                if ("03".equals(property.getAptitudeTmplPropType())) {
                    String value = property.getAptitudeTmplPropValue();
                    String name = property.getAptitudeTmplPropName();
                    checkField(required, value, getContext().getString(R.string.uc_upload_pic_required, name));
                } else {
                    String value = property.getAptitudeTmplPropValue();
                    checkField(required, value, property.getAptitudeTmplPropTips());
                }
            }
        }
    }

    /**
     * 验证格式
     */
    public void validateFormat() throws QualificationException {
        // No limit pattern or no value means nothing to validate, so empty optional fields pass
        // here and are left to checkRequired.
        if (TextUtils.isEmpty(property.getAptitudeTmplPropLimit()) ||
                TextUtils.isEmpty(property.getAptitudeTmplPropValue())) {
            return;
        }
        if (editInput != null) {
            Object o = editInput.getTag(R.id.tag_edittext);
            String id = property.getAptitudeTmplPropId();
            // Pattern.matches must match the entire value, so a limit of \d{6} rejects "12345" and
            // also "1234567".
            if (o != null && o.equals(id) && !TextUtils.isEmpty(property.getAptitudeTmplPropLimit())) {
                boolean matches = Pattern.matches(property.getAptitudeTmplPropLimit(), property.getAptitudeTmplPropValue());
                if (!matches) {
                    String name = property.getAptitudeTmplPropName();
                    // With no name the tips text becomes the message; otherwise the name is
                    // formatted into a wrong-input string resource.
                    if (TextUtils.isEmpty(name)) {
                        name = property.getAptitudeTmplPropTips();
                    } else {
                        name = getContext().getResources().getString(R.string.uc_aptitude_input_wrong, name);
                    }
                    throw new QualificationException(name);
                }
            }
        }
        if (valueView != null) {
            Object o = valueView.getTag(getTagForType(property.getAptitudeTmplPropType()));
            String id = property.getAptitudeTmplPropId();
            if (o != null && o.equals(id) && !TextUtils.isEmpty(property.getAptitudeTmplPropLimit())) {
                boolean matches;
                String limit = property.getAptitudeTmplPropLimit();
                String value = property.getAptitudeTmplPropValue();
                // For picture rows the limit is not used as a regex: every comma part must start
                // with "http", so any local path that has not been replaced by an uploaded URL
                // fails.
                if ("03".equals(property.getAptitudeTmplPropType())) {
                    String[] array = value.split(",");
                    for (int i = 0; i < array.length; i++) {
                        boolean isRemote = array[i].startsWith("http");
                        if (!isRemote) {
                            throw new QualificationException(property.getAptitudeTmplPropTips());
                        }
                    }
                    // A value made only of commas splits to an empty array, which skips the loop
                    // and then fails through this check.
                    matches = array.length >= 1;
                } else {
                    matches = Pattern.matches(limit, value);
                }
                if (!matches) {
                    throw new QualificationException(property.getAptitudeTmplPropTips());
                }
            }
        }
    }

    /**
     * With required true, the two exempt template ids skip the empty-value check; with required
     * false, an empty value always throws, exemption or not.
     */
    private void checkField(boolean required, String value, String message) throws QualificationFailureException {
        if (required) {
            if (!isExempt() && TextUtils.isEmpty(value)) {
                throw new QualificationFailureException(message);
            }
        } else {
            if (TextUtils.isEmpty(value)) {
                throw new QualificationFailureException(message);
            }
        }
    }

    /**
     * Returns the same bean instance the view has been writing into, not a snapshot.
     */
    public AptitudeListResponse.ApitudeTmpListBean.AptitudeTemplatePropertyListBean getProperty() {
        return property;
    }

    private boolean isExempt() {
        // Tests the template id, not the property id, so every property of those two templates is
        // exempt.
        String id = this.property.getAptitudeTmplId();
        return "2003".equals(id) || "2002".equals(id);
    }

    private CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The set is empty only after a detach has cleared it, so re-attaching subscribes again
        // without duplicating the constructor's subscription.
        if (subscriptions.size() == 0) {
            subscribeEvents();
        }
    }

    /**
     * The subscriptions are cleared here and subscribed again on the next attach, so a view
     * re-attached after detach keeps receiving bus events.
     */
    @Override
    protected void onDetachedFromWindow() {
        // clear() disposes the current subscriptions but, unlike dispose(), leaves the
        // CompositeDisposable usable for the next attach.
        unsubscribe();
        super.onDetachedFromWindow();
    }

    /**
     * 接收事件总线上的图片和输入回填数据
     */
    private void subscribeEvents() {
        // Picture lists for this property id are comma-joined into the bean, or stored as a single
        // entry when the list has one element; an empty list leaves the value as it was, and the
        // label is not updated.
        subscriptions.add(UploadEventBus.INSTANCE.asObservable().subscribe(data -> {
            if (data instanceof IdPicsData) {
                String id = property.getAptitudeTmplPropId();
                for (Map.Entry<String, List<String>> entry : ((IdPicsData) data).getIdAndPics().entrySet()) {
                    String key = entry.getKey();
                    List<String> value = entry.getValue();
                    if (id.equals(key)) {
                        if (value.size() > 1) {
                            StringBuilder sb = new StringBuilder();
                            for (String o : value) {
                                sb.append(o).append(",");
                            }
                            String s = "";
                            // The loop always ends with a comma, so the trim runs; [a, b] is
                            // stored as "a,b".
                            if (sb.toString().endsWith(",")) {
                                s = sb.substring(0, sb.toString().length() - 1);
                            } else {
                                s = sb.toString();
                            }
                            property.setAptitudeTmplPropValue(s);
                            Log.e("hidetag", "input...up...id为" + key + "...name 为" + property.getAptitudeTmplPropName() + "..的对象已经将图片" + s + "设置上去了");
                        } else if (value.size() == 1) {

                            property.setAptitudeTmplPropValue(value.get(0));
                            Log.e("hidetag", "input...down...id为" + key + "...name 为" + property.getAptitudeTmplPropName() + "的对象已经将图片" + value.get(0) + "设置上去了");
                        }
                    }
                }
            } else if (data instanceof InputFillData) {
                // Matching entries are expected only for text-field rows, since editInput is used
                // directly; setText also fires the TextWatcher, which writes the same value to the
                // bean before the explicit set below.
                for (Map.Entry<String, String> entry : ((InputFillData) data).getMap().entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key.equals(property.getAptitudeTmplPropId())) {
                        editInput.setText(value);
                        property.setAptitudeTmplPropValue(value);
                    }
                }
            }
        }));
    }

    private void unsubscribe() {
        // Called from onDetachedFromWindow; bus events that arrive while detached are not received
        // until the next attach subscribes again.
        subscriptions.clear();
    }

}
