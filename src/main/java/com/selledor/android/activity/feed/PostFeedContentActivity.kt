/*
 * Lets the user write text for a feed post over photos handed in as a JSON list, choose a
 * visibility level and two on/off settings, then passes everything to UploadFeedService and
 * closes. onCreate reads the intent extras into fields before binding views, so the preview, title
 * and submit step all see those values. The switch listeners and the visibility dialog write into
 * viewOpenType, commentOpen and directMsgOpen, which submitFeed reads when the post button is
 * tapped.
 */
package com.selledor.android.activity.feed

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.base.BaseActivity2
import app.binding.PostFeedContentBinding
import com.bumptech.glide.Glide
import com.facebook.drawee.drawable.ScalingUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selledor.android.manager.AccountManager
import com.selledor.android.service.feed.UploadFeedService
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.sweetringplus.android.R

class PostFeedContentActivity : BaseActivity2() {
    companion object {
    }

    // photo
    private var photoRatio = 0

    // hashtag
    private var feedTag = ""

    /**
     * Visibility index 0, 1 or 2, in the same order as the dialog items; setViewOpenType shows the
     * third label for any value other than 0 or 1.
     */
    private var viewOpenType = 0
    /**
     * Inverted flag: 0 when the comment switch is on, 1 when it is off.
     */
    private var commentOpen = 0
    private var directMsgOpen = 0

    private fun bindCloseButton() {
        binding.backView.setOnClickListener { finish() }
    }

    private fun bindCommentToggle() {
        binding.commentSwitchCompat.setOnCheckedChangeListener { _, checked ->
            commentOpen = if (checked) {
                0
            } else {
                1
            }
        }
        // The field already starts at 0, which matches the checked state, so the value is right
        // whether or not this call fires the listener.
        binding.commentSwitchCompat.setChecked(true)
    }

    private fun loadPhotoPreview() {
        // Only the first photo is previewed, and only when at least one path arrived.
        if (ListUtils.isNotEmpty(photoPaths)) {
            Glide.with(this).load(photoPaths[0]).centerCrop().into(binding.feedImageView)
        }
    }

    private fun bindDirectMsgToggle() {
        binding.msgSwitchCompat.setOnCheckedChangeListener { _, checked ->
            directMsgOpen = if (checked) {
                0
            } else {
                1
            }
        }
        binding.msgSwitchCompat.setChecked(true)
    }

    private fun bindPostButton() {
        binding.postView.setOnClickListener { submitFeed() }
    }

    private fun setViewOpenType(type: Int) {
        viewOpenType = type
        when (viewOpenType) {
            0 -> binding.privacyPermissionButton.setText(R.string.selledor_tstring00002475)
            1 -> binding.privacyPermissionButton.setText(R.string.selledor_tstring00002466)
            else -> binding.privacyPermissionButton.setText(R.string.selledor_tstring00002476)
        }
        // The click listener is set again on every call, which replaces the earlier one with the
        // same handler.
        binding.privacyPermissionButton.setOnClickListener { showViewOpenDialog() }
    }

    private fun bindContentView() {
        bindFeedText()
        bindCloseButton()
        bindPostButton()
        bindThumbnail()
        loadPhotoPreview()
        setViewOpenType(0)
        bindCommentToggle()
        bindDirectMsgToggle()
    }

    private fun bindThumbnail() {
        // Fallback order: the first uploaded picture with a non-empty URL, then the first default
        // picture, otherwise the URL stays empty.
        var thumbnailUrl = ""
        val photoEntity = AccountManager.getInstance().initEntity.photoEntity
        if (photoEntity != null) {
            val pictureEntities = photoEntity.pictureEntities
            val defaultPictureEntities = photoEntity.defaultPictureEntities
            if (ListUtils.isNotEmpty(pictureEntities) && !StringUtils.isEmpty(
                    pictureEntities[0].url
                )
            ) {
                thumbnailUrl = pictureEntities[0].url
            } else if (ListUtils.isNotEmpty(defaultPictureEntities) && !StringUtils.isEmpty(
                    defaultPictureEntities[0].url
                )
            ) {
                thumbnailUrl = defaultPictureEntities[0].url
            }
        }
        binding.profileImageView
            .setImageUrl(thumbnailUrl)
            .setRoundAsCircle(true)
            .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            .loadImage()
    }

