// The form a view-binding build generates for layout/fragment_order_details.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.button.AMSButtonComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the order details screen; the root RelativeLayout is also rl. */
public final class FragmentOrderDetailsBinding implements ViewBinding {
  /**
   * The same object as rl, because bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named titleBar but bound from the ams_title_bar id.
   */
  @NonNull
  public final AMSTitleBar titleBar;

  /**
   * Found by the btn_pay id; bind requires it like every other looked-up view.
   */
  @NonNull
  public final AMSButtonComposeView btnPay;

  /**
   * Not looked up by id: it is the root, so it has no entry among the lookups in bind.
   */
  @NonNull
  public final RelativeLayout rl;

  /**
   * This and the five RelativeLayout fields after it are child sections found by id. They share a
   * type with rl, so the compiler cannot catch a mix-up of their order in the constructor call.
   */
  @NonNull
  public final RelativeLayout rlBillingDetails;

  @NonNull
  public final RelativeLayout rlOrderDetails;

  @NonNull
  public final RelativeLayout rlOrderNote;

  @NonNull
  public final RelativeLayout rlPrice;

  @NonNull
  public final RelativeLayout rlProductDetails;

  @NonNull
  public final RelativeLayout rlShippingDetails;

  /**
   * bind only finds this list; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvProductDetails;

  /**
   * From here on every field is a TextView. Most come in pairs such as tvBillingDetails and
   * tvBillingDetailsText, or tvTax and tvTaxAmount, and each member of a pair has its own id and
   * its own lookup.
   */
  @NonNull
  public final TextView tvBillingDetails;

  @NonNull
  public final TextView tvBillingDetailsText;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateText;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderIdNumber;

  @NonNull
  public final TextView tvOrderNotes;

  @NonNull
  public final TextView tvOrderNotesText;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentMethodText;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvPaymentStatusText;

  /**
   * Unlike the TextViews around it, tvPriceDetails has no partner field ending in Text or Amount.
   */
  @NonNull
  public final TextView tvPriceDetails;

  @NonNull
  public final TextView tvShipping;

  @NonNull
  public final TextView tvShippingAmount;

  @NonNull
  public final TextView tvShippingDetails;

