/*
 * Shows the options for one profile attribute as wrapping tags and records the user's choice. The
 * argument "INPUT_INT_INDEX_TAG" sets optionType, which picks both the option strings and the
 * title. onCreateView runs loadOptions first: it builds `tags`, preselects the entries that match
 * the profile data held by MyProfileManager, and records a scroll target. setupRecycler then shows
 * these tags below the title. Clicks come back through onTagClicked, which keeps either one
 * selected tag or several, depending on optionType. For single-choice options it sends a broadcast
 * and moves the parent dialog to its next page.
 */
package com.selledor.android.activity.profile.edit

import app.list.adapters.SpaceItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.base.EmptyViewFragment
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.manager.MyProfileManager
import com.selledor.android.manager.AccountManager
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.language.entity.LanguageEntity
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity
import com.selledor.android.webservice.task.profile.entity.MyProfileMemberDataEntity
import com.selledor.android.webservice.task.profile.entity.TagEntity
import com.sweetringplus.android.R
import app.binding.FragmentEditTagBinding
import listadapter.MultiTypeAdapter
import app.list.TagAdapter
import app.list.TextItemDelegate

class ProfileEditTagFragment : EmptyViewFragment(), TagAdapter.OnTagClickListener {

    private lateinit var binding: FragmentEditTagBinding
    /**
     * Stays null until setupRecycler runs, and onTagClicked ignores clicks while it is null.
     */
    private var adapter: MultiTypeAdapter? = null
    /**
     * Set by loadOptions for each known optionType. It must be set before setupRecycler reads it
     * for the title row.
     */
    private var titleResId: Int = 0
    /**
     * Index of the last tag selected by preselectTags. It stays 0 when nothing matched.
     */
    private var scrollPosition: Int = 0
    /**
     * Replaced as a whole by setTagList. Callers outside the class can read it but not reassign
     * it.
     */
    var tags: MutableList<TagEntity> = mutableListOf()
        private set

    private var optionType: Int = 0

