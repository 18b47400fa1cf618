/*
 * Full-screen product image gallery with a swipeable ViewPager2 of large images plus either a
 * thumbnail strip or tab indicators, chosen from the stored default settings. Image lists arrive
 * through the activity-scoped ProductDetailViewModel's productImage LiveData, and each emission
 * rebuilds both adapters, re-registers the page callback and re-attaches the tab mediator.
 * Selection lives on the Image objects: selectImage flags one image and refreshes the strip, and
 * swipes, large-image taps and thumbnail taps all go through it so pager and strip stay in step.
 * Back press and the cancel button restore the HomeActivity bottom bar and remove this fragment.
 */
package app.product

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.base.GenericAdapter
import app.databinding.GalleryBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Image
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.ui.activities.HomeActivity
import app.language.AppTheme
import app.language.ThemeColors
import app.repository.SplashRepository
import app.network.ApiInterface as ApiService
import app.state.ServiceLocator as ApiClient
import app.viewmodel.ProductDetailViewModel
import app.viewmodel.SplashViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Gallery data comes from productDetailViewModel, not from the SplashViewModel type parameter.
 */
class ProductGalleryFragment : BaseFragment<SplashViewModel, GalleryBinding, SplashRepository>() {

    private lateinit var defaultData: DefaultData
    /**
     * Activity-scoped, so images posted by any fragment of the same activity reach this screen.
     */
    private val productDetailViewModel: ProductDetailViewModel by activityViewModels()


    /**
     * Replaced on each productImage emission; both adapters are built on the list current at that
     * time.
     */
    private var images = ArrayList<Image>()
    /**
     * Assigned only inside the productImage observer, so selectImage throws
     * UninitializedPropertyAccessException if called before the first emission.
     */
    private lateinit var allProductImagesAdapter: GenericAdapter<Image>
    /**
     * Kept so the previous callback can be unregistered before a new one is added on each
     * emission.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same
     * views.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override val application: Application get() = requireActivity().application

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner and enabled, so it takes back presses
        // while the fragment is started.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                // Exceptions, such as requireActivity failing when the fragment is detached, are
                // printed instead of crashing.
                try {
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).showBottomBar()
                        (requireActivity() as HomeActivity).removeFragment(this@ProductGalleryFragment)
                    } else {
                        // Outside HomeActivity, back simply pops the activity's fragment back
                        // stack.
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        })
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): GalleryBinding = GalleryBinding.inflate(inflater, container, false)

    /**
     * The getter builds a new repository and API client on every access.
     */
    override val navigator get() =
        SplashRepository(ApiClient.createApi(disposables) as ApiService)

