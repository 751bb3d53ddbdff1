/*
 * Binds feed items into RecyclerView rows through the MultiTypeAdapter delegate contract, in one
 * of two layouts chosen by isDetailed: a full post with header, photo pager, likes, description
 * and comment controls, or a compact fixed-size thumbnail. bindViewHolder looks up the item and
 * runs each bind helper in a fixed order, and each helper sets visibility for both modes because
 * holders are recycled. User input leaves through FeedActions, whose listeners are wired once per
 * holder in its init block. View tags and the stored page callback carry state between binds of
 * the same holder.
 */
package app.feed

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.ExpandableTextView
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

/**
 * headerCount is the number of rows ahead of items in the enclosing list; it is used only to map a
 * holder's layoutPosition back to an items index in onExpandChanged.
 */
class FeedAdapter(
    private val actions: FeedActions,
    private val items: List<FeedItemEntity>?,
    private val isDetailed: Boolean,
    private val headerCount: Int
) : MultiTypeAdapter.ItemDelegate, PhotoEntry.PhotoPageListener {

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // When the lookup yields null, the method returns without touching the holder, so the row
        // keeps showing what it last displayed.
        val feedItemEntity = ListUtils.getClamped(items, position) as FeedItemEntity? ?: return

        // bindPageIndicator resets the counter text to 1/N on every bind, and bindPhotos then sets
        // pageText visibility again from the same photo count, so the two must stay consistent.
        feedItemEntity.run {

            val feedViewHolder = viewHolder as FeedViewHolder

            bindHeader(feedViewHolder, this)

            bindProfilePhoto(feedViewHolder, this)

            bindPageIndicator(feedViewHolder, this)

            bindPhotos(feedViewHolder, this, position)

            bindLikeAnimation(feedViewHolder, this, position)

            bindLikes(feedViewHolder, this)

            bindDescription(feedViewHolder, this)

            bindComments(feedViewHolder, this)

            bindMoreAction(feedViewHolder, this)

            bindUrl(feedViewHolder, this)

            bindBottomSpace(feedViewHolder)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_feed_item
    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        return FeedViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return items?.size ?: 0
    }

    /**
     * PhotoEntry pages inside the pager call this; itemPosition is the row position handed to
     * PhotoEntry in bindPhotos.
     */
    override fun onPhotoDoubleTap(itemPosition: Int, photoPosition: Int) {
        actions.onPhotoClick(itemPosition, photoPosition)
    }

    private fun bindBottomSpace(feedViewHolder: FeedViewHolder) {

        feedViewHolder.bottomSpace.visibility =
            if (isDetailed) View.VISIBLE
            else View.GONE
    }

    private fun bindDescription(feedViewHolder: FeedViewHolder, entity: FeedItemEntity) {

        // Collapsed descriptions are capped at three lines; isExpandContent, written back by
        // onExpandChanged, keeps an expanded post expanded when its row is rebound.
        if (isDetailed) {

            feedViewHolder.description.setExpanded(entity.isExpandContent)
            feedViewHolder.description.setMaxLines(if (entity.isExpandContent) Integer.MAX_VALUE else 3)

            feedViewHolder.description.text = entity.description
            feedViewHolder.description.visibility =
                if (StringUtils.isNotEmpty(entity.description)) View.VISIBLE
                else View.GONE
        } else {
            feedViewHolder.description.visibility = View.GONE
        }
    }


    private fun bindPhotos(feedViewHolder: FeedViewHolder, entity: FeedItemEntity, position: Int) {

        // The photo count drives the pager, the page counter and the compact multi-photo badge.
        val size = entity.feedPics.size

        if (isDetailed) {
            // The key is the photo list's hashCode, so rebinding an item whose photos are
            // unchanged, for example after a like, keeps the existing pager adapter and its
            // current page instead of rebuilding them.
            val photoKey = entity.feedPics.hashCode().toString()
            val tagKey = feedViewHolder.photoPager.tag?.toString()

            // With no photos the pager is not rebuilt, so an adapter set for an earlier item stays
            // attached.
            if (size > 0 && !StringUtils.isSameIgnoreCase(photoKey, tagKey ?: "")) {

                feedViewHolder.photoPager.tag = photoKey

                // The whole photo list goes into one PhotoEntry together with this adapter as
                // listener and the row position, which is how onPhotoDoubleTap later receives
                // itemPosition.
                val list = mutableListOf<PhotoEntry>()

                list.add(
                    PhotoEntry(
                        this,
                        position,
                        entity.feedPics,
                        false
                    )
                )

                val adapter =
                    MultiTypeAdapter(
                        feedViewHolder.itemView.context,
                        list
                    )

                feedViewHolder.photoPager.adapter = adapter
                // The holder is reused across items, so the previous item's callback is removed
                // first; otherwise it would keep writing its own count into pageText and
                // recoloring urlView from its own photos.
                feedViewHolder.pageCallback?.let {
                    feedViewHolder.photoPager.unregisterOnPageChangeCallback(it)
                }
                val pageCallback = PageChangeListener(
                    size,
                    feedViewHolder,
                    entity,
                    this
                )
                feedViewHolder.photoPager.registerOnPageChangeCallback(pageCallback)
                feedViewHolder.pageCallback = pageCallback
            }

            val layoutParams = (feedViewHolder.photoPager
                .layoutParams) as ConstraintLayout.LayoutParams

            // dimensionRatio is width:height, so ratio 1 gives a portrait 4:5 pager, 2 a landscape
            // 5:4 one, and any other value a square.
            when (entity.ratio) {
                1 -> layoutParams.dimensionRatio = "4:5"
                2 -> layoutParams.dimensionRatio = "5:4"
                else -> layoutParams.dimensionRatio = "1:1"
            }

            // Assigning layoutParams back makes the view lay out again with the new ratio.
            feedViewHolder.photoPager.layoutParams = layoutParams

            feedViewHolder.photoPager.visibility = View.VISIBLE
            feedViewHolder.pageText.visibility = if (size > 1) View.VISIBLE else View.GONE

            feedViewHolder.photo.visibility = View.GONE
            feedViewHolder.multiIcon.visibility = View.GONE

        } else {
            feedViewHolder.photoPager.visibility = View.GONE
            feedViewHolder.pageText.visibility = View.GONE

            feedViewHolder.photo.visibility = View.VISIBLE
            feedViewHolder.multiIcon.visibility = if (size > 1) View.VISIBLE else View.GONE

            // Compact mode shows only the first photo, and the multi-photo badge is the only sign
            // that more exist.
            feedViewHolder.photo
                .setSourceUrl(ListUtils.getOrNull(entity.feedPics, 0) as String? ?: "")
                .loadImage()
        }

        // 鎖圖
        feedViewHolder.lockIcon.visibility =
            if (entity.viewOpen == 2) View.VISIBLE
            else View.GONE
    }

    private fun bindLikes(feedViewHolder: FeedViewHolder, entity: FeedItemEntity) {
        val context = feedViewHolder.itemView.context

        if (isDetailed) {

            // With a zero count the heart is drawn empty whatever liked says and the count is
            // hidden; for example, likeCnt 3 with liked 1 shows a full heart and "3".
            if (entity.likeCnt > 0) {
                feedViewHolder.likeCount.text = entity.likeCnt.toString()

                val heartIcon =
                    if (entity.liked > 0) R.drawable.icon_feed_heart_full
                    else R.drawable.icon_feed_heart_empty

                feedViewHolder.likeIcon.setImageResource(heartIcon)
                feedViewHolder.likeCount.visibility = View.VISIBLE
            } else {
                feedViewHolder.likeIcon.setImageResource(R.drawable.icon_feed_heart_empty)
                feedViewHolder.likeCount.visibility = View.GONE
            }

            // 顯示喜歡區域
            feedViewHolder.likeIcon.visibility = View.VISIBLE

        } else {
            feedViewHolder.likeIcon.visibility = View.GONE
            feedViewHolder.likeCount.visibility = View.GONE
        }
    }

    private fun bindLikeAnimation(
        feedViewHolder: FeedViewHolder,
        entity: FeedItemEntity,
        position: Int
    ) {
        // The Lottie view is reset, then plays like_feed with one repeat, and hides itself once an
        // update reports an animated fraction of 1.
        if (entity.isPlayAnimation) {

            with(feedViewHolder) {

                likeAnimation.cancelAnimation()
                likeAnimation.clearAnimation()
                likeAnimation.setAnimation(R.raw.like_feed)
                likeAnimation.repeatCount = 1
                likeAnimation.playAnimation()
                likeAnimation.visibility = View.VISIBLE

                // Each such bind adds a new update listener that reports the finish through
                // onLikeAnimationFinished with the bind position; listeners are removed only on a
                // later bind without isPlayAnimation.
                likeAnimation.addAnimatorUpdateListener { valueAnimator ->
                    if (valueAnimator.animatedFraction == 1f) {
                        actions.onLikeAnimationFinished(position)
                        likeAnimation.cancelAnimation()
                        likeAnimation.clearAnimation()
                        likeAnimation.visibility = View.GONE
                    }
                }
            }
        } else {
            with(feedViewHolder) {
                likeAnimation.visibility = View.GONE
                // Clearing listeners here keeps a listener attached for an earlier item from
                // reporting a finish for this reused row.
                likeAnimation.removeAllUpdateListeners()
                likeAnimation.removeAllAnimatorListeners()
            }
        }
    }

    private fun bindComments(feedViewHolder: FeedViewHolder, entity: FeedItemEntity) {

        if (isDetailed) {

            // A case-insensitive match against the signed-in member number decides whether the
            // post is the user's own.
            val isMine = StringUtils.isSameIgnoreCase(
                entity.memberId,
                AccountManager.getInstance().memberNumber
            )

            // 留言是否開啟
            feedViewHolder.messageButton.visibility =
                if (entity.commentOpen == 0) View.VISIBLE else View.GONE

            // 私訊,自己不開放
            feedViewHolder.directMessage.visibility =
                if (entity.directMsgType == 0 && !isMine) View.VISIBLE else View.GONE

            feedViewHolder.feedMsg.visibility =
                if (entity.commentOpen == 0 && entity.comment == 1) View.VISIBLE else View.GONE

        } else {
            feedViewHolder.messageButton.visibility = View.GONE
            feedViewHolder.feedMsg.visibility = View.GONE
            feedViewHolder.directMessage.visibility = View.GONE
        }
    }

    private fun bindMoreAction(feedViewHolder: FeedViewHolder, entity: FeedItemEntity) {

        // This is the same own-post check as in bindComments, but it applies in both modes.
        val isMine = StringUtils.isSameIgnoreCase(
            entity.memberId,
            AccountManager.getInstance().memberNumber
        )

        // 不是自己的貼文時,系統帳號或同性別則隱藏
        feedViewHolder.moreAction.visibility =
            if (isMine) {
                View.VISIBLE
            } else {
                // Both checks read initEntity from AccountManager and compare ignoring case; the
                // own-post branch wins even when these would match.
                if (StringUtils.isSameIgnoreCase(
                        entity.memberId,
                        AccountManager.getInstance().initEntity.systemMemberId
                    )
                    ||
                    StringUtils.isSameIgnoreCase(
                        entity.gender,
                        AccountManager.getInstance().initEntity.gender
                    )
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
    }

    private fun bindPageIndicator(feedViewHolder: FeedViewHolder, entity: FeedItemEntity) {

        val size = entity.feedPics.size

        // 多圖時顯示頁碼
        if (isDetailed && size > 1) {

            // The counter always starts at 1; PageChangeListener rewrites it as the user swipes.
            val text = "1/$size"

            feedViewHolder.pageText.text = text
            feedViewHolder.pageText.visibility = View.VISIBLE
            feedViewHolder.pageBackground.visibility = View.VISIBLE

        } else {
            feedViewHolder.pageText.visibility = View.GONE
            feedViewHolder.pageBackground.visibility = View.GONE
        }
    }

    private fun bindHeader(feedViewHolder: FeedViewHolder, entity: FeedItemEntity) {

        if (isDetailed) {

            // City and display time share one line, separated by a space.
            val cityAndTs = "${entity.city} ${entity.showTime}"

            feedViewHolder.cityTime.text = cityAndTs
            feedViewHolder.nickName.text = entity.nickName

            feedViewHolder.cityTime.visibility = View.VISIBLE
            feedViewHolder.nickName.visibility = View.VISIBLE
            feedViewHolder.splitView.visibility = View.VISIBLE

        } else {
            feedViewHolder.cityTime.visibility = View.GONE
            feedViewHolder.nickName.visibility = View.GONE
            feedViewHolder.splitView.visibility = View.GONE
        }
    }

    private fun bindProfilePhoto(feedViewHolder: FeedViewHolder, entity: FeedItemEntity) {

        if (isDetailed) {

            // The tag holds the URL last loaded into this view, so rebinding onto the same profile
            // skips the reload; URLs that differ only in case count as equal.
            val tag = feedViewHolder.profilePhoto.tag?.toString() ?: ""

            if (!StringUtils.isSameIgnoreCase(entity.getsProfilePic(), tag)) {
                feedViewHolder.profilePhoto
                    .setCircle(true)
                    .setSourceUrl(entity.getsProfilePic())
                    .loadImage()

                feedViewHolder.profilePhoto.tag = entity.getsProfilePic()
            }

            feedViewHolder.profilePhoto.visibility = View.VISIBLE
        } else {
            feedViewHolder.profilePhoto.visibility = View.GONE
        }
    }

    private fun bindUrl(feedViewHolder: FeedViewHolder, entity: FeedItemEntity) {

        // The label shows urlText and takes its colors from the first photo; with no photos it
        // returns early and keeps its earlier colors.
        if (StringUtils.isNotEmpty(entity.url)) {

            feedViewHolder.urlView.visibility = View.VISIBLE
            feedViewHolder.urlView.text = entity.urlText

            val url = ListUtils.getOrNull(entity.feedPics, 0) as String? ?: return

            loadImageColor(feedViewHolder, url)

        } else {
            feedViewHolder.urlView.visibility = View.GONE
        }
    }


    /**
     * Glide delivers the bitmap later to a fresh ColorTarget, which recolors urlView; the JPEG
     * format and quality settings govern how Glide encodes the bitmap for its cache.
     */
    private fun loadImageColor(feedViewHolder: FeedViewHolder, url: String) {

        if (StringUtils.isNotEmpty(url)) {

            Glide.with(feedViewHolder.itemView.context)
                .asBitmap()
                .load(url)
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(100)
                .into(ColorTarget(feedViewHolder))
        }
    }

    /**
     * PageChangeListener calls this to recolor urlView from the photo on the selected page.
     */
    fun loadPageImageColor(pageFeedViewHolder: FeedViewHolder, pageUrl: String) {
        loadImageColor(pageFeedViewHolder, pageUrl)
    }

    /**
     * As an inner class, the holder reads isDetailed, actions, items and headerCount from the
     * adapter that created it; each view is looked up once per holder.
     */
    inner class FeedViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        ExpandableTextView.ExpandableTextListener {

        val profilePhoto: FrescoImageView = itemView
            .findViewById(R.id.adapterFeedItem_profilePhotoImageView)

        val nickName: TextView = itemView
            .findViewById(R.id.adapterFeedItem_nickNameTextView)

        val cityTime: TextView = itemView
            .findViewById(R.id.adapterFeedItem_cityAndTsTextView)

        val moreAction = itemView
            .findViewById<View>(R.id.adapterFeedItem_moreActionView)

        val photoPager = itemView
            .findViewById<ViewPager2>(R.id.adapterFeedItem_photoViewPager)

        val photo = itemView
            .findViewById<FrescoImageView>(R.id.adapterFeedItem_photoImageView)

        val multiIcon = itemView
            .findViewById<View>(R.id.adapterFeedItem_multiIconView)

        val lockIcon = itemView
            .findViewById<View>(R.id.adapterFeedItem_lockIconView)

        val pageText = itemView
            .findViewById<TextView>(R.id.adapterFeedItem_pageTextView)

        val pageBackground = itemView
            .findViewById<View>(R.id.adapterFeedItem_pageBackgroundView)

        val likeIcon: AppCompatImageView = itemView
            .findViewById(R.id.adapterFeedItem_likeView)

        val messageButton = itemView
            .findViewById<View>(R.id.adapterFeedItem_messageView)

        val directMessage = itemView
            .findViewById<View>(R.id.adapterFeedItem_directMessageView)

        val splitView = itemView
            .findViewById<View>(R.id.adapterFeedItem_spiltView)

        val likeCount: TextView = itemView
            .findViewById(R.id.adapterFeedItem_likeCountTextView)

        val description: ExpandableTextView = itemView
            .findViewById(R.id.adapterFeedItem_descriptionTextView)

        val likeAnimation: LottieAnimationView = itemView
            .findViewById(R.id.adapterFeedItem_likeAnimationView)

        val feedMsg: TextView = itemView
            .findViewById(R.id.adapterFeedItem_feedMsgTextView)

        val urlView: TextView = itemView
            .findViewById(R.id.adapterFeedItem_urlView)

        val bottomSpace: View = itemView
            .findViewById(R.id.adapterFeedItem_bottomSpaceView)

        /**
         * This is the page callback currently registered on photoPager, kept so bindPhotos can
         * unregister it before attaching the next item's callback.
         */
        var pageCallback: ViewPager2.OnPageChangeCallback? = null

        /**
         * Mode-specific setup runs once per holder because isDetailed is fixed for the adapter;
         * click handlers read layoutPosition at click time, so they report the row's current
         * position.
         */
        init {

            // 鎖圖
            val lockLayoutParams = lockIcon.layoutParams as ConstraintLayout.LayoutParams

            if (isDetailed) {

                pageBackground.visibility = View.VISIBLE
                pageText.visibility = View.VISIBLE

                description.setExpandableTextViewListener(this)

                // 留言
                messageButton.setOnClickListener {
                    actions.onComment(layoutPosition)
                }

                // 檢視個人
                profilePhoto
                    .setPressedOverlayResource(R.drawable.button_transparent_black_circle)
                    .setOnClickListener {
                        actions.onProfileClick(layoutPosition)
                    }

                moreAction.setOnClickListener {
                    actions.onMore(layoutPosition)
                }

                // 按讚
                likeIcon.setOnClickListener {
                    // The like button always passes false for playAnimation.
                    actions.onLike(
                        layoutPosition,
                        false
                    )
                }

                likeCount.setOnClickListener {
                    actions.onDetail(layoutPosition)
                }

                feedMsg.setOnClickListener {
                    actions.onComment(layoutPosition)
                }

                // 私訊
                directMessage.setOnClickListener {
                    actions.onDirectMessage(layoutPosition)
                }

                // 連結
                urlView.setOnClickListener {
                    actions.onUrlClick(layoutPosition)
                }

                lockLayoutParams.rightToRight = photoPager.id
                lockLayoutParams.bottomToBottom = photoPager.id

            } else {
                pageBackground.visibility = View.GONE
                pageText.visibility = View.GONE

                // Compact rows use a fixed 138dp square thumbnail.
                val size = DisplayUtil.dpToPx(itemView.context, 138)

                photo.layoutParams.width = size
                photo.layoutParams.height = size

                // 點選
                photo.setPressedOverlayResource(R.drawable.button_transparent_black)
                    .setOnClickListener {
                        // A compact tile opens at photo 0.
                        actions.onPhotoClick(layoutPosition, 0)
                    }

                lockLayoutParams.rightToRight = photo.id
                lockLayoutParams.bottomToBottom = photo.id
            }

            // Assigning the params back applies the changed constraints.
            lockIcon.layoutParams = lockLayoutParams
        }

        /**
         * Hashtag taps in the description are passed on as text links.
         */
        override fun onHashtagClick(name: String) {
            actions.onTextLink(name)
        }

        /**
         * Subtracting headerCount turns layoutPosition into an items index; for example,
         * layoutPosition 3 with one header reads items[2]. The expanded state is stored on the
         * entity so bindDescription can restore it, while collapsing only updates the flag and
         * leaves the view to the widget.
         */
        override fun onExpandChanged(isExpanded: Boolean) {

            val entity =
                ListUtils.getOrNull(items, layoutPosition - headerCount) as FeedItemEntity?

            entity?.let {

                it.isExpandContent = isExpanded

                if (isExpanded) {
                    description.setExpanded(true)
                    description.setMaxLines(Integer.MAX_VALUE)

                    description.text = entity.description
                }
            }
        }
    }

    /**
     * Position arguments are holder layout positions, except in onLikeAnimationFinished, which
     * gets the bind position, and in onPhotoClick via double tap, which gets PhotoEntry's item
     * position.
     */
    interface FeedActions {
        fun onDirectMessage(position: Int)

        fun onDetail(position: Int)

        fun onTextLink(text: String)

        fun onMore(position: Int)

        fun onLikeAnimationFinished(position: Int)

        fun onPhotoClick(itemPosition: Int, photoPosition: Int)

        fun onComment(position: Int)

        fun onUrlClick(position: Int)

        fun onLike(position: Int, playAnimation: Boolean)

        fun onProfileClick(position: Int)
    }
}
