/*
 * Lets the user edit their hobby tags. On create it copies the saved hobbies from MyProfileManager
 * and requests the tag catalog. On success it keeps the URL, map and limit, builds a strip of
 * selected tags and a two-page pager, with categories on page 0 and the tags of one category on
 * page 1, and updates the counter. Taps on the strip and on the tag page both reach onHobbyClick,
 * which toggles an entry in selectedHobbies under limitCount and refreshes the tag page and the
 * counter. The done button sends the old and new lists in EditHobbyTagsListTask. Success writes
 * the selection back and closes the screen, and every save error closes it as well.
 */
package com.selledor.android.activity.profile

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.base.BaseActivity2
import app.binding.ActivitySelectHobbyTagBinding
import app.ui.adapter.HobbyTagDelegate
import adapter.ContactUsPagerAdapter
import listadapter.MultiTypeAdapter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.manager.MyProfileManager
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.profile.EditHobbyTagsListTask
import com.selledor.android.webservice.task.profile.HobbyTagsListTask
import com.selledor.android.webservice.task.profile.entity.HobbyEntity
import com.selledor.android.webservice.task.profile.entity.HobbyTagDataEntity
import com.sweetringplus.android.R

/**
 * 興趣設定介面
 */
class SelectHobbyTagActivity : BaseActivity2(), HobbyTagDelegate.OnHobbyClickListener,
        HobbyTagsListTask.HobbyTagsListTaskResponseListener, EditHobbyTagsListTask.EditHobbyTagsListTaskResponseListener {

    /**
     * Maps each category word to its hobbies; it stays null until the tag list request succeeds
     * and is read by both pager fragments.
     */
    var hobbyTagMap: Map<String, List<HobbyEntity>>? = null
        private set
    private lateinit var binding: ActivitySelectHobbyTagBinding
    private var hobbyTypeFragment: HobbyTypeFragment? = null
    private var hobbyTagFragment: HobbyTagFragment? = null
    /**
     * Stays zero until the tag response arrives, so before then onHobbyClick refuses every
     * addition.
     */
    private var limitCount: Int = 0
    /**
     * The single selection list. The strip adapter binds it directly and HobbyTagFragment keeps a
     * reference to it, so it is only changed in place, and each change is paired with an adapter
     * notification at the same index.
     */
    val selectedHobbies = ArrayList<HobbyEntity>()
    private val pagerFragments = ArrayList<Fragment>()
    private var tagAdapter: MultiTypeAdapter? = null
    /**
     * HobbyTypeFragment writes this before switching to page 1, and HobbyTagFragment uses it as
     * the key into hobbyTagMap.
     */
    var selectedHobbyWord: String = ""
    var addUrl: String? = ""
        private set

    /**
     * A single instance created on first use, so the pager page and the refresh in onHobbyClick
     * reach the same fragment.
     */
    private fun getOrCreateHobbyTagFragment(): HobbyTagFragment {
        if (hobbyTagFragment == null) {
            hobbyTagFragment = HobbyTagFragment()
        }
        return hobbyTagFragment!!
    }

    private fun getOrCreateHobbyTypeFragment(): HobbyTypeFragment {
        if (hobbyTypeFragment == null) {
            hobbyTypeFragment = HobbyTypeFragment()
        }
        return hobbyTypeFragment!!
    }

    private fun bindClickListeners() {
        binding.doneView.setOnClickListener {
            saveHobbyTags()
        }
    }

    private fun setupTagList() {
        // 顯示選擇的已選狀態
        for (entity in selectedHobbies) {
            // Strip items carry displayType 4, and onHobbyClick uses that value to send a tap on
            // them to the removal branch.
            entity.displayType = 4
        }

        val layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.FLEX_START
            justifyContent = JustifyContent.FLEX_START
        }

        binding.tagRecyclerView.layoutManager = layoutManager

        val list = java.util.ArrayList<HobbyTagDelegate>()
        // The activity itself listens to the strip, so the strip and the tag page share
        // onHobbyClick.
        list.add(HobbyTagDelegate(this, selectedHobbies))

        tagAdapter = MultiTypeAdapter(this, list)
        binding.tagRecyclerView.adapter = tagAdapter
    }

    private fun setupViewPager() {
        // Stops a second call from adding both fragments again.
        if (pagerFragments.isNotEmpty()) return
        pagerFragments.add(getOrCreateHobbyTypeFragment())
        pagerFragments.add(getOrCreateHobbyTagFragment())

        binding.viewPager.apply {
            setCanTouch(false)
            setCanMeasure(true)
            // With two pages this is 1, so both fragments are kept.
            offscreenPageLimit = pagerFragments.size - 1
            adapter = ContactUsPagerAdapter(supportFragmentManager, pagerFragments)
        }
    }

    private fun updateCountText() {
        val count = selectedHobbies.size

        // With nothing selected, the strip is hidden and the description shows instead. The
        // counter reads, for example, "3/10" for three picks under a limit of ten.
        if (count <= 0) {
            binding.tagRecyclerView.visibility = View.GONE
            binding.descriptionView.visibility = View.VISIBLE
        } else {
            binding.tagRecyclerView.visibility = View.VISIBLE
            binding.descriptionView.visibility = View.GONE
        }

        val text = String.format("%d", count)

        binding.countView.text = "$text/$limitCount"
    }

    override fun onHobbyClick(entity: HobbyEntity?) {
        if (isDoubleClick) return

        entity?.let {
            // 不是已選列表中的項目時，切換其選擇狀態
            if (it.displayType != 4) {
                // The match is by hobbyId, ignoring case, because the clicked catalog entity and
                // its copy in the strip are different objects.
                var index = -1
                for ((i, selectedHobby) in selectedHobbies.withIndex()) {
                    if (StringUtils.isSameIgnoreCase(selectedHobby.hobbyId, it.hobbyId)) {
                        index = i
                        break
                    }
                }

                if (index >= 0) {
                    selectedHobbies.removeAt(index)
                    tagAdapter?.notifyItemRemoved(index)
                } else {
                    // At the limit the tap is refused with a toast whose "##" is replaced by the
                    // limit. For example, with limitCount 5 and five already selected, a sixth tap
                    // only shows the toast.
                    if (selectedHobbies.size >= limitCount) {
                        val text = getString(R.string.selledor_tstring00001901)
                        Toast.makeText(this, text.replace("##", "$limitCount", false), Toast.LENGTH_SHORT).show()
                    } else {
                        // Adding a copy keeps this strip item's displayType at 4, while
                        // refreshHobbyStates rewrites the displayType of the catalog entity.
                        val item = HobbyEntity().apply {
                            hobbyId = it.hobbyId
                            hobbyWord = it.hobbyWord
                            displayType = 4
                        }
                        // New picks go to the front, so the insert notice and the scroll both use
                        // position 0.
                        selectedHobbies.add(0, item)
                        tagAdapter?.notifyItemInserted(0)
                        binding.tagRecyclerView.smoothScrollToPosition(0)
                    }
                }
            } else {
                // A strip tap passes the strip's own object, so indexOf finds it.
                val index = selectedHobbies.indexOf(it)
                selectedHobbies.removeAt(index)
                tagAdapter?.notifyItemRemoved(index)
            }
            // Runs after every branch, the refused one included, so the tag marks and the counter
            // stay in step with selectedHobbies.
            getOrCreateHobbyTagFragment().refreshHobbyStates()
            updateCountText()
        }
    }

    private fun loadSelectedHobbies() {
        // The entries are added to a separate list, so adding and removing stays local until a
        // successful save hands selectedHobbies back to the manager.
        val list = MyProfileManager.getInstance().list as List<HobbyEntity>?
        if (list != null && list.isNotEmpty()) selectedHobbies.addAll(list)
    }

    private fun saveHobbyTags() {
        // Sends the manager's current list along with the edited selection.
        startTask(EditHobbyTagsListTask(this, MyProfileManager.getInstance().list as List<HobbyEntity>?,
                selectedHobbies))
    }

    /**
     * 要求取得所有的興趣愛好 tag wording
     */
    private fun requestHobbyTags() {
        startTask(HobbyTagsListTask(this))
    }

    private fun bindContentView() {
        bindClickListeners()
        setupTagList()
        setupViewPager()
    }

    private fun bindToolbar() {
        binding.activitySelectHobbyTagToolbar.apply {
            setSupportActionBar(this)
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    fun selectTab(position: Int) {
        binding.viewPager.currentItem = position

        // Calling onResume again makes HobbyTagFragment reload selectedHobbyWord and rebuild its
        // list for the category just chosen.
        if (position == 1) {
            getOrCreateHobbyTagFragment().onResume()
        }
    }

    override fun finish() {
        super.finish()
        // Exit animation that pairs with the enter animation set in onCreate.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out)

        binding = ActivitySelectHobbyTagBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setContainerView(binding.contentView.id)

        // 取得已選擇的愛好
        loadSelectedHobbies()

        // 設定 toolbar 顯示
        bindToolbar()

        // The loading view stays up until a tag list callback hides it or shows the content. The
        // saved hobbies are loaded before this, so setupTagList has them when the response
        // arrives.
        showLoadingView()
        requestHobbyTags()
    }

    override fun onEditHobbyTagsListTaskResponseError(returnCode: Int, systemDescription: String?) {
        systemDescription?.let {
            Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
        }
        // Any save error closes the screen after its message, and the unsaved selection is lost.
        finish()
    }

    override fun onEditHobbyTagsListTaskResponseNetworkError(errorType: ErrorType?) {
        errorType?.let {
            showServiceError(it, true)
        }
        finish()
    }

    override fun onEditHobbyTagsListTaskResponseSuccess() {
        // Hands the activity's own list object to the manager.
        MyProfileManager.getInstance().list = selectedHobbies
        BroadcastSender.sendEditHobbySuccess(this)
        finish()
    }

    override fun onHobbyTagsListTaskResponseError(returnCode: Int, systemDescription: String) {
        // Load errors hide the loading view but leave the screen open.
        hideLoadingView()
        showMessage(systemDescription)
    }

    override fun onHobbyTagsListTaskResponseNetworkError(errorType: ErrorType) {
        hideLoadingView()
        showServiceError(errorType, false)
    }

    override fun onHobbyTagsListTaskResponseSuccess(hobbyTagDataEntity: HobbyTagDataEntity?) {
        // A missing response body or a missing tag list closes the screen.
        if (hobbyTagDataEntity == null || hobbyTagDataEntity.hobbyTagList == null) {
            finish()
        } else {
            // These fields are set before bindContentView because the fragments read them from the
            // activity in onResume. limitCount is set before updateCountText, which shows it.
            addUrl = hobbyTagDataEntity.addUrl
            hobbyTagMap = hobbyTagDataEntity.hobbyTagList
            limitCount = hobbyTagDataEntity.limitCount
            bindContentView()
            updateCountText()
            showContent()
        }
    }

    companion object
}
