/*
 * Hosts three chat-list child fragments in a pager where swiping is turned off, and owns the chat
 * menu actions: read all, delete and search. Unread-count broadcasts from BroadcastReceiverHelper
 * set noChats. noChats decides whether read-all runs and sets the checkable flag of its menu item.
 * Read-all and friend deletion each show a progress dialog and run a web-service task. Each task
 * ends in a success, response-error or network-error callback, and every one of these dismisses
 * the dialog. A confirmed deletion first goes out as a broadcast, and the deletion task starts
 * only when a delete-list broadcast arrives in onFriendsMessageDeleted.
 */
package com.selledor.android.activity.chat

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import adapter.FragmentListAdapter
import app.base.BaseFragment
import app.binding.FragmentChatListBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.chat.DeleteFriendsTask
import com.selledor.android.webservice.task.chat.ReadAllTask
import com.selledor.android.webservice.task.home.entity.CountEntity
import com.sweetringplus.android.R

import java.lang.reflect.Type

class HomeChatListFragment  :
    BaseFragment(),
    ReadAllTask.ReadAllResponseListener,
    BroadcastReceiverHelper.UnreadCountListener,
    DeleteFriendsTask.DeleteFriendResponseListener,
    BroadcastReceiverHelper.FriendsMessageDeleteListener
{
    companion object

    private var binding: FragmentChatListBinding? = null

    private var readAllMenuItem: MenuItem? = null
    // Index of the visible page, 0 to 2 in the order setupViewPager lists the fragments; only
    // selectTab changes it.
    private var currentTab = 0

    // Lazy, so each child fragment is built once per HomeChatListFragment instance and the same
    // instance is given to the adapter if the view is recreated.
    @get:JvmName("allFriendFragment") private val allFriendFragment by lazy {
        ChatListChatTypeFragment()
    }

    @get:JvmName("matchFriendFragment") private val matchFriendFragment by lazy {
        ChatListFragment2()
    }

    @get:JvmName("tagFriendFragment") private val tagFriendFragment by lazy {
        ChatListFragment()
    }

    // True while the chat count is zero; the read-all action is then ignored
    private var noChats = true

    // The list order fixes the tab indices that selectTab and refreshCurrentTab use: 0 is
    // allFriendFragment, 1 is matchFriendFragment, 2 is tagFriendFragment.
    private fun setupViewPager() {
        binding?.viewPager?.let { viewPager ->
            val fragments = listOf(
                getAllFriendFragment(),
                getMatchFriendFragment(),
                getTagFriendFragment()
            )
            // With swiping off, pages change only when selectTab sets currentItem, which keeps
            // currentTab matching the visible page.
            viewPager.isUserInputEnabled = false
            viewPager.adapter = FragmentListAdapter(this, fragments)
        }
    }

    private fun getAllFriendFragment(): ChatListChatTypeFragment = allFriendFragment

    private fun getMatchFriendFragment(): ChatListFragment2 = matchFriendFragment

    private fun getTagFriendFragment(): ChatListFragment = tagFriendFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
        binding = FragmentChatListBinding.inflate(inflater, container, false)
        contentView = binding?.root
        setupViewPager()
        // Added here and removed in onDestroyView, so unread-count and delete broadcasts reach the
        // fragment only while its view exists.
        BroadcastReceiverHelper.addListener(this)
        return contentView
    }

    override fun onDestroyView() {
        BroadcastReceiverHelper.removeListener(this)
        super.onDestroyView()
    }

    // The result comes back through the onDeleteFriends callbacks below.
    private fun deleteFriends(encodeMemberIdList: List<String>) {
        startWebServiceTask(DeleteFriendsTask(this, encodeMemberIdList))
    }

    private fun readAllChats() {
        startWebServiceTask(ReadAllTask(this))
    }

    // Both error paths must dismiss the progress dialog that showReadAllDialog opened, or it stays
    // on screen.
    override fun onReadAllNetworkError(type: String, errorType: ErrorType) {
        dismissProgressDialog()
        showErrorView(errorType, true)
    }

    override fun onReadAllResponseError(type: String, returnCode: Int, systemDescription: String) {
        dismissProgressDialog()
        activity?.also {
            Toast.makeText(it, systemDescription, Toast.LENGTH_LONG).show()
        }
    }

    // noChats is set to true here, so every chat counts as read until the next unread-count
    // broadcast sets it from the count.
    override fun onReadAllResponseSuccess(type: String) {
        dismissProgressDialog()
        activity?.also {
            BroadcastSender.sendReadAllMessage(it)
        }
        noChats = true
        readAllMenuItem?.isCheckable = !noChats
    }

    // Only reached when noChats is false; the progress dialog opens before the task starts and is
    // closed by whichever read-all callback fires.
    private fun showReadAllDialog() {
        activity?.also {
            AlertDialog.Builder(it).apply {
                setMessage(R.string.selledor_tstring00000770)
                setNegativeButton(R.string.selledor_tstring00000159, null)
                setPositiveButton(R.string.selledor_tstring00000207) {
                        _, _ ->
                    this@HomeChatListFragment.showProgressDialog(it.getString(R.string.selledor_tstring00000398), it.getString(R.string.selledor_tstring00000426))
                    this@HomeChatListFragment.readAllChats()
                }
                show()
            }
        }
    }

    private fun openDeleteChatList() {
        startActivity(Intent(activity, DeleteChatListActivity::class.java))
    }

    private fun openSearchChatList() {
        startActivity(Intent(activity, SearchChatListActivity::class.java))
    }

    // For any currentTab outside 0 to 2, nothing scrolls.
    fun refreshCurrentTab() {
        when (currentTab) {
            0 -> {
                getAllFriendFragment().scrollToTop()
            }
            1 -> {
                getMatchFriendFragment().scrollToTop()
            }
            2 -> {
                getTagFriendFragment().scrollToTop()
            }
        }
    }

    override fun onUnreadCountChanged(intent: Intent?) {
        intent?.also {
            // From API 33 the typed getSerializableExtra overload is used; older releases use the
            // deprecated untyped call with a nullable cast.
            val output = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(
                    "OUTPUT_SERIALIZABLE_COUNT_ENTITY",
                    CountEntity::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("OUTPUT_SERIALIZABLE_COUNT_ENTITY") as CountEntity?
            }
            // A missing extra leaves noChats as it was. Example: chatCount 3 gives noChats false
            // and a checkable read-all item; chatCount 0 gives noChats true, and the menu action
            // is then ignored.
            output?.also{
                noChats = it.chatCount == 0
                readAllMenuItem?.isCheckable = !noChats
            }
        }
    }

    // A repeated position returns early without touching the pager.
    fun selectTab(position: Int) {
        if (currentTab == position) {
            return
        }
        currentTab = position
        binding?.viewPager?.currentItem = position
    }

    // Blank ids are ignored. Confirming does not call deleteFriends; it broadcasts a one-element
    // list, and the task runs when a delete list reaches onFriendsMessageDeleted.
    fun confirmDeleteFriend(encodeId: String) {
        if (StringUtils.isEmpty(encodeId)) {
            return
        }
        activity?.also {
            AlertDialog.Builder(it).apply {
                setMessage(R.string.selledor_tstring00000435)
                setNegativeButton(R.string.selledor_tstring00000159, null)
                setPositiveButton(R.string.selledor_tstring00000207) {
                        _, _ ->
                    BroadcastSender.sendDeleteFriendsMessage(this@HomeChatListFragment.activity, listOf(encodeId))
                }
                show()
            }
        }
    }

    // Gson decodes the JSON extra with a TypeToken because a generic List type can't be given as a
    // plain class. A missing or empty extra is skipped before any progress dialog is shown.
    override fun onFriendsMessageDeleted(intent: Intent?) {
        intent?.also {
            val deleteListJson = it.getStringExtra("INPUT_STRING_DELETE_LIST_JSON")
            deleteListJson?.also {
                if (StringUtils.isEmpty(deleteListJson)) {
                    return@also
                }
                val type: Type = object : TypeToken<List<String>>() {}.type
                val deleteList = Gson().fromJson<List<String>>(deleteListJson, type)
                showProgressDialog(getString(R.string.selledor_tstring00000398), getString(R.string.selledor_tstring00000426))
                deleteFriends(deleteList)
            }
        }
    }

    // The menu can be built after a count broadcast has arrived, so the item's checkable state
    // comes from the current noChats.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chat_list, menu)
        readAllMenuItem = menu.findItem(R.id.action_chat_read_all)
        readAllMenuItem?.isCheckable = !noChats
        super.onCreateOptionsMenu(menu, inflater)
    }

    // Handled items still return the superclass result instead of true.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_chat_read_all -> {
                if (!noChats) {
                    showReadAllDialog()
                }
            }
            R.id.action_delete -> {
                openDeleteChatList()
            }
            R.id.action_search -> {
                openSearchChatList()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDeleteFriendsNetworkError(errorType: ErrorType) {
        dismissProgressDialog()
        showErrorView(errorType, true)
    }

    override fun onDeleteFriendsResponseError(returnCode: Int, systemDescription: String) {
        dismissProgressDialog()
        activity?.also {
            Toast.makeText(it, systemDescription, Toast.LENGTH_LONG).show()
        }
    }

    // The ids the task reports are sent on in a success broadcast.
    override fun onDeleteFriendsResponseSuccess(encodeMemberIdList: List<String>) {
        dismissProgressDialog()
        activity?.also {
            BroadcastSender.sendDeleteFriendsSuccess(it, encodeMemberIdList)
        }
    }
}