  @NonNull
  public final TextView tvShippingDetailsText;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvSubtotalAmount;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTaxAmount;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Thirty-six positional parameters, 25 of them TextView and 8 RelativeLayout. Swapping two of
   * the same type still compiles but stores one view in the other's field, so the call in bind
   * must follow this exact order.
   */
  public FragmentOrderDetailsBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar titleBar, @NonNull AMSButtonComposeView btnPay, @NonNull RelativeLayout rl, @NonNull RelativeLayout rlBillingDetails, @NonNull RelativeLayout rlOrderDetails, @NonNull RelativeLayout rlOrderNote, @NonNull RelativeLayout rlPrice, @NonNull RelativeLayout rlProductDetails, @NonNull RelativeLayout rlShippingDetails, @NonNull RecyclerView rvProductDetails, @NonNull TextView tvBillingDetails, @NonNull TextView tvBillingDetailsText, @NonNull TextView tvDate, @NonNull TextView tvDateText, @NonNull TextView tvDiscount, @NonNull TextView tvDiscountAmount, @NonNull TextView tvOrderId, @NonNull TextView tvOrderIdNumber, @NonNull TextView tvOrderNotes, @NonNull TextView tvOrderNotesText, @NonNull TextView tvPaymentMethod, @NonNull TextView tvPaymentMethodText, @NonNull TextView tvPaymentStatus, @NonNull TextView tvPaymentStatusText, @NonNull TextView tvPriceDetails, @NonNull TextView tvShipping, @NonNull TextView tvShippingAmount, @NonNull TextView tvShippingDetails, @NonNull TextView tvShippingDetailsText, @NonNull TextView tvSubtotal, @NonNull TextView tvSubtotalAmount, @NonNull TextView tvTax, @NonNull TextView tvTaxAmount, @NonNull TextView tvTotal, @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.btnPay = btnPay;
    // rl is assigned separately from rootView even though bind passes the same view for both.
    this.rl = rl;
    this.rlBillingDetails = rlBillingDetails;
    this.rlOrderDetails = rlOrderDetails;
    this.rlOrderNote = rlOrderNote;
    this.rlPrice = rlPrice;
    this.rlProductDetails = rlProductDetails;
    this.rlShippingDetails = rlShippingDetails;
    this.rvProductDetails = rvProductDetails;
    this.tvBillingDetails = tvBillingDetails;
    this.tvBillingDetailsText = tvBillingDetailsText;
    this.tvDate = tvDate;
    this.tvDateText = tvDateText;
    this.tvDiscount = tvDiscount;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvOrderId = tvOrderId;
    this.tvOrderIdNumber = tvOrderIdNumber;
    this.tvOrderNotes = tvOrderNotes;
    this.tvOrderNotesText = tvOrderNotesText;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentMethodText = tvPaymentMethodText;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvPaymentStatusText = tvPaymentStatusText;
    this.tvPriceDetails = tvPriceDetails;
    this.tvShipping = tvShipping;
    this.tvShippingAmount = tvShippingAmount;
    this.tvShippingDetails = tvShippingDetails;
    this.tvShippingDetailsText = tvShippingDetailsText;
    this.tvSubtotal = tvSubtotal;
    this.tvSubtotalAmount = tvSubtotalAmount;
    this.tvTax = tvTax;
    this.tvTaxAmount = tvTaxAmount;
    this.tvTotal = tvTotal;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Declared to return RelativeLayout rather than View, so callers get the root without a cast;
    // rl holds the same object.
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; addView does the attaching, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so when attachToParent is true and a view is missing, the root
    // stays added to parent even though the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Thirty-four lookups cover every field except rootView and rl, following the alphabetical
    // order of their ids. The first absent id ends the block and is the one reported.
    missingId: {
      id = R.id.ams_title_bar;
      // The local is typed AMSTitleBar, so a view of another class under ams_title_bar fails here
      // with ClassCastException, not the missing-view message.
      AMSTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.btn_pay;
      AMSButtonComposeView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }
      // Section containers are checked before any text view, so a layout missing both rl_price and
      // tv_total reports rl_price.
      id = R.id.rl_billing_details;
      RelativeLayout rlBillingDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlBillingDetails == null) {
        break missingId;
      }
      id = R.id.rl_order_details;
      RelativeLayout rlOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderDetails == null) {
        break missingId;
      }
      id = R.id.rl_order_note;
      RelativeLayout rlOrderNote = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderNote == null) {
        break missingId;
      }
      id = R.id.rl_price;
      RelativeLayout rlPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlPrice == null) {
        break missingId;
      }
      id = R.id.rl_product_details;
      RelativeLayout rlProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlProductDetails == null) {
        break missingId;
      }
      id = R.id.rl_shipping_details;
      RelativeLayout rlShippingDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlShippingDetails == null) {
        break missingId;
      }
      // Checked after all six sections; if only this list is absent, the message names
      // rv_product_details.
      id = R.id.rv_product_details;
      RecyclerView rvProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvProductDetails == null) {
        break missingId;
      }
      // Text views are checked in the alphabetical order of their ids, which is also the order of
      // the constructor's TextView parameters, so the long call below can be compared against this
      // list.
      id = R.id.tv_billing_details;
      TextView tvBillingDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingDetails == null) {
        break missingId;
      }
      id = R.id.tv_billing_details_text;
      TextView tvBillingDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingDetailsText == null) {
        break missingId;
      }
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_date_text;
      TextView tvDateText = ViewBindings.findChildViewById(rootView, id);
      if (tvDateText == null) {
        break missingId;
      }
      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }
      id = R.id.tv_discount_amount;
      TextView tvDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAmount == null) {
        break missingId;
      }
      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }
      id = R.id.tv_order_id_number;
      TextView tvOrderIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIdNumber == null) {
        break missingId;
      }
      id = R.id.tv_order_notes;
      TextView tvOrderNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNotes == null) {
        break missingId;
      }
      id = R.id.tv_order_notes_text;
      TextView tvOrderNotesText = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNotesText == null) {
        break missingId;
      }
      id = R.id.tv_payment_method;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }
      id = R.id.tv_payment_method_text;
      TextView tvPaymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodText == null) {
        break missingId;
      }
      // id is set before each search; without that, a miss here would be reported under
      // tv_payment_method_text, the previous id.
      id = R.id.tv_payment_status;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }
      id = R.id.tv_payment_status_text;
      TextView tvPaymentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatusText == null) {
        break missingId;
      }
      id = R.id.tv_price_details;
      TextView tvPriceDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDetails == null) {
        break missingId;
      }
      id = R.id.tv_shipping;
      TextView tvShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvShipping == null) {
        break missingId;
      }
      id = R.id.tv_shipping_amount;
      TextView tvShippingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAmount == null) {
        break missingId;
      }
      // tv_shipping_details is a separate id from tv_shipping, which was found earlier; both are
      // required.
      id = R.id.tv_shipping_details;
      TextView tvShippingDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingDetails == null) {
        break missingId;
      }
      id = R.id.tv_shipping_details_text;
      TextView tvShippingDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingDetailsText == null) {
        break missingId;
      }
      id = R.id.tv_subtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }
      id = R.id.tv_subtotal_amount;
      TextView tvSubtotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalAmount == null) {
        break missingId;
      }
      id = R.id.tv_tax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }
      id = R.id.tv_tax_amount;
      TextView tvTaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxAmount == null) {
        break missingId;
      }
      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }
      // Last check: reaching the return means all 34 lookups succeeded.
      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as rl, and is cast to RelativeLayout each time. A
      // root of another type throws ClassCastException before any field is set.
      return new FragmentOrderDetailsBinding((RelativeLayout) rootView, titleBar, btnPay, (RelativeLayout) rootView, rlBillingDetails, rlOrderDetails, rlOrderNote, rlPrice, rlProductDetails, rlShippingDetails, rvProductDetails, tvBillingDetails, tvBillingDetailsText, tvDate, tvDateText, tvDiscount, tvDiscountAmount, tvOrderId, tvOrderIdNumber, tvOrderNotes, tvOrderNotesText, tvPaymentMethod, tvPaymentMethodText, tvPaymentStatus, tvPaymentStatusText, tvPriceDetails, tvShipping, tvShippingAmount, tvShippingDetails, tvShippingDetailsText, tvSubtotal, tvSubtotalAmount, tvTax, tvTaxAmount, tvTotal, tvTotalAmount);
    }
    // Runs only after a break from the block. getResourceName gives the full name of the missing
    // id and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so a caller
    // that catches only other types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