    override fun getViewModelClass(): Class<SplashViewModel> =
        SplashViewModel::class.java

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as HomeActivity).hideBottomBar()
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
        binding.amsTitleBar.setTitleVisibility(View.GONE)

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Must be loaded before the thumbnail setting below is read.
        defaultData = ApiData.loadDefaultData(requireContext())

        // Background, cancel icon tint and cancel card all follow ThemeColors.theme; the dark card
        // is white at alpha 10 of 255, about 4%, and the light card is grey 176 at alpha 30, about
        // 12%.
        binding.root.setBackgroundColor(
            (
                if (
                    ThemeColors.theme == AppTheme.ThemeMode.DARK
                ) {
                    ThemeColors.black
                } else {
                    ThemeColors.white
                }
            ).toArgb()
        )

        binding.ivCancel.setColorFilter(
            (
                if (
                    ThemeColors.theme == AppTheme.ThemeMode.DARK
                ) {
                    ThemeColors.grey128
                } else {
                    ThemeColors.grey176
                }
            ).toArgb()
        )

        binding.cvCancel.setCardBackgroundColor(
            (
                if (
                    ThemeColors.theme == AppTheme.ThemeMode.DARK
                ) {
                    Color(
                        255,
                        255,
                        255,
                        10
                    )
                } else {
                    Color(
                        176,
                        176,
                        176,
                        30
                    )
                }
            ).toArgb()
        )

        val showThumbnails =
            defaultData.theme?.app_settings?.product_settings?.show_images_as_thumbnails_in_gallery
        // A null setting or 1 shows the thumbnail strip; any other value, e.g. 0, shows tab
        // indicators instead.
        if (showThumbnails == null || showThumbnails == 1) {
            binding.rvAllProductImages.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.GONE
        } else {
            binding.rvAllProductImages.visibility = View.GONE
            binding.tabLayout.visibility = View.VISIBLE
        }

        // A false value hides both strip and tabs; true leaves the current choice as it was.
        productDetailViewModel.error.observe(viewLifecycleOwner) { showData ->
            if (!showData) {
                binding.rvAllProductImages.visibility = View.GONE
                binding.tabLayout.visibility = View.GONE
            }
        }

        productDetailViewModel.productImage.observe(viewLifecycleOwner) { productImagesModel ->
            var selectedPosition = productImagesModel.position

            selectedPosition = INITIAL_INDEX

            // Clearing only when the incoming list is a different object avoids emptying the very
            // list about to be shown.
            if (images !== productImagesModel.images) {
                images.clear()
            }
            images = productImagesModel.images
            // Swiping is turned off when there is a single image, e.g. size 1 gives false.
            binding.viewPager.isUserInputEnabled = images.size > 1
            // Tapping a large image re-selects its own index, found through indexOf in images.
            val adapter = GenericAdapter(
                R.layout.layout_item_gallery,
                images,
                false,
                attachBinding = { position, item, list, itemView ->
                    val image = item as Image
                    ProductImageBinder(this)(position, image, list, itemView)
                    itemView.setOnClickListener {

                        // update upper pager
                        binding.viewPager.setCurrentItem(images.indexOf(image), true)

                        // update bottom pager
                        selectImage(images.indexOf(image), images)
                    }
                })
            binding.viewPager.adapter = adapter

            // Posted so the jump to the requested position runs after the adapter swap is handled;
            // false skips the scroll animation.
            binding.viewPager.post(Runnable {
                binding.viewPager.setCurrentItem(productImagesModel.position, false)
            })

            // Without unregistering, each emission would add another callback and selectImage
            // would run repeatedly per page change.
            pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                // Keeps the thumbnail selection in step with swipes and with the posted
                // setCurrentItem jump.
                override fun onPageSelected(position: Int) {
                    selectImage(position, images)
                }
            }
            binding.viewPager.registerOnPageChangeCallback(pageChangeCallback!!)


            tabLayoutMediator?.detach()
            // The empty configure lambda sets no text or icon on the tabs.
            tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }
            tabLayoutMediator!!.attach()

            // A fresh horizontal layout manager is set on each emission together with the new
            // adapter.
            val llm = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.rvAllProductImages.layoutManager = llm
            allProductImagesAdapter = images.let {
                GenericAdapter(R.layout.layout_item_secondary_gallery, it, false, attachBinding = { position, item, list, itemView ->
                    val image = item as Image
                    ProductImageBinder(this)(position, image, list, itemView)

                    if (image.isSelected) {
                        // The selected thumbnail gets a primary border, and the others clear their
                        // background so a recycled view does not keep a stale border.
                        itemView.background =
                            AppCompatResources.getDrawable(
                                itemView.context,
                                R.drawable.button_border_all_primary
                            )
                    } else {
                        itemView.background = null
                    }

                    itemView.setOnClickListener {
                        // Selection first, then the pager; a page change then calls selectImage
                        // again with the same index, which sets the same flags.
                        selectImage(images.indexOf(image), images)
                        binding.viewPager.setCurrentItem(images.indexOf(image), true)
                    }
                })
            }
            binding.rvAllProductImages.adapter = allProductImagesAdapter
        }

        binding.cvCancel.setOnClickListener {
            // Cancel only closes the gallery inside HomeActivity; in any other host the click does
            // nothing.
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).showBottomBar()
                (requireActivity() as HomeActivity).removeFragment(this@ProductGalleryFragment)
            }
        }


    }

    // Marks only the image at the given position as selected and refreshes the thumbnail list
    fun selectImage(selectedPosition: Int, images: ArrayList<Image>) {
        // E.g. position 2 in four images sets false, false, true, false; an index of -1 from
        // indexOf clears every flag.
        for ((position, element) in images.withIndex()) {
            element.isSelected = selectedPosition == position
        }
        // Passes the same list back so the strip redraws with the new flags.
        allProductImagesAdapter.updateItems(images)
    }

    companion object {
        val INITIAL_INDEX = 0   //selected image index
    }
}
