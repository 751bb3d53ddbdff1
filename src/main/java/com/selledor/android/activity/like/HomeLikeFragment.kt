/*
 * Hosts the like-related lists in a ViewPager2 whose pages depend on the account's showVisited
 * flag. When it is 1 there are three pages; otherwise there are two, without whoLookAtMeFragment.
 * Swiping is disabled, so pages change only through setCurrentTab, which also records currentIndex
 * for refreshCurrentFragment. Each selection of page 0 or 1 starts a HeartBeatTask with a clear
 * type.
 */
package com.selledor.android.activity.like

import adapter.FragmentListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import com.selledor.android.manager.AccountManager
import com.selledor.android.webservice.task.home.HeartBeatTask
import app.binding.HomeLikeBinding

class HomeLikeFragment : BaseFragment() {

    private var binding: HomeLikeBinding? = null
    private var currentIndex = 0
    /**
     * Lazy, so setupViewPager and the scroll calls share the same instance. These two are public
     * for outside callers.
     */
    val likeYouFragment by lazy { LikeYouFragment() }
    val whoLookAtMeFragment by lazy { WhoLookAtMeFragment() }
    private val iLikeFragment by lazy { ILikeFragment() }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    fun refreshCurrentFragment() {
        // Ignored until the fragment is attached.
        if (!isAdded) return

        // This index-to-fragment mapping must mirror the page lists in setupViewPager. When
        // showVisited is not 1, index 1 is iLikeFragment.
        if (AccountManager.getInstance().initEntity.showVisited == 1) {
            when (currentIndex) {
                0 -> {
                    likeYouFragment.scrollToTop()
                }
                1 -> {
                    whoLookAtMeFragment.scrollToTop()
                }
                2 -> {
                    iLikeFragment.scrollToTop()
                }
            }
        } else {
            when (currentIndex) {
                0 -> {
                    likeYouFragment.scrollToTop()
                }
                1 -> {
                    iLikeFragment.scrollToTop()
                }
            }
        }
    }

    fun setCurrentTab(index: Int) {
        // Before attachment the call is dropped entirely, so currentIndex is not updated either.
        if (!isAdded) return

        this.currentIndex = index
        binding?.viewPager?.setCurrentItem(index)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        binding = HomeLikeBinding.inflate(inflater, container, false)
        contentView = binding?.root
        setupViewPager()

        return contentView
    }

    private fun setupViewPager() {
        val listFragment = if (AccountManager.getInstance().initEntity.showVisited == 1) {
            listOf(likeYouFragment, whoLookAtMeFragment, iLikeFragment)
        } else {
            listOf(likeYouFragment, iLikeFragment)
        }

        binding?.viewPager.apply {
            this?.setUserInputEnabled(false)
            this?.adapter = FragmentListAdapter(this@HomeLikeFragment, listFragment)
            this?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Page 0 sends "like" and page 1 sends "visited", whichever page set is in
                    // use, while page 2 sends nothing. currentIndex is not changed here.
                    when (position) {
                        0 -> {
                            requestHeartBeat("like")
                        }
                        1 -> {
                            requestHeartBeat("visited")
                        }
                    }
                }
            })

        }
    }

    private fun requestHeartBeat(clearType: String?) {
        startWebServiceTask(HeartBeatTask(null, clearType))
    }
}
