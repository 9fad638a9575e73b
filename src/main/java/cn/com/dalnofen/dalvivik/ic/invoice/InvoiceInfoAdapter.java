/*
 * Shows an invoice model as a fixed 13-row list and writes typed text straight back into that
 * model. Rows 0 and 8 are section titles, 1 to 6 are company fields, 7 is a blank spacer and 9 to
 * 12 are receiver fields. The FIELD_ constants serve as both row positions and field keys for
 * getLabelResId, getHintResId, getFieldValue and setFieldValue. The list stays empty until
 * setInvoiceModel is called. Each item holder owns one FieldTextWatcher: binding points it at the
 * row's position, and later edits flow through afterTextChanged into setFieldValue on the shared
 * model.
 */
package cn.com.dalnofen.dalvivik.ic.invoice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;

public class InvoiceInfoAdapter extends BaseListAdapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    private static final int TYPE_NONE = 0;
    public static final int TYPE_DIVIDER = 1;

    /**
     * The only position rendered as a spacer; getItemViewType checks for this value alone.
     */
    private static final int DIVIDER_POSITION = 7;
    /**
     * Second section title; like position 0 it has a label but no field, so setFieldValue ignores
     * edits made there.
     */
    private static final int TAKER_MSG_POSITION = 8;

    private static final int MODE_VIEW = 0;
    private static final int MODE_EDIT = 1;
    /**
     * Covers positions 0 through 12; getItemCount reports it only after a model has been set.
     */
    private static final int ITEM_COUNT = 13;

    // Field constants double as list positions; positions 0 and 8 are section titles.
    public static final int FIELD_COMPANY_NAME = 1;
    public static final int FIELD_TAXPAYER_NUMBER = 2;
    public static final int FIELD_REGISTER_ADDRESS = 3;
    public static final int FIELD_REGISTER_TEL = 4;
    public static final int FIELD_DEPOSIT_BANK = 5;
    public static final int FIELD_ACCOUNT_BANK = 6;
    public static final int FIELD_RECEIVER_NAME = 9;
    public static final int FIELD_RECEIVER_TEL = 10;
    public static final int FIELD_RECEIVER_PROVINCE = 11;
    public static final int FIELD_RECEIVER_ADDRESS = 12;


    /**
     * Read when rows are bound and written by every holder's watcher, so the user's edits are kept
     * in this object with no separate save step.
     */
    private InvoiceListRes.InvoiceListModel invoiceModel;

    /**
     * Starts at 0, so the list shows nothing until setInvoiceModel runs.
     */
    private int itemCount = 0;
    /**
     * Compared with MODE_EDIT to decide whether hints show, and with MODE_VIEW to decide whether
     * field rows accept typing.
     */
    private int mode;
    private Context context;

    public InvoiceInfoAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * A null model is replaced by a fresh empty one so the watchers always have a target. The list
     * then switches to its full 13 rows and redraws.
     */
    public void setInvoiceModel(InvoiceListRes.InvoiceListModel invoiceModel) {
        if (invoiceModel == null) {
            this.invoiceModel = new InvoiceListRes.InvoiceListModel();
        } else {
            this.invoiceModel = invoiceModel;
        }
        itemCount = ITEM_COUNT;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Any other view type, which here means only position 7, gets an 8dp transparent spacer
        // view.
        if (viewType == TYPE_ITEM) {
            // Each holder gets its own watcher, attached once in the holder constructor rather
            // than on every bind, so a recycled holder never collects extra listeners.
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.ic_item_vat, parent, false),
                    new FieldTextWatcher());
        }
        View v = new View(context);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.dp_8)));
        v.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        return new DividerViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The watcher is pointed at the new position before setText below, because setText
            // fires afterTextChanged. In the other order, the bound text would be written into the
            // field of the row this holder showed last.
            itemViewHolder.watcher.setFieldIndex(position);
            int hintId = getHintResId(position);
            // Hints appear only in edit mode and only on rows that have one; the else branch
            // clears any hint a recycled holder still carries.
            if (mode == MODE_EDIT && -1 != hintId) {
                itemViewHolder.contentView.setHint(hintId);
            } else {
                itemViewHolder.contentView.setHint(null);
            }

            String content = getFieldValue(position);
            // Empty or null values clear the field. Clearing also fires the watcher, which stores
            // an empty string for that field.
            if (!TextUtils.isEmpty(content)) {
                itemViewHolder.contentView.setText(content);
            } else {
                itemViewHolder.contentView.setText(null);
            }
            int titleId = getLabelResId(position);
            // Every item position reaching here has a label, since getLabelResId returns -1 only
            // for 7 and for positions past 12.
            if (-1 != titleId) {
                itemViewHolder.titleView.setText(titleId);
                // Title rows (positions 0 and 8) are made read-only with a 25dp indent; field rows
                // get a 30dp indent.
                if (R.string.ic_add_invoice_company == titleId || R.string.ic_add_invoice_taker_msg == titleId) {
                    itemViewHolder.contentView.setKeyListener(null);
                    itemViewHolder.titleView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_25), 0, 0, 0);
                } else {
                    itemViewHolder.titleView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_30), 0, 0, 0);
                    // The key listener is set in both branches because a recycled holder keeps
                    // whatever listener its previous row gave it. For example, a holder reused
                    // from title row 0 would otherwise stay read-only in edit mode.
                    itemViewHolder.contentView.setKeyListener(mode == MODE_VIEW ? null : TextKeyListener.getInstance());
                }
            }
        }

    }


    /**
     * Holds one row's title, its editable value and the watcher that feeds that value back to the
     * model.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private EditText contentView;
        private FieldTextWatcher watcher;

        ItemViewHolder(View itemView, FieldTextWatcher watcher) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (EditText) itemView.findViewById(R.id.et_content);
            this.watcher = watcher;
            contentView.addTextChangedListener(this.watcher);
        }
    }

    /**
     * Carries no data; onBindItemViewHolder skips it.
     */
    private class DividerViewHolder extends RecyclerView.ViewHolder {
        DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Routes a field key to the matching model setter. Title positions 0 and 8, the spacer and
     * unknown keys fall through and change nothing, as does any call made before a model is set.
     */
    private void setFieldValue(int field, String value) {
        if (invoiceModel != null) {
            switch (field) {
                case FIELD_COMPANY_NAME:
                    invoiceModel.setCompanyName(value);
                    break;
                case FIELD_TAXPAYER_NUMBER:
                    invoiceModel.setTaxpayerRegistrationNumber(value);
                    break;
                case FIELD_REGISTER_ADDRESS:
                    invoiceModel.setRegisterAddress(value);
                    break;
                case FIELD_REGISTER_TEL:
                    invoiceModel.setRegisterTel(value);
                    break;
                case FIELD_ACCOUNT_BANK:
                    invoiceModel.setAccountBank(value);
                    break;
                case FIELD_DEPOSIT_BANK:
                    invoiceModel.setDepositBank(value);
                    break;
                case FIELD_RECEIVER_NAME:
                    invoiceModel.setReceiveManName(value);
                    break;
                case FIELD_RECEIVER_TEL:
                    invoiceModel.setReceiveManTel(value);
                    break;
                case FIELD_RECEIVER_PROVINCE:
                    invoiceModel.setReceiveManProvince(value);
                    break;
                case FIELD_RECEIVER_ADDRESS:
                    invoiceModel.setReceiveManAddress(value);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gives the title text for each row, including the two section titles; returns -1 for the
     * spacer at 7 and for any position outside 0 to 12.
     */
    private int getLabelResId(int position) {
        int res = -1;
        switch (position) {
            case 0:
                res = R.string.ic_add_invoice_company;
                break;
            case FIELD_COMPANY_NAME:
                res = R.string.ic_add_invoice_company_name;
                break;
            case FIELD_TAXPAYER_NUMBER:
                res = R.string.ic_add_invoice_taxpayer_ID;
                break;
            case FIELD_REGISTER_ADDRESS:
                res = R.string.ic_add_invoice_register_address;
                break;
            case FIELD_REGISTER_TEL:
                res = R.string.ic_add_invoice_register_tel;
                break;
            case FIELD_DEPOSIT_BANK:
                res = R.string.ic_add_invoice_open_bank;
                break;
            case FIELD_ACCOUNT_BANK:
                res = R.string.ic_add_invoice_bank_acount;
                break;
            case TAKER_MSG_POSITION:
                res = R.string.ic_add_invoice_taker_msg;
                break;
            case FIELD_RECEIVER_NAME:
                res = R.string.ic_add_invoice_taker_name;
                break;
            case FIELD_RECEIVER_TEL:
                res = R.string.ic_add_invoice_taker_tel;
                break;
            case FIELD_RECEIVER_PROVINCE:
                res = R.string.ic_add_invoice_taker_province;
                break;
            case FIELD_RECEIVER_ADDRESS:
                res = R.string.ic_add_invoice_detail_address;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Reads the model value for a field position. It returns an empty string when no model is set
     * or the position is a title, the spacer or unknown; otherwise it returns whatever the model
     * getter returns.
     */
    public String getFieldValue(int position) {
        String res = "";
        if (invoiceModel != null) {
            switch (position) {
                case FIELD_COMPANY_NAME:
                    res = invoiceModel.getCompanyName();
                    break;
                case FIELD_TAXPAYER_NUMBER:
                    res = invoiceModel.getTaxpayerRegistrationNumber();
                    break;
                case FIELD_REGISTER_ADDRESS:
                    res = invoiceModel.getRegisterAddress();
                    break;
                case FIELD_REGISTER_TEL:
                    res = invoiceModel.getRegisterTel();
                    break;
                case FIELD_ACCOUNT_BANK:
                    res = invoiceModel.getAccountBank();
                    break;
                case FIELD_DEPOSIT_BANK:
                    res = invoiceModel.getDepositBank();
                    break;
                case FIELD_RECEIVER_NAME:
                    res = invoiceModel.getReceiveManName();
                    break;
                case FIELD_RECEIVER_TEL:
                    res = invoiceModel.getReceiveManTel();
                    break;
                case FIELD_RECEIVER_PROVINCE:
                    res = invoiceModel.getReceiveManProvince();
                    break;
                case FIELD_RECEIVER_ADDRESS:
                    res = invoiceModel.getReceiveManAddress();
                    break;
                default:
                    break;
            }
        }
        return res;
    }

    /**
     * Gives hint text for the ten field rows and -1 for positions 0, 7 and 8, so title rows never
     * show a hint, even in edit mode.
     */
    private int getHintResId(int position) {
        int res = -1;
        switch (position) {
            case FIELD_COMPANY_NAME:
                res = R.string.ic_invoice_company_name;
                break;
            case FIELD_TAXPAYER_NUMBER:
                res = R.string.ic_invoice_person_code;
                break;
            case FIELD_REGISTER_ADDRESS:
                res = R.string.ic_invoice_company_addresss;
                break;
            case FIELD_REGISTER_TEL:
                res = R.string.ic_invoice_company_phone;
                break;
            case FIELD_DEPOSIT_BANK:
                res = R.string.ic_invoice_bank_name;
                break;
            case FIELD_ACCOUNT_BANK:
                res = R.string.ic_invoice_account_name;
                break;
            case FIELD_RECEIVER_NAME:
                res = R.string.ic_invoice_person_name;
                break;
            case FIELD_RECEIVER_TEL:
                res = R.string.ic_invoice_telephone_number;
                break;
            case FIELD_RECEIVER_PROVINCE:
                res = R.string.ic_invoice_province_name;
                break;
            case FIELD_RECEIVER_ADDRESS:
                res = R.string.ic_invoice_address_detail;
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row other than 7, titles included, uses the item layout.
        if (position == DIVIDER_POSITION) {
            return TYPE_DIVIDER;
        }
        return TYPE_ITEM;
    }

    /**
     * Turns each edit in its holder's field into a model update for the position the holder was
     * last bound to.
     */
    private class FieldTextWatcher implements TextWatcher {

        /**
         * Stays 0 until the first bind; position 0 is a title, so setFieldValue ignores any text
         * change made before then.
         */
        private int fieldIndex;

        void setFieldIndex(int fieldIndex) {
            this.fieldIndex = fieldIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the full current text, so each change overwrites the field rather than adding
            // to it.
            setFieldValue(fieldIndex, s.toString());
        }
    }
}