    private fun bindFeedText() {
        binding.titleView.text = feedTag
    }

    /**
     * Returns tag words without the '#', e.g. "hi #cat #dog_2!" gives ["cat", "dog_2"]; \w stops a
     * tag at punctuation or whitespace.
     */
    private fun extractHashTags(text: String): List<String> {
        val hashTagList: MutableList<String> = ArrayList()
        val regex = "#\\w+"
        val matches = Regex(regex).findAll(text).map { it.value }.toList()
        for (tag in matches) {
            if (tag.contains("#")) {
                hashTagList.add(tag.replace("#", ""))
            } else {
                hashTagList.add(tag)
            }
        }
        return hashTagList
    }

    /**
     * A TypeToken subclass keeps the List<String> element type at runtime so Gson can build the
     * list.
     */
    class PhotoListTypeToken : TypeToken<List<String>>()

    private fun readIntentExtras() {
        intent?.let {
            val photoJsonStr = it
                .getStringExtra("INPUT_STRING_PHOTO_LIST_JSON")
            photoJsonStr?.let { jsonStr ->
                val photoList: List<String> =
                    Gson().fromJson(jsonStr, PhotoListTypeToken().getType())
                // Appends to the list rather than replacing it.
                photoPaths.addAll(photoList)
            }
        }
        /**
         * A missing ratio defaults to 0 and a missing tag to an empty string.
         */
        photoRatio = intent?.getIntExtra("INPUT_INT_PHOTO_RATIO", 0) ?: 0
        feedTag = intent?.getStringExtra("INPUT_STRING_FEED_TAG") ?: ""
    }

    private fun submitFeed() {
        var feedText = binding.editText.text.toString()
        // The 500-character limit applies only to the typed text; the tag is appended afterwards.
        if (feedText.length > 500) {
            binding.editText.error = getString(R.string.selledor_tstring00000561)
            return
        }
        // Empty text becomes the tag alone; "hello" with tag "#sale" becomes "hello\n#sale".
        if (StringUtils.isEmpty(feedText)) {
            feedText = feedTag
        } else if (StringUtils.isNotEmpty(feedTag)) {
            feedText = feedText + "\n" + feedTag
        }

        // Hashtags are taken from the combined text, so ones inside the tag are included.
        val hashTagList = extractHashTags(feedText)
        val intent = Intent(this, UploadFeedService::class.java)
        val bundle = Bundle()
        // The photo paths and hashtags go to the service as JSON strings, not lists.
        bundle.putString("INPUT_BYTES_FEED_PHOTO", Gson().toJson(photoPaths))
        bundle.putString("INPUT_STRING_FEED_HASHTAG", Gson().toJson(hashTagList))
        bundle.putString("INPUT_STRING_FEED_TEXT", feedText)
        bundle.putInt("INPUT_STRING_FEED_VIEW_OPEN", viewOpenType)
        bundle.putInt("INPUT_STRING_FEED_COMMENT_OPEN", commentOpen)
        bundle.putInt("INPUT_STRING_FEED_DIRECT_MSG_OPEN", directMsgOpen)
        bundle.putInt("INPUT_STRING_FEED_RATIO", photoRatio)
        intent.putExtras(bundle)
        // The activity closes right after starting the service, so the upload runs without this
        // screen.
        startService(intent)
        finish()
    }

    private fun showViewOpenDialog() {
        val viewTypeArr = arrayOf(
            getString(R.string.selledor_tstring00002475),
            getString(R.string.selledor_tstring00002466),
            getString(R.string.selledor_tstring00002476)
        )
        // The tapped index goes straight to setViewOpenType, so item order must match its
        // branches.
        AlertDialog.Builder(this)
            .setItems(viewTypeArr) { dialogInterface: DialogInterface?, index: Int ->
                setViewOpenType(
                    index
                )
            }
            .show()
    }

    /**
     * Every close path, including the back view and submit, plays the same animation pair used on
     * entry.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300
        )
    }

    private lateinit var binding: PostFeedContentBinding

    private val photoPaths: MutableList<String> = ArrayList()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300
        )
        binding = PostFeedContentBinding.inflate(layoutInflater)
        
        setContentView(binding.root)
        // Extras must be read before binding, since the title, preview and submit step rely on
        // them.
        readIntentExtras()
        bindContentView()
    }
}
