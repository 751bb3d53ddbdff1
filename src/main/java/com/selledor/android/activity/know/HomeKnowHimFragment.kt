/*
 * Hosts a tab screen built on a view pager whose touch is disabled through setCanTouch(false), so
 * pages change through selectTab, which also records the index in currentIndex. The pager holds a
 * card page, a list page and, only when initEntity.showFeatureUser is 1, a third page. The toolbar
 * menu opens a greet flow or search settings. Leaving page 0 stops the shared player, and
 * returning to it calls syncPhotoPosition on the card page.
 */
package com.selledor.android.activity.know

import adapter.ContactUsPagerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import com.selledor.android.activity.like.FeatureCategoryFragment
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.PlayerPool
import com.selledor.android.manager.AccountManager
import com.selledor.android.util.StringUtils
import com.sweetringplus.android.R
import app.binding.KnowHimBinding

class HomeKnowHimFragment : BaseFragment() {

    /**
     * Null until onCreateView runs, so every use goes through safe calls and does nothing before
     * then.
     */
    private var binding: KnowHimBinding? = null

    /**
     * Lazy, so the pager, selectTab and refreshCurrentPage all reach the same instance.
     */
    private val knowHimCardFragment: LikeCardFragment by lazy { LikeCardFragment() }

    private val knowHimListFragment: KnowHimListFragment by lazy { KnowHimListFragment() }

    private val featureCategoryFragment: FeatureCategoryFragment by lazy { FeatureCategoryFragment() }

    // 当前tab的位置
    private var currentIndex: Int = 0

    private fun setupViewPager() {
        val initEntity = AccountManager.getInstance().initEntity
        binding?.viewPager?.run {
            val dataList = mutableListOf<Fragment>().apply {
                //瀏覽個人檔案
                add(knowHimCardFragment)
                //認識我列表
                add(knowHimListFragment)
                //名人專區
                if (initEntity.showFeatureUser == 1) {
                    add(featureCategoryFragment)
                }

            }
            adapter = ContactUsPagerAdapter(childFragmentManager, dataList)
            // Keeps every page alive off screen, so 3 pages give a limit of 2 and 2 pages give 1.
            offscreenPageLimit = dataList.size - 1
            setCanTouch(false)
            // Reapplies the stored tab once the adapter is set.
            selectTab(currentIndex)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Menu callbacks only fire once the fragment opts in here.
        setHasOptionsMenu(true)
        binding = KnowHimBinding.inflate(inflater, container, false)
        contentView = binding?.root
        setupViewPager()
        return contentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_know_him, menu)
        // The greet item shows only when initEntity.bombButton is 1.
        menu.findItem(R.id.action_fast_greet)
            .setVisible(AccountManager.getInstance().initEntity.bombButton == 1)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_fast_greet -> showGreetPrompt()
            R.id.action_search_setting -> openSearchSettings()
        }
        // Returns the super result even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun showGreetPrompt() {
        // Stops here if the fragment is detached.
        val activity = activity ?: return
        val accountRecord = AccountManager.getInstance().initEntity
        // A female account whose showProfileHidePromptType is 1 gets the VIP prompt instead of the
        // greet screen.
        if (StringUtils.isFemale(accountRecord.gender) && accountRecord.showProfileHidePromptType == 1)
            ActivityNavigator.startUpdateToPlusVipPrompt(
                activity,
                getString(R.string.selledor_tstring00002072),
                getString(R.string.selledor_tstring00002073),
                getString(R.string.selledor_tstring00000194)
            )
        else {
            ActivityNavigator.startFastGreet(activity)
        }
    }

    private fun openSearchSettings() {
        startActivity(Intent(activity, SearchSettingsActivity::class.java))
    }

    fun refreshCurrentPage() {
        if (!isAdded) return
        // Indexes follow page order, so 0 (the card page) has nothing to scroll.
        when (currentIndex) {
            1 -> knowHimListFragment.scrollToTop()
            2 -> featureCategoryFragment.scrollToTop()
        }
    }

    fun selectTab(currentMenuIndex: Int) {
        if (!isAdded) return
        currentIndex = currentMenuIndex
        binding?.viewPager?.currentItem = currentMenuIndex

        //暫停已播放的視頻
        if (currentMenuIndex != 0) {
            // Any tab other than 0 stops video left playing on the card page.
            PlayerPool.getInstance().stopPlayback()
        } else {
            knowHimCardFragment.syncPhotoPosition()
        }
    }
}
