/*
 * Moves a product gallery's ViewPager2 to the tab position captured at construction, then has the
 * fragment mark that image selected, passing along the captured list.
 */
package app.product;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;


import java.util.ArrayList;
import java.util.List;

// ─── Click actions for Views ───────────────────────────────────────────────
public final class PageTabClickListener implements View.OnClickListener
{
    public final ProductGalleryFragment fragment;
    public final int position;
    public final List list;

    public PageTabClickListener(final ProductGalleryFragment fragment, final int position, final List list) {
        this.fragment = fragment;
        this.position = position;
        this.list = list;
    }
    
    @Override
    public final void onClick(final View view) {
        final ProductGalleryFragment fragment = this.fragment;
        final List list = this.list;
        final ViewPager2 viewPager = fragment.getBinding().viewPager;
        final int position = this.position;
        viewPager.setCurrentItem(position);
        // The list is cast to ArrayList, so a captured List of another implementation throws
        // ClassCastException here.
        fragment.selectImage(position, (ArrayList)list);
    }
}
