/*
 * Shows a bottom sheet that pages through 22 tag-editing pages in a ViewPager2, with one
 * icon-and-label tab per page, and opens on the page index passed in its arguments. onCreateView
 * reads the arguments, builds the page fragments and adapter, attaches the tabs and the page
 * callback, and then wires the buttons. The skip button moves to the next page and wraps from the
 * last page to the first. The done button closes the sheet. Before either button leaves page 2 or
 * 6, the tag indices selected on that page are broadcast.
 */
package com.selledor.android.activity.profile.edit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseBottomSheetFragment
import app.base.FragmentListAdapter
import app.binding.EditProfileBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.util.DisplayUtil
import com.sweetringplus.android.R

class EditTagDialogFragment : BaseBottomSheetFragment() {

    /**
     * Assigned in onCreateView and still read in onDestroy to unregister the page callback.
     */
    private lateinit var binding: EditProfileBottomSheetBinding
    /**
     * Page to open on, taken from the arguments; it stays 0 when there are no arguments.
     */
    private var selectedPage: Int = 0
    /**
     * One ProfileEditTagFragment per page, rebuilt on each onCreateView; its lastIndex decides
     * what isLastPage treats as the final page.
     */
    private var fragments = mutableListOf<Fragment>()

    /**
     * Tab labels indexed by page position; setupTabs indexes it for every page, so it must hold
     * one entry per page, 22 in all.
     */
    private val labelTextIds = intArrayOf(
        R.string.selledor_tstring00000003,
        R.string.selledor_tstring00000668,
        R.string.selledor_tstring00000667,
        R.string.selledor_tstring00000002,
        R.string.selledor_tstring00000007,
        R.string.selledor_tstring00002207,
        R.string.selledor_tstring00002170,
        R.string.selledor_tstring00000023,
        R.string.selledor_tstring00000115,
        R.string.selledor_tstring00000114,
        R.string.selledor_tstring00000113,
        R.string.selledor_tstring00001935,
        R.string.selledor_tstring00000120,
        R.string.selledor_tstring00002063,
        R.string.selledor_tstring00000011,
        R.string.selledor_tstring00000013,
        R.string.selledor_tstring00000009,
        R.string.selledor_tstring00000015,
        R.string.selledor_tstring00000017,
        R.string.selledor_tstring00000019,
        R.string.selledor_tstring00000129,
        R.string.selledor_tstring00000134
    )

    /**
     * Tab icons, parallel to labelTextIds: entry i goes with label i and page i.
     */
    private val labelIconIds = intArrayOf(
        R.drawable.icon_label_blood,
        R.drawable.icon_label_race,
        R.drawable.icon_label_language,
        R.drawable.icon_label_ruler,
        R.drawable.icon_label_body,
        R.drawable.icon_label_16,
        R.drawable.icon_label_person,
        R.drawable.icon_label_chat,
        R.drawable.icon_label_single,
        R.drawable.icon_file_viewfile_cigarette,
        R.drawable.icon_label_drink,
        R.drawable.icon_file_viewfile_vegetarianfood,
        R.drawable.icon_label_belief,
        R.drawable.icon_label_covid,
        R.drawable.icon_file_viewfile_jobs,
        R.drawable.icon_file_viewfile_education,
        R.drawable.icon_label_salary,
        R.drawable.icon_file_viewfile_marriage,
        R.drawable.icon_label_merry,
        R.drawable.icon_label_baby,
        R.drawable.icon_label_carriage,
        R.drawable.icon_label_house
    )

    /**
     * Relabels the skip button whenever the user swipes or a button changes the page.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateActionButton(position)
        }
    }

    private fun setupNextButton() {
        binding.doneTextView.setOnClickListener {
            handleAction((ACTION_NEXT))
        }
    }

    /**
     * The argument is a page position; pages 2 and 6 get a different skip label from all other
     * pages. The click listener is set again on each call, replacing the previous one.
     */
    private fun updateActionButton(action: Int) {
        when (action) {
            2, 6 -> {
                binding.skipTextView.setText(R.string.selledor_tstring00000551)
            }

            else -> {
                binding.skipTextView.setText(R.string.selledor_tstring00000512)
            }
        }

        binding.skipTextView.setOnClickListener {
            handleAction(ACTION_SKIP)
        }
    }

