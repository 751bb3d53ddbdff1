/*
 * Lists the hobby categories from SelectHobbyTagActivity's tag map as a wrapping Flexbox list,
 * plus a link entry when the activity has a URL. Each onResume copies the map and URL from the
 * host and rebuilds the list. Tapping a category stores its word in the activity and moves to the
 * tag page. Tapping the link entry opens its URL.
 */
package com.selledor.android.activity.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.EmptyViewFragment
import app.binding.FragmentHobbyTypeBinding
import app.ui.adapter.HobbyTagDelegate
import listadapter.MultiTypeAdapter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.profile.entity.HobbyEntity
import com.sweetringplus.android.R

class HobbyTypeFragment : EmptyViewFragment(), HobbyTagDelegate.OnHobbyClickListener {

    /**
     * Keys are the category words; only the keys are used here, while the value lists are read by
     * HobbyTagFragment.
     */
    private var hobbyTagMap: Map<String, List<HobbyEntity>>? = null
    private var addUrl: String? = ""
    private var adapter: MultiTypeAdapter? = null
    private lateinit var binding: FragmentHobbyTypeBinding

    private fun setupHobbyWords() {
        hobbyTagMap?.let { map ->
            val context = binding.root.context
            val hobbies = ArrayList<HobbyEntity>()

            // One entry per key in the map's iteration order, each built from the key with an
            // empty first argument.
            map.forEach { hobby ->
                hobbies.add(HobbyEntity("", hobby.key))
            }

            // 有網址時加上附帶該網址的項目
            if (!StringUtils.isEmpty(addUrl)) {
                hobbies.add(HobbyEntity(
                    "",
                    getString(R.string.selledor_tstring00002160),
                    addUrl
                ))
            }

            val layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                alignItems = AlignItems.FLEX_START
                justifyContent = JustifyContent.FLEX_START
            }

            binding.recyclerView.apply {
                setLayoutManager(layoutManager)
                setHasFixedSize(true)
            }

            val delegates = ArrayList<HobbyTagDelegate>()
            delegates.add(HobbyTagDelegate(this, hobbies))

            adapter = MultiTypeAdapter(context, delegates)

            binding.recyclerView.adapter = adapter
        }
    }

    private fun loadActivityData() {
        if (activity == null) return

        (activity as SelectHobbyTagActivity).let {
            hobbyTagMap = it.hobbyTagMap
            addUrl = it.addUrl
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        // Inflated only once per fragment instance; binding is lateinit and is set only here.
        if (contentView == null) {
            binding = FragmentHobbyTypeBinding.inflate(inflater, container, false)
            contentView = binding.root
            setTargetViewId(binding.recyclerView.id)
        }
        return contentView
    }

    override fun onResume() {
        super.onResume()

        loadActivityData()
        // Data must be loaded before the list is built; while the host has no map yet,
        // setupHobbyWords does nothing.
        setupHobbyWords()
    }

    override fun onHobbyClick(item: HobbyEntity?) {
        val activity = activity ?: return

        item?.let {
            // An entry that carries a URL opens that URL instead of changing the tab.
            if (!StringUtils.isEmpty(it.addUrl)) {
                ActivityNavigator.openUrl(activity, it.hobbyWord, it.addUrl)
            } else {
                (activity as SelectHobbyTagActivity).run {
                    // The word has to be stored before selectTab(1), because that call reruns
                    // HobbyTagFragment.onResume, which uses selectedHobbyWord to pick the hobbies
                    // out of the map.
                    selectedHobbyWord = it.hobbyWord
                    selectTab(1)
                }
            }
        }
    }
}
