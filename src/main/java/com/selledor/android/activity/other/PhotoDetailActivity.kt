/*
 * Shows a full-screen pager of photos whose URLs arrive as a JSON string array in the launching
 * intent, with a fade on open and close. onCreate reads the extras before setting the content view
 * and finishes at once if the JSON extra is missing or empty; otherwise it wires the close button
 * and builds the pager. The adapter gets one PhotoEntry holding the whole URL list, and a page
 * callback shows a 1-based counter over the list size.
 */
package com.selledor.android.activity.other

import android.os.Bundle
import app.base.BaseActivity2
import app.binding.PhotoDetailBinding
import app.feed.PhotoEntry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.viewpager2.widget.ViewPager2
import com.selledor.android.util.StringUtils
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class PhotoDetailActivity : BaseActivity2() {

    private lateinit var binding: PhotoDetailBinding
    private var photoListJson: String? = null
    private var photoIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same fade pair is applied here and in finish, so both opening and closing fade.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)

        binding = PhotoDetailBinding.inflate(layoutInflater)

        // The content view is set only after the extras are valid, so missing data closes the
        // screen without showing the layout.
        if (readIntentExtras().not()) {
            finish()
            return
        }

        setContentView(binding.root)

        bindContentView()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
    }

    private fun bindContentView() {
        bindClickListeners()
        setupViewPager()
    }

    private fun readIntentExtras(): Boolean {
        val intent = intent ?: return false
        photoListJson = intent.getStringExtra(INPUT_STRING_PHOTO_LIST_JSON)
        photoIndex = intent.getIntExtra(INPUT_INT_PHOTO_INDEX, 0)
        // A missing index extra defaults to 0, and only the JSON string decides whether the screen
        // can open.
        return StringUtils.isNotEmpty(photoListJson)
    }

    private fun setupViewPager() {
        val photoList: List<String> = Gson().fromJson(photoListJson, object : TypeToken<List<String>>() {}.type)
        val pagerSize = photoList.size
        val itemList = mutableListOf<PhotoEntry>()
        itemList.add(PhotoEntry(null, 0, photoList, true))
        binding.viewPager.adapter = MultiTypeAdapter(this, itemList)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // For example, position 0 with 4 photos shows "1/4".
                binding.indexTextView.text = "${position + 1}/$pagerSize"
            }
        })
        // This runs after the callback is registered, so the counter can follow the starting page.
        binding.viewPager.setCurrentItem(photoIndex)
    }

    private fun bindClickListeners() {
        binding.closeView.setOnClickListener { finish() }
    }

    companion object {
        private const val INPUT_STRING_PHOTO_LIST_JSON = "INPUT_STRING_PHOTO_LIST_JSON"
        private const val INPUT_INT_PHOTO_INDEX = "INPUT_INT_PHOTO_INDEX"
    }
}
