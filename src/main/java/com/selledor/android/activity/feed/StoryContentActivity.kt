/*
 * Shows a swipeable full-screen sequence of member stories, one StoryContentFragment per entry,
 * starting at an index passed in the intent. The story list arrives as a JSON string extra and is
 * parsed with Gson; each entity is turned back into JSON and passed to its fragment as an
 * argument. currentPosition follows the ViewPager2 page and is also moved by the fragment listener
 * callbacks, which step to the neighbouring story or close the activity after the last one. Every
 * touch event is first given to the visible fragment. An absent or empty list closes the activity
 * straight away.
 */
package com.selledor.android.activity.feed

import android.os.Bundle
import android.view.MotionEvent
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity2
import app.base.BaseFragment
import app.base.FragmentListAdapter
import app.binding.StoryPreviewBinding
import feed.DepthPageTransformer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selledor.android.util.ListUtils
import com.selledor.android.webservice.task.feed.entity.StoryMemberItemEntity
import com.sweetringplus.android.R

class StoryContentActivity : BaseActivity2(), StoryContentFragment.StoryContentFragmentListener {

    companion object

    //Binding
    private lateinit var binding: StoryPreviewBinding

    //Data
    private var storyList: List<StoryMemberItemEntity> = ArrayList()
    /**
     * Comes from the intent and is then kept in step with both user swipes and callback-driven
     * moves; the callbacks check the neighbouring index against it.
     */
    private var currentPosition = 0

    //Fragment
    private val fragments: MutableList<BaseFragment> = ArrayList()

    private fun setupViewPager() {

        // Fragments are built up front, one per list entry, so fragment indices match storyList
        // indices one to one.
        for (index in storyList.indices) {
            val entity = storyList[index]
            val fragment = StoryContentFragment()

            fragment.arguments = Bundle().apply {
                putString("INPUT_STRING_JSON_STORY_ITEM_ENTITY", Gson().toJson(entity))
            }

            fragments.add(fragment)
        }

        binding.storyViewPager.setPageTransformer(DepthPageTransformer())
        binding.storyViewPager.adapter = FragmentListAdapter(this, fragments)
        // Must come after the adapter is set; an index beyond the list is left to ViewPager2 to
        // clamp.
        binding.storyViewPager.setCurrentItem(currentPosition)

        binding.storyViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                currentPosition = position
            }
        })
    }

    /**
     * A concrete subclass keeps the generic List element type at runtime, so Gson builds
     * StoryMemberItemEntity objects rather than plain maps.
     */
    class StoryMemberListToken : TypeToken<List<StoryMemberItemEntity>>()


    private fun loadIntentData(): Boolean {
        val intent = intent

        intent?.getStringExtra("INPUT_STRING_STORY_DATA_ENTITY_LIST")?.let {
            storyList = Gson().fromJson(it, StoryMemberListToken().type)
        }

        /**
         * Defaults to 0 when the extra is missing, so the first story is shown.
         */
        currentPosition = intent?.getIntExtra("INPUT_INT_CURRENT_INDEX", 0) ?: 0

        return ListUtils.isNotEmpty(storyList)
    }

    override fun onFirstStoryReached() {
        // At position 0 the index -1 is invalid, so the pager stays on the first story.
        if (ListUtils.isValidIndex(fragments, currentPosition - 1)) {
            --currentPosition
            binding.storyViewPager.setCurrentItem(currentPosition)
        }
    }

    override fun onLastStoryReached() {
        if (ListUtils.isValidIndex(fragments, currentPosition + 1)) {
            ++currentPosition
            binding.storyViewPager.setCurrentItem(currentPosition)
        }
    }

    override fun onStoryContentEnd() {
        // With three stories at position 2, index 3 is invalid, so the activity finishes instead
        // of moving.
        if (ListUtils.isValidIndex(fragments, currentPosition + 1)) {
            ++currentPosition
            binding.storyViewPager.setCurrentItem(currentPosition)
        } else {
            finish()
        }

    }

    /**
     * The cast relies on setupViewPager filling fragments with StoryContentFragment only; the
     * event still goes on through normal dispatch afterward.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        ListUtils
            .getOrNull(fragments, binding.storyViewPager.currentItem)
            ?.let {
                (it as StoryContentFragment).handleTouchEvent(event)
            }

        return super.dispatchTouchEvent(event)
    }

    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Opening uses a 300 ms fade, while finish uses the 500 ms animations.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)

        binding = StoryPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (loadIntentData()) {
            setupViewPager()
        } else {
            finish()
        }
    }

}
