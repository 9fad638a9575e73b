package cn.com.dalnofen.dalvivik.uc.qualification.model;

/**
 * State of the form's checkbox ("三证合一"), sent on the UploadEventBus when it is toggled.
 */
public class CheckBoxData {
    private final boolean checked;

    public CheckBoxData(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
