/*
 * Collects invoice details, validates them, shows a confirmation dialog and then submits the
 * invoice request. The flow runs validateInvoice, then showInvoiceDialog, and only the dialog's
 * confirm button calls submitInvoice, so the invoiceDialog field is set before submitInvoice's
 * success path dismisses it. Unlike the other presenters it keeps its own context, callback and
 * LoadingDialog instead of using a typed view, and reports success to the caller through
 * InvoiceCallback.onSubmitSuccess.
 */
package app.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.presenter.callback.InvoiceCallback;
import cn.seldenor.xixianclient.R;

import java.util.HashMap;
import java.util.Map;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

/**
 * Description : 发票presenter
 */
public class InvoicePresenter extends BasePresenter {

    /**
     * Used for inflating views, reading stored uid and token, building dialogs and showing toasts.
     */
    Context context;
    /**
     * Receives onSubmitSuccess once the server accepts the invoice.
     */
    InvoiceCallback callback;
    /**
     * Confirmation dialog; replaced on each showInvoiceDialog call and dismissed by the cancel
     * button or by a status-200 submit.
     */
    private AlertDialog invoiceDialog;
    /**
     * Progress dialog shown for the duration of a submit request; created once in the constructor
     * from the given context.
     */
    private final LoadingDialog progressDialog;

    public InvoicePresenter(Context context,InvoiceCallback callback) {
        this.context = context;
        this.callback = callback;
        progressDialog = new LoadingDialog(context);
    }

