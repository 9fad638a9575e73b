/*
 * Base row model for the shopping-car list. It keeps two separate selections, one for edit mode
 * and one for normal checkout, and the edit-mode flag picks which one reads and writes use.
 * Subclasses supply their row layout through type().
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.tc.shopcar.factory.ShopCarTypeFactory;

public abstract class ShopCarItem extends TypeResolver<ShopCarTypeFactory> {
    private boolean isEnable = true;//是否有效（商品状态和数量）
    private boolean isEdited;//编辑模式时 是否选中
    private boolean isChecked = true;//非编辑模式时 是否选中
    private boolean isEditMode;//是否是编辑模式 默认非编辑模式
    private boolean isCanPay = true;//联单支付

    public boolean isSelected() {
        // In normal mode an item that is not enabled reads as unselected, even when its checked
        // flag is still true.
        return isEditMode ? isEdited : isChecked && isEnable;
    }

    public void setSelected(boolean selected) {
        if (isEditMode) {
            isEdited = selected;
        } else {
            // A disabled or unpayable item cannot become checked: with isCanPay false,
            // setSelected(true) stores false.
            isChecked = isEnable && selected && isCanPay;
        }
    }

    public boolean isCanPay() {
        return isEditMode || isCanPay;
    }

    public void setCanPay(boolean canPay) {
        isCanPay = canPay;
        //不可支付 需要设置未选中
        if (!this.isCanPay) {
            // In edit mode this clears isEdited rather than isChecked, because setSelected writes
            // whichever flag the current mode uses.
            setSelected(false);
        }
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
        // Entering edit mode clears the edit selection, while isChecked is kept for when normal
        // mode returns.
        if (isEditMode) {
            isEdited = false;
        }
    }

    private boolean isEdited() {
        return isEdited;
    }

    private void setEdited(boolean edited) {
        isEdited = edited;
    }

    private boolean isChecked() {
        return isChecked;
    }

    private void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * 只看创单前有效性
     *
     * @return 是否有效
     */
    public boolean isEnable() {
        return isEnable || isEditMode;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
