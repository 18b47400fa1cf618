/*
 * Click listener for a ProductDetailFragment. The type code given at construction picks the
 * action: type 0 opens a fixed web address in an external viewer, and any other type shows a
 * ReviewsFragment.
 */
package app.product;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final ProductDetailFragment fragment;

    public ActionClickListener(ProductDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ProductDetailFragment attributeFragment = fragment;
        switch (type) {
            // Type 0 builds an ACTION_VIEW intent and starts it with the fragment's context.
            // requireContext throws if the fragment is not attached.
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attributeFragment, "this$0");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.app-builder.example/"));
                androidx.core.content.ContextCompat.startActivity(attributeFragment.requireContext(), intent, null);
                return;
            }
            // Every type other than 0 ends here and opens the reviews screen.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attributeFragment, "this$0");
                attributeFragment.showFragment(new ReviewsFragment());
                return;
        }
    }
}