    /**
     * 提交开发票信息
     *  @param service_type 详细服务类型
     * @param order_id 订单id
     * @param company 公司名称
     * @param content 发票内容
     * @param amount 开票金额
     * @param codes 纳税识别码
     * @param company_and_phone  注册场所地址、电话
     * @param company_and_address 开户行和账号
     * @param commonly_used 备注
     * @param recipient 收件人
     * @param phone 收件手机号
     * @param area 所在地区
     * @param address 详细地址
     * @param email 邮箱
     * @param payment_method 支付方式
     */
    private void submitInvoice(final String service_type,final  String order_id,final  String company,
                               final String content,final  String amount, final String codes,
                               final String company_and_phone,final  String company_and_address,
                               final String commonly_used,final  String recipient,
                               final String phone,final String area, final String address,
                               final String email,final int payment_method){

        progressDialog.show();

        // Builds the request; several parameter names differ from the keys sent, so
        // company_and_phone goes out as address_phone, company_and_address as bank_account and
        // commonly_used as remark.
        Map<String,Object> map = new HashMap<>();
        // uid and token come from stored preferences, defaulting to 0 and an empty string.
        map.put("uid",SpUtil.get(context,"uid",0));
        map.put("token",SpUtil.get(context,"token",""));
        map.put("service_type",service_type);
        map.put("order_id",order_id);
        map.put("company_name",company);
        map.put("invoice_content",content);
        map.put("invoice_amount",amount);
        map.put("taxpayer_number",codes);
        map.put("address_phone",company_and_phone);
        map.put("bank_account",company_and_address);
        map.put("remark",commonly_used);
        map.put("recipient_name",recipient);
        map.put("phone",phone);
        map.put("location",area);
        map.put("detailed_address",address);
        map.put("email",email);
        // payment_method is sent as an int; validateInvoice has already rejected 0.
        map.put("pay_type",payment_method);
        subscription.add(ApiClient.getInstance().submitInvoice(map).compose(new RequestTransformer<BaseBean>(context))
                .subscribe(new ApiCallback<BaseBean>() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {

                // On failure the confirmation dialog stays open, so the user can press confirm
                // again to resend.
                progressDialog.dismiss();
                ToastUtil.show(context,context.getString(R.string.commiterror));

            }

            @Override
            public void onNext(BaseBean baseBean) {
                // The progress dialog is dismissed here as well as in onCompleted; a non-200
                // status leaves the confirmation dialog open and the callback uncalled.
                progressDialog.dismiss();

                if (baseBean.getStatus() == 200){
                    invoiceDialog.dismiss();
                    callback.onSubmitSuccess();
                }
            }
        }));


    }

    /**
     * alert 提交的信息
     * @param service_type 详细服务类型
     * @param order_id 订单id
     * @param company 公司名称
     * @param content 发票内容
     * @param amount 开票金额
     * @param codes 纳税识别码
     * @param company_and_phone  注册场所地址、电话
     * @param company_and_address 开户行和账号
     * @param commonly_used 备注
     * @param recipient 收件人
     * @param phone 收件手机号
     * @param area 所在地区
     * @param address 详细地址
     * @param email 邮箱
     * @param payment_method 支付方式
     * @param price 金额
     */
    private void showInvoiceDialog(final String service_type,final  String order_id,final  String company,
                                   final String content,final  String amount, final String codes,
                                   final String company_and_phone,final  String company_and_address,
                                   final String commonly_used,final  String recipient,
                                   final String phone,final String area, final String address,
                                   final String email,final int payment_method,final double price){

        // Each call inflates a fresh layout and builds a new non-cancelable dialog, so back
        // presses and outside taps do not close it; only the cancel button or a successful submit
        // does.
        View view = View.inflate(context, R.layout.dialog_invoice, null);
        invoiceDialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        TextView tx_company_name = view.findViewById(R.id.tx_company_name);  //公司名称
        TextView tx_name = view.findViewById(R.id.tx_name);   //联系人
        TextView tx_address = view.findViewById(R.id.tx_address);  //行政区
        TextView tx_address_detail = view.findViewById(R.id.tx_address_detail); //详细地址
        TextView tx_price = view.findViewById(R.id.tx_price);

        tx_company_name.setText(company);
        tx_name.setText(recipient+" "+phone);
        tx_address.setText(area);
        tx_address_detail.setText(address);
        // price is only displayed and is not passed to submitInvoice; Java double concatenation
        // renders 100 as "100.0" and 12.5 as "12.5", followed by the yuan string resource.
        tx_price.setText(price+context.getString(R.string.yuan));

        TextView tx_cancel = view.findViewById(R.id.btn_cancel); //取消
        TextView tx_sub = view.findViewById(R.id.btn_sub);  //确定
        // Confirm captures all the validated values in the closure, so every press submits exactly
        // the data shown in the dialog.
        tx_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInvoice(service_type,order_id,company,content,amount,codes,company_and_phone,company_and_address,
                        commonly_used,recipient,phone,area,address,email,payment_method);
            }
        });
        tx_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoiceDialog.dismiss();
            }
        });
       invoiceDialog.show();

        // The width is applied after show(); the dialog is resized to 300 dp converted to pixels
        // for the current density.
        Window window = invoiceDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DensityUtil.dp2px(context, 300);
        window.setAttributes(attributes);

    }

    /**
     * 校验发票信息，通过后弹出确认框
     * @param service_type  详细服务类型
     * @param order_id 订单id
     * @param company 公司名称
     * @param content 发票内容
     * @param amount 开票金额
     * @param codes 纳税人识别码
     * @param company_and_phone 注册场所地址、电话
     * @param company_and_address 开户行及账户
     * @param commonly_used 备注
     * @param recipient 联系人
     * @param phone 联系方式
     * @param area 行政区
     * @param address 详细地址
     * @param email 邮箱
     * @param payment_method 支付方式
     */
    public void validateInvoice(final String service_type, final String order_id, String company, String content, String amount,String codes,
                                String company_and_phone,String company_and_address,String commonly_used,String recipient,
                                String phone,String area, String address,String email,int payment_method,double price){


        // Checks run in order and stop at the first failure; the four company detail fields share
        // one message, so a single empty one among them shows write_more_info.
        if (TextUtils.isEmpty(company)){
            ToastUtil.show(context,context.getString(R.string.write_company_name));
            return;
        }

        if (TextUtils.isEmpty(codes)||TextUtils.isEmpty(company_and_phone)||
                TextUtils.isEmpty(company_and_address) ||TextUtils.isEmpty(commonly_used)){
            ToastUtil.show(context,context.getString(R.string.write_more_info));
            return;
        }

        if (TextUtils.isEmpty(recipient)){
            ToastUtil.show(context,context.getString(R.string.write_recipient));
            return;
        }

        if (TextUtils.isEmpty(phone)){
            ToastUtil.show(context,context.getString(R.string.write_contact_phone));
            return;
        }

        if (TextUtils.isEmpty(address)){
            ToastUtil.show(context,context.getString(R.string.write_detail_address));
            return;
        }

        if (TextUtils.isEmpty(email)){
            ToastUtil.show(context,context.getString(R.string.write_contact_email));
            return;
        }

        // A payment_method of 0 is treated as no payment type chosen.
        if (payment_method == 0){
            ToastUtil.show(context,context.getString(R.string.choose_paytype));
            return;
        }

        // The phone length is checked only after every emptiness check, so an empty email is
        // reported before a 10-digit phone; only the length is checked, not the characters.
        if (!(phone.length() == 11)){
            ToastUtil.show(context,context.getString(R.string.write_correct_phone));
            return;
        }

    // service_type, order_id, content, amount and area are not checked and pass to the dialog even
    // when empty; price goes along only for display.
    showInvoiceDialog(service_type,order_id,company,content,amount,codes,company_and_phone,company_and_address,commonly_used,
            recipient,phone,area,address,email,payment_method,price);

    }


}