    private fun setupTabs() {
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager

        // Called once per tab; its position indexes both the label and the icon arrays.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setCustomView(View.inflate(binding.root.context, R.layout.view_custom_tab, null))
            val customView = tab.customView
            val tagTextView = customView?.findViewById<TextView>(R.id.viewCustomTab_tagTextView)
            tagTextView?.text = getString(labelTextIds[position])
            tagTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(labelIconIds[position], 0, 0, 0)
        }.attach()

        // Registering a callback to the view pager
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // Switch to the initial fragment
        binding.viewPager.setCurrentItem(selectedPage)
    }

    private fun populateFragments() {
        // Cleared first so that a second onCreateView does not grow the list beyond 22 pages.
        fragments.clear()
        (0 until 22).forEach {
            val bundle = Bundle()
            // Each page receives its own index under the same key the dialog reads its starting
            // page from.
            bundle.putInt(INPUT_INT_INDEX_TAG, it)
            val f = ProfileEditTagFragment()
            f.arguments = bundle
            fragments.add(f)
        }

        binding.viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // The adapter must be set here, before setupTabs, because attaching a TabLayoutMediator to
        // a ViewPager2 with no adapter throws.
        binding.viewPager.adapter = FragmentListAdapter(this, fragments)
    }

    private fun readArguments() {
        arguments?.let {
            // getInt yields 0 when the key is absent.
            selectedPage = it.getInt(INPUT_INT_INDEX_TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // Done in the show listener because the sheet's container view is only set up once the
        // dialog is shown.
        setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            expandSheet(bottomSheetDialog)
        }
    }

    private fun expandSheet(bottomSheetDialog: BottomSheetDialog) {
        // This is a trick we need to do to set the height of the bottom sheet dialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // The cast throws if the dialog has no design_bottom_sheet view.
        val behavior = BottomSheetBehavior.from(bottomSheet as View)

        val layoutParams: ViewGroup.LayoutParams? = bottomSheet.layoutParams

        val screenHeight = DisplayUtil.getScreenHeight(requireContext())
        // For example, a screen height of 2000 px gives a sheet 1600 px tall.
        layoutParams?.height = (screenHeight * 0.8).toInt()
        bottomSheet.layoutParams = layoutParams
        // With skipCollapsed, dragging the sheet down hides it instead of stopping in the
        // collapsed state.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun getCurrentPage() = binding.viewPager.currentItem

    /**
     * True only on page 21 while all 22 fragments are in place.
     */
    fun isLastPage() = (getCurrentPage() == fragments.lastIndex)

    fun setCurrentPage(page: Int) {
        binding.viewPager.currentItem = page
    }

    /**
     * For example, skip on page 21 goes to page 0 with no broadcast, and skip on page 6 broadcasts
     * the selections and goes to page 7. Done on page 21 dismisses with no broadcast, while done
     * on page 2 broadcasts and then dismisses.
     */
    private fun handleAction(tag: Int) {
        if (isLastPage()) {
            if (tag == ACTION_SKIP) {
                setCurrentPage(0)
            } else {
                dismiss()
            }
        } else {
            // Pages 2 and 6 report their selected tag indices before leaving the page
            val page = getCurrentPage()
            if (page in fragments.indices) {
                if (page == 2 || page == 6) {
                    // The cast holds because populateFragments fills the list only with
                    // ProfileEditTagFragment.
                    val f = fragments[page] as ProfileEditTagFragment
                    // If the tags at positions 0 and 3 are selected, indices becomes [0, 3].
                    val indices = f.tags.withIndex().filter {
                        it.value.isSelected
                    }.map {
                        it.index
                    }.toCollection(ArrayList())
                    // The page number is sent so the receiver can tell which page's selections
                    // these are.
                    BroadcastSender.sendEditMultipleItem(binding.root.context, indices, page)
                }

                if (tag == ACTION_SKIP) {
                    setCurrentPage(page + 1)
                } else {
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditProfileBottomSheetBinding.inflate(inflater, container, false)
        readArguments()
        populateFragments()
        setupTabs()
        setupNextButton()
        // Sets the label and skip listener for the opening page directly, so they do not depend on
        // the callback firing.
        updateActionButton(selectedPage)
        return binding.root
    }

    /**
     * Unregistering uses the binding from the latest onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()

        // We need to unregister all the callbacks we have registered before.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    companion object {
        private const val INPUT_INT_INDEX_TAG = "INPUT_INT_INDEX_TAG"
        /**
         * Action codes passed to handleAction: skip moves forward, and next dismisses the sheet.
         */
        private const val ACTION_SKIP = 0
        private const val ACTION_NEXT = 1
    }
}
