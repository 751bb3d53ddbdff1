/*
 * Shows the hobbies under the tag chosen in SelectHobbyTagActivity as a wrapping Flexbox list and
 * marks the ones that are already selected. Each onResume reads the tag word, tag map and
 * selection list from the host activity, resets the marks, binds the header and rebuilds the
 * adapter. Clicks go to the activity, which changes the selection and then calls
 * refreshHobbyStates. Every activity access is cast to SelectHobbyTagActivity, so that must be the
 * host.
 */
package com.selledor.android.activity.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.EmptyViewFragment
import app.binding.FragmentHobbyTagBinding
import app.ui.adapter.HobbyTagDelegate
import listadapter.MultiTypeAdapter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.selledor.android.webservice.task.profile.entity.HobbyEntity

class HobbyTagFragment : EmptyViewFragment(), HobbyTagDelegate.OnHobbyClickListener {

    private var adapter: MultiTypeAdapter? = null
    /**
     * Null when the selected tag is not a key of the map; then the list is not bound and
     * refreshHobbyStates changes nothing.
     */
    private var hobbies: List<HobbyEntity>? = null
    private var selectedTag = ""
    /**
     * Points to the activity's own selection list rather than a copy, so additions and removals
     * made there are seen without reloading.
     */
    private var selectedHobbies: List<HobbyEntity>? = null
    private lateinit var binding: FragmentHobbyTagBinding

    private fun bindSelectedTag() {
        binding.backTextView.apply {
            text = selectedTag

            // Tapping the tag header sends the pager back to the category page.
            setOnClickListener {
                activity?.let {
                    (it as SelectHobbyTagActivity).selectTab(0)
                }
            }
        }
    }

    private fun setupHobbyList() {
        hobbies?.let { list ->
            val context = binding.root.context

            val layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                alignItems = AlignItems.FLEX_START
                justifyContent = JustifyContent.FLEX_START
            }

            binding.recyclerView.layoutManager = layoutManager

            val delegates = ArrayList<HobbyTagDelegate>()
            delegates.add(HobbyTagDelegate(this, list))

            adapter = MultiTypeAdapter(context, delegates)

            binding.recyclerView.adapter = adapter
        }
    }

    private fun loadActivityData() {
        if (activity == null) return

        (activity as SelectHobbyTagActivity).let {
            val tagMap = it.hobbyTagMap
            selectedTag = it.selectedHobbyWord
            selectedHobbies = it.selectedHobbies

            tagMap?.let {
                hobbies = tagMap[selectedTag]
            }
        }
    }

    /**
     * 依照選擇的愛好列表刷新目前頁面上的狀態
     */
    fun refreshHobbyStates() {
        selectedHobbies?.let {
            // HobbyEntity's equals and hashCode decide membership, and the result holds only
            // entries of hobbies.
            val intersectionHobbies = hobbies?.intersect(it.toSet())

            // 清除目前的顯示種類
            hobbies?.forEach { item ->
                item.displayType = 0
            }

            intersectionHobbies?.forEach { item ->
                item.displayType = 3
            }

            // Only notifies the adapter from the last setupHobbyList; on the first resume it is
            // still null, and the marks show once the adapter is built.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        // The view is inflated once and then reused; binding is set only here, so anything that
        // touches binding needs onCreateView to have run.
        if (contentView == null) {
            binding = FragmentHobbyTagBinding.inflate(inflater, container, false)
            contentView = binding.root
            setTargetViewId(binding.recyclerView.id)
        }
        return contentView
    }

    /**
     * loadActivityData fills the fields the other steps read, so it runs first. The marks are set
     * on the entities before setupHobbyList builds a new adapter from the same list, so the
     * rebuilt list shows them.
     */
    override fun onResume() {
        super.onResume()

        // 取得 Activity 中的標籤資料
        loadActivityData()

        // 更新目前的狀態
        refreshHobbyStates()

        // 更新主要子標頭
        bindSelectedTag()

        // 更新列表
        setupHobbyList()
    }

    override fun onHobbyClick(item: HobbyEntity?) {
        activity?.let {
            (it as SelectHobbyTagActivity).onHobbyClick(item)
        }
    }
}
