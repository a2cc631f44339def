/*
 * Validates an invoice request, shows a confirmation dialog that sums it up, and on confirmation
 * posts it to the server and tells the SubInvoiceView. The presenter is not bound through mView:
 * its context and view come in through the constructor. Control runs through subInvoice, which
 * stops at the first failing check with a toast, then showDialog, whose submit button calls sub.
 * sub reads uid and token, sends every field except payPrice, and on status 200 closes the dialog
 * stored in invoiceDialog and calls view.subInvoice().
 */
package cn.seldenor.xixianclient.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.presenter.view.SubInvoiceView;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.DensityUtils;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;
import vellanix.ezcx.net.apublic.widget.ProgressDialogs;

import rx.Observer;

public class SubInvoicePresenter extends BasePresenter {

    /**
     * Used for toasts, string lookups, shared-preference reads and as the context of both dialogs.
     */
    Context context;
    SubInvoiceView view;

    public SubInvoicePresenter(Context context, SubInvoiceView view) {
        this.context = context;
        this.view = view;
        // Created once here; sub shows it, and all three request callbacks close it.
        progressDialogs = new ProgressDialogs(context);
    }

    /**
     * Set by showDialog, so each call replaces the previous dialog; the cancel button and a
     * successful submit both dismiss the one stored last.
     */
    private AlertDialog invoiceDialog;

    private final ProgressDialogs progressDialogs;

    public void subInvoice(final String service_type, final String order_id, final String company_name, final String invoice_content,
                           final String invoice_amount, final String taxpayer_number, final String address_phone, final String bank_account,
                           final String remark, final String recipient_name, final String phone, final String location, final String detailed_address,
                           final String email, final int pay_type, final double payPrice) {

        // Checks run in a fixed order and only the first failure is reported; service_type,
        // order_id, invoice_content, invoice_amount and location are passed on unchecked.
        if (TextUtils.isEmpty(company_name)) {
            ToastSingleUtil.showShort(context, context.getString(R.string.write_company_name));
            return;
        }
        // 纳税人识别码、地址电话、开户行账号、备注须全部填写
        if (TextUtils.isEmpty(taxpayer_number) || TextUtils.isEmpty(address_phone)
                || TextUtils.isEmpty(bank_account) || TextUtils.isEmpty(remark)) {
            ToastSingleUtil.showShort(context, context.getString(R.string.write_more_info));
            return;
        }
        if (TextUtils.isEmpty(recipient_name)) {
            ToastSingleUtil.showShort(context, context.getString(R.string.write_recipient));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastSingleUtil.showShort(context, context.getString(R.string.write_contact_phone));
            return;
        }
        if (TextUtils.isEmpty(detailed_address)) {
            ToastSingleUtil.showShort(context, context.getString(R.string.write_detail_address));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastSingleUtil.showShort(context,  context.getString(R.string.write_contact_email));
            return;
        }
        // Zero means no payment type was chosen; any non-zero value passes.
        if (pay_type == 0) {
            ToastSingleUtil.showShort(context, context.getString(R.string.choose_paytype));
            return;
        }
        // This runs after the empty check, so only non-empty numbers reach it. For example,
        // "0123456789" has 10 characters and gets the correct-phone toast, while any 11 characters
        // pass, whether or not they are digits.
        if (phone.length() != 11) {
            ToastSingleUtil.showShort(context, context.getString(R.string.write_correct_phone));
            return;
        }

        showDialog(service_type, order_id, company_name, invoice_content, invoice_amount, taxpayer_number, address_phone, bank_account, remark, recipient_name, phone, location, detailed_address, email, pay_type, payPrice);
    }

    private void showDialog(final String service_type, final String order_id, final String company_name, final String invoice_content,
                            final String invoice_amount, final String taxpayer_number, final String address_phone, final String bank_account,
                            final String remark, final String recipient_name, final String phone, final String location, final String detailed_address,
                            final String email, final int pay_type, double payPrice) {
        View diglogView = View.inflate(context, R.layout.dialog_invoice, null);
        // The dialog is not cancelable, so back presses and outside taps do not close it; only the
        // cancel button or a successful submit does.
        invoiceDialog = new AlertDialog.Builder(context).setView(diglogView).setCancelable(false).create();
        TextView tx_company_name = diglogView.findViewById(R.id.tx_company_name);
        TextView tx_name = diglogView.findViewById(R.id.tx_name);
        TextView tx_address = diglogView.findViewById(R.id.tx_address);
        TextView tx_address_detail = diglogView.findViewById(R.id.tx_address_detail);
        TextView tx_price = diglogView.findViewById(R.id.tx_price);

        tx_company_name.setText(company_name);
        // Name and phone share one line, separated by a space.
        tx_name.setText(recipient_name + " " + phone);
        tx_address.setText(location);
        tx_address_detail.setText(detailed_address);
        // payPrice is shown only here and is never sent. It prints as a double, so 12.5 shows as
        // "12.5" and 12 as "12.0", followed by the yuan string.
        tx_price.setText(payPrice + context.getString(R.string.yuan));

        TextView btn_cancel = diglogView.findViewById(R.id.btn_cancel);
        TextView btn_sub = diglogView.findViewById(R.id.btn_sub);

        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a request, and the dialog stays open until the server answers
                // with status 200.
                sub(service_type, order_id, company_name, invoice_content, invoice_amount, taxpayer_number, address_phone, bank_account, remark, recipient_name, phone, location, detailed_address, email, pay_type);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoiceDialog.dismiss();
            }
        });

        // The width is set after show(), on the window the dialog is now displaying; 300 dp is
        // converted to pixels for the current screen density.
        invoiceDialog.show();
        Window dialogWindow = invoiceDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = DensityUtils.dpTopx(context, 300.0F);
        dialogWindow.setAttributes(params);
    }

    private void sub(final String service_type, final String order_id, final String company_name, final String invoice_content,
                     final String invoice_amount, final String taxpayer_number, final String address_phone, final String bank_account,
                     final String remark, final String recipient_name, final String phone, final String location, final String detailed_address,
                     final String email, final int pay_type) {
        // The progress dialog is closed in every callback; on success it is closed in onNext and
        // again in onCompleted.
        progressDialogs.showDialog();

        HashMap<String, Object> map = new HashMap<>();
        // uid and token default to 0 and an empty string when nothing is stored.
        map.put("uid", SPUtils.get(context, "uid", 0));
        map.put("token", SPUtils.get(context, "token", ""));
        map.put("service_type", service_type);
        map.put("order_id", order_id);
        map.put("company_name", company_name);
        map.put("invoice_content", invoice_content);
        map.put("invoice_amount", invoice_amount);
        map.put("taxpayer_number", taxpayer_number);
        map.put("address_phone", address_phone);
        map.put("bank_account", bank_account);
        map.put("remark", remark);
        map.put("recipient_name", recipient_name);
        map.put("phone", phone);
        map.put("location", location);
        map.put("detailed_address", detailed_address);
        map.put("email", email);
        map.put("pay_type", pay_type);

        compositeSubscription.add(ApiModel.getInstance()
                .subInvoice(map)
                .compose(new SchedulerMapTransformer<BaseBean>(context))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        progressDialogs.closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialogs.closeDialog();
                        ToastSingleUtil.showShort(context, context.getString(R.string.commiterror));
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        progressDialogs.closeDialog();
                        // Other statuses close only the progress dialog; the invoice dialog stays
                        // open with no message, so the user can submit again or cancel.
                        if (baseBean.getStatus() == 200) {
                            //添加发票记录成功
                            invoiceDialog.dismiss();
                            view.subInvoice();
                        }
                    }
                }));

    }
}
