/*
 * Hosts two dating lists, a public list and the user's own list, as the pages of a ViewPager2 that
 * the user cannot swipe, so pages change only through setCurrentTab. Selecting the second page
 * sends a heartbeat task. The options menu is built from currentTab: search shows on every tab but
 * the second, and create shows on every tab but the first. Create asks the own-list fragment
 * whether a new dating is allowed and otherwise offers to finish the current one. Unread-count
 * broadcasts arrive between onCreateView and onDestroyView and put the own list into its
 * refreshing state when the dating count changes.
 */
package com.selledor.android.activity.dating

import adapter.FragmentListAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.base.EmptyViewFragment
import app.binding.HomeDatingBinding
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.manager.AccountManager
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.home.HeartBeatTask
import com.selledor.android.webservice.task.home.entity.CountEntity
import com.sweetringplus.android.R

class HomeDatingFragment : EmptyViewFragment(), BroadcastReceiverHelper.UnreadCountListener {

    private var binding: HomeDatingBinding? = null

    /**
     * Each child fragment is created once on first use and then reused, so the pager, the menu
     * actions and the broadcast handler all act on the same instances.
     */
    @get:JvmName("publicDatingListFragment") private val publicDatingListFragment: PublicDatingListFragment by lazy { PublicDatingListFragment() }
    @get:JvmName("myDatingListFragment") private val myDatingListFragment: DatingMyListFragment by lazy { DatingMyListFragment() }

    /**
     * Changed only by setCurrentTab, and read by the menu and by refreshCurrentTab.
     */
    private var currentTab = 0
    /**
     * The last dating count seen in a broadcast, kept so that a repeated count does not trigger
     * another refresh.
     */
    private var datingCount = 0

    private fun onMyTabSelected() {
        sendHeartBeat()
    }

    private fun setupViewPager() {
        binding?.viewPager?.let { viewPager ->

            val fragments = listOf<Fragment>(
                getPublicDatingListFragment(),
                getMyDatingListFragment()
            )

            // With swiping off, the page follows setCurrentTab, which keeps currentTab and the
            // shown page in step.
            viewPager.isUserInputEnabled = false
            viewPager.adapter = FragmentListAdapter(this, fragments)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Only the own-list page reacts to selection; position 0 does nothing here.
                    when(position) {
                        1 -> onMyTabSelected()
                    }
                }
            })
        }
    }

    private fun getMyDatingListFragment(): DatingMyListFragment {
        return myDatingListFragment
    }

    private fun getPublicDatingListFragment(): PublicDatingListFragment {
        return publicDatingListFragment
    }

    private fun onCreateDatingClicked() {
        // When creation is not allowed, the user gets the confirm dialog instead of the create
        // screen.
        if (getMyDatingListFragment().canCreateDating()) {
            val initEntity = AccountManager.getInstance().getInitEntity()

            // Female accounts with prompt type 1 see the VIP prompt instead of the create screen;
            // all other accounts go straight to it.
            if (StringUtils.isFemale(initEntity.gender) && initEntity.showProfileHidePromptType == 1) {
                activity?.let { activity ->
                    ActivityNavigator.startUpdateToPlusVipPrompt(activity, activity.getString(R.string.selledor_tstring00002072), activity.getString(R.string.selledor_tstring00002073), activity.getString(R.string.selledor_tstring00000194))
                }
            } else {
                openCreateDating()
            }
        } else {
            showConfirmDialog()
        }
    }

    /**
     * Scrolls the list on the given page back to the top; any other position is ignored.
     */
    private fun onTabSelected(position: Int) {
        when(position) {
            0 -> {
                getPublicDatingListFragment().scrollToTop()
            }

            1 -> {
                getMyDatingListFragment().scrollToTop()
            }
        }
    }

    private fun sendHeartBeat() {
        // The listener is null, so nothing in this fragment handles the heartbeat result.
        startWebServiceTask(HeartBeatTask(null, "dating"))
    }

    private fun showConfirmDialog() {
        activity?.let { activity ->
            AlertDialog.Builder(activity)
                .setTitle(R.string.selledor_tstring00001746)
                .setMessage(R.string.selledor_tstring00001718)
                .setNegativeButton(R.string.selledor_tstring00000159, null)
                .setPositiveButton(R.string.selledor_tstring00000207) { dialog, _ -> onConfirmDialogPositive(dialog) }
                .show()
        }
    }

    private fun onConfirmDialogPositive(dialog: DialogInterface) {
        // The dialog argument is not used; the own-list fragment performs the finish with the flag
        // set to true.
        getMyDatingListFragment().requestFinishDating(true)
    }

    private fun openCreateDating() {
        startActivity(Intent(activity, CreateDatingActivity::class.java))
    }

    private fun openSearchDating() {
        startActivity(Intent(activity, SearchDatingActivity::class.java))
    }

    //NOTE: BroadcastReceiverHelper.UnreadCountListener
    override fun onUnreadCountChanged(intent: Intent?) {
        if (intent != null) {
            // API 33 and later use the typed overload; older versions cast, which gives null when
            // the extra is absent.
            val countEntity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("OUTPUT_SERIALIZABLE_COUNT_ENTITY", CountEntity::class.java)
            } else {
                intent.getSerializableExtra("OUTPUT_SERIALIZABLE_COUNT_ENTITY") as CountEntity?
            }

            countEntity?.let { countEntity ->
                if (countEntity.datingCount == 0) {
                    datingCount = 0

                } else if (datingCount != countEntity.datingCount) {
                    datingCount = countEntity.datingCount

                    getMyDatingListFragment().showRefreshing()
                }
            }
        }
    }

    fun refreshCurrentTab() {
        onTabSelected(currentTab)
    }

    fun setCurrentTab(currentMenuIndex: Int) {
        // Calls that arrive while the fragment is not attached are dropped and leave currentTab
        // unchanged.
        if (isAdded.not()) {
            return
        }

        currentTab = currentMenuIndex

        // When this changes the page, onPageSelected runs, so moving to index 1 sends a heartbeat.
        binding?.viewPager?.currentItem = currentMenuIndex
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_public_dating, menu)

        val searchItem = menu.findItem(R.id.action_search)
        val createItem = menu.findItem(R.id.action_create_dating)

        // Example: on tab 0 search is visible and create is hidden; on tab 1 search is hidden and
        // create is visible.
        searchItem.isVisible = currentTab != 1
        createItem.isVisible = currentTab != 0

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                openSearchDating()
            }

            R.id.action_create_dating -> {
                onCreateDatingClicked()
            }
        }

        // The super result is returned even for handled items, so the click is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)

        binding = HomeDatingBinding.inflate(inflater, container, false)
        contentView = binding?.root

        // Paired with removeListener in onDestroyView, so broadcasts reach this fragment only
        // while its view exists.
        BroadcastReceiverHelper.addListener(this)

        // Must run after the binding is inflated, because it reads the pager from the binding.
        setupViewPager()

        return contentView
    }

    override fun onDestroyView() {
        BroadcastReceiverHelper.removeListener(this)

        super.onDestroyView()
    }
}