    /**
     * Flexbox in a wrapping row lets tags of different widths flow onto as many lines as they
     * need.
     */
    private fun setupRecycler() {
        val context = binding.root.context
        val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.FLEX_START
            justifyContent = JustifyContent.FLEX_START
        }
        binding.recyclerView.layoutManager = flexboxLayoutManager
        // The adapter shows a title row, then the tags, then a spacer row. onTagClicked relies on
        // this offset of one.
        val items: List<Any> = listOf(
            TextItemDelegate(getString(titleResId)),
            TagAdapter(this, tags),
            SpaceItemAdapter(),
        )
        adapter = MultiTypeAdapter(binding.root.context, items)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.scrollToPosition(scrollPosition)
    }

    /**
     * Returns without selecting anything unless both the detail and member data are present. Each
     * branch turns a stored profile value into a tag index. Most stored values are 1-based codes,
     * so "n - 1" is the tag index. For example, a blood type of 1 selects tag 0. An index that has
     * no tag is ignored by selectTag.
     */
    private fun preselectTags() {
        val detailData: MyProfileDetailDataEntity? = MyProfileManager.getInstance().detailData
        val memberData: MyProfileMemberDataEntity? = MyProfileManager.getInstance().memberData
        if (memberData != null && detailData != null) {
            when (optionType) {
                0 -> {
                    selectTag(memberData.bloodType.toInt() - 1)
                }
                1 -> {
                    val race = detailData.race
                    // The index found in the value array is used as the tag index. This only works
                    // because register_ethnicity_list, which supplies the tags, is read as
                    // parallel to this array. A race that is not found gives -1 and selects
                    // nothing.
                    val raceArray = resources.getStringArray(R.array.register_ethnicity_value_list)
                    val selectIndex = raceArray.indexOfFirst {
                        StringUtils.isSameIgnoreCase(race, it)
                    }
                    selectTag(selectIndex)
                }
                2 -> {
                    if (AccountManager.getInstance().itemList != null) {
                        val itemList = AccountManager.getInstance().itemList as List<LanguageEntity>
                        // The tags come from the values of the same language list, so a key's
                        // index here is also its tag index. Keys not in the list are dropped.
                        val itemKeyList = itemList.map { it.key }
                        val languageList = detailData.language
                        if (languageList != null) {
                            val selectIndexList =
                                languageList.mapNotNull {
                                    itemKeyList.indexOf(it.key).takeIf { it > -1 }
                                }
                            selectTags(selectIndexList)
                        }
                    }
                }
                3 -> {
                    // In this unit mode the tag names come from height_key_value_list, so the
                    // stored height is first found in height_value_list. The key at the same index
                    // in height_key_list is then matched by name against the tags.
                    if (AccountManager.getInstance().initEntity.heightUnitType == 2) {
                        val ftKeyList = resources.getStringArray(R.array.height_key_list).toList()
                        val heightList = resources.getStringArray(R.array.height_value_list).toList()
                        val selectHeightIndex = heightList.indexOfFirst {
                            StringUtils.isSameIgnoreCase(it, detailData.height)
                        }
                        if (selectHeightIndex >= 0) {
                            val ftKey = ftKeyList[selectHeightIndex]
                            val selectIndex = tags.indexOfFirst {
                                StringUtils.isSameIgnoreCase(ftKey, it.name)
                            }
                            selectTag(selectIndex)
                        }
                    } else {
                        // In this mode each tag is a value from this array with "cm" added, so the
                        // value's index is the tag index. For example, a height equal to entry 5
                        // selects the tag showing that entry plus "cm".
                        val heightCmList = resources.getStringArray(R.array.height_value_list)
                        val selectIndex = heightCmList.indexOfFirst {
                            StringUtils.isSameIgnoreCase(detailData.height, it)
                        }
                        selectTag(selectIndex)
                    }
                }
                4 -> {
                    // The stored body type is matched by its numeric value against the value
                    // array, not used as an offset. Codes do not have to be consecutive. The
                    // match's position is the tag index.
                    val bodyTypeKey = detailData.bodyType.toInt()
                    val bodyTypeList = resources.getStringArray(R.array.body_type_value_list)
                    val selectIndex = bodyTypeList.indexOfFirst {
                        it.toInt() == bodyTypeKey
                    }
                    selectTag(selectIndex)
                }
                5 -> {
                    // Used without a toInt call, so this value is already an Int. It is 1-based
                    // like the others.
                    selectTag(detailData.mbti - 1)
                }
                6 -> {
                    val personalityKeyList = resources.getStringArray(R.array.personality_value_list)
                    // Personality allows several tags. Each stored key is looked up in the value
                    // list, and its position there is the tag index. Keys that are not found are
                    // dropped.
                    if (detailData.personality != null) {
                        val selectIndexList =
                            detailData.personality.mapNotNull {
                                personalityKeyList.indexOf(it.key).takeIf { it > -1 }
                            }
                        selectTags(selectIndexList)
                    }
                }
                7 -> {
                    selectTag(detailData.social.toInt() - 1)
                }
                8 -> {
                    selectTag(detailData.livingState.toInt() - 1)
                }
                9 -> {
                    selectTag(detailData.smoking.toInt() - 1)
                }
                10 -> {
                    selectTag(detailData.drinking.toInt() - 1)
                }
                11 -> {
                    // Used as a 0-based index directly, with no "- 1".
                    selectTag(detailData.vegetarian)
                }
                12 -> {
                    // The religion code first picks an entry in the to-client value list, after a
                    // range check. That entry, parsed as an Int, is the tag index. For example,
                    // religion 3 reads entry 2, and the number stored there selects the tag.
                    val selectIndex = detailData.religion.toInt() - 1
                    val religionValueList =
                        resources.getStringArray(R.array.register_religion_to_client_value_list)
                    if (selectIndex >= 0 && selectIndex < religionValueList.size) {
                        val religionKeyString = religionValueList[selectIndex]
                        selectTag(religionKeyString.toInt())
                    }
                }
                13 -> {
                    selectTag(detailData.covidVaccine.toInt() - 1)
                }
                14 -> {
                    // Like body type, both profession and degree look up the stored code by value
                    // rather than by offset.
                    val professionKey = detailData.profession.toInt()
                    val professionList = resources.getStringArray(R.array.profession_value_list)
                    val selectIndex = professionList.indexOfFirst {
                        it.toInt() == professionKey
                    }
                    selectTag(selectIndex)
                }
                15 -> {
                    val degreeKey = detailData.degree.toInt()
                    val degreeList = resources.getStringArray(R.array.degree_value_list)
                    val selectIndex = degreeList.indexOfFirst {
                        it.toInt() == degreeKey
                    }
                    selectTag(selectIndex)
                }
                16 -> {
                    // Not shifted, because loadOptions puts an extra first entry in front of the
                    // salary array. A value of 0 selects that extra entry, and a value of n
                    // selects array entry n - 1.
                    selectTag(detailData.annualSalary.toInt())
                }
                17 -> {
                    selectTag(detailData.materialHistory.toInt() - 1)
                }
                18 -> {
                    selectTag(detailData.materialAttitude.toInt() - 1)
                }
                19 -> {
                    // hasChildren is 0-based like vegetarian and annualSalary. The other codes
                    // nearby are 1-based.
                    selectTag(detailData.hasChildren.toInt())
                }
                20 -> {
                    selectTag(detailData.wantChildren.toInt() - 1)
                }
                21 -> {
                    selectTag(detailData.houseWork.toInt() - 1)
                }
            }
        }
    }

    /**
     * Builds a fresh list of unselected tags in the same order as the strings, so tag indexes
     * match option indexes. It then applies the profile's current values.
     */
    private fun setTagList(stringList: List<String>) {
        tags = stringList.map {
            TagEntity().apply {
                name = it
                isSelected = false
            }
        }.toMutableList()
        preselectTags()
    }

    private fun buildHeightOptions(): List<String> {
        val heightList = mutableListOf<String>()
        // Unit type 2 uses the text before "#" in each key-value entry as the label. Otherwise
        // each centimetre value gets a "cm" suffix. The order of this list must match the lookups
        // in preselectTags branch 3.
        if (AccountManager.getInstance().initEntity.heightUnitType == 2) {
            val keyValueArray = resources.getStringArray(R.array.height_key_value_list)
            return keyValueArray.map {
                val hashIndex = it.indexOf("#")
                it.substring(0, hashIndex)
            }.toList()
        } else {
            val heightCmValueList = resources.getStringArray(R.array.height_value_list)
            for (i in heightCmValueList.indices) {
                heightList.add(heightCmValueList[i] + "cm")
            }
        }
        return heightList
    }

    private fun loadOptions() {
        // Without arguments optionType stays at its current value. Bundle.getInt gives 0 when the
        // key is missing, so the fallback is option 0.
        var args = arguments
        if (args != null) {
            optionType = args.getInt("INPUT_INT_INDEX_TAG")
        }

        val optionStringList = when (optionType) {
            0 -> {
                titleResId = R.string.selledor_tstring00002249
                resources.getStringArray(R.array.blood_type_list).toMutableList()
            }
            1 -> {
                titleResId = R.string.selledor_tstring00002250
                resources.getStringArray(R.array.register_ethnicity_list).toMutableList()
            }
            2 -> {
                titleResId = R.string.selledor_tstring00002251
                // The tags are the language values, and preselectTags matches the keys of the same
                // list by position. If there is no item list, the result is empty.
                if (AccountManager.getInstance().itemList != null) {
                    val itemList = AccountManager.getInstance().itemList as List<LanguageEntity>
                    itemList.map { it.value }.toList() as MutableList<String>
                } else {
                    mutableListOf()
                }
            }
            3 -> {
                titleResId = R.string.selledor_tstring00002252
                buildHeightOptions().toMutableList()
            }
            4 -> {
                titleResId = R.string.selledor_tstring00002253
                resources.getStringArray(R.array.body_type_list).toMutableList()
            }
            5 -> {
                titleResId = R.string.selledor_tstring00002254
                resources.getStringArray(R.array.mbti_type_list).toMutableList()
            }
            6 -> {
                titleResId = R.string.selledor_tstring00002271
                resources.getStringArray(R.array.personality_key_list).toMutableList()
            }
            7 -> {
                titleResId = R.string.selledor_tstring00002255
                resources.getStringArray(R.array.social_list).toMutableList()
            }
            8 -> {
                titleResId = R.string.selledor_tstring00002256
                resources.getStringArray(R.array.live_state_list).toMutableList()
            }
            9 -> {
                titleResId = R.string.selledor_tstring00002257
                resources.getStringArray(R.array.smoking_list).toMutableList()
            }
            10 -> {
                titleResId = R.string.selledor_tstring00002258
                resources.getStringArray(R.array.drinking_list).toMutableList()
            }
            11 -> {
                titleResId = R.string.selledor_tstring00002259
                resources.getStringArray(R.array.edit_vegetarian_list).toMutableList()
            }
            12 -> {
                titleResId = R.string.selledor_tstring00002260
                resources.getStringArray(R.array.register_religion_key_list).toMutableList()
            }
            13 -> {
                titleResId = R.string.selledor_tstring00002261
                resources.getStringArray(R.array.covid_vaccine_list).toMutableList()
            }
            14 -> {
                titleResId = R.string.selledor_tstring00002262
                resources.getStringArray(R.array.profession_list).toMutableList()
            }
            15 -> {
                titleResId = R.string.selledor_tstring00002263
                resources.getStringArray(R.array.degree_list).toMutableList()
            }
            16 -> {
                titleResId = R.string.selledor_tstring00002264
                (listOf(getString(R.string.selledor_tstring00000026)) +
                    resources.getStringArray(
                        StringUtils.getRegisterAnnualSalaryArray(
                            MyProfileManager.getInstance().getMemberData().country,
                        ),
                    )).toMutableList()
            }
            17 -> {
                titleResId = R.string.selledor_tstring00002265
                resources.getStringArray(R.array.marital_history_list).toMutableList()
            }
            18 -> {
                titleResId = R.string.selledor_tstring00002266
                resources.getStringArray(R.array.marital_attitude_list).toMutableList()
            }
            19 -> {
                titleResId = R.string.selledor_tstring00002267
                resources.getStringArray(R.array.has_child_list).toMutableList()
            }
            20 -> {
                titleResId = R.string.selledor_tstring00002268
                resources.getStringArray(R.array.want_child_list).toMutableList()
            }
            21 -> {
                titleResId = R.string.selledor_tstring00002269
                resources.getStringArray(R.array.home_work_list).toMutableList()
            }
            else -> mutableListOf()
        }
        setTagList(optionStringList)
    }

    /**
     * Sets the flag on the model only and does not refresh the adapter. That is enough during
     * loadOptions because the adapter is built afterwards. When called repeatedly, for example by
     * selectTags, the last valid index becomes scrollPosition.
     */
    private fun selectTag(selectIndex: Int) {
        val tag = ListUtils.getOrNull(tags, selectIndex) as TagEntity? ?: return
        tag.isSelected = true
        scrollPosition = selectIndex
    }

    private fun selectTags(selectIndexes: Collection<Int>) {
        selectIndexes.forEach { selectIndex ->
            selectTag(selectIndex)
        }
    }

    override fun onTagClicked(position: Int) {
        // The position counts the title row, so subtracting 1 gives the index into `tags`.
        val optionIndex = position - 1
        if (adapter != null) {
            val tag = ListUtils.getOrNull(tags, optionIndex) as TagEntity? ?: return
            val context = binding.root.context
            // Options 2 and 6 allow several selected tags
            if (optionType != 2 && optionType != 6) {
                // Options 7, 8, 17, 18, 20 and 21 may be deselected again
                if (optionType != 17 && optionType != 18 && optionType != 7 && optionType != 8 &&
                    optionType != 20 && optionType != 21
                ) {
                    if (tag.isSelected) {
                        return
                    }
                    tag.isSelected = true
                } else {
                    tag.isSelected = !tag.isSelected
                }
                tags.forEach {
                    it.isSelected = if (it.equals(tag)) {
                        tag.isSelected
                    } else {
                        false
                    }
                }
                adapter?.notifyDataSetChanged()
                // Sends the chosen option index, or -1 when the tag was just deselected, together
                // with optionType.
                BroadcastSender.sendEditSingleItem(context, if (tag.isSelected) optionIndex else -1, optionType)
                // A safe cast to a nullable type gives null when there is no parent fragment, and
                // then no page change happens. Otherwise the dialog moves to its next page, or
                // back to page 0 from the last page.
                val fragment = parentFragment as EditTagDialogFragment?
                if (fragment != null) {
                    fragment.setCurrentPage(if (!fragment.isLastPage()) {
                        fragment.getCurrentPage() + 1
                    } else {
                        0
                    })
                }
            } else {
                // For multi-choice options, the tag is toggled without clearing the others. No
                // broadcast is sent and the page does not change.
                tag.isSelected = !tag.isSelected
                if (optionType == 6) {
                    val selectedTags = tags.filter {
                        it.isSelected
                    }
                    val personalityNumberLimit = 7
                    // Only a click that selects can push the count past the limit. Selecting an
                    // eighth personality tag shows the message and undoes that click, so the
                    // adapter is not refreshed.
                    if (selectedTags.size > personalityNumberLimit) {
                        Toast.makeText(
                            context,
                            getString(R.string.selledor_tstring00000141),
                            Toast.LENGTH_SHORT,
                        ).show()
                        tag.isSelected = false
                        return
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentEditTagBinding.inflate(inflater, container, false)
        contentView = binding.root
        // Must run before setupRecycler, which reads titleResId, `tags` and scrollPosition as
        // loadOptions leaves them.
        loadOptions()
        setupRecycler()
        return contentView
    }
}
